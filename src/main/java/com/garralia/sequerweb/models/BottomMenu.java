package com.garralia.sequerweb.models;

/**
 * An entry of the bottom menu: its title and icon resource.
 */
public class BottomMenu {
    private String title;
    private int icon;

    public BottomMenu(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
