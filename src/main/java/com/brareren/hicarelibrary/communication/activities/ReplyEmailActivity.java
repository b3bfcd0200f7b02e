/*
 * Screen for replying to a message chain: it reads the chain from the intent and prefills the
 * subject, the recipient chips and a quoted copy of the first message. From there it sends a
 * reply, a reply all or a new mail, or it saves a draft. Requests go through the base activity's
 * mConnectPresentor, and every response comes back into showResult, keyed by an ApiRequestCode.
 * Attachments picked from the camera, the gallery or storage collect in mFileList. Sending with
 * attachments first uploads them, and only the upload response starts the send or draft, carrying
 * the returned file IDs. Recipient chips carry a "type$userId" tag, which the send, the draft and
 * the reply-mode checks all parse.
 */
package com.brareren.hicarelibrary.communication.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.FilePickUtils;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.adapter.ComposeMailAttachmentAdapter;
import com.brareren.hicarelibrary.communication.fragments.AddPhotoBottomDialogFragment;
import com.brareren.hicarelibrary.communication.interfaces.AttachmentCallback;
import com.brareren.hicarelibrary.communication.model.ChainDetailV1;
import com.brareren.hicarelibrary.communication.model.FileModel;
import com.brareren.hicarelibrary.communication.model.MessageContactList;
import com.brareren.hicarelibrary.communication.model.ReplyResponse;
import com.brareren.hicarelibrary.communication.model.SaveDraft;
import com.brareren.hicarelibrary.communication.model.SendMailResponse;
import com.brareren.hicarelibrary.communication.model.UploadFileResponse;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.APIService;
import com.brareren.hicarelibrary.networkhandler.remote.ProgressRequestBody;
import com.brareren.hicarelibrary.networkhandler.remote.RetrofitClient;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.HorizontalSpaceItemDecoration;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.brareren.hicarelibrary.validations.EditTextRequired;
import com.brareren.hicarelibrary.validations.IValidation;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import id.zelory.compressor.Compressor;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * Receives network results through the IResultView callbacks and per-file upload progress through
 * ProgressRequestBody.UploadCallbacks. All UI and request state lives in its fields, and
 * mGetIntent, initView and initValue must run in that order before any listener fires.
 */
public class ReplyEmailActivity extends BaseActivity implements IResultView, ProgressRequestBody.UploadCallbacks {

    private static final String TAG = ReplyEmailActivity.class.getSimpleName();
    /**
     * Rebuilt from RetrofitClient each time initView runs, including after a retry. Because it is
     * static, every instance of this screen shares the last one created.
     */
    public static APIService apiService;
    /**
     * Handed to AddPhotoBottomDialogFragment. The option the sheet reports becomes a permission
     * request, and its code (10, 20 or 30) decides in onRequestPermissionsResult whether the
     * camera, the gallery or the file picker opens.
     */
    public AttachmentCallback mAttachmentCallback;
    private View toolbarview;
    private TextView txt_to_chip, txt_to_select;
    private AutoCompleteTextView txt_toid;
    private LinearLayout layout_to_chip;
    private LinearLayout layout_dataview;
    private ChipGroup chip_group;
    private ValmetraSpinnerAdapter adapter;
    private ImageView mBackImg, mAttachmentImg, mImgProfile, mSendImg;
    private TextView mTvToolbarTitle;
    private LinearLayout mEmailLayout;
    private LinearLayout mSubjectLayout;
    private NestedScrollView mScLayout;
    private EditText mSubjectEdt;
    private EditText mMessageEdt;
    private LinearLayout mCoordinateLayout;
    private LinearLayout mCcEmailLayout;
    private RecyclerView mMRecyclerAttachedDocument;
    private LinearLayout mLlAttachment;
    private ComposeMailAttachmentAdapter mailAttachmentAdapter;
    /**
     * Attachments picked but not yet uploaded. A successful upload clears this list, and its size
     * decides whether a send or a draft must upload first.
     */
    private ArrayList<FileModel> mFileList;
    /*IDs of uploaded files */
    private ArrayList<Long> mUploadFileUrlList;
    private LinearLayout mLlRetry;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private ImageView mImgError;
    private LinearLayout mLlError;
    /**
     * Contact names for the recipient dropdown, filled from the contact list response in the same
     * order as the contacts.
     */
    private List<String> mListToId;
    private String _path;
    /**
     * Requested before any picker below API 33. From API 33 permissionsFrom33 is used instead, so
     * only the camera permission is asked for.
     */
    private final String[] permissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    private final String[] permissionsFrom33 = {
            Manifest.permission.CAMERA,
    };
    /**
     * Denominator of the upload progress message. It is read from mFileList each time a new file
     * title is reported.
     */
    private int mFileSize = 0;
    /**
     * File titles already reported during the current upload. Only the first report of each title
     * moves the progress counter forward.
     */
    private final Set<String> set = new HashSet<>();
    /**
     * 1-based number of the file shown in the progress message. It is reset to 1 at the start of
     * each upload.
     */
    private int mUploadCount = 1;
    /**
     * The "files" array put into send and draft requests. It is emptied and refilled from
     * mUploadFileUrlList before use, and this same instance is added to each request body.
     */
    private final JsonArray jsonArrayupload = new JsonArray();
    private final String[] suggestions = new String[0];
    private ComposeMailAttachmentAdapter.DeleteItemInterface deleteItemInterface;
    /**
     * Null until the contact list response arrives. getUserId and getUserType read it, so picking
     * a name from the dropdown depends on that response.
     */
    private MessageContactList messageContactList;
    /**
     * Chain users of the first message. They drive the prefilled chips in initValue and the
     * reply-all match in isValidForReplyAll.
     */
    private List<ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean.ChainUsersBean> mChainUserForReplyAll = null;
    /**
     * User whose ID equals the first message's author ID. It stays null when the payload is
     * incomplete or no user matches.
     */
    private ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean.ChainUsersBean mReplyObject = null;
    private LinearLayout llImportant;
    private TextView tvMarkAsImportant, tvUploadPhoto, tvUploadDocument;
    /**
     * Request codes that onActivityResult checks for camera (3), gallery (1) and file picker (4)
     * results.
     */
    private final int REQUEST_CAMERA = 3;
    private final int MULTI_SELECT_GALLERY = 1;
    private final int SELECT_FILE = 4;
    private CompositeDisposable disposable;
    /**
     * Reply mode from the intent. The values "1" and "2" send through the reply endpoint with the
     * chain ID, and the draft checks treat them as plain reply and reply all. Any other value
     * sends a new mail.
     */
    private String mFrom;
    /**
     * Set only when the draft dialog starts an upload, so that the upload response saves a draft
     * instead of sending.
     */
    private boolean mIsDraft = false;
    private final JsonArray localToIDsData = new JsonArray();
    private final JsonArray localDBAttachment = new JsonArray();
    /**
     * Flipped by the important row and sent as the "important" flag of a real send. Drafts always
     * send false.
     */
    private boolean isImportant = false;
    private ArrayList<String> mParticipentList;
    private ChainDetailV1 mMessageData;
    private ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean messageBean;
    /**
     * Chain users with entries merged when equal under the bean's equals. mChainUserForReplyAll is
     * copied from it.
     */
    private HashSet<ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean.ChainUsersBean> mHashSet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reply_email);
        overridePendingTransition(R.anim.right_enter, R.anim.left_out);
        // The chain must be read before initView and initValue, because initValue builds the
        // subject, the chips and the quote from mMessageData and the reply-mode fields.
        mGetIntent();
        initView();
        initValue();

    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            // An online status hides toolbarview and an offline status shows it. The view is bound
            // in initView, so an event arriving before that ends in the catch.
            if (activityFragmentMessage.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    /**
     * Reads the message chain and the reply mode from the intent and collects the chain users for reply all.
     */
    private void mGetIntent() {
        try {
            mMessageData = (ChainDetailV1) getIntent().getSerializableExtra("messagedata");
            messageBean = (ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean) getIntent().getSerializableExtra("messagedataindividual");
            List<ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean.ChainUsersBean> chainUsers = new ArrayList<>();
            // Only the first message of the chain is used, both for the user list and for the
            // author lookup. Without a full payload the list stays empty and mReplyObject stays
            // null.
            if (mMessageData != null && mMessageData.getPayload() != null && mMessageData.getPayload().getChainResponse() != null && mMessageData.getPayload().getChainResponse().getMessage() != null) {
                chainUsers.addAll(mMessageData.getPayload().getChainResponse().getMessage().get(0).getChainUsers());
                // A plain reply goes back to the sender of that message; isValidForReply checks
                // the chip against this user.
                for (ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean.ChainUsersBean chainUser : chainUsers) {
                    if (Objects.equals(chainUser.getUserID(), mMessageData.getPayload().getChainResponse().getMessage().get(0).getAuthorID())) {
                        mReplyObject = chainUser;
                    }
                }
            }
            // Going through the HashSet drops equal entries. It also leaves mChainUserForReplyAll
            // in the set's iteration order rather than the message's order.
            mHashSet = new HashSet<>(chainUsers);
            mChainUserForReplyAll = new ArrayList<>(mHashSet);
            mFrom = getIntent().getStringExtra("from");
        } catch (Exception e) {
            ELog.e(TAG, "Exception in mGetIntent", e);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Leaving the screen closes any progress dialog and the keyboard so neither outlives
            // it.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(ReplyEmailActivity.this);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }

    }

    @Override
    protected void onDestroy() {
        // Disposing stops pending presenter subscriptions, so no result reaches showResult after
        // the screen is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // initValue puts at least four newlines into the message field. Once that has run,
        // isDraftValidation is true, and back always asks about the draft.
        if (isDraftValidation()) {
            dialogForSavingDraft();
        } else {
            finish();
        }
    }

    /**
     * @{Init Views}
     */
    private void initView() {
        // Also called from the retry button, so every view, list and listener is rebuilt.
        // mFileList and mUploadFileUrlList become new empty lists, which drops attachments and
        // uploaded IDs from before.
        apiService = RetrofitClient.getClient(getApplicationContext()).create(APIService.class);
        // On a retry the previous CompositeDisposable would still be live. Disposing it first
        // cancels its subscriptions before the new one takes over.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = new CompositeDisposable();
        toolbarview = findViewById(R.id.toolbarview);
        txt_toid = findViewById(R.id.txt_toid);
        layout_to_chip = findViewById(R.id.layout_to_chip);
        chip_group = findViewById(R.id.chip_group);
        layout_to_chip = findViewById(R.id.layout_to_chip);
        mFileList = new ArrayList<>();
        mUploadFileUrlList = new ArrayList<>();
        mBackImg = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        txt_to_chip = findViewById(R.id.txt_to_chip);

        txt_to_select = findViewById(R.id.txt_to_select);
        mTvToolbarTitle.setText(getString(R.string.reply));
        mImgProfile = findViewById(R.id.imgProfile);
        mAttachmentImg = findViewById(R.id.imgMenuIcon1);
        mAttachmentImg.setImageResource(R.drawable.ic_attachment_white);
        mAttachmentImg.setVisibility(View.VISIBLE);
        mSendImg = findViewById(R.id.imgMenuIcon2);
        mSendImg.setImageResource(R.drawable.ic_send_white);
        mSendImg.setVisibility(View.VISIBLE);
        mEmailLayout = findViewById(R.id.layout_email);
        mSubjectLayout = findViewById(R.id.layout_subject);
        mScLayout = findViewById(R.id.scLayout);
        mSubjectEdt = findViewById(R.id.edt_subject);
        mMessageEdt = findViewById(R.id.edt_message);
        // The base activity's input filter is applied to both the subject and the message field.
        mSubjectEdt.setFilters(new InputFilter[]{filter});
        mMessageEdt.setFilters(new InputFilter[]{filter});
        mCoordinateLayout = findViewById(R.id.layout_coordinate);
        mCcEmailLayout = findViewById(R.id.layout_cc_email);
        setInfoViewSuccess(mScLayout, mLlError);
        mLlAttachment = findViewById(R.id.llAttachment);
        mMRecyclerAttachedDocument = findViewById(R.id.mRecyclerAttachedDocument);
        layout_dataview = findViewById(R.id.layout_dataview);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);
        // The error panel starts hidden. setInfoView shows it when a connection check fails.
        mLlError.setVisibility(View.GONE);
        llImportant = findViewById(R.id.llImportant);
        tvMarkAsImportant = findViewById(R.id.tvMarkAsImportant);
        tvUploadPhoto = findViewById(R.id.tvUploadPhoto);
        tvUploadDocument = findViewById(R.id.tvUploadDocument);
        mAttachmentCallback = new AttachmentCallback() {
            @Override
            public void setOption(int positon) {
                // Positions 1, 2 and 3 from the bottom sheet map to request codes 10, 20 and 30.
                // Any other position requests nothing.
                String[] perms = permissions;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    perms = permissionsFrom33;
                }
                if (positon == 1) {
                    requestPermissions(perms, 10);
                } else if (positon == 2) {
                    requestPermissions(perms, 20);
                } else if (positon == 3) {
                    requestPermissions(perms, 30);
                }
            }
        };
        llImportant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips isImportant and swaps the row's background, text and text colour
                // to match. The flag only reaches the server through requestSendMail.
                if (isImportant) {
                    isImportant = false;
                    llImportant.setBackgroundResource(R.drawable.dr_valmetra_border_button_4);
                    tvMarkAsImportant.setText("MArk as Important");
                    tvMarkAsImportant.setTextColor(Constants.setTextColorFromAttribute(ReplyEmailActivity.this, R.attr.textBorderButtonStyle4Color));
                } else {
                    isImportant = true;
                    llImportant.setBackgroundResource(R.drawable.dr_valmetra_border_button_5);
                    tvMarkAsImportant.setText(getString(R.string.marked_important));
                    tvMarkAsImportant.setTextColor(Constants.setTextColorFromAttribute(ReplyEmailActivity.this, R.attr.themeSpecialColor_3));
                }
            }
        });
        // Documents skip the bottom sheet and go straight to a request with code 30, which opens
        // the file picker once the permission is granted.
        tvUploadDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] perms = permissions;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    perms = permissionsFrom33;
                }
                requestPermissions(perms, 30);
            }
        });
        tvUploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This passes 1 as the second argument, while the toolbar icon passes 0. The sheet
                // reports the chosen option back through mAttachmentCallback.
                AddPhotoBottomDialogFragment addPhotoBottomDialogFragment = AddPhotoBottomDialogFragment.newInstance(mAttachmentCallback, 1);
                addPhotoBottomDialogFragment.show(getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });
        clickListener();

    }

    private void clickListener() {
        deleteItemInterface = new ComposeMailAttachmentAdapter.DeleteItemInterface() {
            @Override
            public void deleteAttachment(int pos) {
                // Removes the file only from the pending list. Files already uploaded keep their
                // IDs in mUploadFileUrlList. The attachment row is hidden when the last file goes.
                mFileList.remove(pos);
                mailAttachmentAdapter.notifyDataSetChanged();
                if (mFileList != null && mFileList.size() > 0) {
                    mLlAttachment.setVisibility(View.VISIBLE);
                } else {
                    mLlAttachment.setVisibility(View.GONE);
                }
            }
        };

        txt_toid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                txt_toid.showDropDown();
                txt_toid.requestFocus();
                return false;
            }
        });
        txt_toid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof String) {
                    if (!checkIsPatientAlreadyisInList((item.toString()))) {
                        addChip(item.toString(), getUserType(item.toString()), getUserId(item.toString()));
                    }
                    txt_toid.setText("");
                }
            }
        });
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a connection the whole screen is set up again, which also requests the
                // contact list again. Without one, the no-internet panel stays.
                if (SessionManagement.checkConnection(ReplyEmailActivity.this)) {
                    initView();
                    initValue();
                } else {
                    setInfoView(600, mScLayout, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                }
            }
        });
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDraftValidation()) {
                    dialogForSavingDraft();
                } else {
                    finish();
                }
            }
        });
        mSendImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Without a connection nothing is sent, and the error panel is shown instead.
                    if (SessionManagement.checkConnection(ReplyEmailActivity.this)) {
                        setInfoViewSuccess(mScLayout, mLlRetry);
                        // With pending attachments the upload runs first, and the send happens in
                        // showResult once the file IDs come back. Recipients are not checked here,
                        // but requestSendMail checks them later.
                        if (mFileList.size() > 0) {
                            if (validate()) {
                                uploadProgress(ReplyEmailActivity.this);
                                requestUploadAttachment();
                            }
                        } else {
                            // Rebuilding from mUploadFileUrlList keeps files from an earlier
                            // upload in the request. For example, if a first upload returned IDs 5
                            // and 9 and the send then failed, a second tap sends files [5, 9]
                            // without uploading again.
                            while (jsonArrayupload.size() > 0) {
                                jsonArrayupload.remove(0);
                            }
                            for (int i = 0; i < mUploadFileUrlList.size(); i++) {
                                jsonArrayupload.add(mUploadFileUrlList.get(i));
                            }
                            if (chip_group.getChildCount() > 0) {
                                if (validate()) {
                                    requestSendMail();
                                }
                            } else {
                                SessionManagement.showToast(ReplyEmailActivity.this, getString(R.string.Please_select_contact_name));
                            }
                        }


                    } else {
                        setInfoView(600, mScLayout, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in mSendImg setOnClickListener", e);
                }

            }
        });
        mAttachmentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddPhotoBottomDialogFragment addPhotoBottomDialogFragment = AddPhotoBottomDialogFragment.newInstance(mAttachmentCallback, 0);
                addPhotoBottomDialogFragment.show(getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });

        // The toolbar attachment icon is hidden, so attachments are added through the upload photo
        // and upload document rows.
        mAttachmentImg.setVisibility(View.GONE);

        txt_toid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                txt_toid.showDropDown();
                // Return false to allow the text to be edited if needed.
                return false;
            }
        });
        txt_toid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Object item = parent.getItemAtPosition(position);
                if (item instanceof String) {


                    // A picked name becomes a chip only if no chip already has that text. The
                    // field is cleared either way so the next name can be typed.
                    if (!checkIsPatientAlreadyisInList((item.toString()))) {
                        addChip(item.toString(), getUserType(item.toString()), getUserId(item.toString()));
                    }
                    txt_toid.setText("");

                }

            }
        });

        // Leaving the field drops any partly typed name, so only names picked from the list become
        // recipients.
        txt_toid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    txt_toid.setText("");
                }
            }
        });
    }

    /**
     * @{isDraftValidaiton}
     * @{checks whether any file is attached, subject or message is not empty, or any recipient is selected}
     */
    private boolean isDraftValidation() {

        // Returns at the first sign of content. An untouched screen with no chips, subject or
        // message gives false and lets back close the screen directly.
        if (mFileList.size() > 0) {
            return true;
        }
        if (!TextUtils.isEmpty(mSubjectEdt.getText())) {
            return true;
        }
        if (!TextUtils.isEmpty(mMessageEdt.getText())) {
            return true;
        }

        return chip_group.getChildCount() > 0;
    }

    /**
     * Yes saves a draft, and the screen closes only once the draft response succeeds. No closes
     * the screen without saving.
     */
    private void dialogForSavingDraft() {

        AlertDialog.Builder builder = new AlertDialog.Builder(ReplyEmailActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.dialog_draft_confirmation, null);
        builder.setView(dialogView);
        final AlertDialog myAlertDialog = builder.create();
        // The transparent window background lets the inflated layout's own shape show.
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvYes = (TextView) dialogView.findViewById(R.id.tvYes);
        TextView tvNo = (TextView) dialogView.findViewById(R.id.tvNo);
        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View id) {
                myAlertDialog.dismiss();
                try {

                    if (SessionManagement.checkConnection(ReplyEmailActivity.this)) {

                        // With attachments, mIsDraft sends the upload response to saveDraft
                        // instead of to a send.
                        if (mFileList.size() > 0) {
                            mIsDraft = true;
                            requestUploadAttachment();
                        } else {
                            // The draft stays in the chain only when the chips still match the
                            // reply mode. That means a reply whose single chip is the original
                            // author, or a reply all whose chips match the chain users. Any other
                            // recipient set is saved with chain ID 0.
                            if ((mFrom.equals("1") && isValidForReply()) || (mFrom.equals("2") && isValidForReplyAll())) {

                                saveDraft(mMessageData.getPayload().getChainResponse().getChainID());

                            } else {
                                saveDraft(0);
                            }
                        }

                    } else {
                        // In this offline branch, saveDraft finds no connection and only shows its
                        // toast, so nothing is stored and the screen stays open.
                        if ((mFrom.equals("1") && isValidForReply()) || (mFrom.equals("2") && isValidForReplyAll())) {
                            saveDraft(mMessageData.getPayload().getChainResponse().getChainID());
                        } else {
                            saveDraft(0);
                        }

                    }

                } catch (Exception e) {
                    ELog.e(TAG, "Exception in okButton onClick", e);
                }
            }
        });
        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View id) {
                myAlertDialog.dismiss();
                finish();
            }
        });
        myAlertDialog.show();
    }

    /**
     * @{Save Draft }
     * @param chainid
     */
    private void saveDraft(int chainid) {
        try {


            // Recipients are read from the chip tags. A tag such as "T$42" splits on the dollar
            // sign into "T" and "42", and the second part is the user ID.
            JsonArray toIDs = new JsonArray();
            for (int i = 0; i < chip_group.getChildCount(); i++) {
                Chip chip = (Chip) chip_group.getChildAt(i);
                String userid = (chip.getTag().toString().split("\\$")[1]);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userID", userid);
                jsonObject.addProperty("toIDType", 1);
                toIDs.add(jsonObject);
            }
            // Offline, the toast is the only effect. The dialog has already closed, and the screen
            // stays open.
            if (SessionManagement.checkConnection(ReplyEmailActivity.this)) {
                SessionManagement.showProgressDialog(ReplyEmailActivity.this);

                JsonObject jsonObject = new JsonObject();
                // files holds whatever IDs jsonArrayupload last received, from an upload response
                // or from a send tap.
                jsonObject.add("files", jsonArrayupload);
                jsonObject.addProperty("userID", SessionManagement.getUserData(ReplyEmailActivity.this).getUserID());
                jsonObject.addProperty("userName", SessionManagement.getUserData(this).getUserName());
                jsonObject.add("toIDs", toIDs);
                jsonObject.addProperty("subject", mSubjectEdt.getText().toString().trim());
                jsonObject.addProperty("message", mMessageEdt.getText().toString().trim());
                jsonObject.addProperty("messageType", "DRAFT");
                // Drafts are always stored as not important, whatever isImportant holds.
                jsonObject.addProperty("important", false);
                jsonObject.addProperty("urgency", "");
                jsonObject.add("toIDs", toIDs);
                jsonObject.addProperty("chainID", chainid);

                // The response arrives in showResult under REQUEST_SAVEDRAFT, which closes the
                // screen on success.
                mConnectPresentor.saveDraft(ApiRequestCode.REQUEST_SAVEDRAFT, jsonObject, disposable, SessionManagement.getUserData(ReplyEmailActivity.this).getClientID(), SessionManagement.getUserData(ReplyEmailActivity.this).getUserID());
            } else {
                SessionManagement.showToast(ReplyEmailActivity.this, getString(R.string.no_internet_perform_action));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in saveDraft", e);


        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks change nothing, not even the attachment row.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CAMERA) {
                try {

                    // mCameraImagePath comes from the base activity. It is cleared after handling,
                    // so a later result cannot add the same photo twice.
                    if (mCameraImagePath != null) {
                        FileModel fileModel = new FileModel();
                        // The photo is compressed before its size is checked, so the limit applies
                        // to the compressed copy.
                        File compressedFile = new Compressor(ReplyEmailActivity.this).compressToFile(new File(mCameraImagePath));
                        fileModel.setFile(compressedFile);
                        fileModel.setFiletype("image");
                        fileModel.setFilename(compressedFile.getName());
                        // The extension is the text after the last dot, with the dot removed. For
                        // example, "/x/IMG_1.jpeg" gives ".jpeg", which becomes "jpeg".
                        fileModel.setFileExtension((compressedFile.getAbsolutePath().substring(compressedFile.getAbsolutePath().lastIndexOf("."))).replace(".", ""));


                        // Only files whose getFileSize value is below 25 are attached. The toast
                        // names the unit as MB.
                        if (getFileSize(compressedFile) < 25) {
                            mFileList.add(fileModel);
                            // The attachment record keeps the original camera path, while the
                            // FileModel holds the compressed file.
                            localDBAttachment.add(mCameraImagePath);
                        } else {
                            SessionManagement.showToast(ReplyEmailActivity.this, "File is grater than 25 MB");
                        }
                        mCameraImagePath = null;
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in onActivityResult REQUEST_CAMERA", e);
                }

            } else if (requestCode == MULTI_SELECT_GALLERY) {
                {
                    if (data != null) {
                        try {

                            // Only the single Uri in data.getData() is used. It is turned into a
                            // file path and compressed like a camera photo.
                            File actualImage = new File(FilePickUtils.getSmartFilePath(ReplyEmailActivity.this, data.getData()));
                            File compressedFile = new Compressor(ReplyEmailActivity.this).compressToFile(actualImage);
                            FileModel fileModel = new FileModel();
                            fileModel.setFile(compressedFile);
                            fileModel.setFiletype("image");
                            fileModel.setFilename(compressedFile.getName());
                            fileModel.setFileExtension((compressedFile.getAbsolutePath().substring(compressedFile.getAbsolutePath().lastIndexOf("."))).replace(".", ""));

                            if (getFileSize(compressedFile) < 25) {
                                mFileList.add(fileModel);
                                localDBAttachment.add(compressedFile.getAbsolutePath());
                            } else {
                                SessionManagement.showToast(ReplyEmailActivity.this, "File is grater than 25 MB");
                            }
                        } catch (IOException e) {
                            ELog.e(TAG, "Exception in onActivityResult MULTI_SELECT_GALLERY", e);
                        }
                    }
                }
            } else if (requestCode == SELECT_FILE) {
                if (data != null) {
                    try {
                        // Picked documents are attached uncompressed. A path without a dot makes
                        // lastIndexOf return -1, so substring throws and the catch leaves the file
                        // out.
                        String imgPath = FilePickUtils.getSmartFilePath(ReplyEmailActivity.this, data.getData());
                        FileModel fileModel = new FileModel();
                        fileModel.setFile(new File(imgPath));
                        fileModel.setFiletype("image");
                        fileModel.setFilename(new File(imgPath).getName());

                        fileModel.setFileExtension((new File(imgPath).getAbsolutePath().substring(new File(imgPath).getAbsolutePath().lastIndexOf("."))).replace(".", ""));

                        if (getFileSize(new File(imgPath)) < 25) {
                            mFileList.add(fileModel);
                            localDBAttachment.add(new File(imgPath).getAbsolutePath());
                        } else {
                            SessionManagement.showToast(ReplyEmailActivity.this, "File is grater than 25 MB");
                        }


                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in onActivityResult SELECT_FILE", e);
                    }
                }
            }
            // Runs after any successful result, so the list and the row's visibility match
            // mFileList whichever picker returned.
            mailAttachmentAdapter.notifyDataSetChanged();
            if (mFileList != null && mFileList.size() > 0) {
                mLlAttachment.setVisibility(View.VISIBLE);
            } else {
                mLlAttachment.setVisibility(View.GONE);
            }


        }
    }

    /**
     * Fills subject, recipients and quoted message of the reply.
     */
    private void initValue() {
        try {
            // Lays out the attachment list and requests contacts first. loadAttachedFileList then
            // binds an adapter over the current mFileList.
            loadRecipientEditTextView();
            loadAttachedFileList();
            // The avatar shows the signed-in user's initials on a colour that AvatarColorArray
            // picks from the first and last name.
            AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(SessionManagement.getUserData(ReplyEmailActivity.this).getFirstName(), SessionManagement.getUserData(ReplyEmailActivity.this).getLastName());

            mImgProfile.setImageDrawable(ValmetraTextDrawable.builder(ReplyEmailActivity.this).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));

            // Every "Fwd:" is removed before the prefix check. For example, "Fwd: Re: Hi" becomes
            // "Re: Hi" and is kept as is, and "Fwd: Hi" becomes "Re: Hi". A null subject leaves
            // the field empty.
            if (mMessageData.getPayload().getChainResponse().getSubject() != null) {
                String subject = mMessageData.getPayload().getChainResponse().getSubject();
                if (subject.startsWith("Fwd:"))
                    subject = subject.replace("Fwd:", "").trim();

                if (!subject.startsWith("Re:")) {
                    mSubjectEdt.setText("Re: " + subject);
                } else
                    mSubjectEdt.setText(subject);
            }
            // Each chain user becomes a chip unless one of these holds: a chip with the same full
            // name exists, the role is client or super administrator, getUserRole knows no role
            // for the type, or the user is the one signed in.
            for (int i = 0; i < mChainUserForReplyAll.size(); i++) {
                if (!checkIsPatientAlreadyisInList(mChainUserForReplyAll.get(i).getFirstName() + " " + mChainUserForReplyAll.get(i).getLastName())) {
                    ELog.d(TAG, "User Type: " + Constants.UserType.getUserRole(mChainUserForReplyAll.get(i).getUserTypeID()) + " " + mChainUserForReplyAll.get(i).getUserTypeID());
                    if (mChainUserForReplyAll.get(i).getUserTypeID() != Constants.UserType.ROLE_CLIENTADMINISTRATOR && mChainUserForReplyAll.get(i).getUserTypeID() != Constants.UserType.ROLE_SUPERADMINISTRATOR) {
                        if (Constants.UserType.getUserRole(mChainUserForReplyAll.get(i).getUserTypeID()) != null && mChainUserForReplyAll.get(i).getUserID() != SessionManagement.getUserData(ReplyEmailActivity.this).getUserID()) {
                            addChip(mChainUserForReplyAll.get(i).getFirstName() + " " + mChainUserForReplyAll.get(i).getLastName(), mChainUserForReplyAll.get(i).getUserType(), mChainUserForReplyAll.get(i).getUserID());
                        }
                    } else {
                        ELog.d(TAG, "restrict super admin  : ");
                    }

                }
            }
            SharedPrefsUtils.getAppTheme(this);
            StringBuilder mStringBuilder = new StringBuilder();
            // The quote header uses the first message's date in "MMM dd, yyyy" form and its
            // author's name. A created date of 0 leaves the builder empty, so only the blank lines
            // are set.
            if (mMessageData.getPayload().getChainResponse() != null && mMessageData.getPayload().getChainResponse().getMessage() != null && mMessageData.getPayload().getChainResponse().getMessage().size() > 0) {
                ChainDetailV1.PayloadBean.ChainResponseBean.MessageBean firstMessage = mMessageData.getPayload().getChainResponse().getMessage().get(0);
                if (firstMessage.getCreatedDate() != 0) {
                    mStringBuilder.append("<font>").append("<b>").append("On ").
                            append(DateUtils.getDateString(DateUtils.millisecondsToDate(firstMessage.getCreatedDate()), "MMM dd, yyyy")).append("; ")
                            .append(firstMessage.getFirstName()).append(" ").append(firstMessage.getLastName()).append(" wrote:").append("<br /><br /></b></font>").append(firstMessage.getMessage()).append("<br /><br /><br />");
                }
            }
            // Concatenating with a string turns the Spanned from Html.fromHtml into plain text.
            // The field therefore holds four newlines, then the header and the quoted body without
            // bold.
            mMessageEdt.setText("\n\n\n\n" + Html.fromHtml(mStringBuilder.toString()));

        } catch (Exception e) {
            ELog.e(TAG, "Exception in initValue", e);
        }

    }

    /**
     * @param mSelected
     * @{checkIsPatientAlreadyisInlist}
     */
    private boolean checkIsPatientAlreadyisInList(String mSelected) {

        // Compares the exact chip text. Two users with the same full name cannot both be added,
        // and an empty group gives false.
        for (int i = 0; i < chip_group.getChildCount(); i++) {
            if (((Chip) chip_group.getChildAt(i)).getText().toString().equals(mSelected)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param name
     * @{To get selected Name type of User}
     */
    private String getUserType(String name) {

        // Needs messageContactList to be loaded. Its result becomes the part of the chip tag
        // before the dollar sign, which the chip shows as tooltip text.
        for (int i = 0; i < messageContactList.getPayload().getContacts().size(); i++) {
            if (messageContactList.getPayload().getContacts().get(i).getName().equals(name)) {
                return "";
            }
        }
        return "";
    }

    /**
     * @param Name contact name
     * @return user ID of the contact, or 0 if not found
     */
    private int getUserId(String Name) {

        // Returns the ID of the first contact whose name matches exactly. With no match the chip
        // gets ID 0, which the reply checks then compare against real user IDs.
        for (int i = 0; i < messageContactList.getPayload().getContacts().size(); i++) {
            if (messageContactList.getPayload().getContacts().get(i).getName().equals(Name)) {
                return messageContactList.getPayload().getContacts().get(i).getUserID();
            }
        }
        return 0;
    }

    /**
     * @param mName
     * @param mType
     * @{addChip}
     */
    private void addChip(String mName, String mType, int userId) {

        try {

            // The check runs before adding. With 20 chips a 21st is still added, and only the next
            // attempt shows the limit toast.
            if (chip_group.getChildCount() <= 20) {
                ContextThemeWrapper ctw = new ContextThemeWrapper(ReplyEmailActivity.this, R.style.materialChipTheme);

                final Chip chip = new Chip(ctw);
                chip.setText(mName);
                chip.setCloseIconVisible(true);
                chip.setEllipsize(TextUtils.TruncateAt.END);
                // The tag joins type and user ID with a dollar sign. The send, draft and reply
                // checks take index 1 of the split, and the tooltip takes index 0.
                chip.setTag(mType + "$" + userId);
                chip.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources()
                        .getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources()
                        .getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources()
                        .getDisplayMetrics()), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, getResources()
                        .getDisplayMetrics()));
                int color;
                TypedValue typedValue = new TypedValue();
                // The chip colour comes from the current theme's themeChipBg attribute, resolved
                // to a resource ID.
                getTheme().resolveAttribute(R.attr.themeChipBg, typedValue, true);
                color = typedValue.resourceId;
                chip.setChipBackgroundColorResource(color);
                chip.setTextAppearanceResource(R.style.chipTextAppearance);

                chip.setOnCloseIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the chip at its current index, so earlier removals do not shift
                        // the wrong chip out. The header and prompt then switch to match whether
                        // any chips remain.
                        int position = chip_group.indexOfChild(chip);
                        chip_group.removeViewAt(position);

                        if (chip_group.getChildCount() > 0) {
                            if (layout_to_chip.getVisibility() == View.GONE) {
                                Constants.visibility(ReplyEmailActivity.this, layout_to_chip, true);
                            }
                            if (txt_to_chip.getVisibility() == View.GONE) {
                                Constants.visibility(ReplyEmailActivity.this, txt_to_chip, true);
                            }
                            if (txt_to_select.getVisibility() == View.VISIBLE) {
                                Constants.visibility(ReplyEmailActivity.this, txt_to_select, false);
                            }
                        } else {
                            if (layout_to_chip.getVisibility() == View.VISIBLE) {
                                Constants.visibility(ReplyEmailActivity.this, layout_to_chip, false);
                            }
                            if (txt_to_chip.getVisibility() == View.VISIBLE) {
                                Constants.visibility(ReplyEmailActivity.this, txt_to_chip, false);
                            }
                            if (txt_to_select.getVisibility() == View.GONE) {
                                Constants.visibility(ReplyEmailActivity.this, txt_to_select, true);
                            }
                        }
                    }
                });
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tooltip shows the type part of the tag, which is set on the first
                        // click.
                        TooltipCompat.setTooltipText(v, v.getTag().toString().split("\\$")[0]);

                    }
                });
                // After adding, the group always has at least one chip, so the recipient row and
                // header are shown and the select prompt is hidden.
                chip_group.addView(chip);
                if (chip_group.getChildCount() > 0) {
                    if (layout_to_chip.getVisibility() == View.GONE) {
                        Constants.visibility(ReplyEmailActivity.this, layout_to_chip, true);
                    }
                    if (txt_to_chip.getVisibility() == View.GONE) {
                        Constants.visibility(ReplyEmailActivity.this, txt_to_chip, true);
                    }
                    if (txt_to_select.getVisibility() == View.VISIBLE) {
                        Constants.visibility(ReplyEmailActivity.this, txt_to_select, false);
                    }
                } else {
                    if (layout_to_chip.getVisibility() == View.VISIBLE) {
                        Constants.visibility(ReplyEmailActivity.this, layout_to_chip, false);
                    }
                    if (txt_to_chip.getVisibility() == View.VISIBLE) {
                        Constants.visibility(ReplyEmailActivity.this, txt_to_chip, false);
                    }
                    if (txt_to_select.getVisibility() == View.GONE) {
                        Constants.visibility(ReplyEmailActivity.this, txt_to_select, true);
                    }
                }

            } else {
                SessionManagement.showToast(ReplyEmailActivity.this, getString(R.string.more_participants));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in addChip", e);
        }

    }

    @Override

    public void showResult(Object o, int requestCode) {

        // The progress dialog closes for every response before the code is dispatched. Codes not
        // handled here go to the base activity.
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case ApiRequestCode.GET_CONTACT_LIST_SMAIL:
                try {
                    // Fills the dropdown with contact names. The contacts are kept so that a
                    // picked name can be mapped back to an ID.
                    messageContactList = (MessageContactList) o;
                    if (messageContactList != null && messageContactList.getPayload().getContacts() != null && messageContactList.getPayload().getContacts().size() > 0) {
                        mListToId = new ArrayList<>();
                        for (int i = 0; i < messageContactList.getPayload().getContacts().size(); i++) {
                            mListToId.add(messageContactList.getPayload().getContacts().get(i).getName());
                        }
                    }
                    adapter = new ValmetraSpinnerAdapter(this, R.layout.simple_spinner_item, mListToId);
                    // Specify the layout to use when the list of choices appears
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    txt_toid.setAdapter(adapter);

                } catch (Exception e) {
                    ELog.e(TAG, "Exception in showResult MESSAGECONTACTREQUESTCODE", e);
                }

                break;
            case ApiRequestCode.UPLOAD_FILES:
                try {
                    // The upload progress dialog is closed before the response is read, whether
                    // the upload worked or not.
                    dismissUploadProgressDialog();
                    UploadFileResponse fileUploadResponse = (UploadFileResponse) o;
                    // On success the new IDs are appended, so IDs from an earlier upload on this
                    // screen stay in the list. A failure or a null response leaves mFileList in
                    // place for another try.
                    if (fileUploadResponse != null && fileUploadResponse.getStatus().equals("SUCCESS")) {
                        for (int i = 0; i < fileUploadResponse.getPayload().getList().size(); i++) {
                            mUploadFileUrlList.add(Long.valueOf(fileUploadResponse.getPayload().getList().get(i).getFileID()));
                        }
                        while (jsonArrayupload.size() > 0) {
                            jsonArrayupload.remove(0);
                        }
                        for (int i = 0; i < mUploadFileUrlList.size(); i++) {
                            jsonArrayupload.add(mUploadFileUrlList.get(i));
                        }

                        // A real send happens when no draft was asked for and the subject and
                        // message pass. Otherwise the draft is saved with the chain ID or 0, using
                        // the same reply-mode test as the draft dialog.
                        if (!mIsDraft && validate()) {
                            requestSendMail();
                        } else if ((mFrom.equals("1") && isValidForReply()) || (mFrom.equals("2") && isValidForReplyAll())) {
                            saveDraft(mMessageData.getPayload().getChainResponse().getChainID());
                        } else {
                            saveDraft(0);
                        }
                        // Clearing the pending files means a later send reuses the IDs instead of
                        // uploading the same files again.
                        mFileList.clear();
                        break;
                    }

                } catch (Exception e) {
                    ELog.e(TAG, "Exception in showResult FILEUPLOADREQUTSTCODE", e);
                }
                break;
            case ApiRequestCode.SEND_SMAIL:
                try {
                    SendMailResponse mSendMailResponse = (SendMailResponse) o;
                    // A new mail closes the screen only on a "SUCCESS" status, compared without
                    // regard to case. Any other answer keeps the form so the user can resend.
                    if (mSendMailResponse != null && mSendMailResponse.getStatus() != null && mSendMailResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        SessionManagement.showToast(ReplyEmailActivity.this, getString(R.string.S_Mail_sent_successfully));
                        finish();
                    } else {
                        SessionManagement.showToast(ReplyEmailActivity.this, getString(R.string.message_not_sent));

                    }

                } catch (Exception e) {
                    ELog.e(TAG, "Exception in showResult SENDMAIL", e);
                }
                break;
            case ApiRequestCode.SEND_REPLY_SMAIL:
                try {
                    ReplyResponse replyResponse = (ReplyResponse) o;

                    if (replyResponse != null && replyResponse.getStatus() != null && replyResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        SessionManagement.showToast(ReplyEmailActivity.this, getString(R.string.S_Mail_sent_successfully));
                        // The caller receives result code 101, with the reply response under
                        // "messagedata".
                        Intent resultIntent = new Intent();
                        resultIntent.putExtra("messagedata", replyResponse);
                        setResult(101, resultIntent);
                        finish();
                    } else {
                        SessionManagement.showToast(ReplyEmailActivity.this, getString(R.string.server_error));

                    }

                } catch (Exception e) {
                    ELog.e(TAG, "Exception in showResult REPLYMESSAGE", e);
                }

                break;
            case ApiRequestCode.REQUEST_SAVEDRAFT:
                try {

                    SessionManagement.dismissProgressDialog();
                    SaveDraft mSaveDraft = (SaveDraft) o;

                    // A successful draft closes the screen. Any other status leaves it open with a
                    // toast.
                    if (mSaveDraft != null && mSaveDraft.getStatus() != null && mSaveDraft.getStatus().equalsIgnoreCase("SUCCESS")) {
                        SessionManagement.showToast(ReplyEmailActivity.this, getString(R.string.save_draft));
                        finish();
                    } else {
                        SessionManagement.showToast(ReplyEmailActivity.this, getString(R.string.message_not_sent));

                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in showResult REQUEST_SAVEDRAFT", e);
                }
                break;
            case ApiRequestCode.REPLY_CHAIN:
                try {
                    // A fresh chain replaces the intent's copy and initValue runs again, which
                    // also requests contacts again and rebuilds the attachment adapter.
                    // mReplyObject and the reply-all list are not recomputed.
                    mMessageData = (ChainDetailV1) o;
                    if (mMessageData != null && mMessageData.getStatus().equalsIgnoreCase("SUCCESS")) {
                        initValue();


                    }


                } catch (Exception e) {
                    ELog.e(TAG, "Exception in showResult MESSAGECONTACTREQUESTCODE", e);
                }
                break;
            default:
                super.showResult(o, requestCode);
                break;
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int responseCode) {
        // Any error message from a request ends in the same generic server error toast. The
        // message and codes are not shown.
        SessionManagement.dismissProgressDialog();
        SessionManagement.showToast(ReplyEmailActivity.this, getString(R.string.server_error));
    }

    @Override
    public void showArrayResult(List genaricObj, int requestCode) {
        // No request here expects an array result, so only the progress dialog is closed.
        SessionManagement.dismissProgressDialog();
    }

    /**
     * @{Load Attached file Item List}
     */
    private void loadAttachedFileList() {

        try {
            // The adapter wraps mFileList itself, so later adds and removals only need
            // notifyDataSetChanged. A retry creates a new list and a new adapter.
            mailAttachmentAdapter = new ComposeMailAttachmentAdapter(ReplyEmailActivity.this, mFileList, deleteItemInterface);
            mMRecyclerAttachedDocument.setAdapter(mailAttachmentAdapter);
            if (mFileList != null && mFileList.size() > 0) {
                mLlAttachment.setVisibility(View.VISIBLE);
            } else {
                mLlAttachment.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadAttachedFileList", e);
        }

    }

    /**
     * @{Load Recipient Email Edittext View}
     */
    private void loadRecipientEditTextView() {
        try {

            mMRecyclerAttachedDocument = findViewById(R.id.mRecyclerAttachedDocument);
            // The attachment list scrolls horizontally. The contact request that follows fills the
            // recipient dropdown through showResult.
            mMRecyclerAttachedDocument.setLayoutManager(new LinearLayoutManager(ReplyEmailActivity.this, LinearLayoutManager.HORIZONTAL, false));
            mMRecyclerAttachedDocument.addItemDecoration(new HorizontalSpaceItemDecoration(ReplyEmailActivity.this));
            mMRecyclerAttachedDocument.setHasFixedSize(true);
            /*Get the Contact List*/

            if (SessionManagement.checkConnection(ReplyEmailActivity.this)) {
                getContactList();
            } else {
                SessionManagement.dismissProgressDialog();
                setInfoView(600, mScLayout, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadRecipientEditTextView", e);
        }

    }

    private void getReplyChain() {

        // Checks the connection before asking for the chain detail. Offline, the no-internet panel
        // is shown instead.
        if (SessionManagement.checkConnection(ReplyEmailActivity.this)) {
            getReplyChainApi();
        } else {
            setInfoView(600, mScLayout, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
        }
    }

    private void getContactList() {
        // The progress dialog stays up until showResult or onDisplayMessage receives the
        // GET_CONTACT_LIST_SMAIL answer.
        SessionManagement.showProgressDialog(ReplyEmailActivity.this);
        mConnectPresentor.getMessageContactList(ApiRequestCode.GET_CONTACT_LIST_SMAIL, disposable, SessionManagement.getUserData(ReplyEmailActivity.this).getUserID(), SessionManagement.getUserData(ReplyEmailActivity.this).getClientID());
    }

    /*GetChain Detail API*/
    private void getReplyChainApi() {

        SessionManagement.showProgressDialog(ReplyEmailActivity.this);
        // Needs mMessageData with a chain response, since the chain ID is read from it. The answer
        // comes back as REPLY_CHAIN.
        mConnectPresentor.getReplyChainDetail(ApiRequestCode.REPLY_CHAIN, disposable, SessionManagement.getUserData(ReplyEmailActivity.this).getClientID(), SessionManagement.getUserData(ReplyEmailActivity.this).getUserID(), mMessageData.getPayload().getChainResponse().getChainID());

    }

    /**
     * @{Validation on Compose mail screen}
     * @return true if subject and message are filled
     */
    private boolean validate() {

        // Validators run in order and stop at the first failure, so an empty subject is reported
        // before an empty message. status stays false and is what a failure returns.
        boolean status = false;
        List<IValidation> listValidate = new ArrayList<>();
        listValidate.add(new EditTextRequired(ReplyEmailActivity.this, mSubjectEdt, getString(R.string.Please_enter_subject), 0));
        listValidate.add(new EditTextRequired(ReplyEmailActivity.this, mMessageEdt, getString(R.string.Please_enter_message), 0));

        for (IValidation validation : listValidate) {
            if (!validation.invoke()) {
                return status;
            }
        }
        return true;
    }

    /**
     * @{Upload Image Attachment}
     */
    private void requestUploadAttachment() {
        // Resetting the title set and the counter restarts the "Uploading n/m" message for this
        // batch.
        set.clear();
        mUploadCount = 1;
        // All pending files go in one multipart request, each as a part named "files" wrapped in a
        // ProgressRequestBody that reports to this activity. The response comes back as
        // UPLOAD_FILES.
        MultipartBody.Part[] partBodys = new MultipartBody.Part[mFileList.size()];
        for (int i = 0; i < mFileList.size(); i++) {
            ProgressRequestBody fileProgress = new ProgressRequestBody(mFileList.get(i).getFile(), this, mFileList.get(i).getFilename());
            partBodys[i] = MultipartBody.Part.createFormData("files", mFileList.get(i).getFile().getName(), fileProgress);
        }
        mConnectPresentor.uploadFiles(ApiRequestCode.UPLOAD_FILES, partBodys, disposable, SessionManagement.getUserData(ReplyEmailActivity.this).getUserName(), SessionManagement.getUserData(ReplyEmailActivity.this).getClientID());
    }

    /**
     * true for reply
     *
     * @return
     */
    private boolean isValidForReply() {
        boolean flag = false;
        try {

            // True only when there is exactly one chip and its tag user ID equals the original
            // author's. A null mReplyObject throws inside the try, and the catch leaves false.
            if (chip_group.getChildCount() == 1) {



                int userId = Integer.parseInt(((Chip) chip_group.getChildAt(0)).getTag().toString().split("\\$")[1]);
                if (userId == mReplyObject.getUserID()) {
                    ELog.d(TAG, "isValidForReply: ");
                    flag = true;
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in isValidForReply", e);

        }
        return flag;
    }

    /**
     * true for Reply ALL
     *
     * @return
     */
    private boolean isValidForReplyAll() {
        boolean flag = false;
        // The chip count must equal the chain user count. Then each pairing of a user and a chip
        // with equal IDs adds one. For chain users 7 and 9 with chips 9 and 7, the count is 2,
        // which equals the size, so the result is true.
        if (mChainUserForReplyAll != null && chip_group.getChildCount() == mChainUserForReplyAll.size()) {
            int count = 0;
            for (int i = 0; i < mChainUserForReplyAll.size(); i++) {
                for (int j = 0; j < chip_group.getChildCount(); j++) {

                    if (Integer.parseInt(((Chip) chip_group.getChildAt(j)).getTag().toString().split("\\$")[1]) == mChainUserForReplyAll.get(i).getUserID()) {
                        count++;
                    }
                }
            }
            if (count == mChainUserForReplyAll.size()) {
                flag = true;
            }

        }

        return flag;
    }

    /**
     * @{Send EMail APi}
     */
    private void requestSendMail() {
        JsonArray toIDs = new JsonArray();
        try {


            for (int i = 0; i < chip_group.getChildCount(); i++) {
                Chip chip = (Chip) chip_group.getChildAt(i);
                String userid = (chip.getTag().toString().split("\\$")[1]);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userID", userid);
                jsonObject.addProperty("toIDType", 1);
                toIDs.add(jsonObject);
            }

            // An empty group stops here with a toast. This is the recipient check for sends that
            // went through an upload first.
            if (toIDs.size() == 0) {
                SessionManagement.showToast(ReplyEmailActivity.this, getString(R.string.please_select_user));
            } else {
                // Subject and message are checked again after trimming, because this also runs
                // after an upload without going through the send button's path.
                if (TextUtils.isEmpty(mSubjectEdt.getText().toString().trim()) && mSubjectEdt.getText().toString().trim().equals("")) {
                    SessionManagement.showToast(ReplyEmailActivity.this, getString(R.string.Please_enter_subject));

                } else if (TextUtils.isEmpty(mMessageEdt.getText().toString().trim()) && mMessageEdt.getText().toString().trim().equals("")) {
                    SessionManagement.showToast(ReplyEmailActivity.this, getString(R.string.Please_enter_message));


                } else {
                    SessionManagement.showProgressDialog(ReplyEmailActivity.this);

                    JsonObject jsonObject = new JsonObject();
                    // The shared jsonArrayupload instance is added as is, so the IDs it holds at
                    // this moment are what is sent.
                    jsonObject.add("files", jsonArrayupload);
                    jsonObject.addProperty("userID", SessionManagement.getUserData(ReplyEmailActivity.this).getUserID());
                    jsonObject.addProperty("userName", SessionManagement.getUserData(this).getUserName());
                    jsonObject.addProperty("messageType", "inbox");
                    jsonObject.addProperty("important", isImportant);
                    jsonObject.addProperty("urgency", "");
                    jsonObject.add("toIDs", toIDs);
                    jsonObject.addProperty("subject", mSubjectEdt.getText().toString().trim());
                    jsonObject.addProperty("message", mMessageEdt.getText().toString().trim());
                    // Modes "1" and "2" go to the reply endpoint with the chain ID and are
                    // answered as SEND_REPLY_SMAIL. Any other mode sends a new mail, answered as
                    // SEND_SMAIL. The two presenter calls take user ID and client ID in opposite
                    // order, and the reply call takes them as strings.
                    if (mFrom.equals("1") || mFrom.equals("2")) {
                        jsonObject.addProperty("chainID", mMessageData.getPayload().getChainResponse().getChainID());
                        ELog.d(TAG, "Reply-- and Reply All: " + mFrom);
                        mConnectPresentor.replyMessage(ApiRequestCode.SEND_REPLY_SMAIL, jsonObject, disposable, String.valueOf(SessionManagement.getUserData(this).getUserID()), String.valueOf(SessionManagement.getUserData(this).getClientID()));
                    } else {
                        ELog.d(TAG, "Reply--Compose: ");
                        mConnectPresentor.sendMail(ApiRequestCode.SEND_SMAIL, jsonObject, disposable, SessionManagement.getUserData(ReplyEmailActivity.this).getClientID(), SessionManagement.getUserData(ReplyEmailActivity.this).getUserID());
                    }

                }


            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in requestSendMail", e);
        }


    }

    /****Retrofit progress for upload****/
    @Override
    public void onProgressUpdate(int percentage) {
        // progressDialog belongs to the base activity and is set up by uploadProgress. Without it,
        // percentage updates are ignored.
        if (progressDialog != null) {
            progressDialog.setProgress(percentage);
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any result other than 0, which is PERMISSION_GRANTED, stops the pick. An empty grant
        // array passes the loop unchecked, and the picker opens.
        if (requestCode == 10) {
            for (int result : grantResults) {
                if (result != 0) {
                    return;
                }
            }
            openCamera();
        } else if (requestCode == 20) {
            for (int result : grantResults) {
                if (result != 0) {
                    return;
                }
            }
            getImageFromGallery();
        } else if (requestCode == 30) {
            for (int result : grantResults) {
                if (result != 0) {
                    return;
                }
            }
            fileGetFromStorage();
        } else {
            // Request codes other than 10, 20 and 30 are left to the base activity.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onProgressTitleUpdate(String progressTitle) {
        try {
            // Set.add returns false for a title already seen, so each title moves the count once.
            // With titles a.jpg and b.pdf the message reads "Uploading 1/2" and then "Uploading
            // 2/2". Two files reporting the same title count only once.
            boolean status = set.add(progressTitle);

            if (status) {
                ELog.d(TAG, "onProgressTitleUpdate: " + progressTitle);
                mFileSize = mFileList.size();
                progressDialog.setMessage("Uploading " + mUploadCount + "/" + mFileSize);
                mUploadCount++;
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onProgressTitleUpdate", e);
        }
    }

}
