/*
 * Shows a survey page in a WebView for the signed-in user and a patient, and closes itself once
 * the page navigates to the survey success address. onCreate reads the user id, the patient id and
 * the survey bean from the intent, binds the views, configures the WebView and its client, then
 * builds the survey URL from the export service base URL and loads it with an Authorization
 * header. setWebPageSetting must run after initView because it uses mWebView, and successUrl must
 * be set before any navigation reaches the client. On success the client shows a toast, posts
 * Events.UpdateSurveyList with the survey id on GlobalBus and finishes the activity.
 */
package com.valmetra.chronic.more.activites;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareren.hicarelibrary.common.enums.Language;
import com.brareren.hicarelibrary.networkhandler.WebConstants;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;
import com.valmetra.chronic.more.model.MySurveyListModel;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.HashMap;
import java.util.Map;

public class AdvanceSurveyActivity extends BaseActivity
{
    private static final String TAG = AdvanceSurveyActivity.class.getSimpleName();

    private WebView mWebView;
    private MySurveyListModel.PayloadBean.SurveyListBean mSurveyData;
    private LinearLayout mLlContent;
    private TextView mTvToolbarTitle;
    private ImageView mImgBack, mImgError;
    private LinearLayout mLlRetry, mLlError;
    private TextView mTvErrorMessage, mTvErrorDetails;

    //Input Parameter
    private int patientId;
    private int userId;
    private String apiKey;

    //Service Url
    private static final String advanceSurveyUrl = "mobilesurvey?userID=%s&patientID=%s&surveyID=%s&userSurveyLogID=%s&lang=%s";
    /**
     * Any page URL containing the base URL plus this path counts as a submitted survey.
     */
    private static final String advanceSurveySuccessUrl = "mobilesurveysuccess";

    private String mUrl ;
    private String successUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        apiKey = WebConstants.getAPIKey(this);

        Bundle extras = getIntent().getExtras();
        userId = SessionManagement.getUserId(this);
        // When the caller passes no patientId, the survey is opened for the user's own id.
        patientId = getIntent().getIntExtra("patientId", userId);

        // Without this extra mSurveyData stays null, so the URL build below throws and the catch
        // reports error 901.
        if(getIntent().hasExtra("surveydata"))
        {
            mSurveyData = (MySurveyListModel.PayloadBean.SurveyListBean)getIntent().getSerializableExtra("surveydata");
        }

        initView();

        setWebPageSetting();

        try
        {
            // Set before loadWebPage so the WebViewClient has a value to compare each navigation
            // against.
            successUrl = WebConstants.getExportServiceBaseUrl(this) + advanceSurveySuccessUrl;

            mUrl = WebConstants.getExportServiceBaseUrl(this) + String.format(advanceSurveyUrl, userId, patientId ,
                    mSurveyData.getSurveyID(), mSurveyData.getUserSurveyLogID(), Language.getLanguageCode(SharedPrefsUtils.getStringPreference(this, "lang")));

            loadWebPage();

        }
        catch (Exception e)
        {
            e.printStackTrace();
            new ErrorHandlerCode(this, 901, getString(R.string.server_error));
        }
    }

    private void loadWebPage()
    {
        if(mUrl != null && !mUrl.equals(""))
        {
            ELog.i(TAG, "URL => " + mUrl);

            // The survey URL normally has no document extension, so getURL returns it unchanged;
            // an empty result only comes from the archive branch.
            String urlStr = getURL(mUrl);

            if(urlStr != null && !urlStr.equals("")) //Check the resolved Url
            {
                Map<String, String> extraHeaders = new HashMap<>();
                // The access token is attached as a header to this first request.
                extraHeaders.put("Authorization", SharedPrefsUtils.getStringPreference(this, "accesstoken"));

                mWebView.requestFocus();
                mWebView.loadUrl(urlStr, extraHeaders);
            }
            else
            {
                SessionManagement.showToast(this, getString(R.string.file_not_found));
            }
        }
        else
        {
            new ErrorHandlerCode(this, 901, getString(R.string.server_error));
        }
    }

    private void initView()
    {
        //Header
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);

        //Container
        mLlContent = (LinearLayout) findViewById(R.id.llContent);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlError = (LinearLayout) findViewById(R.id.llError);

        mWebView = (WebView) findViewById(R.id.webView);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // Runs each time the activity becomes visible, so the toolbar keeps the survey name; a
        // missing bean or name leaves the layout's title.
        if(mSurveyData != null && mSurveyData.getName() != null)
        {
            mTvToolbarTitle.setText(mSurveyData.getName());
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    //Get Url Based on file type
    private String getURL(String pURL)
    {
        String webUrl = "";

        if (pURL != null)
        {
            webUrl = pURL;
            String fileExt = SessionManagement.getFileExt(pURL).toLowerCase();

            switch (fileExt)
            {
                case "pdf":
                {
                    webUrl = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + pURL;
                    break;
                }

                case "ppt":
                case "doc":
                {
                    webUrl = "https://docs.google.com/viewer?embedded=true&url=" + pURL;
                    break;
                }

                case "pptx":
                case "docx":
                {
                    webUrl = "https://docs.google.com/viewer?embedded=true&url=" + pURL;
                    break;
                }

                case "txt":
                {
                    webUrl = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + pURL;
                    break;
                }

                case "xls":
                case "xlsx":
                {
                    webUrl = "https://docs.google.com/viewerng/viewer?embedded=true&url=" + pURL;
                    break;
                }

                case "other":
                {
                   // Within the "other" case only .xls and .xlsx suffixes are wrapped; other URLs
                   // stay as they are.
                   if(pURL.endsWith(".xls") || pURL.endsWith(".xlsx"))
                   {
                       pURL = "https://docs.google.com/viewer?embedded=true&url=" + pURL;
                       webUrl = pURL;
                   }
                   else if(pURL.endsWith(".zip") || pURL.endsWith(".rar"))
                   {
                       //Archives cannot be shown in the WebView
                       webUrl = "";
                   }
                    break;
                }
            }
        }

        return webUrl;
    }

    private void setWebPageSetting()
    {
        //WebView Setting
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The survey page needs JavaScript and DOM storage to run its form.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                try
                {
                    ELog.i(TAG, "URL => " + url);

                    // A contains test also matches the success path when it carries query
                    // parameters.
                    if(url.contains(successUrl))
                    {
                        SessionManagement.showToast(AdvanceSurveyActivity.this, getString(R.string.survey_submitted_successfully));

                        // Subscribers on GlobalBus receive the submitted survey's id so they can
                        // refresh their list before this screen closes.
                        Events.UpdateSurveyList updateSurveyList = new Events.UpdateSurveyList(mSurveyData.getSurveyID());
                        GlobalBus.getBus().post(updateSurveyList);
                        AdvanceSurveyActivity.this.finish();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The base client returns false, so the WebView still loads the URL itself; on
                // success the activity is already finishing.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown on every page start, including redirects, and dismissed in onPageFinished.
                SessionManagement.showProgressDialog(AdvanceSurveyActivity.this);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                SessionManagement.dismissProgressDialog();
            }
        });
    }
}
