/*
 * Lets the user add or edit a user contact, such as a PCP or pharmacy entry, with a prefilled form
 * when a UserContactsBean comes in the intent. onCreate reads the extras, binds views and
 * listeners, fills the form, then requests the country list. Results return through showResult,
 * which rebuilds the country and state spinners from data cached in databaseHelper. Each spinner
 * has a parallel id list whose index 0 is a placeholder with id 0, so a selected position maps
 * straight to an id. Saving checks the name, builds a UserContactRequest from the fields and
 * pickers, and sends an update or an add request; a successful result for code 733 shows a toast
 * and finishes.
 */
package com.brareren.hicarelibrary.profile.activites;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.model.UserContactsBean;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.profile.model.UserContactRequest;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class AddUpdateUserContactActivity extends BaseActivity {
    private final String TAG = AddUpdateUserContactActivity.class.getSimpleName();
    private View toolbarview;
    private ImageView imgBack;
    private TextView mTvToolbarTitle, tvAddUpdate;
    private EditText  etName, etPrimaryNo, etOfficeNo, etHomeNo,
            etFaxNo, etAddress1, etAddress2, etCity, etZipCode;
    private Spinner spinnerState, spinnerCountry;
    /**
     * Spinner labels, rebuilt by loadCountryData or loadStateData with a placeholder at index 0;
     * entry i pairs with entry i of the matching id list below.
     */
    private List<String> countryList,stateList;
    /**
     * Ids parallel to the label lists; index 0 holds 0 for the placeholder, so a spinner position
     * above 0 maps straight to a real country or state id.
     */
    private List<Integer> countryListId,stateListId;
    /**
     * Raw "contactType" extra; compared case-insensitively with "PCP" and "Pharmacy" for titles
     * and toasts, and sent unchanged in the request.
     */
    private String contactType;
    /**
     * Contact being edited, from the "userContact" extra; null means a new contact, which changes
     * the title, button text, prefill, success toast and request path.
     */
    private UserContactsBean userContactsBean;
    /**
     * Country code pickers for the four phone fields; they stay null until loadContactInfo binds
     * them, which is why addUpdateUserContact checks each one.
     */
    private CountryCodePicker ccphonenumber, ccphomenumber, ccpofficenumber,ccpFaxNumber;
    private LinearLayout mLlContent, mLlError, mLlRetry;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private Handler handlerStart;

    /**
     * EventBus subscriber for network status events: a true status hides toolbarview and a false
     * one shows it; any exception is printed and ignored.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                toolbarview.setVisibility(View.GONE);
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_update_user_contact);
        // Extras are read before initView because initView picks the toolbar title and button text
        // from contactType and userContactsBean.
        if (getIntent().hasExtra("contactType"))
            contactType = getIntent().getStringExtra("contactType");
        if (getIntent().hasExtra("userContact")) {
            userContactsBean = (UserContactsBean) getIntent().getSerializableExtra("userContact");
        }
        // Views must be bound before loadUIContent writes into them; the country list request goes
        // last, and its result fills the country spinner through showResult.
        initView();
        loadUIContent();
        getDataFromWebService();
    }

    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        imgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        tvAddUpdate = findViewById(R.id.tvAddUpdate);
        // For PCP the screen is always an edit; for Pharmacy a non-null bean means edit and null
        // means add. Any other contactType keeps the layout's own title and button text.
        if (contactType != null && contactType.equalsIgnoreCase("PCP")) {
            mTvToolbarTitle.setText(getString(R.string.edit_pcp_info));
            tvAddUpdate.setText(getString(R.string.save_changes));
        } else if (contactType != null && contactType.equalsIgnoreCase("Pharmacy")) {
            if (userContactsBean != null) {
                mTvToolbarTitle.setText(getString(R.string.edit_pharmacy));
                tvAddUpdate.setText(getString(R.string.save_changes));
            } else {
                mTvToolbarTitle.setText(getString(R.string.add_pharmacy));
                tvAddUpdate.setText(getString(R.string.save));
            }
        }

        etName = findViewById(R.id.etName);
        etAddress1 = findViewById(R.id.etAddress1);
        etAddress2 = findViewById(R.id.etAddress2);
        spinnerCountry = findViewById(R.id.spinnerCountry);
        spinnerState = findViewById(R.id.spinnerState);
        etCity = findViewById(R.id.etCity);
        etZipCode = findViewById(R.id.etZipCode);
        etPrimaryNo = findViewById(R.id.etPrimaryNo);
        etOfficeNo = findViewById(R.id.etOfficeNo);
        etHomeNo = findViewById(R.id.etHomeNo);
        etFaxNo = findViewById(R.id.etFaxNo);


        mLlContent = findViewById(R.id.llContent);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try {
                    // Position 0 is the placeholder, so a state request is sent only for a real
                    // country and only when online.
                    if (spinnerCountry.getSelectedItemPosition()>0){
                        if (SessionManagement.checkConnection(AddUpdateUserContactActivity.this)) {
                            profilePresenter.stateList(ApiRequestCode.GET_STATE_LIST,disposable,countryListId.get(spinnerCountry.getSelectedItemPosition()));

                        }
                    }

                    // Runs on every selection, the placeholder included: it rebuilds the state
                    // spinner from whatever is cached for the selected country id, and showResult
                    // calls it again when the GET_STATE_LIST result arrives.
                    loadStateData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        tvAddUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, a toast is shown without validating; online, the name is checked before
                // the request is built and sent.
                try {
                    if (SessionManagement.checkConnection(AddUpdateUserContactActivity.this)) {
                        if (isValid()){
                            addUpdateUserContact();
                        }
                    } else {
                        SessionManagement.showToast(AddUpdateUserContactActivity.this,getString(R.string.no_internet_connection_message));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Retry from the error view repeats the startup steps after initView: prefill, then the
        // country list request.
        mLlRetry.setOnClickListener(view -> {
            loadUIContent();
            getDataFromWebService();
        });
    }

    /**
     * Sets up the four phone country pickers alike: asset font, English names, soft keyboard
     * hidden when the picker dialog is dismissed, and, when editing, the country from the bean's
     * matching abbreviation. A null or empty abbreviation keeps the picker's default country. Runs
     * on each loadUIContent call, so a retry binds and configures them again.
     */
    private void loadContactInfo(final UserContactsBean userContactsBean) {
        Infrastructure.getUserCountry(this);
        ccphonenumber = findViewById(R.id.ccphonenumber);
        // The typeface is loaded once and shared by all four pickers.
        Typeface face = Typeface.createFromAsset(getAssets(), "avenir_medium.otf");
        ccphonenumber.setTypeFace(face);
        ccphonenumber.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
        ccphonenumber.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
            }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialogInterface) {
                Infrastructure.hideSoftKeyboard(AddUpdateUserContactActivity.this);
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialogInterface) {
            }
        });

        if (userContactsBean != null) {
            if (userContactsBean.getMobileNumberCountryAbbreviation() != null && !userContactsBean.getMobileNumberCountryAbbreviation().equals("")) {
                ccphonenumber.setCountryForNameCode(userContactsBean.getMobileNumberCountryAbbreviation());
            }
        }
        ccphonenumber.invalidate();
        ccphomenumber = findViewById(R.id.ccphomenumber);
        ccphomenumber.setTypeFace(face);
        ccphomenumber.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
        ccphomenumber.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
            }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialogInterface) {
                Infrastructure.hideSoftKeyboard(AddUpdateUserContactActivity.this);
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialogInterface) {
            }
        });

        if (userContactsBean != null) {
            if (userContactsBean.getHomeNumberCountryAbbreviation() != null && !userContactsBean.getHomeNumberCountryAbbreviation().equals("")) {
                ccphomenumber.setCountryForNameCode(userContactsBean.getHomeNumberCountryAbbreviation());
            }
        }
        ccphomenumber.invalidate();
        ccpofficenumber = findViewById(R.id.ccpofficenumber);
        ccpofficenumber.setTypeFace(face);
        ccpofficenumber.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
        ccpofficenumber.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
            }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialogInterface) {
                Infrastructure.hideSoftKeyboard(AddUpdateUserContactActivity.this);
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialogInterface) {
            }
        });
        if (userContactsBean != null) {

            if (userContactsBean.getOfficeNumberCountryAbbreviation() != null && !userContactsBean.getOfficeNumberCountryAbbreviation().equals("")) {
                ccpofficenumber.setCountryForNameCode(userContactsBean.getOfficeNumberCountryAbbreviation());
            }
        }
        ccpofficenumber.invalidate();

        ccpFaxNumber = findViewById(R.id.ccpFaxNumber);
        ccpFaxNumber.setTypeFace(face);
        ccpFaxNumber.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
        ccpFaxNumber.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
            }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialogInterface) {
                Infrastructure.hideSoftKeyboard(AddUpdateUserContactActivity.this);
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialogInterface) {
            }
        });
        if (userContactsBean != null) {

            if (userContactsBean.getFaxNumberCountryAbbreviation() != null && !userContactsBean.getFaxNumberCountryAbbreviation().equals("")) {
                ccpFaxNumber.setCountryForNameCode(userContactsBean.getFaxNumberCountryAbbreviation());
            }
        }
        ccpFaxNumber.invalidate();
    }

    @Override
    public void showResult(Object object, int callAPIId) {

        // Every result first dismisses the progress dialog. The two list codes ignore object and
        // rebuild their spinner from data read through databaseHelper.
        SessionManagement.dismissProgressDialog();
        if (callAPIId == ApiRequestCode.GET_STATE_LIST) {
            loadStateData();
        } else if (callAPIId == ApiRequestCode.COUNTRY_LIST) {
            loadCountryData();

        } else if (callAPIId == 733) {
            // Code 733 is the one addUpdateUserContact passes for an add. Success needs a non-null
            // payload and a status of "SUCCESS" in any case; the toast is picked by contactType
            // and by whether a bean was being edited, and the activity then finishes.
            try {
                BaseResponse baseResponse = (BaseResponse) object;
                if (baseResponse.getPayload()!=null&&baseResponse.getStatus() != null&&baseResponse.getStatus().equalsIgnoreCase("SUCCESS")){
                    if (contactType != null&&contactType.equalsIgnoreCase("PCP")){
                        SessionManagement.showToast(AddUpdateUserContactActivity.this, getString(R.string.pcp_info_updated_successfully));
                    }else if (contactType != null&&contactType.equalsIgnoreCase("Pharmacy")){
                        if (userContactsBean!=null){
                            SessionManagement.showToast(AddUpdateUserContactActivity.this, getString(R.string.pharmacy_updated_successfully));
                        }else {
                            SessionManagement.showToast(AddUpdateUserContactActivity.this, getString(R.string.pharmacy_added_successfully));
                        }
                    }else {
                        SessionManagement.showToast(AddUpdateUserContactActivity.this,  getString(R.string.profile_updated_successfully));
                    }
                    finish();
                }else {
                    // On failure, the server's exception code and message are shown when a message
                    // is present, otherwise code 901 with the generic server error; a cast or
                    // other exception in this block also falls back to 901.
                    if (baseResponse.getException()!= null&&baseResponse.getException().getMessage() != null) {
                        new ErrorHandlerCode(AddUpdateUserContactActivity.this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
                    } else {
                        new ErrorHandlerCode(AddUpdateUserContactActivity.this, 901, getString(R.string.server_error));
                    }
                }
            } catch (Exception e) {
                new ErrorHandlerCode(AddUpdateUserContactActivity.this, 901, getString(R.string.server_error));
            }
        } else {
            // Every other request code is handled by BaseActivity.
            super.showResult(object, callAPIId);
        }
    }

    @Override
    public void onDisplayMessage(String error, int callAPIId, int code) {
        // The dialog is always dismissed; the three listed codes show the error through
        // ErrorHandlerCode with the given code and text, and any other code shows nothing here.
        SessionManagement.dismissProgressDialog();
        if (callAPIId == ApiRequestCode.GET_STATE_LIST) {

            new ErrorHandlerCode(AddUpdateUserContactActivity.this,code,error);
        }else if (callAPIId == ApiRequestCode.COUNTRY_LIST) {

            new ErrorHandlerCode(AddUpdateUserContactActivity.this,code,error);
        }  else if (callAPIId == 733) {

            new ErrorHandlerCode(AddUpdateUserContactActivity.this,code,error);
        }
    }

    @Override
    public void showArrayResult(List genaricObj, int callAPIId) {

        // Array results are not used by this screen; only the progress dialog is dismissed.
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {
        // Online, the progress dialog is shown and the country list requested; showResult
        // dismisses the dialog. Offline, the content is swapped for the error view with the
        // no-internet image and messages, and the retry row that reruns startup.
        try {
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                profilePresenter.CountryList(ApiRequestCode.COUNTRY_LIST,disposable);

            } else {
                setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUIContent() {
        try {
            // Fields are filled only when editing an existing contact. A new contact starts
            // with empty fields and pickers on their default country.
            if (userContactsBean != null) {
                // Each field is set only when its value is non-null; every value except the name
                // is trimmed first.
                if (userContactsBean.getContactName()!=null)
                etName.setText(userContactsBean.getContactName());
                if (userContactsBean.getAddress1()!=null)
                etAddress1.setText(userContactsBean.getAddress1().trim());
                if (userContactsBean.getAddress2()!=null)
                etAddress2.setText(userContactsBean.getAddress2().trim());
                if (userContactsBean.getCity()!=null)
                etCity.setText(userContactsBean.getCity().trim());
                if (userContactsBean.getZip()!=null)
                etZipCode.setText(userContactsBean.getZip().trim());

                if (userContactsBean.getMobileNumber()!=null)
                etPrimaryNo.setText(userContactsBean.getMobileNumber().trim());
                if (userContactsBean.getHomeNumber()!=null)
                etHomeNo.setText(userContactsBean.getHomeNumber().trim());
                if (userContactsBean.getOfficeNumber()!=null)
                etOfficeNo.setText(userContactsBean.getOfficeNumber().trim());
                if (userContactsBean.getFaxNumber()!=null)
                etFaxNo.setText(userContactsBean.getFaxNumber().trim());

                // When editing, the pickers and then both spinners are filled from cache before
                // any network result; loadCountryData must run before loadStateData, which reads
                // countryListId.
                loadContactInfo(userContactsBean);
                loadCountryData();
                loadStateData();
            } else {
                // A new contact still needs the pickers bound so addUpdateUserContact can read
                // their default countries.
                loadContactInfo(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadCountryData() {
        try {
            // Fresh lists and a placeholder-only adapter are set first, so an empty cache or a
            // parse failure leaves the spinner with just the placeholder and id 0.
            countryList = new ArrayList<>();
            countryListId = new ArrayList<>();
            countryList.add(getString(R.string.Select_Country));
            countryListId.add(0);
            ValmetraSpinnerAdapter dataAdapter = new ValmetraSpinnerAdapter(this, R.layout.simple_spinner_item, countryList);
            dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            spinnerCountry.setAdapter(dataAdapter);
            if (databaseHelper.getMasterData(this, ApiRequestCode.COUNTRY_LIST) != null && !databaseHelper.getMasterData(this, ApiRequestCode.COUNTRY_LIST).equals("")) {
                JSONObject jsonObject;
                String strCountryData = databaseHelper.getMasterData(AddUpdateUserContactActivity.this, ApiRequestCode.COUNTRY_LIST);
                // The Gson JsonObject is turned back into text and reparsed as an org.json
                // JSONObject so its keys can be iterated.
                jsonObject = new JSONObject((new Gson()).fromJson(strCountryData, JsonObject.class).toString());
                // The list is filled only when the stored success value equals the string "true";
                // JSONObject.get throws if the key is missing, and the outer catch then only
                // prints it.
                if (jsonObject.get("success") != null && jsonObject.get("success").equals("true")) {
                    // Every key besides "success" and "error" is a country id mapped to its name
                    Iterator<String> keys = jsonObject.keys();
                    // Example: a cache of {"success":"true","12":"A","7":"B"} gives labels
                    // [placeholder, A, B] and ids [0, 12, 7] in the order keys() returns, so
                    // selecting position 2 yields id 7.
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (key != null) {
                            if (!key.equals("success") && !key.equals("error")) {
                                countryList.add(jsonObject.optString(key));
                                // A non-numeric key other than success or error throws here, and
                                // the outer catch ends the method before the filled adapter is
                                // set.
                                countryListId.add(Integer.valueOf(key));
                            }
                        }
                    }
                    ValmetraSpinnerAdapter dataAdapter1 = new ValmetraSpinnerAdapter(this, R.layout.simple_spinner_item, countryList);
                    dataAdapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

                    spinnerCountry.setAdapter(dataAdapter1);
                    try {
                        // When editing, the key equal to the bean's country id is found, then its
                        // index in countryListId is selected; return ends the whole method at the
                        // first match. Selecting a real country fires the spinner listener, which
                        // requests and loads that country's states.
                        if (userContactsBean != null) {
                            Iterator<String> keys1 = jsonObject.keys();
                            while (keys1.hasNext()) {
                                String key = keys1.next();
                                if (!key.equals("success") && !key.equals("error")
                                        && userContactsBean.getCountryID() != null
                                        && userContactsBean.getCountryID() == Integer.parseInt(key)) {
                                    for (int i = 0; i < countryListId.size(); i++) {
                                        if (countryListId.get(i) == Integer.parseInt(key)) {
                                            spinnerCountry.setSelection(i);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure while matching the saved country keeps the filled list but
                        // shows the generic 901 error.
                        e.printStackTrace();
                        new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                    }

                } else {
                    // When success is not "true", the server's exception code and message are
                    // shown if an exception object exists, otherwise the generic 901 error.
                    if (jsonObject.has("exception")) {
                        JSONObject exceptionJsonObject = jsonObject.getJSONObject("exception");
                        String strMessage = exceptionJsonObject.get("message").toString();
                        int intErrorCode = Integer.parseInt(String.valueOf(exceptionJsonObject.get("code")));
                        new ErrorHandlerCode(this, intErrorCode, strMessage);
                    } else {
                        new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadStateData() {
        try {
            // Same steps as loadCountryData: placeholder adapter first, then entries from cache,
            // then the saved state is selected.
            stateList = new ArrayList<>();
            stateListId = new ArrayList<>();
            stateList.add(getString(R.string.Select_State));
            stateListId.add(0);
            ValmetraSpinnerAdapter dataAdapter = new ValmetraSpinnerAdapter(this, R.layout.simple_spinner_item, stateList);
            dataAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            spinnerState.setAdapter(dataAdapter);

            JSONObject jsonObject = null;
            // The cached state list is looked up by the selected country's id from countryListId,
            // the key the state request stores it under. The placeholder's id is 0.
            String strStateData = databaseHelper.getStateData(AddUpdateUserContactActivity.this, ApiRequestCode.GET_STATE_LIST, String.valueOf(countryListId.get(spinnerCountry.getSelectedItemPosition())));
            // No cached data for this country leaves jsonObject null, so the spinner keeps only
            // the placeholder and no error is shown.
            if (strStateData != null && !strStateData.equals("")) {
                JsonObject obj = new Gson().fromJson(strStateData, JsonObject.class);
                if (obj != null) jsonObject = new JSONObject((obj).toString());
            }
            if (jsonObject != null) {
                if (jsonObject.get("success") != null && jsonObject.get("success").equals("true")) {
                    Iterator<String> keys = jsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (!key.equals("success") && !key.equals("error")) {
                            stateList.add(jsonObject.optString(key));
                            stateListId.add(Integer.valueOf(key));
                        }
                    }
                    ValmetraSpinnerAdapter dataAdapter1 = new ValmetraSpinnerAdapter(this, R.layout.simple_spinner_item, stateList);
                    dataAdapter1.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

                    spinnerState.setAdapter(dataAdapter1);
                    try {
                        // The bean's state id is matched to its index in stateListId and selected,
                        // returning at the first match; if the cached states hold no such id, the
                        // placeholder stays selected.
                        if (userContactsBean != null) {
                            Iterator<String> keys1 = jsonObject.keys();
                            while (keys1.hasNext()) {
                                String key = keys1.next();
                                if (!key.equals("success") && !key.equals("error")
                                        && userContactsBean.getStateID() != null
                                        && userContactsBean.getStateID() == Integer.parseInt(key)) {
                                    for (int i = 0; i < stateListId.size(); i++) {
                                        if (stateListId.get(i) == Integer.parseInt(key)) {
                                            spinnerState.setSelection(i);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                    }

                } else {
                    // optJSONObject gives null when "exception" is missing or not an object, which
                    // leads to the generic 901 error instead of a throw.
                    JSONObject exceptionJsonObject = jsonObject.optJSONObject("exception");
                    if (exceptionJsonObject != null && exceptionJsonObject.get("message") != null) {

                        String strMessage = exceptionJsonObject.get("message").toString();
                        int intErrorCode = Integer.parseInt(String.valueOf(exceptionJsonObject.get("code")));
                        new ErrorHandlerCode(this, intErrorCode, strMessage);
                    } else {
                        new ErrorHandlerCode(this, 901, getString(R.string.server_error));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isValid() {
        boolean result = true;

        // Only the name is required: blank or whitespace-only text shows a toast and blocks
        // saving, while every other field may stay empty.
        if (etName.getText().toString().trim().equals("")) {
            SessionManagement.showToast(this, getString(R.string.please_enter_name));
            return false;
        }
        return result;
    }

    private void addUpdateUserContact() {
        UserContactRequest userContactRequest = new UserContactRequest();
        try {
            // Text fields are sent trimmed, empty ones included.
            userContactRequest.setContactName(etName.getText().toString().trim());
            userContactRequest.setAddress1(etAddress1.getText().toString().trim());
            userContactRequest.setAddress2(etAddress2.getText().toString().trim());
            userContactRequest.setCity(etCity.getText().toString().trim());
            // Position 0 is the placeholder, so country and state ids are set only for a real
            // selection; with ids [0, 12, 7] and position 2 selected, "7" is sent.
            if (spinnerCountry.getSelectedItemPosition()>0)
            userContactRequest.setCountryID(String.valueOf(countryListId.get(spinnerCountry.getSelectedItemPosition())));
            if (spinnerState.getSelectedItemPosition()>0)
            userContactRequest.setStateID(String.valueOf(stateListId.get(spinnerState.getSelectedItemPosition())));
            userContactRequest.setZip(etZipCode.getText().toString().trim());
            userContactRequest.setMobileNumber(etPrimaryNo.getText().toString().trim());
            // The pickers are set up in loadContactInfo, which loadUIContent runs for new and
            // existing contacts. If they are still null, the request goes without any
            // country abbreviation or calling code.
            if (ccphonenumber != null) {
                userContactRequest.setMobileNumberCountryAbbreviation(ccphonenumber.getSelectedCountryNameCode());
                userContactRequest.setMobileNumberCountryCode(ccphonenumber.getSelectedCountryCode());
            }
            userContactRequest.setOfficeNumber(etOfficeNo.getText().toString().trim());
            if (ccpofficenumber != null) {
                userContactRequest.setOfficeNumberCountryAbbreviation(ccpofficenumber.getSelectedCountryNameCode());
                userContactRequest.setOfficeNumberCountryCode(ccpofficenumber.getSelectedCountryCode());
            }
            userContactRequest.setHomeNumber(etHomeNo.getText().toString().trim());
            if (ccphomenumber != null) {
                userContactRequest.setHomeNumberCountryAbbreviation(ccphomenumber.getSelectedCountryNameCode());
                userContactRequest.setHomeNumberCountryCode(ccphomenumber.getSelectedCountryCode());
            }
            userContactRequest.setFaxNumber(etFaxNo.getText().toString().trim());
            if (ccpFaxNumber != null) {
                userContactRequest.setFaxNumberCountryAbbreviation(ccpFaxNumber.getSelectedCountryNameCode());
                userContactRequest.setFaxNumberCountryCode(ccpFaxNumber.getSelectedCountryCode());
            }
            // contactType is sent as received, null when the extra was absent.
            userContactRequest.setContactType(contactType);
            userContactRequest.setContactUserID(SessionManagement.getUserId(AddUpdateUserContactActivity.this));
            userContactRequest.setUserName(SessionManagement.getUserName(AddUpdateUserContactActivity.this));
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                // A bean with a positive contact id takes the update path with that id; a new
                // contact, or a bean whose id is 0 or below, is sent as an add with code 733,
                // which showResult handles. Client and user ids come from the session's user data.
                if (userContactsBean !=null&&userContactsBean.getContactID()>0) {
                    userContactRequest.setContactID(String.valueOf(userContactsBean.getContactID()));
                    profilePresenter.updateUserContact(ApiRequestCode.UPDATE_USER_CONTACT,disposable, SessionManagement.getUserData(this).getClientID(),SessionManagement.getUserData(this).getUserID(), userContactRequest);
                } else {
                    profilePresenter.addUserContact(733,disposable,SessionManagement.getUserData(this).getClientID(),SessionManagement.getUserData(this).getUserID(), userContactRequest);
                }
            } else {
                SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            // The dialog is dismissed because the exception may come after showProgressDialog,
            // which would otherwise leave it on screen.
            SessionManagement.dismissProgressDialog();
            e.printStackTrace();
        }
    }
}
