/*
 * Builds okdownload listeners that show a progress dialog for one task and forward its events to a
 * DownloadCallback. The dialog is created when the task starts, updated on each progress event and
 * closed when the task ends. The end cause is then reduced to one of the callback's three
 * outcomes. The binding and dialog live in the listener, so they exist only after taskStart has
 * run.
 */
package app.download;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;

import databinding.LayoutProgressDialogBinding;
import res.Layouts;

public abstract class DownloadProgress {

    /**
     * A listener that shows a progress dialog with the title while the task runs, hands each event
     * to the callback and closes the dialog when the task ends. okdownload calls it on the main
     * thread.
     */
    public static DownloadListener createListener(final Activity activity, final String title, final boolean cancelable,
                                                  final DownloadCallback callback) {
        return new DownloadListener1() {
            // Assigned in taskStart; progress uses it to update the bar and the percentage label.
            private LayoutProgressDialogBinding binding;
            private AlertDialog dialog;

            @Override
            public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
                // The layout is inflated with no parent because the dialog supplies the window.
                binding = DataBindingUtil.inflate(activity.getLayoutInflater(), Layouts.layout_progress_dialog, null, false);
                // The cancelable flag only controls whether the user can dismiss the dialog;
                // nothing here cancels the task.
                dialog = new MaterialAlertDialogBuilder(activity)
                        .setTitle(title)
                        .setView(binding.getRoot())
                        .setCancelable(cancelable)
                        .show();
            }

            // Retries and connection events change nothing on screen.
            @Override
            public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            }

            @Override
            public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                // The offset is multiplied as a long before dividing, so large files do not
                // overflow. For example, 512 of 2048 bytes gives 25, and a total of zero or less
                // shows 0.
                int percent = totalLength > 0 ? (int) (currentOffset * 100 / totalLength) : 0;
                binding.progressBar.setProgress(percent);
                binding.progressText.setText(percent + "%");
                // The callback gets the raw byte counts, not the percentage.
                callback.progress(task, currentOffset, totalLength);
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause,
                                @NonNull Listener1Assist.Listener1Model model) {
                // The dialog is dismissed only while the activity is alive, so a download that
                // ends after the screen closed does not touch a window that is gone.
                if (dialog != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    dialog.dismiss();
                }
                // Only COMPLETED and CANCELED have their own outcomes, and every other end cause
                // is reported as an error.
                if (cause == EndCause.COMPLETED) {
                    callback.onComplete(task.getId());
                } else if (cause == EndCause.CANCELED) {
                    callback.onCancel(task.getId());
                } else {
                    callback.onError(task.getId());
                }
            }
        };
    }
}
