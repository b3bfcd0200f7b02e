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
 * Presenter that wraps each APIService call the same way. The request runs on the IO scheduler,
 * and the result or error reaches IResultView on the Android main thread, tagged with the caller's
 * request code. Many results arrive typed as Object, so the view must pick the model type from the
 * request code. Every subscription is added to the caller's CompositeDisposable. Disposing it
 * stops callbacks for requests still in flight.
 */
public class GlobalPresenter implements INetworkResult {

    private final String TAG = "GlobalPresenter";
    private final Context mContext;

    private final IResultView iResultViewListener;
    private final APIService mAPIService;
    private final DatabaseHelper databaseHelper;


    /**
     * The view, the service and the context are all supplied by the caller. The presenter does not
     * create its own network client.
     */
    public GlobalPresenter(IResultView iResultView, APIService mAPIService, Context context) {
        this.iResultViewListener = iResultView;
        this.mAPIService = mAPIService;
        this.mContext = context;
        // An empty callback is passed, so this presenter takes no action on anything the helper
        // reports through it.
        databaseHelper = new DatabaseHelper(mContext, () -> {
        });
    }


    /**
     * Forwards a result to the view unchanged. The request code tells the view which call produced
     * it.
     */
    @Override
    public void onSuccess(Object object, int requestCode) {
        iResultViewListener.showResult(object, requestCode);
    }


    /**
     * Forwards an already-formed message and code to the view with no mapping. returnErrorMessage
     * is not applied here.
     */
    @Override
    public void onError(String error, int requestCode, int errorCode) {
        iResultViewListener.onDisplayMessage(error, requestCode, errorCode);
    }

    /**
     * Maps any failure from a request to one view callback tagged with the caller's request code.
     * HTTP errors keep their status code. OnErrorNotImplementedException is reported as 404.
     * Missing connectivity goes to onNoInternet with 600. A failed host lookup, a timeout and
     * anything else are reported as 500. When the throwable has no message, the localized
     * server_error string is shown instead.
     */
    private void returnErrorMessage(Throwable e, int requestCode) {

        try{
            // HttpException is tested first so the real response status reaches the view instead
            // of a generic 500.
            if (e instanceof HttpException) {
                HttpException error = (HttpException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, error.code());

            } else if (e instanceof OnErrorNotImplementedException) {
                OnErrorNotImplementedException error = (OnErrorNotImplementedException) e;
                // 404 is a fixed code chosen here; it does not come from any server response.
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, 404);

            } else if (e instanceof IllegalStateException) {
                IllegalStateException error = (IllegalStateException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, 500);

            }else if ( e instanceof  NoConnectivityException ){
                // Only this branch dismisses the progress dialog in this method.
                SessionManagement.dismissProgressDialog();
                NoConnectivityException error = (NoConnectivityException) e;
                // No connectivity uses its own callback and code 600, so views can tell it apart
                // from server failures, which use 500 or an HTTP status.
                iResultViewListener.onNoInternet(error.getMessage(), requestCode, 600);

            }else if (e instanceof UnknownHostException) {
                UnknownHostException error = (UnknownHostException) e;
                // A failed host lookup and the timeout below both report 500, so the view cannot
                // tell them apart from a generic server error by code alone.
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, 500);

            }else if (e instanceof SocketTimeoutException) {
                SocketTimeoutException error = (SocketTimeoutException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, 500);

            }else if(e.getMessage() != null) {
                // This is the catch-all for any other throwable with a message. It must stay after
                // the specific type checks, or it would take every case that has a message.
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, 500);

            }else{
                // A null message would give the view nothing to show, so the localized
                // server_error text is used instead.
                iResultViewListener.onDisplayMessage(mContext.getString(R.string.server_error), requestCode, 500);
            }
        }catch(Exception ex){
            // Anything thrown inside the branches above lands here, including an exception from a
            // view callback. The fallback then calls onDisplayMessage again with 500, so a
            // throwing callback runs a second time.
            ex.printStackTrace();

            if(e.getMessage() != null) {
                iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, 500);

            }else{
                iResultViewListener.onDisplayMessage(mContext.getString(R.string.server_error), requestCode, 500);
            }
        }

    }


    /**
     * Starts a login request and delivers the raw response to the view under requestBlog.
     */
    public void getLogin(String userName, String userEmail, String password, int requestBlog, CompositeDisposable compositeDisposable, String deviceOs, String deviceOsVersion, String appVersion, String deviceToken, String deviceName) {

        // The service takes password before userEmail, which is the reverse of this method's
        // parameter order. The app OS comes from SessionManagement rather than from a parameter.
        // The call runs on the IO scheduler, and its result is delivered on the Android main
        // thread.
        Disposable disposable = mAPIService.getLogin(userName, password, userEmail, SessionManagement.getAppOS(), deviceOs, deviceOsVersion, appVersion,deviceToken, deviceName).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    // Runs on the main thread because of observeOn, so view code can be called
                    // directly.
                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestBlog);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestBlog);
                    }

                });

        // The caller owns this container. Clearing or disposing it cancels the request, and
        // neither callback fires afterwards.
        compositeDisposable.add(disposable);

    }

    /**
     * Sends the given JSON as the logout body. Nothing is written to the local tables.
     */
    public void submitLogout(int requestBlog, CompositeDisposable compositeDisposable, JsonObject jsonObject) {

        Disposable disposable = mAPIService.submitLogout(jsonObject).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<JsonObject>() {

                    @Override
                    public void onSuccess(@NonNull JsonObject model) {
                        iResultViewListener.showResult(model,requestBlog);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestBlog);
                    }

                });

        compositeDisposable.add(disposable);

    }


    /**
     * The care circle response is cached in the master table under requestCode alone. userId,
     * deviceToken and version are not passed to the cache.
     */
    public void getCareCircleList(int requestCode, CompositeDisposable compositeDisposable,String userId, String deviceToken, String version) {

        Disposable disposable = mAPIService.getCareCircle(userId, deviceToken, version).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<GetCareCircleResponse>() {

                    @Override
                    public void onSuccess(@NonNull GetCareCircleResponse model) {
                        // Only successful responses are stored, and storing happens before the
                        // view is notified. This runs on the main thread, so Gson serialization
                        // and the store happen there too. Of this method's arguments, only the
                        // request code is passed to the store.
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
     * Cached under requestCode only; version is not passed to the cache.
     */
    public void getCareGiverType(int requestCode, CompositeDisposable compositeDisposable, String version) {

        Disposable disposable = mAPIService.getCareGiverType(version).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<CareGiverType>() {

                    @Override
                    public void onSuccess(@NonNull CareGiverType model) {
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
     * Adds a care circle member from the given body. The response is not cached.
     */
    public void addCircle(int requestCode, CompositeDisposable compositeDisposable,String userId, String deviceToken, String version, JsonObject body) {

        Disposable disposable = mAPIService.addCareCircle(userId, deviceToken, version, body).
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
     * Paged fetch. Only requestCode is passed to the master table, so itemCount and pageNumber are
     * not part of what is stored.
     */
    public void getNotification(int requestCode, CompositeDisposable compositeDisposable, int itemCount, int pageNumber) {

        Disposable disposable = mAPIService.getNotification(itemCount, pageNumber).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
     * Paged like getNotification; the paging arguments do not reach the cache.
     */
    public void getVideoConsultationHistory(int requestCode, CompositeDisposable compositeDisposable, int itemCount, int pageNumber) {

        Disposable disposable = mAPIService.getVideoConsultationHistory(itemCount,pageNumber).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
     * Paged like getNotification; the paging arguments do not reach the cache.
     */
    public void getMyMedia(int requestCode, CompositeDisposable compositeDisposable, int itemCount, int pageNumber) {

        Disposable disposable = mAPIService.getMyMedia(itemCount,pageNumber).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
     * Page number and item count travel as multipart RequestBody parts here, unlike the int paging
     * of the other list calls. deviceToken stays a plain String. The result is not cached.
     */
    public void sharedMedia(int requestCode, CompositeDisposable compositeDisposable,
                            RequestBody jsonObject, RequestBody PageNumber,
                            RequestBody ITEMCOUNT, RequestBody files,
                            RequestBody deviceType, String deviceToken) {

        Disposable disposable = mAPIService.shareMedia(
                jsonObject,
                PageNumber,
                ITEMCOUNT,
                files,
                deviceType,
                deviceToken
        ).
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
     * Uploads a media file with its metadata parts. files and additionalData are the only parts
     * not marked NonNull. The result is not cached.
     */
    public void addMedia(int requestCode, CompositeDisposable compositeDisposable,
                         int userId,
                         int version,
                         MultipartBody.Part files,
                         @NonNull RequestBody title,
                         @NonNull RequestBody description,
                         @NonNull RequestBody userMetaJson,
                         @NonNull RequestBody mediaMetaJson,
                         @NonNull RequestBody customMetaJson,
                         @NonNull RequestBody deviceToken,
                         @NonNull RequestBody deviceType,
                         @NonNull RequestBody deviceName,
                         RequestBody additionalData) {

        // deviceType is passed before deviceToken, which is the reverse of this method's parameter
        // order. Keep this order in step with the service signature.
        Disposable disposable = mAPIService.addMedia(
                userId,
                version,
                files,
                title,
                description,
                userMetaJson,
                mediaMetaJson,
                customMetaJson,
                deviceType,
                deviceToken,
                deviceName,
                additionalData
        ).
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
     * Same parts as addMedia plus mediaId. The result is not cached.
     */
    public void updateMedia(int requestCode, CompositeDisposable compositeDisposable,
                            int userId,
                            int version,
                            MultipartBody.Part files,
                            @NonNull RequestBody title,
                            @NonNull RequestBody description,
                            @NonNull RequestBody userMetaJson,
                            @NonNull RequestBody mediaMetaJson,
                            @NonNull RequestBody customMetaJson,
                            @NonNull RequestBody deviceToken,
                            @NonNull RequestBody deviceType,
                            @NonNull RequestBody deviceName,
                            @NonNull RequestBody mediaId,
                            RequestBody additionalData) {

        // As in addMedia, deviceType goes before deviceToken, and mediaId follows deviceName.
        Disposable disposable = mAPIService.updateMedia(
                userId,
                version,
                files,
                title,
                description,
                userMetaJson,
                mediaMetaJson,
                customMetaJson,
                deviceType,
                deviceToken,
                deviceName,
                mediaId,
                additionalData
        ).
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
     * Cached under requestCode only; userId and patientID are not passed to the cache.
     */
    public void getConsultationContactList(int requestCode, CompositeDisposable compositeDisposable, int userId, int patientID) {

        Disposable disposable = mAPIService.getConsultationContactList(userId, patientID).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
     * Paged list cached under requestCode only. None of the ids or paging values are passed to the
     * cache.
     */
    public void getUserList(int requestCode, CompositeDisposable compositeDisposable, int userId, int patientID, int itemCount, int pageNumber) {

        Disposable disposable = mAPIService.getUserList(userId, patientID, itemCount, pageNumber).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
     * Takes no request arguments, and the result is cached under requestCode.
     */
    public void getGroupProvider(int requestCode, CompositeDisposable compositeDisposable) {

        Disposable disposable = mAPIService.getGroupProvider().
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
     * Fetches user details without caching.
     */
    public void getUserDetail(int requestCode, CompositeDisposable compositeDisposable, int userId, int Version) {

        Disposable disposable = mAPIService.getUserDetail(userId, Version).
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
     * Fetches one media item without caching.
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
     * Deletes one media item by id. Only the raw response is delivered.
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
     * Sends the unshare body for one media item. Nothing is cached.
     */
    public void unshareMedia(int requestCode, CompositeDisposable compositeDisposable, int userId, int mediaID, UnshareMediaRequest unshareMediaRequest) {

        Disposable disposable = mAPIService.unshareMedia(userId, mediaID, unshareMediaRequest).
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
     * Calls getmediareceived. Paging values are not passed to the cache.
     */
    public void getShareWithMeMedia(int requestCode, CompositeDisposable compositeDisposable, int itemCount, int pageNumber) {

        Disposable disposable = mAPIService.getmediareceived(itemCount,pageNumber).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
     * Paged. The cache receives only requestCode and the serialized model.
     */
    public void getMediaShared(int requestCode, CompositeDisposable compositeDisposable, int itemCount, int pageNumber) {

        Disposable disposable = mAPIService.getMediaShared(itemCount,pageNumber).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
     * Cached in the transaction detail table with deviceId and numberOfDays as the extra values.
     * userId and timeZone are not passed to the cache.
     */
    public void getVitalScoreAsPerTheDevice(int requestCode, CompositeDisposable compositeDisposable, int userId, int deviceId, int numberOfDays, String timeZone) {

        Disposable disposable = mAPIService.getVitalScore(userId, deviceId, numberOfDays, timeZone).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<VitalScore>() {

                    @Override
                    public void onSuccess(@NonNull VitalScore model) {
                        // The two zeros are fixed arguments in every transaction detail save in
                        // this class.
                        Constants.saveIntoTransactionDetailTable(requestCode, new Gson().toJson(model), deviceId, 0,0, numberOfDays, mContext);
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
     * Acknowledges a notification. The three ids are passed through in the same order they arrive.
     */
    public void getNotificationAcknoledge(int requestCode, CompositeDisposable compositeDisposable, int person_user_id, int ticketId, int userId) {

        Disposable disposable = mAPIService.acknowledgeNotification(person_user_id, ticketId, userId).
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
     * The response is cached under requestCode only. None of the five request arguments are passed
     * to the cache.
     */
    public void getUserDataAndHealthData(int requestCode, CompositeDisposable compositeDisposable, int userId, int clinicId, String api_name, String secondary_device, String accept_histo_support) {

        Disposable disposable = mAPIService.getUserDataAndHealthData(userId, clinicId, api_name, secondary_device, accept_histo_support).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
     * Calls resetPassword with the caller's JSON. The result is not cached.
     */
    public void forgotPassword(JsonObject object, int requestBlog, CompositeDisposable compositeDisposable) {

        Disposable disposable = mAPIService.resetPassword(object).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<JsonObject>() {

                    @Override
                    public void onSuccess(@NonNull JsonObject model) {
                        iResultViewListener.showResult(model,requestBlog);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestBlog);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Calls resetUsername with the caller's JSON. The result is not cached.
     */
    public void forgotUsername(JsonObject object, int requestBlog, CompositeDisposable compositeDisposable) {

        Disposable disposable = mAPIService.resetUsername(object).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<JsonObject>() {

                    @Override
                    public void onSuccess(@NonNull JsonObject model) {
                        iResultViewListener.showResult(model,requestBlog);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestBlog);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Stored with userId and patientId as the extra values. uom and timeZone are not passed, so
     * the cache call does not tell units or zones apart.
     */
    public void healthStatus(int requestCode, CompositeDisposable compositeDisposable, int userId, int uom, int patientId, String timeZone) {
        Disposable disposable = mAPIService.getHealthStatus(userId, uom, patientId, timeZone).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<HealthStatusResponse>() {

                    @Override
                    public void onSuccess(@NonNull HealthStatusResponse model) {
                        Constants.saveIntoTransactionDetailTable(requestCode, new Gson().toJson(model), userId, 0,0, patientId, mContext);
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
     * Stored with patientId and duration. userId and deviceId are not passed, so the cache call
     * does not tell devices apart.
     */
    public void healthStatusGraph(int requestCode, CompositeDisposable compositeDisposable, int userId, int deviceId, int patientId, int duration, String timeZone) {
        Disposable disposable = mAPIService.getHealthStatusGraph(userId, deviceId, patientId, duration, timeZone).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<HealthStatusGraphTable>() {

                    @Override
                    public void onSuccess(@NonNull HealthStatusGraphTable model) {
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
     * Applies a care circle action. The response is delivered but not cached.
     */
    public void actionCareCircle(int requestCode, CompositeDisposable compositeDisposable, int userId, int actionable_id, int type, int sent_by ) {
        Disposable disposable = mAPIService.careCircleAction(userId, actionable_id, type, sent_by).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<CareCircleActionResponse>() {

                    @Override
                    public void onSuccess(@NonNull CareCircleActionResponse model) {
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
     * Fetches the unread count. The response is not cached.
     */
    public void  getUnreadCount(int requestCode, CompositeDisposable compositeDisposable, int userId, int unreadCount) {
        Disposable disposable = mAPIService.getUnreadCount(userId, unreadCount).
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
     * Cached under requestCode only. timestamp and status are sent to the server but do not reach
     * the cache.
     */
    public void getSurveyList(int requestCode, CompositeDisposable compositeDisposable, int userID, int patientID, int itemCount, String timeZone, long timestamp, int status) {

        Disposable disposable = mAPIService.surveyList(userID, patientID, itemCount, timeZone, timestamp, status).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<SurveyListModel>() {

                    @Override
                    public void onSuccess(@NonNull SurveyListModel model) {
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
     * Same as getSurveyList without status; the result is cached under requestCode only.
     */
    public void getMySurveyList(int requestCode, CompositeDisposable compositeDisposable, int userID, int patientID, int itemCount, String timeZone, long timestamp) {

        Disposable disposable = mAPIService.getMySurveyList(userID, patientID, itemCount, timeZone, timestamp).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
     * Stored with surveyId as the only id. The issue date, source and schedule date are sent but
     * not passed to the cache.
     */
    public void getSurveyQuestionList(int requestCode, CompositeDisposable compositeDisposable, int userId, int patientId, int surveyId, String surveyIssueDate, String source, String acutalDateToFetchSchedule) {

        Disposable disposable = mAPIService.surveyQuestionList(userId, patientId, surveyId, surveyIssueDate, source, acutalDateToFetchSchedule).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<SurveyQuestionListModel>() {

                    @Override
                    public void onSuccess(@NonNull SurveyQuestionListModel model) {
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
     * Submits survey answers for one device_meta_id. The response is not cached.
     */
    public void submitSurvey(int requestCode, CompositeDisposable compositeDisposable, int userId, int patientId, JsonObject jsonObject, int device_meta_id) {

        Disposable disposable = mAPIService.submitSurvey(userId, patientId, jsonObject, device_meta_id).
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

    public void setDotOnCalendar(int requestCode, CompositeDisposable compositeDisposable, int userID, int patientID, long timeStamp) {
        // The timestamp is turned into a date and formatted as yyyy-MM-dd. The pattern has no time
        // fields, so two timestamps on the same calendar day give the same string.
        String toDate = DateUtils.getDateString(DateUtils.millisecondsToDate(timeStamp), "yyyy-MM-dd");
        // The day string goes through localToUTCForSlot before it is sent. The raw timestamp is
        // never sent to the server.
        Disposable disposable = mAPIService.getCalendarDotModel( userID, patientID, DateUtils.localToUTCForSlot(toDate)).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<MedicationCalenderDotModel>() {

                    @Override
                    public void onSuccess(@NonNull MedicationCalenderDotModel model) {
                        // The cache entry is keyed by the raw timeStamp, not by the derived day
                        // string. Two timestamps on the same day therefore reach the cache as
                        // different values.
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
     * Submits a JSON array of medication entries.
     */
    public void medicationSubmit(int requestCode, CompositeDisposable compositeDisposable, int userID, int patientID, JsonArray jsonArray) {

        // The device time zone is read when the request is built. A zone change after that point
        // does not affect this submission.
        Disposable disposable = mAPIService.medicationSubmit( userID, patientID, jsonArray, DateUtils.getSystemTimeZone()).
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

    public void getEConsentURL(int requestBlog, CompositeDisposable compositeDisposable, int patientID, int userID, int checkStatus,int documentID) {
        // userID is passed before patientID, which is the reverse of this method's parameter
        // order. Callers must pass patientID first.
        Disposable disposable = mAPIService.getEConsentURL(userID, patientID, checkStatus,documentID).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestBlog);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestBlog);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * compositeDisposable comes before requestCode here, unlike most methods in this class.
     */
    public void uploadImage(CompositeDisposable compositeDisposable, int requestCode, int userID, MultipartBody.Part file) {

        Disposable disposable = mAPIService.uploadImage( userID, file).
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
     * dose_info and the timestamp are passed straight through. The result is not cached.
     */
    public void getMedicationForDay(int requestCode, CompositeDisposable compositeDisposable, int userID, int patientID, long timeStamp, String dose_info) {

        Disposable disposable = mAPIService.getMedicationForDay( userID, patientID, timeStamp, dose_info).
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
     * Unlike getMedicationForDay, no timestamp or dose info is sent.
     */
    public void getMedicationForDayV2(int requestCode, CompositeDisposable compositeDisposable, int userID, int patientID) {

        Disposable disposable = mAPIService.getMedicationForDayV2( userID, patientID).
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
     * The access token is passed explicitly with this request.
     */
    public void markMedicationTaken(int requestCode, CompositeDisposable compositeDisposable, int userID, int patientID, MedicationTakenRequest medicationTakenRequest, String accessToken) {

        Disposable disposable = mAPIService.markMedicationTaken( userID, patientID, medicationTakenRequest, accessToken).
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
     * Fetches the compliance schedule. The result is not cached.
     */
    public void getComplianceSchedule(int requestCode, CompositeDisposable compositeDisposable, int userID, int patientID) {

        Disposable disposable = mAPIService.getComplianceSchedule( userID, patientID).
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
     * Fetches the goals schedule. The result is not cached.
     */
    public void getGoalsSchedule(int requestCode, CompositeDisposable compositeDisposable, int userID, int patientID) {

        Disposable disposable = mAPIService.getGoalsSchedule( userID, patientID).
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

    public void ganarateLinkForConsultation(GanarateLinkRequest ganarateLinkRequest, int requestBlog, CompositeDisposable compositeDisposable) {

        // Creates a consultation instance from the request. The response is delivered under
        // requestBlog and not cached.
        Disposable disposable = mAPIService.createInstanceConsultation(ganarateLinkRequest).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<CreateConsultationResponse>() {

                    @Override
                    public void onSuccess(@NonNull CreateConsultationResponse model) {
                        iResultViewListener.showResult(model,requestBlog);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestBlog);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * The parameter is named ganarateLinkRequest but is an EmailLinkRequest.
     */
    public void emailLink(EmailLinkRequest ganarateLinkRequest, int requestBlog, CompositeDisposable compositeDisposable) {

        Disposable disposable = mAPIService.sendLinkByEmail(ganarateLinkRequest).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<SendLinkByEmailResponse>() {

                    @Override
                    public void onSuccess(@NonNull SendLinkByEmailResponse model) {
                        iResultViewListener.showResult(model,requestBlog);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestBlog);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * The SMS response is read as SendLinkByEmailResponse, the same type the email call uses.
     */
    public void smsLink(TextLinkRequest ganarateLinkRequest, int requestBlog, CompositeDisposable compositeDisposable) {

        Disposable disposable = mAPIService.sendLinkBySms(ganarateLinkRequest).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<SendLinkByEmailResponse>() {

                    @Override
                    public void onSuccess(@NonNull SendLinkByEmailResponse model) {
                        iResultViewListener.showResult(model,requestBlog);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestBlog);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Exchanges the one-time token. The result is delivered but never written to the local tables.
     */
    public void getInstanceToken(String oneTimeToken, int requestBlog, CompositeDisposable compositeDisposable) {

        Disposable disposable = mAPIService.getInstanceToken(oneTimeToken).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        iResultViewListener.showResult(model,requestBlog);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestBlog);
                    }

                });

        compositeDisposable.add(disposable);

    }

    /**
     * Fetches time slots. The result is not cached.
     */
    public void getTimeSlot(int requestCode, CompositeDisposable compositeDisposable, int userId, int version) {

        Disposable disposable = mAPIService.getTimeSlot(userId, version).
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
     * Sends the edited time slot. The result is not cached.
     */
    public void updateTimeSlot(int requestCode, CompositeDisposable compositeDisposable, int userId, int version, RequestEditTimeSlot requestEditTimeSlot) {

        Disposable disposable = mAPIService.updateTimeSlot( userId, version, requestEditTimeSlot).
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
     * Paged device list. The result is not cached.
     */
    public void getDevices(int requestCode, CompositeDisposable compositeDisposable, int userId, int itemCount, int pageNumber) {

        Disposable disposable = mAPIService.getDevice( userId, itemCount, pageNumber).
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
     * Paged doctor list. The result is not cached.
     */
    public void getDoctor(int requestCode, CompositeDisposable compositeDisposable, int userId, int itemCount, int pageNumber) {

        Disposable disposable = mAPIService.getDoctor( userId, itemCount, pageNumber).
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
     * term is sent as given, so an empty term reaches the server unchanged.
     */
    public void getMedicine(int requestCode, CompositeDisposable compositeDisposable, int user_id, int itemCount, String term) {

        Disposable disposable = mAPIService.getMedicine( user_id, itemCount, term).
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
     * Fetches dosages for one user. The result is not cached.
     */
    public void getDosage(int requestCode, CompositeDisposable compositeDisposable, int user_id) {

        Disposable disposable = mAPIService.getDosage( user_id).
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
     * Calls submitMedication. The typed response is not cached.
     */
    public void AddMedication(int requestCode, CompositeDisposable compositeDisposable, int userId, int version, AddMedicationRequest addMedicationRequest) {

        Disposable disposable = mAPIService.submitMedication( userId, version, addMedicationRequest).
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
     * Stored with patient_id only. userId and version are not passed to the cache.
     */
    public void getCarePlansList(int requestCode, CompositeDisposable compositeDisposable, int userId, int version, int patient_id) {

        Disposable disposable = mAPIService.getCarePlansList( userId, version, patient_id).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        Constants.saveIntoTransactionDetailTable(requestCode, new Gson().toJson(model), patient_id, 0,0, 0, mContext);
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
    public void getCarePlanOfPatient(int requestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patient_id) {

        Disposable disposable = mAPIService.getCarePlansList(clientId, userId, patient_id).
                flatMap(model -> {
                    ArrayList<Object> result = new ArrayList<>();
                    CarePlanResponse plans = new Gson().fromJson(new Gson().toJson(model), CarePlanResponse.class);
                    result.add(plans);
                    if (plans.getPayload() == null || plans.getPayload().getActiveCarePlanList() == null || plans.getPayload().getActiveCarePlanList().isEmpty()) {
                        return Single.just(result);
                    }
                    return mAPIService.getCarePlan(clientId, plans.getPayload().getActiveCarePlanList().get(0).getCarePlanID()).firstOrError().map(plan -> {
                        result.add(plan);
                        return result;
                    });
                }).
                subscribeOn(io()).
                observeOn(mainThread()).
                subscribeWith(new DisposableSingleObserver<ArrayList<Object>>() {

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

    /**
     * Submits a care plan. The response is not cached.
     */
    public void submitCarePlan(int requestCode, CompositeDisposable compositeDisposable, int userId, int clinic_id, int menu_id, CarePlanRequest carePlanRequest) {

        Disposable disposable = mAPIService.submitCarePlan( userId, clinic_id, menu_id, carePlanRequest).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<SubmitCarePlanResponse>() {

                    @Override
                    public void onSuccess(@NonNull SubmitCarePlanResponse model) {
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
     * Stored with patient_id and view_mode. userId and viewer_patient_id are not passed to the
     * cache.
     */
    public void getViewCareActivityHistory(int requestCode, CompositeDisposable compositeDisposable, int userId, int viewer_patient_id, int patient_id, int view_mode) {

        Disposable disposable = mAPIService.getViewCareActivityHistory( userId, viewer_patient_id, patient_id, view_mode).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
                        Constants.saveIntoTransactionDetailTable(requestCode, new Gson().toJson(model), patient_id, 0,0, view_mode, mContext);
                        iResultViewListener.showResult(model,requestCode);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        returnErrorMessage(e, requestCode);
                    }

                });

        compositeDisposable.add(disposable);

    }

    public void viewCarePlanDetails(int requestCode, CompositeDisposable compositeDisposable, int userId, int clinic_id, int menu_id, int patient_id) {

        // The last argument is always true; callers cannot change it.
        Disposable disposable = mAPIService.viewCarePlanDetails( userId, clinic_id, menu_id, patient_id, true).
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
     * Cached under requestCode only; userId and version are not passed to the cache.
     */
    public void getUserProfile(int requestCode, CompositeDisposable compositeDisposable, int userId, int version) {

        Disposable disposable = mAPIService.getProfile( userId, version).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
     * Cached under requestCode only; userId and version are not passed to the cache.
     */
    public void getClient(int requestCode, CompositeDisposable compositeDisposable, int userId, int version) {

        Disposable disposable = mAPIService.getClient( userId, version).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
     * The token is handed to the view and never written to the local tables.
     */
    public void getTwilioAccessToken(int requestCode, CompositeDisposable compositeDisposable, int userId, int version) {

        Disposable disposable = mAPIService.getTwilioAccessToken(userId, version).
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
     * Sends the activity record. Only the raw response is delivered.
     */
    public void trackUserActivity(int requestCode, CompositeDisposable compositeDisposable, int user_id, int version, TrackActivityRequest trackActivityRequest) {

        Disposable disposable = mAPIService.trackUserActivity(user_id, version, trackActivityRequest).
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
     * Cached under requestCode only; the user and patient ids are not passed to the cache.
     */
    public void getSurveyScoreList(int requestCode, CompositeDisposable compositeDisposable, int user_id, int patient_id) {

        Disposable disposable = mAPIService.getSurveyScoreList(user_id, patient_id).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
     * Cached under requestCode only. config_type_id is sent but not passed to the cache.
     */
    public void getSurveyScoreAnalytics(int requestCode, CompositeDisposable compositeDisposable, int user_id, int patient_id, int config_type_id) {

        Disposable disposable = mAPIService.getSurveyScoreAnalytics(user_id, patient_id, config_type_id).
                subscribeOn(io()).
                observeOn(mainThread()).
                map(response -> response).
                subscribeWith(new DisposableSingleObserver<Object>() {

                    @Override
                    public void onSuccess(@NonNull Object model) {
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
