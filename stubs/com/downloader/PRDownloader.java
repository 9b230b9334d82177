/*
 * Stand-in for PRDownloader: downloads a URL over HTTP to dir/fileName on a background thread and
 * delivers start, progress, completion, cancellation and errors on the main thread.
 */
package com.downloader;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class PRDownloader {

    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();
    static final Set<DownloadRequest> running = new CopyOnWriteArraySet<>();

    private PRDownloader() { }

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void cancelAll() {
        for (DownloadRequest request : running) {
            request.cancel();
        }
    }
}
