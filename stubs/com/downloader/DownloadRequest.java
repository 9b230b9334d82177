/*
 * Stand-in for PRDownloader's DownloadRequest: one HTTP download, run on its own thread with the
 * configured timeouts. Every callback is posted to the main thread; after cancel() none but
 * onCancel arrives, and the partial file is deleted.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {

    private final String url;
    private final File file;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** Kept for the caller's chain; this stand-in never pauses. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        PRDownloader.running.add(this);
        Thread thread = new Thread(this::run, "PRDownloader");
        thread.setDaemon(true);
        thread.start();
        // Returns this object's hashCode as the id; PRDownloader derives the id from url, dirPath
        // and fileName, so repeated requests for one file share an id there but generally not
        // here.
        return hashCode();
    }

    void cancel() {
        cancelled = true;
        PRDownloader.running.remove(this);
        main.post(() -> {
            if (onCancelListener != null) onCancelListener.onCancel();
        });
    }

    private void run() {
        deliver(() -> {
            if (onStartOrResumeListener != null) onStartOrResumeListener.onStartOrResume();
        });
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(PRDownloader.config.connectTimeout);
            connection.setReadTimeout(PRDownloader.config.readTimeout);
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            long total = connection.getContentLengthLong();
            long done = 0;
            byte[] buffer = new byte[8192];
            // Writes straight to the final file; PRDownloader writes to a temporary file and
            // renames it on completion, which also lets it resume.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; !cancelled && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final Progress progress = new Progress(done, total);
                    deliver(() -> {
                        if (onProgressListener != null) onProgressListener.onProgress(progress);
                    });
                }
            }
            if (cancelled) {
                file.delete();
                return;
            }
            deliver(onDownloadListener::onDownloadComplete);
        } catch (IOException | RuntimeException e) {
            deliver(() -> onDownloadListener.onError(new Error(e)));
        } finally {
            if (connection != null) connection.disconnect();
            PRDownloader.running.remove(this);
        }
    }

    private void deliver(Runnable callback) {
        main.post(() -> {
            if (!cancelled) callback.run();
        });
    }
}
