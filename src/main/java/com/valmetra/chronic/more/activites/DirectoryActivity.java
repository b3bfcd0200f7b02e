/*
 * Shows a searchable directory list read from a stored JSON copy under key 12 and refreshed by
 * presenter request 12. setData clears the error view, renders the stored copy, shows a progress
 * dialog only when nothing parsed, sends the request, then installs a new search watcher and
 * search-icon listener. The first edit starts one debounced subscription that calls the adapter's
 * filter, and the adapter reports each filtered list back through searchResultInterface. mData
 * being null is the sign that nothing stored is on screen, and the error and offline callbacks use
 * it to decide whether to replace the list.
 */
package com.valmetra.chronic.more.activites;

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
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.adapter.DirectoryAdapter;
import com.valmetra.chronic.more.model.DirectoryModel;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class DirectoryActivity extends BaseActivity implements View.OnClickListener, IResultView {

    private ImageView mImgBack, mImgSearch, mImgCancel, mImgError;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private View toolbarview, extra_layout;
    private LinearLayout mLlRetry, mLlError;
    private RecyclerView mRecyclerView;
    private DirectoryAdapter directoryAdapter;
    private EditText mEtSearch;
    /**
     * Holds the last successful parse and keeps it when a later parse throws, since the assignment
     * never completes in that case.
     */
    private DirectoryModel mData;
    private DirectoryAdapter.SearchResultInterface searchResultInterface;
    /**
     * Kept only so setData can unregister the previous watcher before adding a new one.
     */
    private TextWatcher searchWatcher;
    /**
     * Shared by all edits; a new subscription is made only when this one is null or disposed.
     */
    private DisposableObserver<TextViewTextChangeEvent> searchObserver;

    /**
     * When the network returns, performClick on the retry view runs onClick's llRetry case and
     * therefore setData; going offline only swaps the visible bar.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber event) {
        try {
            if (event.getNetworkStatus()) {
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
        overridePendingTransition(R.anim.right_enter, R.anim.left_out);
        setContentView(R.layout.directory_screen);

        initView();
        handleIntent();
        setData();
    }

    private void initView() {

        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);

        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);

        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.directory));

        mImgSearch = findViewById(R.id.imgSearch);
        mEtSearch = findViewById(R.id.etSearch);

        mImgCancel = findViewById(R.id.imgCancel);
        mImgCancel.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recyclerView);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = findViewById(R.id.llError);

        // The adapter calls this after filtering. No matches shows the no-search-result view with
        // code 902 and no retry; any match shows the list again.
        searchResultInterface = new DirectoryAdapter.SearchResultInterface() {
            @Override
            public void searchList(ArrayList<DirectoryModel.PayloadBean.DirectoryListBean> mLists) {

                if (mLists.size() == 0) {
                    setInfoView(902, mRecyclerView, mLlError,
                            mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_search_result, getResources().getString(R.string.no_results_found), "", false);
                } else {
                    setInfoViewSuccess(mRecyclerView, mLlError);
                }
            }
        };

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(this));
    }

    /**
     * Runs at creation, on retry and on network return, so each step below must tolerate
     * repeating.
     */
    private void setData() {
        // Cleared before the load, so the empty or error view that loadOfflineData may choose
        // stays visible.
        setInfoViewSuccess(mRecyclerView, mLlError);

        // Nothing in this method catches an exception from the load; it leaves setData, and the
        // request and search setup below do not run.
        loadOfflineData();

        // The progress dialog appears only when no stored copy parsed, so a screen that already
        // shows stored data refreshes quietly.
        if (mData == null)
            SessionManagement.showProgressDialog(this);

        // Tag 12 matches the storage key read in loadOfflineData and the tag checked in
        // showResult.
        mConnectPresenter.getDirectoryList(12, disposable, String.valueOf(SessionManagement.getUserData(this).getUserID()),
                String.valueOf(SessionManagement.getUserData(this).getClientID()));

        // The watcher is registered here rather than in initView, so every setData run, including
        // retries and network return, replaces the previous one and sets the search click listener.
        if (searchWatcher != null)
            mEtSearch.removeTextChangedListener(searchWatcher);
        mEtSearch.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // skipInitialValue makes the subscription react only to later edits, not to
                    // the text present when it subscribes. The 400 ms debounce waits for a pause
                    // in typing, and results come on the main thread for the view updates. Only
                    // the first edit subscribes; later edits reach that subscription.
                    if (searchObserver == null || searchObserver.isDisposed())
                        disposable.add(searchObserver = RxTextView.textChangeEvents(mEtSearch).skipInitialValue()
                            .debounce(Constants.DEBOUNCETIMEOUT, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(searchQuery()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Reassigned on every setData run; the new listener replaces the old one.
        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.requestFocus();
            }
        });
    }

    /**
     * Builds the observer that maps each debounced text event to a filter call on the current
     * adapter.
     */
    private DisposableObserver<TextViewTextChangeEvent> searchQuery() {

        return new DisposableObserver<TextViewTextChangeEvent>() {

            @Override
            public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {

                // Trimmed first, so "  ann " filters on "ann" and text of only spaces counts as
                // empty.
                String SearchKey = textViewTextChangeEvent.getText().toString().trim();
                // With no adapter yet, the event is ignored and the cancel icon is left as it was.
                if (directoryAdapter != null) {
                    if (SearchKey.equals("") || SearchKey.length() == 0) {
                        mImgCancel.setVisibility(View.GONE);
                        directoryAdapter.getFilter().filter("");
                    } else {
                        mImgCancel.setVisibility(View.VISIBLE);
                        directoryAdapter.getFilter().filter(SearchKey);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.llRetry:
                setData();
                break;
            case R.id.imgCancel:
                try {
                    // Clearing the text after the filter reset sends an empty event to any live
                    // subscription, which hides the cancel icon once the debounce passes.
                    directoryAdapter.getFilter().filter("");
                    mEtSearch.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * For tag 12 the response object is not read; the list is rebuilt from the stored copy. If
     * that read throws, the server-error view with code 901 appears only when no earlier parse
     * succeeded.
     */
    @Override
    public void showResult(Object object, int whichAPI) {
        SessionManagement.dismissProgressDialog();
        if (whichAPI == 12) {
            try {
                loadOfflineData();
            } catch (Exception e) {
                if (mData == null)
                    setInfoView(901, mRecyclerView, mLlError,
                            mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_server_error, getString(R.string.server_error), "", true);
            }
        } else {
            super.showResult(object, whichAPI);
        }
    }

    /**
     * Reads the stored JSON under key 12. A success status with at least one entry shows the list;
     * a success status with no entries shows the code 902 directory-empty view without retry. A
     * missing or other status that carries an exception shows that exception's code and message
     * with retry.
     */
    private void loadOfflineData(){
        String template = databaseHelper.getMasterData(DirectoryActivity.this, 12);
        mData = new Gson().fromJson(template, DirectoryModel.class);

        if (mData != null && mData.getStatus() != null && mData.getStatus().equalsIgnoreCase("SUCCESS")) {

            if (mData.getPayload() != null && mData.getPayload().getDirectoryList() != null &&
                    mData.getPayload().getDirectoryList().size() > 0) {
                setInfoViewSuccess(mRecyclerView, mLlError);
                // The adapter is given the payload's list directly, and each load replaces the
                // previous adapter.
                directoryAdapter = new DirectoryAdapter(this, mData.getPayload().getDirectoryList(), searchResultInterface);
                mRecyclerView.setAdapter(directoryAdapter);
            } else {
                setInfoView(902, mRecyclerView, mLlError,
                        mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_data, getResources().getString(R.string.directory_empty), "", false);
            }
        } else {
            if (mData != null && mData.getException() != null) {
                setInfoView(mData.getException().getCode(), mRecyclerView, mLlError,
                        mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_server_error, mData.getException().getMessage(), "", true);
            }
        }
    }

    /**
     * The server message and code replace the screen only when nothing stored was parsed;
     * otherwise the stored list stays visible.
     */
    @Override
    public void onDisplayMessage(String message, int whichAPI, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if (mData == null)
            setInfoView(errorCode, mRecyclerView, mLlError,
                    mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                    R.drawable.ic_server_error, message, "", true);
    }

    @Override
    public void showArrayResult(List arrayList, int whichAPI) {

    }

    /**
     * The code 600 no-internet view appears only when no stored copy parsed, so offline users
     * still see the last saved directory.
     */
    @Override
    public void onNoInternet(String message, int whichAPI, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if (mData == null)
            setInfoView(600, mRecyclerView, mLlError,
                    mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                    R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message),
                    getString(R.string.no_internet_connection_sub_message), true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void handleIntent() {
    }

}
