/*
 * Edits the signed-in user's profile. Form fields are filled from the profile held by the
 * ProfileSingalton instance, and the pick lists (race, ethnicity, language, display language,
 * practitioners, countries and states) are loaded through profilePresenter. The edited form is
 * sent back as an UpdateProfileRequest. Every network reply arrives in showResult or
 * onDisplayMessage, keyed by an ApiRequestCode value, and each reply rebuilds one spinner adapter
 * and reselects the value stored in the profile. Country and state names come from master data
 * cached in databaseHelper, and the state spinner is looked up by the country spinner's current
 * position. A picked, captured or cropped picture is uploaded first, and its returned link is kept
 * for the next profile submit.
 */
package com.brareren.hicarelibrary.profile.activites;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.UploadSingleFileResponse;
import com.brareren.hicarelibrary.common.enums.Gender;
import com.brareren.hicarelibrary.common.model.GroupListBean;
import com.brareren.hicarelibrary.common.model.UserContactsBean;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.networkhandler.remote.ProgressRequestBody;
import com.brareren.hicarelibrary.profile.adapter.PractitionerNameAdapter;
import com.brareren.hicarelibrary.profile.model.DisplayLanguageListResponse;
import com.brareren.hicarelibrary.profile.model.EthnicityResponse;
import com.brareren.hicarelibrary.profile.model.GetUserProfile;
import com.brareren.hicarelibrary.profile.model.LanguageListResponse;
import com.brareren.hicarelibrary.profile.model.ProfileSingalton;
import com.brareren.hicarelibrary.profile.model.RaceResponse;
import com.brareren.hicarelibrary.profile.model.UpdateProfileRequest;
import com.brareren.hicarelibrary.profile.model.UserListResponse;
import com.brareren.hicarelibrary.utilities.AvatarColorArray;
import com.brareren.hicarelibrary.utilities.Convert;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes upload callbacks from ProgressRequestBody, but only onError does any work.
 * profilePresenter, mConnectPresentor, disposable, databaseHelper, setInfoView, SELECT_FILE and
 * REQUEST_CAMERA are not declared here and are inherited. Every method runs on the main thread,
 * either from a view listener or from a presenter reply.
 */
public class EditProfileActivity extends BaseActivity implements ProgressRequestBody.UploadCallbacks {

    private final String TAG = "EditProfileActivity";
    /**
     * Request code for the camera permission. checkPermission and requestPermission switch on it,
     * and onRequestPermissionsResult uses it to recognise the system's answer.
     */
    private static final int PERMISSION_REQUEST_ACCESS_CAMERA = 9902;

    private ImageView imgBack, imgEmailVerified;
    private Spinner spinnerGender, spinnerRace, spinnerEthnicity, spinnerCountry, spinnerState, spinnerLanguage, spinnerDisplayLanguage;
    private TextView mTvToolbarTitle, mTvChangePicture, tvDOB, tvThumbHeight, tvFeetHeight, tvUpdateProfile, tvThumbWeight;
    private View toolbarview;
    private LinearLayout mEditProfile, llDOB, view_height, view_start_height, view_start_weight;
    private ImageView mImgProfile, imgMinusHeight, imgPlusHeight, imgMinusWeight, imgPlusWeight;
    /**
     * Holds the date of birth the picker opens on. It starts at the current time, is replaced by
     * the profile's birth millis in loadUIContent, and is updated by each date the user picks. The
     * request itself sends the tvDOB text, not this calendar.
     */
    private Calendar calDOB;
    private LinearLayout mLlContent, mLlRetry, mLlError;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private EditText etFirstName, etLastName, etNickname, etEmail, etAddress1, etAddress2, etCity, etZipCode, etPrimaryNo, etOfficeNo, etHomeNo;
    private AutoCompleteTextView etPcp;
    private SeekBar sbProgressHeight, sbProgressWeight;

    private ValmetraSpinnerAdapter genderAdapter;
    /**
     * Maps each gender's display text to its Gender value. The key set becomes the spinner items,
     * and submitProfile maps the selected text back through this map.
     */
    private LinkedHashMap<String, Gender> genderArrayList;
    /**
     * Each list keeps a prompt string at index 0, so a spinner still on its prompt reports
     * position 0. isValid rejects that position.
     */
    private List<String> genderList, raceList, ethnicityList, stateList, countryList, displayLanguageList;
    /**
     * Maps the language display name to its GroupListBean, in sorted insertion order, so the key
     * list lines up with spinner positions. The first key is the select prompt and maps to null.
     */
    private LinkedHashMap<String, GroupListBean> languageList;

    /**
     * These lists run parallel to countryList and stateList: the same spinner position indexes the
     * name and its numeric ID. Index 0 holds 0 for the prompt entry.
     */
    private List<Integer> countryListId, stateListId;

    private ProfileSingalton profileSingalton;

    /**
     * profileImageURL stays empty until an upload succeeds. submitProfile sends it only when it is
     * not empty, so a profile saved without a new picture keeps its old one.
     */
    private String genderValue, profileImageURL = "";
    private PractitionerNameAdapter practitionerNameAdapter;
    /**
     * Holds the practitioner suggestions from GET_USER_LIST. It contains UserListBean entries and,
     * at index 0, the stored pcp id as a String when no user matches that id. It stays null until
     * that reply arrives with at least one user.
     */
    private ArrayList<Object> pcpList;
    /**
     * Holds either a UserListBean or a String. Null means no practitioner, and submitProfile then
     * sends an empty pcp. Only picking a suggestion, loading the stored value or clearing the
     * field changes it; typing alone does not.
     */
    private Object selectedPcp = null;
    private CountryCodePicker ccphonenumber;
    private CountryCodePicker ccphomenumber;
    private CountryCodePicker ccpofficenumber;
    private Handler handlerStart;

    /**
     * Inches and pounds as last set by the seek bars (or by loadUIContent). submitProfile sends
     * these values as they are.
     */
    private double height, weight;

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            boolean networkStatus = activityFragmentMessage.getNetworkStatus();
            if (networkStatus) {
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
        // The layout must be inflated before initView looks up its views.
        setContentView(R.layout.activity_edit_profile_v1);
        initView();
        // The profile must be set before loadUIContent, which returns without filling anything
        // when the profile or its payload is missing.
        profileSingalton = ProfileSingalton.getInstance();
        // Fills the fields and builds the country and state spinners from cache first. Any lists
        // fetched later rebuild their spinners when the replies arrive.
        loadUIContent();
        // Runs after loadUIContent, which may already have chosen each picker's country from the
        // personal contact. A null contact skips every setCountryForNameCode call, so this pass
        // sets font, language and dialog listeners without choosing a country.
        loadCountry(null);
        // Starts the six list requests. Their replies rebuild the race, ethnicity, language,
        // display language, practitioner and country spinners.
        getDataFromWebService();
    }

    /**
     * Looks up every view and wires all listeners; it loads no data. It must run before anything
     * writes to the fields, because they are null until this method assigns them.
     */
    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        imgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.edit_profile));
        mImgProfile = findViewById(R.id.imgProfile);
        mEditProfile = findViewById(R.id.editProfile);
        mTvChangePicture = findViewById(R.id.tvChangePicture);
        etFirstName = findViewById(R.id.etFirstName);
        etLastName = findViewById(R.id.etLastName);
        etNickname = findViewById(R.id.etNickname);
        etEmail = findViewById(R.id.etEmail);
        imgEmailVerified = findViewById(R.id.imgEmailVerified);
        etPcp = findViewById(R.id.etPcp);
        spinnerGender = findViewById(R.id.spinnerGender);
        llDOB = findViewById(R.id.llDOB);
        tvDOB = findViewById(R.id.tvDOB);
        sbProgressHeight = findViewById(R.id.sbProgressHeight);
        tvThumbHeight = findViewById(R.id.tvThumbHeight);
        view_start_height = findViewById(R.id.view_start_height);
        tvFeetHeight = findViewById(R.id.tvFeetHeight);
        view_height = findViewById(R.id.view_height);
        imgMinusHeight = findViewById(R.id.imgMinusHeight);
        imgPlusHeight = findViewById(R.id.imgPlusHeight);
        sbProgressWeight = findViewById(R.id.sbProgressWeight);
        tvThumbWeight = findViewById(R.id.tvThumbWeight);
        view_start_weight = findViewById(R.id.view_start_weight);
        imgMinusWeight = findViewById(R.id.imgMinusWeight);
        imgPlusWeight = findViewById(R.id.imgPlusWeight);
        spinnerRace = findViewById(R.id.spinnerRace);
        spinnerEthnicity = findViewById(R.id.spinnerEthnicity);
        etAddress1 = findViewById(R.id.etAddress1);
        etAddress2 = findViewById(R.id.etAddress2);
        spinnerCountry = findViewById(R.id.spinnerCountry);
        spinnerState = findViewById(R.id.spinnerState);
        etCity = findViewById(R.id.etCity);
        etZipCode = findViewById(R.id.etZipCode);
        etPrimaryNo = findViewById(R.id.etPrimaryNo);
        etOfficeNo = findViewById(R.id.etOfficeNo);
        etHomeNo = findViewById(R.id.etHomeNo);
        spinnerLanguage = findViewById(R.id.spinnerLanguage);
        spinnerDisplayLanguage = findViewById(R.id.spinnerDisplayLanguage);
        tvUpdateProfile = findViewById(R.id.tvUpdateProfile);

        mLlContent = findViewById(R.id.llContent);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);

        // Defaults to now, so the picker has a date to open on even when no profile was loaded.
        calDOB = Calendar.getInstance();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTvChangePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage();
            }
        });

        // A threshold of 1 starts filtering suggestions after the first typed character.
        etPcp.setThreshold(1);
        // Any touch opens the whole suggestion list, even on an empty field. Returning false lets
        // the normal touch handling still place the cursor.
        etPcp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    etPcp.showDropDown();
                    etPcp.requestFocus();
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in onTouch", e);
                }
                return false;
            }
        });

        etPcp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The position refers to the adapter currently set, which may be a filtered
                    // list built by the text watcher, so the item is read from that adapter and
                    // not from pcpList.
                    selectedPcp = practitionerNameAdapter.getUserItem(position);
                    if (selectedPcp instanceof UserListResponse.PayloadBean.UserListBean) {
                        UserListResponse.PayloadBean.UserListBean userContacts = (UserListResponse.PayloadBean.UserListBean) selectedPcp;
                        String practitionerName = Infrastructure.getUINameWithSurnameLast(0, userContacts.getFirstName(), userContacts.getLastName());
                        etPcp.setText(practitionerName);
                    } else if (selectedPcp instanceof String) {
                        String practitionerName = Infrastructure.getUINameWithSurnameLast(0, (String) selectedPcp, "");
                        etPcp.setText(practitionerName);
                    }
                } catch (Exception e) {
                    ELog.e(TAG, "Exception in initView Diagnosis click", e);
                }
            }
        });

        etPcp.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText after a pick also fires this watcher. Returning during completion keeps
                // the chosen item's adapter and selection from being replaced.
                if (etPcp.isPerformingCompletion()) {
                    return;
                }
                String practitionerSelected = s.toString();
                // Non-empty text narrows the suggestions. Cleared text restores the full list and
                // drops selectedPcp, so clearing the field sends an empty pcp.
                if (practitionerSelected != null && practitionerSelected.length() > 0) {
                    // pcpList may still be null here, and getFilterList then returns only the
                    // typed text.
                    List<Object> filterList = getFilterList(pcpList, practitionerSelected);
                    practitionerNameAdapter = new PractitionerNameAdapter(EditProfileActivity.this, R.layout.item_practitioner_name, filterList);
                    etPcp.setAdapter(practitionerNameAdapter);
                } else {
                    practitionerNameAdapter = new PractitionerNameAdapter(EditProfileActivity.this, R.layout.item_practitioner_name, pcpList);
                    etPcp.setAdapter(practitionerNameAdapter);
                    selectedPcp = null;
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sbProgressHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Height is held at 8 inches or more. setProgress(8) re-enters this listener with
                // 8, and the lines below read seekBar.getProgress() rather than progress, so both
                // passes use 8. For example, pressing minus at 8 asks for 7 and is pushed back to
                // 8.
                if (sbProgressHeight.getProgress() < 8) {
                    sbProgressHeight.setProgress(8);
                }

                // For example, a progress of 70 shows as "70" followed by the inches string
                // resource.
                tvThumbHeight.setText(seekBar.getProgress() + " " + getString(R.string.inches));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                // The spacer's layout weight equals the progress, so its share of the row grows
                // with the value relative to its siblings' weights.
                params.weight = seekBar.getProgress();
                view_start_height.setLayoutParams(params);
                // The feet label is derived from the same inch count by Convert.inchesToFeet.
                tvFeetHeight.setText(Convert.inchesToFeet(seekBar.getProgress()));

                LinearLayout.LayoutParams feetparams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                feetparams.weight = seekBar.getProgress();
                view_height.setLayoutParams(params);

                // The bar's int value is stored as a double, and this is the height submitProfile
                // sends.
                height = seekBar.getProgress();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        sbProgressWeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Weight is held at 5 pounds or more, in the same way as height. The re-entrant
                // setProgress(5) makes the rest of this method see 5.
                if (sbProgressWeight.getProgress() < 5) {
                    sbProgressWeight.setProgress(5);
                }
                tvThumbWeight.setText(seekBar.getProgress() + " " + getString(R.string.lbs));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = seekBar.getProgress();
                view_start_weight.setLayoutParams(params);

                // This is the only place, besides loadUIContent, that sets the weight
                // submitProfile sends.
                weight = seekBar.getProgress();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        llDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Created on each click so it writes into the shared calDOB and tvDOB.
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, so 1 is added for display. For example, year
                        // 1990, month 0, day 5 shows "1/5/1990" without zero padding, while
                        // loadUIContent writes "01/05/1990". Either text reaches setDateOfBirth.
                        calDOB.set(year, monthOfYear, dayOfMonth);
                        tvDOB.setText(String.format("%d/%d/%d", monthOfYear + 1, dayOfMonth, year));
                    }
                };

                // The dialog opens on the date in calDOB: the profile birth date, the last pick,
                // or today.
                DatePickerDialog dialog = new DatePickerDialog(EditProfileActivity.this, R.style.CalendarStyle, date, calDOB.get(Calendar.YEAR), calDOB.get(Calendar.MONTH), calDOB.get(Calendar.DAY_OF_MONTH));
                dialog.show();

                // A maximum of the current time stops a birth date in the future from being
                // picked.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                // The dialog's buttons exist only after show(), so the colour calls must come
                // after it.
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
            }
        });

        // Each button moves the bar by one. SeekBar caps values above its maximum, and the
        // listener pushes values below the floor back up.
        imgPlusHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = sbProgressHeight.getProgress();
                sbProgressHeight.setProgress(progress + 1);
            }
        });
        // Minus at the floor asks for one below, and the listener restores the floor (8 inches).
        imgMinusHeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = sbProgressHeight.getProgress();
                sbProgressHeight.setProgress(progress - 1);
            }
        });
        imgPlusWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = sbProgressWeight.getProgress();
                sbProgressWeight.setProgress(progress + 1);
            }
        });
        // Minus at 5 asks for 4, and the listener restores 5.
        imgMinusWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int progress = sbProgressWeight.getProgress();
                sbProgressWeight.setProgress(progress - 1);
            }
        });

        spinnerCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position 0 is the prompt, which has no states to fetch. Any other position
                    // requests states for the ID stored at the same position in countryListId.
                    if (spinnerCountry.getSelectedItemPosition() > 0) {
                        if (SessionManagement.checkConnection(EditProfileActivity.this)) {
                            profilePresenter.stateList(ApiRequestCode.GET_STATE_LIST, disposable, countryListId.get(spinnerCountry.getSelectedItemPosition()));
                        }
                    }
                    // Rebuilds the state spinner right away from whatever is cached for the
                    // selected country. When the GET_STATE_LIST reply arrives, showResult runs
                    // loadStateData again.
                    loadStateData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        tvUpdateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The connection is checked before validation, so offline users get the
                    // connection toast even when the form also has errors. submitProfile checks
                    // the connection again before sending.
                    if (SessionManagement.checkConnection(EditProfileActivity.this)) {
                        if (isValid()) {
                            submitProfile();
                        }
                    } else {
                        SessionManagement.showToast(EditProfileActivity.this, getString(R.string.no_internet_connection_message));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Retry refills the fields from the stored profile and asks for every list again. It also
        // runs after the error view has replaced the content.
        mLlRetry.setOnClickListener((v) -> {
            loadUIContent();
            getDataFromWebService();
        });
    }

    // The typed text is offered as a free-text entry unless a practitioner's full name matches it exactly.
    private List<Object> getFilterList(ArrayList<Object> listPractitioner, String practitionerSelected) {
        // Empty input is never passed in by the text watcher, but any text ends up either matched
        // exactly or offered as the first entry.
        List<Object> filterList = new ArrayList<>();
        boolean isPresent = false;
        try {
            // Each piece of the typed text must be a case-insensitive substring of the first or
            // last name. The inner loop stops at the first miss, so result reaches split.length
            // only when every piece matched. For example, if the text splits into "jo" and "sm", a
            // user with first name John and last name Smith counts 2 of 2 and is kept.
            String[] split = Convert.storeStringAsArrayStr(practitionerSelected, " ");
            if (listPractitioner != null && listPractitioner.size() > 0) {
                for (int i = 0; i < listPractitioner.size(); i++) {
                    // String entries, such as a stored pcp id, are never matched by this search.
                    if (listPractitioner.get(i) instanceof UserListResponse.PayloadBean.UserListBean) {
                        UserListResponse.PayloadBean.UserListBean userContacts = (UserListResponse.PayloadBean.UserListBean) listPractitioner.get(i);
                        if (userContacts != null) {
                            int result = 0;
                            for (int j = 0; j < split.length; j++) {
                                String searchText = split[j].trim();
                                if (userContacts.getFirstName().toUpperCase().contains(searchText.toUpperCase()) || userContacts.getLastName().toUpperCase().contains(searchText.toUpperCase())) {
                                    result++;
                                } else {
                                    break;
                                }
                            }
                            if (result == split.length) {
                                filterList.add(userContacts);
                                String practitionerName = Infrastructure.getUINameWithSurnameLast(0, userContacts.getFirstName(), userContacts.getLastName());
                                // The exact-match test compares the formatted full name, ignoring
                                // case, with the text as typed, so a trailing space in the typed
                                // text prevents a match.
                                if (practitionerName.trim().equalsIgnoreCase(practitionerSelected)) {
                                    isPresent = true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isPresent) {
            // Inserted at index 0 so free text is the first suggestion, and picking it stores a
            // String in selectedPcp.
            filterList.add(0, practitionerSelected);
        }
        return filterList;
    }

    /**
     * Configures the mobile, home and office country pickers in the same way: one asset font,
     * English names, and the soft keyboard hidden when a picker dialog closes. A country is chosen
     * only when a contact is given and its abbreviation is non-empty; otherwise the picker keeps
     * what it shows.
     */
    private void loadCountry(UserContactsBean userContacts) {

        Infrastructure.getUserCountry(EditProfileActivity.this);
        ccphonenumber = findViewById(R.id.ccphonenumber);
        // The font is loaded from assets once and shared by all three pickers.
        Typeface fontInfo = Typeface.createFromAsset(getAssets(), "avenir_medium.otf");
        ccphonenumber.setTypeFace(fontInfo);
        ccphonenumber.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
        ccphonenumber.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
            }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialogInterface) {
                // The keyboard is hidden on dismiss so it does not stay open over the form after a
                // country is picked.
                Infrastructure.hideSoftKeyboard(EditProfileActivity.this);
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialogInterface) {

            }
        });

        if (userContacts != null) {
            // An empty abbreviation leaves the mobile picker on its current country.
            if (!userContacts.getMobileNumberCountryAbbreviation().equals("")) {
                ccphonenumber.setCountryForNameCode(userContacts.getMobileNumberCountryAbbreviation());
            }
        }
        // invalidate redraws the picker with the country just set.
        ccphonenumber.invalidate();

        ccphomenumber = findViewById(R.id.ccphomenumber);
        ccphomenumber.setTypeFace(fontInfo);
        ccphomenumber.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
        ccphomenumber.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
            }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialogInterface) {
                Infrastructure.hideSoftKeyboard(EditProfileActivity.this);
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialogInterface) {

            }
        });
        if (userContacts != null) {
            // The home picker follows the same rule, using the home-number abbreviation.
            if (!userContacts.getHomeNumberCountryAbbreviation().equals("")) {
                ccphomenumber.setCountryForNameCode(userContacts.getHomeNumberCountryAbbreviation());
            }
        }
        ccphomenumber.invalidate();

        ccpofficenumber = findViewById(R.id.ccpofficenumber);
        ccpofficenumber.setTypeFace(fontInfo);
        ccpofficenumber.changeDefaultLanguage(CountryCodePicker.Language.ENGLISH);
        ccpofficenumber.setDialogEventsListener(new CountryCodePicker.DialogEventsListener() {
            @Override
            public void onCcpDialogOpen(Dialog dialog) {
            }

            @Override
            public void onCcpDialogDismiss(DialogInterface dialogInterface) {
                Infrastructure.hideSoftKeyboard(EditProfileActivity.this);
            }

            @Override
            public void onCcpDialogCancel(DialogInterface dialogInterface) {

            }
        });
        if (userContacts != null) {
            // The office picker follows the same rule, using the office-number abbreviation.
            if (!userContacts.getOfficeNumberCountryAbbreviation().equals("")) {
                ccpofficenumber.setCountryForNameCode(userContacts.getOfficeNumberCountryAbbreviation());
            }
        }
        ccpofficenumber.invalidate();
    }

    @Override
    public void showResult(Object object, int callAPIId) {
        // The progress dialog is closed first, before any reply is handled, whatever its request
        // code.
        SessionManagement.dismissProgressDialog();
        if (callAPIId == ApiRequestCode.GET_RACE) {
            try {
                RaceResponse raceResponse = (RaceResponse) object;
                // Success means a status of "SUCCESS" compared without case. The prompt goes
                // first, so the spinner starts on an entry isValid will reject.
                if (raceResponse.getStatus() != null && raceResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    raceList = new ArrayList<>();
                    raceList.add(getString(R.string.Select_Race));
                    if (raceResponse.getPayload().getGetRaces() != null && raceResponse.getPayload().getGetRaces().size() > 0) {
                        raceList.addAll(raceResponse.getPayload().getGetRaces());
                    }
                    ValmetraSpinnerAdapter adapter = new ValmetraSpinnerAdapter(EditProfileActivity.this, R.layout.simple_spinner_item, raceList);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    spinnerRace.setAdapter(adapter);
                    // The stored race is matched by exact equality. The loop does not break, so
                    // the last equal entry wins; with no match, the spinner stays on the prompt.
                    if (profileSingalton.getUserProfile().getPayload().getRace() != null) {
                        for (int i = 0; i < raceList.size(); i++) {
                            if (profileSingalton.getUserProfile().getPayload().getRace().equals(raceList.get(i))) {
                                spinnerRace.setSelection(i);
                            }
                        }
                    }

                } else {
                    if (raceResponse.getException() != null && raceResponse.getException().getMessage() != null) {
                        // A failed list load with a message replaces the content with the error
                        // view and its retry button.
                        setInfoView(raceResponse.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, raceResponse.getException().getMessage(), "", true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (callAPIId == ApiRequestCode.GET_ETHNICITY) {
            try {
                EthnicityResponse ethnicityResponse = (EthnicityResponse) object;
                if (ethnicityResponse.getStatus() != null && ethnicityResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    ethnicityList = new ArrayList<>();
                    ethnicityList.add(getString(R.string.Select_Ethnicity));
                    if (ethnicityResponse.getPayload().getGetEthnicity() != null && ethnicityResponse.getPayload().getGetEthnicity().size() > 0) {
                        ethnicityList.addAll(ethnicityResponse.getPayload().getGetEthnicity());
                    }
                    ValmetraSpinnerAdapter adapter = new ValmetraSpinnerAdapter(EditProfileActivity.this, R.layout.simple_spinner_item, ethnicityList);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    spinnerEthnicity.setAdapter(adapter);
                    // Ethnicity is reselected by exact text equality, like race; an unmatched
                    // value leaves the prompt selected.
                    if (profileSingalton.getUserProfile().getPayload().getEthnicity() != null) {
                        for (int i = 0; i < ethnicityList.size(); i++) {
                            if (profileSingalton.getUserProfile().getPayload().getEthnicity().equals(ethnicityList.get(i))) {
                                spinnerEthnicity.setSelection(i);
                            }
                        }
                    }
                } else {
                    if (ethnicityResponse.getException() != null && ethnicityResponse.getException().getMessage() != null) {
                        setInfoView(ethnicityResponse.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, ethnicityResponse.getException().getMessage(), "", true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (callAPIId == ApiRequestCode.GET_LANGUAGE_LIST) {
            try {
                LanguageListResponse languageListResponse = (LanguageListResponse) object;
                if (languageListResponse.getStatus() != null && languageListResponse.getStatus().equalsIgnoreCase("SUCCESS")) {

                    List<GroupListBean> listLanguage = languageListResponse.getPayload().getLanguageList();
                    // Sorting by groupOrder first means the spinner shows languages in ascending
                    // groupOrder, not in server order.
                    Collections.sort(listLanguage, new SortByGroupOrder());
                    loadLanguageList(listLanguage);
                } else {
                    if (languageListResponse.getException() != null && languageListResponse.getException().getMessage() != null) {
                        setInfoView(languageListResponse.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, languageListResponse.getException().getMessage(), "", true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (callAPIId == ApiRequestCode.GET_DISPLAY_LANGUAGE_LIST) {
            try {
                DisplayLanguageListResponse displayLanguageListResponse = (DisplayLanguageListResponse) object;
                if (displayLanguageListResponse.getStatus() != null && displayLanguageListResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    // The display-language names go straight to loadDisplayLanguageList, which
                    // adds the prompt itself.
                    loadDisplayLanguageList(displayLanguageListResponse.getPayload().getPreferredDisplayLanguages());
                } else {
                    if (displayLanguageListResponse.getException() != null && displayLanguageListResponse.getException().getMessage() != null) {
                        setInfoView(displayLanguageListResponse.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, displayLanguageListResponse.getException().getMessage(), "", true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (callAPIId == ApiRequestCode.GET_USER_LIST) {
            try {
                UserListResponse userListResponse = (UserListResponse) object;
                if (userListResponse.getStatus() != null && userListResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                    // A missing or empty user list leaves pcpList and the adapter as they were,
                    // which may still be null.
                    if (userListResponse.getPayload() != null && userListResponse.getPayload().getUserList() != null && userListResponse.getPayload().getUserList().size() > 0) {
                        pcpList = new ArrayList<>();
                        pcpList.addAll(userListResponse.getPayload().getUserList());
                        // A stored pcp id that matches no user id is kept as a String at the
                        // front, so it still shows in the field and is sent back unchanged.
                        if (!isPcpExist(pcpList, profileSingalton.getUserProfile().getPayload().getPcpid())) {
                            pcpList.add(0, profileSingalton.getUserProfile().getPayload().getPcpid());
                        }
                        practitionerNameAdapter = new PractitionerNameAdapter(EditProfileActivity.this, R.layout.item_practitioner_name, pcpList);
                        etPcp.setAdapter(practitionerNameAdapter);
                        // The stored id is looked up in the list just built; -1 means no pcp is
                        // stored, and the field then stays as it is.
                        int pcpIndex = getPcpIndex(pcpList, profileSingalton.getUserProfile().getPayload().getPcpid());
                        if (pcpIndex >= 0) {
                            // The item is read through the adapter, the same way a user pick reads
                            // it, so selectedPcp holds the same kind of object either way.
                            selectedPcp = practitionerNameAdapter.getUserItem(pcpIndex);
                            if(selectedPcp instanceof UserListResponse.PayloadBean.UserListBean){
                                UserListResponse.PayloadBean.UserListBean userContacts = (UserListResponse.PayloadBean.UserListBean) selectedPcp;
                                String practitionerName = Infrastructure.getUINameWithSurnameLast(0, userContacts.getFirstName(), userContacts.getLastName());
                                etPcp.setText(practitionerName);
                            }else if( selectedPcp instanceof String){
                                String practitionerName = Infrastructure.getUINameWithSurnameLast(0, (String) selectedPcp, "");
                                etPcp.setText(practitionerName);
                            }


                        }
                    }
                } else {
                    if (userListResponse.getException() != null && userListResponse.getException().getMessage() != null) {
                        setInfoView(userListResponse.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, userListResponse.getException().getMessage(), "", true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (callAPIId == ApiRequestCode.GET_STATE_LIST) {
            // The state reply carries nothing used here; loadStateData reads the state list from
            // the database cache.
            loadStateData();
        } else if (callAPIId == ApiRequestCode.COUNTRY_LIST) {
            // Likewise, the country list is rebuilt from the cached master data.
            loadCountryData();
        } else if (callAPIId == ApiRequestCode.UPDATE_USER_PROFILE) {
            try {
                Gson gson = new Gson();
                // This local GetUserProfile hides the profileSingalton field, so the field is not
                // changed here. The reply is read by turning the object back into text and parsing
                // it with Gson.
                GetUserProfile profileSingalton = gson.fromJson(object.toString(), GetUserProfile.class);
                if (profileSingalton.getPayload() != null && profileSingalton.getStatus() != null && profileSingalton.getStatus().equalsIgnoreCase("SUCCESS")) {
                    // On success the session copy of the user is updated first. The display
                    // language is then saved under the "lang" key, and the screen closes.
                    SessionManagement.updateUserInfo(EditProfileActivity.this, profileSingalton);

                    SharedPrefsUtils.setStringPreference(EditProfileActivity.this, "lang", profileSingalton.getPayload().getPreferredDisplayLanguage());
                    SessionManagement.showToast(EditProfileActivity.this, getString(R.string.profile_updated_successfully));
                    finish();
                } else if (profileSingalton.getException() != null && profileSingalton.getException().getMessage() != null) {
                    new ErrorHandlerCode(EditProfileActivity.this, profileSingalton.getException().getCode(), profileSingalton.getException().getMessage());
                } else {
                    // A failed reply with no exception message falls back to code 901 with the
                    // generic server-error text.
                    new ErrorHandlerCode(EditProfileActivity.this, 901, getString(R.string.server_error));
                }

            } catch (Exception e) {
                // A reply that cannot be parsed gets the same generic error.
                new ErrorHandlerCode(EditProfileActivity.this, 901, getString(R.string.server_error));
            }

        } else if (callAPIId == ApiRequestCode.UPLOAD_FILES) {
            // The upload reply is cast without its own try block. On success the stored link is
            // kept for submitProfile, while the display link is what is drawn now. A failed status
            // does nothing here.
            UploadSingleFileResponse uploadSingleFileResponse = (UploadSingleFileResponse) object;
            if (uploadSingleFileResponse.getPayload() != null && uploadSingleFileResponse.getStatus() != null && uploadSingleFileResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                profileImageURL = uploadSingleFileResponse.getPayload().getS3FileLink();
                loadProfileImage(uploadSingleFileResponse.getPayload().getS3DisplayFileLink());
            }
        } else {
            // Any request code not handled above goes to the base class.
            super.showResult(object, callAPIId);
        }
    }

    private void loadDisplayLanguageList(List<String> displayLanguageLists) {
        try {
            // The list is created once and cleared on each call, so a repeated reply cannot add
            // duplicate entries.
            if (displayLanguageList == null) {
                displayLanguageList = new ArrayList<>();
            }
            displayLanguageList.clear();
            displayLanguageList.add(getString(R.string.select));
            if (displayLanguageLists != null && displayLanguageLists.size() > 0) {
                displayLanguageList.addAll(displayLanguageLists);
            }

            ValmetraSpinnerAdapter adapter = new ValmetraSpinnerAdapter(EditProfileActivity.this, R.layout.simple_spinner_item, displayLanguageList);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            spinnerDisplayLanguage.setAdapter(adapter);
            if (profileSingalton.getUserProfile().getPayload().getPreferredDisplayLanguage() != null) {
                int preferredDisplayLanguageIndex = getDisplayLanguageIndex(displayLanguageList, profileSingalton.getUserProfile().getPayload().getPreferredDisplayLanguage());
                // Index 0 means either not found or the prompt itself, so the spinner moves only
                // when a real entry matched.
                if (preferredDisplayLanguageIndex > 0) {
                    spinnerDisplayLanguage.setSelection(preferredDisplayLanguageIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds a display language case-insensitively and returns 0 when it is absent or the list is
     * empty. The caller must pass a non-null language, because equalsIgnoreCase is called on it.
     */
    private int getDisplayLanguageIndex(List<String> displayLanguageList, String preferredDisplayLanguage) {
        if (displayLanguageList != null && displayLanguageList.size() > 0) {
            for (int index = 0; index < displayLanguageList.size(); index++) {
                if (preferredDisplayLanguage.equalsIgnoreCase(displayLanguageList.get(index))) {
                    return index;
                }
            }
        }
        return 0;
    }

    private void loadLanguageList(List<GroupListBean> listLanguage) {
        try {
            // A new map on each reply. Names that repeat collapse into one key: the later bean
            // replaces the value, but the key keeps its first position.
            languageList = new LinkedHashMap<>();
            languageList.put(getString(R.string.select), null);
            // An empty list still produces a spinner holding only the prompt. A null list throws
            // and is caught below.
            if (listLanguage.size() > 0) {
                for (int i = 0; i < listLanguage.size(); i++) {
                    languageList.put(listLanguage.get(i).getGroupElement(), listLanguage.get(i));
                }
            }
            ValmetraSpinnerAdapter adapter = new ValmetraSpinnerAdapter(EditProfileActivity.this, R.layout.simple_spinner_item, new ArrayList<>(languageList.keySet()));
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            spinnerLanguage.setAdapter(adapter);
            if (profileSingalton.getUserProfile().getPayload().getPreferredLanguage() != null) {
                if (languageList.containsKey(profileSingalton.getUserProfile().getPayload().getPreferredLanguage())) {
                    // The index is taken from the key list, which is in the same order as the
                    // spinner items, so it selects that language.
                    int index = new ArrayList<>(languageList.keySet()).indexOf(profileSingalton.getUserProfile().getPayload().getPreferredLanguage());
                    spinnerLanguage.setSelection(index);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders languages by ascending groupOrder. Integer.compare avoids the overflow that
     * subtracting two large ints could cause.
     */
    class SortByGroupOrder implements Comparator<GroupListBean> {
        @Override
        public int compare(GroupListBean o1, GroupListBean o2) {
            return Integer.compare(o1.getGroupOrder(), o2.getGroupOrder());
        }
    }

    /**
     * Reports whether the stored pcp id names a listed user. The id text is compared, ignoring
     * case, with String.valueOf(userID), so "42" matches user 42. A null or empty id, a null or
     * empty list, or an exception all return true, which means nothing is added at the front.
     */
    private boolean isPcpExist(ArrayList<Object> pcpList, String pcpid) {
        try {
            if (pcpid != null && !pcpid.equals("")) {
                if (pcpList != null && pcpList.size() > 0) {
                    for (int i = 0; i < pcpList.size(); i++) {
                        if (pcpList.get(i) instanceof UserListResponse.PayloadBean.UserListBean) {
                            if (pcpid.equalsIgnoreCase(String.valueOf(((UserListResponse.PayloadBean.UserListBean) pcpList.get(i)).getUserID()))) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Returns the index of the first entry that is either a user whose id text matches or any
     * String. showResult places a String at index 0 only when no user matches, so that case yields
     * 0. A null or empty id, or no match, returns -1.
     */
    private int getPcpIndex(ArrayList<Object> pcpList, String pcpid) {
        try {
            if (pcpid != null && !pcpid.equals("")) {
                if (pcpList != null && pcpList.size() > 0) {
                    for (int i = 0; i < pcpList.size(); i++) {
                        if (pcpList.get(i) instanceof UserListResponse.PayloadBean.UserListBean) {
                            if (pcpid.equalsIgnoreCase(String.valueOf(((UserListResponse.PayloadBean.UserListBean) pcpList.get(i)).getUserID()))) {
                                return i;
                            }
                        } else if (pcpList.get(i) instanceof String) {
                            return i;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorCode) {
        // The dialog is closed before the error is shown, whatever its request code.
        SessionManagement.dismissProgressDialog();
        if (callAPIId == ApiRequestCode.GET_RACE) {
            // A list that fails to load replaces the whole form with the error view and its retry
            // button.
            setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else if (callAPIId == ApiRequestCode.GET_ETHNICITY) {
            setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else if (callAPIId == ApiRequestCode.GET_LANGUAGE_LIST) {
            setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else if (callAPIId == ApiRequestCode.GET_DISPLAY_LANGUAGE_LIST) {
            setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else if (callAPIId == ApiRequestCode.GET_USER_LIST) {
            setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else if (callAPIId == ApiRequestCode.GET_STATE_LIST) {
            setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else if (callAPIId == ApiRequestCode.COUNTRY_LIST) {
            setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        } else if (callAPIId == ApiRequestCode.UPDATE_USER_PROFILE) {
            // A failed save or upload is reported through ErrorHandlerCode, and the form stays as
            // the user left it.
            new ErrorHandlerCode(EditProfileActivity.this, errorCode, message);
        } else if (callAPIId == ApiRequestCode.UPLOAD_FILES) {
            new ErrorHandlerCode(EditProfileActivity.this, errorCode, message);
        }
    }

    @Override
    public void showArrayResult(List genericObjects, int callAPIId) {
        // No array replies are used here; only the progress dialog is closed.
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {
        try {
            // Offline, nothing is requested, and the error view is shown with code 600 and the
            // retry button, which calls this method again.
            if (SessionManagement.checkConnection(EditProfileActivity.this)) {
                SessionManagement.showProgressDialog(EditProfileActivity.this);
                // The six requests go out back to back without waiting for each other. Their
                // replies may arrive in any order, and each is handled on its own in showResult.
                profilePresenter.raceData(ApiRequestCode.GET_RACE, disposable, SessionManagement.getClientId(EditProfileActivity.this), SessionManagement.getUserId(EditProfileActivity.this));
                profilePresenter.ethnicityData(ApiRequestCode.GET_ETHNICITY, disposable, SessionManagement.getClientId(EditProfileActivity.this), SessionManagement.getUserId(EditProfileActivity.this));
                profilePresenter.getLanguageList(ApiRequestCode.GET_LANGUAGE_LIST, disposable, SessionManagement.getClientId(EditProfileActivity.this), SessionManagement.getUserId(EditProfileActivity.this));
                profilePresenter.getDisplayLanguageList(ApiRequestCode.GET_DISPLAY_LANGUAGE_LIST, disposable, SessionManagement.getClientId(EditProfileActivity.this), SessionManagement.getUserId(EditProfileActivity.this));
                // The practitioner list asks only for users of the doctor role.
                profilePresenter.getUserList(ApiRequestCode.GET_USER_LIST, disposable, SessionManagement.getClientId(EditProfileActivity.this), SessionManagement.getUserId(EditProfileActivity.this), Constants.UserType.ROLE_DOCTOR);
                profilePresenter.CountryList(ApiRequestCode.COUNTRY_LIST, disposable);
            } else {
                setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadUIContent() {
        try {
            // Without a loaded profile payload the method fills nothing, and the fields keep their
            // layout defaults.
            if (profileSingalton != null && profileSingalton.getUserProfile() != null && profileSingalton.getUserProfile().getPayload() != null) {
                loadProfileImage(profileSingalton.getUserProfile().getPayload().getProfileImageURL());
                etFirstName.setText(profileSingalton.getUserProfile().getPayload().getFirstName());
                etLastName.setText(profileSingalton.getUserProfile().getPayload().getLastName());
                etNickname.setText(profileSingalton.getUserProfile().getPayload().getNickName());
                etEmail.setText(profileSingalton.getUserProfile().getPayload().getEmail());

                // Converts the stored gender into the display text used as the spinner key, so it
                // can be found by getPosition below.
                genderValue = Gender.getGenderText(this, profileSingalton.getUserProfile().getPayload().getGender());

                // The birth millis are shifted with DateUtils.toUTC for the device time zone and
                // then formatted as MM/dd/yyyy. A null birth date throws, and the catch at the end
                // skips every field set after this point.
                String utcDate = DateUtils.getDateString(DateUtils.millisecondsToDate(DateUtils.toUTC(profileSingalton.getUserProfile().getPayload().getDateOfBirth().longValue(), TimeZone.getDefault())), "MM/dd/yyyy");
                tvDOB.setText(utcDate);

                // A missing or zero weight becomes 5.0, the same floor the weight bar enforces.
                if (profileSingalton.getUserProfile().getPayload().getWeight().intValue() <= 0) {
                    weight = 5.0;
                } else {
                    weight = profileSingalton.getUserProfile().getPayload().getWeight().intValue();
                }

                // Height is copied raw, even when zero. The seek bar listener overwrites it
                // whenever setProgress below actually changes the bar's value.
                height = profileSingalton.getUserProfile().getPayload().getHeight().intValue();

                if (profileSingalton.getUserProfile().getPayload().getHeight().intValue() > 0) {
                    sbProgressHeight.setProgress(profileSingalton.getUserProfile().getPayload().getHeight().intValue());
                } else {
                    // A height of zero or less starts the bar at the 8-inch floor.
                    sbProgressHeight.setProgress(8);
                }

                // Labels and spacers are set here as well, because the listener does not run when
                // setProgress leaves the value unchanged.
                tvThumbHeight.setText(sbProgressHeight.getProgress() + " " + getString(R.string.inches));
                tvFeetHeight.setText(Convert.inchesToFeet(sbProgressHeight.getProgress()));
                // Unlike the listener, view_height here gets its own params built from the height.
                LinearLayout.LayoutParams feet_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                feet_params.weight = sbProgressHeight.getProgress();
                view_height.setLayoutParams(feet_params);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = sbProgressHeight.getProgress();
                view_start_height.setLayoutParams(params);


                if (profileSingalton.getUserProfile().getPayload().getWeight().intValue() > 0) {
                    sbProgressWeight.setProgress(profileSingalton.getUserProfile().getPayload().getWeight().intValue());
                } else {
                    // A weight of zero or less starts the bar at 5.
                    sbProgressWeight.setProgress(5);
                }

                tvThumbWeight.setText(sbProgressWeight.getProgress() + " " + getString(R.string.lbs));

                LinearLayout.LayoutParams weight_params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                weight_params.weight = sbProgressWeight.getProgress();
                view_start_weight.setLayoutParams(weight_params);

                // The gender map is built only here, so submitProfile depends on a profile having
                // been loaded.
                genderArrayList = Gender.getGenderList(this);

                genderList = new ArrayList<>();
                genderList.addAll(genderArrayList.keySet());

                genderAdapter = new ValmetraSpinnerAdapter(EditProfileActivity.this, R.layout.simple_spinner_item, genderList);
                genderAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                spinnerGender.setAdapter(genderAdapter);
                if (genderValue != null) {
                    // getPosition finds the stored gender's text among the adapter's keys.
                    int spinnerPosition = genderAdapter.getPosition(genderValue);
                    spinnerGender.setSelection(spinnerPosition);
                }

                // calDOB takes the raw birth millis, not the time-zone-shifted value shown in
                // tvDOB.
                calDOB.setTimeInMillis(profileSingalton.getUserProfile().getPayload().getDateOfBirth());

                // pcpList is normally still null on the first call, so the suggestion adapter
                // starts empty until GET_USER_LIST returns.
                practitionerNameAdapter = new PractitionerNameAdapter(EditProfileActivity.this, R.layout.item_practitioner_name, pcpList);
                etPcp.setAdapter(practitionerNameAdapter);

                UserContactsBean userContacts = null;
                if (profileSingalton.getUserProfile().getPayload().getUserContacts() != null && profileSingalton.getUserProfile().getPayload().getUserContacts().size() > 0) {
                    for (int i = 0; i < profileSingalton.getUserProfile().getPayload().getUserContacts().size(); i++) {
                        UserContactsBean userContactsBean = profileSingalton.getUserProfile().getPayload().getUserContacts().get(i);
                        // The first contact whose type is "Personal", ignoring case, fills the
                        // address and phones. loadCountryData and loadStateData repeat the same
                        // search.
                        if (userContactsBean.getContactType() != null && userContactsBean.getContactType().equalsIgnoreCase("Personal")) {
                            userContacts = userContactsBean;
                            break;
                        }
                    }

                    if (userContacts != null) {
                        // Each contact string is trimmed, so a null address, city, zip or number
                        // throws and the catch skips the remaining fields.
                        etAddress1.setText(userContacts.getAddress1().trim());
                        etAddress2.setText(userContacts.getAddress2().trim());
                        etCity.setText(userContacts.getCity().trim());
                        etZipCode.setText(userContacts.getZip().trim());
                        etPrimaryNo.setText(userContacts.getMobileNumber().trim());
                        etHomeNo.setText(userContacts.getHomeNumber().trim());
                        etOfficeNo.setText(userContacts.getOfficeNumber().trim());
                        // Sets the three phone pickers from the personal contact's country
                        // abbreviations.
                        loadCountry(userContacts);
                    }
                    // The country and state spinners are built here only when the profile has at
                    // least one contact, even when none of them is personal.
                    loadCountryData();
                    loadStateData();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadProfileImage(String url) {
        // A non-empty link is loaded with Glide. The placeholder shows while it loads, there is no
        // fade-in or resize transform, and both the source and the result are cached on disk.
        if (url != null && !url.equals("")) {
            Glide.with(EditProfileActivity.this)
                    .load(url)
                    .placeholder(R.drawable.ic_my_profile)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .into(mImgProfile);
        } else {

            // Without a link, a round initials avatar is drawn instead, with initials and colour
            // from AvatarColorArray built from the trimmed first and last names.
            AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(profileSingalton.getUserProfile().getPayload().getFirstName().trim(), profileSingalton.getUserProfile().getPayload().getLastName().trim());
            mImgProfile.setImageDrawable(ValmetraTextDrawable.builder(EditProfileActivity.this)
                    .round()
                    .build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
        }
    }

    private void loadCountryData() {

        try {
            // Both lists are rebuilt from scratch on every call. The prompt is paired with ID 0 so
            // that positions line up.
            countryList = new ArrayList<>();
            countryListId = new ArrayList<>();
            countryList.add(getString(R.string.Select_Country));
            countryListId.add(0);

            // A prompt-only adapter is set first, so the spinner never shows an old list while the
            // cache is read.
            ValmetraSpinnerAdapter adapterCountry = new ValmetraSpinnerAdapter(EditProfileActivity.this, R.layout.simple_spinner_item, countryList);
            adapterCountry.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            spinnerCountry.setAdapter(adapterCountry);

            // Nothing more is done when the cached master data is null or empty; the spinner then
            // holds only the prompt.
            if (!(databaseHelper.getMasterData(EditProfileActivity.this, ApiRequestCode.COUNTRY_LIST) == null || databaseHelper.getMasterData(EditProfileActivity.this, ApiRequestCode.COUNTRY_LIST).equals(""))) {

                // The cached text is parsed with Gson and parsed again with org.json, whose keys()
                // iterator is used below.
                JsonObject json = new Gson().fromJson(databaseHelper.getMasterData(EditProfileActivity.this, ApiRequestCode.COUNTRY_LIST), JsonObject.class);
                JSONObject jsonobject = new JSONObject(json.toString());

                // Only a string value "true" passes, because equals compares with the String
                // "true".
                if (jsonobject.get("success") != null && jsonobject.get("success").equals("true")) {

                    Iterator keys = jsonobject.keys();
                    while (keys.hasNext()) {
                        // Every key except "success" and "error" is taken as a numeric country ID
                        // whose value is the name. For example, key "12" adds its name to
                        // countryList and 12 to countryListId.
                        String key = (String) keys.next();
                        if (key != null) {
                            if (!key.equals("success")) {
                                // The expression here evaluates to the plain string "error".
                                if (!key.equals(Objects.requireNonNull("error").toString())) {
                                    countryList.add(jsonobject.optString(key));
                                    // A non-numeric key throws NumberFormatException, which the
                                    // JSONException handler at the end does not catch.
                                    countryListId.add(Integer.valueOf(key));
                                }
                            }
                        }
                    }

                    ValmetraSpinnerAdapter adapter = new ValmetraSpinnerAdapter(EditProfileActivity.this, R.layout.simple_spinner_item, countryList);
                    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    spinnerCountry.setAdapter(adapter);

                    try {
                        if (profileSingalton.getUserProfile().getPayload().getUserContacts() != null && profileSingalton.getUserProfile().getPayload().getUserContacts().size() > 0) {
                            UserContactsBean userContacts = null;
                            for (int i = 0; i < profileSingalton.getUserProfile().getPayload().getUserContacts().size(); i++) {
                                UserContactsBean userContactsBean = profileSingalton.getUserProfile().getPayload().getUserContacts().get(i);
                                if (userContactsBean.getContactType() != null && userContactsBean.getContactType().equalsIgnoreCase("Personal")) {
                                    userContacts = userContactsBean;
                                    break;
                                }
                            }
                            if (userContacts != null) {
                                Iterator keys1 = jsonobject.keys();
                                while (keys1.hasNext()) {
                                    String key1 = (String) keys1.next();
                                    if (!key1.equals("success")) {
                                        if (!key1.equals(Objects.requireNonNull("error").toString())) {
                                            // When a key equals the personal contact's country ID,
                                            // its position is found by scanning countryListId. IDs
                                            // were added in key order after the prompt, so the
                                            // position is the key's order plus one.
                                            if (userContacts.getCountryID() == Integer.parseInt(key1)) {

                                                for (int i = 0; i < countryListId.size(); i++) {
                                                    if ((countryListId.get(i) == Integer.parseInt(key1))) {
                                                        spinnerCountry.setSelection(i);
                                                        break;
                                                    }
                                                }

                                            }

                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while reselecting the country is shown as the generic server
                        // error with code 901.
                        new ErrorHandlerCode(EditProfileActivity.this, 901, getString(R.string.server_error));
                    }
                } else {
                    // A cached failure reply shows its own code and message, or the generic error
                    // when there is no "exception" object.
                    if (jsonobject.has("exception")) {
                        JSONObject jsonobjectException = jsonobject.getJSONObject("exception");
                        String message = jsonobjectException.get("message").toString();
                        int errorCode = Integer.parseInt(String.valueOf(jsonobjectException.get("code")));
                        new ErrorHandlerCode(EditProfileActivity.this, errorCode, message);
                    } else {
                        new ErrorHandlerCode(EditProfileActivity.this, 901, getString(R.string.server_error));
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadStateData() {

        try {
            // Rebuilt on each call, including on every country change, so states from the
            // previously selected country never remain.
            stateList = new ArrayList<>();
            stateListId = new ArrayList<>();
            stateList.add(getString(R.string.Select_State));
            stateListId.add(0);


            ValmetraSpinnerAdapter adapter = new ValmetraSpinnerAdapter(EditProfileActivity.this, R.layout.simple_spinner_item, stateList);
            adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
            spinnerState.setAdapter(adapter);

            // The cached state list is looked up by the selected country's ID, the key the state
            // request stores it under.
            String stateData = databaseHelper.getStateData(EditProfileActivity.this, ApiRequestCode.GET_STATE_LIST, String.valueOf(countryListId.get(spinnerCountry.getSelectedItemPosition())));
            // jsonobject stays null when nothing is cached for the country, and the spinner then
            // keeps only the prompt.
            JSONObject jsonobject = null;
            if (!(stateData == null || stateData.equals(""))) {
                JsonObject json = new Gson().fromJson(stateData, JsonObject.class);
                if (json != null) {
                    jsonobject = new JSONObject(json.toString());
                }
            }
            if (jsonobject != null) {
                // Success is the string "true", read the same way as in loadCountryData.
                if (jsonobject.get("success") != null && jsonobject.get("success").equals("true")) {

                    Iterator keys = jsonobject.keys();
                    while (keys.hasNext()) {
                        String key = (String) keys.next();
                        if (!key.equals("success")) {
                            if (!key.equals(Objects.requireNonNull("error").toString())) {
                                stateList.add(jsonobject.optString(key));
                                // The state IDs line up with stateList, so submitProfile can read
                                // the ID at the selected position.
                                stateListId.add(Integer.valueOf(key));
                            }
                        }
                    }

                    ValmetraSpinnerAdapter adapterNew = new ValmetraSpinnerAdapter(EditProfileActivity.this, R.layout.simple_spinner_item, stateList);
                    adapterNew.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
                    spinnerState.setAdapter(adapterNew);
                    try {
                        if (profileSingalton.getUserProfile().getPayload().getUserContacts() != null && profileSingalton.getUserProfile().getPayload().getUserContacts().size() > 0) {
                            UserContactsBean userContacts = null;
                            for (int i = 0; i < profileSingalton.getUserProfile().getPayload().getUserContacts().size(); i++) {
                                UserContactsBean userContactsBean = profileSingalton.getUserProfile().getPayload().getUserContacts().get(i);
                                if (userContactsBean.getContactType() != null && userContactsBean.getContactType().equalsIgnoreCase("Personal")) {
                                    userContacts = userContactsBean;
                                    break;
                                }
                            }
                            if (userContacts != null) {
                                Iterator keys1 = jsonobject.keys();
                                while (keys1.hasNext()) {
                                    String key1 = (String) keys1.next();
                                    if (!key1.equals("success") && !key1.equals(Objects.requireNonNull("error").toString())) {
                                        // The personal contact's state is reselected by the same
                                        // key scan used for the country.
                                        if (userContacts.getStateID() == Integer.parseInt(key1)) {
                                            for (int i = 0; i < stateListId.size(); i++) {
                                                if ((stateListId.get(i) == Integer.parseInt(key1))) {
                                                    spinnerState.setSelection(i);
                                                    break;
                                                }
                                            }

                                        }

                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new ErrorHandlerCode(EditProfileActivity.this, 901, getString(R.string.server_error));
                    }
                } else {
                    // getJSONObject throws JSONException when there is no "exception" key, and the
                    // catch at the end of the method handles it.
                    JSONObject jsonobjectException = jsonobject.getJSONObject("exception");
                    if (jsonobject.get("exception") != null && jsonobjectException.get("message") != null) {
                        String message = jsonobjectException.get("message").toString();
                        int errorCode = Integer.parseInt(String.valueOf(jsonobjectException.get("code")));
                        new ErrorHandlerCode(EditProfileActivity.this, errorCode, message);
                    } else {
                        new ErrorHandlerCode(EditProfileActivity.this, 901, getString(R.string.server_error));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one toast and
     * returning false.
     */
    private boolean isValid() {

        if (etFirstName.getText().toString().trim().equals("")) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.please_enter_first_name));
            return false;
        } else if (etLastName.getText().toString().trim().equals("")) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.please_enter_last_name));
            return false;
        } else if (!etEmail.getText().toString().trim().equals("") && !Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches()) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.enter_a_valid_email_address));
            return false;
        } else if (spinnerGender.getSelectedItemPosition() <= 0) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.Please_select_Gender));
            return false;
        } else if (spinnerRace.getSelectedItemPosition() <= 0) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.Please_select_Race));
            return false;
        } else if (spinnerEthnicity.getSelectedItemPosition() <= 0) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.Please_select_Ethnicity));
            return false;
        } else if (etAddress1.getText().toString().trim().equals("")) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.Please_enter_address_1));
            return false;
        } else if (spinnerCountry.getSelectedItem().toString().trim().equals("Select Country")) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.please_select_country));
            return false;
        } else if (spinnerState.getSelectedItem().toString().trim().equals("Select State")) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.Please_select_state));
            return false;
        } else if (etZipCode.getText().toString().trim().length() < 5 || etZipCode.getText().toString().trim().length() > 14) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.Please_enter_valid_Zip_Code));
            return false;
        } else if (etPrimaryNo.getText().toString().trim().equals("")) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.Please_enter_Primary_no));
            return false;
        } else if (etPrimaryNo.getText().toString().trim().length() < 10) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.Please_enter_atleast_9_digits_for_Mobile_Number));
            return false;
        } else if (etOfficeNo.getText().toString().trim().length() > 0 && etOfficeNo.getText().toString().trim().length() < 10) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.Please_enter_atleast_9_digits_for_Office_Number));
            return false;
        } else if (etHomeNo.getText().toString().trim().length() > 0 && etHomeNo.getText().toString().trim().length() < 10) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.Please_enter_atleast_9_digits_for_Home_Number));
            return false;
        } else if (spinnerLanguage.getSelectedItemPosition() <= 0) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.please_select_preferred_language));
            return false;
        } else if (spinnerDisplayLanguage.getSelectedItemPosition() <= 0) {
            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.please_select_preferred_display_language));
            return false;
        }
        return true;
    }


    /**
     * Builds the update request from the form and the stored profile, then sends it. Fields the
     * form does not edit, such as middle name, SSN, MRN, license, emergency contact, blood type,
     * slot duration, specialization and org node name, are copied from the stored profile so the
     * request carries them unchanged.
     */
    private void submitProfile() {
        UpdateProfileRequest request = new UpdateProfileRequest();

        try {
            request.setUserID(String.valueOf(profileSingalton.getUserProfile().getPayload().getUserID()));
            request.setUuid(profileSingalton.getUserProfile().getPayload().getUuid());
            request.setUserToken(profileSingalton.getUserProfile().getPayload().getUserToken());
            request.setFirstName(etFirstName.getText().toString().trim());
            request.setMiddleName(profileSingalton.getUserProfile().getPayload().getMiddleName());
            request.setLastName(etLastName.getText().toString().trim());
            request.setUserName(profileSingalton.getUserProfile().getPayload().getUserName());
            request.setEmail(etEmail.getText().toString().trim());
            // A picked user sends its user ID as text. A String item is sent as it stands, and no
            // selection sends an empty pcp.
            if (selectedPcp != null) {
                if (selectedPcp instanceof UserListResponse.PayloadBean.UserListBean) {
                    request.setPcp(String.valueOf(((UserListResponse.PayloadBean.UserListBean) selectedPcp).getUserID()));
                } else if (selectedPcp instanceof String) {
                    request.setPcp((String) selectedPcp);
                }
            } else {
                request.setPcp("");
            }
            // The date goes out as the text shown, in whichever of the two formats last set it.
            request.setDateOfBirth(tvDOB.getText().toString().trim());
            if (spinnerGender.getSelectedItemPosition() > 0) {
                // Maps the selected text back to Gender through genderArrayList. A text not in the
                // map throws from requireNonNull, and the catch ends the submit.
                request.setGender(Objects.requireNonNull(genderArrayList.get(spinnerGender.getSelectedItem().toString())).toString());
            } else {
                request.setGender(profileSingalton.getUserProfile().getPayload().getGender());
            }
            request.setAddress1(etAddress1.getText().toString().trim());
            request.setAddress2(etAddress2.getText().toString().trim());
            request.setCity(etCity.getText().toString().trim());
            // The country and state IDs are read from the parallel ID lists at the selected
            // spinner positions.
            request.setCountryID(countryListId.get(spinnerCountry.getSelectedItemPosition()));
            request.setStateID(stateListId.get(spinnerState.getSelectedItemPosition()));
            request.setZip(etZipCode.getText().toString().trim());
            request.setSsn(profileSingalton.getUserProfile().getPayload().getSsn());
            request.setMrn(profileSingalton.getUserProfile().getPayload().getMrn());
            request.setDiagnosis("");
            request.setDriverLicenseNumber(profileSingalton.getUserProfile().getPayload().getDriverLicenseNumber());
            request.setEmergencyContactName(profileSingalton.getUserProfile().getPayload().getEmergencyContactName());
            request.setEmergencyContactPhone(profileSingalton.getUserProfile().getPayload().getEmergencyContactPhone());
            request.setBloodType(profileSingalton.getUserProfile().getPayload().getBloodType());
            request.setOfficeNumber(etOfficeNo.getText().toString().trim());
            request.setMobileNumber(etPrimaryNo.getText().toString().trim());
            request.setHomeNumber(etHomeNo.getText().toString().trim());
            request.setHeight(height);
            request.setWeight(weight);
            // Race and ethnicity are sent as the selected display text, not as IDs.
            request.setRace(spinnerRace.getSelectedItem().toString().trim());
            request.setEthnicity(spinnerEthnicity.getSelectedItem().toString().trim());
            // The uuid and token are set a second time with null replaced by an empty string, and
            // this later value is the one kept.
            request.setUuid(profileSingalton.getUserProfile().getPayload().getUuid() == null ? "" : profileSingalton.getUserProfile().getPayload().getUuid());
            // The fax number comes from the first contact in the list. An empty contact list
            // throws, and the catch ends the submit.
            request.setFaxNumber(profileSingalton.getUserProfile().getPayload().getUserContacts().get(0).getFaxNumber() == null ? "" : profileSingalton.getUserProfile().getPayload().getUserContacts().get(0).getFaxNumber());
            request.setUserToken(profileSingalton.getUserProfile().getPayload().getUserToken() == null ? "" : profileSingalton.getUserProfile().getPayload().getUserToken());
            request.setNickName(etNickname.getText().toString().trim());
            request.setSlotDuration(profileSingalton.getUserProfile().getPayload().getSlotDuration());
            request.setSpecialization(profileSingalton.getUserProfile().getPayload().getSpecialization());
            request.setPreferredLanguage(spinnerLanguage.getSelectedItem().toString().trim());
            // The language ID is looked up by the selected text. isValid has already ruled out the
            // prompt, whose value is null.
            request.setPreferredLanguageID(Objects.requireNonNull(languageList.get(spinnerLanguage.getSelectedItem().toString().trim())).getGroupListID());
            request.setPreferredDisplayLanguage(spinnerDisplayLanguage.getSelectedItem().toString().trim());
            request.setOrgNodeName(profileSingalton.getUserProfile().getPayload().getOrgNodeName());
            // Each phone's country abbreviation is read from its picker at submit time.
            request.setMobileNumberCountryAbbreviation(ccphonenumber.getSelectedCountryNameCode());
            request.setOfficeNumberCountryAbbreviation(ccpofficenumber.getSelectedCountryNameCode());
            request.setHomeNumberCountryAbbreviation(ccphomenumber.getSelectedCountryNameCode());
            // The picture link is sent only when an upload succeeded while this screen was open.
            if (!profileImageURL.equals(""))
                request.setProfileLocation(profileImageURL);
            if (SessionManagement.checkConnection(EditProfileActivity.this)) {
                SessionManagement.showProgressDialog(EditProfileActivity.this);
                // The client and user IDs for the call come from the stored session user, not from
                // the profile payload.
                profilePresenter.updateUserProfile(ApiRequestCode.UPDATE_USER_PROFILE, disposable, SessionManagement.getUserData(EditProfileActivity.this).getClientID(), SessionManagement.getUserData(EditProfileActivity.this).getUserID(), request);
            } else {
                SessionManagement.showToast(EditProfileActivity.this, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            // Any exception while building the request closes the dialog, and nothing is sent.
            SessionManagement.dismissProgressDialog();
            e.printStackTrace();
        }
    }

    /**
     * Accepts one or more letters, digits or hyphens with nothing else. For example, "AB1-23"
     * matches and "12 34" does not.
     */
    private boolean isValidZipCode(String zipCode) {
        Pattern pattern;
        Matcher matcher;
        final String ZIPCODE_PATTERN = "^[a-zA-Z0-9-]+$";
        pattern = Pattern.compile(ZIPCODE_PATTERN, Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(zipCode);
        return matcher.matches();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles three sources: the cropper, the gallery picker and the camera. Gallery and
        // camera results are passed on whatever the result code, so a cancelled pick arrives with
        // null data and the handlers' catch blocks log it.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {

            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The upload is posted to the main thread after a 500 ms delay. It is built inside
                // the runnable from the cropped file's path.
                handlerStart = new Handler();
                handlerStart.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MultipartBody.Part[] files = new MultipartBody.Part[1];
                        File file = new File(resultUri.getPath());
                        // The name is the text after the last "/". For example,
                        // ".../cache/crop.jpg" gives "crop.jpg".
                        String fileName = resultUri.getPath().substring(resultUri.getPath().lastIndexOf("/") + 1);
                        // ProgressRequestBody reports back to this activity, so a failed transfer
                        // reaches onError.
                        files[0] = MultipartBody.Part.createFormData("file", fileName, new ProgressRequestBody(file, EditProfileActivity.this, fileName));
                        if (SessionManagement.checkConnection(EditProfileActivity.this)) {
                            SessionManagement.showProgressDialog(EditProfileActivity.this);
                            mConnectPresentor.uploadFile(ApiRequestCode.UPLOAD_FILES, files, disposable, SessionManagement.getUserData(EditProfileActivity.this).getUserID(), SessionManagement.getUserData(EditProfileActivity.this).getClientID());
                        } else {
                            SessionManagement.showToast(EditProfileActivity.this, getString(R.string.no_internet_connection_message));
                        }
                    }
                }, 500);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // A crop error is shown only when the cropper supplies an exception that has a
                // message.
                Exception error = result.getError();
                if (error != null) {
                    if (error.getMessage() != null) {
                        SessionManagement.showToast(EditProfileActivity.this, error.getMessage());
                    }
                }
            }
        } else if (requestCode == SELECT_FILE) {
            onSelectFromGalleryResult(data);
        } else if (requestCode == REQUEST_CAMERA) {
            onCaptureImageResult(data);
        }
    }

    @Override
    public void onError() {
        // Shows the upload failure and closes the dialog opened before the upload.
        SessionManagement.showToast(EditProfileActivity.this, getString(R.string.error_while_uploading_profile_picture));
        SessionManagement.dismissProgressDialog();

    }

    /**
     * Offers camera, library or cancel, matching the tapped entry by its text. The camera opens at
     * once only when the permission is already held; otherwise onRequestPermissionsResult opens it
     * after a grant.
     */
    private void selectImage() {
        try {
            final String[] items = {getString(R.string.take_photo), getString(R.string.choose_from_library), getString(R.string.cancel)};
            AlertDialog.Builder builder = new AlertDialog.Builder(EditProfileActivity.this);
            builder.setTitle(getString(R.string.upload_profile_picture));
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {

                    if (items[item].equalsIgnoreCase(getString(R.string.take_photo))) {
                        if (!checkPermission(PERMISSION_REQUEST_ACCESS_CAMERA)) {
                            requestPermission(PERMISSION_REQUEST_ACCESS_CAMERA);
                        } else
                            cameraIntent();

                    } else if (items[item].equalsIgnoreCase(getString(R.string.choose_from_library))) {
                        galleryIntent();

                    } else if (items[item].equalsIgnoreCase(getString(R.string.cancel))) {
                        dialog.dismiss();
                    }
                }
            });
            builder.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in selectImage", e);
        }
    }

    /**
     * Any code other than the camera code counts as granted.
     */
    private boolean checkPermission(int from) {
        boolean result = true;
        switch (from) {
            case PERMISSION_REQUEST_ACCESS_CAMERA:
                int res = ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                result = res == PackageManager.PERMISSION_GRANTED;
                break;
        }
        return result;
    }

    private void requestPermission(int from) {
        switch (from) {
            case PERMISSION_REQUEST_ACCESS_CAMERA:
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, PERMISSION_REQUEST_ACCESS_CAMERA);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_ACCESS_CAMERA:
                // An empty result array, which can happen when the request is interrupted, counts
                // as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    cameraIntent();
                } else {
                    SessionManagement.showToast(EditProfileActivity.this, getString(R.string.permission_denied));
                }
                break;

            default:
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void galleryIntent() {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.putExtra(Intent.EXTRA_EXCLUDE_COMPONENTS, "drive");
        String[] mimeTypes = new String[]{"image/*"};
        galleryIntent.setType(mimeTypes[0]);
        galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(galleryIntent, SELECT_FILE);
        } catch (ActivityNotFoundException e) {
            ELog.e(TAG, "Exception in galleryIntent", e);
        }
    }

    // Launching camera app to request image capture
    private void cameraIntent() {
        try {
            // Without an output URI, the camera app returns a small bitmap in the "data" extra,
            // which onCaptureImageResult reads.
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takePictureIntent, REQUEST_CAMERA);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in cameraIntent", e);
        }
    }

    private void onSelectFromGalleryResult(Intent data) {
        try {
            data.getData();
            // The content result is turned into a file path by Infrastructure.getPath, and the
            // upload is delayed by 700 ms on the main thread.
            File file = new File(Infrastructure.getPath(EditProfileActivity.this, data));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    uploadImage(file);
                }
            }, 700);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onSelectFromGalleryResult", e);
        }
    }

    private void uploadImage(File file) {
        try {
            // The size in KB uses integer division. For example, 1,536,000 bytes gives 1500, which
            // is compared with MAX_UPLOAD_FILE_SIZE. A file too big to fit an int in KB throws on
            // parsing and is caught.
            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
            if (file_size <= Infrastructure.MAX_UPLOAD_FILE_SIZE) {
                if (SessionManagement.checkConnection(EditProfileActivity.this)) {
                    SessionManagement.showProgressDialog(EditProfileActivity.this);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("*/*"), file);
                    MultipartBody.Part[] files = new MultipartBody.Part[1];
                    files[0] = MultipartBody.Part.createFormData("file", file.getAbsolutePath(), requestFile);
                    mConnectPresentor.uploadFile(ApiRequestCode.UPLOAD_FILES, files, disposable, SessionManagement.getUserData(EditProfileActivity.this).getUserID(), SessionManagement.getUserData(EditProfileActivity.this).getClientID());
                } else {
                    new ErrorHandlerCode(EditProfileActivity.this, 600, getResources().getString(R.string.no_internet_connection_message));
                }
            } else {
                SessionManagement.showToast(EditProfileActivity.this, getString(R.string.error_file_size_exceed));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in uploadImage", e);
        }
    }

    private void onCaptureImageResult(Intent data) {
        try {
            // Reads the thumbnail bitmap from the "data" extra. A missing extra throws and is
            // logged.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            final File file = getImageFile(thumbnail);
            if (file != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        uploadImage(file);
                    }
                }, 700);
            } else {
                // A null file means getImageFile failed; nothing is uploaded.
                ELog.i(TAG, "not able to create Image file");
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onCaptureImageResult", e);
        }
    }

    private File getImageFile(Bitmap thumbnail) {
        try {
            // A new cache file named after the current millis, such as "1700000000000.jpeg", so
            // each capture gets its own name.
            File file = new File(getCacheDir(), System.currentTimeMillis() + ".jpeg");
            file.createNewFile();

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Compresses to JPEG at quality 90 in memory before writing all the bytes at once.
            thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            byte[] bitmapdata = bos.toByteArray();

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();

            return file;
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getImageFile", e);
        }
        // Any failure while writing the file returns null.
        return null;
    }

    /**
     * Nothing happens here when an upload completes; showResult closes the dialog and applies the
     * returned link.
     */
    @Override
    public void onFinish() {

    }

    /**
     * Percentage updates are ignored, so progress shows only as the indeterminate dialog.
     */
    @Override
    public void onProgressUpdate(int percentage) {

    }

    /**
     * File name updates are ignored as well.
     */
    @Override
    public void onProgressTitleUpdate(String currentFileName) {

    }
}
