/*
 * Turns each screen request into one APIService call, run as an RxJava Single that subscribes on
 * the IO scheduler and delivers on the Android main thread. Results reach the IResultView under a
 * requestCode that the caller chooses, so one view can tell many concurrent calls apart. Failures
 * go through returnErrorMessage, which picks a numeric code from the exception type. Several
 * methods first serialize the response with Gson and store it through Constants helpers, in a
 * master table or a transaction detail table, before the view sees it. Each Disposable joins the
 * caller's CompositeDisposable, and getCarePlanOfPatient is the one method that chains two calls
 * before delivering.
 */
package com.valmetra.chronic.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.model.TrackActivityRequest;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.dashboard.model.AddUserResponse;
import com.valmetra.chronic.dashboard.model.CareCircleActionResponse;
import com.valmetra.chronic.dashboard.model.CareGiverType;
import com.valmetra.chronic.dashboard.model.CreateConsultationResponse;
import com.valmetra.chronic.dashboard.model.EmailLinkRequest;
import com.valmetra.chronic.dashboard.model.GanarateLinkRequest;
import com.valmetra.chronic.dashboard.model.GetCareCircleResponse;
import com.valmetra.chronic.dashboard.model.HealthStatusGraphTable;
import com.valmetra.chronic.dashboard.model.HealthStatusResponse;
import com.valmetra.chronic.dashboard.model.MedicationTakenRequest;
import com.valmetra.chronic.dashboard.model.SendLinkByEmailResponse;
import com.valmetra.chronic.dashboard.model.TextLinkRequest;
import com.valmetra.chronic.dashboard.model.UnreadCount;
import com.valmetra.chronic.dashboard.model.UnshareMediaRequest;
import com.valmetra.chronic.more.model.MedicationCalenderDotModel;
import com.valmetra.chronic.more.model.MedicationListResponse;
import com.valmetra.chronic.more.model.SubmitSurveyModel;
import com.valmetra.chronic.more.model.SurveyListModel;
import com.valmetra.chronic.more.model.SurveyQuestionListModel;
import com.valmetra.chronic.networkhandler.errors.NoConnectivityException;
import com.valmetra.chronic.networkhandler.globalcallback.INetworkResult;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.networkhandler.remote.APIService;
import com.valmetra.chronic.patient.model.AddMedicationRequest;
import com.valmetra.chronic.patient.model.AddMedicationResponse;
import com.valmetra.chronic.patient.model.CarePlanRequest;
import com.valmetra.chronic.patient.model.CarePlanResponse;
import com.valmetra.chronic.patient.model.RequestEditTimeSlot;
import com.valmetra.chronic.patient.model.SubmitCarePlanResponse;
import com.valmetra.chronic.patient.model.VitalScore;
import com.valmetra.chronic.utilities.SessionManagement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.observers.DisposableSingleObserver;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.net.UnknownHostException;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;
import static io.reactivex.schedulers.Schedulers.io;

/**
 * Besides the request methods, it implements INetworkResult, whose two callbacks forward straight
 * to the same view listener the Rx observers use, so both paths reach one IResultView.
 */
public class GlobalPresenter implements INetworkResult {

    private final String TAG = "GlobalPresenter";
    /**
     * Used to read the server_error string in returnErrorMessage and passed to each Constants
     * cache write; the presenter keeps it for its whole lifetime.
     */
    private final Context mContext;

    /**
     * Receives each outcome of each request: showResult for models, onDisplayMessage for errors,
     * and onNoInternet for lost connectivity, each tagged with the requestCode the caller passed
     * in.
     */
    private final IResultView iResultViewListener;
    /**
     * Supplies the Single for each request; getCarePlan instead yields a stream that
     * getCarePlanOfPatient reduces with firstOrError. The presenter only adds threading, caching
     * and callbacks around these.
     */
    private final APIService mAPIService;
    /**
     * Built once per presenter in the constructor from the same context; the request methods below
     * write their caches through the static Constants helpers.
     */
    private final DatabaseHelper databaseHelper;


    /**
     * The view, the service and the context come from the caller. Only the DatabaseHelper is
     * created here, so two presenters never share a helper instance.
     */
    public GlobalPresenter(IResultView iResultView, APIService mAPIService, Context context) {
        this.iResultViewListener = iResultView;
        this.mAPIService = mAPIService;
        this.mContext = context;
        // The callback lambda passed to the helper has an empty body, so anything the helper
        // reports through it has no effect in this class.
        databaseHelper = new DatabaseHelper(mContext, () -> {
        });
    }


    /**
     * Success path of INetworkResult: the object goes to the view unchanged under the given
     * requestCode, the same call the Rx observers below make.
     */
    @Override
    public void onSuccess(Object object, int requestCode) {
        iResultViewListener.showResult(object, requestCode);
    }


    /**
     * Passes the caller's text and code straight through. Unlike returnErrorMessage, it picks no
     * code, never substitutes server_error for a null text and never calls onNoInternet.
     */
    @Override
    public void onError(String error, int requestCode, int errorCode) {
        iResultViewListener.onDisplayMessage(error, requestCode, errorCode);
    }

    /**
     * Maps a failed call to a view message and a numeric code. The instanceof tests run in order
     * and the first match wins, so an HttpException keeps its own status, connectivity loss
     * becomes 600 through onNoInternet, and the rest become 404 or 500. For example, a
     * SocketTimeoutException whose message is "timeout" reaches onDisplayMessage("timeout",
     * requestCode, 500). When no type matches and the message is null, the localized server_error
     * string is shown instead.
     */
    private void returnErrorMessage(Throwable e, int requestCode) {

        try{
            // The status comes from the HTTP response itself, so a 401 reply reaches the view as
            // code 401, with the exception's message as the text.
            if (e instanceof HttpException) {
                HttpException error = (HttpException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, error.code());

            } else if (e instanceof OnErrorNotImplementedException) {
                OnErrorNotImplementedException error = (OnErrorNotImplementedException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, 404);

            } else if (e instanceof IllegalStateException) {
                IllegalStateException error = (IllegalStateException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, 500);

            }else if ( e instanceof  NoConnectivityException ){
                SessionManagement.dismissProgressDialog();
                NoConnectivityException error = (NoConnectivityException) e;
                iResultViewListener.onNoInternet(error.getMessage(), requestCode, 600);

            }else if (e instanceof UnknownHostException) {
                UnknownHostException error = (UnknownHostException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, 500);

            }else if (e instanceof SocketTimeoutException) {
                SocketTimeoutException error = (SocketTimeoutException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, 500);

            }else if(e.getMessage() != null) {
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, 500);

            }else{
                iResultViewListener.onDisplayMessage(mContext.getString(R.string.server_error), requestCode, 500);
            }
        }catch(Exception ex){
            ex.printStackTrace();

            if(e.getMessage() != null) {
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, 500);

            }else{
                iResultViewListener.onDisplayMessage(mContext.getString(R.string.server_error), requestCode, 500);
            }
        }

    }


    /**
     * Starts a login request and delivers the raw response to the view under requestCode.
     */
    public void getLogin(String userName, String deviceToken, String password, int requestCode, CompositeDisposable compositeDisposable, String appName, String apiUserId, String oauthClient, String oauthBasic, String appDeviceId) {

        // The service takes password before deviceToken, which is the reverse of this method's
        // parameter order. The app OS comes from SessionManagement rather than from a parameter.
        // The call runs on the IO scheduler, and its result is delivered on the Android main
        // thread.
        Disposable disposable = mAPIService.getLogin(userName, password, deviceToken, SessionManagement.getAppOS(), appName, apiUserId, oauthClient,oauthBasic, appDeviceId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    // Runs on the main thread because of observeOn above, so the view may update
                    // UI directly. The model is the raw Object from the service, not a typed login
                    // response.
                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        // Adding the Disposable lets the caller cancel the request by clearing or disposing the
        // container; after that neither onSuccess nor onError is delivered for it.
        compositeDisposable.add(disposable);

    }

    /**
     * Sends the caller's JSON body as it is and returns the JsonObject reply under requestCode.
     * Nothing is cached, and this method clears no local session data itself.
     */
    public void submitLogout(int requestCode, CompositeDisposable compositeDisposable, JsonObject jsonObject) {

        // map(response -> response) passes each reply through unchanged; the typed observer then
        // receives it as a JsonObject.
        Disposable disposable = mAPIService.submitLogout(jsonObject).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<JsonObject>() {

                    @Override
                    public void onSuccess(@NonNull JsonObject model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }


    /**
     * The care circle response is cached in the master table under requestCode alone. clientId,
     * userId and patientId are not passed to the cache.
     */
    public void getCareCircleList(int requestCode, CompositeDisposable compositeDisposable,String clientId, String userId, String patientId) {

        // The three ids go to the server in the same order as this method's parameters, which, as
        // in most methods here, follow requestCode and the container.
        Disposable disposable = mAPIService.getCareCircle(clientId, userId, patientId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<GetCareCircleResponse>() {

                    @Override
                    public void onSuccess(@NonNull GetCareCircleResponse model) {
                        // A fresh Gson serializes the model, and the write happens before
                        // showResult, so a view that reads the cache inside showResult already
                        // sees this response.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Cached under requestCode only; groupName is not passed to the cache.
     */
    public void getCareGiverType(int requestCode, CompositeDisposable compositeDisposable, String groupName) {

        // groupName is the only request argument. The typed CareGiverType model is both cached and
        // shown.
        Disposable disposable = mAPIService.getCareGiverType(groupName).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<CareGiverType>() {

                    @Override
                    public void onSuccess(@NonNull CareGiverType model) {
                        // Same order as the care circle list: cache write first, then delivery to
                        // the view, both on the main thread.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }


    /**
     * Posts a new member body for the given patient and shows the AddUserResponse. This method
     * does not touch the cached care circle list, so the caller must reload that list to see the
     * member.
     */
    public void addCircle(int requestCode, CompositeDisposable compositeDisposable,String clientId, String userId, String patientId, JsonObject body) {

        Disposable disposable = mAPIService.addCareCircle(clientId, userId, patientId, body).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<AddUserResponse>() {

                    @Override
                    public void onSuccess(@NonNull AddUserResponse model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Only requestCode is passed to the master table, so clientId and userId are not part of what
     * is stored.
     */
    public void getNotification(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        // The ids are ints here, unlike the String ids of the care circle calls, and go to the
        // server in the same order.
        Disposable disposable = mAPIService.getNotification(clientId, userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // The observer is typed Object, so Gson serializes whatever runtime type
                        // the converter produced for this endpoint.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Like getNotification; the client and user ids do not reach the cache.
     */
    public void getVideoConsultationHistory(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        // Same shape as getNotification: int client and user ids in order, with an untyped
        // response that is cached and then shown.
        Disposable disposable = mAPIService.getVideoConsultationHistory(clientId,userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // Serialized before showResult, so the stored JSON is the same response
                        // the view is about to receive.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Like getNotification; the client and user ids do not reach the cache.
     */
    public void getMyMedia(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        // Lists the user's own media. The response is cached under requestCode and then shown, so
        // the code chosen here decides which master table entry it lands in.
        Disposable disposable = mAPIService.getMyMedia(clientId,userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // The write happens on the main thread, as do the other cache writes in
                        // this class, because observeOn comes before subscribeWith.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * The sharer, sharee ids, comment, client id and user id travel as multipart RequestBody parts
     * here, unlike the int ids of the other calls. mediaId stays a plain String. The result is not
     * cached.
     */
    public void sharedMedia(int requestCode, CompositeDisposable compositeDisposable,
                            RequestBody sharerUserName, RequestBody shareeIds,
                            RequestBody comment, RequestBody clientId,
                            RequestBody userId, String mediaId) {

        // Arguments go to shareMedia in the order received. The caller builds each RequestBody, so
        // their content types and encodings are set outside this class.
        Disposable disposable = mAPIService.shareMedia(
                sharerUserName,
                shareeIds,
                comment,
                clientId,
                userId,
                mediaId
        ).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // A share action's reply is shown as it is. The lists from getMediaShared
                        // and getShareWithMeMedia are not refreshed here.
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Uploads a media file with its metadata parts. files and isExternalLink are the only parts
     * not marked NonNull. The result is not cached.
     */
    public void addMedia(int requestCode, CompositeDisposable compositeDisposable,
                         int clientId,
                         int userId,
                         MultipartBody.Part files,
                         @NonNull RequestBody title,
                         @NonNull RequestBody description,
                         @NonNull RequestBody mediaTag,
                         @NonNull RequestBody mediaLink,
                         @NonNull RequestBody mediaAccess,
                         @NonNull RequestBody mediaType,
                         @NonNull RequestBody userName,
                         @NonNull RequestBody isConsentForm,
                         RequestBody isExternalLink) {

        // userName is passed before mediaType, which is the reverse of this method's parameter
        // order. Keep this order in step with the service signature.
        Disposable disposable = mAPIService.addMedia(
                clientId,
                userId,
                files,
                title,
                description,
                mediaTag,
                mediaLink,
                mediaAccess,
                userName,
                mediaType,
                isConsentForm,
                isExternalLink
        ).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    // Upload replies are delivered raw, and the cached getMyMedia list is not
                    // touched by this method.
                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An upload that fails mid-body, for example on a timeout, comes back
                        // through the same mapping as any other request, typically as code 500.
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Same multipart layout as addMedia plus a final mediaId part. Here isExternalLink is also
     * marked NonNull, and mediaId is a RequestBody, unlike the String mediaId of sharedMedia.
     */
    public void updateMedia(int requestCode, CompositeDisposable compositeDisposable,
                            int clientId,
                            int userId,
                            MultipartBody.Part files,
                            @NonNull RequestBody title,
                            @NonNull RequestBody description,
                            @NonNull RequestBody mediaTag,
                            @NonNull RequestBody mediaLink,
                            @NonNull RequestBody mediaAccess,
                            @NonNull RequestBody mediaType,
                            @NonNull RequestBody userName,
                            @NonNull RequestBody isConsentForm,
                            @NonNull RequestBody isExternalLink,
                            RequestBody mediaId) {

        // As in addMedia, userName goes before mediaType, and mediaId follows isExternalLink.
        Disposable disposable = mAPIService.updateMedia(
                clientId,
                userId,
                files,
                title,
                description,
                mediaTag,
                mediaLink,
                mediaAccess,
                userName,
                mediaType,
                isConsentForm,
                isExternalLink,
                mediaId
        ).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // The edited item is delivered raw, and the cached media lists are left as
                        // they are.
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Cached under requestCode only; clientId and userId are not passed to the cache.
     */
    public void getConsultationContactList(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        // The int client and user ids go to the server in the order received.
        Disposable disposable = mAPIService.getConsultationContactList(clientId, userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // Written to the master table under requestCode before the view sees the
                        // model.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * List cached under requestCode only. None of the ids are passed to the cache.
     */
    public void getUserList(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int orgsByUserId, int userTypeId) {

        // All four int filters go to the server in the same order as this method's parameters.
        Disposable disposable = mAPIService.getUserList(clientId, userId, orgsByUserId, userTypeId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // Same cache-then-show order as the other list calls.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Takes no ids at all, so the server request depends only on the service and its session
     * setup.
     */
    public void getGroupProvider(int requestCode, CompositeDisposable compositeDisposable) {

        Disposable disposable = mAPIService.getGroupProvider().
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // The response is cached under requestCode and then shown, like the other
                        // no-argument and list calls.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Unlike getUserProfile, which stores its reply in the master table, this detail call shows
     * the response without caching it.
     */
    public void getUserDetail(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        Disposable disposable = mAPIService.getUserDetail(clientId, userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Looks up one media item by its int id. Nothing else is sent and nothing is cached.
     */
    public void getMediaDetails(int requestCode, CompositeDisposable compositeDisposable, int mediaId) {

        Disposable disposable = mAPIService.getMediaDetails(mediaId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * The view learns of the deletion only through showResult. This method does not touch the
     * cached getMyMedia list or the share lists.
     */
    public void deleteMedia(int requestCode, CompositeDisposable compositeDisposable, int mediaId) {

        Disposable disposable = mAPIService.deleteMedia(mediaId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * The client and user ids go in the path arguments and the request object as the body, in that
     * order; the reply is shown uncached.
     */
    public void unshareMedia(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, UnshareMediaRequest unshareMediaRequest) {

        Disposable disposable = mAPIService.unshareMedia(clientId, userId, unshareMediaRequest).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Calls getmediareceived. The client and user ids are not passed to the cache.
     */
    public void getShareWithMeMedia(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        // The service call is getmediareceived, so renaming either side needs the other kept in
        // step. The ids are ints in the order received.
        Disposable disposable = mAPIService.getmediareceived(clientId,userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // Cached under requestCode before delivery, in the same way as
                        // getMediaShared below.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * The cache receives only requestCode and the serialized model.
     */
    public void getMediaShared(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        // Lists the media this user has shared with others, using the int ids in the order
        // received.
        Disposable disposable = mAPIService.getMediaShared(clientId,userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // Serialized with a fresh Gson and stored before the view is notified.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }


    /**
     * Cached in the transaction detail table with userId and duration as the extra values.
     * clientId and timeZone are not passed to the cache.
     */
    public void getVitalScoreAsPerTheDevice(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int duration, String timeZone) {

        // timeZone goes to the server as the caller gave it, so the same duration can return
        // different data in different zones.
        Disposable disposable = mAPIService.getVitalScore(clientId, userId, duration, timeZone).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<VitalScore>() {

                    @Override
                    public void onSuccess(@NonNull VitalScore model) {
                        // For userId 42 and duration 7, this stores (requestCode, json, 42, 0, 0,
                        // 7, context). The two middle zeros are fixed, so only userId and duration
                        // vary between rows written by this method.
                        Constants.saveIntoTransactionDetailTable(requestCode, new Gson().toJson(model), userId, 0,0, duration, mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Sends the notification id along with the client and user ids and shows the reply. The cached
     * getNotification list is not updated here.
     */
    public void getNotificationAcknoledge(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int notificationId) {

        Disposable disposable = mAPIService.acknowledgeNotification(clientId, userId, notificationId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }


    /**
     * duration and deviceDataRange are Strings here, while the other health calls take an int
     * duration. The time zone also goes to the server but not to the cache.
     */
    public void getUserDataAndHealthData(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, String duration, String deviceDataRange, String timeZone) {

        Disposable disposable = mAPIService.getUserDataAndHealthData(clientId, userId, duration, deviceDataRange, timeZone).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // Cached under requestCode alone, so the ids, the range and the duration
                        // are not part of what the cache call is given.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }



    /**
     * Takes the JSON body first, then requestCode and the container, unlike most methods here. It
     * calls resetPassword, and the JsonObject reply is shown uncached.
     */
    public void forgotPassword(JsonObject object, int requestCode, CompositeDisposable compositeDisposable) {

        Disposable disposable = mAPIService.resetPassword(object).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<JsonObject>() {

                    @Override
                    public void onSuccess(@NonNull JsonObject model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Same parameter order as forgotPassword, but it calls resetUsername. The reply is shown
     * without caching.
     */
    public void forgotUsername(JsonObject object, int requestCode, CompositeDisposable compositeDisposable) {

        Disposable disposable = mAPIService.resetUsername(object).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<JsonObject>() {

                    @Override
                    public void onSuccess(@NonNull JsonObject model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Stored with userId and duration as the extra values. clientId and timeZone are not passed, so
     * the cache call does not tell clients or zones apart.
     */
    public void healthStatus(int requestCode, CompositeDisposable compositeDisposable, int userId, int clientId, int duration, String timeZone) {
        // This method and healthStatusGraph take userId before clientId, and the service receives
        // them in that same order.
        Disposable disposable = mAPIService.getHealthStatus(userId, clientId, duration, timeZone).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<HealthStatusResponse>() {

                    @Override
                    public void onSuccess(@NonNull HealthStatusResponse model) {
                        // For userId 5 and duration 30, the stored values are (5, 0, 0, 30), the
                        // same column layout as the vital score cache.
                        Constants.saveIntoTransactionDetailTable(requestCode, new Gson().toJson(model), userId, 0,0, duration, mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Stored with deviceId and duration. userId and clientId are not passed, so the cache call
     * does not tell users apart.
     */
    public void healthStatusGraph(int requestCode, CompositeDisposable compositeDisposable, int userId, int clientId, int deviceId, int duration, String timeZone) {
        // Adds deviceId after the two ids. The time zone is sent with the request only.
        Disposable disposable = mAPIService.getHealthStatusGraph(userId, clientId, deviceId, duration, timeZone).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<HealthStatusGraphTable>() {

                    @Override
                    public void onSuccess(@NonNull HealthStatusGraphTable model) {
                        // For deviceId 3 and duration 14, this stores (3, 0, 0, 14), so graphs for
                        // different devices and durations are written with different values.
                        Constants.saveIntoTransactionDetailTable(requestCode, new Gson().toJson(model), deviceId, 0,0, duration, mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * groupId and actionType go to the server as ints in the order received; the typed
     * CareCircleActionResponse is shown without caching.
     */
    public void actionCareCircle(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int groupId, int actionType ) {
        Disposable disposable = mAPIService.careCircleAction(clientId, userId, groupId, actionType).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<CareCircleActionResponse>() {

                    @Override
                    public void onSuccess(@NonNull CareCircleActionResponse model) {
                        // The care circle list cached by getCareCircleList is left as it is after
                        // this action.
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * The typed UnreadCount is delivered uncached, so each call asks the server again.
     */
    public void  getUnreadCount(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {
        Disposable disposable = mAPIService.getUnreadCount(clientId, userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<UnreadCount>() {

                    @Override
                    public void onSuccess(@NonNull UnreadCount model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Cached under requestCode only. date and maxLimit are sent to the server but do not reach
     * the cache.
     */
    public void getSurveyList(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int userType, String status, long date, int maxLimit) {

        // Six arguments go to the server in the same order as this method's parameters; status is
        // a String and date a long.
        Disposable disposable = mAPIService.surveyList(clientId, userId, userType, status, date, maxLimit).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<SurveyListModel>() {

                    @Override
                    public void onSuccess(@NonNull SurveyListModel model) {
                        // The typed SurveyListModel is serialized and stored before the view sees
                        // it.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }
    /**
     * Same as getSurveyList without maxLimit; the result is cached under requestCode only.
     */
    public void getMySurveyList(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int userType, String status, long date) {

        // Same arguments as getSurveyList minus maxLimit, calling getMySurveyList, with an untyped
        // response.
        Disposable disposable = mAPIService.getMySurveyList(clientId, userId, userType, status, date).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // Stored under requestCode before delivery, so callers that share a
                        // requestCode with getSurveyList share its cache entry.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Stored with surveyId as the only id. encryptedPathVars, status and userSurveyLogId are sent
     * but not passed to the cache.
     */
    public void getSurveyQuestionList(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int surveyId, String encryptedPathVars, String status, String userSurveyLogId) {

        // The encrypted path values, status and log id go to the server as Strings, just as the
        // caller gave them.
        Disposable disposable = mAPIService.surveyQuestionList(clientId, userId, surveyId, encryptedPathVars, status, userSurveyLogId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<SurveyQuestionListModel>() {

                    @Override
                    public void onSuccess(@NonNull SurveyQuestionListModel model) {
                        // For surveyId 12, this stores (12, 0, 0, 0). Every value after surveyId
                        // is zero, including the duration slot that the health calls fill.
                        Constants.saveIntoTransactionDetailTable(requestCode, new Gson().toJson(model), surveyId, 0,0, 0, mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Submits survey answers for one surveyId. The response is not cached.
     */
    public void submitSurvey(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, JsonObject jsonObject, int surveyId) {

        // The answers body goes before surveyId, in the same order as this method's parameters;
        // the typed SubmitSurveyModel is shown uncached.
        Disposable disposable = mAPIService.submitSurvey(clientId, userId, jsonObject, surveyId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<SubmitSurveyModel>() {

                    @Override
                    public void onSuccess(@NonNull SubmitSurveyModel model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Converts the millisecond timestamp into a date string before calling the server, but caches
     * under the original timestamp.
     */
    public void setDotOnCalendar(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, long timeStamp) {
        // The pattern yyyy-MM-dd keeps only the calendar day, so two timestamps on the same local
        // day yield the same string.
        String toDate = DateUtils.getDateString(DateUtils.millisecondsToDate(timeStamp), "yyyy-MM-dd");
        // The day string passes through DateUtils.localToUTCForSlot before it is sent as the third
        // service argument.
        Disposable disposable = mAPIService.getCalendarDotModel( clientId, userId, DateUtils.localToUTCForSlot(toDate)).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<MedicationCalenderDotModel>() {

                    @Override
                    public void onSuccess(@NonNull MedicationCalenderDotModel model) {
                        // Uses the schedule variant of the master table write, which takes the raw
                        // timeStamp, so a different time on the same day is written with a
                        // different value.
                        Constants.saveScheduleDataIntoMasterTable(requestCode, new Gson().toJson(model), timeStamp, mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * The JSON array is sent as it is, and the reply comes back as a typed MedicationListResponse.
     */
    public void medicationSubmit(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, JsonArray jsonArray) {

        // Unlike markMedicationTaken, the time zone is read from the device through DateUtils at
        // call time rather than passed by the caller.
        Disposable disposable = mAPIService.medicationSubmit( clientId, userId, jsonArray, DateUtils.getSystemTimeZone()).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<MedicationListResponse>() {

                    @Override
                    public void onSuccess(@NonNull MedicationListResponse model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Takes clientId before userId in its own parameters; eConsentId and orgNodeId go last in the
     * order received. The reply is shown raw and uncached.
     */
    public void getEConsentURL(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int eConsentId,int orgNodeId) {
        // userId is passed before clientId, which is the reverse of this method's parameter
        // order. Callers must pass clientId first.
        Disposable disposable = mAPIService.getEConsentURL(userId, clientId, eConsentId,orgNodeId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Takes the container before requestCode, the reverse of most methods here. Only clientId and
     * the file part are sent.
     */
    public void uploadImage(CompositeDisposable compositeDisposable, int requestCode, int clientId, MultipartBody.Part file) {

        Disposable disposable = mAPIService.uploadImage( clientId, file).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // The upload reply is delivered as it is, with no caching.
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * dateString and the timestamp are passed straight through. The result is not cached.
     */
    public void getMedicationForDay(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, long timeStamp, String dateString) {

        // The long timestamp and the String date go to the server side by side, so callers must
        // keep the two consistent themselves.
        Disposable disposable = mAPIService.getMedicationForDay( clientId, userId, timeStamp, dateString).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }
    /**
     * Unlike getMedicationForDay, no timestamp or date string is sent.
     */
    public void getMedicationForDayV2(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        // Only the int client and user ids are sent, so the day is chosen by the server.
        Disposable disposable = mAPIService.getMedicationForDayV2( clientId, userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * The time zone is passed explicitly with this request.
     */
    public void markMedicationTaken(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, MedicationTakenRequest medicationTakenRequest, String timeZone) {

        // The request object and time zone go to the server in the order received. Neither
        // getMedicationForDay result is refreshed here.
        Disposable disposable = mAPIService.markMedicationTaken( clientId, userId, medicationTakenRequest, timeZone).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Two int ids in the order received; the schedule is shown raw and uncached.
     */
    public void getComplianceSchedule(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        Disposable disposable = mAPIService.getComplianceSchedule( clientId, userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Same shape as getComplianceSchedule, calling getGoalsSchedule instead.
     */
    public void getGoalsSchedule(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        Disposable disposable = mAPIService.getGoalsSchedule( clientId, userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    //------------ Consultation process-----------

    public void ganarateLinkForConsultation(GanarateLinkRequest ganarateLinkRequest, int requestCode, CompositeDisposable compositeDisposable) {

        // Creates a consultation instance from the request. The response is delivered under
        // requestCode and not cached.
        Disposable disposable = mAPIService.createInstanceConsultation(ganarateLinkRequest).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<CreateConsultationResponse>() {

                    // Receives a typed CreateConsultationResponse, which the view can use to
                    // continue the consultation flow, for example to send the link by email or
                    // SMS.
                    @Override
                    public void onSuccess(@NonNull CreateConsultationResponse model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Sends the consultation link by email. The result is not cached.
     */
    public void emailLink(EmailLinkRequest emailLinkRequest, int requestCode, CompositeDisposable compositeDisposable) {

        // The email request object goes to the server as it is; the reply is typed
        // SendLinkByEmailResponse.
        Disposable disposable = mAPIService.sendLinkByEmail(emailLinkRequest).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<SendLinkByEmailResponse>() {

                    @Override
                    public void onSuccess(@NonNull SendLinkByEmailResponse model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * The SMS send is decoded as the same SendLinkByEmailResponse type as the email send, so both
     * replies share one model.
     */
    public void smsLink(TextLinkRequest textLinkRequest, int requestCode, CompositeDisposable compositeDisposable) {

        Disposable disposable = mAPIService.sendLinkBySms(textLinkRequest).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<SendLinkByEmailResponse>() {

                    @Override
                    public void onSuccess(@NonNull SendLinkByEmailResponse model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Sends the one-time token as the only argument and shows the raw reply. Nothing is cached.
     */
    public void getInstanceToken(String oneTimeToken, int requestCode, CompositeDisposable compositeDisposable) {

        Disposable disposable = mAPIService.getInstanceToken(oneTimeToken).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Two int ids in the order received. The slot data is shown raw and not cached.
     */
    public void getTimeSlot(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        Disposable disposable = mAPIService.getTimeSlot(clientId, userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * The second id here is patientId, not userId, and the edit request goes last; the reply is
     * shown without caching.
     */
    public void updateTimeSlot(int requestCode, CompositeDisposable compositeDisposable, int clientId, int patientId, RequestEditTimeSlot requestEditTimeSlot) {

        Disposable disposable = mAPIService.updateTimeSlot( clientId, patientId, requestEditTimeSlot).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }


    /**
     * Device list. The result is not cached.
     */
    public void getDevices(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId) {

        // clientId, userId and patientId go to the server in the order received.
        Disposable disposable = mAPIService.getDevice( clientId, userId, patientId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Doctor list. The result is not cached.
     */
    public void getDoctor(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId) {

        // Same three ids as getDevices, calling getDoctor instead.
        Disposable disposable = mAPIService.getDoctor( clientId, userId, patientId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * The search text term goes after clientId and patientId. No userId is sent, and the matches
     * are shown uncached.
     */
    public void getMedicine(int requestCode, CompositeDisposable compositeDisposable, int clientId, int patientId, String term) {

        Disposable disposable = mAPIService.getMedicine( clientId, patientId, term).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Fetches dosages for one medicine. The result is not cached.
     */
    public void getDosage(int requestCode, CompositeDisposable compositeDisposable, int medicineId) {

        // The medicine id is the only argument.
        Disposable disposable = mAPIService.getDosage( medicineId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Submits the typed AddMedicationRequest through submitMedication and shows the typed reply.
     * The method name starts with a capital letter, unlike the other public methods.
     */
    public void AddMedication(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, AddMedicationRequest addMedicationRequest) {

        Disposable disposable = mAPIService.submitMedication( clientId, userId, addMedicationRequest).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<AddMedicationResponse>() {

                    @Override
                    public void onSuccess(@NonNull AddMedicationResponse model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Stored with patientId only. clientId and userId are not passed to the cache.
     */
    public void getCarePlansList(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId) {

        // The three ids go to the server in the order received.
        Disposable disposable = mAPIService.getCarePlansList( clientId, userId, patientId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // For patientId 9, this stores (9, 0, 0, 0); only the patient id tells
                        // these rows apart.
                        Constants.saveIntoTransactionDetailTable(requestCode, new Gson().toJson(model), patientId, 0,0, 0, mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * The care management form's load: the patient's care plans (as a CarePlanResponse) and the
     * first active plan itself (getCarePlan), handed on as the list [CarePlanResponse, CarePlan];
     * without an active plan the list holds only the first. Not cached.
     */
    public void getCarePlanOfPatient(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId) {

        // The first call is the same getCarePlansList request as the method above, but its reply
        // is not cached here.
        Disposable disposable = mAPIService.getCarePlansList(clientId, userId, patientId).
                flatMap(model -> {
                    ArrayList<Object> result = new ArrayList<>();
                    // Round-trips the untyped reply through JSON to get a CarePlanResponse,
                    // because the first call's element type is not that class.
                    CarePlanResponse plans = new Gson().fromJson(new Gson().toJson(model), CarePlanResponse.class);
                    result.add(plans);
                    // Each null or empty level short-circuits to a one-element list, so the view
                    // must check the list size before reading the second element.
                    if (plans.getPayload() == null || plans.getPayload().getActiveCarePlanList() == null || plans.getPayload().getActiveCarePlanList().isEmpty()) {
                        return Single.just(result);
                    }
                    // Only the first active plan is fetched; with active plans of ids 7 and 9,
                    // this requests plan 7 with clientId alone. firstOrError turns an empty stream
                    // into an error, and any failure of this second call fails the whole Single,
                    // so the view then gets no list at all.
                    return mAPIService.getCarePlan(clientId, plans.getPayload().getActiveCarePlanList().get(0).getCarePlanID()).firstOrError().map(plan -> {
                        result.add(plan);
                        return result;
                    });
                }).
                subscribeOn(io()).
                observeOn(mainThread()).
                subscribeWith(new DisposableSingleObserver<ArrayList<Object>>() {

                    // Receives [CarePlanResponse] or [CarePlanResponse, plan] as one ArrayList, on
                    // the main thread.
                    @Override
                    public void onSuccess(@NonNull ArrayList<Object> model) {
                        iResultViewListener.showResult(model, requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    public void submitCarePlan(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId, CarePlanRequest carePlanRequest) {

        // Three ids and the typed request go to the server in the order received; the typed reply
        // is shown without caching.
        Disposable disposable = mAPIService.submitCarePlan( clientId, userId, patientId, carePlanRequest).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<SubmitCarePlanResponse>() {

                    @Override
                    public void onSuccess(@NonNull SubmitCarePlanResponse model) {
                        // The lists cached by getCarePlansList and getViewCareActivityHistory are
                        // not updated by this submit.
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Stored with patientId and duration. clientId and userId are not passed to the
     * cache.
     */
    public void getViewCareActivityHistory(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId, int duration) {

        // The three ids and the duration go to the server in the same order as this method's
        // parameters.
        Disposable disposable = mAPIService.getViewCareActivityHistory( clientId, userId, patientId, duration).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // For patientId 9 and duration 30, this stores (9, 0, 0, 30), matching the
                        // layout of the health status cache.
                        Constants.saveIntoTransactionDetailTable(requestCode, new Gson().toJson(model), patientId, 0,0, duration, mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * carePlanId goes after the three ids, and the service call adds a fixed true as its last
     * argument that callers cannot change.
     */
    public void viewCarePlanDetails(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId, int carePlanId) {

        Disposable disposable = mAPIService.viewCarePlanDetails( clientId, userId, patientId, carePlanId, true).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Cached under requestCode only; clientId and userId are not passed to the cache.
     */
    public void getUserProfile(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        // Calls getProfile with the two int ids in order.
        Disposable disposable = mAPIService.getProfile( clientId, userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // Stored under requestCode before delivery, unlike getUserDetail, which
                        // only shows its reply.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Cached under requestCode only; clientId and userId are not passed to the cache.
     */
    public void getClient(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        // Same shape as getUserProfile, calling getClient.
        Disposable disposable = mAPIService.getClient( clientId, userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // The reply is serialized and stored under requestCode before the view is
                        // notified.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }


    /**
     * Fetches an access token for the given ids. The token is shown raw and never cached.
     */
    public void getTwilioAccessToken(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        Disposable disposable = mAPIService.getTwilioAccessToken(clientId, userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Sends the TrackActivityRequest body after the two ids; the reply is shown raw.
     */
    public void trackUserActivity(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, TrackActivityRequest trackActivityRequest) {

        Disposable disposable = mAPIService.trackUserActivity(clientId, userId, trackActivityRequest).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Cached under requestCode only; the client and user ids are not passed to the cache.
     */
    public void getSurveyScoreList(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {

        // Two int ids in the order received; the response is cached and then shown.
        Disposable disposable = mAPIService.getSurveyScoreList(clientId, userId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // Written under requestCode before showResult, like the other master table
                        // lists.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Cached under requestCode only. surveyId is sent but not passed to the cache.
     */
    public void getSurveyScoreAnalytics(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int surveyId) {

        // surveyId goes after the two ids in the service call.
        Disposable disposable = mAPIService.getSurveyScoreAnalytics(clientId, userId, surveyId).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        // Cached under requestCode before the view sees it, so analytics for
                        // different surveys share one entry unless callers use different request
                        // codes.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }


}
