/*
 * Stand-in for PRDownloader's Error: why a download failed.
 */
package com.downloader;

public class Error {

    private final Exception cause;

    public Error(Exception cause) {
        this.cause = cause;
    }

    public Exception getCause() {
        return cause;
    }
}
