// Stand-in for PRDownloader: download started callback.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
