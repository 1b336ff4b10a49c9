package com.garralia.sequerweb.models;

import org.litepal.LitePalSupport;

/**
 * A site origin the user has visited, offered again while typing in the address bar.
 */
public class InputHistory extends LitePalSupport {
    private long id;
    private String title;
    private String url;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
