/*
 * Robolectric tests of UrlUtils and AdBlocker. They check which inputs count as URLs rather than
 * search words, that a scheme is added only when one is missing, and that each search engine name
 * maps to its query prefix with Google as the fallback. They also check that ad blocking matches a
 * host and its subdomains but not lookalikes.
 */
package com.garralia.sequerweb.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlAndAdRulesTest {

    @Test
    public void urlsAreToldFromSearchWords() {
        // The accepted inputs cover a bare domain, a path and query, an explicit scheme, a host
        // with a port, an IPv4 address, a non-HTTP scheme and a fragment.
        for (String url : new String[]{"example.com", "www.example.co.uk/path?q=1", "https://example.com",
                "localhost:8080/x", "192.168.1.1", "ftp://files.example.org", "sub.domain.example.io#top"}) {
            assertTrue(url, UrlUtils.isUrl(url));
        }
        // The rejected inputs cover a single word, a sentence that contains a domain, empty text,
        // a decimal number, a trailing dot and null. String.valueOf turns the null into the label
        // "null".
        for (String words : new String[]{"cute cats", "example", "what is example.com", "", "1.5", "hello.", null}) {
            assertFalse(String.valueOf(words), UrlUtils.isUrl(words));
        }
    }

    @Test
    public void checkUrlAddsASchemeOnlyWhenMissing() {
        assertEquals("http://example.com", UrlUtils.checkUrl(" example.com "));
        assertEquals("https://example.com/a", UrlUtils.checkUrl("https://example.com/a"));
        assertEquals("ftp://files.example.org", UrlUtils.checkUrl("ftp://files.example.org"));
    }

    @Test
    public void searchUrlFollowsTheEngineInAnyCaseAndFallsBackToGoogle() {
        assertEquals("https://www.bing.com/search?q=", UrlUtils.getSearchUrl("BiNg"));
        assertEquals("https://duckduckgo.com/?q=", UrlUtils.getSearchUrl("DuckDuckGo"));
        assertEquals("https://yandex.ru/search/?text=", UrlUtils.getSearchUrl("yandex"));
        assertEquals("https://www.google.com/search?q=", UrlUtils.getSearchUrl("unknown"));
        assertEquals("https://www.google.com/search?q=", UrlUtils.getSearchUrl(null));
    }

    @Test
    public void adHostsAndTheirSubdomainsAreBlockedButLookalikesAreNot() {
        // init is called with the application before any isAd check.
        AdBlocker.init(RuntimeEnvironment.getApplication());
        assertTrue(AdBlocker.isAd("https://doubleclick.net/x"));
        // The host matches regardless of case, and a subdomain of a listed host is blocked.
        assertTrue(AdBlocker.isAd("https://stats.g.DoubleClick.net/x?y=1"));
        // A match must fall on a label boundary at the end of the host. A longer name, a listed
        // name followed by other labels, or the name in the path is not blocked, and neither is a
        // URL with no host.
        assertFalse(AdBlocker.isAd("https://notdoubleclick.net/x"));
        assertFalse(AdBlocker.isAd("https://doubleclick.net.example.com/x"));
        assertFalse(AdBlocker.isAd("https://example.com/doubleclick.net"));
        assertFalse(AdBlocker.isAd("data:text/plain,ad"));
    }
}
