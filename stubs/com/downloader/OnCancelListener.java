// Stand-in for PRDownloader: download cancelled callback.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
