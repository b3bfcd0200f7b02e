/*
 * Connects the schedule screens to the remote scheduling service. Each public method issues one
 * APIService call as an RxJava Single, subscribes to it on the io scheduler and delivers the
 * outcome on the Android main thread to the IResultView given at construction, tagged with the
 * caller's request code. Successful values go to showResult unchanged, while every failure goes
 * through returnErrorMessage, which turns the exception type into a numeric code for
 * onDisplayMessage or, for a connectivity failure, onNoInternet. Each subscription is added to the
 * CompositeDisposable the caller passes in, so disposing it before a response arrives means no
 * callback fires. Several list, detail and delete calls also serialize the response with Gson and
 * store it through Constants before the view is notified.
 */
package com.brareren.hicarelibrary.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.communication.model.AddVideoConferenceRequest;
import com.brareren.hicarelibrary.communication.model.AddVideoConferenceResponse;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.networkhandler.errors.NetworkHandler;
import com.brareren.hicarelibrary.networkhandler.errors.NoConnectivityException;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.INetworkResult;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.schedule.model.AddAppointmentRequest;
import com.brareren.hicarelibrary.schedule.model.AddAppointmentResponse;
import com.brareren.hicarelibrary.schedule.model.AddTimeSlotsRequest;
import com.brareren.hicarelibrary.schedule.model.CancelModel;
import com.brareren.hicarelibrary.schedule.model.ConferenceRoom;
import com.brareren.hicarelibrary.schedule.model.CreateAppointmentRequest;
import com.brareren.hicarelibrary.schedule.model.CreateEventRequest;
import com.brareren.hicarelibrary.schedule.model.CreateGroupEventRequest;
import com.brareren.hicarelibrary.schedule.model.CreateHomeVisitRequest;
import com.brareren.hicarelibrary.schedule.model.CreateVideoConsultationRequest;
import com.brareren.hicarelibrary.schedule.model.NurseCheckInRequest;
import com.brareren.hicarelibrary.schedule.model.NurseCheckOutRequest;
import com.brareren.hicarelibrary.schedule.model.UpdateConferenceDetailRequest;
import com.brareren.hicarelibrary.schedule.model.VideoCallServerNotifyRequest;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * Class Name : SchedulePresenter.java
 * Description : This class is the presenter for schedule functionality and it returns the execution result to View via IResultView interface.
 */
public class SchedulePresenter implements INetworkResult {
    public final String TAG = "SchedulePresenter";
    /**
     * Single sink for every outcome of this presenter: successes go to showResult, failures to
     * onDisplayMessage or onNoInternet, each carrying the request code the caller chose. No
     * request method takes a view argument, so every call made on one presenter instance reports
     * to this same listener.
     */
    private final IResultView iResultViewListener;
    private final NetworkHandler networkHandler;
    /**
     * Source of the Singles that the public methods subscribe to; every request in this class goes
     * through this service object, and none of them builds its own HTTP call.
     */
    private final APIService mAPIService;
    /**
     * Used for the fallback server_error string in returnErrorMessage and handed to the Constants
     * cache writers after successful list, detail and delete calls.
     */
    private final Context mContext;
    /**
     * Built at construction with a listener whose onDatabaseOpened is empty, so nothing in this
     * class reacts when the database reports that it is open.
     */
    private final DatabaseHelper databaseHelper;

    /**
     * Stores the collaborators and builds the helper objects; the IResultView passed here receives
     * every result and error for the whole lifetime of this presenter, and there is no setter to
     * change it later.
     */
    public SchedulePresenter(IResultView iResultView, APIService mAPIService, Context mContext) {
        this.iResultViewListener = iResultView;
        this.mAPIService = mAPIService;
        this.mContext = mContext;
        // The NetworkHandler receives this presenter as its INetworkResult, so any result it
        // produces comes back through onSuccess and onError below and from there to the view.
        this.networkHandler = new NetworkHandler<>(this);
        databaseHelper = new DatabaseHelper(mContext, new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {
            }
        });
    }

    /**
     * Interface call back method define in INetworkResult which return api response to ResultView
     *
     * @param responseBody Generic type response
     * @param responseType API request id
     */
    @Override
    public void onSuccess(Object responseBody, int responseType) {
        // Passes the response through untouched; because most calls deliver a plain Object, the
        // view can only tell results apart by responseType, so each call site needs its own
        // request code to route the value correctly.
        iResultViewListener.showResult(responseBody, responseType);
    }

    /**
     * Interface call back method define in INetworkResult which return error message to ResultView
     *
     * @param message      error response
     * @param responseType API request id
     * @param errorCode    error code
     */
    @Override
    public void onError(String message, int responseType, int errorCode) {
        // Forwards an already-formed message and code as given; unlike returnErrorMessage it maps
        // no exceptions and never routes to onNoInternet or dismisses the progress dialog.
        iResultViewListener.onDisplayMessage(message, responseType, errorCode);
    }

    /**
     * Common error handling which maps the exception to an error code and passes the message to the view.
     *
     * @param e       Throwable
     * @param reqCode API request id
     */
    private void returnErrorMessage(Throwable e, int reqCode) {
        // Branches are tried top to bottom and the first instanceof match wins, so an exception
        // that is a subclass of an earlier type gets that earlier branch's code. Codes sent are
        // the HTTP status, a fixed 404, 500 or 600. Example: an HttpException for a 401 response
        // reaches the view as onDisplayMessage(message, reqCode, 401), while a plain
        // RuntimeException with message "x" arrives as ("x", reqCode, 500).
        try {
            if (e instanceof HttpException) {
                HttpException exception = (HttpException) e;
                // code() is the HTTP status of the failed response, so the view sees the server's
                // actual status here instead of a fixed number; this is the only branch whose code
                // varies.
                iResultViewListener.onDisplayMessage((e.getMessage()), reqCode, exception.code());
            } else if (e instanceof OnErrorNotImplementedException) {
                OnErrorNotImplementedException exception = (OnErrorNotImplementedException) e;
                // An OnErrorNotImplementedException is reported with a fixed 404 whatever its
                // wrapped cause was; the cause is not inspected.
                iResultViewListener.onDisplayMessage((e.getMessage()), reqCode, 404);
            } else if (e instanceof IllegalStateException) {
                IllegalStateException exception = (IllegalStateException) e;
                // IllegalStateException maps to a fixed 500, the same code as the generic
                // fallbacks below, so the view cannot tell it apart by code alone.
                iResultViewListener.onDisplayMessage((e.getMessage()), reqCode, 500);
            } else if (e instanceof NoConnectivityException) {
                // The progress dialog is dismissed on this branch only; on every other failure any
                // dialog the caller opened stays up until the view closes it itself.
                SessionManagement.dismissProgressDialog();
                NoConnectivityException exception = (NoConnectivityException) e;
                // Sent to onNoInternet rather than onDisplayMessage, with 600, a value outside the
                // HTTP status range, so the view can treat lost connectivity separately from
                // server errors.
                iResultViewListener.onNoInternet(exception.getMessage(), reqCode, 600);
            } else if (e instanceof UnknownHostException) {
                UnknownHostException exception = (UnknownHostException) e;
                // Host-lookup failures and, in the next branch, socket timeouts share code 500
                // with generic failures; only the message text distinguishes them for the view.
                iResultViewListener.onDisplayMessage(e.getMessage(), reqCode, 500);
            } else if (e instanceof SocketTimeoutException) {
                SocketTimeoutException exception = (SocketTimeoutException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), reqCode, 500);
            } else if (e.getMessage() != null) {
                // Any other throwable that carries a message keeps that message and is reported
                // with 500.
                iResultViewListener.onDisplayMessage(e.getMessage(), reqCode, 500);
            } else {
                // A throwable with a null message falls back to the localized server_error
                // resource, so this path does not hand the view a null message.
                iResultViewListener.onDisplayMessage(mContext.getString(R.string.server_error), reqCode, 500);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            if (e.getMessage() != null) {
                iResultViewListener.onDisplayMessage(e.getMessage(), reqCode, 500);
            } else {
                iResultViewListener.onDisplayMessage(mContext.getString(R.string.server_error), reqCode, 500);
            }
        }
    }

    /**
     * <p>
     * Calling api for getting a conference room from API End.
     */
    public void conferenceRoom(final int mRequestCode, final CompositeDisposable disposable,
                               String userId, String clientId, String conferenceId
    ) {
        // Fetches a ConferenceRoom using userId and conferenceId; the response type is concrete,
        // so the view receives a ConferenceRoom instance. The observer is added to the caller's
        // CompositeDisposable; if that container is already disposed, RxJava disposes the new
        // observer at once and neither callback fires.
        disposable.add(mAPIService.getConferenceRoom(userId, conferenceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ConferenceRoom, ConferenceRoom>() {
                    // Identity mapping: the value is returned unchanged, and since it sits after
                    // observeOn it runs on the main thread. Every request method below repeats
                    // this subscribeOn, observeOn, map, subscribeWith shape.
                    @Override
                    public ConferenceRoom apply(ConferenceRoom mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<ConferenceRoom>() {
                    @Override
                    public void onSuccess(ConferenceRoom model) {
                        // Runs on the main thread because of observeOn above, so the view may
                        // update its widgets directly in showResult.
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Every failure, including error statuses surfaced by the Retrofit RxJava
                        // adapter as HttpException, is mapped to a code in returnErrorMessage
                        // before reaching the view.
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for add appointments from API End.
     */
    public void addAppointment(final int mRequestCode, final CompositeDisposable disposable,
                               int clientId,
                               int userId,
                               AddAppointmentRequest addAppointmentRequest
    ) {
        // Sends the AddAppointmentRequest body with clientId and userId; the typed
        // AddAppointmentResponse goes to the view as is. Nothing is cached here, unlike the detail
        // and delete calls further down that write their response through Constants.
        disposable.add(mAPIService.addAppointment(clientId, userId, addAppointmentRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<AddAppointmentResponse, AddAppointmentResponse>() {
                    @Override
                    public AddAppointmentResponse apply(AddAppointmentResponse mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<AddAppointmentResponse>() {
                    @Override
                    public void onSuccess(AddAppointmentResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for add video consultation from API End.
     */
    public void addVideoConsultation(final int mRequestCode, final CompositeDisposable disposable,
                                     int clientId,
                                     int userId,
                                     final AddVideoConferenceRequest conferenceRequest
    ) {
        // Posts an AddVideoConferenceRequest through the service's createVideoConsultation call
        // and delivers a typed AddVideoConferenceResponse; createVideoConsultationV2 below takes a
        // CreateVideoConsultationRequest instead and delivers an untyped Object.
        disposable.add(mAPIService.createVideoConsultation(clientId, userId, conferenceRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<AddVideoConferenceResponse, AddVideoConferenceResponse>() {
                    @Override
                    public AddVideoConferenceResponse apply(AddVideoConferenceResponse mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<AddVideoConferenceResponse>() {
                    @Override
                    public void onSuccess(AddVideoConferenceResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for cancel appointment from API End.
     */
    public void cancelAppointment(final int mRequestCode, final CompositeDisposable disposable,
                                  int clientId,
                                  int userId,
                                  int slotId,
                                  String reason, String timeZone
    ) {
        // Cancels by slotId, sending reason and timeZone with it; the CancelModel result reaches
        // the view unchanged and no local cache is written, whereas the delete methods further
        // down store their responses in the transaction detail table.
        disposable.add(mAPIService.cancelAppointment(clientId, userId, slotId, reason, timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CancelModel, CancelModel>() {
                    @Override
                    public CancelModel apply(CancelModel mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<CancelModel>() {
                    @Override
                    public void onSuccess(CancelModel model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for getting contact lists from API End.
     */
    public void getContactList(final int mRequestCode, final CompositeDisposable disposable,
                               int clientId,
                               int userId) {
        // Two-argument overload that asks for contacts by client and user; the overload below
        // narrows the request with a calendar event id. Both deliver an untyped Object, so the
        // view must know from mRequestCode how to read it.
        disposable.add(mAPIService.getContactList(clientId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for getting contact lists of a calendar event from API End.
     */
    public void getContactList(final int mRequestCode, final CompositeDisposable disposable,
                               int clientId,
                               int userId,
                               int calendarEventId) {
        // Same flow as the overload above with calendarEventId added to the service call; Java
        // picks the overload by argument count, so a caller passing three ids after the disposable
        // lands here.
        disposable.add(mAPIService.getContactList(clientId, userId, calendarEventId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for getting patients list from API End.
     */
    public void getPatientList(final int mRequestCode, final CompositeDisposable disposable,
                               int clientId,
                               int userId,
                               int orgsByUserId,
                               int userTypeId,
                               String visibility) {
        // Forwards all five filters, including orgsByUserId, userTypeId and the visibility string,
        // to the service exactly as given; none of them is checked or defaulted here, and the list
        // is not cached.
        disposable.add(mAPIService.getPatientList(clientId, userId, orgsByUserId, userTypeId, visibility)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for getting doctor list of a patient from API End.
     */
    public void getDoctorListByPatient(final int mRequestCode, final CompositeDisposable disposable,
                                       int clientId,
                                       int userId1,
                                       int userId2,
                                       int userTypeId,
                                       String timeZone) {
        // Passes userId1 and userId2 to the service in that order; both are plain ints, so the
        // compiler cannot catch a swapped pair, and the service receives whatever order the caller
        // used.
        disposable.add(mAPIService.getDoctorListByPatient(clientId, userId1, userId2, userTypeId, timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting doctor list from API End.
     */
    public void getDoctorList(final int mRequestCode, final CompositeDisposable disposable,
                              int clientId,
                              int userId) {
        // Requests the doctor list by client and user id and hands the untyped response straight
        // to the view without caching.
        disposable.add(mAPIService.getDoctorList(clientId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting appointment slots from API End.
     */
    public void getAppointmentSlots(final int mRequestCode, final CompositeDisposable disposable,
                                    int clientId,
                                    int userId,
                                    String timeZone,
                                    String startDateTime,
                                    String endDateTime,
                                    String orgNodeId) {
        // startDateTime, endDateTime, timeZone and orgNodeId are passed through as strings with no
        // parsing here, so their format is set only by what the service accepts; the slot list is
        // delivered uncached.
        disposable.add(mAPIService.getAppointmentSlots(clientId, userId, timeZone, startDateTime, endDateTime, orgNodeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting org node list from API End.
     */
    public void getOrgNodeList(final int mRequestCode, final CompositeDisposable disposable,
                               int clientId,
                               int userId) {
        // Requests the org node list for the given client and user and forwards the result
        // unchanged; failures go through the common mapping in returnErrorMessage.
        disposable.add(mAPIService.getOrgNodeList(clientId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting reminder time list from API End.
     */
    public void getReminderTimeList(final int mRequestCode, final CompositeDisposable disposable,
                                    int clientId,
                                    int userId) {
        // Requests the reminder time options for client and user; the response is not cached, so
        // each call goes to the network.
        disposable.add(mAPIService.getReminderTimeList(clientId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting client program list filtered by visit required from API End.
     */
    public void getClientProgramListWithVisitRequired(final int mRequestCode, final CompositeDisposable disposable,
                                                      int clientId,
                                                      int userId,
                                                      boolean visitrequired) {
        // The visitrequired flag is forwarded to the service as the filter for the client program
        // list; the unfiltered variant is getClientProgramList below.
        disposable.add(mAPIService.getClientProgramListWithVisitRequired(clientId, userId, visitrequired)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting client program list from API End.
     */
    public void getClientProgramList(final int mRequestCode, final CompositeDisposable disposable,
                                     int clientId,
                                     int userId) {
        // Requests the full client program list with no visit-required filter; compare
        // getClientProgramListWithVisitRequired above, which adds that flag.
        disposable.add(mAPIService.getClientProgramList(clientId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting time zones from API End.
     */
    public void getTimeZoneList(final int mRequestCode, final CompositeDisposable disposable,
                                int clientId,
                                int userId) {
        // Requests the time zone list by client and user and forwards it unchanged to the view.
        disposable.add(mAPIService.getTimeZoneList(clientId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for creating a video consultation from API End.
     */
    public void createVideoConsultationV2(final int mRequestCode, final CompositeDisposable disposable,
                                          int clientId,
                                          int userId,
                                          CreateVideoConsultationRequest createVideoConsultationRequest
    ) {
        // Creates a video consultation from a CreateVideoConsultationRequest; the no-slot and
        // reschedule variants below send the same request type to different service calls, so the
        // method chosen decides the server operation.
        disposable.add(mAPIService.createVideoConsultationV2(clientId, userId, createVideoConsultationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for creating a group event from API End.
     */
    public void createGroupEvent(final int mRequestCode, final CompositeDisposable disposable,
                                 int clientId,
                                 int userId,
                                 CreateGroupEventRequest createGroupEventRequest
    ) {
        // Sends the CreateGroupEventRequest body with clientId and userId; the untyped response
        // goes to the view and nothing is cached.
        disposable.add(mAPIService.createGroupEvent(clientId, userId, createGroupEventRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for creating a video consultation without slot from API End.
     */
    public void createNoSlotVideoConsultation(final int mRequestCode, final CompositeDisposable disposable,
                                              int clientId,
                                              int userId,
                                              CreateVideoConsultationRequest createVideoConsultationRequest
    ) {
        // Same request type as createVideoConsultationV2 but routed to the service's no-slot call,
        // so the choice of method, not the body, decides whether a slot is booked.
        disposable.add(mAPIService.createNoSlotVideoConsultation(clientId, userId, createVideoConsultationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for rescheduling a video consultation without slot from API End.
     */
    public void rescheduleNoSlotVideoConsultation(final int mRequestCode, final CompositeDisposable disposable,
                                                  int clientId,
                                                  int userId,
                                                  CreateVideoConsultationRequest createVideoConsultationRequest
    ) {
        // Reschedules a video consultation through the no-slot service call; no scheduleId
        // argument is passed separately, so whatever identifies the consultation travels inside
        // the request body.
        disposable.add(mAPIService.rescheduleNoSlotVideoConsultation(clientId, userId, createVideoConsultationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for creating an appointment from API End.
     */
    public void createAppointment(final int mRequestCode, final CompositeDisposable disposable,
                                  int clientId,
                                  int userId,
                                  CreateAppointmentRequest createAppointmentRequest
    ) {
        // Creates an appointment from a CreateAppointmentRequest; the no-slot variant below and
        // the two reschedule methods share this request type.
        disposable.add(mAPIService.createAppointment(clientId, userId, createAppointmentRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for creating an appointment without slot from API End.
     */
    public void createNoSlotAppointment(final int mRequestCode, final CompositeDisposable disposable,
                                        int clientId,
                                        int userId,
                                        CreateAppointmentRequest createAppointmentRequest
    ) {
        // Same body as createAppointment, sent to the service's no-slot call instead; the response
        // is forwarded uncached.
        disposable.add(mAPIService.createNoSlotAppointment(clientId, userId, createAppointmentRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting event repeat time list from API End.
     */
    public void getEventRepeatTimeList(final int mRequestCode, final CompositeDisposable disposable,
                                       int clientId,
                                       int userId
    ) {
        // Requests the list of repeat options for events by client and user and forwards the
        // untyped result.
        disposable.add(mAPIService.getEventRepeatTimeList(clientId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for creating a home visit from API End.
     */
    public void createHomeVisit(final int mRequestCode, final CompositeDisposable disposable,
                                int clientId,
                                int userId,
                                CreateHomeVisitRequest createHomeVisitRequest
    ) {
        // Sends the CreateHomeVisitRequest body with clientId and userId; rescheduleHomeVisit
        // below posts the same request type to a different service call.
        disposable.add(mAPIService.createHomeVisit(clientId, userId, createHomeVisitRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for creating an event from API End.
     */
    public void createEvent(final int mRequestCode, final CompositeDisposable disposable,
                            int clientId,
                            int userId,
                            CreateEventRequest createEventRequest
    ) {
        // Sends the CreateEventRequest body with clientId and userId; editEvent below posts the
        // same request type, so the method chosen decides create versus edit on the server.
        disposable.add(mAPIService.createEvent(clientId, userId, createEventRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting today's schedule list from API End and caching it by end date.
     */
    public void getTodaysScheduleList(final int mRequestCode, final CompositeDisposable disposable,
                                      int clientId,
                                      int userID,
                                      boolean isHistorical,
                                      String calendarEventType,
                                      String startDateTime,
                                      String endDateTime,
                                      String timeZone) {
        // The only schedule fetch whose cache entry is tied to a calendar day: on success the end
        // of the requested range supplies the year, month and day passed to the cache writer.
        disposable.add(mAPIService.getTodaysScheduleList(clientId, userID, isHistorical, calendarEventType, startDateTime, endDateTime, timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // endDateTime must be a decimal count of epoch milliseconds: it is parsed
                        // as a long, turned into a date, formatted as yyyy-MM-dd and split on '-'
                        // into three parts. Each part goes through Integer.parseInt, so a month
                        // part "07" becomes 7. If endDateTime is not numeric the parse throws
                        // here, before the cache write and before showResult, so the view gets no
                        // result for this call.
                        String[] date = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(endDateTime)), "yyyy-MM-dd").split("-");
                        // The response is stored as Gson JSON under the request code together with
                        // year, month, day and a trailing 0; the write runs on the main thread
                        // because it follows observeOn.
                        Constants.saveIntoTransactionDetailTable(mRequestCode, new Gson().toJson(object), Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2]), 0, mContext);
                        // The view is notified only after the cache write call has returned.
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for getting upcoming schedule list from API End.
     */
    public void getUpcomingScheduleList(final int mRequestCode, final CompositeDisposable disposable,
                                        int clientId,
                                        int userID,
                                        boolean isHistorical,
                                        String calendarEventType,
                                        String startDateTime,
                                        String endDateTime,
                                        String timeZone) {
        // Upcoming schedule fetch with the same seven parameters as the today and history
        // variants; all are sent unchanged to the service.
        disposable.add(mAPIService.getUpcomingScheduleList(clientId, userID, isHistorical, calendarEventType, startDateTime, endDateTime, timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // Stored through saveIntoMasterTable with only the request code and JSON,
                        // so the date range, event type and historical flag are not among the
                        // arguments passed to the store.
                        Constants.saveIntoMasterTable(mRequestCode, new Gson().toJson(object), mContext);
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for getting encounter list from API End.
     */
    public void getEncounterList(final int mRequestCode, final CompositeDisposable disposable,
                                 int clientId,
                                 int userID,
                                 boolean isHistorical,
                                 String calendarEventType,
                                 String startDateTime,
                                 String endDateTime,
                                 String timeZone) {
        // Encounter list fetch with the same parameter set as the schedule fetches; isHistorical,
        // calendarEventType and the range strings go to the service as given.
        disposable.add(mAPIService.getEncounterList(clientId, userID, isHistorical, calendarEventType, startDateTime, endDateTime, timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // Cached like the upcoming list: request code plus Gson JSON, written on
                        // the main thread before the view sees the result.
                        Constants.saveIntoMasterTable(mRequestCode, new Gson().toJson(object), mContext);
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for getting history schedule list from API End.
     */
    public void getHistoryScheduleList(final int mRequestCode, final CompositeDisposable disposable,
                                       int clientId,
                                       int userID,
                                       boolean isHistorical,
                                       String calendarEventType,
                                       String startDateTime,
                                       String endDateTime,
                                       String timeZone) {
        // History schedule fetch; the isHistorical flag is passed through from the caller rather
        // than forced here, so the caller decides its value.
        disposable.add(mAPIService.getHistoryScheduleList(clientId, userID, isHistorical, calendarEventType, startDateTime, endDateTime, timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // Same master-table write as the upcoming and encounter lists, with no
                        // date or filter values in the call.
                        Constants.saveIntoMasterTable(mRequestCode, new Gson().toJson(object), mContext);
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting video consultation details from API End.
     */
    public void getVideoConsultationDetails(final int mRequestCode, final CompositeDisposable disposable,
                                            int clientId,
                                            int userID,
                                            int scheduleId,
                                            int calendarEventId,
                                            String calendarEventType,
                                            String timeZone
    ) {
        // Unlike the other detail fetches, this one writes nothing to the cache and only forwards
        // the response; scheduleId, calendarEventId, event type and time zone all go to the
        // service call.
        disposable.add(mAPIService.getVideoConsultationDetails(clientId, userID, scheduleId, calendarEventId, calendarEventType, timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting appointment details from API End.
     */
    public void getAppointmentDetails(final int mRequestCode, final CompositeDisposable disposable,
                                      int clientId,
                                      int userID,
                                      int scheduleId
    ) {
        // Requests appointment details by scheduleId for the given client and user.
        disposable.add(mAPIService.getAppointmentDetails(clientId, userID, scheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // Cached with userID and scheduleId as the numeric arguments followed by
                        // two zeros; the home visit, event, group event and delete methods use the
                        // same argument shape, so for equal userID and scheduleId only the request
                        // code separates their calls.
                        Constants.saveIntoTransactionDetailTable(mRequestCode, new Gson().toJson(object), userID, scheduleId, 0, 0, mContext);
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting home visit details from API End.
     */
    public void getHomeVisitDetails(final int mRequestCode, final CompositeDisposable disposable,
                                    int clientId,
                                    int userID,
                                    int scheduleId,
                                    String calendarEventType,
                                    String timeZone
    ) {
        // Requests home visit details by scheduleId, event type and time zone.
        disposable.add(mAPIService.getHomeVisitDetails(clientId, userID, scheduleId, calendarEventType, timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // calendarEventType and timeZone are sent to the service but not passed to
                        // the cache writer, which receives only userID, scheduleId and two zeros.
                        Constants.saveIntoTransactionDetailTable(mRequestCode, new Gson().toJson(object), userID, scheduleId, 0, 0, mContext);
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting event details from API End.
     */
    public void getEventDetails(final int mRequestCode, final CompositeDisposable disposable,
                                int clientId,
                                int userID,
                                int scheduleId,
                                int repeatEventId,
                                String calendarEventType,
                                String timeZone
    ) {
        // Requests event details; repeatEventId is sent to the service so a single occurrence of a
        // repeating event can be asked for.
        disposable.add(mAPIService.getEventDetails(clientId, userID, scheduleId, repeatEventId, calendarEventType, timeZone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // repeatEventId is not part of the cache call, so two occurrences of one
                        // scheduleId are written with identical numeric arguments.
                        Constants.saveIntoTransactionDetailTable(mRequestCode, new Gson().toJson(object), userID, scheduleId, 0, 0, mContext);
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting group event details from API End.
     */
    public void getGroupEventDetails(final int mRequestCode, final CompositeDisposable disposable,
                                     int clientId,
                                     int userID,
                                     int scheduleId
    ) {
        // Requests group event details by scheduleId for the given client and user.
        disposable.add(mAPIService.getGroupEventDetails(clientId, userID, scheduleId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // Written with the same userID, scheduleId, 0, 0 arguments as the other
                        // detail fetches, before the view is notified.
                        Constants.saveIntoTransactionDetailTable(mRequestCode, new Gson().toJson(object), userID, scheduleId, 0, 0, mContext);
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for deleting a video consultation from API End.
     */
    public void deleteVideoConsultation(final int mRequestCode, final CompositeDisposable disposable,
                                        int clientId,
                                        int userID,
                                        int scheduleId,
                                        int conferenceId,
                                        String modifiedByUserName,
                                        String reason
    ) {
        // Deletes a video consultation; conferenceId, modifiedByUserName and reason are sent with
        // scheduleId to the service.
        disposable.add(mAPIService.deleteVideoConsultation(clientId, userID, scheduleId, conferenceId, modifiedByUserName, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // The delete response, not a detail payload, is written with the same
                        // userID and scheduleId arguments the detail fetches use.
                        Constants.saveIntoTransactionDetailTable(mRequestCode, new Gson().toJson(object), userID, scheduleId, 0, 0, mContext);
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for rescheduling a video consultation from API End.
     */
    public void rescheduleVideoConsultation(final int mRequestCode, final CompositeDisposable disposable,
                                            int clientId,
                                            int userId,
                                            CreateVideoConsultationRequest createVideoConsultationRequest
    ) {
        // Reschedules a video consultation through the slot-based service call; the no-slot
        // variant above takes the same request type.
        disposable.add(mAPIService.rescheduleVideoConsultation(clientId, userId, createVideoConsultationRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }



    /**
     * <p>
     * Calling api for deleting an appointment from API End.
     */
    public void deleteAppointment(final int mRequestCode, final CompositeDisposable disposable,
                                  int clientId,
                                  int userID,
                                  int scheduleId,
                                  String modifiedByUserName,
                                  String reason
    ) {
        // Deletes an appointment by scheduleId, sending the modifying user name and reason to the
        // service.
        disposable.add(mAPIService.deleteAppointment(clientId, userID, scheduleId, modifiedByUserName, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // As with the other deletes, the response JSON is written with userID and
                        // scheduleId before the view is told.
                        Constants.saveIntoTransactionDetailTable(mRequestCode, new Gson().toJson(object), userID, scheduleId, 0, 0, mContext);
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for rescheduling an appointment from API End.
     */
    public void rescheduleAppointment(final int mRequestCode, final CompositeDisposable disposable,
                                      int clientId,
                                      int userId,
                                      int scheduleId,
                                      CreateAppointmentRequest createAppointmentRequest
    ) {
        // Unlike createAppointment, scheduleId is passed as its own argument alongside the body,
        // so the service receives both the target appointment and its new details.
        disposable.add(mAPIService.rescheduleAppointment(clientId, userId, scheduleId, createAppointmentRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for rescheduling an appointment without slot from API End.
     */
    public void rescheduleNoSlotAppointment(final int mRequestCode, final CompositeDisposable disposable,
                                            int clientId,
                                            int userId,
                                            int scheduleId,
                                            CreateAppointmentRequest createAppointmentRequest
    ) {
        // Same arguments as rescheduleAppointment, sent to the no-slot service call; the response
        // is forwarded uncached.
        disposable.add(mAPIService.rescheduleNoSlotAppointment(clientId, userId, scheduleId, createAppointmentRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for deleting a home visit from API End.
     */
    public void deleteHomeVisit(final int mRequestCode, final CompositeDisposable disposable,
                                int clientId,
                                int userID,
                                int scheduleId,
                                String modifiedByUserName,
                                String reason
    ) {
        // Deletes a home visit by scheduleId with the modifying user name and reason.
        disposable.add(mAPIService.deleteHomeVisit(clientId, userID, scheduleId, modifiedByUserName, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // The delete response is cached with userID and scheduleId, the same
                        // numeric arguments getHomeVisitDetails uses.
                        Constants.saveIntoTransactionDetailTable(mRequestCode, new Gson().toJson(object), userID, scheduleId, 0, 0, mContext);
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for rescheduling a home visit from API End.
     */
    public void rescheduleHomeVisit(final int mRequestCode, final CompositeDisposable disposable,
                                    int clientId,
                                    int userId,
                                    CreateHomeVisitRequest createHomeVisitRequest
    ) {
        // Reschedules a home visit from a CreateHomeVisitRequest with no separate scheduleId
        // argument, so the target visit is identified only by what the body carries.
        disposable.add(mAPIService.rescheduleHomeVisit(clientId, userId, createHomeVisitRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for deleting an event from API End.
     */
    public void deleteEvent(final int mRequestCode, final CompositeDisposable disposable,
                            int clientId,
                            int userID,
                            int scheduleId,
                            String modifiedByUserName,
                            String reason
    ) {
        // Deletes an event by scheduleId, sending the modifying user name and reason.
        disposable.add(mAPIService.deleteEvent(clientId, userID, scheduleId, modifiedByUserName, reason)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        // Written with userID, scheduleId, 0, 0 like the other delete responses,
                        // then shown.
                        Constants.saveIntoTransactionDetailTable(mRequestCode, new Gson().toJson(object), userID, scheduleId, 0, 0, mContext);
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * <p>
     * Calling api for editing an event from API End.
     */
    public void editEvent(final int mRequestCode, final CompositeDisposable disposable,
                          int clientId,
                          int userId,
                          CreateEventRequest createEventRequest
    ) {
        // Sends the same CreateEventRequest type as createEvent to the service's edit call; the
        // response is not cached.
        disposable.add(mAPIService.editEvent(clientId, userId, createEventRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for checking in to a home visit from API End.
     */
    public void checkInHomeVisit(final int mRequestCode, final CompositeDisposable disposable,
                                 int clientId,
                                 int userId,
                                 NurseCheckInRequest nurseCheckInRequest
    ) {
        // Sends clientId and the NurseCheckInRequest body; the response goes to the view uncached.
        disposable.add(mAPIService.checkInHomeVisit(clientId, nurseCheckInRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for checking out of a home visit from API End.
     */
    public void checkOutHomeVisit(final int mRequestCode, final CompositeDisposable disposable,
                                  int clientId,
                                  int userId,
                                  NurseCheckOutRequest nurseCheckOutRequest
    ) {
        // Sends clientId and the NurseCheckOutRequest body; like check-in, the response is not
        // cached.
        disposable.add(mAPIService.checkOutHomeVisit(clientId, nurseCheckOutRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * <p>
     * Calling api for getting the check-in status of a calendar event from API End.
     */
    public void getCheckInStatus(final int mRequestCode, final CompositeDisposable disposable,
                                 int clientId,
                                 int userId,
                                 int calendarEventID
    ) {
        // Looks up the check-in state by clientId and calendarEventID and hands the untyped result
        // to the view.
        disposable.add(mAPIService.getCheckInStatus(clientId, calendarEventID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object mObject) throws Exception {
                        return mObject;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * Fetches the attachment list for a patient and caches it, following the same subscribe,
     * observe, cache, notify order as the detail fetches.
     */
    public void getAttachmentList(final int mRequestCode, final CompositeDisposable disposable,
                                  int clientID,
                                  int userID,
                                  int patientID
    ) {
        disposable.add(mAPIService.getAttachmentList(clientID, userID, patientID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        // patientID is the first numeric argument to the cache writer, followed by
                        // three zeros, unlike the detail fetches that pass userID and scheduleId.
                        Constants.saveIntoTransactionDetailTable(mRequestCode, new Gson().toJson(responseObject), patientID, 0, 0, 0, mContext);
                        iResultViewListener.showResult(responseObject, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Fetches the attachment type options for client and user; the result is forwarded uncached.
     */
    public void getAttachmentType(final int mRequestCode, final CompositeDisposable disposable,
                                  int clientID,
                                  int userID
    ) {
        disposable.add(mAPIService.getAttachmentType(clientID, userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object responseObject) {
                        iResultViewListener.showResult(responseObject, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * Fetches doctors available for time-slot setup; the service call receives userID alone.
     */
    public void getDoctorListForTimeSlot(final int mRequestCode, final CompositeDisposable disposable,
                                         int clientID,
                                         int userID) {
        disposable.add(mAPIService.getDoctorListForTimeSlot(userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Fetches the time slots of one doctor; doctorId is the only argument sent.
     */
    public void getDoctorTimeSlots(final int mRequestCode, final CompositeDisposable disposable,
                                   int doctorId) {
        disposable.add(mAPIService.getDoctorTimeSlots(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Fetches the organizations linked to one doctor, keyed by doctorId alone, and forwards the
     * result unchanged.
     */
    public void getDoctorOrgList(final int mRequestCode, final CompositeDisposable disposable,
                                 int doctorId) {
        disposable.add(mAPIService.getDoctorOrgList(doctorId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Body-only request: everything the service needs comes from AddTimeSlotsRequest, with no
     * client or user id passed separately.
     */
    public void addTimeSlots(final int mRequestCode, final CompositeDisposable disposable,
                             AddTimeSlotsRequest addTimeSlotsRequest) {
        disposable.add(mAPIService.addTimeSlots(addTimeSlotsRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Removes one appointment slot; the service call receives doctorID and appointmentSlotID.
     */
    public void deleteAppointmentSlot(final int mRequestCode, final CompositeDisposable disposable,
                                      int clientID,
                                      int doctorID, int appointmentSlotID) {
        disposable.add(mAPIService.deleteAppointmentSlot(doctorID, appointmentSlotID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Sends the VideoCallServerNotifyRequest body with clientID and userID and forwards the
     * response to the view uncached.
     */
    public void videoCallServerNotify(final int mRequestCode, final CompositeDisposable disposable,
                                      int clientID,
                                      int userID,
                                      VideoCallServerNotifyRequest videoCallServerNotifyRequest
                                      ) {
        disposable.add(mAPIService.videoCallServerNotify(clientID, userID, videoCallServerNotifyRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Sends the UpdateConferenceDetailRequest body with clientID and userID; the result goes to
     * the view unchanged and nothing is cached.
     */
    public void updateConferenceDetail(final int mRequestCode, final CompositeDisposable disposable,
                                       int clientID,
                                       int userID,
                                       UpdateConferenceDetailRequest updateConferenceDetailRequest
    ) {
        disposable.add(mAPIService.updateConferenceDetail(clientID, userID, updateConferenceDetailRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(Object model) throws Exception {
                        return model;
                    }
                }).subscribeWith(new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object object) {
                        iResultViewListener.showResult(object, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
}
