/*
 * Stores a home page tile's title, URL and icon bytes as a LitePal row, plus a flag that marks the
 * extra add tile.
 */
package com.garralia.sequerweb.models;

import org.litepal.LitePalSupport;

/**
 * A home page tile. The "add" tile is not stored; it only carries the addBtn flag.
 */
public class Shortcut extends LitePalSupport {
    private long id;
    private String title;
    private String url;
    /**
     * The icon is kept as raw image bytes; Utils.Bitmap2Bytes makes PNG bytes of this kind, and
     * Bytes2Bitmap turns them back into a Bitmap, returning null for null or empty input.
     */
    private byte[] icon;
    private transient boolean addBtn;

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

    public byte[] getIcon() {
        return icon;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public boolean getAddBtn() {
        return addBtn;
    }

    public void setAddBtn(boolean addBtn) {
        this.addBtn = addBtn;
    }
}
