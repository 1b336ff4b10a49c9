package com.garralia.sequerweb.controllers;

import com.garralia.sequerweb.models.InputHistory;

import java.util.List;

import org.litepal.LitePal;

/**
 * Stores the site origins offered in the address bar, one row per URL.
 */
public class InputHistoryController {

    public InputHistory queryByUrl(String url) {
        List<InputHistory> list = LitePal.where("url=?", url).find(InputHistory.class);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Rows whose title or URL contains the typed text, newest first.
     */
    public List<InputHistory> queryByText(String text) {
        String like = "%" + text + "%";
        return LitePal.where("title like ? or url like ?", like, like).order("id desc").find(InputHistory.class);
    }

    public void add(InputHistory inputHistory) {
        inputHistory.save();
    }

    public void update(InputHistory inputHistory) {
        inputHistory.save();
    }
}
