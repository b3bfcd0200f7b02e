/*
 * Runs one outgoing call through the Twilio Voice SDK in a fixed order. onCreate builds the target
 * number and asks the inherited presenter for a token, then showResult connects with that token.
 * After that, the Call.Listener callbacks update the status text, log the call once it is
 * connected, and close the screen. mCall is the shared state: it is null until connect returns and
 * is set back to null when the call fails or ends. The hang-up button, the mute button and
 * onDestroy all branch on mCall.
 */
package com.valmetra.chronic.twilio;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brareren.hicarelibrary.communication.model.CallUpdateRequest;
import com.brareren.hicarelibrary.presentor.CommunicationPresenter;
import com.twilio.voice.Call;
import com.twilio.voice.CallException;
import com.twilio.voice.ConnectOptions;
import com.twilio.voice.Voice;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.twilio.model.GetTwilioAccessTokenResponse;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-app phone call, used where the device has no telephony. Extras "ContactNumberCountryCode"
 * and "ContactNumber" name the number. The access token comes from the server (request 975); the
 * call is placed with it, logged with callUpdate (830) once connected, and the screen closes when
 * the call ends or fails.
 */
public class VoiceActivity extends BaseActivity implements View.OnClickListener,
        com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView, Call.Listener {

    private static final String TAG = "VoiceActivity";
    /**
     * Request codes that route server results: results for 975 are acted on, while results for 830
     * are dropped.
     */
    private static final int REQUEST_TWILIO_TOKEN = 975;
    private static final int REQUEST_CALL_UPDATE = 830;

    private TextView mTvCallStatus, mTvMute;
    /**
     * Starts empty; with no intent extras it stays empty, without even the leading plus, and is
     * still sent as the To parameter.
     */
    private String mToNumber = "";
    /**
     * Taken from the token response and sent back in the call update.
     */
    private String mIdentity = "";
    private Call mCall;
    private CommunicationPresenter mCommunicationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Joins the code and the number after a plus, so "1" and "5550100" give "+15550100". A
            // missing extra adds nothing, so with both extras missing the result is just "+".
            mToNumber = "+" + bundle.getString("ContactNumberCountryCode", "") + bundle.getString("ContactNumber", "");
        }
        ((TextView) findViewById(R.id.tvCallNumber)).setText(mToNumber);
        mTvCallStatus = findViewById(R.id.tvCallStatus);
        mTvMute = findViewById(R.id.tvMute);
        mTvMute.setOnClickListener(this);
        findViewById(R.id.tvHangUp).setOnClickListener(this);
        // A second presenter built on the library's own Retrofit client and used only for
        // callUpdate; the token request goes through the inherited mPresenter instead.
        mCommunicationPresenter = new CommunicationPresenter(this,
                com.brareren.hicarelibrary.networkhandler.remote.RetrofitClient.getClient(this)
                        .create(com.brareren.hicarelibrary.networkhandler.remote.APIService.class), this);
        mTvCallStatus.setText(getString(R.string.call_connecting));
        // Without a connection the screen closes at once, before any token request, so no Call is
        // ever created.
        if (SessionManagement.checkConnection(this)) {
            mPresenter.getTwilioAccessToken(REQUEST_TWILIO_TOKEN, disposable, SessionManagement.getClientId(this), SessionManagement.getUserId(this));
        } else {
            SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvHangUp) {
            // Before the token arrives there is no call to end, so the button just closes the
            // screen; otherwise disconnect leads to onDisconnected, which closes it.
            if (mCall != null) {
                mCall.disconnect();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.tvMute && mCall != null) {
            mCall.mute(!mCall.isMuted());
            // The label reads the state after the toggle, so once the call is muted it offers
            // Unmute.
            mTvMute.setText(getString(mCall.isMuted() ? R.string.unmute : R.string.mute));
        }
    }

    @Override
    public void showResult(Object object, int requestCode) {
        if (requestCode == REQUEST_TWILIO_TOKEN) {
            GetTwilioAccessTokenResponse response = (GetTwilioAccessTokenResponse) object;
            // The status is compared ignoring case, and a missing payload counts as a failure even
            // when the status is good.
            if (response != null && "SUCCESS".equalsIgnoreCase(response.getStatus()) && response.getPayload() != null) {
                mIdentity = response.getPayload().getIdentity();
                Map<String, String> params = new HashMap<>();
                params.put("To", mToNumber);
                // Voice.connect returns the Call at once, before any listener callback, and
                // mToNumber travels in the connect params under "To".
                mCall = Voice.connect(this, new ConnectOptions.Builder(response.getPayload().getToken()).params(params).build(), this);
            } else {
                // Falls back to the server_error string when there is no response or no error
                // bean; the message then closes the screen through onDisplayMessage.
                String message = response != null && response.getException() != null ? response.getException().getMessage() : getString(R.string.server_error);
                onDisplayMessage(message, REQUEST_TWILIO_TOKEN, 0);
            }
        } else if (requestCode != REQUEST_CALL_UPDATE) {
            // Reached for any code other than the two above, which means call update results go
            // nowhere.
            super.showResult(object, requestCode);
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        // Only token errors are shown and close the screen; errors for other codes, such as a
        // failed call update, are ignored while the call goes on.
        if (requestCode == REQUEST_TWILIO_TOKEN) {
            SessionManagement.showToast(this, message);
            finish();
        }
    }

    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {
        // Offline errors take the same path as other errors, so they also close the screen only
        // for the token request.
        onDisplayMessage(message, requestCode, errorCode);
    }

    @Override
    public void showArrayResult(List list, int requestCode) {
    }

    @Override
    public void onRinging(Call call) {
        mTvCallStatus.setText(getString(R.string.call_ringing));
    }

    @Override
    public void onConnected(Call call) {
        mTvCallStatus.setText(getString(R.string.call_connected));
        try {
            // The ids are sent as strings. An exception thrown while starting the request is only
            // logged, so it cannot end the call.
            mCommunicationPresenter.callUpdate(REQUEST_CALL_UPDATE, disposable, String.valueOf(SessionManagement.getUserId(this)),
                    String.valueOf(SessionManagement.getClientId(this)), new CallUpdateRequest("0", mIdentity, mToNumber));
        } catch (Exception e) {
            ELog.e(TAG, "Exception in callUpdate", e);
        }
    }

    @Override
    public void onConnectFailure(Call call, CallException callException) {
        // Cleared so that onDestroy, which follows finish, does not disconnect a call that never
        // connected.
        mCall = null;
        SessionManagement.showToast(this, callException.getMessage());
        finish();
    }

    @Override
    public void onDisconnected(Call call, CallException callException) {
        // Cleared for the same reason, so onDestroy does not disconnect an already ended call.
        mCall = null;
        mTvCallStatus.setText(getString(R.string.call_ended));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Ends a live call when the screen is destroyed by other means, such as the back button.
        if (mCall != null) {
            mCall.disconnect();
        }
        super.onDestroy();
    }
}
