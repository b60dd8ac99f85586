// Stand-in for PRDownloader: downloads one URL over HTTP on a background thread, via a temp file.
package com.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger ids = new AtomicInteger();
    private final String url;
    private final File file;
    private OnStartOrResumeListener startListener;
    private OnProgressListener progressListener;

    DownloadRequest(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        startListener = listener;
        return this;
    }

    // Downloads are never paused or cancelled, so these listeners are not called.
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        // Listeners run on this new thread, while PRDownloader delivers its callbacks on the main
        // thread.
        new Thread(() -> {
            if (fetch()) {
                listener.onDownloadComplete();
            } else {
                // Every failure sends an empty Error, whereas PRDownloader's Error says whether
                // the server or the connection failed.
                listener.onError(new Error());
            }
        }, "download").start();
        // Ids come from a counter, so the same URL and file get a new id each time; PRDownloader
        // derives the id from the URL, folder and file name.
        return ids.incrementAndGet();
    }

    private boolean fetch() {
        File tmp = new File(file.getPath() + ".part");
        try {
            if (startListener != null) {
                startListener.onStartOrResume();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            try {
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                Progress progress = new Progress(0, connection.getContentLengthLong());
                file.getAbsoluteFile().getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        progress.currentBytes += n;
                        if (progressListener != null) {
                            progressListener.onProgress(progress);
                        }
                    }
                }
                // The JDK ends a cut-off fixed-length body without an error.
                if (progress.totalBytes >= 0 && progress.currentBytes != progress.totalBytes) {
                    throw new IOException("incomplete");
                }
            } finally {
                connection.disconnect();
            }
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (Exception e) {
            // The partial file is deleted and the next start begins from byte 0, unlike
            // PRDownloader, which keeps partial downloads so they can resume.
            tmp.delete();
            return false;
        }
    }
}
