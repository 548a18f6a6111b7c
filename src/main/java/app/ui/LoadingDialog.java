/*
 * Builder for a progress dialog bound to one activity: from sets the activity, the setters adjust
 * fields, and show inflates the layout, fills it and shows a MaterialAlertDialog. show and dismiss
 * do nothing when the activity is finishing or destroyed, so they can be called late in its
 * lifecycle.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieDrawable;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import databinding.LoadingDialogBinding;

public class LoadingDialog {
	private Activity activity;
	private AlertDialog dialog;
	private String animationPath;
	private String title = "Loading Progress...";
	private String message = "Preparing...";
	private boolean cancelable = true;
	private int showDelay;
	/**
	 * Any message delivered here dismisses the dialog; show posts one after showDelay milliseconds
	 * when that value is positive. The Handler takes the constructing thread's Looper, so the
	 * instance must be built on a thread that has one.
	 */
	private Handler handler = new Handler(msg -> {
		dismiss();
		return true;
	});
	
	public static LoadingDialog from(Activity activity) {
		LoadingDialog dialog = new LoadingDialog();
		dialog.activity = activity;
		return dialog;
	}
	
	public LoadingDialog setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}
	
	public LoadingDialog setTitle(String title) {
		this.title = title;
		return this;
	}
	
	public LoadingDialog dismiss() {
		if (isShowing() && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
			dialog.dismiss();
		}
		return this;
	}
	
	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
	
	public LoadingDialog show() {
		if (activity == null || activity.isFinishing() || activity.isDestroyed())
			return this;
		
		LoadingDialogBinding v = LoadingDialogBinding.inflate(activity.getLayoutInflater(), null, false);
		
		// An animation path containing "json" switches to the Lottie layout, which loops forever
		// and shows the message under it with the title hidden. Otherwise the title and message
		// are shown as text.
		if (!TextUtils.isEmpty(animationPath) && animationPath.contains("json")) {
			v.animationView.setAnimation(animationPath);
			v.animationView.playAnimation();
			v.animationView.setRepeatCount(LottieDrawable.INFINITE);
			v.animationMessageText.setText(message);
			v.messageLayout.setVisibility(View.GONE);
			v.titleText.setVisibility(View.GONE);
			v.animationLayout.setVisibility(View.VISIBLE);
		} else {
			v.titleText.setText(title);
			v.messageText.setText(message);
			v.messageLayout.setVisibility(View.VISIBLE);
			v.titleText.setVisibility(View.VISIBLE);
			v.animationLayout.setVisibility(View.GONE);
		}
		
		dialog = new MaterialAlertDialogBuilder(activity)
				.setView(v.getRoot())
				.setCancelable(this.cancelable)
				.show();
		if (showDelay > 0)
			handler.sendEmptyMessageDelayed(0, showDelay);
		
		return this;
	}
}
