/*
 * Shows one mail chain as a stack of message cards and lets the user reply, reply all, forward,
 * delete the chain, or download and open attachments. The chain summary comes from the intent. The
 * detail is requested through the presenter, and each successful response is read back from the
 * local transaction store by loadOfflineData. That method parses it with Gson into mMessageData
 * and then influteUI and lnfulateLayout build one card per message. Attachment taps go through
 * requestPermission and the permission listener into DownloadTask, which saves the file to public
 * Downloads, reports progress in a dialog and a notification, then opens the file.
 */
package com.brareren.hicarelibrary.communication.activities;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.adapter.ViewMessageAttachmentAdapter;
import com.brareren.hicarelibrary.communication.fragments.ConnectEmailFragment;
import com.brareren.hicarelibrary.communication.model.ChainDetail;
import com.brareren.hicarelibrary.communication.model.ChainDetailV1;
import com.brareren.hicarelibrary.communication.model.ComonResponse;
import com.brareren.hicarelibrary.communication.model.ReplyResponse;
import com.brareren.hicarelibrary.communication.model.RequestSmailDelete;
import com.brareren.hicarelibrary.communication.model.SMailResponse;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.GridItemDecoration;
import com.brareren.hicarelibrary.utilities.HorizontalSpaceItemDecoration;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter calls report back through the IResultView methods below. mConnectPresentor,
 * disposable, databaseHelper, setInfoView and setInfoViewSuccess are used here but declared higher
 * up the hierarchy, so they arrive through BaseActivity.
 */
public class ViewEmailActivity extends BaseActivity implements IResultView {

    private static final String TAG = ViewEmailActivity.class.getSimpleName();


    private ImageView mBackImg;
    private TextView mTvToolbarTitle;
    private LinearLayout mLlError, mLlRetry;
    private LinearLayout item, ll_viewmail_option, ll_delete, ll_reply, ll_replyall;
    private ChainDetail.PayloadBean.ChainBean.MessageBean mIndividule;
    /**
     * Parsed chain detail. It is null until loadOfflineData runs, is replaced on every call, and
     * is handed whole to the reply and forward screens as the "messagedata" extra.
     */
    private ChainDetailV1 mMessageData = null;
    private ImageView mImgError, imgProfile, img_menu;
    private LinearLayout ll_forword;
    private int mPostion;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private View toolbarview;
    private PermissionListener permissionlistener;
    /**
     * Attachment address from the most recent tap. requestPermission sets it, and both
     * initNotificationBuilder and the permission listener read it, so a new tap changes the file
     * name, MIME type and download source together.
     */
    private String url = "";
    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    /**
     * Id of the in-progress download notification. The completion notice is posted under id 0
     * instead, so cancelling this id does not remove it.
     */
    private final int NOTIFICATION_ID = 223;
    private Uri myUri = null;
    /**
     * MIME type guessed from the url in initNotificationBuilder. DownloadTask.onPostExecute reads
     * it later when opening the saved file, so it reflects the latest tap.
     */
    private String mimeType;
    private ViewMessageAttachmentAdapter messageAdapter;
    /**
     * Chain summary passed in as the "message" extra. Its chain id keys the detail request, the
     * cached-response lookup and the delete request, so the screen cannot work without it.
     */
    private SMailResponse.PayloadBean.ChainsBean mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.right_enter, R.anim.left_out);
        setContentView(R.layout.activity_view_email);
        initView();
        // A missing "message" extra leaves mData null, and the first getChainDetail or
        // loadOfflineData call then fails on getChainID.
        mData = (SMailResponse.PayloadBean.ChainsBean) getIntent().getSerializableExtra("message");
        mPostion = getIntent().getIntExtra("position", 0);
        // The label arrives as an extra and defaults to 0. Only 1 to 4 map to a chain origin in
        // the delete handlers, and 4 selects permanent deletion in sMailTrash.
        mLabelId = getIntent().getIntExtra(Constants.LEBEL_ID, 0);
        // Builds the toolbar avatar for the signed-in user from the first and last name. The round
        // drawable gets the returned initials and a background colour parsed from its colour
        // string.
        AvatarColorArray.AvatarDetails userAvtar = AvatarColorArray.GetAvatarInfo(SessionManagement.getUserData(this).getFirstName(), SessionManagement.getUserData(this).getLastName());

        imgProfile.setImageDrawable(ValmetraTextDrawable.builder(this).round().
                build(userAvtar.mTextInitial, Color.parseColor(userAvtar.mBackgroundColor)));

        mTvToolbarTitle.setText(Infrastructure.getUIName(SessionManagement.getUserData(this).getRoleID(), SessionManagement.getUserData(this).getFirstName(), SessionManagement.getUserData(this).getLastName()));
        // onStart runs right after onCreate and also calls getChainDetail when connected. On a
        // connected first launch the detail is therefore requested from both places.
        if (SessionManagement.checkConnection(this)) {
            getChainDetail();
        }
        // Runs only after TedPermission reports the storage permissions granted, so the download
        // never starts without them.
        permissionlistener = new PermissionListener() {

            @Override
            public void onPermissionGranted() {
                // The file name is everything after the last slash. For example, a url ending in
                // /docs/report.pdf saves as report.pdf in public Downloads and overwrites any
                // earlier file of that name.
                String fileName = url.substring(url.lastIndexOf("/") + 1);
                File pdfFile = targetFile(fileName);
                new DownloadTask(ViewEmailActivity.this, pdfFile, "Downloading").execute(url);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

                // The denied permission names are shown as a list so the user can see which ones
                // blocked the download.
                SessionManagement.showToast(ViewEmailActivity.this, "Permission Denied\n" + deniedPermissions.toString());
            }
        };

    }

    /**
     * Opens a saved attachment in another app. A file-scheme Uri is first rewritten to a content
     * Uri from the app's FileProvider, because other apps get read access through the grant flag
     * on content Uris. A null Uri does nothing.
     */
    private void openDownloadedAttachment(final Context context, Uri attachmentUri, final String attachmentMimeType) {
        if (attachmentUri != null) {
            // Get Content Uri.
            if (ContentResolver.SCHEME_FILE.equals(attachmentUri.getScheme())) {
                // FileUri - Convert it to contentUri.
                File file = new File(attachmentUri.getPath());
                // The authority is the package name plus ".provider". This must match the provider
                // the app declares, or getUriForFile throws.
                attachmentUri = FileProvider.getUriForFile(ViewEmailActivity.this, getApplicationContext().getPackageName() + ".provider", file);
            }
            Intent openAttachmentIntent = new Intent(Intent.ACTION_VIEW);
            openAttachmentIntent.setDataAndType(attachmentUri, attachmentMimeType);
            openAttachmentIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                // If no installed app handles the type, ActivityNotFoundException is caught and
                // nothing opens, with no message to the user.
                context.startActivity(openAttachmentIntent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }


    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
                mLlError.setVisibility(View.GONE);
                SessionManagement.showProgressDialog(this);
                getChainDetail();
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }


    /**
     * Maps the label held by ConnectEmailFragment, not this activity's intent label, to the query
     * value. For example, 1 gives "inbox", 2 gives "sent", and any other value gives an empty
     * string.
     */
    private String getLabelId() {
        if (ConnectEmailFragment.mLabelId == 1) {
            return "inbox";
        } else if (ConnectEmailFragment.mLabelId == 2) {
            return "sent";

        }
        else {
            return "";
        }
    }

    /**
     * Starts the chain detail request under GET_SMAIL_CHAIN_DETAILS for the current client, user
     * and chain. The reply comes through showResult, which rebuilds the cards from the stored
     * response.
     */
    private void getChainDetail() {
        mConnectPresentor.getChainDetailV1(ApiRequestCode.GET_SMAIL_CHAIN_DETAILS, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), mData.getChainID(), getLabelId());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Shows cached data first with from set to 1, so the screen fills even before or without
        // the network fetch that follows.
        loadOfflineData(1);
        if (SessionManagement.checkConnection(this)) {
            getChainDetail();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any progress dialog opened for a fetch or delete so it does not stay over the
        // next screen when this one stops.
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Binds the toolbar, error panel and action bar, and wires retry, delete, reply, reply all,
     * forward and back. The menu icon is loaded but hidden.
     */
    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        mBackImg = findViewById(R.id.imgBack);
        ll_viewmail_option = findViewById(R.id.ll_viewmail_option);
        imgProfile = findViewById(R.id.imgProfile);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        img_menu = findViewById(R.id.imgMenuIcon1);
        img_menu.setImageResource(R.drawable.ic_menu);
        img_menu.setVisibility(View.GONE);
        item = findViewById(R.id.layout_container);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);
        mLlError.setVisibility(View.GONE);
        // Retry only acts when a connection exists. Offline taps leave the error panel up with no
        // feedback.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SessionManagement.checkConnection(ViewEmailActivity.this)) {
                    mLlError.setVisibility(View.GONE);
                    SessionManagement.showProgressDialog(ViewEmailActivity.this);
                    getChainDetail();
                }
            }
        });

        ll_delete = findViewById(R.id.ll_delete);
        ll_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain Dialog is created here only so the OK handler can dismiss it. The
                // confirmation itself is the AlertDialog built below from
                // delete_confirmation_layout.
                Dialog dialog = new Dialog(ViewEmailActivity.this);
                final AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(ViewEmailActivity.this);
                LayoutInflater layoutInflaterAndroid = (LayoutInflater) ViewEmailActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = layoutInflaterAndroid.inflate(R.layout.delete_confirmation_layout, null);
                alertDialogBuilderUserInput.setView(dialogView);
                final AlertDialog myAlertDialog = alertDialogBuilderUserInput.create();
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView btnOk = dialogView.findViewById(R.id.btnOk);
                TextView btnCancel = dialogView.findViewById(R.id.btnCancel);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                        dialog.dismiss();
                        RequestSmailDelete actionCommentData = new RequestSmailDelete();
                        // Each label from 1 to 4 sets its chain origin, for example 2 gives
                        // "SENT". Any other label leaves the origin unset. The request always
                        // carries exactly one chain id, taken from mData.
                        if (mLabelId == 1) {
                            actionCommentData.setChainOrigin("INBOX");
                        }
                        if (mLabelId == 2) {
                            actionCommentData.setChainOrigin("SENT");
                        }
                        if (mLabelId == 3) {
                            actionCommentData.setChainOrigin("DRAFT");
                        }
                        if (mLabelId == 4) {
                            actionCommentData.setChainOrigin("TRASH");
                        }
                        actionCommentData.setUserID(SessionManagement.getUserData(ViewEmailActivity.this).getUserID());
                        actionCommentData.setUserName(SessionManagement.getUserData(ViewEmailActivity.this).getUserName());
                        ArrayList<Integer> chainID = new ArrayList<>();
                        chainID.add(mData.getChainID());
                        actionCommentData.setChainIDs(chainID);
                        // The label also chooses the endpoint: 4 (trash) deletes permanently, and
                        // anything else moves the chain to trash.
                        sMailTrash(actionCommentData, mLabelId);
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                    }
                });
                myAlertDialog.show();
            }
        });

        ll_reply = findViewById(R.id.ll_reply);
        ll_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reply and reply all open the same screen and differ only by the "from" extra,
                // "1" or "2". Request code 101 makes onActivityResult broadcast the result and
                // refresh this chain.
                Intent brareren = new Intent(ViewEmailActivity.this, ReplyEmailActivity.class);
                brareren.putExtra("messagedataindividual", mIndividule);
                brareren.putExtra("messagedata", mMessageData);
                brareren.putExtra("from", "1");
                startActivityForResult(brareren, 101);
            }
        });
        ll_replyall = findViewById(R.id.ll_replyall);
        ll_replyall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent brareren = new Intent(ViewEmailActivity.this, ReplyEmailActivity.class);
                brareren.putExtra("messagedataindividual", mIndividule);
                brareren.putExtra("messagedata", mMessageData);
                brareren.putExtra("from", "2");
                startActivityForResult(brareren, 101);
            }
        });
        ll_forword = findViewById(R.id.ll_forword);
        ll_forword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forward starts without a result code, so returning from it does not refresh the
                // cards.
                Intent brareren = new Intent(ViewEmailActivity.this, ForwardEmailActivity.class);
                brareren.putExtra("messagedataindividual", mIndividule);
                brareren.putExtra("messagedata", mMessageData);
                startActivity(brareren);
            }
        });
        clickListener();
    }


    private void clickListener() {

        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Builds one message card for index i of the parsed chain and appends it to the container. The
     * card shows the subject with important and star flags, the body, the date, author name and
     * avatar, the other participants and an attachment grid. It assumes mMessageData and its
     * message list are non-null, as checked by the callers.
     */
    private void lnfulateLayout(final int i) {
        View root = getLayoutInflater().inflate(R.layout.layout_messages_container, null);
        TextView tvSubject = root.findViewById(R.id.tvSubject);
        ImageView img_profile_owner = root.findViewById(R.id.img_profile_owner);
        ImageView img_star = root.findViewById(R.id.img_star);
        ImageView img_attachment = root.findViewById(R.id.img_attachment);
        ImageView img_imp = root.findViewById(R.id.img_imp);
        TextView mTxttoids = root.findViewById(R.id.mTxttoids);

        TextView tvDateTime = root.findViewById(R.id.tvDateTime);
        TextView tvMessage = root.findViewById(R.id.tvMessage);
        LinearLayout layout_attachemnt = root.findViewById(R.id.layout_attachemnt);
        RecyclerView mRecyclerAttachedDocument = root.findViewById(R.id.mRecyclerAttachedDocument);
        TextView tvName = root.findViewById(R.id.tvName);
        // The attachment list is a two-column grid, spaced by both item decorations and the
        // normal_margin dimension.
        mRecyclerAttachedDocument.addItemDecoration(new HorizontalSpaceItemDecoration(this));
        mRecyclerAttachedDocument.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerAttachedDocument.addItemDecoration(new GridItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.normal_margin), 2));
        // The important and star flags are only updated when a subject exists. Otherwise they keep
        // the layout's default visibility.
        if (mMessageData.getPayload().getChainResponse().getMessage().get(i).getSubject() != null) {
            // Only the exact string "YES" marks a message important, and only markCategory 1 shows
            // the star.
            if (mMessageData.getPayload().getChainResponse().getMessage().get(i).getImportant().equals("YES")) {
                img_imp.setVisibility(View.VISIBLE);
            } else {
                img_imp.setVisibility(View.GONE);
            }
            if (mMessageData.getPayload().getChainResponse().getMessage().get(i).getMarkCategory() == 1) {
                img_star.setVisibility(View.VISIBLE);
            } else {
                img_star.setVisibility(View.GONE);
            }

            // API 24 added the flags overload of Html.fromHtml. The compact mode keeps block
            // elements close together, and older devices use the legacy single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                tvSubject.setText(Html.fromHtml(mMessageData.getPayload().getChainResponse().getMessage().get(i).getSubject().trim(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvSubject.setText(Html.fromHtml(mMessageData.getPayload().getChainResponse().getMessage().get(i).getSubject().trim()));
            }
        }
        if (mMessageData.getPayload().getChainResponse().getMessage().get(i).getMessage() != null) {
            Constants.setText(tvMessage, mMessageData.getPayload().getChainResponse().getMessage().get(i).getMessage().trim());
        }
        tvMessage.setLineSpacing((float) 5, (float) 1);
        // A created date of 0 is treated as unset, and the date view then keeps its layout text.
        if (mMessageData.getPayload().getChainResponse().getMessage().get(i).getCreatedDate() != 0) {
            tvDateTime.setText(DateUtils.getMessageDateWithtime(ViewEmailActivity.this, DateUtils.millisecondsToDate(mMessageData.getPayload().getChainResponse().getMessage().get(i).getCreatedDate())));
        }
        // Participant names are collected in a set, so duplicates collapse. The set's iteration
        // order, not the server order, decides the order of the joined text.
        Set<String> chainUserNames = new HashSet<>();


        ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean mainMessage = mMessageData.getPayload().getChainResponse().getMessage().get(i);
        AvatarColorArray.AvatarDetails userAvtar = null;
        if (mainMessage != null) {
            for (int j = 0; j < mainMessage.getChainUsers().size(); j++) {
                // The author is left out of the recipient line and supplies the card's name and
                // avatar instead. If no chain user matches the author, the name stays unset and no
                // avatar is drawn.
                if (!mainMessage.getChainUsers().get(j).getUserID().equals(mMessageData.getPayload().getChainResponse().getMessage().get(i).getAuthorID())) {
                    chainUserNames.add(mainMessage.getChainUsers().get(j).getFirstName() + " " + mainMessage.getChainUsers().get(j).getLastName());
                } else {
                    userAvtar = AvatarColorArray.GetAvatarInfo(mainMessage.getChainUsers().get(j).getFirstName(), mainMessage.getChainUsers().get(j).getLastName());
                    tvName.setText(Infrastructure.getUINameWithSurnameLast(mainMessage.getChainUsers().get(j).getUserTypeID(), mainMessage.getChainUsers().get(j).getFirstName(), mainMessage.getChainUsers().get(j).getLastName()));
                }
            }
        }

        if (userAvtar != null) {
            img_profile_owner.setImageDrawable(ValmetraTextDrawable.builder(ViewEmailActivity.this).round()
                    .build(userAvtar.mTextInitial, Color.parseColor(userAvtar.mBackgroundColor)));

        }
        ArrayList<String> mAttendiesList = new ArrayList<>(chainUserNames);
        String mAttendiesListText = "";
        // Joins names with "; ". For example, {"Ann Lee", "Raj Kumar"} gives "Ann Lee; Raj Kumar",
        // and an empty set gives an empty line.
        for (int k = 0; k < mAttendiesList.size(); k++) {
            if (k == 0) {
                mAttendiesListText = mAttendiesList.get(k);
            } else {
                mAttendiesListText = mAttendiesListText + "; " + mAttendiesList.get(k);
            }
        }
        mTxttoids.setText(mAttendiesListText);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // The attachment row and paperclip appear only for a non-null, non-empty list. The cast
        // assumes the model returns an ArrayList.
        if (mMessageData.getPayload().getChainResponse().getMessage().get(i).getAttachments() != null && mMessageData.getPayload().getChainResponse().getMessage().get(i).getAttachments().size() > 0) {
            layout_attachemnt.setVisibility(View.VISIBLE);
            img_attachment.setVisibility(View.VISIBLE);
            ArrayList<ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean.AttachmentsBean> mMessageAttachments = (ArrayList<ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean.AttachmentsBean>) mMessageData.getPayload().getChainResponse().getMessage().get(i).getAttachments();
            // The adapter hands back the tapped attachment's url. The download path starts only
            // when a connection exists, and offline taps are ignored.
            messageAdapter = new ViewMessageAttachmentAdapter(this, mMessageAttachments, new fileUrlCallback() {
                @Override
                public void getUrl(String url) {
                    if (SessionManagement.checkConnection(ViewEmailActivity.this)) {
                        requestPermission(url);
                    }
                }
            });
            mRecyclerAttachedDocument.setAdapter(messageAdapter);
            messageAdapter.notifyDataSetChanged();
        } else {
            img_attachment.setVisibility(View.GONE);
            layout_attachemnt.setVisibility(View.GONE);
        }
        // The first card sits flush at the top. Each later card gets a 30 pixel top margin to
        // separate the messages.
        if (item.getChildCount() == 0) {
            item.addView(root);
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 30, 0, 0);
            item.addView(root, params);
        }
    }

    /**
     * The reply data is not used to build a card. All cards are cleared and the chain is fetched
     * again, so the new message appears once the refreshed response is reloaded from the store.
     */
    private void lnfulateLayoutFromReply(ReplyResponse data) {
        item.removeAllViews();
        getChainDetail();
    }


    /**
     * The reverse slide animation is applied here so every exit path, including back and a
     * successful delete, uses it.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_enter, R.anim.right_out);
    }


    @Override
    public void showResult(Object genaricObj, int callAPIId) {
        // The progress dialog is dismissed for every response before it is dispatched by request
        // code.
        SessionManagement.dismissProgressDialog();

        // A trash or permanent delete that reports SUCCESS, in any letter case, closes the screen.
        // Any other status shows the server's exception message, and a failure while reading the
        // response is only logged.
        if (callAPIId == ApiRequestCode.TRASH_SMAIL || callAPIId == ApiRequestCode.SMAIL_DELETE) {
            try {
                BaseResponse response = (BaseResponse) genaricObj;
                if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
                    finish();
                } else {
                    SessionManagement.showToast(this, response.getException().getMessage());
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in showResult SUBMITGOALLIST", e);
            }
        } else if (callAPIId == ApiRequestCode.READ_UNREAD_MESSAGE_STATUS) {
            ComonResponse response = (ComonResponse) genaricObj;

        } else if (callAPIId == ApiRequestCode.GET_SMAIL_CHAIN_DETAILS) {
            // The fetched object itself is ignored. The cards are rebuilt from the stored response
            // for this chain, with from set to 0 so an empty list shows the no-history panel.
            loadOfflineData(0);
        } else {
            super.showResult(genaricObj, callAPIId);
        }
    }

    @Override
    public void showArrayResult(List genaricObj, int callAPIId) {

    }

    /**
     * Clears the cards, reads the stored chain response for mData's chain id and parses it. from
     * is 1 on start and 0 after a fetch. With no data and a connection, start only shows progress
     * and waits for showResult. With no data and no connection, the no-internet panel with retry
     * appears. Parsed data with a full payload path builds the cards, otherwise the no-history
     * panel shows. No data after a fetch matches no branch, so the container stays empty.
     */
    private void loadOfflineData(int from) {
        try {
            if (item != null)
                item.removeAllViews();
            // The three zeros and the request code select the stored entry. Only the chain id
            // varies per screen.
            String mResponse = databaseHelper.getTransactionDetails(this, ApiRequestCode.GET_SMAIL_CHAIN_DETAILS, mData.getChainID(), 0, 0, 0);
            Gson gson = new Gson();
            mMessageData = gson.fromJson(mResponse, ChainDetailV1.class);
            if (mMessageData == null && from == 1 && SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                if (mMessageData != null && mMessageData.getPayload() != null && mMessageData.getPayload().getChainResponse() != null && mMessageData.getPayload().getChainResponse().getMessage() != null) {
                    influteUI(from);
                } else if (mMessageData != null && mMessageData != null && mMessageData.getPayload() != null && mMessageData.getPayload().getChainResponse() != null && mMessageData.getPayload().getChainResponse().getMessage() != null) {
                    influteUI(from);
                }
            } else if (mMessageData == null && !SessionManagement.checkConnection(this)) {
                setInfoView(600, item, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);

            } else if (mMessageData != null) {
                if (mMessageData != null && mMessageData.getPayload() != null && mMessageData.getPayload().getChainResponse() != null && mMessageData.getPayload().getChainResponse().getMessage() != null) {
                    influteUI(from);
                } else {
                    // A response that parsed but lacks the payload, chain response or message list
                    // counts as no history, with no retry button.
                    setInfoView(902, item, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_message_history), "", false);

                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadOfflineData", e);
        }
    }

    /**
     * Hides the error panel and adds one card per message in list order. When called on the main
     * thread, runOnUiThread runs each card at once. Otherwise the posted tasks run in order, so
     * the order holds either way. An empty list shows the no-history panel in every branch.
     */
    private void influteUI(int from) {
        try {
            if (mMessageData.getPayload().getChainResponse().getMessage().size() > 0) {
                setInfoViewSuccess(item, mLlError);
                for (int i = 0; i < mMessageData.getPayload().getChainResponse().getMessage().size(); i++) {
                    // The loop index is copied into an effectively final local so the Runnable can
                    // capture it.
                    int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            lnfulateLayout(finalI);
                        }
                    });
                }

            } else {
                if (from != 1 && SessionManagement.checkConnection(this)) {

                    setInfoView(902, item, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_message_history), "", false);
                } else if (from == 1 && !SessionManagement.checkConnection(this)) {

                    setInfoView(902, item, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_message_history), "", false);
                } else {
                    setInfoView(902, item, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_message_history), "", false);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in influteUI", e);
        }
    }


    @Override
    public void onDisplayMessage(String message, int callAPIId, int resultCode) {
        // Display messages only end the progress dialog. Their text is not shown here.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the reply screen, request code 101, with data are handled. A cancelled
        // reply usually returns no data and is skipped.
        if (data != null && requestCode == 101) {
            try {

                ReplyResponse messageData = (ReplyResponse) data.getSerializableExtra("messagedata");


                // Two local broadcasts carry the same ReplyResponse, one per action name, so
                // listeners on either name can refresh. They are sent even when the extra is null,
                // but the cards refresh only for a non-null reply.
                Intent intent = new Intent("replycallback");
                intent.putExtra("data", messageData);

                //send broadcast
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                Intent intent1 = new Intent("replycallbackmain");
                intent1.putExtra("data", messageData);

                //send broadcast
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent1);
                if (messageData != null) {
                    lnfulateLayoutFromReply(messageData);
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in onActivityResult", e);
            }
        }
    }

    /**
     * Builds a popup with the same reply, reply all, forward and delete actions as the action bar.
     * These reply and forward intents carry only the chain data, without the individual message
     * extra. opentemp 1 anchors it at the top end, and any other value at the vertical centre of
     * the end edge.
     */
    private void showOptionMenu(int opentemp) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_message_option);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        dialog.getWindow().setAttributes(layoutParams);

        LinearLayout layout_reply_all = dialog.findViewById(R.id.layout_reply_all);
        LinearLayout layout_reply = dialog.findViewById(R.id.layout_reply);
        LinearLayout layout_forword = dialog.findViewById(R.id.layout_forword);
        LinearLayout layout_delete = dialog.findViewById(R.id.layout_delete);

        layout_reply_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent brareren = new Intent(ViewEmailActivity.this, ReplyEmailActivity.class);
                brareren.putExtra("messagedata", mMessageData);
                brareren.putExtra("from", "2");
                startActivityForResult(brareren, 101);
                // The popup is closed after starting the reply screen, while the forward handler
                // closes it first. Either order leaves only the new screen showing.
                dialog.dismiss();
            }
        });
        layout_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent brareren = new Intent(ViewEmailActivity.this, ReplyEmailActivity.class);
                brareren.putExtra("messagedata", mMessageData);
                brareren.putExtra("from", "1");
                startActivityForResult(brareren, 101);
                dialog.dismiss();

            }
        });
        layout_forword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent brareren = new Intent(ViewEmailActivity.this, ForwardEmailActivity.class);
                brareren.putExtra("messagedata", mMessageData);
                startActivity(brareren);
            }
        });

        layout_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(ViewEmailActivity.this);
                LayoutInflater layoutInflaterAndroid = (LayoutInflater) ViewEmailActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View dialogView = layoutInflaterAndroid.inflate(R.layout.delete_confirmation_layout, null);
                alertDialogBuilderUserInput.setView(dialogView);
                final AlertDialog myAlertDialog = alertDialogBuilderUserInput.create();
                myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                TextView btnOk = dialogView.findViewById(R.id.btnOk);
                TextView btnCancel = dialogView.findViewById(R.id.btnCancel);
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                        dialog.dismiss();
                        RequestSmailDelete actionCommentData = new RequestSmailDelete();
                        if (mLabelId == 1) {
                            actionCommentData.setChainOrigin("INBOX");
                        }
                        if (mLabelId == 2) {
                            actionCommentData.setChainOrigin("SENT");
                        }
                        if (mLabelId == 3) {
                            actionCommentData.setChainOrigin("DRAFT");
                        }
                        if (mLabelId == 4) {
                            actionCommentData.setChainOrigin("TRASH");
                        }
                        actionCommentData.setUserID(SessionManagement.getUserData(ViewEmailActivity.this).getUserID());
                        actionCommentData.setUserName(SessionManagement.getUserData(ViewEmailActivity.this).getUserName());
                        ArrayList<Integer> chainID = new ArrayList<>();
                        chainID.add(mData.getChainID());
                        actionCommentData.setChainIDs(chainID);
                        sMailTrash(actionCommentData, mLabelId);
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        myAlertDialog.dismiss();
                    }
                });
                myAlertDialog.show();
            }
        });

        final WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        if (opentemp == 1) {
            wmlp.gravity = Gravity.TOP | Gravity.END;
        } else {
            wmlp.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        }
        dialog.show();
    }

    /**
     * Label from the intent, set in onCreate and read by both delete handlers to pick the chain
     * origin and endpoint.
     */
    private int mLabelId;

    /**
     * Shows progress, then calls the endpoint chosen by label. Label 4 uses SMAIL_DELETE, and
     * every other label uses TRASH_SMAIL. Both results finish the screen in showResult on success.
     */
    private void sMailTrash(RequestSmailDelete actionCommentData, int labelId) {
        SessionManagement.showProgressDialog(this);
        if (labelId == 4) {
            mConnectPresentor.deleteTrashSmail(ApiRequestCode.SMAIL_DELETE, disposable, SessionManagement.getUserData(this).getUserID(), SessionManagement.getUserData(this).getClientID(), actionCommentData);
        } else {
            mConnectPresentor.deleteSmail(ApiRequestCode.TRASH_SMAIL, disposable, SessionManagement.getUserData(this).getUserID(), SessionManagement.getUserData(this).getClientID(), actionCommentData);
        }
    }

    @Override
    public void onNoInternet(String message, int callAPIId, int resultCode) {
        SessionManagement.dismissProgressDialog();
        if (callAPIId == ApiRequestCode.TRASH_SMAIL) {
            new ErrorHandlerCode(this, resultCode, message);
        }
    }


    /**
     * Resolves a file in the shared public Downloads folder, creating the folder if missing. The
     * same name always maps to the same file, which the download then overwrites.
     */
    private File targetFile(String filename) {
        File folder;

        // Public downloads folder
        folder = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String downloadPath = folder.toString();
        return new File(downloadPath, filename);
    }

    /**
     * Stores the url first because initNotificationBuilder and the permission listener both read
     * the field. The downloading notification is posted before the permission check, and the check
     * itself is skipped for an empty url.
     */
    private void requestPermission(String urlData) {
        this.url = urlData;
        initNotificationBuilder();
        if (!TextUtils.isEmpty(this.url)) {
            TedPermission.with(this)
                    .setPermissionListener(permissionlistener)
                    .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
                    .setPermissions(
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                    .check();
        }
    }

    /**
     * Channel id and builder id must both be "brareRenChronic", or nothing is shown on Android O and
     * later. Creating a channel that already exists does not reset user settings. The content
     * intent points at the local target file, using the MIME type guessed from the url.
     */
    void initNotificationBuilder() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String NOTIFICATION_CHANNEL_ID = "brareRenChronic";
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "brareRenChronic_channel", NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("This is brareRenChronic channel");
            notificationChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        builder = new NotificationCompat.Builder(this, "brareRenChronic")
                .setContentTitle("File")

                .setTicker("alert")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentText(getString(R.string.Downloading));

        builder.setAutoCancel(true);
        try {
            // The tap target is the future local file, so tapping the notification opens the file
            // from Downloads through the FileProvider once it is written.
            String fileName = url.substring(url.lastIndexOf("/") + 1);
            Intent myIntent = new Intent();
            myIntent.setAction(android.content.Intent.ACTION_VIEW);
            myUri = Uri.parse(url);
            // The MIME type is saved in the field here and used again by onPostExecute, so both
            // openers agree on the type.
            mimeType = getMimeType(myUri, this);
            myIntent.setDataAndType(FileProvider.getUriForFile(ViewEmailActivity.this, getApplicationContext().getPackageName() + ".provider", targetFile(fileName)), mimeType);
            myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Request code 0 with no update flag means each new download's PendingIntent can reuse
            // the earlier one's match. FLAG_IMMUTABLE is accepted on every supported API level.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, myIntent, PendingIntent.FLAG_IMMUTABLE);

            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // Posting here shows "Downloading" at once. DownloadTask later replaces the
            // notification under the same id with progress updates.
            notificationManager.notify(NOTIFICATION_ID, notification);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in initNotificationBuilder", e);
        }
    }

    /**
     * For content Uris it asks the ContentResolver. Otherwise it maps the url's extension through
     * MimeTypeMap, for example ".../Report.PDF" gives "pdf" and then "application/pdf". An unknown
     * extension gives null, and the viewer intent then has no type.
     */
    public String getMimeType(Uri uri, Context context) {
        String mimeType = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    fileExtension.toLowerCase());
        }
        return mimeType;
    }


    /**
     * Passed to the attachment adapter so a tap hands the attachment url back to this activity,
     * which decides whether to download.
     */
    public interface fileUrlCallback {
        void getUrl(String URl);
    }


    /****
     * Asyntask file download
     *
     ****/
    public class DownloadTask extends AsyncTask<String, Integer, String> {

        /**
         * The context and target file are fixed when the task is built. The notification builder
         * and manager are the activity's fields, set by initNotificationBuilder before the task
         * runs.
         */
        private final Context mContext;
        private final ProgressDialog mPDialog;
        private final File mTargetFile;

        public DownloadTask(Context context, File file, String message) {
            this.mContext = context;
            this.mTargetFile = file;

            // Set pregress dialog
            mPDialog = new ProgressDialog(context, R.style.CustomProgressBar);
            mPDialog.setMessage(message);
            mPDialog.setIndeterminate(true);
            mPDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mPDialog.setCancelable(true);
            // Cancelling the dialog, for example with back, cancels the task with interruption.
            // doInBackground also checks isCancelled before writing each chunk.
            mPDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    DownloadTask.this.cancel(true);
                }
            });
        }

        /**
         * Streams the url in 4 KB chunks into the target file, replacing its contents. It returns
         * null on success, and a readable error text for a non-200 status or any exception. A
         * cancelled run also returns null, but AsyncTask then calls onCancelled instead of
         * onPostExecute.
         */
        @Override
        protected String doInBackground(String... strings) {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(strings[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Server return non-200 HTTP Code
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                ELog.i("DownloadTask", "Response " + connection.getResponseCode());

                // Get file length
                int fileLength = connection.getContentLength();

                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(mTargetFile, false);

                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = inputStream.read(data)) != -1) {
                    // Allow canceling with back button
                    if (isCancelled()) {
                        inputStream.close();
                        return null;
                    }
                    total += count;

                    // publishing the progress....
                    if (fileLength > 0) {
                        // total is a long, so total * 100 cannot overflow before the division. For
                        // example, 2048 of 4096 bytes gives 50.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    outputStream.write(data, 0, count);
                }
            } catch (Exception e) {
                return e.toString();
            } finally {
                // Streams are closed before disconnecting. A failure while closing is ignored so
                // the connection is still released.
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException ignored) {

                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Show dialog
            mPDialog.show();
        }

        /**
         * The first update switches the dialog from indeterminate to a 0 to 100 bar. Each update
         * also reposts the progress notification under the same id.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Update dialog progress
            mPDialog.setIndeterminate(false);
            mPDialog.setMax(100);
            mPDialog.setProgress(progress[0]);
            builder.setProgress(100, progress[0], false);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
            // At 100 the progress notification is cancelled and a "Download complete" notice is
            // posted under id 0, with no progress bar and a transparent small icon. It keeps the
            // builder's content intent, so tapping it opens the file.
            if (progress[0] == 100) {
                notificationManager.cancel(NOTIFICATION_ID);
                builder.setSmallIcon(android.R.color.transparent);
                builder.setProgress(0, 0, false);
                builder.setContentText("Download complete");
                notificationManager.notify(0, builder.build());
            }
        }

        /**
         * Removes the notification with the given id from the given manager.
         */
        private void hideProgressNotification(
                NotificationManager notificationManager, final int id) {
            notificationManager.cancel(id);
        }

        /**
         * A null result means the download finished. Any other string is an error text from
         * doInBackground. On success the downloaded file is opened after the toast, using the
         * MIME type saved when the notification was built. If the user cancelled, AsyncTask calls
         * onCancelled instead of this method.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                mPDialog.dismiss();

                if (result != null) {
                    SessionManagement.showToast(mContext, "Download error: " + result);
                } else {
                    SessionManagement.showToast(mContext, getString(R.string.File_Downloaded));
                    // Open the attachment
                    openDownloadedAttachment(ViewEmailActivity.this, Uri.fromFile(mTargetFile), mimeType);
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in onPostExecute", e);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            try {
                // Dismiss dialog
                if (mPDialog != null) {
                    mPDialog.dismiss();
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in onCancelled", e);
            }
        }
    }
}
