/*
 * Shows the attachments of one patient, whose id arrives as the "patientId" intent extra, as a
 * searchable list with an add button. Each onStart builds a new adapter and calls
 * getDataFromWebService, which first shows whatever loadUIContent can parse from the local
 * database and then asks schedulePresenter for the list. The presenter reports back through
 * showResult, onDisplayMessage or onNoInternet. A successful result is not read from its argument;
 * loadUIContent re-reads the stored JSON. The search box narrows the list in place, and a tap on a
 * row opens the details screen or starts a download.
 */
package com.brareren.hicarelibrary.schedule.activities;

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

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.schedule.adapter.AttachmentsAdapter;
import com.brareren.hicarelibrary.schedule.model.AttachmentsResponse;
import com.brareren.hicarelibrary.schedule.model.EncounterAttachment;
import com.brareren.hicarelibrary.utilities.Convert;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AttachmentsActivity extends BaseActivity implements AttachmentsAdapter.IItemClickCallback {
    private final String TAG = AttachmentsActivity.class.getSimpleName();
    private TextView mTvToolbarTitle;
    private RecyclerView mRcyAttachments;
    private ImageView mImgBack, mImgSearch, mImgCancel;
    private EditText mEtSearch;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlError, mLlRetry;
    private ImageView mImgError;
    /**
     * Raw list currently handed to the adapter: the full payload list, or a filtered copy while a
     * query is typed; null until the first successful load.
     */
    private List attachmentList;
    /**
     * Last response parsed from the database cache; null means nothing is cached yet, and several
     * methods use that to decide whether to show a progress dialog or an error view.
     */
    private AttachmentsResponse attachmentsResponse;
    private AttachmentsAdapter attachmentsAdapter;
    private View toolbarview, extra_layout;
    private FloatingActionButton fab_add_attachment;
    /**
     * Stays 0 when the extra is missing; it keys the cache lookup and the web request, and is
     * passed on to AddAttachmentActivity.
     */
    private int patientId;
    /**
     * Unfiltered payload list, refreshed on every successful load; getFilterDataListNew returns it
     * for an empty query.
     */
    private List<EncounterAttachment> mOrignalList;

    /**
     * When the network comes back this shows extra_layout, hides toolbarview and fires the retry
     * button, whose listener calls getDataFromWebService, so reconnecting refetches the list;
     * losing the network only swaps the two layouts back. Any exception is printed and ignored.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            if (activityFragmentMessage.getNetworkStatus()) {
                extra_layout.setVisibility(View.VISIBLE);
                toolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                extra_layout.setVisibility(View.GONE);
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachments);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            patientId = extras.getInt("patientId", 0);
        }
        // initView looks every view up with findViewById, so it has to run after setContentView.
        initView();
    }

    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mImgSearch = findViewById(R.id.imgSearch);
        mEtSearch = findViewById(R.id.etSearch);
        mImgCancel = findViewById(R.id.imgCancel);
        mRcyAttachments = findViewById(R.id.rcyAttachments);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        fab_add_attachment = findViewById(R.id.fab_add_attachment);
        mLlRetry = findViewById(R.id.llRetry);
        mLlError = findViewById(R.id.llError);
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Retry is also clicked programmatically by getNetworkStatus, so this is the single path
        // for refetching.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromWebService();
            }
        });
        try {
            mRcyAttachments.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mRcyAttachments.addItemDecoration(new VerticalSpaceItemDecoration(AttachmentsActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String searchText = s.toString().trim();
                    // Filtering only happens once a non-empty payload list is loaded; before that
                    // the watcher only shows or hides the cancel icon.
                    if (attachmentsResponse != null && attachmentsResponse.getPayload() != null && attachmentsResponse.getPayload().getList() != null && attachmentsResponse.getPayload().getList().size() > 0) {
                        // The text was trimmed above, so a query of only spaces counts as empty
                        // and restores the full list.
                        if (!searchText.equals("") && searchText.length() > 0) {
                            attachmentList = getFilterDataListNew(searchText);
                            mImgCancel.setVisibility(View.VISIBLE);
                            //set filtered data into list view
                            attachmentsAdapter.setData(attachmentList);
                            attachmentsAdapter.notifyDataSetChanged();
                        } else {
                            attachmentList = attachmentsResponse.getPayload().getList();
                            mImgCancel.setVisibility(View.GONE);
                            //set filtered data into list view
                            attachmentsAdapter.setData(attachmentList);
                            attachmentsAdapter.notifyDataSetChanged();
                        }

                        // For example, a query that matches no attachment leaves an empty list,
                        // and the 902 info view with "no results found" replaces the RecyclerView
                        // until the query changes.
                        if (attachmentList != null && attachmentList.size() > 0) {
                            setInfoViewSuccess(mRcyAttachments, mLlError);
                        } else {
                            setInfoView(902, mRcyAttachments, mLlError,
                                    mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data,
                                    getResources().getString(R.string.no_results_found), "", false);
                        }
                    } else {
                        // No data is loaded yet, so only the cancel icon follows whether anything
                        // was typed.
                        if (!searchText.equals(""))
                            mImgCancel.setVisibility(View.VISIBLE);
                        else
                            mImgCancel.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEtSearch.requestFocus();
            }
        });

        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (attachmentsAdapter != null) {
                    // Clearing the text fires afterTextChanged, which hides the cancel icon and,
                    // once data is loaded, puts the full list back in the adapter.
                    mEtSearch.setText("");
                    getFilterDataListNew("");
                } else {
                    mEtSearch.setText("");
                }
            }
        });

        fab_add_attachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add screen gets the same patientId; when the user comes back, onStart
                // reloads the list.
                startActivity(new Intent(AttachmentsActivity.this, AddAttachmentActivity.class)
                        .putExtra("patientId", patientId));
            }
        });
    }

    private List getFilterDataList(String searchText) {
        String[] stringSplitArray;
        int idCount;
        List filterList = new ArrayList<>();
        try {
            stringSplitArray = Convert.storeStringAsArrayStr(searchText, " ");
            for (int count = 0; count < attachmentsResponse.getPayload().getList().size(); count++) {
                EncounterAttachment referralListVO = attachmentsResponse.getPayload().getList().get(count);
                idCount = 0;
                for (int j = 0; j < stringSplitArray.length; j++) {
                    String splitWord = stringSplitArray[j].trim();
                    if (referralListVO.getAttachmentType().toUpperCase().contains(splitWord.toUpperCase()) ||
                            referralListVO.getFileName().toUpperCase().contains(splitWord.toUpperCase())) {
                        idCount = idCount + 1;
                    } else {
                        break;
                    }
                }
                if (idCount == stringSplitArray.length) {
                    filterList.add(referralListVO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterList;
    }

    /**
     * Matches each payload item against the raw query. An item is kept when its attachment type,
     * the uploader's display name or its comment contains the query ignoring case, or when its
     * active field contains the query exactly. For example, "lab" keeps an item whose type is "Lab
     * Report". An empty query returns mOrignalList itself, not a copy.
     */
    private List getFilterDataListNew(String searchText) {
        List filterList = new ArrayList<>();
        try {
            if (searchText.isEmpty()) {
                // an empty search shows the full list
                return mOrignalList;
            }
            for (int count = 0; count < attachmentsResponse.getPayload().getList().size(); count++) {
                EncounterAttachment referralListVO = attachmentsResponse.getPayload().getList().get(count);
                // The uploader name is built the same way the UI shows it, from the role id mapped
                // from the uploader's user type, so searching works on the displayed name.
                String uiName = Infrastructure.getUINameWithSurnameLast(
                        Constants.UserType.getUserRoleId(referralListVO.getUploadedByUserType()),
                        referralListVO.getUploadedByUserFirstName(),
                        referralListVO.getUploadedByUserLastName());

                if (referralListVO.getAttachmentType().toLowerCase().contains(searchText.toLowerCase()) || uiName.toLowerCase().contains(searchText.toLowerCase()) || referralListVO.getComment().toLowerCase().contains(searchText.toLowerCase())
                        || referralListVO.getActive().contains(searchText)) {
                    filterList.add(referralListVO);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filterList;
    }

    @Override
    public void onStart() {
        super.onStart();
        mTvToolbarTitle.setText(getString(R.string.title_attachments));
        // A fresh adapter is built on every start with the current attachmentList, which is null
        // on the first start, and setData fills it later. The fetch that follows shows cached rows
        // first.
        attachmentsAdapter = new AttachmentsAdapter(this, attachmentList, this);
        mRcyAttachments.setAdapter(attachmentsAdapter);
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Any progress dialog left open by an unfinished request is dismissed, and the
            // keyboard is hidden, when the screen leaves view.
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(AttachmentsActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showResult(Object object, int callAPIId) {
        SessionManagement.dismissProgressDialog();
        if (callAPIId == ApiRequestCode.GET_ATTACHMENT_LIST) {
            loadUIContent();
        } else {
            super.showResult(object, callAPIId);
        }
    }

    @Override
    public void onDisplayMessage(String message, int callAPIId, int wsResultStatusCode) {
        SessionManagement.dismissProgressDialog();
        if (callAPIId == ApiRequestCode.GET_ATTACHMENT_LIST) {
            // The server error view only replaces the list when nothing is cached, so a stale but
            // valid list stays visible when a refresh fails.
            if (attachmentsResponse == null) {
                setInfoView(wsResultStatusCode, mRcyAttachments, mLlError,
                        mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error,
                        message, "", true);
            }
        }
    }

    @Override
    public void showArrayResult(List object, int callAPIId) {
        // Array results are not used here beyond closing the progress dialog.
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Cached data is shown before the request goes out, so the list appears at once. The blocking
     * progress dialog is shown only when there is no cache. The client and user ids come from the
     * stored session user.
     */
    private void getDataFromWebService() {
        try {
            loadUIContent();
            if (attachmentsResponse == null) {
                SessionManagement.showProgressDialog(this);
            }
            schedulePresenter.getAttachmentList(ApiRequestCode.GET_ATTACHMENT_LIST,
                    disposable,
                    SessionManagement.getUserData(this).getClientID(),
                    SessionManagement.getUserData(this).getUserID(),
                    patientId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNoInternet(String message, int callAPIId, int wsResultStatusCode) {
        SessionManagement.dismissProgressDialog();
        // Reloading from the cache first means the no-internet view, code 600, is only shown when
        // there is nothing stored to display.
        loadUIContent();
        if (attachmentsResponse == null) {
            setInfoView(600, mRcyAttachments, mLlError,
                    mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet,
                    getString(R.string.no_internet_connection_message),
                    getString(R.string.no_internet_connection_sub_message), true);
        }
    }

    /**
     * Reads the stored JSON for this request code and patientId, parses it with Gson and picks one
     * of three views: the list, a 902 no-data view for an empty payload, or a server error view
     * built from the response's exception code and message. The current search text is applied
     * again, so a refresh keeps the user's filter. Parse or null errors are printed and leave the
     * current view unchanged.
     */
    private void loadUIContent() {
        try {
            attachmentsResponse = new Gson().fromJson(databaseHelper.getTransactionDetails(this,
                    ApiRequestCode.GET_ATTACHMENT_LIST, patientId, 0, 0, 0), AttachmentsResponse.class);
            // The status is compared ignoring case, so "success" and "SUCCESS" both count as a
            // good response.
            if (attachmentsResponse != null && attachmentsResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (attachmentsResponse.getPayload() != null && attachmentsResponse.getPayload().getList() != null &&
                        attachmentsResponse.getPayload().getList().size() > 0) {
                    setInfoViewSuccess(mRcyAttachments, mLlError);
                    String searchText = mEtSearch.getText().toString().trim();
                    attachmentList = searchText.isEmpty() ? attachmentsResponse.getPayload().getList() : getFilterDataListNew(searchText);
                    // mOrignalList holds the full payload list, which attachmentList also is unless a
                    // query filters it; mOrignalList is what an empty search restores.
                    mOrignalList = attachmentsResponse.getPayload().getList();
                    attachmentsAdapter.setData(attachmentList);
                    attachmentsAdapter.notifyDataSetChanged();
                } else {
                    setInfoView(902, mRcyAttachments, mLlError,
                            mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data,
                            getString(R.string.no_data_available), "", false);
                }
            } else if (attachmentsResponse != null && attachmentsResponse.getException() != null) {
                setInfoView(attachmentsResponse.getException().getCode(), mRcyAttachments,
                        mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error,
                        attachmentsResponse.getException().getMessage(), "", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListViewItemClick(int position, int viewId) {
        // Clicks are ignored until a payload list is loaded.
        if (attachmentsResponse != null && attachmentsResponse.getPayload() != null && attachmentsResponse.getPayload().getList() != null) {
            if (position < attachmentsResponse.getPayload().getList().size()) {
                // The position comes from the adapter, whose rows are attachmentList, so the item
                // is read from that list and not from the payload.
                EncounterAttachment attachmentVO = (EncounterAttachment) attachmentList.get(position);
                Bundle bundle = new Bundle();
                switch (viewId) {
                    // The whole attachment is passed to the details screen as a Serializable under
                    // "attachmentDetails".
                    case AttachmentsAdapter.CLICK_LIST_ITEM:
                        Intent intent = new Intent(AttachmentsActivity.this, AttachmentDetailsActivity.class);
                        bundle.putSerializable("attachmentDetails", attachmentVO);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    // The download icon downloads the file, as the details screen's link does.
                    case AttachmentsAdapter.CLICK_DOWNLOAD:
                        // A null or empty secure URL cannot be downloaded, so the user gets a
                        // failure toast instead.
                        if (attachmentVO.getFileSecureURL() != null && !attachmentVO.getFileSecureURL().equals("")) {
                            Infrastructure.downloadFile(this, attachmentVO.getFileName(), attachmentVO.getFileSecureURL());
                        } else {
                            SessionManagement.showToast(this, getString(R.string.download_failed_description));
                        }
                        break;
                }
            }
        }
    }
}
