/*
 * Mutable event describing a download by its result code and URL, with an optional total length,
 * downloaded length and error text. The five constructors each set a different subset of these.
 * Fields a constructor skips keep Java defaults, 0 for lengths and null for error, so receivers
 * cannot tell an unset length from a real zero. toString lists all five fields, printing null as
 * null.
 */
package com.talverex.mooc.obj;

public class DownloadEvent {

    public int resultCode;
    public String url;
    public long totalLength;
    public long downloadLength;
    public String error;

    public DownloadEvent(int resultCode, String url) {
        this.resultCode = resultCode;
        this.url = url;
    }

    public DownloadEvent(int resultCode, String url, long totalLength) {
        this.resultCode = resultCode;
        this.url = url;
        this.totalLength = totalLength;
    }

    public DownloadEvent(int resultCode, String url, long totalLength, long downloadLength) {
        this.resultCode = resultCode;
        this.url = url;
        this.totalLength = totalLength;
        this.downloadLength = downloadLength;
    }

    /**
     * Error variant: both lengths stay 0.
     */
    public DownloadEvent(int resultCode, String url, String error) {
        this.resultCode = resultCode;
        this.url = url;
        this.error = error;
    }

    public DownloadEvent(int resultCode, String url, long totalLength, long downloadLength, String error) {
        this.resultCode = resultCode;
        this.url = url;
        this.totalLength = totalLength;
        this.downloadLength = downloadLength;
        this.error = error;
    }

    /**
     * Wraps url and error in single quotes, so a null url prints as 'null'.
     */
    @Override
    public String toString() {
        return "DownloadEvent{" +
                "resultCode=" + resultCode +
                ", url='" + url + '\'' +
                ", totalLength=" + totalLength +
                ", downloadLength=" + downloadLength +
                ", error='" + error + '\'' +
                '}';
    }
}
