/*
 * Starts a background thread from onBind that streams the response body to a file in reads of up
 * to 8192 bytes. Each progress value is posted to the main looper, where it is stored in mProgress
 * before the listener is called. Clients reach the service through DownloadBinder and register
 * with setOnProgressListener, which replays the stored value. Failures are only logged, so no
 * final 2 arrives when a download breaks.
 */
package com.galnelor.youmi.device.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.galnelor.youmi.module.helper.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file at the URL it is bound with (extra "download_url") into the app's download
 * folder. Progress goes to the listener on the main thread as a fraction from 0 to 1, then 2 once
 * the file is complete.
 */
public class DownloadService extends Service {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnProgressListener mOnProgressListener;
    /**
     * -1 means nothing has been reported yet; setOnProgressListener forwards only values of 0 or
     * above.
     */
    private float mProgress = -1;

    public interface OnProgressListener {
        void onProgress(float fraction);
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        String url = intent.getStringExtra("download_url");
        if (!TextUtils.isEmpty(url)) {
            // Network I/O runs off the main thread, where Android refuses network access; each
            // onBind call with a URL starts its own thread.
            new Thread(() -> download(url), "download").start();
        }
        return new DownloadBinder();
    }

    /**
     * The latest progress is handed over at once, so a listener set after the download ended still
     * sees 2.
     */
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        mOnProgressListener = onProgressListener;
        if (onProgressListener != null && mProgress >= 0) {
            onProgressListener.onProgress(mProgress);
        }
    }

    private void report(float fraction) {
        mHandler.post(() -> {
            // Stored inside the posted runnable, so mProgress and the listener calls follow the
            // same main-thread order as the reports.
            mProgress = fraction;
            if (mOnProgressListener != null) {
                mOnProgressListener.onProgress(fraction);
            }
        });
    }

    private void download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A URL ending in /files/app.apk is saved as app.apk; with no last path segment the
            // name falls back to update.apk.
            String name = Uri.parse(url).getLastPathSegment();
            File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    TextUtils.isEmpty(name) ? "update.apk" : name);
            // Returns -1 when the server gives no length; then only the final 2 is reported.
            long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // For example, 8192 of 32768 bytes reports 0.25; each chunk posts one
                        // message.
                        report((float) done / total);
                    }
                }
            }
            // Sent only after both streams have closed without error.
            report(2);
        } catch (Exception e) {
            LogUtils.getInstance().e(" 下载失败 " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
