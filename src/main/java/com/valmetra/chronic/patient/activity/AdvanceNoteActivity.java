/*
 * Shows a web-based clinical-note form for a patient in a WebView and closes once the page
 * navigates to the success address. onCreate collects the logged-in user and client ids, the
 * patient id, an optional note id from the serialized "NoteDetails" extra and the "Mode" extra. It
 * builds mUrl from the export-service base URL and advanceUrl. loadWebPage then passes that
 * address through getURL and loads it with the stored access token as an Authorization header. The
 * WebViewClient shows a progress dialog while each page loads and checks each navigation against
 * successUrl.
 */
package com.valmetra.chronic.patient.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareren.hicarelibrary.networkhandler.WebConstants;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.patient.model.NoteModel;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.HashMap;
import java.util.Map;

public class AdvanceNoteActivity extends BaseActivity {
    private static final String TAG = "AdvanceNoteActivity";
    private ImageView mImgBack;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private WebView mWebView;
    private String mUrl, apiKey, mode;
    /**
     * noteId stays 0 unless a note is passed in, so without one the URL carries noteID=0.
     */
    private int clientId, userId, patientId, noteId = 0;
    private NoteModel.PayloadBean notesListBean;
    private LinearLayout mLlContent, mLlRetry, mLlError;
    private ImageView mImgError;
    private String successUrl;

    /**
     * Filled in the order userID, clientID, patientID, noteID, mode, then appended to the
     * export-service base URL. For example, userId 5, clientId 2, patientId 9, noteId 0 and mode
     * "Add" give "mobilesurveyjsnote?userID=5&clientID=2&patientID=9&noteID=0&mode=Add". A null
     * mode is formatted as the text "null".
     */
    private static final String advanceUrl = "mobilesurveyjsnote?userID=%s&clientID=%s&patientID=%s&noteID=%s&mode=%s";
    /**
     * Any navigation whose URL contains the export base URL followed by this path counts as the
     * form being completed.
     */
    private static final String advanceSuccessUrl = "mobileclinicalnotesuccess";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        apiKey = WebConstants.getAPIKey(this);

        Bundle extras = getIntent().getExtras();
        userId = SessionManagement.getUserId(this);
        clientId = SessionManagement.getClientId(this);
        // Without a "patientId" extra, the logged-in user's own id is used as the patient.
        patientId = getIntent().getIntExtra("patientId", SessionManagement.getUserId(this));
        mode = getIntent().getStringExtra("Mode");

        if (getIntent().hasExtra("NoteDetails")) {
            notesListBean = (NoteModel.PayloadBean) getIntent().getSerializableExtra("NoteDetails");
        }

        // Views must be bound before setWebPageSetting, which uses mWebView, and both must run
        // before loadWebPage.
        initView();
        setWebPageSetting();

        try {
            if(notesListBean != null){
                noteId = notesListBean.getNoteID();
            }

            // successUrl is set before loading because the WebViewClient compares every navigation
            // against it.
            successUrl = WebConstants.getExportServiceBaseUrl(this) + advanceSuccessUrl;
            mUrl = WebConstants.getExportServiceBaseUrl(this) + String.format(advanceUrl, String.valueOf(userId), String.valueOf(clientId), String.valueOf(patientId), String.valueOf(noteId), mode);

            loadWebPage();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while building or loading the URL is reported through the shared error
            // handler as a server error.
            new ErrorHandlerCode(this, 901, getString(R.string.server_error));
        }
    }


    private void loadWebPage() {
        // A null or empty mUrl is reported as a server error instead of being loaded.
        if (mUrl != null && !mUrl.equals("")) {
            ELog.i(TAG, "URL => " + mUrl);
            String fileURL = getURL(mUrl);
            // An empty result from getURL shows the file-not-found toast instead of loading
            // anything.
            if (fileURL != null && !fileURL.equals("")) {

                Map<String, String> extraHeaders = new HashMap<>();
                // The token stored under "accesstoken" is sent as the Authorization header with
                // this loadUrl call.
                extraHeaders.put("Authorization", SharedPrefsUtils.getStringPreference(mContext, "accesstoken"));

                mWebView.requestFocus();
                mWebView.loadUrl(fileURL, extraHeaders);
            } else {
                SessionManagement.showToast(this, getString(R.string.file_not_found));
            }

        } else {
            new ErrorHandlerCode(this, 901, getString(R.string.server_error));
        }
    }

    private void initView() {
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mLlContent = (LinearLayout) findViewById(R.id.llContent);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlError = (LinearLayout) findViewById(R.id.llError);
        mWebView = (WebView) findViewById(R.id.webView);

        mTvToolbarTitle.setText(getString(R.string.clinical_note_template));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Chooses a viewer address from the lowercased extension that SessionManagement.getFileExt
     * reports. pdf, doc, docx, ppt, pptx, xls, xlsx and txt are wrapped in an external
     * embedded-viewer URL. The value "other" gets the checks below, and any other value returns
     * the URL unchanged. A null input gives an empty string.
     */
    private String getURL(String myURL) {
        String viewURL = "";
        if (myURL != null) {
            String ext = SessionManagement.getFileExt(myURL).toLowerCase();
            switch (ext) {
                case "pdf":
                    viewURL = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + myURL;
                    break;
                case "doc":
                case "docx":
                    viewURL = "https://docs.google.com/viewer?embedded=true&url=" + myURL;
                    break;
                case "ppt":
                case "pptx":
                    viewURL = "https://docs.google.com/viewer?embedded=true&url=" + myURL;
                    break;
                case "xls":
                case "xlsx":
                    viewURL = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + myURL;
                    break;
                case "txt":
                    viewURL = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + myURL;
                    break;
                case "other":
                    // archives are not shown and give an empty URL
                    if (myURL.endsWith(".xls") || myURL.endsWith(".xlsx")) {
                        viewURL = "https://docs.google.com/viewer?embedded=true&url=" + myURL;
                    } else if (!myURL.endsWith(".zip") && !myURL.endsWith(".rar")) {
                        viewURL = myURL;
                    }
                    break;
                default:
                    viewURL = myURL;
            }
        }
        return viewURL;
    }


    /**
     * Enables JavaScript and DOM storage for the page. Overview mode with a wide viewport fits the
     * page to the screen width, and built-in zoom lets the user scale it.
     */
    private void setWebPageSetting() {
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    ELog.i(TAG, "URL => " + url);
                    // compare URL
                    if (url.contains(successUrl)) {
                        SessionManagement.showToast(AdvanceNoteActivity.this, getString(R.string.note_added_successfully));
                        finish();
                        return true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A progress dialog opens on each page start and closes when that page finishes,
                // so every redirect or in-form navigation shows one.
                SessionManagement.showProgressDialog(AdvanceNoteActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                SessionManagement.dismissProgressDialog();
            }


        });


    }

}
