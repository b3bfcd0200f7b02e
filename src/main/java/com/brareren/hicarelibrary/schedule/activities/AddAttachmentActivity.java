/*
 * Lets the user attach one file with a description and a type to a patient's record. On start it
 * loads attachment types from the server into a spinner. Tapping the image asks for permissions
 * and then picks a file, which is kept only if its size is under 25. Submit makes two calls in
 * sequence: the file is uploaded as multipart data, and the returned file link is then sent in a
 * JSON body that registers the attachment. Results from both calls arrive in showResult, keyed by
 * request code. One progress dialog stays open across the whole chain and is closed on failure or
 * at the end.
 */
package com.brareren.hicarelibrary.schedule.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.FilePickUtils;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.remote.ProgressRequestBody;
import com.brareren.hicarelibrary.schedule.model.AddDocumentResponse;
import com.brareren.hicarelibrary.schedule.model.AttachmentTypeResponse;
import com.brareren.hicarelibrary.schedule.model.UploadAttachmentFileResponse;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the upload callbacks because this activity is passed as the listener to
 * ProgressRequestBody when the file part is built on submit.
 */
public class AddAttachmentActivity extends BaseActivity implements ProgressRequestBody.UploadCallbacks {

    private final String TAG = AddAttachmentActivity.class.getSimpleName();
    /**
     * Used below API 33: storage permissions are requested together with the camera, and file
     * picking starts only if every one of them is granted.
     */
    private final String permissions[] = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, };

    /**
     * From API 33 on, only the camera permission is requested before picking a file.
     */
    private final String permissionsFrom33[] = {Manifest.permission.CAMERA};
    private LinearLayout mLlToolbar;
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private ImageView mImgMenu2;
    private ImageView mImgMenu1;
    private TextView mToolbarview;
    private Spinner mSpinnerMediatype;
    private EditText mEdtDesc;
    private ImageView mImgAttachment;
    private LinearLayout mLlAttachment;
    private TextView mTvRemove;
    private TextView mTvTitle;
    private TextView mTvFileSize;
    private Button mBtnSubmit, btn_disble;

    /**
     * The patient ID taken from the launching intent. It is sent only as uploadedForUserID; the
     * other user fields come from the session.
     */
    private int userID = 0;
    private ArrayList<String> mAttachmentTypeList;
    /**
     * Starts as an empty string and is sent in that form if no spinner item has been selected.
     */
    private String mSelectedAttachmentType = "";

    /**
     * Null means no attachment is chosen. This field, together with the description text, decides
     * which of the two submit buttons is visible.
     */
    private File mSelectedFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_attachments);
        // A missing "patientId" extra leaves userID at 0, which is then sent as the uploaded-for
        // user.
        userID = getIntent().getIntExtra("patientId", 0);
        initViews();
        // The views must be bound before the attachment-type request is made, because the response
        // fills mSpinnerMediatype.
        getDataFromWebService();
    }

    public void initViews() {
        mLlToolbar = (LinearLayout) findViewById(R.id.llToolbar);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mImgMenu2 = (ImageView) findViewById(R.id.imgMenu2);
        mImgMenu1 = (ImageView) findViewById(R.id.imgMenu1);
        mToolbarview = (TextView) findViewById(R.id.toolbarview);
        mSpinnerMediatype = (Spinner) findViewById(R.id.spinner_mediatype);
        mEdtDesc = (EditText) findViewById(R.id.edt_desc);
        mImgAttachment = (ImageView) findViewById(R.id.img_attachment);
        mLlAttachment = (LinearLayout) findViewById(R.id.ll_attachment);
        mTvRemove = (TextView) findViewById(R.id.tvRemove);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvFileSize = (TextView) findViewById(R.id.tvFileSize);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        btn_disble = findViewById(R.id.btn_disble);

        mImgAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // Request code 30 is the value onRequestPermissionsResult checks before it
                    // continues to file picking.
                    requestPermissions(permissionsFrom33, 30);
                } else {
                    requestPermissions(permissions, 30);
                }

            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()) {
                    // This dialog is not closed after the upload; it stays open until the
                    // add-attachment response arrives or a failure handler dismisses it.
                    SessionManagement.showProgressDialog(AddAttachmentActivity.this);
                    ProgressRequestBody fileBody = new ProgressRequestBody(mSelectedFile, AddAttachmentActivity.this, mSelectedFile.getName());
                    // The server receives the file under the form field "file", with the file's
                    // own name as the filename. fileBody sends progress to this activity's
                    // callbacks.
                    MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", mSelectedFile.getName(), fileBody);
                    mConnectPresentor.uploadAttachment(ApiRequestCode.UPLOAD_ATTACHMENT, filePart, disposable);
                }
            }

            // The description is checked before the file, so a form with neither shows only the
            // description message.
            private boolean checkValidation() {
                if (TextUtils.isEmpty(mEdtDesc.getText())) {
                    SessionManagement.showToast(AddAttachmentActivity.this, getString(R.string.enter_attachement_desc));
                    return false;
                } else if (mSelectedFile == null) {
                    SessionManagement.showToast(AddAttachmentActivity.this, getString(R.string.please_select_attachment));
                    return false;
                }
                return true;
            }
        });

        btn_disble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The grey button stands in for submit while the form is incomplete, and only
                // shows a required-field message.
                SessionManagement.showToast(AddAttachmentActivity.this, getString(R.string.required_field_msg));
            }
        });

        mSpinnerMediatype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes mAttachmentTypeList directly because the spinner adapter is built
                // from that same list in showResult.
                mSelectedAttachmentType = mAttachmentTypeList.get(pos);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAttachmentActivity.super.onBackPressed();
            }
        });

        mEdtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // This is the same rule used after a file is picked: submit is shown only when the
                // description is non-empty and a file is selected. Both places must stay in step.
                if (charSequence.length() > 0 && mSelectedFile != null) {
                    mBtnSubmit.setVisibility(View.VISIBLE);
                    btn_disble.setVisibility(View.GONE);
                } else {
                    mBtnSubmit.setVisibility(View.GONE);
                    btn_disble.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // The toolbar title is set on every start, so it is also reapplied when the activity
        // returns from the file picker.
        mTvToolbarTitle.setText(getString(R.string.add_attachment));
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // The dialog is dismissed and the keyboard hidden whenever the activity leaves the
            // screen; any exception is printed and ignored.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            // The toolbar banner is shown only while the network is reported as down.
            if (activityFragmentMessage.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
            } else {
                mToolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showResult(Object object, int API_CALL_ID) {
        if (API_CALL_ID == ApiRequestCode.GET_ATTACHMENT_TYPE) {
            SessionManagement.dismissProgressDialog();
            // The list is rebuilt on each response, so a repeated call replaces the old types and
            // does not add to them.
            mAttachmentTypeList = new ArrayList<>();
            AttachmentTypeResponse attachmentTypeResponse = (AttachmentTypeResponse) object;
            // The status check ignores case, so "success" also counts. On a failed or empty
            // response, the spinner is still given an empty list.
            if (attachmentTypeResponse != null && attachmentTypeResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (attachmentTypeResponse.getPayload() != null && attachmentTypeResponse.getPayload().getAttachmentType() != null) {
                    for (int a = 0; a < attachmentTypeResponse.getPayload().getAttachmentType().size(); a++) {
                        // Only each attachment type's group element string is kept; it is both the
                        // spinner label and the value sent as attachmentType.
                        mAttachmentTypeList.add(attachmentTypeResponse.getPayload().getAttachmentType().get(a).getGroupElement());
                    }
                }
            }
            ValmetraSpinnerAdapter dataAdapter = new ValmetraSpinnerAdapter(this, R.layout.simple_spinner_item, mAttachmentTypeList);
            dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            mSpinnerMediatype.setAdapter(dataAdapter);
            SessionManagement.dismissProgressDialog();
        } else if (API_CALL_ID == ApiRequestCode.UPLOAD_ATTACHMENT) {
            UploadAttachmentFileResponse response = (UploadAttachmentFileResponse) object;
            if (response != null && response.getPayload() != null && response.getPayload().getS3FileLink() != null) {
                JsonObject jsonObject = new JsonObject();
                // The body mixes session data and screen data. The user and client IDs come from
                // the logged-in session for the uploader, and the chosen type and description come
                // from this screen.
                jsonObject.addProperty("userID", SessionManagement.getUserData(AddAttachmentActivity.this).getUserID());
                jsonObject.addProperty("clientID", SessionManagement.getUserData(AddAttachmentActivity.this).getClientID());
                jsonObject.addProperty("attachmentType", mSelectedAttachmentType);
                jsonObject.addProperty("calenderEventID", "");
                jsonObject.addProperty("uploadedByUserID", SessionManagement.getUserData(AddAttachmentActivity.this).getUserID());
                jsonObject.addProperty("uploadedByClientID", SessionManagement.getUserData(AddAttachmentActivity.this).getClientID());
                // This is the only place where the patient ID from the intent is used.
                jsonObject.addProperty("uploadedForUserID", userID);
                jsonObject.addProperty("uploadedForClientID", SessionManagement.getUserData(AddAttachmentActivity.this).getClientID());
                jsonObject.addProperty("createdByUserName", SessionManagement.getUserData(AddAttachmentActivity.this).getUserName());

                // The files array always holds exactly one entry, pairing the uploaded file's link
                // with the description text.
                JsonArray jsonArray = new JsonArray();
                JsonObject jsonObject1 = new JsonObject();
                jsonObject1.addProperty("fileURL", response.getPayload().getS3FileLink());
                jsonObject1.addProperty("comment", mEdtDesc.getText().toString());
                jsonArray.add(jsonObject1);
                jsonObject.add("files", jsonArray);
                // This second call is started from inside the upload response, so registering the
                // attachment always follows a successful upload.
                mConnectPresentor.addAttachement(ApiRequestCode.ADD_ATTACHMENT, jsonObject, disposable, SessionManagement.getUserData(AddAttachmentActivity.this).getClientID(), SessionManagement.getUserData(AddAttachmentActivity.this).getUserID());
            } else {
                // If the upload returns no file link, the chain stops here and only the dialog is
                // closed; no message is shown.
                SessionManagement.dismissProgressDialog();
            }
        } else if (API_CALL_ID == ApiRequestCode.ADD_ATTACHMENT) {
            SessionManagement.dismissProgressDialog();
            AddDocumentResponse response = (AddDocumentResponse) object;
            // Only a success status shows the confirmation and closes the screen; any other status
            // closes the dialog but leaves the form open.
            if (response.getStatus() != null && response.getStatus().equalsIgnoreCase("SUCCESS")) {
                SessionManagement.showToast(AddAttachmentActivity.this, getString(R.string.attachment_added));
                AddAttachmentActivity.this.finish();
            }
        } else {
            // Request codes not handled here are passed on to the base activity.
            super.showResult(object, API_CALL_ID);
        }
    }

    @Override
    public void onDisplayMessage(String message, int API_CALL_ID, int errorCode) {
        // A server message from any call is shown as a toast, and the shared dialog is closed so
        // that a failed upload does not leave it spinning.
        SessionManagement.showToast(AddAttachmentActivity.this, message);
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void showArrayResult(List list, int API_CALL_ID) {
        // No call from this screen expects a list result; the dialog is only closed.
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {
        try {
            SessionManagement.showProgressDialog(this);
            // The attachment-type request uses the session's client and user IDs, not the patient
            // ID.
            schedulePresenter.getAttachmentType(ApiRequestCode.GET_ATTACHMENT_TYPE, disposable, SessionManagement.getUserData(AddAttachmentActivity.this).getClientID(), SessionManagement.getUserData(AddAttachmentActivity.this).getUserID());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoInternet(String message, int API_CALL_ID, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // The toast always shows the fixed no-connection text and ignores the message passed in.
        SessionManagement.showToast(AddAttachmentActivity.this, getString(R.string.no_internet_connection_message));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker gives a result other than RESULT_OK and changes nothing, so any
        // earlier selection is kept.
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == SELECT_FILE) {
                    if (data != null) {
                        Uri FilePathUri = data.getData();
                        // The returned content Uri is turned into a file path so that it can be
                        // wrapped in a File for upload.
                        String OriginalFilePath = FilePickUtils.getSmartFilePath(this, FilePathUri);
                        mSelectedFile = new File(OriginalFilePath);
                        double mfileSize = getFileSize(mSelectedFile);
                        // The limit is strict: a size value of 24.9 is accepted, while 25 or more
                        // is rejected. The toast treats this as a 25 MB limit.
                        if (mfileSize < 25) {
                            mLlAttachment.setVisibility(View.VISIBLE);
                            mTvTitle.setText(mSelectedFile.getName());
                            mTvFileSize.setText(getStringSizeLengthFile(mSelectedFile));
                            // Tapping the attachment row clears the selection and always falls
                            // back to the disabled button, whatever the description holds.
                            mLlAttachment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mLlAttachment.setVisibility(View.GONE);
                                    mSelectedFile = null;
                                    mBtnSubmit.setVisibility(View.GONE);
                                    btn_disble.setVisibility(View.VISIBLE);
                                }
                            });

                            if (!TextUtils.isEmpty(mEdtDesc.getText()) && mSelectedFile != null) {
                                mBtnSubmit.setVisibility(View.VISIBLE);
                                btn_disble.setVisibility(View.GONE);
                            } else {
                                mBtnSubmit.setVisibility(View.GONE);
                                btn_disble.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A file that is too large is discarded at once, so mSelectedFile
                            // never holds a file over the limit.
                            SessionManagement.showToast(AddAttachmentActivity.this, "File is grater than 25 MB");
                            mSelectedFile = null;
                            mLlAttachment.setVisibility(View.GONE);
                            mBtnSubmit.setVisibility(View.GONE);
                            btn_disble.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure while resolving or measuring the picked file is logged, and the
                // picker result is dropped.
                ELog.e(TAG, "Exception in onActivityResult SELECT_FILE", e);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 30) {
            // A single denied permission stops here without a message. If grantResults is empty,
            // which Android sends when the request is interrupted, the loop does not run and
            // picking goes ahead.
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

    @Override
    public void onProgressUpdate(int percentage) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onProgressTitleUpdate(String string) {

    }
}
