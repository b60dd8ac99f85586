// Stand-in for PRDownloader: entry point of the small HTTP downloader in this package.
package com.downloader;

import android.content.Context;

import java.io.File;

public class PRDownloader {
    /**
     * Sets up nothing, unlike PRDownloader, which prepares its executors and settings here.
     */
    public static void initialize(Context context) {
    }

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, new File(dirPath, fileName));
    }

    public static class Builder {
        private final String url;
        private final File file;

        Builder(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public DownloadRequest build() {
            return new DownloadRequest(url, file);
        }
    }
}
