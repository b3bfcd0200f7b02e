/*
 * Forwards an existing message chain. It prefills a "Fwd:" subject, a quoted HTML body and the
 * chain's attachments from the ChainDetailV1 intent extra. The user picks recipients as chips from
 * a contact list loaded from the server and can add camera, gallery or storage files. When any
 * attachment is listed, sending or saving a draft first goes through requestUploadAttachment,
 * which uploads only local files; showResult then adds the returned file ids to jsonArrayupload
 * before requestSendMail or saveDraft posts the JSON body. Presenter replies arrive through the
 * IResultView callbacks keyed by ApiRequestCode, and mIsDraft carries across that round trip to
 * choose between sending and saving.
 */
package com.brareren.hicarelibrary.communication.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.brareren.hicarelibrary.communication.model.ForwordMail;
import com.brareren.hicarelibrary.communication.model.MessageContactList;
import com.brareren.hicarelibrary.communication.model.SaveDraft;
import com.brareren.hicarelibrary.communication.model.UploadFileResponse;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.ProgressRequestBody;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.HorizontalSpaceItemDecoration;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.brareren.hicarelibrary.validations.EditTextRequired;
import com.brareren.hicarelibrary.validations.IValidation;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IResultView to receive presenter replies by request code, and
 * ProgressRequestBody.UploadCallbacks to drive the upload progress dialog. mConnectPresentor,
 * disposable and progressDialog are not declared here and are inherited through BaseActivity.
 */
public class ForwardEmailActivity extends BaseActivity implements IResultView, ProgressRequestBody.UploadCallbacks {
    private static final String TAG = ForwardEmailActivity.class.getSimpleName();
    //**************************************Toolbar Controls************************************//
    private ImageView mBackImg;
    /**
     * The attachment icon is set up in initView but hidden again in loadData, so files are picked
     * through tvUploadPhoto and tvUploadDocument instead.
     */
    private ImageView mAttachmentImg, mSendImg;
    private TextView mTvToolbarTitle;
    private ImageView mImgProfile;
    //**************************************Intent Controls**************************************//
    private ChainDetailV1 mDataBean;
    //****************************************View Controls****************************************//
    private RecyclerView mMRecyclerAttachedDocument;
    private NestedScrollView mScLayout;
    /**
     * setInfoView and setInfoViewSuccess swap the scroll content and this error panel, so the form
     * is hidden while an error is shown.
     */
    private LinearLayout mLlError;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    //**************************************Initialization Controls************************************//
    private ArrayList<String> mListToId;
    /**
     * Server file ids returned by the latest upload from this screen.
     */
    private ArrayList<Long> mUploadFileUrlList;
    /**
     * Every attachment shown in the grid. Entries with a File are local picks that still need
     * uploading. Entries with a null File and an attachment id come from the forwarded chain.
     * requestUploadAttachment depends on that split.
     */
    private ArrayList<FileModel> mFileList;
    private ValmetraSpinnerAdapter adapter;
    //**************************************attachment file  Adaptor************************************//
    private ComposeMailAttachmentAdapter mAttachmentAdapter;
    /**
     * Must exist before loadAttachedFileList builds the adapter, because the adapter is created
     * with this callback.
     */
    private ComposeMailAttachmentAdapter.DeleteItemInterface deleteItemInterface;
    /**
     * Handed to AddPhotoBottomDialogFragment. Its setOption maps choices 1, 2 and 3 to permission
     * request codes 10, 20 and 30. onRequestPermissionsResult then turns those codes into camera,
     * gallery or file picking.
     */
    public AttachmentCallback mAttachmentCallback;
    //**************************************Permissions controls************************************//
    private final String[] permissions = { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
        , Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * From API 33 only CAMERA is requested, so the all-granted check in onRequestPermissionsResult
     * depends on that permission alone.
     */
    private final String[] permissionsFrom33 = {Manifest.permission.CAMERA};

    /**
     * Number shown for the next file in "Uploading n/total". It is reset to 1 before each upload
     * batch and advanced once per new title in onProgressTitleUpdate.
     */
    private int mUploadCount = 1;
    private final ArrayList<String> mFileName = new ArrayList<>();
    /**
     * Count of local files in the current upload batch, used as the total in the progress message.
     */
    private int mFileSize = 0;
    /**
     * Upload titles already counted, so repeated title callbacks for the same file do not advance
     * the counter.
     */
    private final Set<String> set = new HashSet<>();
    /**
     * File ids sent as "files" in both the forward and the draft body. requestUploadAttachment
     * rebuilds it from the chain attachment ids, and a successful upload reply appends the new
     * server ids.
     */
    private JsonArray jsonArrayupload = new JsonArray();
    /**
     * Collects the source path or link of each attachment as it is added, alongside mFileList.
     */
    private final JsonArray localDBAttachment = new JsonArray();
    /**
     * Compared with the request code in onActivityResult to tell camera, gallery and document
     * results apart.
     */
    private final int REQUEST_CAMERA = 3,MULTI_SELECT_GALLERY=1,SELECT_FILE=4;
    /**
     * Recipient search box. Picking a suggestion turns it into a chip in chip_group and then
     * empties the box.
     */
    private AutoCompleteTextView txt_toid;
    private LinearLayout layout_to_chip,llAttachment;
    private TextView txt_to_chip, txt_to_select;
    private LinearLayout mEmailLayout, mSubjectLayout, mCoordinateLayout, mCcEmailLayout, layout_dataview;
    private EditText mSubjectEdt, mMessageEdt;
    private MessageContactList messageContactList;
    /**
     * Holds one Chip per recipient. Each chip's tag is the type, a "$" and the user id, and the
     * send and draft requests read the id back from the part after "$".
     */
    private ChipGroup chip_group;
    private View toolbarview;
    /**
     * mIsDraft is set when the draft dialog starts an upload, so that the upload reply saves a
     * draft instead of sending. It is cleared once the draft is requested or the upload fails.
     * isImportant is toggled by llImportant and is sent only with a forward; drafts always send
     * false.
     */
    private boolean mIsDraft, isImportant;
    private final JsonArray localToIDsData = new JsonArray();
    private LinearLayout llImportant;
    private TextView tvMarkAsImportant, tvUploadPhoto, tvUploadDocument;

    /**
     * EventBus subscriber for connectivity changes. toolbarview is shown while the network is down
     * and hidden when it returns. Any exception here is printed and otherwise ignored.
     */
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            if (event.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chain is read before initView because loadData, which initView calls, builds the
     * subject, body and attachment list from mDataBean.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.right_enter, R.anim.left_out);
        setContentView(R.layout.activity_forword_message);
        mDataBean = (ChainDetailV1) getIntent().getSerializableExtra("messagedata");
        initView();

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Closes any progress dialog and the soft keyboard when the screen stops, so neither
        // outlives it. Failures are only printed.
        super.onStop();
        try {
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view first and then wires the listeners. loadData is called only after
     * mFileList, mUploadFileUrlList and the attachment views exist, because it fills them from the
     * chain.
     */
    private void initView() {
        layout_to_chip = (LinearLayout) findViewById(R.id.layout_to_chip);
        llAttachment = (LinearLayout)findViewById(R.id.llAttachment);
        chip_group = (ChipGroup) findViewById(R.id.chip_group);
        txt_toid = (AutoCompleteTextView) findViewById(R.id.txt_toid);
        toolbarview = findViewById(R.id.toolbarview);
        // Created here, before loadData, because loadData adds the chain attachments to mFileList
        // and the send path reads mUploadFileUrlList.
        mFileList = new ArrayList<>();
        mUploadFileUrlList = new ArrayList<>();
        mBackImg = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        txt_to_chip = (TextView) findViewById(R.id.txt_to_chip);
        txt_to_select = (TextView) findViewById(R.id.txt_to_select);
        mTvToolbarTitle.setText(getString(R.string.forward_message));

        mAttachmentImg = (ImageView) findViewById(R.id.imgMenuIcon1);
        mAttachmentImg.setImageResource(R.drawable.ic_attachment_white);
        mAttachmentImg.setVisibility(View.VISIBLE);

        mSendImg = (ImageView) findViewById(R.id.imgMenuIcon2);
        mSendImg.setImageResource(R.drawable.ic_send_white);
        mSendImg.setVisibility(View.VISIBLE);

        mImgProfile = (ImageView) findViewById(R.id.imgProfile);

        mEmailLayout = (LinearLayout) findViewById(R.id.layout_email);
        mSubjectLayout = (LinearLayout) findViewById(R.id.layout_subject);
        mScLayout = (NestedScrollView) findViewById(R.id.scLayout);
        mSubjectEdt = (EditText) findViewById(R.id.edt_subject);
        mMessageEdt = (EditText) findViewById(R.id.edt_message);
        mCoordinateLayout = (LinearLayout) findViewById(R.id.layout_coordinate);
        mCcEmailLayout = (LinearLayout) findViewById(R.id.layout_cc_email);
        layout_dataview = (LinearLayout) findViewById(R.id.layout_dataview);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlError = (LinearLayout) findViewById(R.id.llError);

        // The error panel starts hidden; only failed loads or replies show it.
        mLlError.setVisibility(View.GONE);
        mMessageEdt.setFilters(new InputFilter[]{filter});
        llImportant = (LinearLayout) findViewById(R.id.llImportant);
        tvMarkAsImportant = (TextView) findViewById(R.id.tvMarkAsImportant);

        tvUploadPhoto = (TextView) findViewById(R.id.tvUploadPhoto);
        tvUploadDocument = findViewById(R.id.tvUploadDocument);

        // Retry works only while connected. Otherwise the no-internet panel is shown again with
        // the same texts used by getContactList.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SessionManagement.checkConnection(ForwardEmailActivity.this)) {
                    // Retry reloads the contact list, then hides the error view.
                    getContactList();
                    setInfoViewSuccess(mScLayout, mLlError);
                } else {
                    setInfoView(600, mScLayout, mLlError, mImgError,
                        mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet,
                        getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                }
            }
        });

        loadData();

        // Toolbar avatar. AvatarColorArray derives initials and a background color from the
        // signed-in user's first and last name, which are drawn as a round text drawable.
        AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(SessionManagement.getUserData(this).getFirstName(), SessionManagement.getUserData(this).getLastName());
        mImgProfile.setImageDrawable(ValmetraTextDrawable.builder(this).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
        mAttachmentCallback = new AttachmentCallback() {
            @Override
            public void setOption(int infoType) {

                // The permission set depends on the API level, matching the choice made in
                // tvUploadDocument's listener.
                String permission[] = permissions;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permission = permissionsFrom33;
                }

                // Any other infoType requests nothing, so no picker opens.
                if (infoType == 1) {
                    requestPermissions(permission, 10);
                } else if (infoType == 2) {
                    requestPermissions(permission, 20);
                } else if (infoType == 3) {
                    requestPermissions(permission, 30);
                }
            }
        };

        // Each tap flips isImportant and swaps the button background, label and text color to
        // match the new state. The flag only reaches the server in requestSendMail.
        llImportant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isImportant) {
                    isImportant = false;
                    llImportant.setBackgroundResource(R.drawable.dr_valmetra_border_button_4);
                    tvMarkAsImportant.setText(getString(R.string.mark_as_important));
                    tvMarkAsImportant.setTextColor(Constants.setTextColorFromAttribute(ForwardEmailActivity.this, R.attr.textBorderButtonStyle4Color));
                } else {
                    isImportant = true;
                    llImportant.setBackgroundResource(R.drawable.dr_valmetra_border_button_5);
                    tvMarkAsImportant.setText(getString(R.string.marked_important));
                    tvMarkAsImportant.setTextColor(Constants.setTextColorFromAttribute(ForwardEmailActivity.this, R.attr.themeSpecialColor_3));
                }
            }
        });

        // Skips the bottom sheet and asks straight away for the permissions under code 30.
        // onRequestPermissionsResult turns that code into fileGetFromStorage.
        tvUploadDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String permission[] = permissions;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permission = permissionsFrom33;
                }
                requestPermissions(permission, 30);
            }
        });

        // Opens the bottom sheet in mode 1 and passes mAttachmentCallback, through which a choice
        // can reach setOption and its permission requests.
        tvUploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddPhotoBottomDialogFragment.newInstance(mAttachmentCallback, 1).show(getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });
    }

    /**
     * Single entry point for successful presenter replies, dispatched on callAPIId. The general
     * progress dialog is closed first whatever the request was.
     */
    public void showResult(Object genericObj, int callAPIId) {
        SessionManagement.dismissProgressDialog();
        switch (callAPIId) {
            case ApiRequestCode.UPLOAD_FILES:
                try {
                    // The upload dialog opened by uploadProgress in requestUploadAttachment is
                    // closed before the reply is read.
                    dismissUploadProgressDialog();
                    UploadFileResponse uploadFileResponse = (UploadFileResponse) genericObj;
                    // The status must equal "SUCCESS" exactly. Any other status leaves the ids and
                    // the form untouched, and nothing is sent or saved.
                    if (uploadFileResponse != null && uploadFileResponse.getStatus().equals("SUCCESS")) {
                        // The list is replaced, not merged, so it holds only this upload's ids.
                        // Each id is then appended to jsonArrayupload, which
                        // requestUploadAttachment had reset to the chain attachment ids. Example:
                        // chain ids 7 and 9 plus returned ids 101 and 102 give "files" holding 7,
                        // 9, 101 and 102.
                        mUploadFileUrlList.clear();
                        for (int i = 0; i < uploadFileResponse.getPayload().getList().size(); i++) {
                            mUploadFileUrlList.add(Long.valueOf(uploadFileResponse.getPayload().getList().get(i).getFileID().intValue()));
                        }
                        for (int i = 0; i < mUploadFileUrlList.size(); i++) {
                            jsonArrayupload.add(mUploadFileUrlList.get(i));
                        }
                        // For a send, the same checks as the send button run first: subject and
                        // message must be filled and at least one recipient chip must exist. For a
                        // draft, mIsDraft is cleared before saveDraft so that a later upload reply
                        // is treated as a send.
                        if (!mIsDraft) {
                            if (validate()) {
                                if (chip_group.getChildCount() > 0) {
                                    requestSendMail();
                                } else {
                                    SessionManagement.showToast(this, getString(R.string.Please_select_contact_name));
                                }

                            }
                        } else {
                            mIsDraft = false;
                            saveDraft();
                        }
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in showResult FILEUPLOADREQUTSTCODE", e);
                }
                break;
            case ApiRequestCode.SEND_SMAIL:
                ForwordMail forwordMail = (ForwordMail) genericObj;

                // Success closes the screen. Any other reply keeps the form so the user can try
                // again.
                if (forwordMail != null && forwordMail.getStatus().equals("SUCCESS")) {
                    SessionManagement.showToast(ForwardEmailActivity.this, getString(R.string.S_Mail_sent_successfully));
                    finish();
                } else {
                    SessionManagement.showToast(ForwardEmailActivity.this, getString(R.string.message_not_sent));
                }
                break;
            case ApiRequestCode.GET_CONTACT_LIST_SMAIL:
                try {
                    // Names are collected only when the payload has at least one contact. The
                    // adapter below is rebuilt on every contact reply, including one triggered by
                    // retry.
                    messageContactList = (MessageContactList) genericObj;
                    if (messageContactList != null && messageContactList.getPayload().getContacts() != null && messageContactList.getPayload().getContacts().size() > 0) {
                        mListToId = new ArrayList<>();
                        for (int i = 0; i < messageContactList.getPayload().getContacts().size(); i++) {
                            mListToId.add(messageContactList.getPayload().getContacts().get(i).getName());
                        }
                    }

                    // Suggestions in the recipient box come from this adapter. item clicks and
                    // getUserId therefore only run once messageContactList has been set here.
                    adapter = new ValmetraSpinnerAdapter(ForwardEmailActivity.this, R.layout.simple_spinner_item, mListToId);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    txt_toid.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Unlike the other replies, this status is compared ignoring case. A saved draft
            // closes the screen.
            case ApiRequestCode.REQUEST_SAVEDRAFT:
                try {
                    SaveDraft saveDraftResponse = (SaveDraft) genericObj;
                    if (saveDraftResponse != null && saveDraftResponse.getStatus() != null && saveDraftResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        SessionManagement.showToast(this, getString(R.string.save_draft));
                        finish();
                    } else {
                        SessionManagement.showToast(this, getString(R.string.message_not_sent));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Request codes not handled here fall through to BaseActivity.
                super.showResult(genericObj, callAPIId);
        }
    }



    /**
     * Error path for any request: closes the progress dialog and shows the server-error panel with
     * the message. For an upload failure it also closes the upload dialog and clears mIsDraft, so
     * the pending draft save is dropped and the next upload is treated as a send unless the dialog
     * sets the flag again.
     */
    public void onDisplayMessage(String msg, int callAPIId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if (callAPIId == ApiRequestCode.UPLOAD_FILES) {
            dismissUploadProgressDialog();
            mIsDraft = false;
        }
        setInfoView(errorCode, mScLayout, mLlError, mImgError,
            mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error,
            msg, "", true);
    }

    /**
     * List replies only close the progress dialog on this screen.
     */
    public void showArrayResult(List genericObj, int callAPIId) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Turns a picker result into a FileModel appended to mFileList and refreshes the grid. A
     * result other than RESULT_OK changes nothing, not even the grid or its visibility.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == REQUEST_CAMERA) {
                try {
                    FileModel mFileModel = new FileModel();
                    // Compressor re-encodes the captured image into a new file. That compressed
                    // file is what gets uploaded, while localDBAttachment keeps the original
                    // capture path.
                    File compressedFile= new Compressor(this).compressToFile(new File(mCameraImagePath));
                    mFileModel.setFile(compressedFile);
                    mFileModel.setFiletype("image");
                    mFileModel.setFilename(compressedFile.getName());
                    // The extension is everything after the last dot of the compressed file's
                    // path. For example, a path ending "IMG_1.jpg" yields ".jpg", stored as "jpg".
                    String convertedExtenstion = compressedFile.getAbsolutePath().substring(compressedFile.getAbsolutePath().lastIndexOf("."));
                    mFileModel.setFileExtension(convertedExtenstion.replace(".", ""));
                    double fileSize=getFileSize(compressedFile);
                    // getFileSize must return less than 25, the limit the toast describes as 25
                    // MB. A larger file is not added.
                    if (fileSize < 25) {
                        mFileList.add(mFileModel);
                        localDBAttachment.add(mCameraImagePath);
                    }else {
                        SessionManagement.showToast(this,"File is grater than 25 MB");
                    }
                    // Cleared after use so a later camera result cannot reuse this capture's path.
                    mCameraImagePath=null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == MULTI_SELECT_GALLERY) {

                if (data != null) {
                    try {
                        FileModel mFileModel = new FileModel();
                        // The picked content URI is resolved to a file path by FilePickUtils, and
                        // the image is compressed just as a camera capture is.
                        File originalFile= new File(FilePickUtils.getSmartFilePath(this, data.getData()));
                        File compressedFile= new Compressor(this).compressToFile(originalFile);
                        mFileModel.setFile(compressedFile);
                        mFileModel.setFiletype("image");
                        mFileModel.setFilename(compressedFile.getName());

                        String convertedExtenstion = compressedFile.getAbsolutePath().substring(compressedFile.getAbsolutePath().lastIndexOf("."));
                        mFileModel.setFileExtension(convertedExtenstion.replace(".", ""));

                        double fileSize=getFileSize(compressedFile);
                        if (fileSize < 25 ) {
                            mFileList.add(mFileModel);
                            localDBAttachment.add(FilePickUtils.getSmartFilePath(this, data.getData()));
                        }else {
                            SessionManagement.showToast(this,"File is grater than 25 MB");
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } else if (requestCode == SELECT_FILE) {

                try {

                    if (data != null) {
                        // Documents are attached from their resolved path as picked, without
                        // compression. The same 25 size limit applies.
                        String finalFile = FilePickUtils.getSmartFilePath(this, data.getData());
                        FileModel mFileModel = new FileModel();
                        mFileModel.setFile(new File(finalFile));
                        mFileModel.setFiletype("image");
                        mFileModel.setFilename(new File(finalFile).getName());

                        String convertedExtenstion = new File(finalFile).getAbsolutePath().substring(new File(finalFile).getAbsolutePath().lastIndexOf("."));
                        mFileModel.setFileExtension(convertedExtenstion.replace(".", ""));

                        double fileSize=getFileSize(new File(finalFile));
                        if (fileSize < 25) {
                            mFileList.add(mFileModel);
                            localDBAttachment.add(finalFile);
                        }else {
                            SessionManagement.showToast(this,"File is grater than 25 MB");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs for every successful result, even one with no data, so the grid and its section
            // always match mFileList.
            mAttachmentAdapter.notifyDataSetChanged();
            if(mFileList != null && mFileList.size() > 0)
                llAttachment.setVisibility(View.VISIBLE);
            else
                llAttachment.setVisibility(View.GONE);
        }
    }

    /**
     * Wires the toolbar buttons and the attachment grid, then prefills the form from the chain and
     * sets up the recipient box. The call order matters: the recycler is bound before its adapter
     * is created, and the adapter exists before chain attachments notify it.
     */
    private void loadData() {
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving with any content, attachment or recipient asks whether to save a draft.
                // An empty form closes at once.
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
                    if (SessionManagement.checkConnection(ForwardEmailActivity.this)) {
                        setInfoViewSuccess(mScLayout, mLlError);
                        // Any attachment, whether from the chain or local, goes through
                        // requestUploadAttachment. That method uploads the local files and
                        // rebuilds the id list before sending.
                        if (mFileList.size() > 0) {
                            requestUploadAttachment();
                        } else {
                            // With the grid empty, the ids from an earlier upload reply are
                            // appended to jsonArrayupload before the checks and the send.
                            for (int i = 0; i < mUploadFileUrlList.size(); i++) {
                                jsonArrayupload.add(mUploadFileUrlList.get(i));
                            }
                            if (validate()) {
                                if (chip_group.getChildCount() > 0) {
                                    requestSendMail();
                                } else {
                                    SessionManagement.showToast(ForwardEmailActivity.this, getString(R.string.Please_enter_email));
                                }
                            }
                        }
                    } else {
                        SessionManagement.showToast(ForwardEmailActivity.this, getString(R.string.no_internet_connection_message));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mAttachmentImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the bottom sheet in mode 0. The icon is hidden just below, so this path is
                // not reachable from the layout as set up here.
                AddPhotoBottomDialogFragment.newInstance(mAttachmentCallback, 0).show(getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });

        mAttachmentImg.setVisibility(View.GONE);
        // Must come before loadAttachedFileList. It binds mMRecyclerAttachedDocument with its
        // two-column grid, which loadAttachedFileList then gives an adapter. It also starts the
        // contact list request.
        loadRecipientEditTextview();
        // Removes the tapped attachment by position. When the last one goes, the stored ids are
        // dropped too. Otherwise a send with an empty grid would still carry the removed
        // attachments' ids in "files".
        deleteItemInterface = new ComposeMailAttachmentAdapter.DeleteItemInterface() {
            @Override
            public void deleteAttachment(int pos) {
                mFileList.remove(pos);
                if (mFileList.isEmpty()) {
                    jsonArrayupload = new JsonArray();
                    mUploadFileUrlList.clear();
                }
                mAttachmentAdapter.notifyDataSetChanged();
            }
        };

        // Creates the adapter before the chain parsing below, which calls notifyDataSetChanged on
        // it.
        loadAttachedFileList();
        mMRecyclerAttachedDocument = (RecyclerView) findViewById(R.id.mRecyclerAttachedDocument);

        // Collects the quoted chain as HTML, one block per dated message, to prefill the message
        // body.
        StringBuilder sb = new StringBuilder();
        SharedPrefsUtils.getAppTheme(this);
        try {
            // Any exception while reading the chain is printed and stops the prefill at that
            // point. Whatever was already set stays.
            if (mDataBean != null && mDataBean.getPayload() != null && mDataBean.getPayload().getChainResponse() != null) {
                if (mDataBean.getPayload().getChainResponse().getSubject() != null) {
                    String mSubject = mDataBean.getPayload().getChainResponse().getSubject();

                    // A leading "Re:" or "Fwd:" is removed before "Fwd: " is added, so forwards do
                    // not stack prefixes. Example: "Re: Lab results" becomes " Lab results", which
                    // is trimmed and shown as "Fwd: Lab results". Both checks test the original
                    // subject.
                    if (mDataBean.getPayload().getChainResponse().getSubject().startsWith("Re:")) {
                        mSubject = mDataBean.getPayload().getChainResponse().getSubject().replace("Re:", "");
                    }

                    if (mDataBean.getPayload().getChainResponse().getSubject().startsWith("Fwd:")) {
                        mSubject = mDataBean.getPayload().getChainResponse().getSubject().replace("Fwd:", "");
                    }

                    mSubjectEdt.setText("Fwd: " + mSubject.trim());
                }

                // Cleared so that running loadData again does not list the
                // chain attachments twice.
                mFileList.clear();
                if (mDataBean.getPayload().getChainResponse() != null && mDataBean.getPayload().getChainResponse().getMessage() != null) {
                    for (int i = 0; i < mDataBean.getPayload().getChainResponse().getMessage().size(); i++) {

                        // Messages with a created date of 0 add no quoted text, but their
                        // attachments are still collected below. Each quoted block reads "On MMM
                        // dd, yyyy; First Last wrote:" in bold, then the message, then three line
                        // breaks.
                        if (mDataBean.getPayload().getChainResponse().getMessage().get(i).getCreatedDate().longValue() != 0) {
                            sb.append("<font><b>");
                            sb.append("On ");
                            sb.append(DateUtils.getDateString(DateUtils.millisecondsToDate(mDataBean.getPayload().getChainResponse().getMessage().get(i).getCreatedDate()), "MMM dd, yyyy"));
                            sb.append("; ");
                            sb.append(mDataBean.getPayload().getChainResponse().getMessage().get(i).getFirstName());
                            sb.append(" ");
                            sb.append(mDataBean.getPayload().getChainResponse().getMessage().get(i).getLastName());
                            sb.append(" wrote:<br /><br /></b></font>");

                            sb.append(mDataBean.getPayload().getChainResponse().getMessage().get(i).getMessage());

                            sb.append("<br /><br /><br />");
                        }

                        // Each chain attachment with a link becomes a FileModel with a null File.
                        // That null tells requestUploadAttachment to forward its existing
                        // attachment id instead of uploading anything.
                        if (mDataBean.getPayload().getChainResponse().getMessage().get(i).getAttachments() != null) {
                            for (int j = 0; j < mDataBean.getPayload().getChainResponse().getMessage().get(i).getAttachments().size(); j++) {
                                if (mDataBean.getPayload().getChainResponse().getMessage().get(i).getAttachments().get(j).getAttachmentLink() != null) {
                                    FileModel fileModel = new FileModel();
                                    fileModel.setFile(null);
                                    fileModel.setFileurl(mDataBean.getPayload().getChainResponse().getMessage().get(i).getAttachments().get(j).getAttachmentLink());
                                    // The type comes from the link's text after its last dot.
                                    String extension = mDataBean.getPayload().getChainResponse().getMessage().get(i).getAttachments().get(j).getAttachmentLink()
                                        .substring(mDataBean.getPayload().getChainResponse().getMessage().get(i).getAttachments().get(j).getAttachmentLink()
                                            .lastIndexOf("."));

                                    // Only .jpg, .jpeg, .JPEG, .png and .PNG links are marked as
                                    // images. Other links keep no file type.
                                    if (extension.equals(".jpg") || extension.equals(".jpeg") || extension.equals(".JPEG") || extension.equals(".png") || extension.equals(".PNG")) {
                                        fileModel.setFiletype("image");
                                    }

                                    fileModel.setAttachmentId(mDataBean.getPayload().getChainResponse().getMessage().get(i).getAttachments().get(j).getAttachmentID());
                                    fileModel.setFilename(mDataBean.getPayload().getChainResponse().getMessage().get(i).getAttachments().get(j).getAttachmentName());
                                    mFileList.add(fileModel);
                                    localDBAttachment.add(mDataBean.getPayload().getChainResponse().getMessage().get(i).getAttachments().get(j).getAttachmentLink());
                                    mAttachmentAdapter.notifyDataSetChanged();
                                    // The chain attachment's id goes straight into the forwarded
                                    // "files", so it is forwarded without uploading it again.
                                    jsonArrayupload.add(mDataBean.getPayload().getChainResponse().getMessage().get(i).getAttachments().get(j).getAttachmentID());
                                }
                            }
                        }
                    }
                }
                if(mFileList != null && mFileList.size() > 0)
                    llAttachment.setVisibility(View.VISIBLE);
                else
                    llAttachment.setVisibility(View.GONE);
                // Html.fromHtml renders the bold headers and line breaks, so the body shows
                // formatted text instead of tags.
                mMessageEdt.setText(Html.fromHtml(sb.toString()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every touch opens the suggestion list. Returning false lets the box still take focus and
        // place the cursor.
        txt_toid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                txt_toid.showDropDown();
                return false;
            }
        });
        // A suggestion already shown as a chip is not added twice. Either way the box is emptied
        // for the next search.
        txt_toid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object itemAtPosition = parent.getItemAtPosition(position);
                if (itemAtPosition instanceof String) {
                    if (!checkIsPatientAlreadyisInList(itemAtPosition.toString())) {
                        addChip(itemAtPosition.toString(), getUserType(itemAtPosition.toString()), getUserId(itemAtPosition.toString()));
                    }
                    txt_toid.setText("");
                }
            }
        });

        // Leaving the box drops any partly typed text that was not picked from the list.
        txt_toid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    txt_toid.setText("");
                }
            }
        });
    }

    /**
     * Compares the chips' display text exactly with the picked name. A recipient is recognised as
     * a duplicate by name only, not by id.
     */
    private boolean checkIsPatientAlreadyisInList(String mSelected) {
        for (int i = 0; i < chip_group.getChildCount(); i++) {
            Chip chipview = (Chip) chip_group.getChildAt(i);
            String chName = chipview.getText().toString();
            if (chName.equals(mSelected)) {
                return true;
            }
        }
        return false;
    }

    private String getUserType(String mName) {
        for (int i = 0; i < messageContactList.getPayload().getContacts().size(); i++) {
            if (messageContactList.getPayload().getContacts().get(i).getName().equals(mName)) {
                return "";
            }
        }
        return "";
    }

    /**
     * Linear search by exact name: the first contact with that name wins, and 0 is returned when
     * none matches. It only runs from suggestion clicks, which arrive after the contact reply has
     * set messageContactList.
     */
    private int getUserId(String mName) {
        int userID = 0;
        for (int i = 0; i < messageContactList.getPayload().getContacts().size(); i++) {
            if (messageContactList.getPayload().getContacts().get(i).getName().equals(mName)) {

                userID = messageContactList.getPayload().getContacts().get(i).getUserID();
                return userID;

            }
        }
        return userID;
    }

    /**
     * Builds a removable Material chip for one recipient and updates the "to" row. The check
     * allows a new chip while 20 or fewer exist. With 20 chips the 21st is added; with 21, only
     * the toast appears.
     */
    private void addChip(String mDoctorName, String type, int userID) {
        try {
            if (chip_group.getChildCount() <= 20) {
                final Chip chip;
                int padding;
                TypedValue value = new TypedValue();
                ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.materialChipTheme);
                chip = new Chip(ctw);
                chip.setText(mDoctorName);
                chip.setCloseIconVisible(true);
                chip.setEllipsize(TextUtils.TruncateAt.END);
                chip.setTag(type + "$" + userID);
                // 5 dp converted to pixels for the current screen. For example, at density 2.0 the
                // padding is 10 px on each side.
                padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
                chip.setPadding(padding, padding, padding, padding);
                // Resolves the theme's chip background attribute to a resource id, so the chip
                // color follows the active app theme.
                getTheme().resolveAttribute(R.attr.themeChipBg, value, true);
                chip.setChipBackgroundColorResource(value.resourceId);
                chip.setTextAppearanceResource(R.style.chipTextAppearance);
                // Removes this chip by its current index, not by the index it had when it was
                // added, since earlier chips may have been removed since. The chip row and the
                // "select" prompt are then switched to match whether any recipients remain.
                chip.setOnCloseIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = chip_group.indexOfChild(chip);
                        chip_group.removeViewAt(id);
                        if (chip_group.getChildCount() > 0) {
                            if (layout_to_chip.getVisibility() == View.GONE) {
                                Constants.visibility(ForwardEmailActivity.this, layout_to_chip, true);
                            }
                            if (txt_to_chip.getVisibility() == View.GONE) {
                                Constants.visibility(ForwardEmailActivity.this, txt_to_chip, true);
                            }
                            if (txt_to_select.getVisibility() == View.VISIBLE) {
                                Constants.visibility(ForwardEmailActivity.this, txt_to_select, false);
                            }

                        } else {
                            if (layout_to_chip.getVisibility() == View.VISIBLE) {
                                Constants.visibility(ForwardEmailActivity.this, layout_to_chip, false);
                            }
                            if (txt_to_chip.getVisibility() == View.VISIBLE) {
                                Constants.visibility(ForwardEmailActivity.this, txt_to_chip, false);
                            }
                            if (txt_to_select.getVisibility() == View.GONE) {
                                Constants.visibility(ForwardEmailActivity.this, txt_to_select, true);
                            }
                        }
                    }
                });

                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TooltipCompat.setTooltipText(v, v.getTag().toString().split("\\$")[0]);
                    }
                });
                chip_group.addView(chip);
                // Runs right after addView, so the group always has at least one chip here and the
                // recipient row is shown.
                if (chip_group.getChildCount() > 0) {
                    if (layout_to_chip.getVisibility() == View.GONE) {
                        Constants.visibility(ForwardEmailActivity.this, layout_to_chip, true);
                    }
                    if (txt_to_chip.getVisibility() == View.GONE) {
                        Constants.visibility(ForwardEmailActivity.this, txt_to_chip, true);
                    }
                    if (txt_to_select.getVisibility() == View.VISIBLE) {
                        Constants.visibility(ForwardEmailActivity.this, txt_to_select, false);
                    }
                } else {
                    if (layout_to_chip.getVisibility() == View.VISIBLE) {
                        Constants.visibility(ForwardEmailActivity.this, layout_to_chip, false);
                    }
                    if (txt_to_chip.getVisibility() == View.VISIBLE) {
                        Constants.visibility(ForwardEmailActivity.this, txt_to_chip, false);
                    }
                    if (txt_to_select.getVisibility() == View.GONE) {
                        Constants.visibility(ForwardEmailActivity.this, txt_to_select, true);
                    }
                }

            } else {
                SessionManagement.showToast(ForwardEmailActivity.this, getString(R.string.more_participants));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs mMRecyclerAttachedDocument from loadRecipientEditTextview and deleteItemInterface
     * already set, since both are handed over here.
     */
    private void loadAttachedFileList() {
        mAttachmentAdapter = new ComposeMailAttachmentAdapter(this, mFileList, deleteItemInterface);
        mMRecyclerAttachedDocument.setAdapter(mAttachmentAdapter);
    }

    /**
     * Lays out attachments two per row with horizontal spacing, then requests the recipient list.
     */
    private void loadRecipientEditTextview() {
        mMRecyclerAttachedDocument = (RecyclerView) findViewById(R.id.mRecyclerAttachedDocument);
        mMRecyclerAttachedDocument.setLayoutManager(new GridLayoutManager(this, 2));
        mMRecyclerAttachedDocument.addItemDecoration(new HorizontalSpaceItemDecoration(this));
        getContactList();
    }

    /**
     * Only one request is made, keyed as GET_CONTACT_LIST_SMAIL so showResult fills the dropdown.
     * Offline, it shows the no-internet panel instead.
     */
    private void getContactList() {
        if (SessionManagement.checkConnection(ForwardEmailActivity.this)) {
            SessionManagement.showProgressDialog(ForwardEmailActivity.this);
            mConnectPresentor.getMessageContactList(ApiRequestCode.GET_CONTACT_LIST_SMAIL, disposable, SessionManagement.getUserData(this).getUserID(), SessionManagement.getUserData(this).getClientID());
        } else {
            setInfoView(600, mScLayout, mLlError, mImgError,
                mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet,
                getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
        }
    }

    /**
     * Runs the subject check, then the message check, and stops at the first failure. It returns
     * true only when both pass. Each EditTextRequired reports its own message for the field that
     * failed.
     */
    private boolean validate() {
        List<IValidation> textArrayList = new ArrayList<>();
        boolean function = false;
        textArrayList.add(new EditTextRequired(ForwardEmailActivity.this, mSubjectEdt, getString(R.string.Please_enter_subject), 0));
        textArrayList.add(new EditTextRequired(ForwardEmailActivity.this, mMessageEdt, getString(R.string.Please_enter_message), 0));

        for (IValidation func : textArrayList) {
            function = func.invoke();
            if (!function) {
                break;
            }
        }
        return function;
    }

    /**
     * Splits the attachment grid into chain attachments and local files. The chain attachments'
     * ids become the new jsonArrayupload, and the local files are uploaded in one multipart
     * request. For example, chain ids 7, 7 and 9 plus two photos give ids 7 and 9, a total of 2
     * and progress "Uploading 1/2" then "Uploading 2/2".
     */
    private void requestUploadAttachment() {
        try {
            // The title set and counter are reset so each batch counts from 1.
            set.clear();
            mUploadCount = 1;
            // Works from a copy; uploadFiles gets only the local files, while mFileList still
            // lists every attachment.
            List<FileModel> fileModelCopy = new ArrayList<>(mFileList);
            // A set, so an attachment id that appears on several chain messages is forwarded once.
            // Its iteration order decides the order of the ids.
            Set<Number> uniqueIds = new HashSet<>();
            List<FileModel> uploadFiles = new ArrayList<>();
            Iterator<FileModel> iterator = fileModelCopy.iterator();
            while (iterator.hasNext()) {
                FileModel fileModel = iterator.next();
                if (fileModel.getFile() == null) {
                    // Already uploaded attachment: keep only its id
                    uniqueIds.add(fileModel.getAttachmentId());
                    iterator.remove();
                } else {
                    uploadFiles.add(fileModel);
                }
            }

            List<Number> uniqueList = new ArrayList<>(uniqueIds);
            // Replaced rather than appended, so ids from earlier presses are not sent twice. The
            // upload reply adds the new ids to this array.
            jsonArrayupload = new JsonArray();
            for (int i = 0; i < uniqueList.size(); i++) {
                jsonArrayupload.add(uniqueList.get(i));
            }

            mFileSize = uploadFiles.size();
            if (uploadFiles.size() > 0) {
                // Opens the upload progress dialog that onProgressUpdate and onProgressTitleUpdate
                // update.
                uploadProgress(ForwardEmailActivity.this);
            }

            // Each local file is wrapped in a ProgressRequestBody that reports progress back to
            // this activity. All files go as parts named "files", under the file's own name.
            MultipartBody.Part mParts[] = new MultipartBody.Part[uploadFiles.size()];
            final ProgressRequestBody fileBody[] = new ProgressRequestBody[uploadFiles.size()];
            for (int i = 0; i < uploadFiles.size(); i++) {
                fileBody[i] = new ProgressRequestBody(uploadFiles.get(i).getFile(), ForwardEmailActivity.this,uploadFiles.get(i).getFilename());
                mParts[i] = MultipartBody.Part.createFormData("files", uploadFiles.get(i).getFile().getName(), fileBody[i]);
            }

            // With no local files left, nothing is uploaded. A draft is saved at once; the mail
            // goes out at once, but only when at least one recipient chip exists.
            if (uploadFiles.size() > 0) {
                mConnectPresentor.uploadFiles(ApiRequestCode.UPLOAD_FILES, mParts, disposable, SessionManagement.getUserData(this).getUserName(), SessionManagement.getUserData(this).getClientID());
            } else {
                if (mIsDraft) {
                    SessionManagement.showProgressDialog(ForwardEmailActivity.this);
                    saveDraft();
                    mIsDraft = false;
                } else if (chip_group.getChildCount() > 0) {
                    SessionManagement.showProgressDialog(ForwardEmailActivity.this);
                    requestSendMail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The system back button follows the same draft prompt as the toolbar back arrow.
     */
    @Override
    public void onBackPressed() {
        try {
            if (isDraftValidation()) {
                dialogForSavingDraft();
            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether to keep the forward as a draft. The dialog uses a custom layout with its own
     * Yes and No views.
     */
    private void dialogForSavingDraft() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_draft_confirmation, null);
        alertDialogBuilder.setView(dialogView);

        final androidx.appcompat.app.AlertDialog myAlertDialog = alertDialogBuilder.create();
        // The window background is made transparent so only the inflated layout's own shape shows.
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView yesView = (TextView) dialogView.findViewById(R.id.tvYes);
        TextView noView = (TextView) dialogView.findViewById(R.id.tvNo);

        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                // With local or chain attachments, the upload runs first with mIsDraft set, and
                // the upload reply then calls saveDraft. Without attachments, the draft is saved
                // directly, and its reply closes the screen.
                if (SessionManagement.checkConnection(ForwardEmailActivity.this)) {
                    if (mFileList.size() > 0) {
                        mIsDraft = true;
                        requestUploadAttachment();
                    } else {
                        saveDraft();
                    }
                } else {
                    // Offline, saveDraft finds no connection and only shows a toast, and the
                    // screen closes without saving.
                    saveDraft();
                    finish();
                }
            }
        });

        // Declining discards the form and closes the screen.
        noView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                finish();
            }
        });

        myAlertDialog.show();
    }

    /**
     * True when there is anything to lose: an attachment, subject text, message text or a
     * recipient. A forwarded chain with a subject or attachments therefore always prompts, because
     * loadData prefills those.
     */
    private boolean isDraftValidation() {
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
     * Posts the current recipients, subject, message and jsonArrayupload as a DRAFT. Draft bodies
     * always send important as false and urgency as an empty string. Nothing is sent while
     * offline.
     */
    private void saveDraft() {
        try {
            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < chip_group.getChildCount(); i++) {
                // The recipient id is the tag text after "$". For example, a chip added for user
                // id 42 sends "42" as userID, with toIDType 1.
                String str[] = chip_group.getChildAt(i).getTag().toString().split("\\$");
                String toId = str[1];
                JsonObject obj = new JsonObject();
                obj.addProperty("userID", toId);
                obj.addProperty("toIDType", 1);
                jsonArray.add(obj);
            }

            if (SessionManagement.checkConnection(ForwardEmailActivity.this)) {
                SessionManagement.showProgressDialog(ForwardEmailActivity.this);
                JsonObject jsonObject = new JsonObject();
                jsonObject.add("files", jsonArrayupload);
                jsonObject.addProperty("userID", SessionManagement.getUserData(ForwardEmailActivity.this).getUserID());
                jsonObject.addProperty("userName", SessionManagement.getUserData(ForwardEmailActivity.this).getUserName());
                jsonObject.add("toIDs", jsonArray);
                jsonObject.addProperty("subject", mSubjectEdt.getText().toString().trim());
                jsonObject.addProperty("message", mMessageEdt.getText().toString().trim());
                jsonObject.addProperty("messageType", "DRAFT");
                jsonObject.addProperty("important",false);
                jsonObject.addProperty("urgency","");
                jsonObject.add("toIDs", jsonArray);

                mConnectPresentor.saveDraft(ApiRequestCode.REQUEST_SAVEDRAFT, jsonObject, disposable, SessionManagement.getUserData(ForwardEmailActivity.this).getClientID(), SessionManagement.getUserData(ForwardEmailActivity.this).getUserID());
            } else {
                SessionManagement.showToast(ForwardEmailActivity.this, getString(R.string.no_internet_perform_action));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Builds and posts the forward body: the chosen recipient ids, the chain id from mDataBean,
     * the important flag, the subject, the message and jsonArrayupload. The body is checked again
     * here because several callers reach this method without validate.
     */
    private void requestSendMail() {
        try {

            JsonArray jsonArray = new JsonArray();
            for (int i = 0; i < chip_group.getChildCount(); i++) {
                String str[] = chip_group.getChildAt(i).getTag().toString().split("\\$");
                String toId = str[1];
                JsonObject obj = new JsonObject();
                obj.addProperty("userID", toId);
                obj.addProperty("toIDType", 1);
                jsonArray.add(obj);
            }
            // Checks run in order: recipients first, then subject, then message. The first one
            // that fails shows its toast, and nothing is posted.
            if (jsonArray.size() == 0) {
                SessionManagement.showToast(ForwardEmailActivity.this, getString(R.string.please_select_user));
            } else if (TextUtils.isEmpty(mSubjectEdt.getText().toString().trim()) && mSubjectEdt.getText().toString().trim().equals("")) {
                SessionManagement.showToast(ForwardEmailActivity.this, getString(R.string.Please_enter_subject));
            } else if (TextUtils.isEmpty(mMessageEdt.getText().toString().trim()) && mMessageEdt.getText().toString().trim().equals("")) {
                SessionManagement.showToast(ForwardEmailActivity.this, getString(R.string.Please_enter_message));
            } else {
                SessionManagement.showProgressDialog(ForwardEmailActivity.this);
                JsonObject mFwdSend = new JsonObject();
                mFwdSend.add("files", jsonArrayupload);
                mFwdSend.addProperty("userID", SessionManagement.getUserData(ForwardEmailActivity.this).getUserID());
                mFwdSend.addProperty("userName", SessionManagement.getUserData(ForwardEmailActivity.this).getUserName());
                // The chain id links the forward to the conversation it came from. It requires the
                // chain that loadData read from the intent.
                mFwdSend.addProperty("chainID", mDataBean.getPayload().getChainResponse().getChainID());
                mFwdSend.addProperty("messageType", "inbox");
                mFwdSend.addProperty("important",isImportant);
                mFwdSend.addProperty("urgency","");
                mFwdSend.add("toIDs", jsonArray);
                mFwdSend.addProperty("subject", mSubjectEdt.getText().toString().trim());
                mFwdSend.addProperty("message", mMessageEdt.getText().toString().trim());
                mConnectPresentor.forwardMail(ApiRequestCode.SEND_SMAIL, mFwdSend, disposable, SessionManagement.getUserData(ForwardEmailActivity.this).getUserID(), SessionManagement.getUserData(ForwardEmailActivity.this).getClientID());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Forwards the upload percentage to the progress dialog, if one is open.
     */
    @Override
    public void onProgressUpdate(int percentage) {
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

    /**
     * Advances the counter only the first time a title is seen. For example, with a total of 3,
     * the first title shows "Uploading 1/3". A repeat of that title changes nothing, and the next
     * new title shows "Uploading 2/3".
     */
    @Override
    public void onProgressTitleUpdate(String uploadTitle) {
        boolean notExists = set.add(uploadTitle);
        if (notExists) {
            ELog.d(TAG, "onProgressTitleUpdate: " + uploadTitle);
            // The total is the number of local files, set in requestUploadAttachment.
            progressDialog.setMessage("Uploading " + mUploadCount + "/" + mFileSize);
            mUploadCount++;
        }
    }

    /**
     * Each request code opens its picker only if every requested permission was granted. A denial
     * returns without any message. Codes 10, 20 and 30 match those set in mAttachmentCallback and
     * the document button; any other code goes to the superclass.
     */
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        if (requestCode == 10) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            openCamera();
        } else if (requestCode == 20) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            getImageFromGallery();
        } else if (requestCode == 30) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            fileGetFromStorage();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
