// Stand-in for Fast Android Networking (not served here): why a download failed.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(String message) {
        super(message);
    }
}
