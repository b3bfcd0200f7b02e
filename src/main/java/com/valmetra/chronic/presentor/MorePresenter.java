/*
 * Each public method only picks an APIService call and hands its Single to the one shared call
 * helper, so every request gets the same threading, caching and error mapping. The listener,
 * service and context are fixed at construction and shared by all requests. The caller supplies a
 * request code, which both keys the cache entry and tags the callback. The caller also supplies
 * the CompositeDisposable that owns the subscription.
 */
package com.valmetra.chronic.presentor;

import android.content.Context;

import com.brareren.hicarelibrary.common.Constants;
import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.valmetra.chronic.R;
import com.valmetra.chronic.networkhandler.errors.NoConnectivityException;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.networkhandler.remote.APIService;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import static io.reactivex.android.schedulers.AndroidSchedulers.mainThread;
import static io.reactivex.schedulers.Schedulers.io;

/**
 * Presenter of the "more" screens (consent forms, directory, billing invoices), with the same
 * pattern as GlobalPresenter: the request runs on the IO scheduler; a success is cached in the
 * master table under the request code and handed to the view on the main thread; a failure reaches
 * the view with the HTTP status (500 otherwise, 600 and onNoInternet when offline).
 */
public class MorePresenter {
    private final IResultView iResultViewListener;
    private final APIService mAPIService;
    private final Context mContext;

    public MorePresenter(IResultView iResultView, APIService mAPIService, Context context) {
        this.iResultViewListener = iResultView;
        this.mAPIService = mAPIService;
        this.mContext = context;
    }

    /**
     * The service takes clientId before userId, the reverse of this method's parameter order;
     * getDirectoryList swaps them the same way.
     */
    public void getConsentFrom(int requestCode, CompositeDisposable compositeDisposable, String userId, String clientId) {
        call(mAPIService.getConsentFromList(clientId, userId), requestCode, compositeDisposable);
    }

    public void getDirectoryList(int requestCode, CompositeDisposable compositeDisposable, String userId, String clientId) {
        call(mAPIService.getDirectoryList(clientId, userId), requestCode, compositeDisposable);
    }

    /**
     * Unlike the two calls above, the ids here are ints, and clientId comes first in both lists.
     */
    public void getBilling(int requestCode, CompositeDisposable compositeDisposable, int clientId, int patientId) {
        call(mAPIService.getBillingInvoiceList(clientId, patientId), requestCode, compositeDisposable);
    }

    /**
     * Generic over the response type, so any Single works here. Adding the subscription to the
     * caller's CompositeDisposable lets the caller dispose it, after which neither callback runs.
     */
    private <T> void call(Single<T> single, int requestCode, CompositeDisposable compositeDisposable) {
        compositeDisposable.add(single.subscribeOn(io()).observeOn(mainThread())
                .subscribeWith(new DisposableSingleObserver<T>() {
                    @Override
                    public void onSuccess(T model) {
                        // The JSON is cached before showResult runs, so the stored copy is already
                        // updated when the view is told. A new Gson is built on each success.
                        Constants.saveIntoMasterTable(requestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model, requestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof NoConnectivityException) {
                            iResultViewListener.onNoInternet(e.getMessage(), requestCode, 600);
                        } else if (e instanceof HttpException) {
                            // The real HTTP status is passed on (for example 401 or 404), so the
                            // view can branch on it.
                            iResultViewListener.onDisplayMessage(e.getMessage(), requestCode, ((HttpException) e).code());
                        } else {
                            // Any other throwable is reported as 500, and a null message falls
                            // back to the server_error string.
                            iResultViewListener.onDisplayMessage(e.getMessage() != null ? e.getMessage() : mContext.getString(R.string.server_error), requestCode, 500);
                        }
                    }
                }));
    }
}
