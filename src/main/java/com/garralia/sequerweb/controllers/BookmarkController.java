/*
 * Looks bookmarks up by exact URL and inserts new rows through LitePal, stamping each with its
 * creation time.
 */
package com.garralia.sequerweb.controllers;

import com.garralia.sequerweb.models.Bookmark;

import java.util.Date;
import java.util.List;

import org.litepal.LitePal;

/**
 * Stores bookmarks. A URL is bookmarked at most once.
 */
public class BookmarkController {

    public Bookmark queryByUrl(String url) {
        List<Bookmark> list = LitePal.where("url=?", url).find(Bookmark.class);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * add never checks for an existing URL, so keeping one bookmark per URL depends on consulting
     * queryByUrl first.
     */
    public void add(String title, String url) {
        Bookmark bookmark = new Bookmark();
        bookmark.setTitle(title);
        bookmark.setUrl(url);
        bookmark.setCreatedAt(new Date());
        bookmark.save();
    }
}
