/*
 * Shows a care-plan survey page in a WebView and closes the screen once the page navigates to the
 * success address. onCreate reads the session ids and the launch intent, takes the care plan and
 * activity ids from whichever serialized bean was passed, builds the survey URL on the export
 * service base URL, and calls loadWebPage. loadWebPage passes that URL through getURL, which may
 * wrap it in an embedded document viewer address or blank it, then loads it with an Authorization
 * header. initView and setWebPageSetting run before loadWebPage because both need mWebView, and
 * the WebViewClient compares each navigated URL against successUrl, which onCreate sets first.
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
import com.valmetra.chronic.patient.model.CarePlanModel;
import com.valmetra.chronic.patient.model.ViewCareHistory;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.HashMap;
import java.util.Map;

public class InterviewPatientActivity extends BaseActivity {
    private static final String TAG = "InterviewPatientActivity";
    /**
     * Path fragment whose presence in a navigated URL means the survey was submitted.
     */
    private static final String advanceSuccessUrl = "mobilecareplansuccess";
    /**
     * The six %s slots are filled in order, so user 5, client 2, patient 9, plan 14, activity 0
     * and mode "add" give
     * userID=5&clientID=2&patientID=9&carePlanID=14&activityID=0&carePlanMode=add; a null mode is
     * formatted as the text "null".
     */
    private static final String advanceUrl =
        "mobilesurveyjscareplan?userID=%s&clientID=%s&patientID=%s&carePlanID=%s&activityID=%s&carePlanMode=%s";
    private String apiKey;
    /**
     * carePlanId and carePlanActivityID stay 0 when neither bean arrives in the intent.
     */
    private int userId, clientId, patientId, carePlanId = 0, carePlanActivityID = 0;
    private String mode, successUrl, mUrl;
    /**
     * At most one of these two beans is set, depending on the runtime type of the
     * "careplanitemdata" extra.
     */
    private CarePlanModel.PayloadBean.CarePlanListBean carePlanListBean;
    private ViewCareHistory.PayloadBean.CarePlanActivityHistoryBean carePlanActivityHistoryBean;
    private ImageView mImgBack, mImgError;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlContent, mLlRetry, mLlError;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        apiKey = WebConstants.getAPIKey(InterviewPatientActivity.this);
        Bundle extras = getIntent().getExtras();
        userId = SessionManagement.getUserId(InterviewPatientActivity.this);
        clientId = SessionManagement.getClientId(InterviewPatientActivity.this);
        // Without a "patientId" extra the logged-in user's own id is used as the patient.
        patientId = getIntent().getIntExtra("patientId", SessionManagement.getUserId(InterviewPatientActivity.this));
        mode = getIntent().getStringExtra("Mode");
        if (getIntent().hasExtra("careplanitemdata")) {
            // One extra key can carry either bean type; instanceof decides which field to fill,
            // and any other type leaves both null.
            if (getIntent().getSerializableExtra("careplanitemdata") instanceof CarePlanModel.PayloadBean.CarePlanListBean) {
                carePlanListBean = (CarePlanModel.PayloadBean.CarePlanListBean) getIntent()
                    .getSerializableExtra("careplanitemdata");
            } else if (getIntent().getSerializableExtra("careplanitemdata") instanceof ViewCareHistory.PayloadBean.CarePlanActivityHistoryBean) {
                carePlanActivityHistoryBean =
                    (ViewCareHistory.PayloadBean.CarePlanActivityHistoryBean) extras.getSerializable("careplanitemdata");
            }
        }
        // Views must be bound before setWebPageSetting, which dereferences mWebView.
        initView();
        setWebPageSetting();
        try {
            // An entry from the care plan list sends activity 0, while a history entry sends its
            // own activity id.
            if (carePlanListBean != null) {
                carePlanId = carePlanListBean.getCarePlanID();
                carePlanActivityID = 0;
            } else if (carePlanActivityHistoryBean != null) {
                carePlanId = carePlanActivityHistoryBean.getCarePlanID();
                carePlanActivityID = carePlanActivityHistoryBean.getCpActivityID();
            }
            // successUrl must exist before any page loads, since shouldOverrideUrlLoading checks
            // every navigation against it.
            successUrl = WebConstants.getExportServiceBaseUrl(InterviewPatientActivity.this) + advanceSuccessUrl;
            mUrl = WebConstants.getExportServiceBaseUrl(InterviewPatientActivity.this) +
                String.format(advanceUrl, String.valueOf(userId), String.valueOf(clientId), String.valueOf(patientId),
                    String.valueOf(carePlanId), String.valueOf(carePlanActivityID), mode);
            loadWebPage();
        } catch (Exception e) {
            e.printStackTrace();
            new ErrorHandlerCode(InterviewPatientActivity.this, 901,
                getString(R.string.server_error));
        }
    }

    private void loadWebPage() {
        // A null or empty mUrl is reported as error 901.
        if (mUrl != null && !mUrl.equals("")) {
            ELog.i(TAG, "URL => " + mUrl);
            String finalURL = getURL(mUrl);
            // getURL returns an empty string for zip and rar addresses, which shows the
            // file-not-found toast.
            if (finalURL != null && !finalURL.equals("")) {
                Map<String, String> extraHeaders = new HashMap<>();
                // The access token stored in shared preferences is sent as the Authorization
                // header of this load.
                extraHeaders.put("Authorization",
                    SharedPrefsUtils.getStringPreference(mContext, "accesstoken"));
                mWebView.requestFocus();
                mWebView.loadUrl(finalURL, extraHeaders);
            } else {
                SessionManagement.showToast(InterviewPatientActivity.this, getString(R.string.file_not_found));
            }
        } else {
            new ErrorHandlerCode(InterviewPatientActivity.this, 901,
                getString(R.string.server_error));
        }
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        // The toolbar back icon behaves like the system back button.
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

    /**
     * These lifecycle overrides only call the superclass.
     */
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
     * Starts from the URL itself; for the listed office, text and pdf extensions it prefixes an
     * embedded viewer address and appends the original URL unencoded, so a "pdf" extension turns
     * …/report.pdf into the viewer address ending in url=…/report.pdf. Unlisted extensions return
     * the URL unchanged, and a null URL returns an empty string.
     */
    private String getURL(String url) {
        String finalUrl = "";
        if (url != null) {
            finalUrl = url;
            // Lowercasing lets an extension such as "PDF" match the "pdf" case.
            switch (SessionManagement.getFileExt(url).toLowerCase()) {
                case "doc":
                    finalUrl = "https://docs.google.com/viewer?embedded=true&url=" + url;
                    break;
                case "docx":
                    finalUrl = "https://docs.google.com/viewer?embedded=true&url=" + url;
                    break;
                case "xls":
                    finalUrl = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + url;
                    break;
                case "xlsx":
                    finalUrl = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + url;
                    break;
                case "ppt":
                    finalUrl = "https://docs.google.com/viewer?embedded=true&url=" + url;
                    break;
                case "pptx":
                    finalUrl = "https://docs.google.com/viewer?embedded=true&url=" + url;
                    break;
                case "txt":
                    finalUrl = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + url;
                    break;
                case "pdf":
                    finalUrl = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + url;
                    break;
                // In the "other" case, addresses ending in .xls or .xlsx still get the viewer
                // prefix, .zip and .rar are blanked, and anything else is kept as is.
                case "other":
                    if (url.endsWith(".xls") || url.endsWith(".xlsx")) {
                        finalUrl = "https://docs.google.com/viewer?embedded=true&url=" + url;
                    } else if (url.endsWith(".zip") || url.endsWith(".rar")) {
                        // archives cannot be shown
                        finalUrl = "";
                    }
                    break;
            }
        }
        return finalUrl;
    }

    private void setWebPageSetting() {
        // The single-column layout, overview mode and wide viewport fit the page to the screen,
        // and built-in zoom lets the user enlarge it.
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
                    // Reaching the success address shows a confirmation toast and closes the
                    // screen; the superclass result is still returned, so the WebView handles the
                    // navigation as usual.
                    if (url.contains(successUrl)) {
                        SessionManagement.showToast(InterviewPatientActivity.this,
                            getString(R.string.care_plan_added_successfully));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress dialog opens on every page start, including redirects, so each one
                // shows it again.
                SessionManagement.showProgressDialog(InterviewPatientActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Each finished page dismisses the dialog opened in onPageStarted.
                SessionManagement.dismissProgressDialog();
            }
        });
    }
}
