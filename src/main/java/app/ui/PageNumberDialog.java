/*
 * Dialog that asks for a page number. show builds an input dialog with Go and Back buttons and
 * forces the keyboard open, and Go hands the text to onPageEntered. That method passes a valid
 * number to the listener or shows a toast, so the listener must be set before Go is pressed.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import res.Ids;
import res.Layouts;

public class PageNumberDialog {
	private Activity activity;
	private PageSelectListener listener;
	
	public static PageNumberDialog from(Activity activity) {
		PageNumberDialog dialog = new PageNumberDialog();
		dialog.activity = activity;
		return dialog;
	}
	
	public PageNumberDialog setListener(PageSelectListener listener) {
		this.listener = listener;
		return this;
	}
	
	/**
	 * use this to display Floating Dialog
	 **/
	public void show() {
		View v = LayoutInflater.from(activity).inflate(Layouts.pageNumberDialog, null);
		final EditText editPageNumber = v.findViewById(Ids.pageNumberInput);
		// Focus the field first so the keyboard, asked for by the shown dialog's window, targets it.
		editPageNumber.requestFocus();
		
		
		// The dialog closes on either button, even when the entered text is rejected, so the toast
		// is the only feedback.
		new MaterialAlertDialogBuilder(activity)
				.setView(v)
				.setPositiveButton("Go", (dialog, which) -> {
					onPageEntered(editPageNumber, dialog, which);
				})
				.setNegativeButton("Back", null)
				.show().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
	
	private void onPageEntered(EditText editPageNumber, DialogInterface dialog, int which) {
		String pageNumber = editPageNumber.getText().toString();
		// Empty text, signs, spaces and digit strings larger than Integer.MAX_VALUE go to the toast.
		if (!TextUtils.isEmpty(pageNumber) && TextUtils.isDigitsOnly(pageNumber)) {
			try {
				listener.onPageSelected(Integer.parseInt(pageNumber));
			} catch (NumberFormatException e) {
				Toast.makeText(activity, "Please Enter valid Page Number", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity, "Please Enter valid Page Number", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Receives the parsed page number, which may be 0 because only the digits are checked.
	 */
	public interface PageSelectListener {
		boolean onPageSelected(int pageNumber);
	}
}
