/*
 * Keeps one process-wide set of ad host names. init fills it from an asset file, and isAd checks a
 * URL's host and each parent domain against it. createEmptyResource builds the blank text reply to
 * serve in place of a blocked request. isAd reports no ads until init has run.
 */
package com.garralia.sequerweb.utils;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

/**
 * Blocks requests to the ad hosts listed in assets/ad_hosts.txt, and to their subdomains.
 */
public class AdBlocker {

    private static final String AD_HOSTS_FILE = "ad_hosts.txt";
    private static final Set<String> AD_HOSTS = new HashSet<>();

    public static void init(Context context) {
        // Lines are collected in a local set first and then swapped in under the lock, so a
        // concurrent isAd sees either the old list or the new one, never a half-read file.
        Set<String> hosts = new HashSet<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(AD_HOSTS_FILE)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped. Hosts are lowercased here and
                // in isAd, so matching ignores case.
                if (!line.isEmpty() && !line.startsWith("#")) {
                    hosts.add(line.toLowerCase());
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset ends in an exception and leaves the set unchanged.
            throw new IllegalStateException("cannot read " + AD_HOSTS_FILE, e);
        }
        synchronized (AD_HOSTS) {
            AD_HOSTS.clear();
            AD_HOSTS.addAll(hosts);
        }
    }

    public static boolean isAd(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase();
        synchronized (AD_HOSTS) {
            // Each pass drops one leading label. For ads.example.com it tries ads.example.com,
            // then example.com, then com, and it returns false once no dot is left.
            while (true) {
                if (AD_HOSTS.contains(host)) {
                    return true;
                }
                int dot = host.indexOf('.');
                if (dot < 0) {
                    return false;
                }
                host = host.substring(dot + 1);
            }
        }
    }

    public static WebResourceResponse createEmptyResource() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
}
