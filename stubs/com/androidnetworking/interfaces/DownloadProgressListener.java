// Stand-in for Fast Android Networking (not served here): progress of a download.
package com.androidnetworking.interfaces;

public interface DownloadProgressListener {
    void onProgress(long bytesDownloaded, long totalBytes);
}
