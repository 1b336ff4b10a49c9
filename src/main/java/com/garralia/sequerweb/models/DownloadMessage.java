package com.garralia.sequerweb.models;

/**
 * Posted on EventBus when a download row changes.
 */
public class DownloadMessage {
    public DownloadFile file;

    public DownloadMessage(DownloadFile file) {
        this.file = file;
    }
}
