/*
 * Persists home page shortcuts through LitePal and builds the full shortcut list; the context is
 * kept only to read the add tile's label.
 */
package com.garralia.sequerweb.controllers;

import android.content.Context;
import android.graphics.Bitmap;

import com.garralia.sequerweb.R;
import com.garralia.sequerweb.models.Shortcut;
import com.garralia.sequerweb.utils.Utils;

import java.util.List;

import org.litepal.LitePal;

/**
 * Stores the home page shortcuts. queryAllWithAdd ends the list with the "add" tile.
 */
public class ShortcutController {

    private Context mCtx;

    public ShortcutController(Context context) {
        this.mCtx = context;
    }

    public void add(String title, String url, Bitmap icon) {
        Shortcut shortcut = new Shortcut();
        shortcut.setTitle(title);
        shortcut.setUrl(url);
        if (icon != null) {
            // The bitmap is stored as bytes; with a null icon the field stays unset.
            shortcut.setIcon(Utils.Bitmap2Bytes(icon));
        }
        add(shortcut);
    }

    public void add(Shortcut shortcut) {
        shortcut.save();
    }

    /**
     * Same call as add: LitePal's save inserts an unsaved row and updates one that is already
     * stored.
     */
    public void update(Shortcut shortcut) {
        shortcut.save();
    }

    public void delete(Shortcut shortcut) {
        shortcut.delete();
    }

    public Shortcut queryByUrl(String url) {
        List<Shortcut> list = LitePal.where("url=?", url).find(Shortcut.class);
        return list.isEmpty() ? null : list.get(0);
    }

    public List<Shortcut> queryAllWithAdd() {
        List<Shortcut> shortcuts = LitePal.findAll(Shortcut.class);
        Shortcut addBtn = new Shortcut();
        addBtn.setTitle(mCtx.getString(R.string.add_shortcut));
        addBtn.setUrl("");
        addBtn.setAddBtn(true);
        // The tile is created fresh on each call and never saved, marked by its flag and an empty
        // URL, and appended after every stored shortcut, so it is always last.
        shortcuts.add(addBtn);
        return shortcuts;
    }
}
