/*
 * Handles a deep link that starts a video consultation. On each resume it reads the intent's URI,
 * and when the path contains "/joininapp" and a user session exists, it routes on the "library"
 * query parameter. For "chime" and "zoom" it asks the presenter for an instance token using the
 * "room" parameter, and showResult later opens MeetingActivity or ZoomVideoActivity from the
 * response payload. Any other value goes straight to InstantVideoConsultationActivity with the
 * host, token, name and room taken from the URI. Failures show a toast through onDisplayMessage or
 * onNoInternet, which also close the screen.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.chime.activity.MeetingActivity;
import com.brareren.hicarelibrary.chime.data.JoinMeetingResponse;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.schedule.callback.Logger;
import com.brareren.hicarelibrary.schedule.model.ChimeMeetingDetails;
import com.brareren.hicarelibrary.schedule.model.InstantConsultationResponse;
import com.brareren.hicarelibrary.schedule.model.ZoomVideoDetails;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.zoom.activity.ZoomVideoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as a short-lived routing screen: each branch either starts another activity and finishes,
 * or waits for the token reply before finishing.
 */
public class InstantVideoConsultationMainActivity extends BaseActivity {
    private ImageView imgBack;

    /**
     * Shared singleton logger obtained once per activity instance.
     */
    private final Logger mLogger = Logger.getInstance();
    /**
     * Holds the raw "library" query value; loadParameters sets it to "" when the parameter is
     * absent, so the equalsIgnoreCase checks never run on null.
     */
    private String library = "";
    public static final String TAG = "InstantVideoConsultationMainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_video_consultation_main);
            // Only logs each query parameter name and value for diagnosis; routing itself happens
            // in loadParameters from onResume.
            if (getIntent().getData() != null) {
                Uri data = getIntent().getData();
                List<String> params = new ArrayList<>(data.getQueryParameterNames());
                for (int i = 0; i < params.size(); i++) {
                    ELog.i("MyApp", "host = " + params.get(i) + " ===> " + data.getQueryParameter(params.get(i)));
                }
                if (data != null) {
                    getIntent().getDataString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Routing runs on every resume, not just once. The chime and zoom branches stay open until
        // showResult arrives, so a second resume before the reply sends the token request again.
        loadParameters();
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
     * List results are not used by this screen, so the override is empty.
     */
    @Override
    public void showArrayResult(List object, int callAPIId) {
    }

    private void loadParameters() {
        try {
            Uri data = getIntent().getData();
            // Matching uses contains, so a path such as "/app/joininapp" also qualifies. A URI
            // with no path, or any other path, leaves the screen open with nothing started.
            if (data != null && data.getPath() != null && data.getPath().contains("/joininapp")) {
                ELog.e(TAG, getString(R.string.deep_link));
                // Null user data means no logged-in session, which leads to the login_required
                // toast and finish in the else branch.
                if (SessionManagement.getUserData(this) != null) {
                    library = data.getQueryParameter("library");
                    library = library != null ? library : "";
                    // Matching ignores case, so "Chime" and "CHIME" take this branch too.
                    if (library.equalsIgnoreCase("chime")) {
                        // The request carries GET_INSTANCE_TOKEN so showResult can recognise the
                        // reply. Without a connection the screen closes at once with a toast.
                        if (SessionManagement.checkConnection(this))
                            mGlobalPresenter.getInstanceTokenForPatient(data.getQueryParameter("room"), ApiRequestCode.GET_INSTANCE_TOKEN, disposable);
                        else {
                            SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
                            finish();
                        }
                    } else if (library.equalsIgnoreCase("zoom")) {
                        // Sends the same request as the chime branch. Which library is actually
                        // joined is decided by the payload in showResult, not by this query
                        // parameter.
                        if (SessionManagement.checkConnection(this))
                            mGlobalPresenter.getInstanceTokenForPatient(data.getQueryParameter("room"), ApiRequestCode.GET_INSTANCE_TOKEN, disposable);
                        else {
                            SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
                            finish();
                        }
                    } else if (library.equalsIgnoreCase("vidyo2")) {
                        // The vidyo2 launch is the only one that also passes "roomkey". patientId
                        // is fixed at 0 and calendarEventId is empty because a deep link carries
                        // neither.
                        startActivity(new Intent(this, InstantVideoConsultationActivity.class)
                                .putExtra("vidyoHost", data.getQueryParameter("host"))
                                .putExtra("vidyoToken", data.getQueryParameter("token"))
                                .putExtra("displayName", data.getQueryParameter("name"))
                                .putExtra("patientId", 0)
                                .putExtra("clientId", SessionManagement.getClientId(this))
                                .putExtra("calendarEventId", "")
                                .putExtra("videoLibraryName", library)
                                .putExtra("roomKey", data.getQueryParameter("roomkey"))
                                .putExtra("roomName", data.getQueryParameter("room")));
                        finish();
                    } else {
                        // Catches every other value, including "" when the library parameter is
                        // missing. It passes the same extras as vidyo2 except roomKey.
                        startActivity(new Intent(this, InstantVideoConsultationActivity.class)
                                .putExtra("vidyoHost", data.getQueryParameter("host"))
                                .putExtra("vidyoToken", data.getQueryParameter("token"))
                                .putExtra("displayName", data.getQueryParameter("name"))
                                .putExtra("patientId", 0)
                                .putExtra("clientId", SessionManagement.getClientId(this))
                                .putExtra("calendarEventId", "")
                                .putExtra("videoLibraryName", library)
                                .putExtra("roomName", data.getQueryParameter("room")));
                        finish();
                    }
                } else {
                    SessionManagement.showToast(this, getString(R.string.login_required));
                    finish();
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged. The activity is not finished, so it stays on screen.
            ELog.e(TAG, "Exception in loadParameters", e);
        }
    }

    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorCode) {
        // Used both for API errors and for failures that showResult detects itself. It always
        // closes the screen after the toast.
        SessionManagement.showToast(this, message);
        finish();
    }

    @Override
    public void onNoInternet(String message, int callAPIId, int errorCode) {
        SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
        finish();
    }

    @Override
    public void showResult(Object object, int callAPIId) {
        // Replies for other request codes are passed to BaseActivity's handling.
        if (callAPIId == ApiRequestCode.GET_INSTANCE_TOKEN) {
            InstantConsultationResponse instantConsultationResponse = (InstantConsultationResponse) object;
            if (instantConsultationResponse != null && instantConsultationResponse.getPayload() != null && instantConsultationResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                // The payload's library decides the route. For example, a link with library=zoom
                // whose payload says "chime" opens a Chime meeting.
                if (instantConsultationResponse.getPayload().getLibrary().equalsIgnoreCase("chime")) {
                    joinChimeVideo(instantConsultationResponse.getPayload().getInstantConsult().getInstantConsultID(), instantConsultationResponse.getPayload().getChimeMeetingDetails());
                    finish();
                } else if (instantConsultationResponse.getPayload().getLibrary().equalsIgnoreCase("zoom")) {
                    joinZoomVideo(instantConsultationResponse.getPayload().getInstantConsult().getInstantConsultID(), instantConsultationResponse.getPayload().getZoomVideoDetails());
                    finish();
                } else {
                    // A payload library that is neither chime nor zoom is reported as
                    // server_error, which then closes the screen.
                    onDisplayMessage(getString(R.string.server_error), callAPIId, 0);
                }
            } else if (instantConsultationResponse != null && instantConsultationResponse.getException() != null && instantConsultationResponse.getException().getMessage() != null) {
                onDisplayMessage(instantConsultationResponse.getException().getMessage(), callAPIId, instantConsultationResponse.getException().getCode());
            } else {
                onDisplayMessage(getString(R.string.server_error), callAPIId, 0);
            }
        } else {
            super.showResult(object, callAPIId);
        }
    }

    private void joinChimeVideo(int instantConsultId, ChimeMeetingDetails chimeMeetingDetails) {
        try {
            // Infrastructure turns the meeting details into a join response. A null result shows a
            // server_error toast instead of starting the meeting.
            JoinMeetingResponse joinMeetingResponse = Infrastructure.getJoinMeetingInfo(chimeMeetingDetails);
            if (joinMeetingResponse != null) {

                Bundle arguments = new Bundle();
                Intent intent = new Intent(mContext, MeetingActivity.class);

                // The response is serialised to JSON with Gson so the whole object travels as one
                // Bundle string under MEETING_RESPONSE.
                String joinResponseString = new Gson().toJson(joinMeetingResponse);
                arguments.putString("MEETING_RESPONSE", joinResponseString);
                arguments.putString("MEETING_ID", chimeMeetingDetails.getMeetingID());
                arguments.putInt("conferenceId", instantConsultId);
                // NAME carries the attendee id from the meeting details, not a display name.
                arguments.putString("NAME", chimeMeetingDetails.getAttendee().getAttendeeId());

                intent.putExtras(arguments);
                startActivity(intent);

            } else {
                SessionManagement.showToast(mContext, getString(R.string.server_error));
            }
        } catch (Exception e) {
            // On any failure the user sees server_error; showResult still finishes this activity
            // afterwards.
            e.printStackTrace();
            SessionManagement.showToast(mContext, getString(R.string.server_error));
        }
    }

    private void joinZoomVideo(int instantConsultId, ZoomVideoDetails zoomVideoDetails) {
        try {
            Intent intent = new Intent(mContext, ZoomVideoActivity.class);
            intent.putExtra("conferenceId", instantConsultId);
            // The details object goes straight into the extras, so its class must be Parcelable or
            // Serializable for this putExtra overload to compile.
            intent.putExtra("zoomVideoDetails", zoomVideoDetails);
            startActivity(intent);
        } catch (Exception e) {
            // Failures here are only printed with no toast, and showResult still closes the
            // screen.
            e.printStackTrace();
        }
    }



}
