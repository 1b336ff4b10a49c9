package com.garralia.sequerweb.controllers;

import com.garralia.sequerweb.models.History;

import java.util.Date;

/**
 * Stores visited pages with the time of the visit.
 */
public class HistoryController {

    public void add(History history) {
        history.setCreatedAt(new Date());
        history.save();
    }

    public void update(History history) {
        history.save();
    }
}
