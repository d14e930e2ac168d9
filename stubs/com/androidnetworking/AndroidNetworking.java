// Stand-in for Fast Android Networking (not served here): downloads through OkHttp, streaming the
// body into dirPath/fileName; progress, completion and errors are reported on the main thread.
package com.androidnetworking;

import android.os.Handler;
import android.os.Looper;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.DownloadListener;
import com.androidnetworking.interfaces.DownloadProgressListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runs each download on one shared OkHttp client and needs no setup call, unlike the library,
 * which expects AndroidNetworking.initialize before any request.
 */
public class AndroidNetworking {
    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, new File(dirPath, fileName));
    }

    /** Cancels every call that is queued or in flight. */
    public static void forceCancelAll() {
        client.dispatcher().cancelAll();
    }

    public static class DownloadRequest {
        private final String url;
        private final File file;
        private DownloadProgressListener progressListener;

        DownloadRequest(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public DownloadRequest build() {
            return this;
        }

        public DownloadRequest setDownloadProgressListener(DownloadProgressListener listener) {
            progressListener = listener;
            return this;
        }

        public void startDownload(DownloadListener listener) {
            client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Unlike the library's error, which carries the HTTP error code and body of a
                    // server failure, this one carries only the exception's text, such as
                    // "java.io.IOException: HTTP 404".
                    mainHandler.post(() -> listener.onError(new ANError(String.valueOf(e))));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (Response r = response) {
                        if (!r.isSuccessful()) {
                            throw new IOException("HTTP " + r.code());
                        }
                        long total = r.body().contentLength(), done = 0;
                        file.getParentFile().mkdirs();
                        try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                long soFar = done += n;
                                if (progressListener != null) {
                                    mainHandler.post(() -> progressListener.onProgress(soFar, total));
                                }
                            }
                        }
                        mainHandler.post(listener::onDownloadComplete);
                    } catch (IOException e) {
                        onFailure(call, e);
                    }
                }
            });
        }
    }
}
