/*
 * Lets the signed-in user upload one media item (image, document, video or audio) either as a
 * picked file or as an external link, with a name, description, tag and an access level. initViews
 * fills the access spinner from the user's role, and the listeners attached in clickListeners keep
 * four state fields current: selectedMediaType, mMediaAccess, misExternalLink and mSelectedFile.
 * Picking a file goes through selectAttachment and comes back in onActivityResult. The submit
 * button validates those fields, builds multipart parts and calls mPresenter.addMedia. The reply
 * arrives in showResult, which on success posts a bus event and closes the screen.
 */
package com.valmetra.chronic.dashboard.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.common.FilePickUtils;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.dashboard.model.AddMediaResponse;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Receives network replies through the IResultView callbacks; showResult is where the ADD_MEDIA
 * upload finishes.
 */
public class AddMediaActivity extends BaseActivity implements IResultView{


    private static final String TAG = "AddMediaActivity";
    private Button btn_submit;
    private LinearLayout mLlToolbar,mLlAttachment;
    private ImageView mImgBack, mImgMenu1, mImgMenu2,mImgAttachment;
    private TextView mTvToolbarTitle,mTvTitle, mTvFileSize, mTvRemove;
    private RadioGroup mRadioMediaType,mRadioFileLink;
    private RadioButton mRadioImage, mRadioDocument, mRadioVideo, mRadioAudio,mRadioFile,mRadioLink;
    private EditText mEdtName, mEdtDesc, mEdtTag,mEdtLink;
    private Spinner mSpinnerAccess;
    /**
     * Sent as the consent-form flag on every upload; no code in this class changes it from "NO".
     */
    String misConsentForm = "NO";
    /**
     * "YES" when the link option is checked and "NO" when the file option is checked;
     * checkValidation uses it to decide whether a link or a file is required.
     */
    String misExternalLink = "NO";
    /**
     * Access value sent to the server, rewritten by the spinner listener from the selected
     * position and the user's role.
     */
    String mMediaAccess = "PRIVATE";
    String mediatype = "Image";



    /**
     * Media type code: 1 image, 2 document, 3 video, 4 audio. It drives the picker in
     * selectAttachment, the messages in getMediaEmptyMessage and the text in getMediaType.
     */
    private int selectedMediaType = 1;
    /**
     * File chosen in onActivityResult; null when nothing is picked, when the link option is chosen
     * or when the attachment row is tapped.
     */
    private File mSelectedFile = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.activity_add_media);
        initViews();
    }

    public void initViews(){
        mLlToolbar = findViewById(R.id.llToolbar);
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mImgMenu2 = findViewById(R.id.imgMenu2);
        mImgMenu1 = findViewById(R.id.imgMenu1);

        mRadioMediaType = findViewById(R.id.radio_media_type);
        mRadioImage = findViewById(R.id.radio_image);
        mRadioDocument = findViewById(R.id.radio_document);
        mRadioVideo = findViewById(R.id.radio_video);
        mRadioAudio = findViewById(R.id.radio_audio);
        mEdtName = findViewById(R.id.edt_name);
        mEdtDesc = findViewById(R.id.edt_desc);
        mEdtTag = findViewById(R.id.edt_tag);
        mEdtLink = findViewById(R.id.edt_link);

        mSpinnerAccess = findViewById(R.id.spinner_access);

        String[] accsess= null;

        // The role picks which string array the spinner shows. Any role not listed, super
        // administrator included, falls to the last branch, so the spinner listener's position
        // mapping must follow the order of these arrays.
        if(SessionManagement.getUserData(AddMediaActivity.this).getRoleID()==Constants.UserType.ROLE_NURSE
                || SessionManagement.getUserData(AddMediaActivity.this).getRoleID()==Constants.UserType.ROLE_DOCTOR
                || SessionManagement.getUserData(AddMediaActivity.this).getRoleID()==Constants.UserType.ROLE_CARE_MANAGER
                || SessionManagement.getUserData(AddMediaActivity.this).getRoleID()==Constants.UserType.ROLE_CARETAKER){
            accsess = getResources().getStringArray(R.array.access_nurse);
        } else if(SessionManagement.getUserData(AddMediaActivity.this).getRoleID()==Constants.UserType.ROLE_PATIENT){
            accsess = getResources().getStringArray(R.array.access_patient);
        } else if(SessionManagement.getUserData(AddMediaActivity.this).getRoleID()==Constants.UserType.ROLE_CLIENTADMINISTRATOR){
            accsess = getResources().getStringArray(R.array.access_client_adim);
        } else {
            accsess = getResources().getStringArray(R.array.access_super_adim);
        }

        ValmetraSpinnerAdapter dataAdapter = new ValmetraSpinnerAdapter(this, R.layout.simple_spinner_item,Arrays.asList(accsess));
        dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        mSpinnerAccess.setAdapter(dataAdapter);
        mRadioFileLink = findViewById(R.id.radio_file_link);
        mRadioFile = findViewById(R.id.radio_file);
        mRadioLink = findViewById(R.id.radio_link);
        mImgAttachment = findViewById(R.id.img_attachment);
        mLlAttachment = findViewById(R.id.ll_attachment);
        mTvRemove = findViewById(R.id.tvRemove);
        mTvTitle = findViewById(R.id.tvTitle);
        mTvFileSize = findViewById(R.id.tvFileSize);
        btn_submit = findViewById(R.id.btn_submit);

        mTvToolbarTitle.setText(getString(R.string.add_media));
        // These clicks run before clickListeners attaches the group listeners, so setLebel and
        // setVisibility are not called for them. That is why the image hints are set directly just
        // below.
        mRadioImage.performClick();
        mRadioFile.performClick();
        mEdtName.setHint(R.string.img_name);
        mEdtDesc.setHint(R.string.img_desc);
        mEdtTag.setHint(R.string.img_Tag);

        clickListeners();
    }

    private void clickListeners(){

        mSpinnerAccess.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                // Positions map to access strings by role and must match the order of the arrays
                // chosen in initViews. For example, a client administrator at position 2 gets
                // "PROVIDER". For patients only position 0 assigns a value, and a role not listed
                // here leaves mMediaAccess as it was.
                if(SessionManagement.getUserData(AddMediaActivity.this).getRoleID()==Constants.UserType.ROLE_NURSE
                        || SessionManagement.getUserData(AddMediaActivity.this).getRoleID()==Constants.UserType.ROLE_DOCTOR
                        || SessionManagement.getUserData(AddMediaActivity.this).getRoleID()==Constants.UserType.ROLE_CARE_MANAGER
                        || SessionManagement.getUserData(AddMediaActivity.this).getRoleID()==Constants.UserType.ROLE_CARETAKER){
                    if(position==0){
                        mMediaAccess = "PRIVATE";
                    } else if(position==1){
                        mMediaAccess = "PROVIDER";
                    } else {
                        mMediaAccess = "PATIENT";
                    }
                } else if(SessionManagement.getUserData(AddMediaActivity.this).getRoleID()==Constants.UserType.ROLE_PATIENT){
                    if(position==0){
                        mMediaAccess = "PRIVATE";
                    }
                } else if(SessionManagement.getUserData(AddMediaActivity.this).getRoleID()==Constants.UserType.ROLE_CLIENTADMINISTRATOR){
                    if(position==0){
                        mMediaAccess = "PRIVATE";
                    } else if(position==1){
                        mMediaAccess = "CLIENT";
                    } else  if(position==2){
                        mMediaAccess = "PROVIDER";
                    } else {
                        mMediaAccess = "PATIENT";
                    }
                } else if(SessionManagement.getUserData(AddMediaActivity.this).getRoleID()==Constants.UserType.ROLE_SUPERADMINISTRATOR){
                    if(position==0){
                        mMediaAccess = "PRIVATE";
                    } else if(position==1){
                        mMediaAccess = "CLIENT";
                    } else {
                        mMediaAccess = "PUBLIC";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the superclass back handling directly, so the screen closes without any
                // validation or save.
                AddMediaActivity.super.onBackPressed();
            }
        });

        mRadioMediaType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                final int checked = radioGroup.getCheckedRadioButtonId();
                setLebel(checked);
            }

            // Besides updating the hints, it sets selectedMediaType, which later decides the
            // picker, the validation messages and the type text sent to the server. An unknown id
            // falls back to image.
            private void setLebel(int checked) {
                switch (checked) {
                    case R.id.radio_image:
                        selectedMediaType = 1;
                        mEdtName.setHint(R.string.img_name);
                        mEdtDesc.setHint(R.string.img_desc);
                        mEdtTag.setHint(R.string.img_Tag);

                        break;
                    case R.id.radio_document:
                        selectedMediaType = 2;
                        mEdtName.setHint(R.string.doc_name);
                        mEdtDesc.setHint(R.string.doc_desc);
                        mEdtTag.setHint(R.string.doc_tag);

                        break;
                    case R.id.radio_video:
                        selectedMediaType = 3;
                        mEdtName.setHint(R.string.vid_name);
                        mEdtDesc.setHint(R.string.vid_desc);
                        mEdtTag.setHint(R.string.vid_tag);

                        break;
                    case R.id.radio_audio:
                        selectedMediaType = 4;
                        mEdtName.setHint(R.string.aud_name);
                        mEdtDesc.setHint(R.string.aud_desc);
                        mEdtTag.setHint(R.string.aud_tag);
                        break;
                    default:
                        selectedMediaType = 1;
                        mEdtName.setHint(R.string.img_name);
                        mEdtDesc.setHint(R.string.img_desc);
                        mEdtTag.setHint(R.string.img_Tag);
                }
            }
        });

        mRadioFileLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radio, int i) {
                final int checked = radio.getCheckedRadioButtonId();
                setVisibility(checked);
            }

            // Choosing a link hides the attachment row and drops any picked file, so a link upload
            // never carries a file part. Choosing a file only hides the link field: its text stays
            // and is still sent.
            private void setVisibility(int checked) {
                switch (checked) {
                    case R.id.radio_file:
                        mEdtLink.setVisibility(View.GONE);
                        misExternalLink = "NO";
                        break;
                    case R.id.radio_link:
                        mEdtLink.setVisibility(View.VISIBLE);
                        mLlAttachment.setVisibility(View.GONE);
                        mSelectedFile=null;
                         misExternalLink = "YES";
                        break;
                    default:
                        mEdtName.setHint(R.string.img_name);
                        mEdtDesc.setHint(R.string.img_desc);
                        mEdtTag.setHint(R.string.img_Tag);
                }
            }
        });

        mImgAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAttachment();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The connection is checked before validation, so an offline user gets the
                // connection toast even when fields are empty.
                if(SessionManagement.checkConnection(AddMediaActivity.this)){
                    if(checkValidation()){

                        // The progress dialog opened here is dismissed in showResult.
                        SessionManagement.showProgressDialog(AddMediaActivity.this);
                        MultipartBody.Part filePart = null;
                        // The file part is added only when a file is selected, so in link mode
                        // filePart stays null and goes to addMedia as null.
                        if(mSelectedFile != null) {
                            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), mSelectedFile);
                            filePart = MultipartBody.Part.createFormData("file", mSelectedFile.getName(), requestFile);
                        }

                        // An empty field is sent as an empty text part rather than being left out,
                        // so the request always has the same set of fields.
                        RequestBody name = RequestBody.create(MediaType.parse("text/plain"),!TextUtils.isEmpty(mEdtName.getText()) ? mEdtName.getText().toString() : "");
                        RequestBody desc = RequestBody.create(MediaType.parse("text/plain"),!TextUtils.isEmpty(mEdtDesc.getText()) ? mEdtDesc.getText().toString() : "");
                        RequestBody tag = RequestBody.create(MediaType.parse("text/plain"),!TextUtils.isEmpty(mEdtTag.getText()) ? mEdtTag.getText().toString() : "");
                        RequestBody link = RequestBody.create(MediaType.parse("text/plain"),!TextUtils.isEmpty(mEdtLink.getText()) ? mEdtLink.getText().toString() : "");
                        RequestBody access = RequestBody.create(MediaType.parse("text/plain"),mMediaAccess);
                        RequestBody mType = RequestBody.create(MediaType.parse("text/plain"),getMediaType());
                        RequestBody mUserName = RequestBody.create(MediaType.parse("text/plain"),SessionManagement.getUserData(AddMediaActivity.this).getUserName());
                        RequestBody mconcentForm = RequestBody.create(MediaType.parse("text/plain"),misConsentForm);
                        RequestBody mExtenalMedia = RequestBody.create(MediaType.parse("text/plain"),misExternalLink);
                        // ADD_MEDIA tags the request; showResult uses the same code to recognise
                        // the reply.
                        mPresenter.addMedia(Constants.ApiRequestCode.ADD_MEDIA,disposable, SessionManagement.getUserData(AddMediaActivity.this).getClientID(), SessionManagement.getUserData(AddMediaActivity.this).getUserID(), filePart,name,desc,tag,link,access,mType,mUserName,mconcentForm,mExtenalMedia);
                    }
                } else {
                    SessionManagement.showToast(AddMediaActivity.this, "No internet connection");
                }
            }
        });
    }

    /**
     * Opens the picker matching the chosen type; any code outside 1 to 4 opens nothing.
     */
    private void selectAttachment() {
        switch (selectedMediaType) {
            case 1:
                getImageFromGallery();
                break;
            case 2:
                getDocument();
                break;
            case 3:
                getVideo();
                break;
            case 4:
                getAudio();
                break;
        }
    }

    /**
     * Checks run in order: name, then tag, then either the link (link mode) or the file (file
     * mode), and the first failure shows its toast. For example, with a name filled in and an
     * empty tag the method returns false with the tag message. In link mode no file is needed.
     */
    private boolean checkValidation(){
        String nameMsg = getMediaEmptyMessage("name");
        String tagMsg = getMediaEmptyMessage("tag");

        if (TextUtils.isEmpty(mEdtName.getText())) {
            SessionManagement.showToast(AddMediaActivity.this, nameMsg);
            return false;
        } else if (TextUtils.isEmpty(mEdtTag.getText())) {
            SessionManagement.showToast(AddMediaActivity.this,tagMsg);
            return false;
        } else if (misExternalLink.equals("YES")) {
            String msg = getMediaEmptyMessage("link");
            if (TextUtils.isEmpty(mEdtLink.getText())) {
                SessionManagement.showToast(AddMediaActivity.this,msg);
                return false;
            }
        }else if (mSelectedFile== null) {
            SessionManagement.showToast(AddMediaActivity.this,getMediaEmptyMessage("file"));
            return false;
        }
        return true;
    }

    /**
     * Picks a message by media type and key; types outside 1 to 4 use the image wording. An
     * unknown key returns an empty string.
     */
    private String getMediaEmptyMessage(String key) {
        if (selectedMediaType == 1) {
            switch (key) {
                case "name":
                    return getString(R.string.please_enter_media_image_name);
                case "tag":
                    return getString(R.string.please_enter_media_image_tag);
                case "file":
                    return getString(R.string.please_select_media_image_file);
                case "link":
                    return getString(R.string.please_enter_media_image_link);
            }
        } else if (selectedMediaType == 2) {
            switch (key) {
                case "name":
                    return getString(R.string.please_enter_media_document_name);
                case "tag":
                    return getString(R.string.please_enter_media_document_tag);
                case "file":
                    return getString(R.string.please_select_media_document_file);
                case "link":
                    return getString(R.string.please_enter_media_document_link);
            }
        } else if (selectedMediaType == 3) {
            switch (key) {
                case "name":
                    return getString(R.string.please_enter_media_video_name);
                case "tag":
                    return getString(R.string.please_enter_media_video_tag);
                case "file":
                    return getString(R.string.please_select_media_video_file);
                case "link":
                    return getString(R.string.please_enter_media_video_link);
            }
        } else if (selectedMediaType == 4) {
            switch (key) {
                case "name":
                    return getString(R.string.please_enter_media_audio_name);
                case "tag":
                    return getString(R.string.please_enter_media_audio_tag);
                case "file":
                    return getString(R.string.please_select_media_audio_file);
                case "link":
                    return getString(R.string.please_enter_media_audio_link);
            }
        } else {
            switch (key) {
                case "name":
                    return getString(R.string.please_enter_media_image_name);
                case "tag":
                    return getString(R.string.please_enter_media_image_tag);
                case "file":
                    return getString(R.string.please_select_media_image_file);
                case "link":
                    return getString(R.string.please_enter_media_image_link);
            }
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The result is used only when it succeeded, matches SELECT_FILE and carries data; any
            // other result leaves the current selection as it is.
            if (requestCode == SELECT_FILE && data != null) {
                try {
                    // The returned Uri is turned into a file path so that its size can be read and
                    // the file can be sent as a multipart body.
                    String sampleFile = FilePickUtils.getSmartFilePath(AddMediaActivity.this, data.getData());
                    File pickedFile = new File(sampleFile);
                    // only files under 25 MB are accepted
                    if (getFileSize(pickedFile) < 25) {
                        mSelectedFile = pickedFile;
                        mLlAttachment.setVisibility(View.VISIBLE);
                        mTvTitle.setText(mSelectedFile.getName());
                        mTvFileSize.setText(getStringSizeLengthFile(mSelectedFile));
                        // Once the row is shown, tapping it removes the selection again: the row
                        // is hidden and mSelectedFile is cleared.
                        mLlAttachment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLlAttachment.setVisibility(View.GONE);
                                mSelectedFile = null;
                            }
                        });
                    } else {
                        // A file that is too large is refused and the earlier selection, if any,
                        // is kept.
                        SessionManagement.showToast(AddMediaActivity.this, "File is grater than 25 MB");
                    }
                } catch (Exception e) {
                    // A failure while resolving the path is only logged, so the screen shows no
                    // change and mSelectedFile keeps its old value.
                    ELog.e(TAG, "Exception in onActivityResult SELECT_FILE", e);
                }
            }
        }
    }


    /**
     * Formats the byte length with two decimals in the largest unit below the next step of 1024.
     * For example, 1536 bytes gives "1.50" KB and 5,242,880 bytes gives "5.00" MB. Sizes of 1024
     * GB or more return an empty string.
     */
    private String getStringSizeLengthFile(File file) {
        long size = file.length();

        DecimalFormat df = new DecimalFormat("0.00");

        float sizeKb = 1024.0f;
        float sizeMb = sizeKb * sizeKb;
        float sizeGb = sizeMb * sizeKb;


        // The long size is divided by a float, so the fraction is kept rather than truncated.
        if (size < sizeMb)
            return df.format(size / sizeKb) + " " + getString(R.string.unit_kb);

        else if (size < sizeGb)
            return df.format(size / sizeMb) + " " + getString(R.string.unit_mb);

        else if (size < sizeGb * sizeKb)
            return df.format(size / sizeGb) + " " + getString(R.string.unit_gb);

        return "";
    }


    @Override
    public void showResult(Object obj, int urlCode) {
        // The dialog is dismissed before the request code is checked, so it closes for every reply
        // that arrives here.
        SessionManagement.dismissProgressDialog();
        if (urlCode == Constants.ApiRequestCode.ADD_MEDIA) {
            try {
                AddMediaResponse mAddMediaResponse = (AddMediaResponse) obj;
                if (mAddMediaResponse != null) {
                    if (mAddMediaResponse.getPayload() != null) {
                        // Only a non-null payload with status "SUCCESS" (case ignored) counts as
                        // uploaded. Any other reply leaves the screen open with no message.
                        if(mAddMediaResponse.getStatus().equalsIgnoreCase("SUCCESS")){
                            SessionManagement.showToast(this, getString(R.string.media_upload_success));
                            Events.UpdatetMyMedia mUpdatetMyMedia = new Events.UpdatetMyMedia(true);
                            // The UpdatetMyMedia event goes to other bus subscribers before finish
                            // closes this screen.
                            GlobalBus.getBus().post(mUpdatetMyMedia);
                            finish();
                        }
                    }
                }
            } catch (Exception e) {
                // A cast failure or a null status lands here and shows a toast with an empty
                // message.
                SessionManagement.showToast(this, "");
            }
        } else {
            // Replies to other request codes go to the base class handling.
            super.showResult(obj, urlCode);
        }
    }

    @Override
    public void showArrayResult(List mList, int urlCode) {

    }

    @Override
    public void onNoInternet(String strMessage, int urlCode, int responseCode) {

    }

    @Override
    public void onDisplayMessage(String strMessage, int urlCode, int responseCode) {
        // Shows the server or network message as given; any failure while showing it is printed
        // and ignored.
        try {
            SessionManagement.showToast(this,strMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the type code to the text sent to the server, with image as the fallback for unknown
     * codes. It also stores the result in mediatype.
     */
    private String getMediaType() {
        if (selectedMediaType == 1) {
            mediatype = "Image";
        } else if (selectedMediaType == 2) {
            mediatype = "Document";
        } else if (selectedMediaType == 3) {
            mediatype = "Video";
        } else if (selectedMediaType == 4) {
            mediatype = "Audio";
        } else {
            mediatype = "Image";
        }
        return mediatype;
    }


}
