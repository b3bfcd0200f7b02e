/*
 * Shows a searchable list of the signed-in user's consent forms. The list is read from a stored
 * JSON copy under key 21 and refreshed by a presenter request with the same tag. setData renders
 * whatever is stored, shows a progress dialog only when nothing parsed, then sends the request;
 * showResult for tag 21 reads the stored copy again and rebuilds the adapter. Search edits feed a
 * debounced text-change stream that calls the adapter's filter, and the adapter reports the
 * filtered list back through searchResultInterface. mData is the shared state that decides whether
 * the offline and no-internet views may replace the list.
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

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.adapter.ConsentFormAdapter;
import com.valmetra.chronic.more.model.ConsentFormModel;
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

public class ConsentFormActivity extends BaseActivity implements View.OnClickListener, IResultView {

    private ImageView mImgBack, mImgSearch, mImgCancel, mImgError;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlRetry, mLlError, mLlParent;
    private RecyclerView mRecyclerView;
    private ConsentFormAdapter consentAdapter;
    /**
     * Rebuilt from scratch on every loadOfflineData call, so items from an earlier load never
     * carry over.
     */
    private ArrayList<ConsentFormModel.PayloadBean.AllEconsentsBean> mList;
    private EditText mEtSearch;
    private View toolbarview, extra_layout;
    /**
     * Null until a stored copy parses, and reset to null when loadOfflineData fails; onNoInternet
     * and showResult check it to decide whether an error view may hide a list already on screen.
     */
    private ConsentFormModel mData;
    private ConsentFormAdapter.SearchResultInterface searchResultInterface;
    /**
     * Kept so every edit after the first reuses one subscription instead of stacking new ones; a
     * new one is built only after this one is disposed.
     */
    private DisposableObserver<TextViewTextChangeEvent> searchObserver;

    /**
     * When the network returns, performClick on the retry view reaches onClick's llRetry case and
     * runs setData, so the list reloads without a tap; going offline only swaps which bar is
     * visible.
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
        setContentView(R.layout.consent_screen);

        // initView must run first, because setData builds the adapter with searchResultInterface
        // and writes into views that initView looks up.
        initView();
        setData();
    }

    private void initView() {

        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);

        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);

        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);

        mImgSearch = findViewById(R.id.imgSearch);
        mImgSearch.setOnClickListener(this);

        mEtSearch = findViewById(R.id.etSearch);

        mImgCancel = findViewById(R.id.imgCancel);
        mImgCancel.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(this));

        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = findViewById(R.id.llError);

        mLlParent = findViewById(R.id.llParent);

        // The adapter calls this after each filter pass. An empty result shows the no-data view
        // with code 902 and no retry, for example a search text that matches nothing; any match
        // brings the list back.
        searchResultInterface = new ConsentFormAdapter.SearchResultInterface() {
            @Override
            public void searchList(ArrayList<ConsentFormModel.PayloadBean.AllEconsentsBean> mLists) {

                if (mLists.size() == 0) {
                    setInfoView(902, mRecyclerView, mLlError,
                            mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_data, getResources().getString(R.string.no_results_found), "", false);
                } else {
                    setInfoViewSuccess(mRecyclerView, mLlError);
                }
            }
        };

        // The watcher does no filtering itself; its only job is to start the Rx subscription on
        // the first edit.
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
                    // Only the first edit adds a subscription to the shared disposable container, so it is
                    // released with the screen's other requests; later edits reach it through its
                    // own watcher. Without skipInitialValue,
                    // RxTextView emits the current text on subscribe, so that text is filtered
                    // too. The 400 ms debounce runs the filter only after typing pauses that long.
                    // Results arrive on the main thread because onNext touches views.
                    if (searchObserver == null || searchObserver.isDisposed()) {
                        searchObserver = RxTextView.textChangeEvents(mEtSearch)
                                .debounce(Constants.DEBOUNCETIMEOUT, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(searchQuery());
                        disposable.add(searchObserver);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the observer that turns each debounced text event into a filter call; it keeps no
     * state of its own.
     */
    private DisposableObserver<TextViewTextChangeEvent> searchQuery() {

        return new DisposableObserver<TextViewTextChangeEvent>() {

            @Override
            public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {

                try {
                    // Surrounding spaces are dropped, so "  flu " filters on "flu" and a text of
                    // only spaces counts as empty.
                    String SearchKey = textViewTextChangeEvent.getText().toString().trim();

                    if (consentAdapter != null) {
                        if (SearchKey.equals("") || SearchKey.length() == 0) {
                            // An empty string is passed to the filter to drop the current search,
                            // and the cancel icon is hidden because there is nothing to clear.
                            consentAdapter.getFilter().filter("");

                            mImgCancel.setVisibility(View.GONE);
                        } else {
                            mImgCancel.setVisibility(View.VISIBLE);

                            consentAdapter.getFilter().filter(SearchKey);
                        }
                    } else {
                        // With no adapter yet, meaning nothing stored has been shown, only the
                        // cancel icon follows the text.
                        if (SearchKey.equals("")) {
                            mImgCancel.setVisibility(View.GONE);
                        } else {
                            mImgCancel.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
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
    protected void onStart() {
        super.onStart();
        // Set in onStart rather than onCreate, so the title is applied again each time the screen
        // returns to the foreground.
        mTvToolbarTitle.setText(getString(R.string.consent_form));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes any progress dialog opened by setData so it does not stay up after the screen is
        // hidden.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
            case R.id.llRetry:
                setData();
                break;
            // The filter is reset first. Clearing the text then also sends an empty event to the
            // search subscription if one exists, which hides the cancel icon after the debounce.
            case R.id.imgCancel:

                if (consentAdapter != null) {
                    consentAdapter.getFilter().filter("");
                    mEtSearch.setText("");
                } else {
                    mEtSearch.setText("");
                }
                break;
            case R.id.imgSearch:
                mEtSearch.requestFocus();
                break;
        }
    }

    /**
     * The presenter's success path for tag 21 does not read the response object; the list is
     * rebuilt from the stored copy. If that throws, loadOfflineData has already set mData to null,
     * so the server-error view with code 901 and retry appears.
     */
    @Override
    public void showResult(Object object, int whichAPI) {
        SessionManagement.dismissProgressDialog();
        if (whichAPI == 21) {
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

    @Override
    public void onDisplayMessage(String message, int whichAPI, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // This shows the error view even when a stored list is on screen, and uses errorCode as the
        // code.
        setInfoView(errorCode, mRecyclerView, mLlError,
                mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                R.drawable.ic_server_error, message, "", true);
    }

    @Override
    public void showArrayResult(List arrayList, int whichAPI) {

    }

    /**
     * Shows the code 600 no-internet view only when nothing was parsed; otherwise the stored list
     * stays visible offline.
     */
    @Override
    public void onNoInternet(String message, int whichAPI, int errorCode) {
        try {
            SessionManagement.dismissProgressDialog();
            if (mData == null)
                setInfoView(600, mRecyclerView, mLlError,
                        mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message),
                        getString(R.string.no_internet_connection_sub_message), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs at creation, on retry, on network return and after a form is signed, so it must be safe
     * to repeat.
     */
    private void setData() {

        try {
            // The inner catch absorbs the RuntimeException that loadOfflineData rethrows, so the
            // request below is still sent when the stored copy cannot be read.
            try {
                loadOfflineData();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mData == null)
                SessionManagement.showProgressDialog(this);

            // This comes after the load, so whichever view loadOfflineData chose is replaced by
            // the list view until a callback arrives.
            setInfoViewSuccess(mRecyclerView, mLlError);

            // The user and client IDs come from the session and are sent as strings; tag 21 ties
            // the answer to showResult and to the storage key.
            mConnectPresenter.getConsentFrom(21, disposable, String.valueOf(SessionManagement.getUserData(this).getUserID()),
                    String.valueOf(SessionManagement.getUserData(this).getClientID()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored JSON under key 21 and picks one of three outcomes. A success status with at
     * least one form fills the list. A success status with no forms shows the code 902 empty view
     * without retry. Any other status that carries an exception shows that exception's code and
     * message with retry. Any exception sets mData to null and is rethrown wrapped, so callers can
     * tell a failed read from an empty one.
     */
    private void loadOfflineData(){
        try {
            mList = new ArrayList<>();
            String template = databaseHelper.getMasterData(this, 21);
            mData = new Gson().fromJson(template, ConsentFormModel.class);

            if (mData != null && mData.getPayload() != null && mData.getStatus().equalsIgnoreCase("SUCCESS")) {

                if (mData.getPayload() != null && mData.getPayload().getAllEconsents() != null && mData.getPayload().getAllEconsents().size() > 0) {
                    setInfoViewSuccess(mRecyclerView, mLlError);

                    mList.addAll(mData.getPayload().getAllEconsents());

                    // Numbering starts at 1 in list order, so three stored forms get local ids 1,
                    // 2 and 3 on every load.
                    int mFirstNumber = 1;

                    for (ConsentFormModel.PayloadBean.AllEconsentsBean o : mList) {
                        o.setLocalUniqueId(mFirstNumber++);
                    }

                    // A new adapter holding the full list replaces the previous one, so search
                    // text still in the box is not applied to it until the next edit.
                    consentAdapter = new ConsentFormAdapter(this, mList, searchResultInterface);
                    mRecyclerView.setAdapter(consentAdapter);
                    consentAdapter.notifyDataSetChanged();
                } else {
                    setInfoView(902, mRecyclerView, mLlError,
                            mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_data, getResources().getString(R.string.no_consent_form), "", false);
                }
            } else {
                if (mData != null && mData.getException() != null) {
                    setInfoView(mData.getException().getCode(), mRecyclerView, mLlError,
                            mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_server_error, mData.getException().getMessage(), "", true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mData = null;
            throw new RuntimeException(e);
        }
    }

    /**
     * Any UpdateSign event whose id is not -1 reloads the data and shows the confirmation snackbar
     * in theme colours; an id of -1 or a null event does nothing.
     */
    @Subscribe
    public void getId(Events.UpdateSign obj) {
        try {
            if (obj != null && obj.getId() != -1) {
                setData();
                Snackbar snackbar = Snackbar.make(mLlParent, getString(R.string.consent_msg),
                        Snackbar.LENGTH_SHORT);
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(Constants.setTextColorFromAttribute(this, R.attr.themeSpecialColor_5));
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textMediumColor));
                snackbar.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
