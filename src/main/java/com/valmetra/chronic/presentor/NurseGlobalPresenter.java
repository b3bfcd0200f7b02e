/*
 * Bridges a nurse-facing view and a remote API. Most public methods start one asynchronous request
 * on an IO thread, bring the outcome back to the Android main thread, and hand it to the
 * IResultView tagged with the request code the caller chose. Read methods usually serialise the
 * response with Gson and store it through Constants before the view sees it. The store is either
 * the master table, keyed by request code, or the transaction detail table, keyed by request code
 * plus ids such as a patient or user id and a day count. Write methods only forward the response,
 * failures from every chain go through returnErrorMessage, and each subscription is added to a
 * CompositeDisposable that the caller passes in and owns.
 */
package com.valmetra.chronic.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.networkhandler.errors.NetworkHandler;
import com.valmetra.chronic.networkhandler.errors.NoConnectivityException;
import com.valmetra.chronic.networkhandler.globalcallback.INetworkResult;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.networkhandler.remote.APIService;
import com.valmetra.chronic.patient.model.AcknowledgeAllMedicationRequest;
import com.valmetra.chronic.patient.model.AcknowledgeAllMedicationRequestV1;
import com.valmetra.chronic.patient.model.AcknowledgeMedicationRequestV1;
import com.valmetra.chronic.patient.model.AddClinicalNoteFreeTextModel;
import com.valmetra.chronic.patient.model.AddNoteModel;
import com.valmetra.chronic.patient.model.AddVitalNotesModel;
import com.valmetra.chronic.patient.model.AssociateAllergyRequest;
import com.valmetra.chronic.patient.model.AssociateMedicalProcedureRequest;
import com.valmetra.chronic.patient.model.AssociateVaccinationRequest;
import com.valmetra.chronic.patient.model.DissociateMedicalProcedureRequest;
import com.valmetra.chronic.patient.model.SurveyAcknowledgeRequest;
import com.valmetra.chronic.patient.model.UpdateThresholdRequest;
import com.valmetra.chronic.utilities.SessionManagement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds no per-request state, since its fields are final and set once in the constructor. The
 * request code and the CompositeDisposable arrive as arguments on each call and are captured by
 * that call's observer. Several requests for different screens or patients can therefore be in
 * flight at once, and the view tells their results apart only by the request code.
 */
public class NurseGlobalPresenter implements INetworkResult {

    /**
     * Receives every success, error and no-connectivity callback from this class. Each callback
     * carries the request code of the method that started the request, which is how the view tells
     * concurrent results apart.
     */
    private final IResultView iResultViewListener;

    /**
     * Source of the RxJava Singles that each public method subscribes to. The methods add
     * threading, a pass-through map and callbacks, but shape the request only by choosing which of
     * their arguments to send.
     */
    private final APIService mAPIService;

    /**
     * Built with this presenter as its INetworkResult, so any result it reports lands in onSuccess
     * or onError below and is forwarded to the same view.
     */
    private final NetworkHandler networkHandler;
    /**
     * Used for two things: passed to each Constants cache write, and used to load the server_error
     * string when an exception carries no message.
     */
    private final Context mContext;
    /**
     * Created with a listener whose onDatabaseOpened body is empty, so nothing in this class waits
     * for or reacts to the database becoming ready.
     */
    private final DatabaseHelper databaseHelper;

    private final String TAG = "NurseGlobalPresenter";

    /**
     * All three arguments are stored as given. Each observer calls back into the view and the
     * context when its Single finishes, so both must stay usable until the caller disposes the
     * CompositeDisposable or the request ends.
     */
    public NurseGlobalPresenter(IResultView iResultViewListener, APIService APIService, Context context) {
        this.iResultViewListener = iResultViewListener;
        this.mAPIService = APIService;
        this.mContext = context;
        this.networkHandler = new NetworkHandler<>(this);
        this.databaseHelper = new DatabaseHelper(mContext, new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {
            }
        });
    }

    /**
     * Part of INetworkResult: hands the response straight to the view with its request code. The
     * Rx observers in this class call the view themselves and do not pass through this method.
     */
    @Override
    public void onSuccess(Object response, int requestCode) {

        iResultViewListener.showResult(response, requestCode);
    }

    /**
     * Forwards the message and error code unchanged to onDisplayMessage. Unlike
     * returnErrorMessage, it never calls onNoInternet and never dismisses the progress dialog.
     */
    @Override
    public void onError(String msg, int requestCode, int errorCode) {

        iResultViewListener.onDisplayMessage(msg, requestCode, errorCode);
    }

    /**
     * Shared error handler for every Rx chain in this class. It tests the exception type in a
     * fixed order, and the first match decides both the callback and the code. HttpException keeps
     * its HTTP status, OnErrorNotImplementedException becomes 404, and NoConnectivityException
     * becomes 600 through onNoInternet. Everything else becomes 500 through onDisplayMessage. For
     * example, a SocketTimeoutException reaches the view as its own message, the caller's request
     * code and 500.
     */
    private void returnErrorMessage(Throwable e, int mRequestCode) {

        try {

            // The code is read from the HTTP response, so a 401 reply reaches the view as
            // errorCode 401, with the exception message as the text.
            if (e instanceof HttpException) {
                HttpException ex = (HttpException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), mRequestCode, ((HttpException) e).code());
            } else if (e instanceof OnErrorNotImplementedException) {
                OnErrorNotImplementedException ex = (OnErrorNotImplementedException) e;
                // Reported with the fixed code 404, whatever the wrapped cause was.
                iResultViewListener.onDisplayMessage(e.getMessage(), mRequestCode, 404);
            } else if (e instanceof IllegalStateException) {
                IllegalStateException ex = (IllegalStateException) e;
                // Maps to 500 with its own message. That is the same code as the host and timeout
                // branches and the fallback, so the view cannot tell these failures apart by code
                // alone.
                iResultViewListener.onDisplayMessage(e.getMessage(), mRequestCode, 500);
            } else if (e instanceof NoConnectivityException) {
                // Only this branch dismisses the shared progress dialog, and only this branch uses
                // onNoInternet, with code 600. The other branches do not touch the dialog here.
                SessionManagement.dismissProgressDialog();
                NoConnectivityException ex = (NoConnectivityException) e;
                iResultViewListener.onNoInternet(ex.getMessage(), mRequestCode, 600);
            } else if (e instanceof UnknownHostException) {
                UnknownHostException ex = (UnknownHostException) e;
                // An unresolved host reports 500 with the exception's own message, the same code a
                // server fault gets. The socket-timeout branch below does the same.
                iResultViewListener.onDisplayMessage(e.getMessage(), mRequestCode, 500);
            } else if (e instanceof SocketTimeoutException) {
                SocketTimeoutException ex = (SocketTimeoutException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), mRequestCode, 500);
            } else {
                // Fallback for any other type. A missing message is replaced by the localized
                // server_error string, and the code stays 500 either way.
                if (e.getMessage() != null) {
                    iResultViewListener.onDisplayMessage(e.getMessage(), mRequestCode, 500);
                } else {
                    iResultViewListener.onDisplayMessage(mContext.getString(com.valmetra.chronic.R.string.server_error), mRequestCode, 500);
                }
            }

        } catch (Exception ex) {
            // Reached if a view callback or the string lookup throws inside the branch chain. The
            // failure is then reported a second time through onDisplayMessage with 500. For
            // example, a view whose onNoInternet threw receives the same error again as a plain
            // message with code 500.
            ex.printStackTrace();
            if (e.getMessage() != null) {
                iResultViewListener.onDisplayMessage(e.getMessage(), mRequestCode, 500);
            } else {
                iResultViewListener.onDisplayMessage(mContext.getString(com.valmetra.chronic.R.string.server_error), mRequestCode, 500);
            }
        }

    }

    /**
     * Dashboard data for userId from startDate. The response is cached in the master table, keyed
     * by request code only.
     */
    public void getNurseDashboard(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,String timeZone,long startDate) {

        // subscribeOn moves the network call onto the IO scheduler, and observeOn brings its
        // result back to the main thread. As a result, both the cache write and showResult in
        // onSuccess run on the main thread.
        compositeDisposable.add(mAPIService.getNurseDashboard(clientId,userId,timeZone,startDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // The response is serialised with a fresh Gson instance before the view is
                        // notified. On failure nothing is written, so whatever was stored earlier
                        // for this request code stays as it was.
                        Constants.saveIntoMasterTable(mRequestCode,new Gson().toJson(response),mContext);
                        // Called only after the cache call has returned, and on the main thread,
                        // so the view can update its widgets from here.
                        iResultViewListener.showResult(response, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // HTTP failures and thrown exceptions both arrive here and get the same
                        // type-based mapping. The captured request code tells the view which
                        // request the message belongs to.
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Looks up a conference room by conferenceId for the given client and user. The result goes
     * only to the view. No cache row is written, so the tables hold nothing for this request
     * afterwards.
     */
    public void conferenceRoom(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,String conferenceId) {

        compositeDisposable.add(mAPIService.getConferenceRoom(clientId,userId,conferenceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        iResultViewListener.showResult(response, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Fetches the patient list for clientId and userId in timeZone and stores it in the master
     * table. Only the request code is passed to that save. Neither the user nor the time zone is
     * part of the key given here, so lists for different users are not kept apart by this call.
     */
    public void getPatients(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,String timeZone) {

        compositeDisposable.add(mAPIService.getPatients(clientId,userId,timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        Constants.saveIntoMasterTable(mRequestCode,new Gson().toJson(response),mContext);
                        iResultViewListener.showResult(response, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    // The category argument is ignored; the request always asks for category "4".
    public void getNeedingUrgentCare(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,String timeZone,String category,String orgsByUserId) {

        // The timestamp is taken at call time, so two calls a moment apart send different values.
        // orgsByUserId and timeZone are passed through unchanged.
        compositeDisposable.add(mAPIService.getNeedingUrgentCare(clientId,userId,timeZone,"4",orgsByUserId,new Date().getTime(),30L,"L")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // Cached in the master table like the other list screens. It is not keyed
                        // by patient, so a later call with other arguments replaces what is read
                        // back for this request code.
                        Constants.saveIntoMasterTable(mRequestCode,new Gson().toJson(response),mContext);
                        iResultViewListener.showResult(response, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // As in the other list reads, a failure writes nothing, so the entry
                        // stored by an earlier successful call is left in place.
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Requests one patient's overview over duration in timeZone. The cached row puts patientId in
     * the first key slot and duration in the last. For example, overviews of 7 and 30 days for the
     * same patient are stored in separate rows, while timeZone plays no part in the key.
     */
    public void getPatientOverView(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int patientId, String timeZone, int duration) {

        compositeDisposable.add(mAPIService.getOverview(clientId,patientId,timeZone,duration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        // patientId and duration come from the method arguments captured by the
                        // observer. Of the two middle key slots, only getDeviceReadings and
                        // getPatientSurveyAcknowledgeDetails put a value in the second one, and
                        // the third is zero in every call in this class.
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(response),patientId,0,0,duration,mContext);
                        iResultViewListener.showResult(response, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Vital calendar for a patient. userId is sent in the request but is not part of the cache
     * key; only patientId and duration are.
     */
    public void getVitalCalendarData(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientId, String timeZone, int duration) {

        // Uses the same threading and pass-through map as the other reads. The stored row has the
        // same patientId and duration layout as getPatientOverView, so only the request code
        // separates the two results.
        compositeDisposable.add(mAPIService.getVitalCalendarData(clientId,userId,patientId,timeZone,duration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientId,0,0,duration,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    // Does nothing; no request is made.
    public void getVitalsComplianceCalendarData(final int mRequestCode, CompositeDisposable compositeDisposable, int userId, int clientId, int patientId, int deviceTypeId, String token, int duration) {
    }
    /**
     * Compliance calendar. Here the cache is keyed by userId, not a patient id argument,
     * together with duration.
     */
    public void getComplianceCalendarData(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,String timeZone, int duration) {

        // No patient id is sent: the data is requested by clientId and userId. userId then fills
        // the first key slot, which most other reads give to a patient, with duration in the last
        // slot.
        compositeDisposable.add(mAPIService.getComplianceCalendarData(clientId,userId,timeZone,duration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),userId,0,0,duration,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Fetches device types for one patient, sending userId along. The stored row has patientId
     * followed by three zeros, so each request code holds one row per patient, whichever user
     * asked.
     */
    public void getDeviceTypes(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientId) {

        compositeDisposable.add(mAPIService.getDeviceTypes(clientId,userId,patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientId,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Patient detail for timeZone. The time zone is not part of the cache key, so responses for
     * different time zones share one stored row per request code and patient.
     */
    public void getPatientDetail(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID,String timeZone) {

        // userId goes into the request, but like the time zone it is not passed to the cache save.
        compositeDisposable.add(mAPIService.getPatientDetail(clientId,userId,patientID,timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Looks up contactUserId on behalf of userId. The result is forwarded without being cached, so
     * every call goes to the service.
     */
    public void getUserContactDetail(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int contactUserId) {

        compositeDisposable.add(mAPIService.getUserContactDetail(clientId,userId,contactUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Critical count, cached by userId. The timeZone argument is sent but not used in the cache
     * key.
     */
    public void getPatientDetailCriticalCount(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,String timeZone) {

        // No patient id is sent, so the count is whatever the service returns for this user. With
        // zeros in the later key slots, each request code holds one stored count per user.
        compositeDisposable.add(mAPIService.getPatientDetailCriticalCount(clientId,userId,timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),userId,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Statistics for timeZone. The request uses only clientId, patientID and timeZone.
     */
    public void getStatistics(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID,String timeZone) {

        // userId is accepted but not sent. The stored row uses patientID with zero in the last
        // slot. getAdherence puts days in that slot instead, even though it calls an overload of
        // the same service method.
        compositeDisposable.add(mAPIService.getStatistics(clientId,patientID,timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Notes between startTime and endTime. The time range is not part of the cache key, only
     * userId is.
     */
    public void getNotes(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId, long startTime,long endTime) {

        // startTime and endTime are forwarded as given, with no check that the start comes before
        // the end. Rows for different ranges share one key, because only userId is passed to the
        // save.
        compositeDisposable.add(mAPIService.getNotes(clientId,userId,startTime,endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),userId,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Posts addNoteModel for patientId, with the writer's userId and timeZone in the request.
     * Nothing is cached and no stored notes row is changed, so data saved earlier by getNotes does
     * not include the new note until that read runs again.
     */
    public void addNote(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId, int patientId, String timeZone, AddNoteModel addNoteModel) {

        compositeDisposable.add(mAPIService.addNote(clientId,userId,patientId,timeZone,addNoteModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Posts the free-text model for clientId and userId; no patient id is passed as a separate
     * argument. The response is only forwarded and nothing is written to the tables.
     */
    public void addClinicalNoteFreeText(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, AddClinicalNoteFreeTextModel addClinicalNoteFreeTextModel) {

        compositeDisposable.add(mAPIService.addClinicalNoteFreeText(clientId,userId,addClinicalNoteFreeTextModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Templates depend only on clientId and userId, and the result is not cached.
     */
    public void getClinicalNoteTemplates(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId) {

        // Same threading and error path as the other requests. Because nothing is written to the
        // tables, a failed call leaves no stored templates behind from this method.
        compositeDisposable.add(mAPIService.getClinicalNoteTemplates(clientId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Threshold values. The request sends clientId and patientID.
     */
    public void getThresholdsValue(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID) {

        // userId is dropped from the request. The thresholds are cached per patient, and
        // updateThresholdsValue does not touch that row.
        compositeDisposable.add(mAPIService.getThresholdsValue(clientId,patientID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Sends the request body with userId and patientId. The response is only forwarded, so a row
     * cached earlier by getThresholdsValue for this patient keeps the old values until that read
     * runs again.
     */
    public void updateThresholdsValue(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientId, UpdateThresholdRequest request) {

        compositeDisposable.add(mAPIService.updateThresholdsValues(clientId,userId,patientId,request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Uses the getStatistics endpoint with a day count instead of a time zone string. The days
     * value also ends up in the cache key.
     */
    public void getAdherence(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID,int days) {

        // Calls the getStatistics overload that takes an int day count. Putting days in the last
        // key slot keeps, for example, 7-day and 30-day adherence for one patient in separate
        // rows.
        compositeDisposable.add(mAPIService.getStatistics(clientId,patientID,days)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,days,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Builds the current calendar date as text, derives a whole-day window from it, and sends the
     * window, the text and the ids. numberOfDays is passed on unchanged and, after a success, also
     * becomes the last cache key slot.
     */
    public void getMedication(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientID, String timeZone,int numberOfDays) {

        // Taken from the device clock at call time, so two calls made either side of midnight ask
        // for different days.
        String currentDate=DateUtils.getDateString(new Date(),"yyyy-MM-dd");
        // Appending a time to the date text and parsing it gives the first second of that day; the
        // end below gives the last second. The window therefore spans 86,399 seconds rather than a
        // full 86,400.
        Date startDate = DateUtils.getDate(currentDate+" 00:00:00", "yyyy-MM-dd HH:mm:ss");
        Date endDate = DateUtils.getDate(currentDate+" 23:59:59","yyyy-MM-dd HH:mm:ss");

        // Both window ends go through DateUtils.toUTC with DateUtils.utcTZ before being sent.
        // currentDate is sent as plain text, and timeZone travels alongside them.
        compositeDisposable.add(mAPIService.getMedication(clientId,userId,patientID,timeZone,numberOfDays,DateUtils.toUTC(startDate.getTime(),DateUtils.utcTZ),DateUtils.toUTC(endDate.getTime(),DateUtils.utcTZ),currentDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        // Keyed by patient and numberOfDays, so different day counts keep
                        // separate cached schedules.
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,numberOfDays,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Unlike getMedication, numberOfDays is fixed at 30 in the request. The calendar argument
     * picks the day.
     */
    public void getPatientMedication(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId, int patientId, String timeZone, Calendar calendar) {

        // The day is taken from the calendar argument, so passing a Calendar for another day
        // requests that day's range.
        String currentDate = DateUtils.getDateString(DateUtils.millisecondsToDate(calendar.getTimeInMillis()),"yyyy-MM-dd");
        // Only the formatted date survives from the Calendar. A Calendar set to 18:30 on some day
        // still yields that day's 00:00:00 here, while the cache key in onSuccess keeps the full
        // 18:30 millisecond value. Two Calendars on the same day at different times therefore send
        // the same request but save under different keys.
        Date startDate = DateUtils.getDate(currentDate+" 00:00:00", "yyyy-MM-dd HH:mm:ss");
        Date endDate = DateUtils.getDate(currentDate+" 23:59:59","yyyy-MM-dd HH:mm:ss");


        // Same window shape as getMedication: 00:00:00 to 23:59:59 of the chosen day, converted with toUTC.
        compositeDisposable.add(mAPIService.getMedication(clientId,userId,patientId,timeZone,30,DateUtils.toUTC(startDate.getTime(), DateUtils.utcTZ),DateUtils.toUTC(endDate.getTime(), DateUtils.utcTZ),currentDate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        // calendar.getTimeInMillis() is used only as the key under which the
                        // response is stored in the schedule master data.
                        Constants.saveScheduleDataIntoMasterTable(mRequestCode,new Gson().toJson(membersListResponse),calendar.getTimeInMillis(),mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Sends the whole request body for clientId and userId and forwards the raw response. Cached
     * medication rows are not refreshed here, so they still hold the schedule stored before the
     * acknowledgement.
     */
    public void acknowledgeAllMissedMedications(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, AcknowledgeAllMedicationRequest acknowledgeAllMedicationRequest) {

        compositeDisposable.add(mAPIService.acknowledgeAllMissedMedications(clientId,userId,acknowledgeAllMedicationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Typed variant: the service returns BaseResponse, so the map and the observer are declared on
     * BaseResponse and showResult receives that type. Errors still go through returnErrorMessage
     * like every other chain.
     */
    public void acknowledgeAllMissedMedicationsV1(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, AcknowledgeAllMedicationRequestV1 medicationRequestV1) {

        compositeDisposable.add(mAPIService.acknowledgeAllMissedMedicationsV1(clientId,userId,medicationRequestV1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Takes the same AcknowledgeAllMedicationRequest type as the bulk call, but calls
     * acknowledgeMissedMedication on the service. The response is only forwarded.
     */
    public void acknowledgeMissedMedication(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, AcknowledgeAllMedicationRequest acknowledgeAllMedicationRequest) {

        compositeDisposable.add(mAPIService.acknowledgeMissedMedication(clientId,userId,acknowledgeAllMedicationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Uses the V1 single-acknowledgement request type. Unlike acknowledgeAllMissedMedicationsV1,
     * the response stays an untyped Object.
     */
    public void acknowledgeMissedMedicationV1(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, AcknowledgeMedicationRequestV1 acknowledgeMedicationRequestV1) {

        compositeDisposable.add(mAPIService.acknowledgeMissedMedicationV1(clientId,userId,acknowledgeMedicationRequestV1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Reads the patient's diagnoses, sending userId along, and stores them under patientID with
     * zero in the remaining key slots.
     */
    public void getDiagnosis(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID) {

        compositeDisposable.add(mAPIService.getDiagnosis(clientId,userId,patientID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Searches available diagnoses by searchString for a patient and stores the result in the
     * master table. Only the request code is passed to that save, so results for different search
     * strings or patients are not kept apart by the key given here.
     */
    public void getAvailableDiagnosis(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientId,String searchString) {

        compositeDisposable.add(mAPIService.getAvailableDiagnosis(clientId,userId,patientId,searchString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoMasterTable(mRequestCode,new Gson().toJson(membersListResponse),mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Links diagnosisId to the patient. The result is shown, and the cached lists from getDiagnosis
     * are not updated here.
     */
    public void associateDiagnosis(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientId,int diagnosisId) {

        // All four ids go in the request. The response is forwarded without being inspected or
        // stored.
        compositeDisposable.add(mAPIService.associateDiagnosis(clientId,userId,patientId,diagnosisId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Reverse of associateDiagnosis, taking the user-diagnosis link id in place of the diagnosis
     * id.
     */
    public void dissociateDiagnosis(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientId,int userDiagnosisId) {

        // Nothing is cached here, so the removal appears in getDiagnosis data only after that read
        // runs again.
        compositeDisposable.add(mAPIService.dissociateDiagnosis(clientId,userId,patientId,userDiagnosisId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * userId is accepted, but only clientId and patientID are sent. The row is stored per patient
     * with zeros, the same key layout getUserVaccinations uses, so the two reads differ only by
     * request code.
     */
    public void getVaccination(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID) {

        compositeDisposable.add(mAPIService.getVaccination(clientId,patientID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * A second vaccination read with the same arguments and key layout as getVaccination, but a
     * different service method. Callers need distinct request codes for the two, or both results
     * reach the view under one code.
     */
    public void getUserVaccinations(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID) {

        compositeDisposable.add(mAPIService.getUserVaccinations(clientId,patientID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Write call. Only clientId, patientId and the request body are sent.
     */
    public void associateVaccination(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientId, AssociateVaccinationRequest associateVaccinationRequest) {

        // The response is only forwarded; cached vaccination rows for the patient stay as they
        // were.
        compositeDisposable.add(mAPIService.associateVaccination(clientId,patientId,associateVaccinationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Write call. modifiedByUserName travels with the item id.
     */
    public void dissociateVaccination(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientId,int userVaccinationId,String modifiedByUserName) {

        // userId is not sent, so modifiedByUserName is the only user detail this request carries
        // besides clientId.
        compositeDisposable.add(mAPIService.dissociateVaccination(clientId,patientId,userVaccinationId,modifiedByUserName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Reads allergies by clientId and patientID; userId is accepted but not used in the request.
     * The row is cached per patient with zeros, like getUserAllergies, so only the request codes
     * keep the two apart.
     */
    public void getAllergies(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID) {

        compositeDisposable.add(mAPIService.getAllergies(clientId,patientID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Counterpart of getAllergies that calls getUserAllergies on the service. It sends the same
     * ids and uses the same key slots.
     */
    public void getUserAllergies(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID) {

        compositeDisposable.add(mAPIService.getUserAllergies(clientId,patientID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * As with associateVaccination, only clientId, patientId and the body reach the service.
     * userId is not sent, and the response is only forwarded.
     */
    public void associateAllergy(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientId, AssociateAllergyRequest associateAllergyRequest) {

        compositeDisposable.add(mAPIService.associateAllergy(clientId,patientId,associateAllergyRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Removes the link userAllergyId for the patient, sending modifiedByUserName and not userId.
     * No cached allergy row is changed.
     */
    public void dissociateAllergy(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientId,int userAllergyId,String modifiedByUserName) {

        compositeDisposable.add(mAPIService.dissociateAllergy(clientId,patientId,userAllergyId,modifiedByUserName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Reads procedures through getMedicalProcedures with clientId and patientID. The stored row
     * has patientID followed by three zeros.
     */
    public void getMedicalProcetures(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID) {

        compositeDisposable.add(mAPIService.getMedicalProcedures(clientId,patientID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Same shape as the read above, but through getUserMedicalProcedures. The two share the key
     * layout and differ only by request code and service method.
     */
    public void getUserMedicalProcedures(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID) {

        compositeDisposable.add(mAPIService.getUserMedicalProcedures(clientId,patientID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Unlike the vaccination and allergy writes, this call sends userId as well.
     */
    public void associateMedicalProcedure(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID, AssociateMedicalProcedureRequest associateMedicalProcedureRequest) {

        // The response is only forwarded; the body decides what gets linked.
        compositeDisposable.add(mAPIService.associateMedicalProcedure(clientId,userId,patientID,associateMedicalProcedureRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Unlike the allergy and vaccination removals, this one takes a request body in place of an
     * item id and user name, and it also sends userId.
     */
    public void dissociateMedicalProcedure(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID, DissociateMedicalProcedureRequest dissociateMedicalProcedureRequest) {

        compositeDisposable.add(mAPIService.dissociateMedicalProcedure(clientId,userId,patientID,dissociateMedicalProcedureRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Lab reports in the range from startTime to endTime. Neither the range nor duration is in
     * the cache key, only patientID.
     */
    public void getLabReports(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID, String timeZone,int duration,long startTime,long endTime) {

        // timeZone, duration and both range ends all go to the service, while userId does not.
        compositeDisposable.add(mAPIService.getLabReports(clientId,patientID,timeZone,duration,startTime,endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Reads consent forms by clientId and patientID, with userId not used in the request, and
     * stores them per patient.
     */
    public void getConsentForms(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID) {

        compositeDisposable.add(mAPIService.getConsentForms(clientId,patientID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Sends userId with the patient id, unlike several of the reads above. It caches per patient
     * with zeros in the other slots, the same key layout as getPatientDetail.
     */
    public void getPatientInfo(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID) {

        compositeDisposable.add(mAPIService.getPatientInfo(clientId,userId,patientID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * The three ids are converted with String.valueOf before the call, so 42 is sent as the text
     * "42". The cache save still takes the int patientID.
     */
    public void getCareCircle(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID) {

        compositeDisposable.add(mAPIService.getCareCircle(String.valueOf(clientId),String.valueOf(userId),String.valueOf(patientID))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Sends clientId and memberId only. Nothing is cached, and no local record is removed here.
     */
    public void inactivateUser(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int memberId) {

        // userId is not sent; memberId is the only target id in the request.
        compositeDisposable.add(mAPIService.inactivateUser(clientId,memberId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Lists surveys for userId, filtered by userType, status and startTime and capped by maxLimit.
     * All four values are forwarded as given, and a zero or negative limit is not checked here.
     */
    public void getSurveyList(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int userType,String status,long startTime,int maxLimit) {

        compositeDisposable.add(mAPIService.surveyList(clientId,userId,userType,status,startTime,maxLimit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        // Keyed by userId, not clientId, with maxLimit in the slot that other
                        // calls use for duration or days. Different page sizes are therefore
                        // stored separately, but different start times are not.
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),userId,0,0,maxLimit,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Reads all device readings for a patient over days in timeZone. The row is keyed by patientID
     * and days, with zero in the device slot that getDeviceReadings fills.
     */
    public void getAllDeviceReadings(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID,int days,String timeZone) {

        compositeDisposable.add(mAPIService.getAllDeviceReadings(clientId,patientID,days,timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,days,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Per-device read: deviceId goes in the second key slot. For example, with days 30, device 5
     * and device 6 of one patient get separate rows, and the all-device row from
     * getAllDeviceReadings has 0 in that slot.
     */
    public void getDeviceReadings(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientID,int deviceId,int days,String timeZone) {

        compositeDisposable.add(mAPIService.getDeviceReadings(clientId,patientID,deviceId,days,timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,deviceId,0,days,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * No patient id is sent, only deviceId alongside clientId, userId and timeZone. The note
     * itself is in the model, and the response is only forwarded.
     */
    public void addVitalNotes(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int deviceId,String timeZone,AddVitalNotesModel addVitalNotesModel) {

        compositeDisposable.add(mAPIService.addVitalNotes(clientId,userId,deviceId,timeZone,addVitalNotesModel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Reads the notes for one patient's device. The result is not cached, so each call shows
     * current server data rather than a stored copy.
     */
    public void viewVitalNotes(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int patientId,int deviceId,String timeZone) {

        compositeDisposable.add(mAPIService.viewVitalNotes(clientId,userId,patientId,deviceId,timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Takes the same filters as getSurveyList except maxLimit. Unlike that method, it caches
     * nothing.
     */
    public void getPatientSurveyList(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int userType,String status,long startTime) {

        compositeDisposable.add(mAPIService.getPatientSurveyList(clientId,userId,userType,status,startTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Answers for one user survey. status and userSurveyLogId are passed through unchanged.
     */
    public void getPatientSurveyAnswers(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int surveyId,String encryptedPathVars,String status,String userSurveyLogId) {

        // encryptedPathVars is passed through unchanged; this class neither builds nor reads it.
        compositeDisposable.add(mAPIService.getPatientSurveyAnswers(clientId,userId,surveyId,encryptedPathVars,status,userSurveyLogId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        // Cached by surveyId in the first key slot instead of a patient id.
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),surveyId,0,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Acknowledgement details. advancedSurvey is sent as a flag with the request.
     */
    public void getPatientSurveyAcknowledgeDetails(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,int surveyId,int userSurveyLogId,int surveyQuestionId,String timeZone,String numberOfDays,boolean advancedSurvey) {

        // numberOfDays arrives here as a String, unlike the int day counts of the other methods,
        // and is forwarded as is.
        compositeDisposable.add(mAPIService.getPatientSurveyAcknowledgeDetails(clientId,userId,surveyId,userSurveyLogId,surveyQuestionId,timeZone,numberOfDays,advancedSurvey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        // Keyed by surveyId and userSurveyLogId, so each log entry of a survey has
                        // its own cached row. surveyQuestionId and timeZone are not part of the
                        // key.
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),surveyId,userSurveyLogId,0,0,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Posts the acknowledgement body for clientId and userId. The cached acknowledge-details row,
     * keyed by surveyId and userSurveyLogId, is not updated here.
     */
    public void addSurveyAcknowledge(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId, SurveyAcknowledgeRequest surveyAcknowledgeRequest) {

        compositeDisposable.add(mAPIService.addSurveyAcknowledge(clientId,userId,surveyAcknowledgeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Fetches the user's notification count without caching it, so every call goes to the service,
     * and a failure leaves the view with only the error callback.
     */
    public void getNotificationCount(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId) {

        compositeDisposable.add(mAPIService.getNotificationCount(clientId,userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Requests section counts by clientId, userId and timeZone and forwards them without caching.
     */
    public void getPatientMoreSectionCount(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,String timeZone) {

        compositeDisposable.add(mAPIService.getPatientMoreSectionCount(clientId,userId,timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Same argument list and handling as getPatientMoreSectionCount, but against
     * getHealthRecordsSectionCount on the service.
     */
    public void getHealthRecordsSectionCount(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId,int userId,String timeZone) {

        compositeDisposable.add(mAPIService.getHealthRecordsSectionCount(clientId,userId,timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Unlike getMedication, no date window is sent: only the ids, active and numberOfDays.
     */
    public void getMedicationV2(final int mRequestCode, CompositeDisposable compositeDisposable, int clientId, int userId, int patientID, String active, int numberOfDays) {

        // active is a String passed on unchanged; this class gives it no meaning of its own.
        compositeDisposable.add(mAPIService.getMedicationV2(clientId,userId,patientID,active,numberOfDays)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        return response;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object membersListResponse) {
                        // Stored under the same key shape as getMedication, meaning patient id and
                        // numberOfDays. Only the request code keeps the two results apart.
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(membersListResponse),patientID,0,0,numberOfDays,mContext);
                        iResultViewListener.showResult(membersListResponse, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {

                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
}
