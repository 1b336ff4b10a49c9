package com.garralia.sequerweb.models;

/**
 * Posted on EventBus with the number of checked rows in a list.
 */
public class CheckItemMessage {
    private int number;

    public CheckItemMessage(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
