/*
 * Loads one address from the launch intent into a WebView with a toolbar title, in the same steps
 * as WebViewActivity but on a plain AppCompatActivity. onCreate reads "title" and "url", binds
 * views and sets up the WebView and its client before loading. The first load here sends no
 * header. Only links followed on the same host, compared ignoring case, get the Authorization
 * header from the stored access token. getURL swaps pdf, office and text links for docs.google.com
 * viewer addresses, and a zip or rar link ends in a file-not-found toast.
 */
package com.brareren.hicarelibrary.common.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewActivity1 extends AppCompatActivity {
    private static final String TAG = "WebViewActivity1";

    private ImageView mImgBack, mImgError;
    private LinearLayout mLlContent, mLlError, mLlRetry;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private WebView mWebView;

    /**
     * mUrl stays null without a "url" extra. title becomes null when extras exist but lack
     * "title", which onStart guards against.
     */
    private String mUrl, title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        Bundle extras = getIntent().getExtras();
        if(extras != null){
            title = extras.getString("title");
            mUrl = extras.getString("url");
        }

        initView();

        setWebPageSetting();

        loadWebPage();

    }

    /**
     * A missing or empty address goes to ErrorHandlerCode with 901 and the server-error text.
     * Otherwise getURL's result is loaded with no extra headers, and an empty result shows the
     * toast instead.
     */
    private void loadWebPage() {

        if (mUrl != null && !mUrl.equals("")) {
            ELog.i(TAG, "URL => " + mUrl);
            String webUrl = getURL(mUrl);
            if (webUrl != null && !webUrl.equals("")) {
                mWebView.requestFocus();
                mWebView.loadUrl(webUrl);
            } else {
                SessionManagement.showToast(this, getString(R.string.file_not_found));
            }

        } else {
            new ErrorHandlerCode(this, 901, getString(R.string.server_error));
        }
    }

    /**
     * Has to run before setWebPageSetting and loadWebPage, which use mWebView.
     */
    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mLlContent = findViewById(R.id.llContent);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);
        mWebView = findViewById(R.id.webView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (title != null) {
            mTvToolbarTitle.setText(title);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private String getURL(String url) {
        if (url != null) {
            String fileExt = SessionManagement.getFileExt(url);
            String encodedUrl = Uri.encode(url);
            switch (fileExt.toLowerCase()) {
                case "pdf":
                    url = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + encodedUrl;
                    break;
                case "doc":
                    url = "https://docs.google.com/viewer?embedded=true&url=" + encodedUrl;
                    break;
                case "ppt":
                    url = "https://docs.google.com/viewer?embedded=true&url=" + encodedUrl;
                    break;
                case "txt":
                    url = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + encodedUrl;
                    break;
                case "xls":
                    url = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + encodedUrl;
                    break;
                case "xlsx":
                    url = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + encodedUrl;
                    break;
                case "docx":
                    url = "https://docs.google.com/viewer?embedded=true&url=" + encodedUrl;
                    break;
                case "pptx":
                    url = "https://docs.google.com/viewer?embedded=true&url=" + encodedUrl;
                    break;
                // Only taken when getFileExt returns "other". The case-sensitive xls and xlsx
                // endings get the viewer, zip and rar become "" so loadWebPage shows the toast,
                // and other links pass through unchanged.
                case "other":
                    if (url.endsWith(".xls") || url.endsWith(".xlsx")) {
                        url = "https://docs.google.com/viewer?embedded=true&url=" + encodedUrl;
                    } else if (url.endsWith(".zip") || url.endsWith(".rar")) {
                        // Zip or Rar files cannot be previewed
                        url = "";
                    }
                    break;
            }
        } else {
            url = "";
        }
        return url;
    }

    private void setWebPageSetting() {

        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);

        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        // The token is read once, with this activity as context, when the client is installed, so
        // later token changes do not reach followed links.
        final Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Authorization", SharedPrefsUtils.getStringPreference(this, "accesstoken"));

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The hosts are compared ignoring case, so "Host" matches "host". Same-host links
                // get the header and others are loaded plainly. Returning true keeps the WebView
                // from loading the link a second time.
                String host = Uri.parse(url).getHost();
                if (host != null && mUrl != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                    view.loadUrl(url, extraHeaders);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A progress dialog covers each load from its start until onPageFinished dismisses
                // it.
                SessionManagement.showProgressDialog(WebViewActivity1.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                SessionManagement.dismissProgressDialog();
            }
        });
    }

}
