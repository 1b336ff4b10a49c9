package com.garralia.sequerweb.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Tells a typed URL from search words, completes URLs and builds search URLs.
 */
public class UrlUtils {

    // a scheme, or a host with a dot-separated name (or localhost, or an IPv4 address), optional
    // port and path, with no spaces
    private static final Pattern URL_PATTERN = Pattern.compile(
            "^(?:[a-zA-Z][a-zA-Z0-9+.-]*://\\S+"
                    + "|(?:localhost|(?:\\d{1,3}\\.){3}\\d{1,3}|(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,})(?::\\d{1,5})?(?:[/?#]\\S*)?)$");

    public static boolean isUrl(String text) {
        return text != null && URL_PATTERN.matcher(text.trim()).matches();
    }

    /**
     * Adds http:// to a URL typed without a scheme.
     */
    public static String checkUrl(String url) {
        url = url.trim();
        if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
            return url;
        }
        return "http://" + url;
    }

    /**
     * The search URL of an engine, in any letter case, to which the search words are appended.
     * Google for an unknown or missing engine.
     */
    public static String getSearchUrl(String engine) {
        switch (engine == null ? "" : engine.toLowerCase(Locale.ROOT)) {
            case "bing":
                return "https://www.bing.com/search?q=";
            case "yahoo":
                return "https://search.yahoo.com/search?p=";
            case "duckduckgo":
                return "https://duckduckgo.com/?q=";
            case "baidu":
                return "https://www.baidu.com/s?wd=";
            case "yandex":
                return "https://yandex.ru/search/?text=";
            default:
                return "https://www.google.com/search?q=";
        }
    }
}
