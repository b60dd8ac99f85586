// Stand-in for PRDownloader: a failed download.
package com.downloader;

public class Error {
}
