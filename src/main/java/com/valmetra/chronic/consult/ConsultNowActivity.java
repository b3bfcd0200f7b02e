/*
 * Runs a screen where a provider picks or types a patient, creates an instant consultation link
 * for them, and then copies, emails or texts that link or joins the video call it leads to.
 * Requests go out through mPresenter with an ApiRequestCode, and every reply comes back to
 * showResult. showResult dispatches on that code and stores what later steps need: the patient
 * list, the patient's details, the provider type id and the created consultation. A consultation
 * can also arrive as an EventBus event in getLink, where it is kept apart from one created here;
 * the send and join actions prefer the created one and fall back to the event's. Edits to the name
 * fields drive addMRNNumber, which matches the typed name against the loaded patients and then
 * either fills or clears the patient fields.
 */
package com.valmetra.chronic.consult;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;
import com.brareren.hicarelibrary.chime.activity.MeetingActivity;
import com.brareren.hicarelibrary.chime.data.JoinMeetingResponse;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.model.UserContactsBean;
import com.brareren.hicarelibrary.schedule.activities.InstantVideoConsultationActivity;
import com.brareren.hicarelibrary.schedule.model.ChimeMeetingDetails;
import com.brareren.hicarelibrary.schedule.model.InstantConsultationData;
import com.brareren.hicarelibrary.schedule.model.InstantConsultationResponse;
import com.brareren.hicarelibrary.schedule.model.Vidyo2MeetingDetails;
import com.brareren.hicarelibrary.schedule.model.ZoomVideoDetails;
import com.brareren.hicarelibrary.zoom.activity.ZoomVideoActivity;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants.ApiRequestCode;
import com.valmetra.chronic.dashboard.model.CreateConsultationResponse;
import com.valmetra.chronic.dashboard.model.EmailLinkRequest;
import com.valmetra.chronic.dashboard.model.GanarateLinkRequest;
import com.valmetra.chronic.dashboard.model.GroupProviderResponse;
import com.valmetra.chronic.dashboard.model.SendLinkByEmailResponse;
import com.valmetra.chronic.dashboard.model.TextLinkRequest;
import com.valmetra.chronic.dashboard.model.UserDetailResponse;
import com.valmetra.chronic.dashboard.model.UserListModel;
import com.valmetra.chronic.dashboard.model.VideoConsultationModel;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.Validate;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements IResultView so the presenter's callbacks (showResult, onNoInternet, onDisplayMessage)
 * arrive here, and View.OnClickListener so that one onClick handles every view registered in
 * clickListener.
 */
public class ConsultNowActivity extends BaseActivity  implements IResultView, View.OnClickListener {

    private EditText mEdtFirstName, mEdtLastName, mEdtMrn, mEtConsultationLink, mEtEmail, mEtPhoneNumber, mEtInstantConsultationLink;
    private TextView mTvViewHistory, mTvGenerateLink, mTvCopyLink, mTvEmailLink, mTvTextLink, mTvJoinConsultationLink, mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private ToggleButton mToggleRequirePayment;
    private LinearLayout mLlError, mLlRetry;
    private ImageView mImgError,mImgBack;
    private AutoCompleteTextView mTxtPatient;
    /**
     * Patients parsed from the stored list; index i here matches index i of mListToId. It stays
     * null until a stored list with status SUCCESS and at least one user has been loaded.
     */
    private ArrayList<UserListModel.PayloadBean.UserListBean> mUserList;
    /**
     * Name parts copied from the two name fields by addMRNNumber on every name change;
     * generateLink and both send methods read these fields rather than the edit texts.
     */
    private String firstName = "", lastName = "";
    /**
     * User id of the patient matched by addMRNNumber, or 0 when the typed name matches none; it is
     * passed as patientId to the video consultation screen.
     */
    private int mSelectedPatientUserId = 0;
    /**
     * Display strings for the patient drop-down, each in the form "LastName, FirstName", which the
     * item click handler in touchEvents splits back apart on the comma.
     */
    private ArrayList<String> mListToId;
    private final String mSelectedPatientEmailID = "";
    /**
     * Patient row matched by addMRNNumber, used for its phone number and phone country; null while
     * no patient matches.
     */
    private UserListModel.PayloadBean.UserListBean mSelectedPatientData;
    /**
     * Made visible when the network is reported lost or unreachable, and hidden again in setData
     * and on reconnect.
     */
    private TextView mToolbarview;
    /**
     * Consultation delivered through getLink; the send and join actions use it only while
     * mCreateConsultationResponse is null.
     */
    private VideoConsultationModel mCreateConsultationResponselocal;
    /**
     * Last user list parsed from stored master data by loadUserList.
     */
    private UserListModel list;
    private CountryCodePicker ccpPhoneNumber;
    /**
     * Details of the matched patient from the GET_USERDETAILS reply. showResult keeps this either
     * null or holding a non-null payload, which lets generateLink call getPayload without a check;
     * addMRNNumber resets it to null when the name stops matching.
     */
    private UserDetailResponse mExstingUserData = null;
    private GroupProviderResponse mGroupProviderResponse = null;
    /**
     * Group list id of the first group whose element is "Medical"; it stays 0 until such a group
     * arrives, and generateLink sends whatever value it holds at that moment.
     */
    private int mProviderTypeID = 0;
    /**
     * Sent as the card payment flag; the toggle writes only "YES" or "NO", and getLink may copy
     * the event's own value here.
     */
    private String isCardPaymentRequired = "NO";
    /**
     * URL from the last CREATE_CONSULTATION reply with status SUCCESS; it can be null if that
     * payload carried no URL.
     */
    private String consultationLinkURL = "";
    /**
     * Set by every CREATE_CONSULTATION reply and cleared by getLink. While it is non-null, the
     * send and join actions use it instead of mCreateConsultationResponselocal.
     */
    private CreateConsultationResponse mCreateConsultationResponse = null;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_now);
        // initViews must run before setData, because setData uses mToolbarview and loadUserList
        // sets the adapter on mTxtPatient, and both views are looked up in initViews.
        initViews();
        setData();
    }

    /**
     * Fills the patient drop-down from stored data right away, then asks the server for a fresh
     * patient list and for the provider groups; getNetworkStatus calls it again when the
     * connection returns.
     */
    private void setData() {
        try {
            mToolbarview.setVisibility(View.GONE);
            loadUserList();
            // One progress dialog covers both requests below, and showResult dismisses it on the
            // first reply of any code, so it can close before the second reply arrives.
            SessionManagement.showProgressDialog(this);
            // The session user id is passed in both the second and third id positions, together
            // with the patient role constant; the reply is handled under GET_USERLIST.
            mPresenter.getUserList(ApiRequestCode.GET_USERLIST, disposable, SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), SessionManagement.getUserData(this).getUserID(), Constants.UserType.ROLE_PATIENT);
            // Its reply sets mProviderTypeID, which generateLink needs.
            mPresenter.getGroupProvider(ApiRequestCode.GET_GROUP_PROVIDER, disposable);
        }catch (Exception e){
            // Any exception here is only printed, with no message shown and no retry.
            e.printStackTrace();
        }
    }

    /**
     * Builds the patient drop-down from the JSON stored under GET_USERLIST. Nothing changes when
     * the stored string is null or empty, when the status is not SUCCESS, or when the list is
     * missing or empty, so an earlier list and adapter stay in place.
     */
    private void loadUserList() {
        String templist = databaseHelper.getMasterData(this, ApiRequestCode.GET_USERLIST);
        if (templist != null && !templist.equals("")) {
            Gson gson = new Gson();
            list = gson.fromJson(templist, UserListModel.class);
            if (list.getPayload() != null && list.getStatus().equalsIgnoreCase("SUCCESS")&& list.getPayload().getUserList() != null && list.getPayload().getUserList().size() > 0) {
                // The cast needs the parsed list to be an ArrayList, which is what Gson builds for
                // a plain List field by default.
                mUserList = (ArrayList<UserListModel.PayloadBean.UserListBean>) list.getPayload().getUserList();
                // Rebuilt from scratch on each load so that its positions line up with mUserList.
                mListToId = new ArrayList<>();
                for (int i = 0; i < mUserList.size(); i++) {
                    // A user with first name X and last name Y yields "Y, X", the format the
                    // drop-down click handler parses.
                    mListToId.add(mUserList.get(i).getLastName() + ", " + mUserList.get(i).getFirstName());
                }
                ValmetraSpinnerAdapter adapter = new ValmetraSpinnerAdapter(ConsultNowActivity.this, R.layout.simple_spinner_item, mListToId);
                adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                // Setting the adapter replaces any earlier one, so the drop-down shows only the
                // most recently loaded list.
                mTxtPatient.setAdapter(adapter);
            }
        }
    }


    /**
     * Looks up every view, sets the toolbar title, wires the listeners, and sets up the phone
     * country picker with no preset country; the views must be found before clickListener and
     * touchEvents attach listeners to them.
     */
    public void initViews() {
        mToolbarview=(TextView)findViewById(R.id.toolbarview);
        mImgBack=(ImageView)findViewById(R.id.imgBack);
        mTvToolbarTitle=(TextView)findViewById(R.id.tvToolbarTitle);
        mTvViewHistory=(TextView)findViewById(R.id.tvViewHistory);
        mTxtPatient=(AutoCompleteTextView)findViewById(R.id.txt_patient);
        mEdtFirstName=(EditText)findViewById(R.id.edt_first_name);
        mEdtLastName=(EditText)findViewById(R.id.edt_last_name);
        mEdtMrn=(EditText)findViewById(R.id.edt_mrn);
        mToggleRequirePayment=(ToggleButton)findViewById(R.id.toggleRequirePayment);
        mTvGenerateLink=(TextView)findViewById(R.id.tvGenerateLink);
        mEtConsultationLink=(EditText)findViewById(R.id.etConsultationLink);
        mTvCopyLink=(TextView)findViewById(R.id.tvCopyLink);
        mEtEmail=(EditText)findViewById(R.id.etEmail);
        mTvEmailLink=(TextView)findViewById(R.id.tvEmailLink);
        mEtPhoneNumber=(EditText)findViewById(R.id.etPhoneNumber);
        mTvTextLink=(TextView)findViewById(R.id.tvTextLink);
        mEtInstantConsultationLink=(EditText)findViewById(R.id.etInstantConsultationLink);
        mTvJoinConsultationLink=(TextView)findViewById(R.id.tvJoinConsultationLink);
        mLlError=(LinearLayout)findViewById(R.id.llError);
        mImgError=(ImageView)findViewById(R.id.imgError);
        mTvErrorMessage=(TextView)findViewById(R.id.tvErrorMessage);
        mTvErrorDetails=(TextView)findViewById(R.id.tvErrorDetails);
        mLlRetry=(LinearLayout)findViewById(R.id.llRetry);
        mTvToolbarTitle.setText(getString(R.string.title_consult_now));
        clickListener();
        // Passing null only configures the picker; getLink later calls loadCountry again with a
        // link so that it preselects that link's country.
        loadCountry(null);
    }
    /**
     * Each view registered here routes to onClick, which switches on the view id.
     */
    private void clickListener(){
        mTvViewHistory.setOnClickListener(this);
        mTvTextLink.setOnClickListener(this);
        mTvEmailLink.setOnClickListener(this);
        mTvCopyLink.setOnClickListener(this);
        mTvGenerateLink.setOnClickListener(this);
        mTvJoinConsultationLink.setOnClickListener(this);
        mImgBack.setOnClickListener(this);
        // Adds the listeners that are not clicks: the payment toggle, the patient field and the
        // two name watchers.
        touchEvents();
    }

    /**
     * Configures the phone country picker: it sets the font, English labels, and hiding the soft
     * keyboard when the picker dialog is dismissed. When a link is given, it selects the country
     * named by the link's abbreviation unless that abbreviation is empty.
     */
    private void loadCountry(Events.ConsultationLink consultationLink) {
        try {
            Infrastructure.getUserCountry(this);
            // The picker is looked up again on each call, so repeated calls just reconfigure the
            // same view.
            ccpPhoneNumber = (CountryCodePicker) findViewById(R.id.ccpPhoneNumber);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "avenir_medium.otf");
            ccpPhoneNumber.setTypeFace(typeface);
            ccpPhoneNumber.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
            ccpPhoneNumber.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
                @Override
                public void onCcpDialogOpen(Dialog dialog) {

                }

                @Override
                public void onCcpDialogDismiss(DialogInterface dialogInterface) {
                    Infrastructure.hideSoftKeyboard(ConsultNowActivity.this);
                }

                @Override
                public void onCcpDialogCancel(DialogInterface dialogInterface) {

                }
            });
            if (consultationLink != null) {
                // A null abbreviation throws here; the catch only prints it, invalidate is
                // skipped, and the picker keeps whatever country it had.
                if (!consultationLink.getLink().getMobileNumberCountryAbbreviation().equals("")) {
                    ccpPhoneNumber.setCountryForNameCode(consultationLink.getLink().getMobileNumberCountryAbbreviation());
                }
            }
            // Redraws the picker after the font and country changes.
            ccpPhoneNumber.invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Performs the same picker setup as loadCountry, but takes the country from a patient row, and
     * skips a null or empty abbreviation instead of passing it to the picker; addMRNNumber calls
     * it on a match.
     */
    private void loadCountryByUserDetails(UserListModel.PayloadBean.UserListBean consultationLink) {
        try {
            Infrastructure.getUserCountry(this);
            ccpPhoneNumber = (CountryCodePicker) findViewById(R.id.ccpPhoneNumber);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "avenir_medium.otf");
            ccpPhoneNumber.setTypeFace(typeface);
            ccpPhoneNumber.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
            ccpPhoneNumber.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
                @Override
                public void onCcpDialogOpen(Dialog dialog) {

                }

                @Override
                public void onCcpDialogDismiss(DialogInterface dialogInterface) {
                    Infrastructure.hideSoftKeyboard(ConsultNowActivity.this);
                }

                @Override
                public void onCcpDialogCancel(DialogInterface dialogInterface) {

                }
            });
            if (consultationLink != null) {
                if (consultationLink.getMobileNumberCountryAbbreviation() != null&&!consultationLink.getMobileNumberCountryAbbreviation().equals("")) {
                    ccpPhoneNumber.setCountryForNameCode(consultationLink.getMobileNumberCountryAbbreviation());
                }
            }
            ccpPhoneNumber.invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Emails the consultation link to the address in mEtEmail. An address that fails
     * Validate.isValidEmailId makes the method return with no message. The consultation created on
     * this screen is used first, then the one from getLink; with neither, a toast asks the user to
     * generate a link.
     */
    private void sendLinkThroughEmail() {
        if (Validate.isValidEmailId(mEtEmail.getText().toString())) {
            if(mCreateConsultationResponse!=null ) {
                // A created response with a null payload sends nothing and shows nothing, and the
                // event's consultation is not tried in that case.
                CreateConsultationResponse.PayloadBean create = mCreateConsultationResponse.getPayload();
                if(create != null){
                    SessionManagement.showProgressDialog(this);
                    EmailLinkRequest linkRequest = new EmailLinkRequest();
                    linkRequest.setInstantConsultID(String.valueOf(create.getInstantConsultID()));
                    linkRequest.setPatientFirstName(firstName);
                    linkRequest.setPatientMiddleName("");
                    linkRequest.setPatientLastName(lastName);
                    // MRN, mobile number and URL come from the consultation record, not from the
                    // form, so edits to the phone field do not reach the email request.
                    linkRequest.setMrn(create.getMrn());
                    linkRequest.setEmail(mEtEmail.getText().toString().trim());
                    linkRequest.setMobileNumberCountryCode(create.getMobileNumberCountryCode());
                    linkRequest.setMobileNumberCountryAbbreviation(create.getMobileNumberCountryAbbreviation());
                    linkRequest.setMobileNumber(create.getMobileNumber());
                    linkRequest.setConsultationLinkURL(create.getConsultationLinkURL());
                    linkRequest.setConsultationMappingToken(create.getConsultationMappingToken());
                    // Client and provider ids come from the signed-in session, not from the
                    // patient details.
                    linkRequest.setClientID(String.valueOf(SessionManagement.getClientId(this)));
                    linkRequest.setProviderTypeID(String.valueOf(create.getProviderTypeID()));
                    linkRequest.setProviderID(String.valueOf(SessionManagement.getUserId(this)));
                    linkRequest.setNote("");
                    linkRequest.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
                    // The created and modified dates are both the current time in milliseconds
                    // since the epoch, sent as a decimal string.
                    linkRequest.setCreatedDate(String.valueOf(new Date().getTime()));
                    linkRequest.setModifiedByUserName(SessionManagement.getUserData(this).getUserName());
                    linkRequest.setCardPaymentRequired(create.getCardPaymentRequired());
                    linkRequest.setModifiedDate(String.valueOf(new Date().getTime()));
                    // The bottom URL repeats the same consultation URL.
                    linkRequest.setConsultationLinkURLBottom(create.getConsultationLinkURL());
                    // The reply arrives in showResult as SEND_EMAIL_CONSULTATION_LINK, where the
                    // dialog shown above is dismissed.
                    mPresenter.emailLink(linkRequest, ApiRequestCode.SEND_EMAIL_CONSULTATION_LINK, disposable);
                }
            }else{
                // Fallback that builds the same request from the consultation delivered by
                // getLink.
                if(mCreateConsultationResponselocal!=null){
                    if( mCreateConsultationResponselocal!=null) {
                        SessionManagement.showProgressDialog(this);
                        EmailLinkRequest linkRequest = new EmailLinkRequest();
                        linkRequest.setInstantConsultID(String.valueOf(mCreateConsultationResponselocal.getInstantConsultID()));
                        linkRequest.setPatientFirstName(firstName);
                        linkRequest.setPatientMiddleName("");
                        linkRequest.setPatientLastName(lastName);
                        linkRequest.setMrn(mCreateConsultationResponselocal.getMrn());
                        linkRequest.setEmail(mEtEmail.getText().toString().trim());
                        linkRequest.setMobileNumberCountryCode(mCreateConsultationResponselocal.getMobileNumberCountryCode());
                        linkRequest.setMobileNumberCountryAbbreviation(mCreateConsultationResponselocal.getMobileNumberCountryAbbreviation());
                        linkRequest.setMobileNumber(mCreateConsultationResponselocal.getMobileNumber());
                        linkRequest.setConsultationLinkURL(mCreateConsultationResponselocal.getConsultationLinkURL());
                        linkRequest.setConsultationMappingToken(mCreateConsultationResponselocal.getConsultationMappingToken());
                        linkRequest.setClientID(String.valueOf(SessionManagement.getClientId(this)));
                        linkRequest.setProviderTypeID(String.valueOf(mCreateConsultationResponselocal.getProviderTypeID()));
                        linkRequest.setProviderID(String.valueOf(SessionManagement.getUserId(this)));
                        linkRequest.setNote("");
                        linkRequest.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
                        linkRequest.setCreatedDate(String.valueOf(new Date().getTime()));
                        linkRequest.setModifiedByUserName(SessionManagement.getUserData(this).getUserName());
                        linkRequest.setCardPaymentRequired(mCreateConsultationResponselocal.getCardPaymentRequired());
                        linkRequest.setModifiedDate(String.valueOf(new Date().getTime()));
                        linkRequest.setConsultationLinkURLBottom(mCreateConsultationResponselocal.getConsultationLinkURL());
                        mPresenter.emailLink(linkRequest, ApiRequestCode.SEND_EMAIL_CONSULTATION_LINK, disposable);
                    }
                }else{
                    SessionManagement.showToast(this, ""+getString(R.string.please_generate_consultation_link));
                }

            }
        }
    }

    /**
     * Texts the link to the number in mEtPhoneNumber. An empty field and a number rejected by
     * Validate.isValidMobile both show the same enter-mobile-number toast. Unlike the email path,
     * the number, country code and country abbreviation are read from the form and the picker at
     * send time, while the MRN and URL still come from the consultation.
     */
    private void sendLinkThroughText() {
        if (!TextUtils.isEmpty(mEtPhoneNumber.getText())) {
            if (Validate.isValidMobile(mEtPhoneNumber.getText().toString())) {
                if(mCreateConsultationResponse!=null) {
                    CreateConsultationResponse.PayloadBean create = mCreateConsultationResponse.getPayload();
                    if(create!=null){
                        SessionManagement.showProgressDialog(this);
                        TextLinkRequest linkRequest = new TextLinkRequest();
                        linkRequest.setInstantConsultID(String.valueOf(create.getInstantConsultID()));
                        linkRequest.setPatientFirstName(firstName);
                        linkRequest.setPatientMiddleName("");
                        linkRequest.setPatientLastName(lastName);
                        linkRequest.setMrn(create.getMrn());
                        // The current text of the email field is sent as well, even when it is
                        // empty.
                        linkRequest.setEmail(mEtEmail.getText().toString().trim());
                        // Reads the picker's current selection, which loadCountry or
                        // loadCountryByUserDetails may have set from a link or a matched patient.
                        linkRequest.setMobileNumberCountryCode(ccpPhoneNumber.getSelectedCountryCode());
                        linkRequest.setMobileNumberCountryAbbreviation(ccpPhoneNumber.getSelectedCountryNameCode());
                        linkRequest.setMobileNumber(mEtPhoneNumber.getText().toString().trim());
                        linkRequest.setConsultationLinkURL(create.getConsultationLinkURL());
                        linkRequest.setConsultationMappingToken(create.getConsultationMappingToken());
                        linkRequest.setClientID(String.valueOf(SessionManagement.getClientId(this)));
                        linkRequest.setProviderTypeID(String.valueOf(create.getProviderTypeID()));
                        linkRequest.setProviderID(String.valueOf(SessionManagement.getUserId(this)));
                        linkRequest.setNote("");
                        linkRequest.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
                        linkRequest.setCreatedDate(String.valueOf(new Date().getTime()));
                        linkRequest.setModifiedByUserName(SessionManagement.getUserData(this).getUserName());
                        linkRequest.setCardPaymentRequired(create.getCardPaymentRequired());
                        linkRequest.setModifiedDate(String.valueOf(new Date().getTime()));
                        linkRequest.setConsultationLinkURLBottom(create.getConsultationLinkURL());
                        // The reply arrives in showResult as SEND_SMS_CONSULTATION_LINK.
                        mPresenter.smsLink(linkRequest, ApiRequestCode.SEND_SMS_CONSULTATION_LINK, disposable);
                    }
                }else{
                    // Fallback that builds the same request from the consultation delivered by
                    // getLink.
                    if( mCreateConsultationResponselocal!=null){
                        if(mCreateConsultationResponselocal!=null){
                            SessionManagement.showProgressDialog(this);
                            TextLinkRequest linkRequest = new TextLinkRequest();
                            linkRequest.setInstantConsultID(String.valueOf(mCreateConsultationResponselocal.getInstantConsultID()));
                            linkRequest.setPatientFirstName(firstName);
                            linkRequest.setPatientMiddleName("");
                            linkRequest.setPatientLastName(lastName);
                            linkRequest.setMrn(mCreateConsultationResponselocal.getMrn());
                            linkRequest.setEmail(mEtEmail.getText().toString().trim());
                            linkRequest.setMobileNumberCountryCode(ccpPhoneNumber.getSelectedCountryCode());
                            linkRequest.setMobileNumberCountryAbbreviation(ccpPhoneNumber.getSelectedCountryNameCode());
                            linkRequest.setMobileNumber(mEtPhoneNumber.getText().toString().trim());
                            linkRequest.setConsultationLinkURL(mCreateConsultationResponselocal.getConsultationLinkURL());
                            linkRequest.setConsultationMappingToken(mCreateConsultationResponselocal.getConsultationMappingToken());
                            linkRequest.setClientID(String.valueOf(SessionManagement.getClientId(this)));
                            linkRequest.setProviderTypeID(String.valueOf(mCreateConsultationResponselocal.getProviderTypeID()));
                            linkRequest.setProviderID(String.valueOf(SessionManagement.getUserId(this)));
                            linkRequest.setNote("");
                            linkRequest.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
                            linkRequest.setCreatedDate(String.valueOf(new Date().getTime()));
                            linkRequest.setModifiedByUserName(SessionManagement.getUserData(this).getUserName());
                            linkRequest.setCardPaymentRequired(mCreateConsultationResponselocal.getCardPaymentRequired());
                            linkRequest.setModifiedDate(String.valueOf(new Date().getTime()));
                            linkRequest.setConsultationLinkURLBottom(mCreateConsultationResponselocal.getConsultationLinkURL());
                            mPresenter.smsLink(linkRequest, ApiRequestCode.SEND_SMS_CONSULTATION_LINK, disposable);

                        }
                    }else{
                        SessionManagement.showToast(this, ""+getString(R.string.please_generate_consultation_link));
                    }
                }
            } else
                SessionManagement.showToast(this, getResources().getString(R.string.Please_enter_mobile_number));
        } else
            SessionManagement.showToast(this, getResources().getString(R.string.Please_enter_mobile_number));
    }

    /**
     * Asks the server to create a new consultation for the named patient. Both name fields must be
     * non-empty; otherwise only a toast is shown and nothing is sent. Many fields go out as empty
     * strings, and the reply arrives as CREATE_CONSULTATION, where it becomes
     * mCreateConsultationResponse.
     */
    private void generateLink() {
        if (TextUtils.isEmpty(mEdtFirstName.getText())) {
            SessionManagement.showToast(this, getString(R.string.enter_first_name));
        } else if (TextUtils.isEmpty(mEdtLastName.getText())) {
            SessionManagement.showToast(this, getString(R.string.enter_last_name));
        } else {
            SessionManagement.showProgressDialog(this);
            GanarateLinkRequest linkRequest = new GanarateLinkRequest();
            linkRequest.setInstantConsultID("");
            // firstName and lastName were refreshed by addMRNNumber on the last name edit, so they
            // hold the same text as the fields checked above.
            linkRequest.setPatientFirstName(firstName);
            linkRequest.setPatientMiddleName("");
            linkRequest.setPatientLastName(lastName);
            // An empty MRN field is sent as an empty string.
            linkRequest.setMrn(TextUtils.isEmpty(mEdtMrn.getText()) ? "" : mEdtMrn.getText().toString());
            // With no matched patient details, the email is an empty string.
            linkRequest.setEmail(mExstingUserData == null ? "" : mExstingUserData.getPayload().getEmail());
            UserContactsBean userPersonal = null;
            // Use the first contact of type "Personal" for the mobile number
            if (mExstingUserData != null && mExstingUserData.getPayload().getUserContacts() != null && mExstingUserData.getPayload().getUserContacts().size() > 0) {
                for (int i = 0; i < mExstingUserData.getPayload().getUserContacts().size(); i++) {
                    UserContactsBean userContact = mExstingUserData.getPayload().getUserContacts().get(i);
                    if (userContact.getContactType() != null && userContact.getContactType().equalsIgnoreCase("Personal")) {
                        userPersonal = userContact;
                        break;
                    }
                }
                // With no Personal contact, the three mobile fields are never set on the request.
                if (userPersonal != null) {
                    linkRequest.setMobileNumber(userPersonal.getMobileNumber());
                    linkRequest.setMobileNumberCountryCode(userPersonal.getMobileNumberCountryCode());
                    linkRequest.setMobileNumberCountryAbbreviation(userPersonal.getMobileNumberCountryAbbreviation());
                }
            }
            linkRequest.setConsultationLinkURL("");
            linkRequest.setConsultationLinkURLBottom("");
            linkRequest.setConsultationMappingToken("");
            linkRequest.setConsultStartDateTime("");
            linkRequest.setConsultEndDateTime("");
            linkRequest.setDuration("");
            // Unlike in the send methods, the client id here comes from the patient details rather
            // than the session, and it is empty when no patient is matched.
            linkRequest.setClientID(mExstingUserData == null ? "" : String.valueOf(mExstingUserData.getPayload().getClientID()));
            linkRequest.setPatientID("");
            linkRequest.setProviderID(String.valueOf(SessionManagement.getUserId(this)));
            // This is 0 when no Medical group has been received yet.
            linkRequest.setProviderTypeID(String.valueOf(mProviderTypeID));
            linkRequest.setNote("");
            linkRequest.setCreatedByUserName(SessionManagement.getUserData(this).getUserName());
            linkRequest.setCreatedDate("");
            linkRequest.setModifiedByUserName("");
            linkRequest.setModifiedDate("");
            linkRequest.setUserID(String.valueOf(SessionManagement.getUserId(this)));
            linkRequest.setProviderUsername(SessionManagement.getUserData(this).getUserName());
            linkRequest.setVidyoToken("");
            // Holds "YES" or "NO" as set by the toggle, or the value copied in by getLink.
            linkRequest.setCardPaymentRequired(isCardPaymentRequired);
            mPresenter.ganarateLinkForConsultation(linkRequest, ApiRequestCode.CREATE_CONSULTATION, disposable);
        }
    }

    /**
     * Matches the typed first and last name against the loaded patients, and fills the patient
     * fields from the first match or clears them. It runs after every change to either name field
     * and after a drop-down pick, so a partial name typed midway clears the fields until a full
     * match appears.
     */
    private void addMRNNumber() {
        firstName = TextUtils.isEmpty(mEdtFirstName.getText()) ? "": mEdtFirstName.getText().toString();
        lastName = TextUtils.isEmpty(mEdtLastName.getText()) ? "" : mEdtLastName.getText().toString();
        // trim removes the space left by an empty part before comparing; first "Sam" with an empty
        // last name gives "Sam " and compares as "Sam".
        String mNameLatestSelected = firstName + " " + lastName;
        // The null check in the loop condition makes a missing list behave like no match.
        for (int i = 0; mUserList != null && i < mUserList.size(); i++) {
            String mLastNameFirstName = mUserList.get(i).getFirstName() + " " + mUserList.get(i).getLastName();
            // The comparison ignores case, so typing "sam ortiz" matches a patient stored as Sam
            // Ortiz.
            if (mNameLatestSelected.trim().equalsIgnoreCase(mLastNameFirstName.trim())) {
                mSelectedPatientData = mUserList.get(i);
                mSelectedPatientUserId = mUserList.get(i).getUserID();
                // Requests the patient's details; the GET_USERDETAILS reply later sets
                // mExstingUserData and fills the MRN and email fields.
                mPresenter.getUserDetail(ApiRequestCode.GET_USERDETAILS,disposable,SessionManagement.getUserData(this).getClientID(), mSelectedPatientUserId);
                mTxtPatient.setText(Infrastructure.getUINameWithSurnameLast(4, firstName, lastName));
                // Leading zeros are stripped before the number is shown.
                mEtPhoneNumber.setText(Validate.removeLeadingZeros(mSelectedPatientData.getMobileNumber()));
                loadCountryByUserDetails(mSelectedPatientData);
                // Only the first matching patient is used.
                return;
            }
        }
        // No matching patient: clear the patient-specific fields
        mEdtMrn.setText("");
        // These setText calls do not re-enter this method, because only the two name fields carry
        // watchers that call it.
        mTxtPatient.setText("");
        mEtPhoneNumber.setText("");
        mEtEmail.setText("");
        mSelectedPatientData = null;
        // Clearing the details makes generateLink send an empty email and client id.
        mExstingUserData = null;
        mSelectedPatientUserId = 0;
    }

    /**
     * Replies that are lists are ignored on this screen.
     */
    @Override
    public void showArrayResult(List list, int requestCode) {

    }

    /**
     * Single entry point for presenter replies, chosen by request code; codes not handled here go
     * to the superclass. Each branch catches its own exceptions, such as a failed cast or a null
     * status, and shows the exception message as a toast.
     */
    @Override
    public void showResult(Object response, int requestcode) {
        // Runs for every code, including codes passed on to the superclass.
        SessionManagement.dismissProgressDialog();
        if (requestcode == ApiRequestCode.GET_USERLIST) {
            try {
                UserListModel user = (UserListModel) response;
                if (user != null && user.getPayload() != null && user.getStatus().equalsIgnoreCase("SUCCESS")) {
                    // The list is rebuilt from the stored master data, not from this reply object,
                    // which is only checked for SUCCESS.
                    loadUserList();
                }
            }catch (Exception e){
                SessionManagement.showToast(this,e.getMessage());
            }
        } else if (requestcode == ApiRequestCode.GET_USERDETAILS) {
            try {
                mExstingUserData = (UserDetailResponse) response;
                // Turns a reply that has no payload into null, keeping the rule that generateLink
                // relies on.
                if (mExstingUserData != null && mExstingUserData.getPayload() == null) {
                    mExstingUserData = null;
                }
                if (mExstingUserData != null && mExstingUserData.getPayload() != null && mExstingUserData.getStatus().equalsIgnoreCase("SUCCESS")) {
                    // The email field is filled only when an MRN is present as well.
                    if (mExstingUserData.getPayload().getMrn() != null) {
                        mEdtMrn.setText(mExstingUserData.getPayload().getMrn());
                        mEtEmail.setText(mExstingUserData.getPayload().getEmail() == null ? "" : mExstingUserData.getPayload().getEmail());

                    }
                }
            }catch (Exception e){
                SessionManagement.showToast(this,e.getMessage());
            }
        }else if(requestcode == ApiRequestCode.GET_GROUP_PROVIDER) {
            try {
                mGroupProviderResponse = (GroupProviderResponse) response;
                if (mGroupProviderResponse != null && mGroupProviderResponse.getPayload() != null && mGroupProviderResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    if (mGroupProviderResponse.getPayload().getGroupList() != null) {
                        // Takes the first group whose element equals Medical, ignoring case; if
                        // none does, mProviderTypeID keeps its earlier value.
                        for(int i=0;i<mGroupProviderResponse.getPayload().getGroupList().size();i++) {
                            if (mGroupProviderResponse.getPayload().getGroupList().get(i).getGroupElement() != null && mGroupProviderResponse.getPayload().getGroupList().get(i).getGroupElement().equalsIgnoreCase("Medical")) {
                                mProviderTypeID = mGroupProviderResponse.getPayload().getGroupList().get(i).getGroupListID();
                                break;
                            }
                        }
                    }
                }
            }catch (Exception e){
                SessionManagement.showToast(this,e.getMessage());
            }
        }else if (requestcode == ApiRequestCode.CREATE_CONSULTATION) {
            try {
                // Stored before the status check; any non-null reply then takes priority over
                // mCreateConsultationResponselocal in the send and join actions.
                mCreateConsultationResponse = (CreateConsultationResponse) response;
                if (mCreateConsultationResponse != null && mCreateConsultationResponse.getPayload() != null && mCreateConsultationResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    consultationLinkURL=mCreateConsultationResponse.getPayload().getConsultationLinkURL();
                    // Both link fields show the same URL, and a null URL shows as empty.
                    mEtConsultationLink.setText(consultationLinkURL == null ? "" : consultationLinkURL);
                    mEtInstantConsultationLink.setText(consultationLinkURL == null ? "" : consultationLinkURL);
                }
            }catch (Exception e){
                SessionManagement.showToast(this,e.getMessage());
            }
        }else if (requestcode == ApiRequestCode.SEND_EMAIL_CONSULTATION_LINK) {
            try {
                // The SMS branch below casts its reply to this same response type.
                SendLinkByEmailResponse sendLinkByEmailResponse=(SendLinkByEmailResponse) response;
                if (sendLinkByEmailResponse != null && sendLinkByEmailResponse.getPayload() != null && sendLinkByEmailResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(this, getResources().getString(R.string.instant_consultation_link_sent_successfully_by_mail));
                }
            }catch (Exception e){
                SessionManagement.showToast(this,e.getMessage());
            }

        }else if (requestcode == ApiRequestCode.SEND_SMS_CONSULTATION_LINK) {
            try {
                SendLinkByEmailResponse sendLinkByEmailResponse=(SendLinkByEmailResponse) response;
                if (sendLinkByEmailResponse != null && sendLinkByEmailResponse.getPayload() != null && sendLinkByEmailResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    SessionManagement.showToast(this, getResources().getString(R.string.instant_consultation_link_sent_successfully_by_sms));
                }
            }catch (Exception e){
                SessionManagement.showToast(this,e.getMessage());
            }
        }else if(requestcode==ApiRequestCode.GET_ROOM_DETAILS){
            try{
                InstantConsultationResponse consultationResponse = (InstantConsultationResponse)response;
                if (consultationResponse != null && consultationResponse.getPayload() != null){
                    if(consultationResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                        boolean callStarted = true;
                        // Library names are compared ignoring case, and any value matching none of
                        // the named branches falls to the final else, which opens the default
                        // video screen.
                        if (consultationResponse.getPayload().getLibrary().equalsIgnoreCase("chime")) {
                            // joinChimeVideo closes this screen itself once the call screen starts.
                            callStarted = false;
                            joinChimeVideo(consultationResponse.getPayload().getInstantConsult().getInstantConsultID(), consultationResponse.getPayload().getChimeMeetingDetails());
                        } else if (consultationResponse.getPayload().getLibrary().equalsIgnoreCase("zoom")) {
                            // callStarted stays true, so this screen finishes after the call
                            // screen has been started.
                            joinZoomVideo(consultationResponse.getPayload().getInstantConsult().getInstantConsultID(), consultationResponse.getPayload().getZoomVideoDetails());
                        } else if (consultationResponse.getPayload().getLibrary().equalsIgnoreCase("vidyo2")) {
                            InstantConsultationData instantConsultationData = null;
                            // Without meeting details nothing is started and this screen stays
                            // open.
                            callStarted = consultationResponse.getPayload().getVidyo2MeetingDetails() != null;
                            if (consultationResponse.getPayload().getVidyo2MeetingDetails() != null) {
                                instantConsultationData = consultationResponse.getPayload().getInstantConsult();
                                Vidyo2MeetingDetails vidyo2MeetingDetails= consultationResponse.getPayload().getVidyo2MeetingDetails();
                                // Host, room key, room name and display name come from the meeting
                                // details, while the token comes from the consult record.
                                startActivity(new Intent(this, InstantVideoConsultationActivity.class)
                                        .putExtra("vidyoHost", vidyo2MeetingDetails.getHost())
                                        .putExtra("vidyoToken", instantConsultationData.getVidyoToken().trim())
                                        .putExtra("displayName", vidyo2MeetingDetails.getDisplayName())
                                        .putExtra("patientId", mSelectedPatientUserId)
                                        .putExtra("clientId", SessionManagement.getClientId(this))
                                        .putExtra("calendarEventId", "")
                                        .putExtra("videoLibraryName", consultationResponse.getPayload().getLibrary())
                                        .putExtra("roomKey", vidyo2MeetingDetails.getRoomKey())
                                        .putExtra("roomName", vidyo2MeetingDetails.getRoomName()));
                            }
                        } else {

                            // On the default path, the host is Constants.DEFAULT_VIDEOHOST, the
                            // display name is the patient's first and last name, and the room name
                            // is the consult's mapping token.
                            InstantConsultationData instantConsultationData = consultationResponse.getPayload().getInstantConsult();

                            startActivity(new Intent(this, InstantVideoConsultationActivity.class)
                                    .putExtra("vidyoHost", Constants.DEFAULT_VIDEOHOST)
                                    .putExtra("vidyoToken", instantConsultationData.getVidyoToken().trim())
                                    .putExtra("displayName", instantConsultationData.getPatientFirstName() + " " + instantConsultationData.getPatientLastName())
                                    .putExtra("patientId", mSelectedPatientUserId)
                                    .putExtra("clientId", SessionManagement.getClientId(this))
                                    .putExtra("calendarEventId", "")
                                    .putExtra("videoLibraryName", consultationResponse.getPayload().getLibrary())
                                    .putExtra("roomName", instantConsultationData.getConsultationMappingToken()));
                        }
                        // Removes this screen once a call screen was started, so leaving the call does
                        // not return to the form.
                        if (callStarted) {
                            finish();
                        }
                    }
                }
            }catch (Exception e){
                SessionManagement.showToast(this,e.getMessage());
            }
        }else{
            super.showResult(response, requestcode);
        }

    }

    /**
     * Handles a request that failed for lack of connection: it closes the dialog, shows
     * mToolbarview and shows the error text passed in.
     */
    @Override
    public void onNoInternet(String Error, int requestcode, int code) {
        try {
            mToolbarview.setVisibility(View.VISIBLE);
            SessionManagement.dismissProgressDialog();
            SessionManagement.showToast(ConsultNowActivity.this, Error);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the progress dialog and shows the message passed in, so a request that ends here does
     * not leave the dialog open.
     */
    @Override
    public void onDisplayMessage(String responseString, int requestcode, int code) {
        try {
            SessionManagement.dismissProgressDialog();
            SessionManagement.showToast(this, responseString);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * EventBus handler for connectivity changes. On reconnect it hides mToolbarview and reruns
     * setData, which reloads the patient list and provider groups; on loss it only shows
     * mToolbarview.
     */
    @Subscribe
    @Override
    public void getNetworkStatus(Events.NetworkSubscriber mNetworkStatus) {
        try {
            if (mNetworkStatus.getNetworkStatus()) {
                mToolbarview.setVisibility(View.GONE);
                // mLlRetry is assigned in initViews, so this check skips the reload only when that
                // lookup found no view.
                if (mLlRetry != null) {
                    setData();
                }
            }else{
                mToolbarview.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies the text of mEtConsultationLink as plain text, and shows an error toast when the
     * field is blank. When getLink had no URL the field holds "-", which is copied like any link.
     */
    private void copyToClipBoard(){
        try{
            if(mEtConsultationLink.getText()!=null && !mEtConsultationLink.getText().toString().trim().equals("")){
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", mEtConsultationLink.getText());
                clipboard.setPrimaryClip(clip);
                SessionManagement.showToast(this,getString(R.string.successfully_copied_consultation_link));
            }else{
                SessionManagement.showToast(this,getString(R.string.error_no_text_available_to_copy));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Routes each registered view id to its action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgBack:
                // Calls the superclass back handling directly.
                super.onBackPressed();
                break;
            case R.id.tvViewHistory:
                startActivity(new Intent(this,ConsultHistoryActivity.class));
                break;
            case R.id.tvTextLink:
                sendLinkThroughText();
                break;
            case R.id.tvEmailLink:
                sendLinkThroughEmail();
                break;
            case R.id.tvCopyLink:
                copyToClipBoard();
                break;
            case R.id.tvGenerateLink:
                generateLink();
                break;
            case R.id.tvJoinConsultationLink:
                 // Joining asks the server for room details by mapping token, preferring the
                 // consultation created here over the one from getLink; the reply is handled under
                 // GET_ROOM_DETAILS in showResult.
                 if(mCreateConsultationResponse!=null&&mCreateConsultationResponse.getPayload()!=null) {
                        // The connection is checked first, so no request is sent while offline.
                        if (SessionManagement.checkConnection(this)) {
                            mPresenter.getInstanceToken(mCreateConsultationResponse.getPayload().getConsultationMappingToken(), ApiRequestCode.GET_ROOM_DETAILS, disposable);
                        } else {
                            SessionManagement.showToast(this, getResources().getString(R.string.no_internet_connection_message));
                        }
                    } else if (mCreateConsultationResponselocal != null) {
                        if (SessionManagement.checkConnection(ConsultNowActivity.this)) {
                            mPresenter.getInstanceToken(mCreateConsultationResponselocal.getConsultationMappingToken(), ApiRequestCode.GET_ROOM_DETAILS, disposable);
                        } else {

                            SessionManagement.showToast(this, getResources().getString(R.string.no_internet_connection_message));
                        }
                    }else{
                        SessionManagement.showToast(this, getResources().getString(R.string.error_empty_consultation_link_message));
                    }
                break;
        }
    }


    /**
     * Attaches the payment toggle listener, the patient drop-down listeners and the two name
     * watchers that keep the patient fields in step with the typed name.
     */
    private void touchEvents() {
        mToggleRequirePayment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked maps to "YES" and unchecked to "NO"; generateLink sends this value.
                if(b){
                    isCardPaymentRequired="YES";
                }
                else{
                    isCardPaymentRequired="NO";
                }
            }
        });


        mTxtPatient.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // onTouch fires for each motion event of a touch, so one tap can request the
                // drop-down, or show the no-patient toast, more than once.
                if (mUserList != null && mUserList.size() > 0)
                    mTxtPatient.showDropDown();
                else
                    SessionManagement.showToast(ConsultNowActivity.this, getString(R.string.no_patient));
                // Returning false leaves the event unconsumed, so the field still gets focus and
                // its normal touch handling.
                return false;
            }
        });
        mTxtPatient.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Items are shown as "LastName, FirstName"
                    String patientMiddleName = (String) parent.getItemAtPosition(position);
                    // For "Y, X" the split gives ["Y", " X"], so the last name becomes Y and the
                    // first name X; the last element is always used for the first name, so "A, B,
                    // C" gives first name C.
                    String[] tempName = patientMiddleName.split(",");
                    if (tempName.length >= 2) {
                        mEdtLastName.setText(tempName[0].trim());
                        mEdtFirstName.setText(tempName[tempName.length - 1].trim());
                    } else if (patientMiddleName.trim().startsWith(",")) {
                        mEdtFirstName.setText(tempName[0].trim());
                    }
                    else if (patientMiddleName.trim().endsWith(",")) {

                        // For "Y," the split drops the trailing empty string and leaves one
                        // element, so only the last name is set.
                        mEdtLastName.setText(tempName[0].trim());
                    }
                    // Each setText above already fired a name watcher; this final call runs the
                    // match once more with both names in place.
                    addMRNNumber();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mEdtFirstName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-matches the patient after every edit, including partial names while typing.
                addMRNNumber();
                // Moves the caret to the end after every change, including programmatic setText
                // from a drop-down pick or getLink.
                mEdtFirstName.setSelection(mEdtFirstName.getText().length());
            }
        });
        mEdtLastName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                addMRNNumber();
                mEdtLastName.setSelection(mEdtLastName.getText().length());
            }
        });

    }

    /**
     * EventBus handler that loads an existing consultation into the form. It drops any
     * consultation created on this screen, fills the names, payment flag, MRN, email, phone and
     * both link fields, and finally selects the phone country from the link.
     */
    @Subscribe
    public void getLink(Events.ConsultationLink consultationLink) {
        try {
            if (consultationLink.getLink() != null) {
                // Kept separately from mCreateConsultationResponse, and used only when no link was
                // generated on this screen after this event arrived.
                mCreateConsultationResponselocal = consultationLink.getLink();
                mCreateConsultationResponse = null;
                if(mCreateConsultationResponselocal!=null) {
                    // Missing names, MRN and URL show as "-", while a missing email shows as
                    // empty.
                    mEdtFirstName.setText(mCreateConsultationResponselocal.getPatientFirstName() != null ? mCreateConsultationResponselocal.getPatientFirstName() : "-");
                    // Setting a name fires addMRNNumber; if the names match a patient, that also
                    // requests user details, and the later reply can overwrite the MRN and email
                    // set below.
                    mEdtLastName.setText(mCreateConsultationResponselocal.getPatientLastName() != null ? mCreateConsultationResponselocal.getPatientLastName() : "-");
                    isCardPaymentRequired=mCreateConsultationResponselocal.getCardPaymentRequired() != null ? mCreateConsultationResponselocal.getCardPaymentRequired() :"NO";
                    // setChecked calls the toggle listener only when the checked state actually
                    // changes. So isCardPaymentRequired may keep the value just assigned,
                    // or be overwritten with "YES" or "NO".
                    mToggleRequirePayment.setChecked(isCardPaymentRequired.equalsIgnoreCase("YES")?true:false);
                    // MRN, email and phone are set after both name fields on purpose. Each name change
                    // runs addMRNNumber, which clears the MRN, email and phone fields whenever the
                    // name matches no patient, so setting them earlier would wipe them.
                    mEdtMrn.setText(mCreateConsultationResponselocal.getMrn() != null ? mCreateConsultationResponselocal.getMrn() : "-");
                    mEtEmail.setText(mCreateConsultationResponselocal.getEmail() != null ? mCreateConsultationResponselocal.getEmail() : "");
                    // Leading zeros are stripped, as in addMRNNumber.
                    mEtPhoneNumber.setText(Validate.removeLeadingZeros(mCreateConsultationResponselocal.getMobileNumber()));
                    mEtInstantConsultationLink.setText(mCreateConsultationResponselocal.getConsultationLinkURL() != null ? mCreateConsultationResponselocal.getConsultationLinkURL() : "-");
                    mEtConsultationLink.setText(mCreateConsultationResponselocal.getConsultationLinkURL() != null ? mCreateConsultationResponselocal.getConsultationLinkURL() : "-");
                    // Runs last, so the picker shows the link's country even after addMRNNumber
                    // has set the country of a matched patient.
                    loadCountry(consultationLink);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the video screen with the consult id as conferenceId and the meeting details as an
     * extra; putExtra accepts the details object only because ZoomVideoDetails is Serializable or
     * Parcelable. showResult closes this screen afterwards.
     */
    private void joinZoomVideo(int conferenceId, ZoomVideoDetails zoomVideoDetails) {
        try{
            Intent intent=new Intent(mContext, ZoomVideoActivity.class);
            intent.putExtra("conferenceId",conferenceId);
            intent.putExtra("zoomVideoDetails",zoomVideoDetails);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a join response from the meeting details with Infrastructure.getJoinMeetingInfo, then
     * opens the meeting screen with that response as JSON plus the meeting id, the conference id
     * and the attendee id as NAME. It then closes this screen. When no join response can be built,
     * it shows a server error and the screen stays open.
     */
    private void joinChimeVideo(int conferenceId, ChimeMeetingDetails chimeMeetingDetails) {
        try {
            JoinMeetingResponse joinMeetingResponse;
            joinMeetingResponse = Infrastructure.getJoinMeetingInfo(chimeMeetingDetails);
            if (joinMeetingResponse != null) {
                Intent intent = new Intent(mContext, MeetingActivity.class);
                Bundle bundle = new Bundle();
                // Gson turns the response into a JSON string so it can be carried in the Bundle.
                bundle.putString("MEETING_RESPONSE", new Gson().toJson(joinMeetingResponse));
                bundle.putString("MEETING_ID", chimeMeetingDetails.getMeetingID());
                bundle.putInt("conferenceId", conferenceId);
                bundle.putString("NAME", chimeMeetingDetails.getAttendee().getAttendeeId());
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            } else {
                SessionManagement.showToast(mContext, getString(R.string.server_error));
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String getTenDigitMobile(String mobileNumber) {
        return null;
    }
}
