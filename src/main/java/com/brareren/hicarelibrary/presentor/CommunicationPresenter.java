/*
 * Wraps the messaging, mail, chat, text-contact and call-history requests of APIService in RxJava
 * chains that report back to a single IResultView. Every public method builds the same pipeline:
 * the service call runs on the io scheduler, an identity map passes the decoded response through
 * unchanged, and a DisposableSingleObserver on the Android main thread receives one value or one
 * error. On success some methods first store the response as Gson JSON through Constants, keyed by
 * the caller's request code, and then every method calls showResult with that code. On error every
 * method hands the Throwable to returnErrorMessage, which picks a numeric code and the view
 * callback to use. The caller's CompositeDisposable owns each subscription, so disposing or
 * clearing it stops callbacks that have not yet arrived.
 */
package com.brareren.hicarelibrary.presentor;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.communication.model.CallHistoryResponse;
import com.brareren.hicarelibrary.communication.model.CallUpdateRequest;
import com.brareren.hicarelibrary.communication.model.CallUpdateResponse;
import com.brareren.hicarelibrary.communication.model.ChainDetailV1;
import com.brareren.hicarelibrary.communication.model.ChatContactList;
import com.brareren.hicarelibrary.communication.model.ChatUserChainDetails;
import com.brareren.hicarelibrary.communication.model.ForwordMail;
import com.brareren.hicarelibrary.communication.model.MarkSmailRequest;
import com.brareren.hicarelibrary.communication.model.MessageContactList;
import com.brareren.hicarelibrary.communication.model.ModelUpdateDraft;
import com.brareren.hicarelibrary.communication.model.ReplyResponse;
import com.brareren.hicarelibrary.communication.model.RequestSmailDelete;
import com.brareren.hicarelibrary.communication.model.SMSUpdateUnread;
import com.brareren.hicarelibrary.communication.model.SMailResponse;
import com.brareren.hicarelibrary.communication.model.SaveDraft;
import com.brareren.hicarelibrary.communication.model.SendChatRequest;
import com.brareren.hicarelibrary.communication.model.SendMailResponse;
import com.brareren.hicarelibrary.communication.model.SendTextRequest;
import com.brareren.hicarelibrary.communication.model.SmailReadUnReadRequest;
import com.brareren.hicarelibrary.communication.model.UnreadCount;
import com.brareren.hicarelibrary.communication.model.UploadFileResponse;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.networkhandler.errors.NoConnectivityException;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.INetworkResult;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.schedule.model.AddDocumentResponse;
import com.brareren.hicarelibrary.schedule.model.UploadAttachmentFileResponse;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Presenter shared by the communication screens. All its fields are final and set once in the
 * constructor, and the only thing that links a response to the call that produced it is the
 * request code each method echoes back to the view. It also implements INetworkResult, whose two
 * callbacks forward straight to the same view without the caching or error mapping used by the Rx
 * methods.
 */
public class CommunicationPresenter implements INetworkResult {
    private final String TAG = CommunicationPresenter.class.getSimpleName();
    /**
     * Used to resolve the server_error string and passed to every Constants cache helper. It is
     * the Context given to the constructor, so if that is an Activity it stays referenced for as
     * long as this presenter is.
     */
    private final Context mContext;
    /**
     * Receives every result and every error. Callbacks coming from the Rx chains arrive on the
     * main thread because of observeOn, while the INetworkResult forwards run on whatever thread
     * their caller uses.
     */
    private final IResultView iResultViewListener;
    /**
     * Source of every request made here. Each call's result is consumed by a
     * DisposableSingleObserver, so each request yields exactly one success value or one error and
     * then completes.
     */
    private final APIService mAPIService;
    private final DatabaseHelper databaseHelper;


    /**
     * The same Context becomes mContext and is also handed to the DatabaseHelper. Building the
     * presenter sends no request; work starts only when a public method is called.
     */
    public CommunicationPresenter(IResultView iResultView, APIService mAPIService, Context baseActivity) {
        this.mContext = baseActivity;
        this.iResultViewListener = iResultView;
        this.mAPIService = mAPIService;
        // The listener's onDatabaseOpened body is empty, so nothing in this class waits for, or
        // reacts to, the database being opened.
        databaseHelper = new DatabaseHelper(baseActivity, new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {

            }
        });


    }


    @Override
    public void onSuccess(Object responseBody, int responseType) {
        iResultViewListener.showResult(responseBody, responseType);
    }

    @Override
    public void onError(String message, int responseType, int errorCode) {
        iResultViewListener.onDisplayMessage(message, responseType, errorCode);

    }

    /**
     * Turns a failure into exactly one view callback carrying a numeric code, and the first
     * matching instanceof branch wins. HttpException keeps its HTTP status, so a 401 response
     * reports 401. OnErrorNotImplementedException reports 404, and NoConnectivityException reports
     * 600 through onNoInternet. IllegalStateException, UnknownHostException,
     * SocketTimeoutException and any other Throwable report 500. For example, a DNS failure whose
     * message is "host unreachable" ends as onDisplayMessage("host unreachable", reqCode, 500).
     */
    private void returnErrorMessage(Throwable e, int reqCode) {
        // The whole mapping is guarded so that an exception thrown while reporting, for instance
        // by a view callback or by getString, still ends in one generic report from the catch
        // block below.
        try{
            if (e instanceof HttpException) {
                HttpException error = (HttpException) e;
                // The error code is the response status from error.code(), which lets the view
                // tell an authorization failure such as 403 apart from a server failure such as
                // 500.
                iResultViewListener.onDisplayMessage(e.getMessage(), reqCode, error.code());

            } else if (e instanceof OnErrorNotImplementedException) {
                OnErrorNotImplementedException error = (OnErrorNotImplementedException) e;
                // This branch always reports 404, whatever the wrapped cause is.
                iResultViewListener.onDisplayMessage(e.getMessage(), reqCode, 404);


            } else if (e instanceof IllegalStateException) {
                IllegalStateException error = (IllegalStateException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), reqCode, 500);

            } else if (e instanceof NoConnectivityException) {
                // Of all the branches, only this one dismisses the shared progress dialog here;
                // every other branch leaves that to the view's onDisplayMessage.
                SessionManagement.dismissProgressDialog();
                NoConnectivityException error = (NoConnectivityException) e;
                // Sent to onNoInternet rather than onDisplayMessage, with the fixed code 600, so
                // the view can treat offline failures on their own path.
                iResultViewListener.onNoInternet(error.getMessage(), reqCode, 600);

            } else if (e instanceof UnknownHostException) {
                UnknownHostException error = (UnknownHostException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), reqCode, 500);

            } else if (e instanceof SocketTimeoutException) {
                SocketTimeoutException error = (SocketTimeoutException) e;
                iResultViewListener.onDisplayMessage(e.getMessage(), reqCode, 500);

            } else if (e.getMessage() != null) {
                // Catch-all for any other Throwable that carries a message; it is reported with
                // code 500.
                iResultViewListener.onDisplayMessage(e.getMessage(), reqCode, 500);

            } else {
                // A Throwable whose message is null falls back to the localized server_error
                // string, so this route never hands the view a null message.
                iResultViewListener.onDisplayMessage(mContext.getString(com.brareren.hicarelibrary.R.string.server_error), reqCode, 500);
            }
        }catch (Exception ex){
            // Prints the secondary failure, then reports the original Throwable e rather than ex.
            ex.printStackTrace();
            // Repeats the choice made by the last two branches above: the message if present,
            // otherwise server_error, always with code 500.
            if (e.getMessage() != null) {
                iResultViewListener.onDisplayMessage(e.getMessage(), reqCode, 500);
            } else {
                iResultViewListener.onDisplayMessage(mContext.getString(com.brareren.hicarelibrary.R.string.server_error), reqCode, 500);
            }



        }

    }


    /**
     * Fetches the unread counts for one client and user, caches the UnreadCount JSON under
     * mRequestCode and then shows it.
     */
    public void getUnreadCount(final int mRequestCode, CompositeDisposable compositeDisposable,
                               int ClientID, int UserId) {

        // subscribeOn(Schedulers.io()) runs the network call off the main thread, and
        // observeOn(AndroidSchedulers.mainThread()) brings both callbacks back so the view can
        // update UI. add() ties the subscription to the caller's composite, so disposing that
        // composite drops the pending callback.
        compositeDisposable.add(mAPIService.getUnreadCount(ClientID, UserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<UnreadCount, UnreadCount>() {
                    // Identity mapping: the model is returned unchanged, so the view receives
                    // exactly the object the service decoded.
                    @Override
                    public UnreadCount apply(UnreadCount model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<UnreadCount>() {

                    @Override
                    public void onSuccess(UnreadCount model) {
                        // The whole response is serialized with a new Gson and stored under the
                        // request code before the view is notified.
                        Constants.saveIntoMasterTable(mRequestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No cache write happens on error, so anything stored earlier under this
                        // request code is left untouched.
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Posts the caller-built draft JSON together with the client and user ids. The SaveDraft
     * response is shown but not cached.
     */
    public void saveDraft(final int mRequestCode, JsonObject object,
                               CompositeDisposable compositeDisposable,
                               int ClientID, int UserId) {

        // The JsonObject goes to the service exactly as the caller built it; this method neither
        // reads nor checks its contents.
        compositeDisposable.add(mAPIService.saveDraft(object, ClientID, UserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<SaveDraft, SaveDraft>() {
                    @Override
                    public SaveDraft apply(SaveDraft model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<SaveDraft>() {

                    @Override
                    public void onSuccess(SaveDraft model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Same flow as saveDraft, but it calls the service's UpdateDraft and yields a
     * ModelUpdateDraft; nothing is cached.
     */
    public void UpdateDraft(final int mRequestCode, JsonObject object,
                              CompositeDisposable compositeDisposable,
                              int ClientID, int UserId) {

        compositeDisposable.add(mAPIService.UpdateDraft(object, ClientID, UserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ModelUpdateDraft, ModelUpdateDraft>() {
                    @Override
                    public ModelUpdateDraft apply(ModelUpdateDraft model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<ModelUpdateDraft>() {

                    @Override
                    public void onSuccess(ModelUpdateDraft model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Unlike most mail methods here, the ids arrive as Strings and go to the service in userId,
     * clientID order. The ReplyResponse is shown without caching.
     */
    public void replyMessage(final int mRequestCode, JsonObject object,
                            CompositeDisposable compositeDisposable,
                            String userId, String clientID) {

        compositeDisposable.add(mAPIService.replyMessage(object, userId, clientID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ReplyResponse, ReplyResponse>() {
                    @Override
                    public ReplyResponse apply(ReplyResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<ReplyResponse>() {

                    @Override
                    public void onSuccess(ReplyResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Loads the mail list for one label id, then caches the SMailResponse JSON under the request
     * code before showing it. The arguments reach the service in userId, clientId, lebelID order.
     */
    public void getSMailListV1(final int mRequestCode, CompositeDisposable compositeDisposable,
                                int userId, int clientId, int lebelID) {

        compositeDisposable.add(mAPIService.getSmailListV1(userId, clientId, lebelID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<SMailResponse, SMailResponse>() {
                    @Override
                    public SMailResponse apply(SMailResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<SMailResponse>() {

                    @Override
                    public void onSuccess(SMailResponse model) {
                        // Cached before showResult, so the stored copy is written for every
                        // successful load of this list.
                        Constants.saveIntoMasterTable(mRequestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Sends the RequestSmailDelete body for the given user and client; the BaseResponse is shown
     * and not cached.
     */
    public void deleteSmail(final int mRequestCode, CompositeDisposable compositeDisposable,
                               int userId, int clientId, RequestSmailDelete requestSmailDelete) {

        compositeDisposable.add(mAPIService.deleteSmail(userId, clientId, requestSmailDelete)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Same shape and request body as deleteSmail, but it calls the deleteTrashSmail endpoint
     * instead.
     */
    public void deleteTrashSmail(final int mRequestCode, CompositeDisposable compositeDisposable,
                                    int userId, int clientId, RequestSmailDelete requestSmailDelete) {

        compositeDisposable.add(mAPIService.deleteTrashSmail(userId, clientId, requestSmailDelete)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Chooses between two endpoints by the request's mark id. Both branches share the request
     * code, so the view cannot tell from the code alone which endpoint answered.
     */
    public void getSMailMark(final int mRequestCode, CompositeDisposable compositeDisposable,
                              int userId, int clientId, int chainID, MarkSmailRequest markSmailRequest) {

        // Exactly 1 calls markSmail; any other value, such as 0, 2 or -1, calls UnmarkSmail with
        // the same arguments. markSmailRequest must not be null, because getMarkID is read here,
        // on the calling thread, before any request is built.
        if (markSmailRequest.getMarkID() == 1) {
            compositeDisposable.add(mAPIService.markSmail(userId, clientId, chainID, markSmailRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<BaseResponse, BaseResponse>() {
                        @Override
                        public BaseResponse apply(BaseResponse model) throws Exception {
                            return model;
                        }
                    })
                    .subscribeWith(new DisposableSingleObserver<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse model) {
                            iResultViewListener.showResult(model, mRequestCode);
                        }

                        @Override
                        public void onError(Throwable e) {
                            returnErrorMessage(e, mRequestCode);
                        }
                    }));
        } else {
            // Fallback branch: it receives the same userId, clientId, chainID and request body as
            // the branch above, and only the endpoint differs.
            compositeDisposable.add(mAPIService.UnmarkSmail(userId, clientId, chainID, markSmailRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new Function<BaseResponse, BaseResponse>() {
                        @Override
                        public BaseResponse apply(BaseResponse model) throws Exception {
                            return model;
                        }
                    })
                    .subscribeWith(new DisposableSingleObserver<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse model) {
                            iResultViewListener.showResult(model, mRequestCode);
                        }

                        @Override
                        public void onError(Throwable e) {
                            returnErrorMessage(e, mRequestCode);
                        }
                    }));
        }

    }
    /**
     * Sends the SmailReadUnReadRequest to the markRead endpoint and shows the BaseResponse without
     * caching.
     */
    public void markSmailRead(final int mRequestCode, CompositeDisposable compositeDisposable,
                             int userId, int clientId, SmailReadUnReadRequest markSmailRequest) {

        compositeDisposable.add(mAPIService.markRead(userId, clientId, markSmailRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Mirror of markSmailRead: same request type and arguments, but the markUnRead endpoint.
     */
    public void markSmailUnRead(final int mRequestCode, CompositeDisposable compositeDisposable,
                               int userId, int clientId, SmailReadUnReadRequest markSmailRequest) {

        compositeDisposable.add(mAPIService.markUnRead(userId, clientId, markSmailRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Loads the mail exchanged between userId and toUserId within one label, and caches it per
     * user pair rather than in the master table.
     */
    public void getEmailListBetweenUser(final int mRequestCode, CompositeDisposable compositeDisposable,
                                             int userId, int clientId, int toUserId, int mLebelID) {

        // The literals 1 and 50 are always sent as the third and fourth arguments, so callers
        // cannot vary them.
        compositeDisposable.add(mAPIService.getMessageListBetweenUser(userId, clientId, 1, 50, toUserId, mLebelID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<SMailResponse, SMailResponse>() {
                    @Override
                    public SMailResponse apply(SMailResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<SMailResponse>() {

                    @Override
                    public void onSuccess(SMailResponse model) {
                        // Stored in the transaction detail table with userId and toUserId in the
                        // fourth and fifth positions and 0 in the third and sixth. By contrast,
                        // getTextChainDetails puts its chain id in the third position. The
                        // anonymous observer can read userId and toUserId only because those
                        // parameters are never reassigned.
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(model),
                                0,userId,toUserId,0,mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Uploads several multipart file parts. The ids travel as their own text/plain form parts,
     * because in a multipart request every field, not only the files, is a separate part.
     */
    public void uploadFiles(final int mRequestCode, MultipartBody.Part[] files,
                             CompositeDisposable compositeDisposable,
                             String UserID, int ClientID) {
        // UserID is already a String, so it is sent exactly as the caller passed it.
        RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), UserID);
        // ClientID is sent as its decimal text; for example, 42 becomes the part body "42".
        RequestBody clientIdBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(ClientID));
        // The UploadFileResponse is shown without caching; compare uploadFile below, which takes
        // an int user id and yields an untyped result.
        compositeDisposable.add(mAPIService.uploadFiles(files, userIdBody, clientIdBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<UploadFileResponse, UploadFileResponse>() {
                    @Override
                    public UploadFileResponse apply(UploadFileResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<UploadFileResponse>() {

                    @Override
                    public void onSuccess(UploadFileResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Uploads a single part with no user or client id attached, and yields the
     * UploadAttachmentFileResponse type from the schedule model package.
     */
    public void uploadAttachment(final int mRequestCode, MultipartBody.Part files,
                            CompositeDisposable compositeDisposable) {

        compositeDisposable.add(mAPIService.uploadAttachment(files)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<UploadAttachmentFileResponse, UploadAttachmentFileResponse>() {
                    @Override
                    public UploadAttachmentFileResponse apply(UploadAttachmentFileResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<UploadAttachmentFileResponse>() {

                    @Override
                    public void onSuccess(UploadAttachmentFileResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Posts the caller-built mail JSON with the client and user ids, and shows the
     * SendMailResponse without caching it.
     */
    public void sendMail(final int mRequestCode, JsonObject object,
                            CompositeDisposable compositeDisposable,
                            int ClientID, int UserId) {

        compositeDisposable.add(mAPIService.sendMail(object, ClientID, UserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<SendMailResponse, SendMailResponse>() {
                    @Override
                    public SendMailResponse apply(SendMailResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<SendMailResponse>() {

                    @Override
                    public void onSuccess(SendMailResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Posts attachment JSON to the service's addAttachment endpoint. The result type,
     * AddDocumentResponse, comes from the schedule model package, and it is not cached.
     */
    public void addAttachement(final int mRequestCode, JsonObject object,
                            CompositeDisposable compositeDisposable,
                            int ClientID, int UserId) {

        compositeDisposable.add(mAPIService.addAttachment(object, ClientID, UserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<AddDocumentResponse, AddDocumentResponse>() {
                    @Override
                    public AddDocumentResponse apply(AddDocumentResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<AddDocumentResponse>() {

                    @Override
                    public void onSuccess(AddDocumentResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

  /**
   * Uses the same SendMailResponse type as sendMail, so the view must tell the two apart by
   * request code.
   */
  public void composeDraft(final int mRequestCode, JsonObject object,
                            CompositeDisposable compositeDisposable,
                            int ClientID, int UserId) {

        compositeDisposable.add(mAPIService.composeDraft(object, ClientID, UserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<SendMailResponse, SendMailResponse>() {
                    @Override
                    public SendMailResponse apply(SendMailResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<SendMailResponse>() {

                    @Override
                    public void onSuccess(SendMailResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

        /**
         * Loads the message contact list and caches its JSON under the request code before showing
         * it. The ids reach the service in UserID, ClientId order.
         */
        public void getMessageContactList(final int mRequestCode, CompositeDisposable compositeDisposable,
                             int UserID, int ClientId) {

        compositeDisposable.add(mAPIService.getMessageContactList(UserID, ClientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<MessageContactList, MessageContactList>() {
                    @Override
                    public MessageContactList apply(MessageContactList model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<MessageContactList>() {

                    @Override
                    public void onSuccess(MessageContactList model) {
                        Constants.saveIntoMasterTable(mRequestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * The result is typed only as Object, so the view has to cast it. The cached JSON is whatever
     * Gson produces from the object the service decoded. The ids go in clientId, userId order.
     */
    public void getTextContacts(final int mRequestCode, CompositeDisposable compositeDisposable,
                                int clientId,int userId) {

        compositeDisposable.add(mAPIService.getTextContacts(clientId,userId)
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
                        Constants.saveIntoMasterTable(mRequestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Overload that forwards an extra recentconversation string as the third argument. Apart from
     * the endpoint variant, caching and reporting match the two-id version.
     */
    public void getTextContacts(final int mRequestCode, CompositeDisposable compositeDisposable,
                                 int clientId,int userId,String recentconversation) {

        compositeDisposable.add(mAPIService.getTextContacts(clientId,userId,recentconversation)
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
                        Constants.saveIntoMasterTable(mRequestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Loads every contact for the client and user, with the same untyped result and master-table
     * caching as getTextContacts.
     */
    public void getAllContacts(final int mRequestCode, CompositeDisposable compositeDisposable,
                                int clientId,int userId) {

        compositeDisposable.add(mAPIService.getAllContacts(clientId,userId)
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
                        Constants.saveIntoMasterTable(mRequestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Chat-contact variant of getAllContacts; the untyped result is cached under the request code
     * and then shown.
     */
    public void getChatContacts(final int mRequestCode, CompositeDisposable compositeDisposable,
                               int clientId,int userId) {

        compositeDisposable.add(mAPIService.getChatContacts(clientId,userId)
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
                        Constants.saveIntoMasterTable(mRequestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Loads one text conversation chain. It is cached in the transaction detail table keyed by
     * chainID rather than in the master table.
     */
    public void getTextChainDetails(final int mRequestCode, CompositeDisposable compositeDisposable,
                                int clientId,int userId,int chainID) {

        compositeDisposable.add(mAPIService.getTextChainDetails(clientId,userId,chainID)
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
                        // chainID sits in the third position with zeros in the fourth through
                        // sixth, so each chain gets its own cached row alongside the request code.
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(model),chainID,0,0,0,mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Sends a text message described by SendTextRequest. The untyped response is shown but not
     * cached, because it is an action result rather than a list.
     */
    public void sendTextMessage(final int mRequestCode, CompositeDisposable compositeDisposable,
                                   int clientId,int userId, SendTextRequest sendTextRequest) {

        compositeDisposable.add(mAPIService.sendTextMessage(clientId,userId,sendTextRequest)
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
                }));
    }

    /**
     * Takes the ids as Strings in userId, clientId order and caches the ChatContactList JSON under
     * the request code before showing it.
     */
    public void getChatContactList(final int mRequestCode, CompositeDisposable compositeDisposable,
                               String userId,String clientId) {

        compositeDisposable.add(mAPIService.getChatContactList(userId,clientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ChatContactList, ChatContactList>() {
                    @Override
                    public ChatContactList apply(ChatContactList model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<ChatContactList>() {

                    @Override
                    public void onSuccess(ChatContactList model) {
                        Constants.saveIntoMasterTable(mRequestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Loads one chat chain, sending the String chainId to the service unchanged, including when it
     * is null, and caches the result per chain.
     */
    public void getChatChainDetails(final int mRequestCode, CompositeDisposable compositeDisposable,
                                   String clientId,String userId,String chainId) {
       // A one-element array is used because the anonymous observer cannot reassign a captured
       // local, but it can replace an array element; that is what lets the null check below
       // substitute a value.
       final String[] chainIdHolder = {""};
        chainIdHolder[0] = chainId;
        compositeDisposable.add(mAPIService.getChatChainList(clientId, userId, chainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ChatUserChainDetails, ChatUserChainDetails>() {
                    @Override
                    public ChatUserChainDetails apply(ChatUserChainDetails model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<ChatUserChainDetails>() {

                    @Override
                    public void onSuccess(ChatUserChainDetails model) {
                        // A null chain id is cached under "0", so Integer.parseInt gets a number.
                        // This substitution affects only the cache key, not the request that was
                        // already sent.
                        if(chainIdHolder[0]==null){
                            chainIdHolder[0]="0";
                        }
                        // A chain id that is not a decimal integer, such as "" or "abc", makes
                        // parseInt throw inside onSuccess before showResult runs, so the view gets
                        // no result for that response.
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(model),Integer.parseInt(chainIdHolder[0]),0,0,0,mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * The chain id is passed as a string. The read update is reported but not cached.
     */
    public void updateReadChat(final int mRequestCode, CompositeDisposable compositeDisposable,
                                    String clientId,String userId,String chainId) {

        // The three String ids go to UpdateAsRead in clientId, userId, chainId order, matching
        // this method's parameters.
        compositeDisposable.add(mAPIService.UpdateAsRead(clientId,userId,chainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }


    /**
     * The parameters are declared as userId, clientId, but the call below sends them to
     * sendChatMessage as clientId, userId. The BaseResponse is shown without caching.
     */
    public void sendChat(final int mRequestCode, CompositeDisposable compositeDisposable,
                                int userId,int clientId, SendChatRequest chatRequest) {

        // The argument order here is the reverse of this method's own parameter order.
        compositeDisposable.add(mAPIService.sendChatMessage(clientId,userId,chatRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<BaseResponse, BaseResponse>() {
                    @Override
                    public BaseResponse apply(BaseResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Sends the client, user and chain ids to updateUnreadTextCount and shows the SMSUpdateUnread
     * response without caching it.
     */
    public void updateUnreadTextCount(final int mRequestCode, CompositeDisposable compositeDisposable,
                               int ClientID, int UserId, int chainId) {

        compositeDisposable.add(mAPIService.updateUnreadTextCount(ClientID, UserId,chainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<SMSUpdateUnread, SMSUpdateUnread>() {
                    @Override
                    public SMSUpdateUnread apply(SMSUpdateUnread model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<SMSUpdateUnread>() {

                    @Override
                    public void onSuccess(SMSUpdateUnread model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Posts caller-built forward JSON to the service's forword endpoint, with UserID before
     * ClientId, and shows the ForwordMail response.
     */
    public void forwardMail(final int mRequestCode, JsonObject object,
                       CompositeDisposable compositeDisposable,
                       int UserID, int ClientId) {

        compositeDisposable.add(mAPIService.forword(object, UserID, ClientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ForwordMail, ForwordMail>() {
                    @Override
                    public ForwordMail apply(ForwordMail model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<ForwordMail>() {

                    @Override
                    public void onSuccess(ForwordMail model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Loads the call history and caches its JSON under the request code before showing it.
     */
    public void getHistory(final int mRequestCode, CompositeDisposable compositeDisposable,
                           String UserId,String clientID) {

        // Parameters are declared UserId, clientID, but callHistory receives them as clientID,
        // UserId.
        compositeDisposable.add(mAPIService.callHistory(clientID,UserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CallHistoryResponse, CallHistoryResponse>() {
                    @Override
                    public CallHistoryResponse apply(CallHistoryResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<CallHistoryResponse>() {

                    @Override
                    public void onSuccess(CallHistoryResponse model) {
                        Constants.saveIntoMasterTable(mRequestCode, new Gson().toJson(model), mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Reports a call change through callUpdate, sending clientID before UserId as getHistory does,
     * and shows the CallUpdateResponse without caching it.
     */
    public void callUpdate(final int mRequestCode, CompositeDisposable compositeDisposable,
                           String UserId, String clientID, CallUpdateRequest callUpdateRequest) {

        compositeDisposable.add(mAPIService.callUpdate(clientID,UserId,callUpdateRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<CallUpdateResponse, CallUpdateResponse>() {
                    @Override
                    public CallUpdateResponse apply(CallUpdateResponse model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<CallUpdateResponse>() {

                    @Override
                    public void onSuccess(CallUpdateResponse model) {
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Loads one mail chain from a named folder. The signature lists ClientID first, but getChainV1
     * receives UserId first, followed by the chain id and the folder string unchanged.
     */
    public void getChainDetailV1(final int mRequestCode, CompositeDisposable compositeDisposable,
                                    int ClientID, int UserId,int chainId, String folder) {

        compositeDisposable.add(mAPIService.getChainV1(UserId,ClientID,chainId,folder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ChainDetailV1, ChainDetailV1>() {
                    @Override
                    public ChainDetailV1 apply(ChainDetailV1 model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<ChainDetailV1>() {

                    @Override
                    public void onSuccess(ChainDetailV1 model) {
                        // Cached per chain: chainId is in the third position and zeros fill the
                        // rest, the same layout getTextChainDetails uses.
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(model),chainId,0,0,0,mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Reply variant of getChainDetailV1: it calls getReplyChainDetailsV1 with UserId, ClientID,
     * chainId and no folder, and caches the result under the chain id in the same way.
     */
    public void getReplyChainDetail(final int mRequestCode, CompositeDisposable compositeDisposable,
                                int ClientID, int UserId,int chainId) {

        compositeDisposable.add(mAPIService.getReplyChainDetailsV1(UserId,ClientID,chainId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ChainDetailV1, ChainDetailV1>() {
                    @Override
                    public ChainDetailV1 apply(ChainDetailV1 model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<ChainDetailV1>() {

                    @Override
                    public void onSuccess(ChainDetailV1 model) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(model),chainId,0,0,0,mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }
    /**
     * Calls the same getChainV1 endpoint with the same arguments and the same caching as
     * getChainDetailV1; the two methods differ only in name, so callers separate them by request
     * code.
     */
    public void getDraftChainDetail(final int mRequestCode, CompositeDisposable compositeDisposable,
                                    int ClientID, int UserId,int chainId, String folder) {

        compositeDisposable.add(mAPIService.getChainV1(UserId,ClientID,chainId,folder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ChainDetailV1, ChainDetailV1>() {
                    @Override
                    public ChainDetailV1 apply(ChainDetailV1 model) throws Exception {
                        return model;
                    }
                })
                .subscribeWith(new DisposableSingleObserver<ChainDetailV1>() {

                    @Override
                    public void onSuccess(ChainDetailV1 model) {
                        Constants.saveIntoTransactionDetailTable(mRequestCode,new Gson().toJson(model),chainId,0,0,0,mContext);
                        iResultViewListener.showResult(model, mRequestCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        returnErrorMessage(e, mRequestCode);
                    }
                }));
    }

    /**
     * Single-endpoint counterpart of uploadFiles. It takes the user id as an int, calls
     * uploadFile, and shows the untyped result without caching it.
     */
    public void uploadFile(final int mRequestCode, MultipartBody.Part[] files,
                            CompositeDisposable compositeDisposable,
                            int UserID, int ClientID) {
        // Both ids are turned into decimal text parts here, whereas uploadFiles sends its String
        // user id as given.
        RequestBody userIdBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(UserID));
        RequestBody clientIdBody = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(ClientID));
        compositeDisposable.add(mAPIService.uploadFile(files, userIdBody, clientIdBody)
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
                }));
    }
}
