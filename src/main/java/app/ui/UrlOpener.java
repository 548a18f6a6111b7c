/*
 * Opens a URL in whichever app handles ACTION_VIEW for it; from binds the activity that starts the
 * intent, and setUrl must be called before open.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UrlOpener {
	
	private Activity activity;
	private String url;
	
	public static UrlOpener from(Activity activity) {
		UrlOpener urlOpener = new UrlOpener();
		urlOpener.activity = activity;
		return urlOpener;
	}
	
	public void open() {
		Uri webpage = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
		activity.startActivity(intent);
	}
	
	public UrlOpener setUrl(String url) {
		this.url = url;
		return this;
	}
	
}
