/*
 * Lets the progress listener report a task's progress and then its single outcome back to the
 * screen that started the download.
 */
package app.download;

import com.liulishuo.okdownload.DownloadTask;

/**
 * What a download screen hears of one task: its progress, then how it ended, with the task's id.
 */
public interface DownloadCallback {
    void onComplete(int taskId);

    void onError(int taskId);

    void onCancel(int taskId);

    void progress(DownloadTask task, long offset, long totalLength);
}
