/*
 * Receives the results of one book download started by a DownloadClickListener. On completion it
 * switches the row icon to the bookmark, shows a toast with the file name and absolute path, and
 * opens the book through DownloadBooksActivity.openDownloadedBook. Errors, cancels and progress
 * updates do nothing here.
 */
package com.hl.deeniyat.qurankapaigaam.ui.activities;

import android.widget.Toast;

import app.download.DownloadCallback;

import com.hl.deeniyat.qurankapaigaam.R;
import com.liulishuo.okdownload.DownloadTask;

class DownloadCompleteListener implements DownloadCallback {
    final DownloadClickListener clickListener;

    DownloadCompleteListener(DownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onComplete(int taskId) {
        // The taskId is not checked. Each instance is built for a single tap on a single row, so
        // it can only belong to that row's task.
        clickListener.imageView.setImageResource(R.drawable.ic_book_bookmark);
        Toast.makeText(clickListener.activity, clickListener.fileName + " has been Downloaded at " + clickListener.file.getAbsolutePath(), Toast.LENGTH_LONG).show();
        DownloadBooksActivity.openDownloadedBook(clickListener.activity, clickListener.activity, clickListener.file.getPath(), clickListener.language);
    }

    @Override
    public void onError(int taskId) {
    }

    @Override
    public void onCancel(int taskId) {
    }

    @Override
    public void progress(DownloadTask task, long offset, long totalLength) {

    }
}
