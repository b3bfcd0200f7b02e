/*
 * Shows one attachment handed over in the launch intent, either as a scaled image or as a page in
 * a WebView. onCreate takes the first element of the serialized list extra as the attachment. When
 * its link is non-empty, onStart starts ViewFileOperation, which checks the link off the main
 * thread with an HTTP HEAD request through exists, and onStop cancels that task. If the check
 * passes, onPostExecute asks getURL for a display address. It sends jpg and png endings to Picasso
 * and all others to displayWebPage, and an empty address or a failed check ends in a
 * file-not-found toast.
 */
package com.brareren.hicarelibrary.common;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.communication.model.Attachment;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.squareup.picasso.Picasso;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class OpenAttachmentActivity extends BaseActivity {

    private final String TAG = "OpenAttachmentActivity";
    private WebView webview; //Webview variable for loading pages to

    /**
     * Set once in onCreate and read by onStart, the background task, getURL and displayWebPage. It
     * stays null when the extra is absent, and then onStart starts no task.
     */
    private Attachment myAttachmentModel;
    private ImageView img_attachment;

    private ViewFileOperation viewFileOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_attachment);

        webview = findViewById(R.id.webview);
        img_attachment = findViewById(R.id.img_attachment);

        Bundle extras = getIntent().getExtras();
        // The extra must be a list whose first element is an Attachment. An empty list throws at
        // get(0), and any other element type throws ClassCastException; neither is caught here.
        if (extras != null && extras.getSerializable("myAttachmentModel") != null) {
            myAttachmentModel = (Attachment) ((ArrayList<?>) Objects.requireNonNull(extras.getSerializable("myAttachmentModel"))).get(0);
        }


    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so after onStop has cancelled an earlier check, a fresh one is made
        // when the activity comes back.
        if (myAttachmentModel != null && myAttachmentModel.getAttachmentLink() != null && !myAttachmentModel.getAttachmentLink().equals("")) {
            viewFileOperation = new ViewFileOperation();
            viewFileOperation.execute();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (viewFileOperation != null) {
            // cancel(true) may interrupt the blocking HEAD request, and a cancelled AsyncTask
            // skips onPostExecute, so no view is touched after the activity stops. The field is
            // cleared so the next onStart builds a new task, because an AsyncTask instance can
            // execute only once.
            viewFileOperation.cancel(true);
            viewFileOperation = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private class ViewFileOperation extends AsyncTask<String, Void, Void> {

        /**
         * Written on the worker thread in doInBackground and read on the main thread in
         * onPostExecute. It stays false when the check throws, which leads to the toast.
         */
        boolean exist = false;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Void doInBackground(String... voids) {
            try {
                exist = exists(myAttachmentModel.getAttachmentLink());
            } catch (Exception e) {
                ELog.d(TAG, "doInBackground: " + e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                if (exist) {
                    // The image or web view choice rests on the end of the address getURL returns.
                    // With extension "jpg" and link ".../a.JPG", the link comes back unchanged
                    // and, lower-cased, ends in "jpg", so Picasso shows it. With extension "pdf",
                    // a viewer address comes back and goes to the WebView.
                    String doc_url = getURL(myAttachmentModel);
                    if (doc_url != null && !doc_url.equals("")) {
                        if (doc_url.toLowerCase().endsWith("jpg") || doc_url.toLowerCase().endsWith("png")) {
                            img_attachment.setVisibility(View.VISIBLE);
                            webview.setVisibility(View.GONE);
                            // Picasso fetches and decodes off the main thread, then scales and
                            // centre-crops the image to 500 by 500 pixels.
                            Picasso.get()
                                    .load(myAttachmentModel.getAttachmentLink())
                                    .resize(500, 500).centerCrop().into(img_attachment);
                        } else {
                            webview.setVisibility(View.VISIBLE);
                            displayWebPage(doc_url);
                        }
                    } else {
                        SessionManagement.showToast(OpenAttachmentActivity.this, getString(R.string.file_not_found));
                    }
                } else {
                    SessionManagement.showToast(OpenAttachmentActivity.this, getString(R.string.file_not_found));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Display Web Page on WebView
     **/
    private void displayWebPage(String page_url) {
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);

        Map<String, String> headerMap = new HashMap<>();
        if (page_url.equals(myAttachmentModel.getAttachmentLink())) {
            headerMap.put("Authorization", SharedPrefsUtils.getStringPreference(mContext, "accesstoken"));
        }
        webview.loadUrl(page_url, headerMap);
    }

    /**
     * WebViewClient that hands plain http links to an external app
     **/
    private class DisPlayWebPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && url.startsWith("http://")) {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * Returns true when a HEAD request, following redirects, answers 200 or 999. Any exception,
     * from a malformed address to a network error, is printed and gives false. It blocks on the
     * network, which Android forbids on the main thread, so here it is called from doInBackground.
     */
    public boolean exists(String URLName) {
        try {
            HttpURLConnection con =
                    (HttpURLConnection) new URL(URLName).openConnection();
            con.setInstanceFollowRedirects(true);
            con.setRequestMethod("HEAD");
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK || con.getResponseCode() == 999);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Maps the lower-cased extension name to the address to display and returns "" when the link
     * is null. The extension name must be non-null, or toLowerCase throws, and onPostExecute's
     * catch absorbs that.
     */
    private String getURL(Attachment inBox) {
        String fileUrl = "";
        if (inBox.getAttachmentLink() != null) {
            switch (inBox.getExtensionName().toLowerCase()) {

                // Display in webview
                case "pdf":
                    fileUrl = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(inBox.getAttachmentLink());
                    break;
                case "jpg":
                    fileUrl = inBox.getAttachmentLink();
                    break;
                case "png":
                    fileUrl = inBox.getAttachmentLink();
                    break;
                case "url":
                    fileUrl = inBox.getAttachmentLink();
                    break;
                case "video":
                    fileUrl = inBox.getAttachmentLink();
                    break;
                case "xls":
                    fileUrl = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(inBox.getAttachmentLink());
                    break;
                case "xlsx":
                    fileUrl = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(inBox.getAttachmentLink());
                    break;
                case "doc":
                    fileUrl = "https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(inBox.getAttachmentLink());
                    break;
                case "docx":
                    fileUrl = "https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(inBox.getAttachmentLink());
                    break;
                case "ppt":
                    fileUrl = "https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(inBox.getAttachmentLink());
                    break;
                case "pptx":
                    fileUrl = "https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(inBox.getAttachmentLink());
                    break;
                case "txt":
                    fileUrl = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(inBox.getAttachmentLink());
                    break;
                // These endsWith checks are case-sensitive, so ".XLS" falls through to the raw
                // link. Zip and rar leave the result "", which onPostExecute turns into the
                // file-not-found toast.
                case "other":
                    if (inBox.getAttachmentLink().endsWith(".xls") || inBox.getAttachmentLink().endsWith(".xlsx")) {
                        fileUrl = "https://docs.google.com/viewer?embedded=true&url=" + Uri.encode(inBox.getAttachmentLink());
                    } else if (inBox.getAttachmentLink().endsWith(".zip") || inBox.getAttachmentLink().endsWith(".rar")) {
                        // Zip or Rar files cannot be previewed
                    } else {
                        fileUrl = inBox.getAttachmentLink();
                    }
                    break;
                // Any unlisted extension gets the raw link, which displayWebPage then loads with
                // the Authorization header.
                default:
                    fileUrl = inBox.getAttachmentLink();
                    break;
            }
        }
        return fileUrl;
    }
}
