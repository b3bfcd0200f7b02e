/*
 * Broadcast receiver that turns connectivity changes into network-status events and carries a
 * chain for sending stored draft messages to the server. onReceive handles only the connectivity
 * action, posting the status as a sticky event on the app bus and as a plain event on the library
 * bus. The draft chain takes the first stored draft with upload status 0, uploads its local files,
 * merges the returned URLs with any already-remote ones, sends the draft, deletes it on success
 * and repeats. initView builds the service, presenter and database helper that the chain needs, so
 * it must run before the chain.
 */
package com.valmetra.chronic.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.communication.model.SaveDraft;
import com.brareren.hicarelibrary.communication.model.UploadFileResponse;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.database.SmailDraftBean;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.networkhandler.remote.ProgressRequestBody;
import com.brareren.hicarelibrary.networkhandler.remote.RetrofitClient;
import com.brareren.hicarelibrary.presentor.CommunicationPresenter;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class ConnectivityChangeReceiver extends BroadcastReceiver implements IResultView, ProgressRequestBody.UploadCallbacks {
    private final String TAG = ConnectivityChangeReceiver.class.getSimpleName();
    /**
     * Receives every presenter request made by the draft chain.
     */
    public CompositeDisposable disposable;
    public static APIService apiService;
    public CommunicationPresenter mConnectPresentor;
    private DatabaseHelper databaseHelper;
    /**
     * The draft's final file URLs: already-remote entries gathered during the scan, then the URLs
     * returned by the upload; reset for each draft.
     */
    private ArrayList<String> mUploadFileUrlList;
    private Context mContext;
    /**
     * The files array sent in the draft body; cleared for each draft and filled from
     * mUploadFileUrlList before saveDraft.
     */
    private JsonArray jsonArrayupload = new JsonArray();
    /**
     * Id of the draft in flight, linking the upload, send and delete steps across the asynchronous
     * callbacks.
     */
    private int draftID = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Stored for the presenter callbacks, which receive no context.
        mContext = context;
        try {
            String action = intent.getAction();
            boolean isInternetAvailable;
            // Other actions are ignored; a null action throws here and the catch swallows it.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                if (!SessionManagement.checkConnection(context)) {
                    isInternetAvailable = false;
                    Events.NetworkSubscriber event = new Events.NetworkSubscriber(isInternetAvailable);
                    // Sticky, so a subscriber that registers later still receives the last status
                    // as soon as it registers.
                    GlobalBus.getBus().postSticky(event);

                    com.brareren.hicarelibrary.EventBus.Events.NetworkSubscriber event1 = new com.brareren.hicarelibrary.EventBus.Events.NetworkSubscriber(isInternetAvailable);
                    // A plain post on the library bus reaches only subscribers already registered.
                    com.brareren.hicarelibrary.EventBus.GlobalBus.getBus().post(event1);
                } else {
                    isInternetAvailable = true;
                    Events.NetworkSubscriber event = new Events.NetworkSubscriber(isInternetAvailable);
                    GlobalBus.getBus().postSticky(event);

                    com.brareren.hicarelibrary.EventBus.Events.NetworkSubscriber event1 = new com.brareren.hicarelibrary.EventBus.Events.NetworkSubscriber(isInternetAvailable);
                    com.brareren.hicarelibrary.EventBus.GlobalBus.getBus().post(event1);
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the Retrofit service, the disposable, the presenter and the database helper, then
     * starts the draft chain; every step of the chain depends on these fields.
     */
    private void initView(Context mContext) {

        apiService = RetrofitClient.getClient(mContext).create(APIService.class);
        disposable = new CompositeDisposable();
        mConnectPresentor = new CommunicationPresenter(ConnectivityChangeReceiver.this, apiService, mContext);
        databaseHelper = new DatabaseHelper(mContext, new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {

            }
        });
        uploadAllOfflineDraftToServer(mContext);
    }

    /**
     * Handles one draft per call, always the first one stored. Local file paths become multipart
     * parts named "files", and entries starting with http are kept as URLs. If any local file
     * exists, the upload runs and showResult continues the chain; otherwise saveDraft is called
     * directly. A first draft whose upload status is not 0 stops the chain here.
     */
    private void uploadAllOfflineDraftToServer(Context mContext) {
        MultipartBody.Part[] multipartTypedOutput;
        try {
            mUploadFileUrlList = new ArrayList<>();
            jsonArrayupload = new JsonArray();
            if (databaseHelper.getSmailDraftData(mContext) != null) {
                if (databaseHelper.getSmailDraftData(mContext).size() > 0) {
                    ArrayList<SmailDraftBean> smailDraftBeans = databaseHelper.getSmailDraftData(mContext);
                    draftID = smailDraftBeans.get(0).getId();
                    SmailDraftBean smailDraftBean = databaseHelper.getSmailDraftData(mContext).get(0);
                    if (smailDraftBean.getUploadStatus() == 0) {
                        Gson gson1 = new Gson();
                        JsonArray jsonElements = gson1.fromJson(databaseHelper.getSmailDraftData(mContext).get(0).getFiles(), JsonArray.class);
                        // Sized to the number of file entries; a missing files array gives a
                        // zero-length array.
                        multipartTypedOutput = new MultipartBody.Part[jsonElements == null ? 0 : jsonElements.size()];
                        if (jsonElements != null && jsonElements.size() > 0) {
                            for (int uploadCount = 0; uploadCount < jsonElements.size(); uploadCount++) {
                                // Entries starting with http are treated as already on the server;
                                // anything else is treated as a local file path.
                                if (!jsonElements.get(uploadCount).getAsString().startsWith("http")) {
                                    // The part's file name is the last path segment, so
                                    // /data/x/photo.jpg gives photo.jpg; progress is reported to
                                    // this receiver's callbacks.
                                    ProgressRequestBody fileBody2 = new ProgressRequestBody(new File(jsonElements.get(uploadCount).getAsString()), this, new File(jsonElements.get(uploadCount).getAsString()).getName());
                                    MultipartBody.Part multipartBody2 = MultipartBody.Part.createFormData("files", new File(jsonElements.get(uploadCount).getAsString()).getName(), fileBody2);
                                    multipartTypedOutput[uploadCount] = multipartBody2;

                                } else {
                                    mUploadFileUrlList.add(jsonElements.get(uploadCount).getAsString());
                                }
                            }

                            // Fewer remote URLs than entries means at least one local file: 3
                            // entries with 1 URL run the upload, while 2 entries with 2 URLs skip
                            // it.
                            if (mUploadFileUrlList.size() < jsonElements.size()) {
                                mConnectPresentor.uploadFiles(ApiRequestCode.UPLOAD_FILES, multipartTypedOutput, disposable, SessionManagement.getUserData(mContext).getUserName(), SessionManagement.getUserData(mContext).getClientID());

                            } else {
                                for (String url : mUploadFileUrlList) {
                                    jsonArrayupload.add(url);
                                }
                                saveDraft(mContext);

                            }
                        } else {
                            // A draft without files is sent with an empty files array.
                            saveDraft(mContext);
                        }

                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * ProgressRequestBody requires these callbacks; none of them does anything, so upload progress
     * is not shown.
     */
    @Override
    public void onProgressUpdate(int percentage) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onProgressTitleUpdate(String sTitle) {

    }

    @Override
    public void showResult(Object responseBody, int requestCode) {
        switch (requestCode) {
            case ApiRequestCode.UPLOAD_FILES: {
                try {

                    // Server URLs are appended after the already-remote ones, so the files array
                    // lists remote entries first, then the uploaded ones in response order.
                    UploadFileResponse uploadResult = (UploadFileResponse) responseBody;
                    if (uploadResult != null) {
                        for (UploadFileResponse.PayloadBean.ListBean uploaded : uploadResult.getPayload().getList()) {
                            mUploadFileUrlList.add(uploaded.getFileUrl());
                        }
                        // The whole list is copied into the files array; both were reset at the
                        // start of this draft, so no entry repeats.
                        for (int i = 0; i < mUploadFileUrlList.size(); i++) {
                            jsonArrayupload.add(mUploadFileUrlList.get(i));
                        }
                        saveDraft(mContext);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case ApiRequestCode.REQUEST_SAVEDRAFT: {
                try {
                    SaveDraft saveDraft = (SaveDraft) responseBody;
                    // Only a SUCCESS status with a payload deletes the draft; otherwise the draft
                    // stays stored and the server's exception message is logged.
                    if (saveDraft != null && saveDraft.getStatus() != null && saveDraft.getStatus().equalsIgnoreCase("SUCCESS") && saveDraft.getPayload() != null) {
                        if (this.databaseHelper.getSmailDraftData(mContext) != null) {
                            if (this.databaseHelper.getSmailDraftData(mContext).size() > 0) {
                                // Deletes by the remembered draftID, then reads the table again to
                                // see whether another draft remains.
                                databaseHelper.deleteSaveDraft(draftID);
                                if (this.databaseHelper.getSmailDraftData(mContext) != null) {
                                    if (this.databaseHelper.getSmailDraftData(mContext).size() > 0) {
                                        // The chain continues through the callbacks: each success
                                        // sends the next first draft, until none remain, a send
                                        // fails or the next draft's upload status is not 0.
                                        uploadAllOfflineDraftToServer(mContext);
                                    }
                                }
                            }
                        }
                    } else {
                        ELog.e(TAG, saveDraft.getException().getMessage());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
    }

    @Override
    public void showArrayResult(List responseBody, int requestCode) {

    }

    /**
     * Sends the 844 request of the draft being processed (draftID) with its own uploaded files.
     * Recipient userIds are joined with commas; ids 12 and 7 give "12,7". A null subject, message
     * or email throws, and the draft is not sent.
     */
    private void saveDraft(Context context) {
        int userId;
        String toRecipients = "";
        StringBuilder toReceipientStringbuilder = new StringBuilder();

        try {
            // Walks every stored draft but builds a request only for the one whose id equals
            // draftID.
            for (int c = 0; c < databaseHelper.getSmailDraftData(context).size(); c++) {
                if (databaseHelper.getSmailDraftData(context).get(c).getId() != draftID) continue;
                Gson gson = new Gson();
                // toIDs is stored as a JSON array of objects, each with an integer userId field.
                JsonArray jsonElements = gson.fromJson(databaseHelper.getSmailDraftData(context).get(c).getToIDs(), JsonArray.class);
                for (int i = 0; i < jsonElements.size(); i++) {
                    JsonObject jsonToRecipients = jsonElements.get(i).getAsJsonObject();
                    userId = jsonToRecipients.get("userId").getAsInt();
                    toReceipientStringbuilder.append(userId);
                    toReceipientStringbuilder.append(",");
                }

                toRecipients = toReceipientStringbuilder.toString();
                JsonObject obj = new JsonObject();
                obj.add("files", jsonArrayupload);
                obj.addProperty("userID", String.valueOf(databaseHelper.getSmailDraftData(context).get(c).getUserId()));
                // The regex removes only the final trailing comma; with no recipients the value is
                // empty.
                obj.addProperty("toIDs", toRecipients.replaceAll(",$", ""));
                obj.addProperty("subject", databaseHelper.getSmailDraftData(context).get(c).getSubject().trim());
                obj.addProperty("message", databaseHelper.getSmailDraftData(context).get(c).getMessage().trim());
                obj.addProperty("userName", databaseHelper.getSmailDraftData(context).get(c).getEmail().trim());
                obj.addProperty("chainID", databaseHelper.getSmailDraftData(context).get(c).getChaiID());
                // The response returns through showResult under REQUEST_SAVEDRAFT, which deletes
                // the draft and moves on to the next one.
                mConnectPresentor.saveDraft(ApiRequestCode.REQUEST_SAVEDRAFT, obj, disposable, SessionManagement.getUserData(context).getClientID(), SessionManagement.getUserData(context).getUserID());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Empty, so a presenter message neither shows anything nor continues the chain; the draft
     * stays stored.
     */
    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {

    }

    /**
     * Empty, so a no-internet report ends the chain with the current draft still stored.
     */
    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {

    }
}
