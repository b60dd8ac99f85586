// Stand-in for PRDownloader: progress callback.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
