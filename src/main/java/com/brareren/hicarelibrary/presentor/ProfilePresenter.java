/*
 * Wraps the profile-related REST calls of APIService in RxJava Singles and sends each result or
 * error to an IResultView, tagged with the caller's request code. Every request runs on the io
 * scheduler and is observed on the Android main thread. Each subscription is added to a
 * CompositeDisposable that the caller supplies, so disposing that container cancels any pending
 * request along with its callbacks. Successful lookup responses (profile, client, race, ethnicity,
 * language lists, countries, states and users) are also turned into JSON and written as a Master
 * row through DatabaseHelper, keyed by request code and the session's user and client. Every
 * failure goes through returnErrorMessage, which maps the exception type to a numeric code for the
 * view.
 */
package com.brareren.hicarelibrary.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.database.Master;
import com.brareren.hicarelibrary.networkhandler.errors.NetworkHandler;
import com.brareren.hicarelibrary.networkhandler.errors.NoConnectivityException;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.INetworkResult;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.profile.model.ProfileSingalton;
import com.brareren.hicarelibrary.profile.model.UpdateProfileRequest;
import com.brareren.hicarelibrary.profile.model.UserContactRequest;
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
import java.util.Date;

/**
 * Implements INetworkResult so it can be handed to the NetworkHandler built in the constructor;
 * its two callbacks only forward to the view listener.
 */
public class ProfilePresenter implements INetworkResult {
    /**
     * Opened in the constructor with a no-op open listener; saveIntoMasterTable inserts one cache
     * row through it for each successful lookup.
     */
    private final DatabaseHelper databaseHelper;
    private final NetworkHandler networkHandler;
    private static final String TAG = "ProfilePresenter";
    /**
     * Receives every outcome: showResult for data, onDisplayMessage for errors with a code, and
     * onNoInternet for lost connectivity. For the Rx requests these calls arrive on the main
     * thread.
     */
    private final IResultView iResultViewListener;
    /**
     * Supplies the Single for each request; each public request method here subscribes to exactly
     * one of its calls.
     */
    private final APIService mAPIService;
    /**
     * Used for the session lookups when cache rows are written and for the server_error string
     * used when an error has no message.
     */
    private final Context mContext;
    private final ProfileSingalton profileSingalton;

    /**
     * The view, service and context are stored as given, while the DatabaseHelper and
     * NetworkHandler are created per presenter instance.
     */
    public ProfilePresenter(IResultView iResultView, APIService apiService, Context context) {
        this.iResultViewListener = iResultView;
        this.mAPIService = apiService;
        mContext = context;
        networkHandler = new NetworkHandler(this);
        profileSingalton = ProfileSingalton.getInstance();
        databaseHelper = new DatabaseHelper(context, new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {

            }
        });
    }

    /**
     * Builds one Master row. User and client IDs come from the stored session, api_code is the
     * request code, param1 tells variants of one request apart (the country ID for states,
     * otherwise empty), param2 and param3 are always empty, and modified_at is the current time.
     * For example, stateList(7, d, 91) stores api_code 7 and param1 "91". getUserData must return
     * non-null, since both ID lookups dereference it.
     */
    private void saveIntoMasterTable(int apicode, String response, String param1) {

        Master master = new Master();
        master.setUserId(SessionManagement.getUserData(mContext).getUserID());
        master.setClient_id(SessionManagement.getUserData(mContext).getClientID());
        master.setApi_code(apicode);
        master.setParam1(param1);
        master.setParam2("");
        master.setParam3("");
        master.setResponse(response);
        master.setModified_at(new Date());
        // The insert runs on whatever thread calls this method; for every Rx request here that is
        // the main thread, because each save comes after observeOn.
        databaseHelper.insertRecordInMaster(master);
    }

    /**
     * Forwards unchanged, so INetworkResult callers and the Rx paths both report through the same
     * showResult.
     */
    @Override
    public void onSuccess(Object success, int type) {
        iResultViewListener.showResult(success, type);
    }

    /**
     * Passes message, type and code straight to onDisplayMessage, without the exception-type
     * mapping that returnErrorMessage applies.
     */
    @Override
    public void onError(String error, int type, int code) {
        iResultViewListener.onDisplayMessage(error, type, code);
    }

    /**
     * Turns a failed request into one view callback. The checks run in order and the first match
     * wins: HttpException keeps its HTTP status, OnErrorNotImplementedException reports 404,
     * NoConnectivityException goes to onNoInternet with 600, and every other type reports 500. For
     * example, a 401 response arrives as an HttpException and is shown with code 401 and the
     * exception's message.
     */
    private void returnErrorMessage(Throwable throwable, int reqCode) {
        try {
            if (throwable instanceof HttpException) {
                HttpException error = (HttpException) throwable;
                iResultViewListener.onDisplayMessage(throwable.getMessage(), reqCode, error.code());
            } else {
                if (throwable instanceof OnErrorNotImplementedException) {
                    OnErrorNotImplementedException error = (OnErrorNotImplementedException) throwable;
                    iResultViewListener.onDisplayMessage(throwable.getMessage(), reqCode, 404);
                } else {
                    if (throwable instanceof IllegalStateException) {
                        IllegalStateException error = (IllegalStateException) throwable;
                        iResultViewListener.onDisplayMessage(throwable.getMessage(), reqCode, 500);
                    } else if (throwable instanceof NoConnectivityException) {
                        // Only this branch closes the progress dialog; the other branches do not
                        // touch it.
                        SessionManagement.dismissProgressDialog();
                        NoConnectivityException networkError = (NoConnectivityException) throwable;
                        // The only case that calls onNoInternet rather than onDisplayMessage,
                        // always with the code 600.
                        iResultViewListener.onNoInternet(networkError.getMessage(), reqCode, 600);
                    } else {
                        if (throwable instanceof UnknownHostException) {
                            UnknownHostException hostUnKnownFound = (UnknownHostException) throwable;
                            iResultViewListener.onDisplayMessage(throwable.getMessage(), reqCode, 500);
                        } else if (throwable instanceof SocketTimeoutException) {
                            SocketTimeoutException socketTimeout = (SocketTimeoutException) throwable;
                            iResultViewListener.onDisplayMessage(throwable.getMessage(), reqCode, 500);
                        } else {
                            // getMessage is null for exceptions built without a message, so the
                            // localized server_error string is shown in that case.
                            if (throwable.getMessage() != null) {
                                iResultViewListener.onDisplayMessage(throwable.getMessage(), reqCode, 500);
                            } else {
                                iResultViewListener.onDisplayMessage(mContext.getString(R.string.server_error), reqCode, 500);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Reached when anything in the branches above throws, including the listener call
            // itself. The view is then notified again with code 500, using the same null-message
            // rule.
            ex.printStackTrace();
            if (throwable.getMessage() != null) {
                iResultViewListener.onDisplayMessage(throwable.getMessage(), reqCode, 500);
            } else {
                iResultViewListener.onDisplayMessage(mContext.getString(R.string.server_error), reqCode, 500);
            }
        }
    }

    /**
     * Fetches the profile for the given client and user. On success the cache insert is issued
     * with an empty param1 before showResult is called.
     */
    public void getUserProfile(final int mRequestCode, CompositeDisposable compositeDisposable, int clientID, int userID) {
        // procced with network call
        compositeDisposable.add(
                mAPIService.getProfile(clientID, userID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Object, Object>() {
                            // Identity map that passes the response through unchanged, unlike
                            // stateList and CountryList, whose map step also writes the cache.
                            @Override
                            public Object apply(Object model) throws Exception {
                                return model;
                            }
                        })
                        .subscribeWith(new DisposableSingleObserver<Object>() {
                            @Override
                            public void onSuccess(Object model) {
                                // Gson serializes whatever object the converter produced back to
                                // JSON; a row for this request code is written on every success.
                                saveIntoMasterTable(mRequestCode, new Gson().toJson(model), "");
                                iResultViewListener.showResult(model, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // HTTP failures, timeouts and lost connectivity all arrive here
                                // and are mapped by returnErrorMessage.
                                returnErrorMessage(e, mRequestCode);
                            }
                        })
        );
    }

    /**
     * Same flow as getUserProfile against the getClient endpoint: cache with an empty param1, then
     * deliver.
     */
    public void getClient(final int mRequestCode, CompositeDisposable compositeDisposable, int clientID, int userID) {
        // procced with network call
        compositeDisposable.add(
                mAPIService.getClient(clientID, userID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Object, Object>() {
                            @Override
                            public Object apply(Object model) throws Exception {
                                return model;
                            }
                        })
                        .subscribeWith(new DisposableSingleObserver<Object>() {
                            @Override
                            public void onSuccess(Object model) {
                                saveIntoMasterTable(mRequestCode, new Gson().toJson(model), "");
                                iResultViewListener.showResult(model, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                returnErrorMessage(e, mRequestCode);
                            }
                        })
        );
    }

    /**
     * Sends the update body for the given client and user. Nothing is cached, so a Master row from
     * an earlier getUserProfile is left as it was.
     */
    public void updateUserProfile(final int mRequestCode, final CompositeDisposable compositeDisposable, int clientID, int userID, UpdateProfileRequest updateProfileRequest) {
        compositeDisposable.add(
                mAPIService.updateProfile(clientID, userID, updateProfileRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Object, Object>() {
                            @Override
                            public Object apply(Object model) throws Exception {
                                return model;
                            }
                        })
                        .subscribeWith(new DisposableSingleObserver<Object>() {
                            @Override
                            public void onSuccess(Object model) {
                                // The server's reply object is passed through as it is, and the
                                // view decides what it means.
                                iResultViewListener.showResult(model, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                returnErrorMessage(e, mRequestCode);
                            }
                        })
        );
    }

    /**
     * Loads the race option list, which is cached under the request code with an empty param1 and
     * then delivered.
     */
    public void raceData(final int mRequestCode, CompositeDisposable compositeDisposable, int clientID, int userID) {
        // procced with network call
        compositeDisposable.add(
                mAPIService.getRace(clientID, userID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Object, Object>() {
                            @Override
                            public Object apply(Object model) throws Exception {
                                return model;
                            }
                        })
                        .subscribeWith(new DisposableSingleObserver<Object>() {
                            @Override
                            public void onSuccess(Object model) {
                                saveIntoMasterTable(mRequestCode, new Gson().toJson(model), "");
                                iResultViewListener.showResult(model, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                returnErrorMessage(e, mRequestCode);
                            }
                        })
        );
    }

    /**
     * Loads the ethnicity option list, cached and delivered the same way as raceData.
     */
    public void ethnicityData(final int mRequestCode, CompositeDisposable compositeDisposable, int clientID, int userID) {
        // procced with network call
        compositeDisposable.add(
                mAPIService.getEthnicity(clientID, userID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Object, Object>() {
                            @Override
                            public Object apply(Object model) throws Exception {
                                return model;
                            }
                        })
                        .subscribeWith(new DisposableSingleObserver<Object>() {
                            @Override
                            public void onSuccess(Object model) {
                                saveIntoMasterTable(mRequestCode, new Gson().toJson(model), "");
                                iResultViewListener.showResult(model, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                returnErrorMessage(e, mRequestCode);
                            }
                        })
        );
    }

    /**
     * Loads the language list. getDisplayLanguageList also stores an empty param1, so only the
     * request code keeps their cache rows apart.
     */
    public void getLanguageList(final int mRequestCode, CompositeDisposable compositeDisposable, int clientID, int userID) {
        // procced with network call
        compositeDisposable.add(
                mAPIService.getLanguageList(clientID, userID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Object, Object>() {
                            @Override
                            public Object apply(Object model) throws Exception {
                                return model;
                            }
                        })
                        .subscribeWith(new DisposableSingleObserver<Object>() {
                            @Override
                            public void onSuccess(Object model) {
                                saveIntoMasterTable(mRequestCode, new Gson().toJson(model), "");
                                iResultViewListener.showResult(model, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                returnErrorMessage(e, mRequestCode);
                            }
                        })
        );
    }

    /**
     * Loads the display-language list. Pass a request code that differs from getLanguageList's so
     * the two sets of cache rows keep separate api_code values.
     */
    public void getDisplayLanguageList(final int mRequestCode, CompositeDisposable compositeDisposable, int clientID, int userID) {
        // procced with network call
        compositeDisposable.add(
                mAPIService.getDisplayLanguageList(clientID, userID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Object, Object>() {
                            @Override
                            public Object apply(Object model) throws Exception {
                                return model;
                            }
                        })
                        .subscribeWith(new DisposableSingleObserver<Object>() {
                            @Override
                            public void onSuccess(Object model) {
                                saveIntoMasterTable(mRequestCode, new Gson().toJson(model), "");
                                iResultViewListener.showResult(model, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                returnErrorMessage(e, mRequestCode);
                            }
                        })
        );
    }

    /**
     * Loads the states of one country as a JsonObject. The cache write happens in the map step
     * with the country ID as param1, so rows for different countries differ by param1 under the
     * same request code.
     */
    public void stateList(final int mRequestCode, CompositeDisposable compositeDisposable, int countryID) {
        // procced with network call
        compositeDisposable.add(
                mAPIService.getState(countryID)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<JsonObject, JsonObject>() {
                            // Runs on the main thread, because observeOn comes before it. If the
                            // insert throws, the Single fails and the view gets an error through
                            // returnErrorMessage instead of the states.
                            @Override
                            public JsonObject apply(JsonObject model) throws Exception {
                                // The anonymous class can capture countryID because the parameter
                                // is never reassigned, which makes it effectively final.
                                saveIntoMasterTable(mRequestCode, new Gson().toJson(model), String.valueOf(countryID));
                                return model;
                            }
                        })
                        .subscribeWith(new DisposableSingleObserver<JsonObject>() {
                            @Override
                            public void onSuccess(JsonObject model) {
                                // Reached only after the cache write in map has finished without
                                // throwing.
                                iResultViewListener.showResult(model, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                returnErrorMessage(e, mRequestCode);
                            }
                        })
        );
    }

    /**
     * Loads the country list with no parameters. It is cached in the map step with an empty
     * param1, so a failed insert becomes an error for the view, just as in stateList.
     */
    public void CountryList(final int mRequestCode, CompositeDisposable compositeDisposable) {
        // procced with network call
        compositeDisposable.add(
                mAPIService.getCountries()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<JsonObject, JsonObject>() {
                            @Override
                            public JsonObject apply(JsonObject model) throws Exception {
                                saveIntoMasterTable(mRequestCode, new Gson().toJson(model), "");
                                return model;
                            }
                        })
                        .subscribeWith(new DisposableSingleObserver<JsonObject>() {
                            @Override
                            public void onSuccess(JsonObject model) {
                                iResultViewListener.showResult(model, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                returnErrorMessage(e, mRequestCode);
                            }
                        })
        );
    }

    /**
     * Posts the given JSON body to the logout endpoint and hands back the JSON reply. No cache row
     * is written and no session data is cleared in this method.
     */
    public void submitLogout(final int mRequestCode, CompositeDisposable compositeDisposable, JsonObject object) {
        compositeDisposable.add(
                mAPIService.submitLogout(object)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<JsonObject, JsonObject>() {
                            @Override
                            public JsonObject apply(JsonObject model) throws Exception {
                                return model;
                            }
                        })
                        .subscribeWith(new DisposableSingleObserver<JsonObject>() {
                            @Override
                            public void onSuccess(JsonObject model) {
                                iResultViewListener.showResult(model, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A logout failure reaches the view like any other error, with the
                                // same code mapping.
                                returnErrorMessage(e, mRequestCode);
                            }
                        })
        );
    }

    /**
     * userType is passed through to getUserList. The cache row does not record it, so rows for
     * different userType values share the same request code and an empty param1.
     */
    public void getUserList(final int mRequestCode, CompositeDisposable compositeDisposable, int clientID, int userID, int userType) {
        // procced with network call
        compositeDisposable.add(
                mAPIService.getUserList(clientID, userID, userType)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Object, Object>() {
                            @Override
                            public Object apply(Object model) throws Exception {
                                return model;
                            }
                        })
                        .subscribeWith(new DisposableSingleObserver<Object>() {
                            // Cached and then delivered in the same order as getUserProfile.
                            @Override
                            public void onSuccess(Object model) {
                                saveIntoMasterTable(mRequestCode, new Gson().toJson(model), "");
                                iResultViewListener.showResult(model, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                returnErrorMessage(e, mRequestCode);
                            }
                        })
        );
    }

    /**
     * Posts a new contact for the given client and user; the reply is delivered but not cached.
     */
    public void addUserContact(final int mRequestCode, final CompositeDisposable compositeDisposable, int clientID, int userID, UserContactRequest userContactRequest) {
        compositeDisposable.add(
                mAPIService.addUserContact(clientID, userID, userContactRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Object, Object>() {
                            @Override
                            public Object apply(Object model) throws Exception {
                                return model;
                            }
                        })
                        .subscribeWith(new DisposableSingleObserver<Object>() {
                            @Override
                            public void onSuccess(Object model) {
                                iResultViewListener.showResult(model, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                returnErrorMessage(e, mRequestCode);
                            }
                        })
        );
    }
    /**
     * Same flow as addUserContact, but against the update endpoint with the same request type.
     * Distinct request codes let the view tell the two replies apart.
     */
    public void updateUserContact(final int mRequestCode, final CompositeDisposable compositeDisposable, int clientID, int userID, UserContactRequest userContactRequest) {
        compositeDisposable.add(
                mAPIService.updateUserContact(clientID, userID, userContactRequest)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Object, Object>() {
                            @Override
                            public Object apply(Object model) throws Exception {
                                return model;
                            }
                        })
                        .subscribeWith(new DisposableSingleObserver<Object>() {
                            @Override
                            public void onSuccess(Object model) {
                                // The caller's request code is the only link between this reply
                                // and the call that made it.
                                iResultViewListener.showResult(model, mRequestCode);
                            }

                            @Override
                            public void onError(Throwable e) {
                                returnErrorMessage(e, mRequestCode);
                            }
                        })
        );
    }
}
