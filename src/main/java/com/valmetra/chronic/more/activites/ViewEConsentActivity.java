/*
 * Shows an e-consent form in a WebView and reports back when signing ends. onCreate reads the ids
 * from the intent extras and calls setData, which shows a progress dialog and asks the presenter
 * for the form URL. The reply arrives in showResult, which checks it and passes the redirect URL
 * to loadConsentForm. That method sets up the WebView, clears cookies and loads the page with an
 * Authorization header. Its WebViewClient watches each navigation, posts an UpdateSign event on
 * the global bus when signing completes or a login page appears, and then closes the screen.
 */
package com.valmetra.chronic.more.activites;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;
import com.valmetra.chronic.more.model.ConsentUrlModel;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ViewEConsentActivity extends BaseActivity implements IResultView {

    private final String TAG = ViewEConsentActivity.class.getSimpleName();

    private WebView webView;
    /**
     * All five default to 0 when the extra is missing, and stay 0 if the intent has no extras at
     * all. Four are sent with the URL request; uniqueId is only echoed back in the UpdateSign
     * event.
     */
    private int userId, clientId, econsentID, orgnodeid, uniqueId;
    private ConsentUrlModel eConsentResponse;
    private ProgressDialog mProgressDialog;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_econsent);

        webView = findViewById(R.id.webview);
        progress = findViewById(R.id.progress);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            userId = bundle.getInt("UserId", 0);
            clientId = bundle.getInt("ClientId", 0);
            econsentID = bundle.getInt("econsentID", 0);
            uniqueId = bundle.getInt("uniqueId",0);
            orgnodeid = bundle.getInt("orgnodeid",0);
        }

        // Only the network request starts here; the WebView stays unconfigured until showResult
        // receives a usable URL.
        setData();
    }

    private void loadConsentForm(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.2; nl-nl; Desire_A8181 Build/FRF91) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 Mobile Safari/533.1");
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Sets up cookie syncing, then removes all stored cookies, so the page does not start with
        // cookies from an earlier session. The null callback means the removal is not awaited.
        CookieSyncManager.createInstance(this);
        clearCookies();

        Map<String, String> headers = new HashMap<>();
        // The token stored under "accesstoken" goes in as the header value. WebView sends these
        // headers only with this initial loadUrl request, not with later navigations inside the
        // page.
        headers.put("Authorization", SharedPrefsUtils.getStringPreference(ViewEConsentActivity.this, "accesstoken"));

        // With a null or empty URL nothing is loaded, so onPageFinished never runs and the
        // progress bar stays visible.
        if (url != null && !url.equals(""))
            webView.loadUrl(url,headers);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
                super.onReceivedClientCertRequest(view, request);
            }

            @Override
            public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                super.onFormResubmission(view, dontResend, resend);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The framework's default for this overload hands the URL string to the String
                // overload below, so the signing checks still run on newer API levels.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs for every finished page, redirects included, so the bar hides after the
                // first page that completes.
                progress.setVisibility(View.GONE);

                super.onPageFinished(view, url);
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                return super.onRenderProcessGone(view, detail);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Plain substring checks, with "signing_complete" tested first. The completion
                // event carries uniqueId, while the login case posts -1 so subscribers can tell
                // the two outcomes apart.
                if (url.contains("signing_complete"))
                {
                    Events.UpdateSign mMessage_updateSign = new Events.UpdateSign(uniqueId);
                    GlobalBus.getBus().post(mMessage_updateSign);
                    finish();
                }
                else if (url.contains("/login"))
                {

                    Events.UpdateSign mMessage_updateSign = new Events.UpdateSign(-1);
                    GlobalBus.getBus().post(mMessage_updateSign);
                    finish();
                }

                // Returns the default false even after finish(), so the WebView still goes on
                // loading the matched URL while the activity closes.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) { }
        });
    }

    protected void clearCookies()
    {
        CookieManager.getInstance().removeAllCookies(null);
    }

    private void setData() {
        // The dialog is dismissed in showResult, onDisplayMessage, showArrayResult or onStop,
        // whichever runs first.
        SessionManagement.showProgressDialog(ViewEConsentActivity.this);
        mPresenter.getEConsentURL(Constants.ApiRequestCode.GET_ECONSENT_FORM_URL, disposable, clientId, userId, econsentID, orgnodeid);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Dismissing on stop keeps the dialog from outliving the visible screen when the reply has
        // not arrived yet.
        SessionManagement.dismissProgressDialog();
    }

    public void openDrawer(View v)
    {
        // Despite its name it only goes back; the View argument is ignored.
        onBackPressed();
    }

    @Override
    public void showResult(Object response, int networkRequestType) {
        SessionManagement.dismissProgressDialog();

        if (networkRequestType == Constants.ApiRequestCode.GET_ECONSENT_FORM_URL) {
            try {
                eConsentResponse = ((ConsentUrlModel) response);

                // Any missing piece (response, payload or redirect URL) or a status other than
                // "SUCCESS" ends with a toast and closes the screen instead of showing an empty
                // page.
                if (eConsentResponse == null || eConsentResponse.getPayload() == null || eConsentResponse.getPayload().getRedirectUrl() == null || !eConsentResponse.getStatus().equalsIgnoreCase("SUCCESS")) {

                    SessionManagement.showToast(ViewEConsentActivity.this, getString(R.string.server_error));
                    finish();
                }
                else {

                    loadConsentForm(eConsentResponse.getPayload().getRedirectUrl());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Replies for other request codes go to BaseActivity's handling.
            super.showResult(response, networkRequestType);
        }
    }

    @Override
    public void onDisplayMessage(String message, int networkRequestType, int errorCode) {

        SessionManagement.dismissProgressDialog();

        if (networkRequestType == Constants.ApiRequestCode.GET_ECONSENT_FORM_URL) {
            try {
                // Passes the error code and message to ErrorHandlerCode, then closes the screen,
                // so a failed URL request never leaves an empty WebView open.
                ErrorHandlerCode errorHandlerCode = new ErrorHandlerCode(ViewEConsentActivity.this, errorCode, message);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showArrayResult(List result, int networkRequestType) {
        SessionManagement.dismissProgressDialog();
    }

    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) { }

    @Override
    public void onNoInternet(String message, int networkRequestType, int statusCode) { }
}
