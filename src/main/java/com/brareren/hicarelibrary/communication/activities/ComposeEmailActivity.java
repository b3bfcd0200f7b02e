/*
 * Lets the user write a secure mail message: recipients become chips chosen from a server contact
 * list or passed in by the calling screen, and the user adds a subject, a body, photos or files
 * and an important flag, then sends it or saves it as a draft. The intent extra "from" picks how
 * the screen starts: 4 reloads a stored draft chain, while 1 to 3 preselect one contact. Sending
 * and draft saving both pass through requestUploadAttachment when attachments exist, and mIsDraft
 * decides whether the upload reply in showResult goes on to requestSendMail or to saveDraft. Every
 * server reply arrives in showResult keyed by its request code, with failures in onDisplayMessage,
 * and a draft made while offline is written to a local table instead.
 */
package com.brareren.hicarelibrary.communication.activities;

import static android.view.View.GONE;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.Gson;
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
import com.brareren.hicarelibrary.communication.model.ConnectAllContact;
import com.brareren.hicarelibrary.communication.model.FileModel;
import com.brareren.hicarelibrary.communication.model.MessageContactList;
import com.brareren.hicarelibrary.communication.model.ModelUpdateDraft;
import com.brareren.hicarelibrary.communication.model.SMailResponse;
import com.brareren.hicarelibrary.communication.model.SaveDraft;
import com.brareren.hicarelibrary.communication.model.SendMailResponse;
import com.brareren.hicarelibrary.communication.model.UploadFileResponse;
import com.brareren.hicarelibrary.database.SmailDraftBean;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.networkhandler.remote.ProgressRequestBody;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.Convert;
import com.brareren.hicarelibrary.utilities.GridItemDecoration;
import com.brareren.hicarelibrary.utilities.SessionManagement;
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
 * Implementing IResultView routes presenter replies to showResult and onDisplayMessage, and
 * implementing the upload callbacks lets each ProgressRequestBody built in requestUploadAttachment
 * drive the upload progress dialog.
 */
public class ComposeEmailActivity extends BaseActivity implements IResultView, ProgressRequestBody.UploadCallbacks {


    private static final String TAG = "ComposeEmailActivity";
    private LinearLayout mEmailLayout, mSubjectLayout, mCcEmailLayout;
    private NestedScrollView mScLayout;
    private ImageView mBackImg, mSendImg, mAttachmentImg, mImgError, mImgProfile;
    private EditText mSubjectEdt, mMessageEdt;
    private AutoCompleteTextView txt_toid;
    private LinearLayout mLlAttachment, llImportant, mLlError, mLlRetry, layout_to_chip;
    private ChipGroup chip_group;
    private RecyclerView mMRecyclerAttachedDocument;
    /**
     * Holds the file titles the upload bodies have already reported, so onProgressTitleUpdate
     * advances the counter once per file even when a title is reported many times; it is cleared
     * before each upload.
     */
    private final Set<String> set = new HashSet<>();
    /**
     * Requested before the camera, gallery or file picker opens; on API 33 and above only the
     * camera permission in permissionsFrom33 is asked for.
     */
    private final String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private final String[] permissionsFrom33 = new String[]{Manifest.permission.CAMERA};
    private ComposeMailAttachmentAdapter mAttachmentAdapter;
    /**
     * Every attachment shown in the grid, shared by reference with the adapter. Entries loaded
     * from a draft have no File and carry a server attachment ID, while picked entries hold a
     * local File that still has to be uploaded.
     */
    private ArrayList<FileModel> mFileList;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails, txt_select_chip, txt_select_to, tvMarkAsImportant, tvUploadPhoto, tvUploadDocument;

    /**
     * Denominator of the "Uploading n/m" progress text, set from the number of files that need
     * uploading.
     */
    private int mFileSize = 0;
    /**
     * Next numerator of the "Uploading n/m" text; reset to 1 before each upload and increased once
     * per new file title.
     */
    private int mUploadCount = 1;
    private final ArrayList<String> mFileName = new ArrayList<>();
    /**
     * File IDs returned by the most recent successful upload, cleared and refilled on each
     * UPLOAD_FILES reply.
     */
    private ArrayList<Long> mUploadFileUrlList;
    private ComposeMailAttachmentAdapter.DeleteItemInterface deleteItemInterface;
    /**
     * Attachment IDs sent as the "files" member of the send or draft body; it is rebuilt for each
     * send and holds draft IDs plus newly uploaded IDs.
     */
    private JsonArray jsonArrayupload = new JsonArray();
    public AttachmentCallback mAttachmentCallback;
    private ValmetraSpinnerAdapter adapter;
    /**
     * Display names of the contacts in "Last, First (Role)" form; index i matches index i of
     * mListToUserId, and both lists are filled together from the contact list reply.
     */
    private List<String> mListToId;
    private List<Integer> mListToUserId;
    private JsonObject mObject;
    private ConnectAllContact.PayloadBean.DataBean mDataBean;
    /**
     * Value of the intent extra "from"; 4 means a draft is being edited, which also changes the
     * send request in requestSendMail.
     */
    private int mFrom;
    private SMailResponse.PayloadBean.ChainsBean mMessageList;
    /**
     * Local paths of picked files in the same order as the entries of mFileList that have a File,
     * so deleteAttachment can map a grid position to an index here; it is stored as the file list
     * of an offline draft.
     */
    private final JsonArray localDBAttachment = new JsonArray();
    /**
     * Recipient objects for the offline draft; saveDraftInOffline appends one object per chip to
     * it.
     */
    private final JsonArray localToIDsData = new JsonArray();

    /**
     * These request codes are compared in onActivityResult to tell which picker returned a result.
     */
    private final int REQUEST_CAMERA = 3;
    private final int MULTI_SELECT_GALLERY = 1;
    private final int SELECT_FILE = 4;
    /**
     * True while a draft save is in progress, so the upload reply saves the draft instead of
     * sending; it is set to false again before saveDraft runs.
     */
    private boolean mIsDraft = false;
    private final int mChainId = 0;
    /**
     * IDs of the first message of a loaded draft chain; they are sent with draft updates and with
     * sends from a draft so the server can address the existing message.
     */
    private int mMessageHistoryId, mMessageId = 0;
    private String _path, imageFilePath;


    private MessageContactList messageContactList;
    private View toolbarview;

    /**
     * Toggled by the important button and sent as the "important" flag in both the send body and
     * the draft body.
     */
    private boolean isImportant = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compose_email);
        // Read before initView because getIntentData, which initView calls, switches on mFrom.
        mFrom = getIntent().getIntExtra("from", 0);
        initView();
    }

    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                toolbarview.setVisibility(GONE);
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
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
            // Hides the soft keyboard so it does not stay open over the next screen.
            Infrastructure.hideSoftKeyboard(ComposeEmailActivity.this);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onStop", e);
        }
    }

    /**
     * Binds the views, builds the callbacks, fills the screen from the intent and requests the
     * contact list. The retry button calls it again, so every step here must be safe to run twice
     * on the same views.
     */
    private void initView() {
        layout_to_chip = findViewById(R.id.layout_to_chip);
        llImportant = findViewById(R.id.llImportant);
        tvMarkAsImportant = findViewById(R.id.tvMarkAsImportant);
        tvUploadPhoto = findViewById(R.id.tvUploadPhoto);
        tvUploadDocument = findViewById(R.id.tvUploadDocument);
        chip_group = findViewById(R.id.chip_group);
        txt_toid = findViewById(R.id.txt_toid);
        toolbarview = findViewById(R.id.toolbarview);
        mFileList = new ArrayList<>();
        mUploadFileUrlList = new ArrayList<>();
        mBackImg = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        txt_select_chip = findViewById(R.id.txt_select_chip);
        txt_select_to = findViewById(R.id.txt_select_to);
        mTvToolbarTitle.setText(getString(R.string.compose));
        mImgProfile = findViewById(R.id.imgProfile);
        mAttachmentImg = findViewById(R.id.imgMenuIcon1);
        mAttachmentImg.setImageResource(R.drawable.ic_attachment_white);
        mAttachmentImg.setVisibility(GONE);
        mSendImg = findViewById(R.id.imgMenuIcon2);
        mSendImg.setImageResource(R.drawable.ic_send_white);
        mSendImg.setVisibility(View.VISIBLE);
        mEmailLayout = findViewById(R.id.layout_email);
        mSubjectLayout = findViewById(R.id.layout_subject);
        mScLayout = findViewById(R.id.scLayout);
        mSubjectEdt = findViewById(R.id.edt_subject);
        mMessageEdt = findViewById(R.id.edt_message);
        mCcEmailLayout = findViewById(R.id.layout_cc_email);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);

        mSubjectEdt.setFilters(new InputFilter[]{filter});
        mMessageEdt.setFilters(new InputFilter[]{filter});
        mLlAttachment = findViewById(R.id.llAttachment);
        mMRecyclerAttachedDocument = findViewById(R.id.mRecyclerAttachedDocument);


        mMRecyclerAttachedDocument = findViewById(R.id.mRecyclerAttachedDocument);
        mMRecyclerAttachedDocument.setLayoutManager(new GridLayoutManager(this, 2));
        // The retry path runs initView again on the same RecyclerView, and this check keeps a
        // second spacing decoration from being stacked on the first.
        if (mMRecyclerAttachedDocument.getItemDecorationCount() == 0) {
            mMRecyclerAttachedDocument.addItemDecoration(new GridItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.normal_margin), 2));
        }

        // Called by the adapter with the grid position of the deleted item; it removes the
        // matching local path as well so that localDBAttachment stays aligned with the local
        // entries of mFileList.
        deleteItemInterface = new ComposeMailAttachmentAdapter.DeleteItemInterface() {
            @Override
            public void deleteAttachment(int pos) {
                FileModel removed = mFileList.remove(pos);
                if (removed.getFile() != null) {
                    // localDBAttachment holds only the entries that have a local File, so its
                    // index is the count of local entries before pos. For example, with [draft A,
                    // local B, local C] and pos 2, only B is counted, localIndex is 1, and the
                    // second stored path is removed.
                    int localIndex = 0;
                    for (int i = 0; i < pos; i++) {
                        if (mFileList.get(i).getFile() != null) {
                            localIndex++;
                        }
                    }
                    if (localIndex < localDBAttachment.size()) {
                        localDBAttachment.remove(localIndex);
                    }
                }
                // The whole list is refreshed because positions after the removed item all shift
                // down by one.
                mAttachmentAdapter.notifyDataSetChanged();
                if (mFileList != null && mFileList.size() > 0) {
                    mLlAttachment.setVisibility(View.VISIBLE);
                } else {
                    mLlAttachment.setVisibility(GONE);
                }
            }
        };

        // Handed to AddPhotoBottomDialogFragment; options 1, 2 and 3 become permission request
        // codes 10, 20 and 30, which onRequestPermissionsResult turns into the camera, the gallery
        // or the file picker.
        mAttachmentCallback = new AttachmentCallback() {
            @Override
            public void setOption(int option) {
                String[] permission = permissions;
                if (Build.VERSION.SDK_INT >= 33) {
                    permission = permissionsFrom33;
                }
                if (option == 1) {
                    requestPermissions(permission, 10);
                } else if (option == 2) {
                    requestPermissions(permission, 20);
                } else if (option == 3) {
                    requestPermissions(permission, 30);
                }
            }
        };

        llImportant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and swaps the button style and label between the plain
                // and the marked look.
                if (isImportant) {
                    isImportant = false;
                    llImportant.setBackgroundResource(R.drawable.dr_valmetra_border_button_4);
                    tvMarkAsImportant.setText(getString(R.string.mark_as_important));
                    tvMarkAsImportant.setTextColor(Constants.setTextColorFromAttribute(ComposeEmailActivity.this, R.attr.textBorderButtonStyle4Color));
                } else {
                    isImportant = true;
                    llImportant.setBackgroundResource(R.drawable.dr_valmetra_border_button_5);
                    tvMarkAsImportant.setText(getString(R.string.marked_important));
                    tvMarkAsImportant.setTextColor(Constants.setTextColorFromAttribute(ComposeEmailActivity.this, R.attr.themeSpecialColor_3));
                }
            }
        });

        // The avatar shows the signed-in user's initials on a colour chosen from the first and
        // last name.
        AvatarColorArray.AvatarDetails avtarData = AvatarColorArray.GetAvatarInfo(SessionManagement.getUserData(ComposeEmailActivity.this).getFirstName(), SessionManagement.getUserData(ComposeEmailActivity.this).getLastName());
        mImgProfile.setImageDrawable(ValmetraTextDrawable.builder(ComposeEmailActivity.this).round().build(avtarData.mTextInitial, Color.parseColor(avtarData.mBackgroundColor)));
        // getIntentData runs before loadAttachedFileList, so on the draft path loadDraftData fills
        // mFileList while the adapter may still be null, and loadAttachedFileList then binds a new
        // adapter over the same list and shows the attachment row.
        getIntentData();
        setInfoViewSuccess(mScLayout, mLlError);
        clickListener();
        loadRecipientEditTextView();
        loadAttachedFileList();

    }

    /**
     * Asks the server for the draft chain; the REQUEST_DRAFTCHAINDETAIL reply in showResult
     * reloads the draft through loadDraftData. The parameter shadows the field of the same name.
     */
    private void getChainDetail(int mChainId) {
        mConnectPresentor.getDraftChainDetail(ApiRequestCode.REQUEST_DRAFTCHAINDETAIL, disposable, SessionManagement.getUserData(ComposeEmailActivity.this).getClientID(), SessionManagement.getUserData(ComposeEmailActivity.this).getUserID(), mChainId, "draft");
    }


    /**
     * Any exception here, such as a missing or wrongly typed "messagedata" extra, is logged and
     * leaves the form empty.
     */
    private void getIntentData() {
        try {
            switch (mFrom) {
                case 4:
                    // The cached draft is shown at once and, when online, refreshed once the chain
                    // detail reply arrives; the progress dialog opened here is closed by
                    // showResult.
                    mMessageList = (SMailResponse.PayloadBean.ChainsBean) getIntent().getSerializableExtra("messagedata");
                    loadDraftData(mMessageList.getChainID());
                    if (SessionManagement.checkConnection(ComposeEmailActivity.this)) {
                        SessionManagement.showProgressDialog(ComposeEmailActivity.this);
                        getChainDetail(mMessageList.getChainID());
                    }
                    break;

                case 3:
                    mDataBean = (ConnectAllContact.PayloadBean.DataBean) getIntent().getSerializableExtra("messagedata");
                    // Built in the same "Last, First (Role)" form as the contact list entries, so
                    // the duplicate check and a later dropdown pick compare like with like.
                    String name = String.format("%s, %s (%s)", Convert.getInitialLatterCaps(mDataBean.getLastName()), Convert.getInitialLatterCaps(mDataBean.getFirstName()), Constants.UserType.getUserRole(mDataBean.getUserTypeID()));
                    if (!checkIsPatientAlreadyisInList(name)) {
                        addChip(name, mDataBean.getUserType(), mDataBean.getUserID());
                    }
                    // When offline, any progress dialog is closed and the no-internet info view
                    // replaces the form.
                    if (!SessionManagement.checkConnection(ComposeEmailActivity.this)) {
                        SessionManagement.dismissProgressDialog();
                        setInfoView(600, mScLayout, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                    }
                    break;
                case 2:
                case 1:
                    mDataBean = (ConnectAllContact.PayloadBean.DataBean) getIntent().getSerializableExtra("messagedata");
                    String name1 = String.format("%s, %s (%s)", Convert.getInitialLatterCaps(mDataBean.getLastName()), Convert.getInitialLatterCaps(mDataBean.getFirstName()), Constants.UserType.getUserRole(mDataBean.getUserTypeID()));
                    if (!checkIsPatientAlreadyisInList(name1)) {
                        addChip(name1, mDataBean.getUserType(), mDataBean.getUserID());
                    }
                    if (!SessionManagement.checkConnection(ComposeEmailActivity.this)) {
                        SessionManagement.dismissProgressDialog();
                        setInfoView(600, mScLayout, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getIntentData", e);
        }
    }


    /**
     * Compares by chip text alone, so two contacts with the same name and role count as one
     * recipient.
     */
    private boolean checkIsPatientAlreadyisInList(String mSelected) {
        for (int index = 0; index < chip_group.getChildCount(); index++) {
            Chip chip = (Chip) chip_group.getChildAt(index);
            if (chip.getText().toString().equals(mSelected)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Its result becomes the part before "$" in the chip tag, which a tap on the chip shows as a
     * tooltip.
     */
    private String getUserType(String seleccion) {
        for (int index = 0; index < messageContactList.getPayload().getContacts().size(); index++) {
            if (messageContactList.getPayload().getContacts().get(index).getName().equals(seleccion)) {
                return "";
            }
        }
        return "";
    }

    /**
     * Finds the name's index in mListToId and returns the user ID at the same index of
     * mListToUserId. It returns 0 when the lists are not loaded yet or the name is missing, and
     * indexOf takes the first match when names repeat.
     */
    private int getUserId(String seleccion) {
        int userId = 0;
        try {
            if (mListToUserId != null && mListToId != null && mListToId.contains(seleccion) && mListToId.indexOf(seleccion) < mListToUserId.size()) {
                userId = mListToUserId.get(mListToId.indexOf(seleccion));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    /**
     * Adds one recipient chip tagged "type$userID"; requestSendMail, saveDraft and
     * saveDraftInOffline read the ID back as the second part of that split.
     */
    private void addChip(String seleccion, String mType, int userID) {
        try {
            // The test runs before the new chip is added, so with 20 chips a 21st is still
            // accepted and only the next one is refused with a toast.
            if (chip_group.getChildCount() <= 20) {
                ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.materialChipTheme);
                Chip chip = new Chip(ctw);
                chip.setText(seleccion);
                chip.setCloseIconVisible(true);
                chip.setEllipsize(TextUtils.TruncateAt.END);
                // With an empty type and user 42 the tag is "$42", which splits into "" and "42",
                // so index 1 is still the ID.
                chip.setTag(mType + "$" + userID);
                int dimens = (int) getResources().getDimension(R.dimen.normal_padding_half);
                chip.setPadding(dimens, dimens, dimens, dimens);
                TypedValue typedValue = new TypedValue();
                // The chip background is resolved from the current theme attribute so the chips
                // follow the active theme.
                ComposeEmailActivity.this.getTheme().resolveAttribute(R.attr.themeChipBg, typedValue, true);
                chip.setChipBackgroundColorResource(typedValue.resourceId);
                chip.setTextAppearanceResource(R.style.chipTextAppearance);
                chip.setOnCloseIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the tapped chip and then runs the same visibility rules as
                        // addChip for the new count.
                        int index1 = chip_group.indexOfChild(chip);
                        chip_group.removeViewAt(index1);
                        // While chips exist, the chip row and its label are shown and the "select
                        // to" hint is made INVISIBLE, keeping its space; when the last chip goes,
                        // the row and label hide and the hint comes back.
                        if (chip_group.getChildCount() > 0) {
                            if (layout_to_chip.getVisibility() == GONE) {
                                Constants.visibility(ComposeEmailActivity.this, layout_to_chip, true);
                            }
                            if (txt_select_chip.getVisibility() == GONE) {
                                Constants.visibility(ComposeEmailActivity.this, txt_select_chip, true);
                            }
                            if (txt_select_to.getVisibility() == View.VISIBLE) {
                                txt_select_to.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if (layout_to_chip.getVisibility() == View.VISIBLE) {
                                Constants.visibility(ComposeEmailActivity.this, layout_to_chip, false);
                            }
                            if (txt_select_chip.getVisibility() == View.VISIBLE) {
                                Constants.visibility(ComposeEmailActivity.this, txt_select_chip, false);
                            }
                            if (txt_select_to.getVisibility() == View.INVISIBLE) {
                                Constants.visibility(ComposeEmailActivity.this, txt_select_to, true);
                            }
                        }
                    }
                });
                chip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tooltip is the type part of the tag; a chip with an empty type gets
                        // an empty tooltip.
                        TooltipCompat.setTooltipText(v, v.getTag().toString().split("\\$")[0]);
                    }
                });
                chip_group.addView(chip);
                if (chip_group.getChildCount() > 0) {
                    if (layout_to_chip.getVisibility() == GONE) {
                        Constants.visibility(ComposeEmailActivity.this, layout_to_chip, true);
                    }
                    if (txt_select_chip.getVisibility() == GONE) {
                        Constants.visibility(ComposeEmailActivity.this, txt_select_chip, true);
                    }
                    if (txt_select_to.getVisibility() == View.VISIBLE) {
                        txt_select_to.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (layout_to_chip.getVisibility() == View.VISIBLE) {
                        Constants.visibility(ComposeEmailActivity.this, layout_to_chip, false);
                    }
                    if (txt_select_chip.getVisibility() == View.VISIBLE) {
                        Constants.visibility(ComposeEmailActivity.this, txt_select_chip, false);
                    }
                    if (txt_select_to.getVisibility() == View.INVISIBLE) {
                        Constants.visibility(ComposeEmailActivity.this, txt_select_to, true);
                    }
                }
            } else {
                SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.more_participants));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in addChip", e);
        }
    }

    /**
     * Returns true once any attachment, subject text, message text or recipient chip exists; the
     * back button and onBackPressed use it to decide whether to offer saving a draft or to close
     * at once.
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
        if (chip_group.getChildCount() > 0) {
            return true;
        }
        return false;
    }


    private void clickListener() {
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving with content asks whether to keep a draft, and leaving with an empty
                // form just closes the screen.
                if (isDraftValidation()) {
                    dialogForSavingDraft();
                } else {
                    finish();
                }
            }
        });

        mSendImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (SessionManagement.checkConnection(ComposeEmailActivity.this)) {
                        // The ID list is rebuilt for each send, and mIsDraft is cleared so that
                        // the upload reply sends the mail instead of saving a draft.
                        jsonArrayupload = new JsonArray();
                        mIsDraft = false;
                        setInfoViewSuccess(mScLayout, mLlRetry);
                        // With attachments, the upload runs first and showResult sends the mail
                        // once the file IDs are back; without attachments the mail is sent
                        // directly if there is at least one chip.
                        if (mFileList.size() > 0) {
                            if (validate()) {
                                requestUploadAttachment();
                            } else {
                                for (int index = 0; index < mUploadFileUrlList.size(); index++) {
                                    jsonArrayupload.add(mUploadFileUrlList.get(index));
                                }
                                if (chip_group.getChildCount() > 0) {
                                    if (validate()) {
                                        requestSendMail();
                                    }
                                } else {
                                    SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.Please_enter_email));
                                }
                            }
                        } else if (chip_group.getChildCount() > 0) {
                            if (validate()) {
                                requestSendMail();
                            }
                        } else {
                            SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.Please_enter_email));
                        }
                    } else {
                        setInfoView(600, mScLayout, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in mSendImg onClick", e);
                }

            }
        });

        // Uses permission request code 30, which opens the file picker once every permission is
        // granted.
        tvUploadDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] permission = permissions;
                if (Build.VERSION.SDK_INT >= 33) {
                    permission = permissionsFrom33;
                }
                requestPermissions(permission, 30);
            }
        });

        tvUploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bottom sheet reports the chosen source through
                // mAttachmentCallback.setOption, which starts the matching permission request.
                AddPhotoBottomDialogFragment addPhotoBottomDialogFragment = AddPhotoBottomDialogFragment.newInstance(mAttachmentCallback, 1);
                addPhotoBottomDialogFragment.show(getSupportFragmentManager(), "add_photo_dialog_fragment");
            }
        });

        mSubjectEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText inside onTextChanged fires this watcher again, but the trimmed text no
                // longer starts with a space, so the second call changes nothing. trim also drops
                // trailing spaces, so " hi " becomes "hi", and a single space typed into an empty
                // field turns back into an empty field.
                String st = mSubjectEdt.getText().toString();
                if (st.startsWith(" ")) {
                    // to check for space when using space bar
                    mSubjectEdt.setText(st.trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mMessageEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same leading space rule as the subject field, with the same re-entry through
                // setText ending after one extra call.
                String st = mMessageEdt.getText().toString();
                if (st.startsWith(" ")) {
                    // to check for space when using space bar
                    mMessageEdt.setText(st.trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        txt_toid.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Shows the contact dropdown on touch once contacts have loaded, and returning
                // false lets the field still take focus and place the cursor.
                if (mListToId != null && mListToId.size() > 0) {
                    txt_toid.showDropDown();
                } else {
                    SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.empty_contact_list));
                }
                return false;
            }
        });

        txt_toid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only string items are accepted; the chip gets the ID found by name, and the
                // typed text is cleared so the field is ready for the next search.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof String) {
                    if (!checkIsPatientAlreadyisInList(item.toString())) {
                        addChip(item.toString(), getUserType(item.toString()), getUserId(item.toString()));
                    }

                    txt_toid.setText("");
                }
            }
        });

        txt_toid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Text left in the field when it loses focus is dropped, so only chips count as
                // recipients.
                if (!hasFocus) {
                    txt_toid.setText("");
                }

            }
        });

        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When online, initView runs again, which rebinds the listeners, reloads the
                // intent data and requests the contact list again.
                if  (SessionManagement.checkConnection(ComposeEmailActivity.this))
                {
                    initView();
                }
                else
                {
                    setInfoView(600, mScLayout, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);

                }
            }
        });

    }


    /**
     * The adapter keeps a reference to mFileList, so the later changes made elsewhere show in the
     * grid after a notifyDataSetChanged call.
     */
    private void loadAttachedFileList() {
        try {
            mAttachmentAdapter = new ComposeMailAttachmentAdapter(ComposeEmailActivity.this, mFileList, deleteItemInterface);
            mMRecyclerAttachedDocument.setAdapter(mAttachmentAdapter);
            if (mFileList != null && mFileList.size() > 0) {
                mLlAttachment.setVisibility(View.VISIBLE);
            } else {
                mLlAttachment.setVisibility(GONE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadAttachedFileList", e);
        }
    }

    private void loadRecipientEditTextView() {
        try {
            getContactList();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadRecipientEditTextView", e);
        }
    }

    /**
     * The reply arrives in showResult as GET_CONTACT_LIST_SMAIL. When offline, any open progress
     * dialog is closed and the dropdown stays empty.
     */
    private void getContactList() {
        if (SessionManagement.checkConnection(ComposeEmailActivity.this)) {
            mConnectPresentor.getMessageContactList(ApiRequestCode.GET_CONTACT_LIST_SMAIL, disposable, SessionManagement.getUserData(ComposeEmailActivity.this).getUserID(), SessionManagement.getUserData(ComposeEmailActivity.this).getClientID());

        } else {
            SessionManagement.dismissProgressDialog();
        }
    }

    /**
     * Both the subject and the message are required, and checking stops at the first failure. The
     * method returns true only when both checks pass.
     */
    private boolean validate() {
        boolean isValid = false;
        List<IValidation> validationList = new ArrayList<>();
        validationList.add(new EditTextRequired(this, mSubjectEdt, getString(R.string.Please_enter_subject), 0));
        validationList.add(new EditTextRequired(this, mMessageEdt, getString(R.string.Please_enter_message), 0));
        for (IValidation validation : validationList) {
            if (!validation.invoke()) {
                return false;
            } else {
                isValid = true;
            }
        }
        return isValid;
    }

    private void requestUploadAttachment() {
        try {
            set.clear();
            mUploadCount = 1;
            ArrayList<FileModel> allFiles = new ArrayList<>(mFileList);

            // A HashSet, so an attachment ID that appears twice is sent once, and the order of the
            // IDs is not kept.
            Set<Number> uniqueIds = new HashSet<>();
            ArrayList<FileModel> uploadFiles = new ArrayList<>();
            // Draft attachments from loadDraftData have no local file. Their attachment IDs go
            // into jsonArrayupload, and uploadFiles keeps only files that still need uploading,
            // while mFileList still lists every attachment.
            for (Iterator<FileModel> iterator = allFiles.iterator(); iterator.hasNext(); ) {
                FileModel item = iterator.next();
                if (item.getFile() == null) {
                    uniqueIds.add(item.getAttachmentId()); // Add ID from empty file object to the set
                    iterator.remove(); // Remove the object from the original list
                } else {
                    uploadFiles.add(item);
                }
            }

            List<Number> ids = new ArrayList<>(uniqueIds);
            // The array is reset to only the IDs of draft attachments; the upload reply then
            // appends the new file IDs. For example, draft ID 7 plus two uploads returning 11 and
            // 12 gives [7, 11, 12].
            jsonArrayupload = new JsonArray();
            for (int i = 0; i < ids.size(); i++) {
                jsonArrayupload.add(ids.get(i));
            }

            if (uploadFiles.size() > 0) {
                // The upload dialog starts at "Uploading 1/m", and onProgressTitleUpdate moves it
                // on as each file begins.
                uploadProgress(ComposeEmailActivity.this);
                mFileSize = uploadFiles.size();
                progressDialog.setMessage("Uploading " + mUploadCount + "/" + mFileSize);
                MultipartBody.Part[] files = new MultipartBody.Part[uploadFiles.size()];
                for (int i = 0; i < uploadFiles.size(); i++) {
                    // Each body reports byte progress and its file title back to this activity,
                    // and every part is sent under the form field "files" with the local file
                    // name.
                    ProgressRequestBody requestBody = new ProgressRequestBody(uploadFiles.get(i).getFile(), this, uploadFiles.get(i).getFilename());
                    files[i] = MultipartBody.Part.createFormData("files", uploadFiles.get(i).getFile().getName(), requestBody);
                }
                if (SessionManagement.checkConnection(ComposeEmailActivity.this)) {
                    mConnectPresentor.uploadFiles(ApiRequestCode.UPLOAD_FILES, files, disposable, SessionManagement.getUserData(ComposeEmailActivity.this).getUserName(), SessionManagement.getUserData(ComposeEmailActivity.this).getClientID());
                } else {
                    SessionManagement.dismissProgressDialog();
                    SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.no_internet_connection_message));
                }

            } else {
                if (!mIsDraft) {
                    if (chip_group.getChildCount() > 0) {
                        if (validate()) {
                            requestSendMail();
                        }
                    } else {
                        SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.Please_enter_email));
                    }
                } else {
                    mIsDraft = false;
                    saveDraft();
                }


            }

        } catch (Exception e) {
            ELog.e(TAG, "Exception in requestUploadAttachment", e);
        }


    }

    /**
     * Sends the mail using the chips as recipients and jsonArrayupload as the file IDs; the
     * SEND_SMAIL or SEND_SMAIL_FROM_DRAFT reply closes the screen on success.
     */
    private void requestSendMail() {
        JsonArray array = new JsonArray();
        try {
            for (int index = 0; index < chip_group.getChildCount(); index++) {
                Chip chip = (Chip) chip_group.getChildAt(index);
                String mTag = chip.getTag().toString();
                // The ID is the part after "$" in the chip tag and is added as a string property;
                // every recipient gets toIDType 1.
                String mID = mTag.split("\\$")[1];
                JsonObject object = new JsonObject();
                object.addProperty("userID", mID);
                object.addProperty("toIDType", 1);
                array.add(object);
            }
            if (array.size() == 0) {
                SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.please_select_user));
            } else if (TextUtils.isEmpty(mSubjectEdt.getText().toString().trim()) && mSubjectEdt.getText().toString().trim().equals("")) {
                SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.Please_enter_subject));
            } else if (TextUtils.isEmpty(mMessageEdt.getText().toString().trim()) && mMessageEdt.getText().toString().trim().equals("")) {
                SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.Please_enter_message));
            } else {
                SessionManagement.showProgressDialog(ComposeEmailActivity.this);
                mObject = new JsonObject();
                mObject.add("files", jsonArrayupload);
                mObject.addProperty("userID", SessionManagement.getUserData(ComposeEmailActivity.this).getUserID());
                mObject.addProperty("userName", SessionManagement.getUserData(ComposeEmailActivity.this).getUserName());
                mObject.addProperty("chainID", "");
                mObject.addProperty("messageType", "inbox");
                mObject.addProperty("important", isImportant);
                mObject.addProperty("urgency", "");
                mObject.add("toIDs", array);
                mObject.addProperty("subject", mSubjectEdt.getText().toString().trim());
                mObject.addProperty("message", mMessageEdt.getText().toString().trim());
                // A new mail goes to sendMail with an empty chainID. A mail edited from a draft
                // goes to composeDraft, and its chainID replaces the empty one, since JsonObject
                // keeps one value per member name.
                if (mFrom != 4) {
                    mConnectPresentor.sendMail(ApiRequestCode.SEND_SMAIL, mObject, disposable, SessionManagement.getUserData(ComposeEmailActivity.this).getClientID(), SessionManagement.getUserData(ComposeEmailActivity.this).getUserID());
                } else {
                    mObject.addProperty("messageID", mMessageId);
                    mObject.addProperty("messageHistoryID", mMessageHistoryId);
                    mObject.addProperty("chainID", mMessageList.getChainID());
                    mConnectPresentor.composeDraft(ApiRequestCode.SEND_SMAIL_FROM_DRAFT, mObject, disposable, SessionManagement.getUserData(ComposeEmailActivity.this).getClientID(), SessionManagement.getUserData(ComposeEmailActivity.this).getUserID());
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in requestSendMail", e);
        }
    }

    /**
     * Saves the form as a server draft: an update when an existing chain is being edited,
     * otherwise a new draft with an empty chainID. The REQUEST_UPDATEDRAFT or REQUEST_SAVEDRAFT
     * reply closes the screen on success.
     */
    private void saveDraft() {


        try {

            JsonArray array = new JsonArray();
            for (int index = 0; index < chip_group.getChildCount(); index++) {
                Chip chip = (Chip) chip_group.getChildAt(index);
                String mTag = chip.getTag().toString();
                String mID = mTag.split("\\$")[1];
                JsonObject object = new JsonObject();
                object.addProperty("userID", mID);
                object.addProperty("toIDType", 1);
                array.add(object);
            }

            // Callers check the connection already; this check covers a connection lost between
            // that check and this call, and answers with a toast.
            if (SessionManagement.checkConnection(ComposeEmailActivity.this)) {
                SessionManagement.showProgressDialog(ComposeEmailActivity.this);
                JsonObject object = new JsonObject();
                object.add("files", jsonArrayupload);
                object.addProperty("userID", SessionManagement.getUserData(ComposeEmailActivity.this).getUserID());
                object.addProperty("userName", SessionManagement.getUserData(ComposeEmailActivity.this).getUserName());
                object.add("toIDs", array);
                object.addProperty("subject", mSubjectEdt.getText().toString().trim());
                object.addProperty("message", mMessageEdt.getText().toString().trim());
                object.addProperty("messageType", "DRAFT");
                object.addProperty("important", isImportant);
                object.addProperty("urgency", "");
                object.add("toIDs", array);
                // A draft counts as existing only when the intent carried a chain with a non-zero
                // ID, so that its message IDs from loadDraftData can be sent with the update.
                if (mMessageList != null && mMessageList.getChainID() != 0) {
                    object.addProperty("messageID", mMessageId);
                    object.addProperty("messageHistoryID", mMessageHistoryId);
                    object.addProperty("chainID", mMessageList.getChainID());
                    mConnectPresentor.UpdateDraft(ApiRequestCode.REQUEST_UPDATEDRAFT, object, disposable, SessionManagement.getUserData(ComposeEmailActivity.this).getClientID(), SessionManagement.getUserData(ComposeEmailActivity.this).getUserID());

                } else {
                    object.addProperty("chainID", "");
                    mConnectPresentor.saveDraft(ApiRequestCode.REQUEST_SAVEDRAFT, object, disposable, SessionManagement.getUserData(ComposeEmailActivity.this).getClientID(), SessionManagement.getUserData(ComposeEmailActivity.this).getUserID());
                }

            } else {
                SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.no_internet_perform_action));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in saveDraft", e);
        }

    }

    /**
     * Writes the draft to the local draft table. Recipient IDs are parsed to ints from the chip
     * tags, and files are the local paths in localDBAttachment, so attachments that came from a
     * server draft are not included.
     */
    private void saveDraftInOffline() {
        for (int index = 0; index < chip_group.getChildCount(); index++) {
            JsonObject toID = new JsonObject();
            toID.addProperty("userId", Integer.parseInt(chip_group.getChildAt(index).getTag().toString().split("\\$")[1]));
            localToIDsData.add(toID);
        }
        SmailDraftBean bean = new SmailDraftBean();
        bean.setUserId(SessionManagement.getUserData(ComposeEmailActivity.this).getUserID());
        bean.setClientId(SessionManagement.getUserData(ComposeEmailActivity.this).getClientID());
        bean.setFirstName(SessionManagement.getUserData(ComposeEmailActivity.this).getFirstName());
        bean.setLastName(SessionManagement.getUserData(ComposeEmailActivity.this).getLastName());
        bean.setToIDs(localToIDsData.toString());
        bean.setSubject(mSubjectEdt.getText().toString().trim());
        bean.setMessage(mMessageEdt.getText().toString().trim());
        bean.setEmail(SessionManagement.getUserData(ComposeEmailActivity.this).getUserName());

        bean.setFiles(localDBAttachment != null ? localDBAttachment.toString() : "");
        // The record is stored with upload status 0 and chain 0, stamped with the current time.
        bean.setUploadStatus(0);
        bean.setChaiID(0);
        bean.setModifiedAt(System.currentTimeMillis());
        Constants.saveIntoSmailDraftTable(ComposeEmailActivity.this, bean);
    }

    /**
     * The system back key follows the same rule as the toolbar back image.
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
            ELog.e(TAG, "Exception in onBackPressed", e);
        }
    }

    private void dialogForSavingDraft() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_draft_confirmation, null);

        builder.setView(view);

        final AlertDialog myAlertDialog = builder.create();
        // A transparent window background lets the shape of the custom dialog layout show.
        myAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        TextView yesView = view.findViewById(R.id.tvYes);
        TextView noView = view.findViewById(R.id.tvNo);
        yesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAlertDialog.dismiss();
                if (SessionManagement.checkConnection(ComposeEmailActivity.this)) {
                    // When online, attachments are uploaded first with mIsDraft set, so the upload
                    // reply calls saveDraft; with no attachments the draft is saved straight away.
                    if (mFileList.size() > 0) {
                        mIsDraft = true;
                        requestUploadAttachment();
                    } else {
                        saveDraft();
                    }
                } else {
                    // Offline, the draft is kept in the local table; ConnectivityChangeReceiver
                    // sends it once the connection is back. The screen then closes.
                    saveDraftInOffline();
                    finish();
                }
            }
        });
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
     * Every reply first dismisses the shared progress dialog. A non-success status or a cast error
     * is logged or shown as a toast and leaves the user on the form.
     */
    @Override
    public void showResult(Object mObject, int requestCode) {
        SessionManagement.dismissProgressDialog();
        switch (requestCode) {
            case ApiRequestCode.UPLOAD_FILES:
                try {
                    dismissUploadProgressDialog();
                    UploadFileResponse fileResponse = (UploadFileResponse) mObject;
                    // On success the returned file IDs are appended to the draft IDs already in
                    // jsonArrayupload, and then either the mail is sent or, with mIsDraft set, the
                    // draft is saved. Any other status stops the flow without a message.
                    if (fileResponse != null && fileResponse.getStatus().equals("SUCCESS")) {
                        mUploadFileUrlList.clear();
                        for (int index = 0; index < fileResponse.getPayload().getList().size(); index++) {
                            mUploadFileUrlList.add(Long.valueOf(fileResponse.getPayload().getList().get(index).getFileID()));
                        }
                        for (int index = 0; index < mUploadFileUrlList.size(); index++) {
                            jsonArrayupload.add(mUploadFileUrlList.get(index));
                        }
                        dismissUploadProgressDialog();
                        if (!mIsDraft) {
                            if (validate()) {
                                requestSendMail();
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
                try {
                    SendMailResponse sendMailResponse = (SendMailResponse) mObject;

                    if (sendMailResponse != null && sendMailResponse.getStatus() != null && sendMailResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.S_Mail_sent_successfully));
                        finish();
                    } else {
                        SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.message_not_sent));
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in showResult SENDMAIL", e);
                }
                break;
            case ApiRequestCode.REQUEST_SAVEDRAFT:
                try {
                    SaveDraft saveDraft = (SaveDraft) mObject;

                    if (saveDraft != null && saveDraft.getStatus() != null && saveDraft.getStatus().equalsIgnoreCase("SUCCESS")) {
                        SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.save_draft));
                        finish();
                    } else {
                        SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.message_not_sent));
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in showResult REQUEST_SAVEDRAFT", e);
                }
                break;
            case ApiRequestCode.REQUEST_UPDATEDRAFT:
                try {
                    ModelUpdateDraft modelUpdateDraft = (ModelUpdateDraft) mObject;

                    if (modelUpdateDraft != null && modelUpdateDraft.getStatus() != null && modelUpdateDraft.getStatus().equalsIgnoreCase("SUCCESS")) {
                        SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.save_draft));
                        finish();
                    } else {
                        SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.message_not_sent));
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in showResult REQUEST_UPDATEDRAFT", e);
                }
                break;
            case ApiRequestCode.SEND_SMAIL_FROM_DRAFT:
                try {
                    SendMailResponse modelComposeDraft = (SendMailResponse) mObject;

                    if (modelComposeDraft != null && modelComposeDraft.getStatus() != null && modelComposeDraft.getStatus().equalsIgnoreCase("SUCCESS")) {
                        SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.S_Mail_sent_successfully));
                        finish();
                    } else {
                        SessionManagement.showToast(ComposeEmailActivity.this, getString(R.string.message_not_sent));
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in showResult REQUEST_COMPOSEDRAFT", e);
                }
                break;
            case ApiRequestCode.GET_CONTACT_LIST_SMAIL:
                try {
                    // Builds the two parallel name and ID lists in the same display form as the
                    // chips from the intent, then binds them to the recipient dropdown.
                    messageContactList = (MessageContactList) mObject;
                    if (messageContactList != null && messageContactList.getPayload().getContacts() != null && messageContactList.getPayload().getContacts().size() > 0) {
                        mListToId = new ArrayList<>();
                        mListToUserId = new ArrayList<>();
                        for (int index = 0; index < messageContactList.getPayload().getContacts().size(); index++) {
                            String name = String.format("%s, %s (%s)", Convert.getInitialLatterCaps(messageContactList.getPayload().getContacts().get(index).getLastName()), Convert.getInitialLatterCaps(messageContactList.getPayload().getContacts().get(index).getFirstName()), Constants.UserType.getUserRole(messageContactList.getPayload().getContacts().get(index).getUserTypeID()));
                            mListToId.add(name);
                            mListToUserId.add(messageContactList.getPayload().getContacts().get(index).getUserID());
                        }

                    }
                    adapter = new ValmetraSpinnerAdapter(this, R.layout.simple_spinner_item, mListToId);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    txt_toid.setAdapter(adapter);

                } catch (Exception e) {
                    ELog.e(TAG, "Exception in showResult REQUEST_CONTACT_LIST", e);
                }
                break;

            case ApiRequestCode.REQUEST_DRAFTCHAINDETAIL:
                // The reply object is not read; the draft is rebuilt from local storage through
                // loadDraftData.
                loadDraftData(mMessageList.getChainID());
                break;

            default:
                // Request codes not handled here go to the base activity.
                super.showResult(mObject, requestCode);
                break;

        }
    }

    /**
     * Fills the form from the stored draft chain. Chips and attachments are cleared first, so a
     * second load after the server refresh replaces the first one instead of adding to it.
     */
    private void loadDraftData(int mChainId) {
        try {

            if (chip_group != null) {
                chip_group.removeAllViews();
            }

            if (mAttachmentAdapter != null) {
                mFileList.clear();
                mLlAttachment.setVisibility(View.GONE);
                mAttachmentAdapter.notifyDataSetChanged();
            }

            Gson gson = new Gson();
            ChainDetailV1 chainViewDetails = gson.fromJson(databaseHelper.getTransactionDetails(ComposeEmailActivity.this, ApiRequestCode.REQUEST_DRAFTCHAINDETAIL, mChainId, 0, 0, 0), ChainDetailV1.class);
            if (chainViewDetails != null && chainViewDetails.getPayload() != null) {
                // Collects user IDs already seen, so a user in several messages gets one chip; the
                // signed-in user is recorded but never gets a chip.
                ArrayList<Integer> list = new ArrayList<>();
                for (int index = 0; index < chainViewDetails.getPayload().getChainResponse().getMessage().size(); index++) {

                    if (index == 0) {
                        // Only the first message supplies the message IDs, the body text and the
                        // attachments.
                        mMessageId = chainViewDetails.getPayload().getChainResponse().getMessage().get(index).getMessageID();
                        mMessageHistoryId = chainViewDetails.getPayload().getChainResponse().getMessage().get(index).getMessageHistoryID();
                    }

                    for (int innerIndex = 0; innerIndex < chainViewDetails.getPayload().getChainResponse().getMessage().get(index).getChainUsers().size(); innerIndex++) {
                        if (!list.contains(chainViewDetails.getPayload().getChainResponse().getMessage().get(index).getChainUsers().get(innerIndex).getUserID())) {
                            if (chainViewDetails.getPayload().getChainResponse().getMessage().get(index).getChainUsers().get(innerIndex).getUserID() != SessionManagement.getUserData(ComposeEmailActivity.this).getUserID()) {
                                addChip(chainViewDetails.getPayload().getChainResponse().getMessage().get(index).getChainUsers().get(innerIndex).getFirstName() + " " + chainViewDetails.getPayload().getChainResponse().getMessage().get(index).getChainUsers().get(innerIndex).getLastName(), chainViewDetails.getPayload().getChainResponse().getUserType(), chainViewDetails.getPayload().getChainResponse().getMessage().get(index).getChainUsers().get(innerIndex).getUserID());
                            }
                            list.add(chainViewDetails.getPayload().getChainResponse().getMessage().get(index).getChainUsers().get(innerIndex).getUserID());
                        }
                    }


                }

                // A missing subject is shown as "-".
                mSubjectEdt.setText(chainViewDetails.getPayload().getChainResponse().getSubject() != null ? chainViewDetails.getPayload().getChainResponse().getSubject() : "-");
                if (chainViewDetails.getPayload().getChainResponse().getMessage().size() > 0) {
                    mMessageEdt.setText(chainViewDetails.getPayload().getChainResponse().getMessage().get(0) != null ? chainViewDetails.getPayload().getChainResponse().getMessage().get(0).getMessage() : "-");
                }
                if (chainViewDetails.getPayload().getChainResponse().getMessage().get(0).getAttachments() != null && chainViewDetails.getPayload().getChainResponse().getMessage().get(0).getAttachments().size() > 0) {
                    for (int index = 0; index < chainViewDetails.getPayload().getChainResponse().getMessage().get(0).getAttachments().size(); index++) {
                        // Draft attachments are kept as entries with no File, with uploaded set
                        // and the server ID stored, so requestUploadAttachment sends their IDs
                        // without uploading them again and deleteAttachment leaves
                        // localDBAttachment unchanged.
                        FileModel fileModel = new FileModel();
                        fileModel.setFile(null);
                        fileModel.setUploaded(true);
                        fileModel.setFiletype("image");
                        fileModel.setFilename(chainViewDetails.getPayload().getChainResponse().getMessage().get(0).getAttachments().get(index).getAttachmentName());
                        fileModel.setAttachmentId(chainViewDetails.getPayload().getChainResponse().getMessage().get(0).getAttachments().get(index).getAttachmentID());
                        fileModel.setFileurl(chainViewDetails.getPayload().getChainResponse().getMessage().get(0).getAttachments().get(index).getAttachmentLink());
                        mFileList.add(fileModel);
                    }
                    mAttachmentAdapter = new ComposeMailAttachmentAdapter(ComposeEmailActivity.this, mFileList, deleteItemInterface);
                    mMRecyclerAttachedDocument.setAdapter(mAttachmentAdapter);
                    mAttachmentAdapter.notifyDataSetChanged();
                    if (mFileList != null && mFileList.size() > 0) {
                        mLlAttachment.setVisibility(View.VISIBLE);
                    } else {
                        mLlAttachment.setVisibility(GONE);
                    }
                }
            }

        } catch (
                Exception e)

        {
            ELog.e(TAG, "Exception in loadDraftData", e);
        }
    }

    @Override
    public void onDisplayMessage(String
                                         mMessage, int
                                         requestCode, int errorCode) {
        // Error replies close the progress dialog and pass the code and message to
        // ErrorHandlerCode to be shown.
        SessionManagement.dismissProgressDialog();
        new ErrorHandlerCode(ComposeEmailActivity.this, errorCode, mMessage);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers add nothing; for any successful result the grid refreshes and the
        // attachment row shows when the list is not empty.
        if (resultCode == RESULT_OK) {

            if (requestCode == REQUEST_CAMERA) {
                // mCameraImagePath is inherited and holds the photo path from the camera launch;
                // it is cleared after use so a later result cannot reuse the same photo.
                if (mCameraImagePath != null) {
                    try {
                        FileModel fileModel = new FileModel();
                        File mCompressedFile = new Compressor(this).compressToFile(new File(mCameraImagePath));
                        fileModel.setFile(mCompressedFile);
                        fileModel.setFiletype("image");
                        fileModel.setFilename(mCompressedFile.getName());
                        // The extension is the text after the last dot, for example
                        // "/dir/IMG_1.jpg" gives ".jpg" and then "jpg".
                        fileModel.setFileExtension(mCompressedFile.getAbsolutePath().substring(mCompressedFile.getAbsolutePath().lastIndexOf(".")).replace(".", ""));
                        // The size is compared against 25, the limit named in the toast. The
                        // compressed file is what gets uploaded, while the original path is what
                        // goes into the offline draft.
                        if (getFileSize(mCompressedFile) < 25) {
                            mFileList.add(fileModel);
                            localDBAttachment.add(mCameraImagePath);
                        } else {
                            SessionManagement.showToast(ComposeEmailActivity.this, "File is grater than 25 MB");
                        }
                        mCameraImagePath = null;
                    } catch (IOException e) {
                        ELog.e(TAG, "Exception in onActivityResult REQUEST_CAMERA", e);
                    }
                }


            } else if (requestCode == MULTI_SELECT_GALLERY) {
                if (data != null) {
                    try {
                        // One picked image is resolved to a file path, compressed, and checked
                        // against the same size limit.
                        File file = new File(FilePickUtils.getSmartFilePath(ComposeEmailActivity.this, data.getData()));

                        File mCompressedFile = new Compressor(this).compressToFile(file);

                        FileModel fileModel = new FileModel();
                        fileModel.setFile(mCompressedFile);
                        fileModel.setFiletype("image");
                        fileModel.setFilename(mCompressedFile.getName());
                        fileModel.setFileExtension(mCompressedFile.getAbsolutePath().substring(mCompressedFile.getAbsolutePath().lastIndexOf(".")).replace(".", ""));
                        if (getFileSize(mCompressedFile) < 25) {
                            mFileList.add(fileModel);
                            localDBAttachment.add(FilePickUtils.getSmartFilePath(ComposeEmailActivity.this, data.getData()));
                        } else {
                            SessionManagement.showToast(ComposeEmailActivity.this, "File is grater than 25 MB");
                        }

                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in onActivityResult MULTI_SELECT_GALLERY", e);
                    }
                }
            } else if (requestCode == SELECT_FILE) {
                if (data != null) {
                    try {
                        // Picked documents are used as they are, with no compression, and are
                        // still tagged with the file type "image".
                        String mPath = FilePickUtils.getSmartFilePath(ComposeEmailActivity.this, data.getData());
                        FileModel fileModel = new FileModel();
                        fileModel.setFile(new File(mPath));
                        fileModel.setFiletype("image");
                        fileModel.setFilename(new File(mPath).getName());
                        fileModel.setFileExtension(new File(mPath).getAbsolutePath().substring(new File(mPath).getAbsolutePath().lastIndexOf(".")).replace(".", ""));
                        if (getFileSize(new File(mPath)) < 25) {
                            mFileList.add(fileModel);
                            localDBAttachment.add(mPath);
                        } else {
                            SessionManagement.showToast(ComposeEmailActivity.this, "File is grater than 25 MB");
                        }
                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in onActivityResult SELECT_FILE", e);
                    }
                }
            }

            // mAttachmentAdapter is already set by loadAttachedFileList during initView, so the
            // refresh can run here for any returned result.
            mAttachmentAdapter.notifyDataSetChanged();

            if (mFileList != null && mFileList.size() > 0) {
                mLlAttachment.setVisibility(View.VISIBLE);
            } else {
                mLlAttachment.setVisibility(GONE);
            }
        }
    }

    @Override

    public void onProgressUpdate(int percentage) {
        // Shows the byte progress reported by the upload body in the upload dialog.
        progressDialog.setProgress(percentage);

    }

    @Override
    public void onError() {
        ELog.d(TAG, "onError");
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onProgressTitleUpdate(String title) {
        try {
            // The upload body can report the same title many times, and the set counts each file
            // once. With three files the dialog reads "Uploading 1/3", then "2/3", then "3/3".
            // mFileSize counts the entries of mFileList with a local file, which are the files
            // being uploaded.
            // The set and mUploadCount are reset in requestUploadAttachment before each upload.
            if (set.add(title)) {
                mFileSize = countLocalFiles();
                progressDialog.setMessage("Uploading " + mUploadCount + "/" + mFileSize);
                mUploadCount++;
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onProgressTitleUpdate", e);
        }
    }

    /**
     * Counts the entries of mFileList that hold a local file, for example [draft, local, local]
     * gives 2.
     */
    private int countLocalFiles() {
        int count = 0;
        for (FileModel item : mFileList) {
            if (item.getFile() != null) {
                count++;
            }
        }
        return count;
    }

    /**
     * Codes 10, 20 and 30 open the camera, the gallery or the file picker only when every
     * requested permission was granted; any denial returns without a message, and other codes go
     * to the base activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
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
