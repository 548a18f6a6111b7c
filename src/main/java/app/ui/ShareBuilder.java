/*
 * Builder that shares text or files through the system chooser. With only text and subject set,
 * share sends a plain-text intent at once. Otherwise an AsyncTask shows an optional loading
 * dialog, writes the content to files on a background thread, and on the main thread sends all
 * resulting content URIs in one ACTION_SEND_MULTIPLE intent with read permission granted. Resource
 * ids take precedence over bitmaps, and bitmaps take precedence over pdfs.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShareBuilder {
    private Activity activity;
    private String chooserTitle = "Share with...";
	private String text;
	private String pdfFileName;
	private int[] resIds;
	private Bitmap[] bitmaps;
	private List<String> pdfs;
	private String subject;
    private boolean showProgress = false;
	private boolean asPdf = false;

    public static ShareBuilder from(Activity activity) {
        ShareBuilder builder = new ShareBuilder();
        builder.activity = activity;
        return builder;
    }
    
    public ShareBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public ShareBuilder setChooserTitle(String chooserTitle) {
        this.chooserTitle = chooserTitle;
        return this;
    }
    
    public ShareBuilder setResIds(int... resId) {
        this.resIds = resId;
        return this;
    }

    public void share() {
        if (resIds == null && bitmaps == null && pdfs == null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            activity.startActivity(Intent.createChooser(shareIntent, chooserTitle));
            return;
        }
        // AsyncTask must be started from the main thread; onPreExecute and onPostExecute run
        // there, and doInBackground runs off it.
        new AsyncTask<Void, Void, ArrayList<Uri>>() {
            LoadingDialog loadingDialog;

            @Override
            protected ArrayList<Uri> doInBackground(Void... param) {
                File root = new File(activity.getCacheDir(), "sharedfiles");
                root.mkdirs();
                ArrayList<Uri> uris = new ArrayList<>();
                if (resIds != null) {
                    // Each resource is decoded and saved as a PNG at quality 100 under an
                    // index-based name, so files from an earlier share are overwritten. Ids that
                    // don't decode and writes that fail are skipped, so the URI list can be
                    // shorter than resIds.
                    for (int i = 0; i < resIds.length; i++) {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resIds[i]);
                            if (bitmap != null) {
                                File temp = new File(root, "shareImageRes" + i + ".png");
                                FileOutputStream fileOutputStream = new FileOutputStream(temp);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                fileOutputStream.close();
                                uris.add(FileProvider.getUriForFile(activity, BaseApplication.getFileProviderAuthority(), temp));
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (bitmaps != null) {
					// With asPdf the bitmaps become one PDF whose title page carries text. The
					// list then holds that single URI, which is null if the PDF could not be
					// written.
					if (asPdf) {
						Uri uri = PdfShareBuilder.from(activity).setFileName(pdfFileName).setTitle(text).setBitmaps(bitmaps).build();
						uris.add(uri);
						return uris;
					}
                    for (int i = 0; i < bitmaps.length; i++) {
                        try {
							Bitmap bitmap = bitmaps[i];
							if (bitmap != null) {
								File temp = new File(root, "shareImageBitmap" + i + ".png");
								FileOutputStream fileOutputStream = new FileOutputStream(temp);
								bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
								fileOutputStream.close();
								uris.add(FileProvider.getUriForFile(activity, BaseApplication.getFileProviderAuthority(), temp));
							}
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (pdfs != null) {
					root = new File(activity.getFilesDir(), "filespath");
					root.mkdirs();
					for (int i = 0; i < pdfs.size(); i++) {
						try {
							File temp = new File(root, "shareImageRes" + i + ".pdf");
							FileOutputStream fos = new FileOutputStream(temp);
							fos.close();
							uris.add(FileProvider.getUriForFile(activity, BaseApplication.getFileProviderAuthority(), temp));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
                return uris;
            }

            @Override
            protected void onPreExecute() {
                // Shown without the option to cancel and titled with the chooser title;
                // onPostExecute dismisses it after starting the chooser.
                if (showProgress) {
                    loadingDialog = LoadingDialog.from(activity).setTitle(chooserTitle).setCancelable(false).show();
                }
            }

            @Override
            protected void onPostExecute(ArrayList<Uri> uris) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
				if ((bitmaps == null || !asPdf) && (resIds != null || bitmaps != null)) {
					shareIntent.setType("image/*");
				} else if (bitmaps != null && asPdf) {
					shareIntent.setType("application/pdf");
				} else if (pdfs != null) {
					shareIntent.setType("application/pdf");
				}
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
				shareIntent.putExtra(Intent.EXTRA_TEXT, text);
				
                shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // Read permission on the content URIs goes with the intent, so the receiving app
                // can open the cache files.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                activity.startActivity(Intent.createChooser(shareIntent, chooserTitle));
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }.execute();
    }
    
    public ShareBuilder withProgress() {
        showProgress = true;
        return this;
    }
    
    public ShareBuilder setSubject(String subject) {
		this.subject = subject;
		return this;
	}
}
