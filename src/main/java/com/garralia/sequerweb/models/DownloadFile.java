/*
 * Stores one download as a LitePal row: its source URL, file name, total and saved byte counts,
 * status code, file and MIME type, date and the downloader's task id. Each stored field except id
 * and downloadDate has both a getter and a setter; id has neither, and downloadDate has only a
 * setter.
 */
package com.garralia.sequerweb.models;

import org.litepal.LitePalSupport;

import java.util.Date;

/**
 * A download row, found by the downloader's task id. Status is 0 waiting, 1 downloading, 2 done,
 * 3 paused, 4 failed. The checked flag is list state and never stored.
 */
public class DownloadFile extends LitePalSupport {
    private long id;
    private String url;
    private String fileName;
    /**
     * Both sizes are byte counts, so savedSize divided by fileSize gives the share already
     * fetched; for example, 512 of 2048 bytes is 25%.
     */
    private long fileSize;
    private long savedSize;
    /**
     * Only the codes 0 to 4 have a meaning, but setStatus accepts any int and does not check the
     * range.
     */
    private int status;
    private String fileType;
    private String mimeType;
    private Date downloadDate;
    /**
     * This is the downloader's own task number, which is separate from the row id above.
     */
    private int taskId;
    private transient boolean checked;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getSavedSize() {
        return savedSize;
    }

    public void setSavedSize(long savedSize) {
        this.savedSize = savedSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setDownloadDate(Date downloadDate) {
        this.downloadDate = downloadDate;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
