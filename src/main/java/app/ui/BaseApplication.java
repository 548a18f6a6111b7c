/*
 * Application base that stores the application context in a static field during onCreate and
 * offers static helpers built on it. The helpers cover activity launches with custom animations, a
 * network-error dialog, text rendering to a bitmap with transparent-edge trimming, stream, zip,
 * hex and asset utilities, and a shared thread pool. Helpers that read context or appContext()
 * return or use null until onCreate has run. ShareBuilder and PdfShareBuilder use the FileProvider
 * authority, the density and the text rendering from here.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import res.Integers;
import res.Styles;

public abstract class BaseApplication extends Application {
	/**
	 * Set in onCreate and read by the static helpers that need resources, assets or preferences.
	 */
	private static Context context;
	private static TypeToken<Object> typeToken = new TypeToken<Object>() {
	};
	private static ExecutorService executor;
	@Override
	public void onCreate() {
		super.onCreate();
		context = this.getApplicationContext();
		androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}
	
	/**
	 * Reaches ViewPager2's inner RecyclerView by reflection and multiplies its touch slop by the
	 * integer resource, so a drag must travel farther before paging starts; a slop of 8 px with a
	 * multiplier of 3 becomes 24 px. A missing field or denied access is only printed, and the
	 * slop stays as it was.
	 */
	public static void scaleFlingVelocity(ViewPager2 viewPager2) {
		try {
			Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
			recyclerViewField.setAccessible(true);
			RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(viewPager2);
			
			Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
			touchSlopField.setAccessible(true);
			int touchSlop = (int) touchSlopField.get(recyclerView);
			touchSlopField.set(recyclerView, touchSlop * appContext().getResources().getInteger(Integers.touchSlopMultiplier));
			
		} catch (NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns a builder that is not shown yet and cannot be cancelled; the caller calls show().
	 * The neutral button opens the connectivity panel on Android 10 and later and the wireless
	 * settings screen before that, both under the code registered for RC_WIRELESS_SETTINGS, so
	 * onActivityResult can match it.
	 */
	@SuppressWarnings("ConstantConditions")
	public static MaterialAlertDialogBuilder createNetworkErrorDialog(Activity activity) {
		return new MaterialAlertDialogBuilder(activity, Styles.networkErrorDialog).setTitle("Network Error!")
				.setMessage("Please check your network connection and try again")
				.setNeutralButton("Network Settings", (dialog, which) -> {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
						activity.startActivityForResult(new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY), RequestCodes.getRequestCode("RC_WIRELESS_SETTINGS"));
					} else {
						activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), RequestCodes.getRequestCode("RC_WIRELESS_SETTINGS"));
					}
				})
				.setCancelable(false);
	}
	
	public static void setSecureWindow(Activity activity) {
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
	}
	
	/**
	 * Lays the text out at the largest size that fits width and maxLines, draws it into a new ARGB
	 * bitmap and, when cropToContent is set, trims the transparent edges. A height of 0 makes the
	 * bitmap take the layout's own height.
	 */
	public static Bitmap renderTextToBitmap(int width, int height, int maxLines, boolean includePad, boolean cropToContent, float maxTextSize, @ColorInt int textColor, Layout.Alignment alignment, Typeface typeface, CharSequence text) {
		TextPaint tp = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		tp.setColor(textColor);
		tp.setTypeface(typeface);
		
		// Binary search in 0.5 steps for the largest size, from 1 to maxTextSize, whose layout
		// fits within maxLines (0 means no limit). With no limit and a maximum of 40, the sizes
		// tried are 20.5, 30.5, 35.5, 38, 39.25 and 39.875, and 39.875 is kept. If no size fits,
		// fittedSize stays at maxTextSize.
		float min = 1F, max = maxTextSize, current, fittedSize = max;
		while (min <= max) {
			current = (min + max) / 2;
			tp.setTextSize(current);
			StaticLayout sl = new StaticLayout(text, tp, width, alignment, 1.0f, 0.0f, includePad);
			if (maxLines != 0 && sl.getLineCount() > maxLines)
				max = current - 0.5F;
			else {
				min = current + 0.5F;
				fittedSize = current;
			}
		}
		tp.setTextSize(fittedSize);
		StaticLayout staticLayout = new StaticLayout(text, tp, width, alignment, 1.0f, 0.0f, includePad);
		height = height == 0 ? staticLayout.getHeight() : height;
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		
		Canvas c = new Canvas(bmp);
		float hOffset = (bmp.getWidth() - width) / 2f;
		// Centres the text block vertically: in a 200 px bitmap with an 80 px layout it moves down
		// 60 px. hOffset is always 0 because the bitmap is exactly width wide.
		float vOffset = (bmp.getHeight() - staticLayout.getHeight()) / 2f;
		
		c.save();
		c.translate(hOffset, vOffset);
		staticLayout.draw(c);
		c.restore();
		
		if (cropToContent) {
			bmp = trimBitmap(bmp);
		}
		return bmp;
	}

	public static Context appContext() {
		return context;
	}
	
	public static float getDensity() {
		return appContext().getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Fixed pool of twice the processor count, for example 8 threads on a 4-core device, built on
	 * the first call and returned to each later caller.
	 */
	public static ExecutorService getExecutor() {
		if (executor == null)
			executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
		return executor;
	}
	
	/**
	 * Advances to the first entry so the caller can read it straight away. When the stream holds
	 * no entry it returns null and does not close inputStream.
	 */
	public static ZipInputStream openZipStream(InputStream inputStream) throws IOException {
		
		
		ZipInputStream zis = new ZipInputStream(inputStream);
		ZipEntry ze = zis.getNextEntry();
		
		if (ze == null)
			return null;
		
		return zis;
	}
	
	/**
	 * ShareBuilder and PdfShareBuilder pass this to FileProvider.getUriForFile, which needs it to
	 * equal the authority of a declared provider.
	 */
	public static String getFileProviderAuthority() {
		return appContext().getPackageName() + ".HLFileProvider";
	}
	
	// A method to find height of the status bar
	public static int getStatusBarHeight() {
		int result = 0;
		// Looks up the platform dimension by name; 0 is returned when the dimension is not found.
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = context.getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	
	/**
	 * Gives 0 to 15 for a hex digit in either case, and -1 for any other character.
	 */
	private static int hexDigitValue(char ch) {
		if ('0' <= ch && ch <= '9') return ch - '0';
		if ('A' <= ch && ch <= 'F') return ch - 'A' + 10;
		if ('a' <= ch && ch <= 'f') return ch - 'a' + 10;
		
		return -1;
	}
	
	/**
	 * True when the asset opens, and the stream is closed at once. An IOException from open, which
	 * is how a missing asset shows, gives false.
	 */
	public static boolean assetExists(String name) {
		AssetManager assetManager = context.getAssets();
		try {
			InputStream inputStream = assetManager.open(name);
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				return true;
			} else {
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean getPrefBoolean(String key, boolean def) {
		return PreferenceManager.getDefaultSharedPreferences(appContext()).getBoolean(key, def);
	}
	
	/**
	 * Two hex digits per byte, high digit first: "1aFF" gives 0x1A = 26 and 0xFF, which is stored
	 * as byte -1. An odd length or any non-hex character throws IllegalArgumentException, and an
	 * empty string gives an empty array.
	 */
	public static byte[] hexToBytes(String str) {
		int len = str.length();
		if (len % 2 != 0) {
			throw new IllegalArgumentException("hexBinary needs to be even-length: " + str);
		}
		
		byte[] out = new byte[len / 2];
		
		for (int i = 0; i < len; i += 2) {
			int h = hexDigitValue(str.charAt(i));
			int l = hexDigitValue(str.charAt(i + 1));
			if (h == -1 || l == -1) {
				throw new IllegalArgumentException("contains illegal character for hexBinary: " + str);
			}
			
			out[i / 2] = (byte) (h * 16 + l);
		}
		
		return out;
	}
	
	/**
	 * Resolves resId through references, since resolveRefs is true, and returns the resourceId
	 * that the resolved TypedValue carries.
	 */
	public static int getResourceId(int resId) {
		TypedValue value = new TypedValue();
		appContext().getResources().getValue(resId, value, true);
		return value.resourceId;
	}
	
	public static void setStatusBarColor(Activity activity, @ColorInt int color) {
		activity.getWindow().setStatusBarColor(color);
	}
	
	public static void launchActivity(Activity activity, Class<?> cls, boolean finishCurrent) {
		startActivityWithFade(activity, new Intent(activity, cls), finishCurrent);
	}
	
	/**
	 * Starts with the enter and exit animations, and if starting with the options bundle throws,
	 * it retries without animation. finish is applied only after the start, so the current
	 * activity closes behind the new one.
	 */
	public static void startActivityWithAnimation(Activity activity, Intent intent, int enter, int exit, boolean finish) {
		Bundle options = ActivityOptions.makeCustomAnimation(activity, enter, exit).toBundle();
		try {
			activity.startActivity(intent, options);
		} catch (Exception e) {
			activity.startActivity(intent);
		}
		if (finish) {
			activity.finish();
		}
	}
	
	public static void startActivityWithFade(Activity activity, Intent intent, boolean finish) {
		startActivityWithAnimation(activity, intent, android.R.anim.fade_in, android.R.anim.fade_out, finish);
	}
	
	public static void startActivityForResultWithFade(Activity activity, Intent intent, int requestCode) {
		startActivityForResultWithAnimation(activity, intent, android.R.anim.fade_in, android.R.anim.fade_out, requestCode);
	}
	
	public static void startActivityForResultWithAnimation(Activity activity, Intent intent, int enter, int exit, int requestCode) {
		Bundle options = ActivityOptions.makeCustomAnimation(activity, enter, exit).toBundle();
		try {
			activity.startActivityForResult(intent, requestCode, options);
		} catch (Exception e) {
			activity.startActivityForResult(intent, requestCode);
		}
	}
	
	/**
	 * Crops b to the smallest rectangle holding every pixel whose value is not 0. It scans columns
	 * inward from the left and right edges and rows inward from the top and bottom.
	 */
	public static Bitmap trimBitmap(Bitmap b) {
		int imageHeight = b.getHeight();
		int imageWidth = b.getWidth();
		
		// bounds stay 0 when no non-transparent pixel is found
		int left = 0;
		int right = 0;
		int top = 0;
		int bottom = 0;
		
		findLeft:
		for (int i = 0; i < imageWidth; i++) {
			for (int j = 0; j < imageHeight; j++) {
				if (b.getPixel(i, j) != 0) {
					left = i;
					break findLeft;
				}
			}
		}
		
		findRight:
		for (int i = imageWidth - 1; i >= 0; i--) {
			for (int j = 0; j < imageHeight; j++) {
				if (b.getPixel(i, j) != 0) {
					right = i;
					break findRight;
				}
			}
		}
		
		findTop:
		for (int i = 0; i < imageHeight; i++) {
			for (int j = 0; j < imageWidth; j++) {
				if (b.getPixel(j, i) != 0) {
					top = i;
					break findTop;
				}
			}
		}
		
		findBottom:
		for (int i = imageHeight - 1; i >= 0; i--) {
			for (int j = 0; j < imageWidth; j++) {
				if (b.getPixel(j, i) != 0) {
					bottom = i;
					break findBottom;
				}
			}
		}
		
		
		// Bounds are inclusive, so content in columns 3 to 7 gives width 5. With no content all
		// bounds stay 0, which gives a 1×1 crop at the top-left.
		int width = right - left + 1;
		int height = bottom - top + 1;
		return Bitmap.createBitmap(b, left, top, width, height);
	}
	
	/**
	 * Copies the contents of the source stream into the destination stream,
	 * then flushes the destination and closes both streams.
	 */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		int count;
		// Stops at end of stream. Both streams are closed even if read or write throws.
		try (in; out) {
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			out.flush();
		}
	}
	
}
