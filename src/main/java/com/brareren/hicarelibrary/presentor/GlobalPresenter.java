/*
 * Runs the library's API calls and hands each outcome to one IResultView under the request code
 * the caller chose. Every public call method except getLatestDeviceReadingData passes a Retrofit
 * Single and an optional Cache to call(), which lets the cache store the answer as Gson JSON
 * before calling showResult and sends failures through returnErrorMessage.
 * getLatestDeviceReadingData instead zips two Observables and caches both answers before it
 * delivers one. Every subscription joins the caller's CompositeDisposable, so clearing that
 * container drops any answer still pending.
 */
package com.brareren.hicarelibrary.presentor;

import android.content.Context;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.model.TrackActivityRequest;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.Master;
import com.brareren.hicarelibrary.networkhandler.errors.NetworkHandler;
import com.brareren.hicarelibrary.networkhandler.errors.NoConnectivityException;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.INetworkResult;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.schedule.model.AddNoteRequest;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The library's presenter for the calls its base screens and the vitals, device and consultation
 * screens make. Each call runs on the IO scheduler and answers on the main thread: showResult with
 * the request code, or onDisplayMessage / onNoInternet on failure. Answers that screens read back
 * offline are first cached: the available devices (895) and reading modes (735) in the master
 * table, a patient's devices (894), readings (890) and a reading's notes (891) in the transaction
 * table under the patient, days or reading they belong to.
 */
public class GlobalPresenter implements INetworkResult {
    private static final String TAG = "GlobalPresenter";
    /**
     * The only receiver of results; call() and returnErrorMessage report to it directly.
     */
    private final IResultView iResultViewListener;
    private final APIService mAPIService;
    private final Context mContext;
    private final NetworkHandler networkHandler;
    private final DatabaseHelper databaseHelper;

    public GlobalPresenter(IResultView iResultView, APIService apiService, Context context) {
        this.iResultViewListener = iResultView;
        this.mAPIService = apiService;
        this.mContext = context;
        networkHandler = new NetworkHandler(this);
        // Opened with an empty DatabaseListener, so nothing here reacts when the database opens;
        // only saveIntoMasterTable uses the helper.
        databaseHelper = new DatabaseHelper(context, () -> {
        });
    }

    /**
     * These INetworkResult entry points forward unchanged to the view; call() does not pass
     * through them and reaches the view itself.
     */
    @Override
    public void onSuccess(Object success, int type) {
        iResultViewListener.showResult(success, type);
    }

    @Override
    public void onError(String error, int type, int code) {
        iResultViewListener.onDisplayMessage(error, type, code);
    }

    /** What to do with an answer before the screen gets it. */
    private interface Cache {
        /**
         * Receives the answer re-serialized by Gson from the parsed model, not the raw reply text,
         * so any field the model lacks is not stored.
         */
        void save(String json);
    }

    /**
     * Generic over the response type, so each APIService Single keeps its own model; a null cache
     * means the answer is only shown.
     */
    private <T> void call(final int mRequestCode, CompositeDisposable compositeDisposable, Single<T> request, final Cache cache) {
        compositeDisposable.add(
                request.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(new DisposableSingleObserver<T>() {
                            @Override
                            public void onSuccess(T response) {
                                // Runs on the main thread after observeOn, so the serialization
                                // and the database write happen there before the screen is told.
                                if (cache != null) {
                                    // A failed cache write is printed and swallowed, so the screen
                                    // still receives the answer.
                                    try {
                                        cache.save(new Gson().toJson(response));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                iResultViewListener.showResult(response, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The request code travels with the error, so the screen can tell
                                // which of its calls failed.
                                returnErrorMessage(e, mRequestCode);
                            }
                        }));
    }

    /**
     * Keys the row by the session's user id, client id and the API code, leaves all three params
     * empty, and stamps it with the current time.
     */
    private void saveIntoMasterTable(int apiCode, String response) {
        Master master = new Master();
        master.setUserId(SessionManagement.getUserData(mContext).getUserID());
        master.setClient_id(SessionManagement.getUserData(mContext).getClientID());
        master.setApi_code(apiCode);
        master.setParam1("");
        master.setParam2("");
        master.setParam3("");
        master.setResponse(response);
        master.setModified_at(new Date());
        databaseHelper.insertRecordInMaster(master);
    }

    /**
     * HttpException reports its HTTP status, NoConnectivityException 600 through onNoInternet, any
     * other failure 500 with its message (or the generic server error text).
     */
    private void returnErrorMessage(Throwable throwable, int reqCode) {
        // Branch order sets the code: an HTTP error keeps its own status from code(), for example
        // 401 or 404, and only the offline case reaches onNoInternet.
        if (throwable instanceof HttpException) {
            iResultViewListener.onDisplayMessage(throwable.getMessage(), reqCode, ((HttpException) throwable).code());
        } else if (throwable instanceof NoConnectivityException) {
            // Only the offline branch closes the shared progress dialog before it reports.
            SessionManagement.dismissProgressDialog();
            iResultViewListener.onNoInternet(throwable.getMessage(), reqCode, 600);
        } else if (throwable instanceof UnknownHostException || throwable instanceof SocketTimeoutException || throwable.getMessage() != null) {
            iResultViewListener.onDisplayMessage(throwable.getMessage(), reqCode, 500);
        } else {
            // Reached only by a failure of none of the listed types whose message is null; it gets
            // the generic server error text.
            iResultViewListener.onDisplayMessage(mContext.getString(R.string.server_error), reqCode, 500);
        }
    }

    /** Reports that the user came back to the app (app activity tracker). */
    public void trackUserActivity(int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, TrackActivityRequest trackActivityRequest) {
        // No cache here: as with every call that passes null, the answer goes straight to
        // showResult.
        call(mRequestCode, compositeDisposable, mAPIService.trackUserActivity(clientId, userId, trackActivityRequest), null);
    }

    public void insertManualReading(int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userDeviceId, JsonArray readings) {
        call(mRequestCode, compositeDisposable, mAPIService.insertManualReading(clientId, userDeviceId, readings), null);
    }

    /**
     * The parameters the cache lambda uses are final because the lambda captures them and runs
     * later, on the main thread.
     */
    public void getDeviceTypeMode(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId) {
        // Cached in the master table with mRequestCode itself as the api_code, so the code the
        // screen passes becomes part of the row's key.
        call(mRequestCode, compositeDisposable, mAPIService.getDeviceTypeMode(clientId, userId), json -> saveIntoMasterTable(mRequestCode, json));
    }

    /** The notes of one reading (deviceDataId) of the patient, cached under the reading. */
    public void getDeviceReadingNote(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId, final int deviceDataId, String timeZone) {
        // The reading id fills the first key of the transaction row and the other three keys are
        // 0; the patient and the time zone are sent to the API but are not part of the key.
        call(mRequestCode, compositeDisposable, mAPIService.getVitalReadingNote(clientId, userId, patientId, deviceDataId, timeZone),
                json -> Constants.saveIntoTransactionDetailTable(mRequestCode, json, deviceDataId, 0, 0, 0, mContext));
    }

    public void addNote(int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId, String timeZone, JsonObject note) {
        call(mRequestCode, compositeDisposable, mAPIService.submitNote(clientId, userId, patientId, timeZone, note), null);
    }

    /** The devices and assets associated with the patient, cached under the patient. */
    public void getPatientDevices(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, final int patientId) {
        call(mRequestCode, compositeDisposable, mAPIService.getPatientDevices(clientId, userId, patientId),
                json -> Constants.saveIntoTransactionDetailTable(mRequestCode, json, patientId, 0, 0, 0, mContext));
    }

    /** The user's devices and assets that can still be associated with a patient. */
    public void getAvailableDevices(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId) {
        call(mRequestCode, compositeDisposable, mAPIService.getAvailableDevices(clientId, userId), json -> saveIntoMasterTable(mRequestCode, json));
    }

    public void associateAsset(int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId, int assetId) {
        // Association changes only return the server's answer; nothing here touches the cached
        // device lists.
        call(mRequestCode, compositeDisposable, mAPIService.associateAsset(clientId, userId, patientId, assetId), null);
    }

    public void associateDevice(int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId, int deviceId) {
        call(mRequestCode, compositeDisposable, mAPIService.associateDevice(clientId, userId, patientId, deviceId), null);
    }

    public void dissociateAsset(int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId, int userAssetId) {
        call(mRequestCode, compositeDisposable, mAPIService.dissociateAsset(clientId, userId, patientId, userAssetId), null);
    }

    public void dissociateDevice(int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId, int deviceId) {
        call(mRequestCode, compositeDisposable, mAPIService.dissociateDevice(clientId, userId, patientId, deviceId), null);
    }

    /** The instant consultation a patient joins by the room token of a link. */
    public void getInstanceTokenForPatient(String instanceToken, int mRequestCode, CompositeDisposable compositeDisposable) {
        // Sent with the room token alone, without a client or user id.
        call(mRequestCode, compositeDisposable, mAPIService.getInstanceTokenForPatient(instanceToken), null);
    }

    /** The patient's readings of the last noOfDays days, cached under the patient and the days. */
    public void getDeviceData(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId, final int patientId, String timeZone, final int noOfDays) {
        // For example, 7 days for patient 42 is saved with the keys 42, 0, 0, 7.
        call(mRequestCode, compositeDisposable, mAPIService.getDeviceDetail(clientId, patientId, timeZone, noOfDays),
                json -> Constants.saveIntoTransactionDetailTable(mRequestCode, json, patientId, 0, 0, noOfDays, mContext));
    }

    public void getDiagnosis(int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int patientId) {
        call(mRequestCode, compositeDisposable, mAPIService.getDiagnosisList(clientId, patientId), null);
    }

    public void getPatientPrescriptionsDetails(int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int patientId) {
        call(mRequestCode, compositeDisposable, mAPIService.getPatientPrescriptionsDetails(clientId, patientId), null);
    }

    public void getCalenderEventNotes(int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int calendarEventId, boolean isActive) {
        call(mRequestCode, compositeDisposable, mAPIService.getCalenderEventNotes(clientId, userId, calendarEventId, isActive), null);
    }

    public void addCalendarEventNote(int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, AddNoteRequest addNoteRequest) {
        // The caller builds the note request; the answer is shown and not cached.
        call(mRequestCode, compositeDisposable, mAPIService.addCalendarEventNote(clientId, userId, addNoteRequest), null);
    }

    /**
     * The patient's vitals (device details with thresholds) and latest readings, asked together; each
     * is cached under its own code and the patient, then the screen gets the details under detailCode.
     */
    public void getLatestDeviceReadingData(final int detailCode, final int latestCode, CompositeDisposable compositeDisposable, int clientId, final int userId, String timeZone, final int noOfDays) {
        // zip waits for both calls and pairs their first items; if either call fails, the other's
        // answer is dropped, nothing is cached and the error is reported under detailCode.
        compositeDisposable.add(Observable.zip(mAPIService.getDeviceDetailForLatest(clientId, userId, timeZone, noOfDays),
                mAPIService.getLatestDeviceReadings(clientId, userId, timeZone, noOfDays),
                (details, latest) -> {
                    // The combiner runs before observeOn, so off the main thread; unlike in
                    // call(), a failing save here is not caught and turns the whole result into an
                    // error.
                    Constants.saveIntoTransactionDetailTable(detailCode, new Gson().toJson(details), userId, 0, 0, noOfDays, mContext);
                    Constants.saveIntoTransactionDetailTable(latestCode, new Gson().toJson(latest), userId, 0, 0, noOfDays, mContext);
                    // Only the details reach the screen; the latest readings are only cached,
                    // under latestCode.
                    return details;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(details -> iResultViewListener.showResult(details, detailCode), e -> returnErrorMessage(e, detailCode)));
    }
}
