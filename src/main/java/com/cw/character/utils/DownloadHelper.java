/*
 * Starts OkDownload tasks that save a URL under a given file name in the external-first cache
 * directory, and builds file paths under the cache, public downloads and app documents
 * directories. Down hands the caller's listener straight to the task, so results come back only
 * through its callbacks, and OkDownloadListener supplies defaults for all of them. A caller that
 * later needs the downloaded file rebuilds its path with getCacheFilePath and the same file name
 * it passed to Down.
 */
package com.cw.character.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.PathUtils;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;
import java.util.List;
import java.util.Map;

public class DownloadHelper {

    private static final String TAG = "DownloadHelper";
    /**
     * Holds the listener of the most recent Down call; each call replaces it.
     */
    OkDownloadListener oklistener;

    /**
     * Enqueues the download asynchronously and returns at once; progress and the outcome arrive
     * only through the listener's callbacks.
     */
    public void Down( String url,String fileName, OkDownloadListener listener) {
        oklistener = listener;
        // This directory must stay the same as the one in getCacheFilePath, because callers
        // rebuild the saved file's location from that helper and the file name.
        String fileDir = PathUtils.getCachePathExternalFirst();
        new DownloadTask.Builder(url, fileDir, fileName)
                .setFilename(fileName)
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(30)
                // ignore the same task has already completed in the past.
                .setPassIfAlreadyCompleted(false)
                .setConnectionCount(1)
                .build()
                .enqueue(listener);
    }

    public static String getCacheFilePath(String fileName) {
        return PathUtils.getCachePathExternalFirst() + File.separator + fileName;
    }

    public static String getDownloadFilePath(String fileName) {
        return PathUtils.getExternalDownloadsPath() + File.separator + fileName;
    }

    public static String getDocFilePath(Context context, String fileName) {
        return context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)  + File.separator + fileName;
    }

    /**
     * Every DownloadListener callback has a default body that is either empty or only logs, so an
     * anonymous implementation can override just taskEnd, as FileStoreUtil does.
     */
    public interface OkDownloadListener extends  DownloadListener {

        @Override
        default void taskStart(DownloadTask task) {
            Log.e(TAG, "taskStart: ");
        }

        @Override
        default void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
        }

        @Override
        default void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
        }

        @Override
        default void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        }

        @Override
        default void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        }

        @Override
        default void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
        }

        @Override
        default void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
        }

        @Override
        default void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
            Log.e(TAG, "fetchStart: blockIndex    "+blockIndex+"    contentLength: "+contentLength);
        }

        @Override
        default void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
            Log.e(TAG, "fetchProgress: blockIndex    "+blockIndex+"    increaseBytes: "+increaseBytes);

        }

        @Override
        default void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
            Log.e( TAG,"fetchEnd: blockIndex    "+blockIndex+"    contentLength: "+contentLength);
        }

        @Override
        default  void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
            Log.e( TAG,"taskEnd: ");

        }
    }

    public static String getUrlFileName(String url) {
        if (url == null || url.length() == 0)
            return System.currentTimeMillis() + ".wav";
        if (url.lastIndexOf("/") < 0) {
            return System.currentTimeMillis() + ".wav";
        }
        return url.substring(url.lastIndexOf("/") + 1);
    }

}
