/*
 * Handles a tap on one book row. If the file exists and its task reports COMPLETED, the book opens
 * at once. Otherwise the task is queued with a progress listener, cancelling a run already in
 * progress first. When that listener completes, DownloadCompleteListener reads this object's
 * fields to update the row and open the book.
 */
package com.hl.deeniyat.qurankapaigaam.ui.activities;

import android.view.View;
import android.widget.ImageView;

import app.download.DownloadProgress;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;

import java.io.File;

class DownloadClickListener implements View.OnClickListener {
    /**
     * Fields are package-private and final so DownloadCompleteListener can read the row's
     * activity, file, language, icon and name after the download ends.
     */
    final DownloadBooksActivity activity;
    final DownloadTask task;
    final File file;
    final String language;
    final ImageView imageView;
    final String fileName;

    DownloadClickListener(DownloadBooksActivity activity, DownloadTask task, File file, String language, ImageView imageView,
                          String fileName) {
        this.activity = activity;
        this.task = task;
        this.file = file;
        this.language = language;
        this.imageView = imageView;
        this.fileName = fileName;
    }


    @Override
    public void onClick(View v) {

        // The status is read fresh on every tap, so a download that finished or failed since the
        // row was built is handled correctly.
        StatusUtil.Status status = StatusUtil.getStatus(task);

        if (file.exists() && status.equals(StatusUtil.Status.COMPLETED)) {
            DownloadBooksActivity.openDownloadedBook(activity, activity, file.getPath(), language);
        } else {
            // The completion callback is wrapped around this listener, so it gets all the row data
            // without copying it.
            DownloadListener listener = DownloadProgress.createListener(activity, "Downloading Book", true, new DownloadCompleteListener(this));

            // Cancel the task first if it is already running
            if (status.equals(StatusUtil.Status.RUNNING)) {
                OkDownload.with().downloadDispatcher().cancel(task.getId());
            }

            // The download runs asynchronously and reports through the listener. The same task
            // object is reused on every tap of this row.
            task.enqueue(listener);
        }
    }
}
