/*
 * Sends S-Mail drafts saved offline to the server when the device regains connectivity. onReceive
 * posts the network state and, once connected, builds the API service, presenter and database
 * helper, then takes the first stored draft. Local file paths in that draft are uploaded first,
 * and showResult merges the returned URLs with the draft's existing URLs before sending the draft.
 * A successful save deletes that draft and starts the next one, so drafts are handled one at a
 * time, each driven by the previous response. The file-URL list, files array and draftID are
 * shared between these calls.
 */
package com.brareren.hicarelibrary.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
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

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class ConnectivityChangeReceiver extends BroadcastReceiver implements IResultView, ProgressRequestBody.UploadCallbacks {
    /**
     * Static, so every instance shares it; initView replaces it each time the connection returns.
     */
    public static APIService apiService;
    /**
     * Built with this receiver as its result view, so upload and save responses arrive in
     * showResult.
     */
    public CommunicationPresenter mConnectPresentor;
    public CompositeDisposable disposable;
    private final String TAG = ConnectivityChangeReceiver.class.getSimpleName();
    private Context mContext;
    private DatabaseHelper databaseHelper;
    /**
     * URLs gathered for the draft in flight: entries that were already remote, followed by the
     * URLs returned by the upload.
     */
    private ArrayList<String> mUploadFileUrlList;
    /**
     * Files array of the draft being processed, made anew for each draft. showResult fills it with
     * the combined URLs once the 815 upload returns.
     */
    private JsonArray jsonArrayupload=new JsonArray();
    /**
     * Id of the draft in flight; saveDraft sends only the row with this id, and showResult deletes
     * that row after a successful save.
     */
    private int draftID=0;

    /**
     * Android needs a public no-argument constructor to create a receiver declared in the
     * manifest.
     */
    public ConnectivityChangeReceiver(){

    }
    @Override
    public void onReceive(final Context context, final Intent intent) {
        mContext=context;
        // Only connectivity broadcasts are handled; any other action is ignored.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            if (!SessionManagement.checkConnection(context)) {
                // Posted as a sticky event, so subscribers that register later still get the
                // latest state.
                GlobalBus.getBus().postSticky(new Events.NetworkSubscriber(false));
            } else {
                GlobalBus.getBus().postSticky(new Events.NetworkSubscriber(true));
                // Back online: the S-Mail drafts saved offline are sent now.
                initView(context);
            }
        }
    }

    private void initView(Context context) {
        // A new service, disposable and presenter are created on every reconnect rather than
        // reused.
        apiService = RetrofitClient.getClient(context).create(APIService.class);
        disposable = new CompositeDisposable();

        mConnectPresentor = new CommunicationPresenter(this, apiService, context);
        // The open callback is empty; the draft reads below do not wait for it.
        databaseHelper = new DatabaseHelper(context, new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {
            }
        });
        uploadAllOfflineDraftToServer(context);
    }

    private void uploadAllOfflineDraftToServer(Context context) {
        try {
            // Both collections are reset so URLs from an earlier draft are not sent with this one.
            mUploadFileUrlList = new ArrayList<>();
            jsonArrayupload = new JsonArray();
            // get all save draft
            if (databaseHelper.getSmailDraftData(context) != null && databaseHelper.getSmailDraftData(context).size() > 0) {
                ArrayList<SmailDraftBean> newDraftList = databaseHelper.getSmailDraftData(context);
                // Only the first stored draft is started here; later drafts are started from
                // showResult after each success.
                draftID=newDraftList.get(0).getId();
                // Work starts only when the first draft's upload status is 0; otherwise nothing is
                // sent and only the log line runs.
                if (databaseHelper.getSmailDraftData(context).get(0).getUploadStatus() == 0) {
                    JsonArray jsonArray=new Gson().fromJson(databaseHelper.getSmailDraftData(context).get(0).getFiles(),JsonArray.class);
                    List<MultipartBody.Part> fileParts = new ArrayList<>();
                    //upload file
                    // put file into multiple body partitions
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {

                            // An entry starting with "http" is treated as already on the server
                            // and kept as a URL; any other entry is treated as a local path and
                            // uploaded.
                            if(!jsonArray.get(i).getAsString().startsWith("http")){
                                // This receiver is the progress callback, but its progress methods
                                // do nothing.
                                ProgressRequestBody fileBody = new ProgressRequestBody(new File(jsonArray.get(i).getAsString()), this,new File(jsonArray.get(i).getAsString()).getName());
                                fileParts.add(MultipartBody.Part.createFormData("files", new File(jsonArray.get(i).getAsString()).getName(), fileBody));
                            }else {
                                mUploadFileUrlList.add(jsonArray.get(i).getAsString());
                            }
                        }
                        MultipartBody.Part[] files = fileParts.toArray(new MultipartBody.Part[0]);
                        // When there are local files, sending the draft waits for the UPLOAD_FILES
                        // result in showResult.
                        if (files.length > 0) {
                            // Start upload file
                            mConnectPresentor.uploadFiles(ApiRequestCode.UPLOAD_FILES, files, disposable, SessionManagement.getUserData(context).getUserName(),
                                    SessionManagement.getUserData(context).getClientID());
                        } else {
                            // Every entry was already remote, so the draft is sent at once with
                            // those URLs.
                            for (String url : mUploadFileUrlList) {
                                jsonArrayupload.add(url);
                            }
                            saveDraft(context);
                        }

                    } else {
                        // With no files, the draft is sent with the empty files array set above.
                        saveDraft(context);
                    }

                } else {
                    ELog.e(TAG, "No draft found in Database");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the draft being processed (draftID) with its own uploaded files, jsonArrayupload.
     */
    private void saveDraft(Context context) {
        try {
            // The stored drafts are scanned and only the row matching draftID is sent; if that row
            // is gone, nothing is sent.
            for (int i = 0; i < databaseHelper.getSmailDraftData(context).size(); i++) {
                if (databaseHelper.getSmailDraftData(context).get(i).getId() != draftID) continue;
                StringBuilder toIDsChain = new StringBuilder();
                JsonArray toIDs = new Gson().fromJson(databaseHelper.getSmailDraftData(context).get(i).getToIDs(), JsonArray.class);
                // Recipients are stored as JSON objects; for example [{"userId":5},{"userId":9}]
                // builds "5,9,".
                for (int j = 0; j < toIDs.size(); j++) {
                    toIDsChain.append(toIDs.get(j).getAsJsonObject().get("userId").getAsInt());
                    toIDsChain.append(",");
                }

                JsonObject jsonObject = new JsonObject();
                jsonObject.add("files", jsonArrayupload);
                jsonObject.addProperty("userID", String.valueOf(databaseHelper.getSmailDraftData(context).get(i).getUserId()));
                // The regex drops the trailing comma, so "5,9," becomes "5,9".
                jsonObject.addProperty("toIDs", toIDsChain.toString().replaceAll(",$", ""));
                jsonObject.addProperty("subject", databaseHelper.getSmailDraftData(context).get(i).getSubject().trim());
                jsonObject.addProperty("message", databaseHelper.getSmailDraftData(context).get(i).getMessage().trim());
                // The draft's email is sent as userName.
                jsonObject.addProperty("userName", databaseHelper.getSmailDraftData(context).get(i).getEmail().trim());
                jsonObject.addProperty("chainID", databaseHelper.getSmailDraftData(context).get(i).getChaiID());
                ELog.e(TAG, jsonObject.toString());
                // upload draft
                mConnectPresentor.saveDraft(ApiRequestCode.REQUEST_SAVEDRAFT, jsonObject, disposable, SessionManagement.getUserData(context).getClientID(), SessionManagement.getUserData(context).getUserID());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Does nothing, so a failed request leaves the draft stored; a draft is deleted only when
     * showResult sees a successful save.
     */
    @Override
    public void onNoInternet(String callForInternetConnection, int apiId, int responseCode) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onDisplayMessage(String message, int apiId, int responseCode) {

    }

    @Override
    public void showArrayResult(List genaricObjList, int callingAPIId) {

    }

    @Override
    public void showResult(Object genaricObj, int callingAPIId) {
        switch (callingAPIId) {
            case ApiRequestCode.REQUEST_SAVEDRAFT:
                try {
                    SaveDraft saveDraft = (SaveDraft) genaricObj;
                    // A save counts as successful only when the status equals "SUCCESS" (case
                    // ignored) and a payload is present.
                    if (saveDraft != null && saveDraft.getStatus() != null && saveDraft.getStatus().equalsIgnoreCase("SUCCESS") && saveDraft.getPayload() != null) {
                        ELog.e(TAG, saveDraft.getPayload().toString());
                        if (databaseHelper.getSmailDraftData(mContext) != null && databaseHelper.getSmailDraftData(mContext).size() > 0) {
                            // After the draft in flight is deleted, the table is read again; if
                            // rows remain, the next draft is started, so drafts are sent one after
                            // another.
                            databaseHelper.deleteSaveDraft(draftID);
                            if (databaseHelper.getSmailDraftData(mContext) != null && databaseHelper.getSmailDraftData(mContext).size() > 0) {
                                uploadAllOfflineDraftToServer(mContext);
                            }
                        }
                    } else {
                        // Any non-success response is only logged; the draft stays stored for a
                        // later reconnect.
                        ELog.e(TAG, saveDraft.getException().getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case ApiRequestCode.UPLOAD_FILES:
                try {
                    UploadFileResponse uploadFileUrl = (UploadFileResponse) genaricObj;
                    //upload file
                    if (uploadFileUrl != null) {
                        // Uploaded URLs are appended after the remote ones; for a draft holding
                        // one "http" entry and one local path, the list ends as that URL followed
                        // by the uploaded file's URL.
                        for (UploadFileResponse.PayloadBean.ListBean uploaded : uploadFileUrl.getPayload().getList()) {
                            mUploadFileUrlList.add(uploaded.getFileUrl());
                        }
                        for (int i = 0; i < mUploadFileUrlList.size(); i++) {
                            // The full list becomes the draft's files array, which saveDraft then
                            // sends.
                            jsonArrayupload.add(mUploadFileUrlList.get(i));
                        }
                        saveDraft(mContext);

                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
                break;

        }

    }
    /**
     * Upload progress is not reported anywhere.
     */
    @Override
    public void onProgressUpdate(int percentage) {

    }

    @Override
    public void onProgressTitleUpdate(String title) {

    }

    @Override
    public void onFinish() {

    }
}
