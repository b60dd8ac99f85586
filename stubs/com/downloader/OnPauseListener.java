// Stand-in for PRDownloader: download paused callback.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
