/*
 * Lists contacts for starting a text conversation or a chat, depending on the integer "from" extra
 * (2 for text, 1 for chat). Each time the screen starts, it first renders whatever contact data is
 * already stored through databaseHelper, then asks mConnectPresentor for fresh data when a
 * connection exists. A successful response triggers another read of the stored data rather than
 * using the returned object. Loaded contacts are sorted by display name into contactListOrg, and
 * the search box filters them into contactList for the adapter. Tapping a contact opens the
 * matching conversation screen and closes this one.
 */
package com.brareren.hicarelibrary.communication.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.communication.adapter.TextContactsAdapter;
import com.brareren.hicarelibrary.communication.model.TextContact;
import com.brareren.hicarelibrary.communication.model.TextContactsResponse;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.globalCallBack.IResultView;
import com.brareren.hicarelibrary.utilities.Convert;
import com.brareren.hicarelibrary.utilities.DividerItemDecoration;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectTextContactActivity extends BaseActivity implements IResultView, TextContactsAdapter.ItemClickCallbackInterface {
    private final String TAG = SelectTextContactActivity.class.getSimpleName();
    private View toolbarview;
    private View extra_layout;
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private ImageView mImgSearch;
    private EditText mEtSearch;
    private ImageView mImgCancel;
    private RecyclerView mRcyContacts;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    private LinearLayout mLlError;
    /**
     * Read once in initView; 2 selects text contacts and 1 selects chat contacts for both the
     * request and the click target.
     */
    private int from;
    /**
     * The list the adapter currently shows: either the same object as contactListOrg or a new
     * filtered list.
     */
    private List contactList;
    /**
     * Full sorted list from the last successful load; stays null until one succeeds, which
     * disables filtering.
     */
    private List contactListOrg;
    private TextContactsAdapter textContactsAdapter;
    /**
     * Last parsed stored response; null means nothing has loaded yet, which makes errors show as a
     * full-screen view instead of a toast.
     */
    private TextContactsResponse textContactsResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_text_contact);
        initView();
    }

    /**
     * Must run before onStart, because loadUIContent calls setData on the adapter created here.
     */
    private void initView() {
        from = getIntent().getIntExtra("from",0);
        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.select_contact));

        mImgSearch = findViewById(R.id.imgSearch);
        mEtSearch = findViewById(R.id.etSearch);
        mImgCancel = findViewById(R.id.imgCancel);
        mRcyContacts = findViewById(R.id.rcyContacts);
        mRcyContacts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRcyContacts.addItemDecoration(new DividerItemDecoration(this, 1));
        // Starts with no data; loadUIContent and the search watcher supply lists later through
        // setData.
        textContactsAdapter = new TextContactsAdapter(this, null, this);
        mRcyContacts.setAdapter(textContactsAdapter);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry repeats the whole sequence: reload stored data, then request again.
                getDataFromWebService();
            }
        });
        mLlError = findViewById(R.id.llError);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filters only after a list has loaded; an empty query puts back the full list
                // object itself, not a copy.
                try {
                    String s = editable.toString().trim();
                    if (contactListOrg != null && contactListOrg.size() > 0) {
                        if (!s.equals("") && s.length() > 0) {
                            contactList = getFilterDataList(s);
                            mImgCancel.setVisibility(View.VISIBLE);
                            textContactsAdapter.setData(contactList);
                            textContactsAdapter.notifyDataSetChanged();
                        } else {
                            contactList = contactListOrg;
                            mImgCancel.setVisibility(View.GONE);
                            textContactsAdapter.setData(contactList);
                            textContactsAdapter.notifyDataSetChanged();
                        }
                    }
                    // Runs even when nothing has loaded, so typing before any data arrives
                    // replaces an earlier message with the no-results view.
                    if (contactList == null || contactList.size() <= 0) {
                        setInfoView(902, mRcyContacts, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                                mLlRetry, R.drawable.ic_no_search_result, getString(R.string.no_results_found), "", false);
                    } else {
                        setInfoViewSuccess(mRcyContacts, mLlError);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mEtSearch.requestFocus();
                    Infrastructure.showSoftKeyboard(SelectTextContactActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Clearing the text fires afterTextChanged, which restores the full list and hides this
        // icon.
        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (textContactsAdapter != null) {
                        mEtSearch.setText("");
                        getFilterDataList("");
                    } else {
                        mEtSearch.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps a contact only if every word of the query appears, ignoring case, in its first or last
     * name. For example, "jo sm" keeps John Smith ("jo" in John, "sm" in Smith), while "jo xy"
     * stops at the second word with count 1 against 2 words. The result is a new list and
     * contactListOrg is left untouched. If an exception occurs partway, such as a null name, it
     * returns the contacts matched so far.
     */
    private List getFilterDataList(String s) {
        List filterCityInfoList = new ArrayList();
        try {
            String[] words = Convert.storeStringAsArrayStr(s, " ");//to split by space
            for (int i = 0; i < contactListOrg.size(); i++) {//iterate  data list
                TextContact contactInfo = (TextContact) contactListOrg.get(i);
                int count = 0;
                for (int j = 0; j < words.length; j++) {//extract each word from search input
                    String word = words[j].trim();//to remove space from end if coming

                    //check word present in either first name or last name
                    if (contactInfo.getFirstName().toUpperCase().contains(word.toUpperCase())
                            || contactInfo.getLastName().toUpperCase().contains(word.toUpperCase())
                    ) {
                        count = count + 1;

                    } else {//break if match fails
                        // Once one word fails, count can no longer reach words.length, so the rest
                        // of the words are skipped.
                        break;
                    }
                }
                if (count == words.length)//on success of all words add to list
                    filterCityInfoList.add(contactInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterCityInfoList;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including when the user returns from another screen, so the stored
        // list is redrawn and refreshed each time.
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showResult(Object object, int actionId) {
        // The response object is not read here; loadUIContent rebuilds the screen from the stored
        // master data for either request code.
        SessionManagement.dismissProgressDialog();
        switch (actionId) {
            case ApiRequestCode.GET_TEXT_CONTACTS:
            case ApiRequestCode.GET_CHAT_CONTACTS:
                loadUIContent();
                break;
            default:
                super.showResult(object, actionId);
                break;
        }
    }

    @Override
    public void onDisplayMessage(String message, int actionId, int errorCode) {
        ELog.d(TAG, "onDisplayMessage: " + "");
        SessionManagement.dismissProgressDialog();
        switch (actionId) {
            case ApiRequestCode.GET_TEXT_CONTACTS:
                // An error replaces the screen only when no stored response exists; otherwise the
                // list already shown stays in place.
                if (textContactsResponse == null)
                    setInfoView(errorCode, mRcyContacts, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_server_error, message, "", true);
                break;
            case ApiRequestCode.GET_CHAT_CONTACTS:
                if (textContactsResponse == null)
                    setInfoView(errorCode, mRcyContacts, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_server_error, message, "", true);
                break;
        }
    }

    @Override
    public void showArrayResult(List data, int actionId) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Stored data is drawn first so something appears at once, and the network request follows.
     * When offline, code 600 shows a full-screen message only if nothing has loaded yet; otherwise
     * a toast is shown.
     */
    private void getDataFromWebService() {
        try {
            loadUIContent();
            if (SessionManagement.checkConnection(this)) {
                    SessionManagement.showProgressDialog(this);
                    // A "from" value other than 1 or 2, including the default 0, sends no request
                    // after the progress dialog is shown.
                    if(from==2){
                        mConnectPresentor.getTextContacts(ApiRequestCode.GET_TEXT_CONTACTS, disposable,
                                SessionManagement.getUserData(this).getClientID(),
                                SessionManagement.getUserData(this).getUserID()
                        );
                    }else if(from==1){
                        mConnectPresentor.getChatContacts(ApiRequestCode.GET_CHAT_CONTACTS, disposable,
                                SessionManagement.getUserData(this).getClientID(),
                                SessionManagement.getUserData(this).getUserID()
                        );

                    }
            } else {
                if (textContactsResponse == null) {
                    setInfoView(600, mRcyContacts, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                            mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message),
                            getString(R.string.no_internet_connection_sub_message), false);
                } else {
                    SessionManagement.showToast(this, getString(R.string.no_internet_connection_message));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the stored JSON for the current mode and chooses one of five states: a list, filtered
     * no-results, no data, a server exception message, or a generic server error (code 901). Gson
     * returns null for a null string, which leads to the generic error. A null status throws, and
     * the exception is only logged, leaving the previous screen state unchanged.
     */
    private void loadUIContent() {
        try {
            if(from==2){
                // Only mode 2 reads text contacts; every other value of from reads the chat
                // contacts entry.
                textContactsResponse = new Gson().fromJson(databaseHelper.getMasterData(this, ApiRequestCode.GET_TEXT_CONTACTS), TextContactsResponse.class);
            }else{
                textContactsResponse = new Gson().fromJson(databaseHelper.getMasterData(this, ApiRequestCode.GET_CHAT_CONTACTS), TextContactsResponse.class);
            }
            if (textContactsResponse != null && textContactsResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (textContactsResponse.getPayload() != null && textContactsResponse.getPayload().getTextContacts() != null
                        && textContactsResponse.getPayload().getTextContacts().size() > 0) {
                    contactList = textContactsResponse.getPayload().getTextContacts();
                    // Sorts the payload list in place; contactListOrg then refers to that same
                    // sorted list.
                    Collections.sort(contactList, new SortContactsByName());
                    contactListOrg = contactList;
                    // A query typed meanwhile is applied again to the reloaded list.
                    String query = mEtSearch.getText().toString().trim();
                    if (query.length() > 0) {
                        contactList = getFilterDataList(query);
                    }
                    // This case covers both an unfiltered non-empty list and a query that still
                    // has matches.
                    if (contactList != null && contactList.size() > 0) {
                        setInfoViewSuccess(mRcyContacts, mLlError);
                        textContactsAdapter.setData(contactList);
                        textContactsAdapter.notifyDataSetChanged();
                    } else if (query.length() > 0) {
                        textContactsAdapter.setData(contactList);
                        textContactsAdapter.notifyDataSetChanged();
                        setInfoView(902, mRcyContacts, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                                mLlRetry, R.drawable.ic_no_search_result, getString(R.string.no_results_found), "", false);
                    } else {
                        // Reached only when a query was typed before a reload produced zero
                        // matches from a non-empty list.
                        setInfoView(902, mRcyContacts, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
                    }
                } else {
                    setInfoView(902, mRcyContacts, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_data, getResources().getString(R.string.no_data_available), "", false);
                }
            } else {
                // A server-supplied exception message, together with its code, takes priority over
                // the generic server error.
                if (textContactsResponse != null && textContactsResponse.getException() != null
                        && textContactsResponse.getException().getMessage() != null) {
                    setInfoView(textContactsResponse.getException().getCode(), mRcyContacts, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                            mLlRetry, R.drawable.ic_server_error,
                            textContactsResponse.getException().getMessage(), "", true);
                } else {
                    setInfoView(901, mRcyContacts, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                }
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    /**
     * Mode 2 passes the whole contact as one "messagedata" extra. Mode 1 passes separate fields,
     * sending the chain ID and unread count as strings. Either way this screen finishes, so Back
     * skips it; any other mode ignores the tap.
     */
    @Override
    public void onItemClick(TextContact textContact) {
        try{
            if(textContact!=null && from==2){
                Intent intent=new Intent(this, TextWindowActivityV1.class);
                intent.putExtra("messagedata",textContact);
                startActivity(intent);
                finish();
            }else if(textContact !=null && from==1){
                startActivity(new Intent(this, ChatWindowActivity.class)
                        .putExtra("chatChainId", String.valueOf(textContact.getChainID()))
                        .putExtra("chatUserId",textContact.getUserID())
                        .putExtra("chatFirstName",textContact.getFirstName())
                        .putExtra("chatUnreadCount",String.valueOf(textContact.getUnreadCount()))
                        .putExtra("chatLastName",textContact.getLastName())
                        .putExtra("userTypeId",textContact.getUserTypeID()));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders contacts by the display name that Infrastructure.getUIName builds from the trimmed
     * first and last names, comparing without case. A null name throws during the sort, and
     * loadUIContent catches and logs it before contactListOrg is set.
     */
    class SortContactsByName implements Comparator<TextContact> {
        // Used for sorting in ascending order of display name
        public int compare(TextContact a, TextContact b) {
            String name1 = Infrastructure.getUIName(0, a.getFirstName().trim(), a.getLastName().trim());
            String name2 = Infrastructure.getUIName(0, b.getFirstName().trim(), b.getLastName().trim());
            return name1.trim().compareToIgnoreCase(name2.trim());
        }
    }
}
