package com.garralia.sequerweb.models;

import org.litepal.LitePalSupport;

import java.util.Date;

/**
 * A visited page. Day header rows in the history list are History objects with itemTitle set;
 * they and the checked flag are never stored.
 */
public class History extends LitePalSupport {
    private long id;
    private String title;
    private String url;
    private Date createdAt;
    private transient boolean checked;
    private transient boolean itemTitle;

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

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(boolean itemTitle) {
        this.itemTitle = itemTitle;
    }
}
