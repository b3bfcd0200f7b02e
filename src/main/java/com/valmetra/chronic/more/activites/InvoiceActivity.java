/*
 * Shows a patient's billing invoices in a searchable list, and swaps in an error or empty view
 * when loading fails or finds nothing. onCreate reads patientId, binds the widgets in initView,
 * then setData does one of two things: it sends billing request 13 through mConnectPresenter, or,
 * once mData exists, it rebinds stored data. When request 13 succeeds, showResult ignores the
 * passed result, and loadOfflineData reads the stored master data for 13, parses it with Gson into
 * mData and builds an InvoiceAdapter. Typing starts a debounced Rx subscription whose observer
 * feeds the adapter's filter, and the adapter reports matches back through searchResultInterface.
 * Retry taps and regained-network events both run setData again.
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
import com.valmetra.chronic.more.adapter.InvoiceAdapter;
import com.valmetra.chronic.more.model.BillingInvoiceModel;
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

/**
 * Billing (Invoice)
 */
public class InvoiceActivity extends BaseActivity implements View.OnClickListener, IResultView {

    private ImageView mImgBack, mImgError, mImgCancel, mImgSearch;
    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlRetry, mLlError;
    private EditText mEtSearch;
    private View toolbarview;
    private InvoiceAdapter invoiceAdapter;
    /**
     * Parsed billing response from the last loadOfflineData call. While it is null, setData asks
     * the server and the error callbacks replace the list with an error view. Once it is set,
     * later failures leave the shown list alone, and retry rebinds stored data instead of
     * requesting again.
     */
    private BillingInvoiceModel mData;
    /**
     * Patient id from the intent extra "patientId", or 0 when the bundle or the extra is missing;
     * it is sent with the billing request.
     */
    private int patientId;
    /**
     * Handed to each new InvoiceAdapter; the adapter gets whichever instance exists when
     * loadOfflineData runs.
     */
    private InvoiceAdapter.SearchResultInterface searchResultInterface;
    private final String TAG = InvoiceActivity.class.getSimpleName();
    private View extra_layout;
    /**
     * Kept so the next setData call can detach this watcher before adding a new one; otherwise
     * each retry would stack another watcher on the field.
     */
    private TextWatcher mSearchWatcher;
    /**
     * The single observer behind the debounced search stream; it is replaced only when absent or
     * disposed, so later edits reuse one subscription.
     */
    private DisposableObserver<TextViewTextChangeEvent> mSearchObserver;

    /**
     * A regained connection shows extra_layout, hides the offline banner and simulates a tap on
     * retry, which reruns setData. A lost connection reverses the two views. Any exception is only
     * printed.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber subscriber) {
        try {
            if (subscriber.getNetworkStatus()){
                extra_layout.setVisibility(View.VISIBLE);
                toolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            }else
            {
                extra_layout.setVisibility(View.GONE);
                toolbarview.setVisibility(View.VISIBLE);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before setData so patientId is set for the request. The content view is
        // set before initView looks up widgets, because setData then uses those widgets.
        super.onCreate(savedInstanceState);

        //fetch the data
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            patientId = mBundle.getInt("patientId", 0);
        }

        //set the animation
        overridePendingTransition(R.anim.right_enter, R.anim.left_out);

        //bind the layout
        setContentView(R.layout.invoice_screen);

        //init the UI
        initView();

        //bind the data
        setData();

    }

    /**
     * Initialize the UI
     */
    private void initView() {

        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);

        //init toolbar
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.invoices));
        mImgSearch = findViewById(R.id.imgSearch);
        mEtSearch = findViewById(R.id.etSearch);
        mImgCancel = findViewById(R.id.imgCancel);
        // setData later replaces this listener with one that clears the search.
        mImgCancel.setOnClickListener(this);

        //init recyclerview
        mRecyclerView = findViewById(R.id.recyclerView);

        //init error layout
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = findViewById(R.id.llError);

        //init recyclerview parameters
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(InvoiceActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(InvoiceActivity.this));


    }

    /**
     * Bind the data with the widgets
     */
    private void setData(){

        //show the list and hide the error layout
        setInfoViewSuccess(mRecyclerView, mLlError);

        //bind data
        if (mData == null) {

            //show the progress
            SessionManagement.showProgressDialog(InvoiceActivity.this);

            //make the server request
            mConnectPresenter.getBilling(13, disposable, SessionManagement.getUserData(InvoiceActivity.this).getClientID(), patientId);

        }
        else {

            //bind offline available data
            loadOfflineData();

        }

        //adding text watcher for search
        if (mSearchWatcher != null) {
            // setData runs again on every retry, so the old watcher must be detached first.
            mEtSearch.removeTextChangedListener(mSearchWatcher);
        }
        // Only an edit made while no live observer exists does anything here: it starts the Rx
        // subscription, and after that the text events reach the observer directly.
        mSearchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s){
                try {
                    if (mSearchObserver == null || mSearchObserver.isDisposed()) {
                        mSearchObserver = searchQuery();
                        // Events wait Constants.DEBOUNCETIMEOUT ms of quiet, so a burst of
                        // keystrokes gives one filter pass with the final text. Results arrive on
                        // the main thread because the observer changes views. The subscription
                        // joins the same disposable that the billing request uses.
                        disposable.add(RxTextView.textChangeEvents(mEtSearch)
                                .debounce(Constants.DEBOUNCETIMEOUT, TimeUnit.MILLISECONDS)// default Scheduler is Computation
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(mSearchObserver));
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
        mEtSearch.addTextChangedListener(mSearchWatcher);

        //result listener for invoice list
        searchResultInterface = new InvoiceAdapter.SearchResultInterface() {
            // Called by the adapter with the rows left after filtering. An empty list swaps in the
            // no-results view with retry hidden; any other list shows the rows again.
            @Override
            public void searchList(ArrayList<BillingInvoiceModel.PayloadBean.BillingInvocesBean> usersList) {
                if (usersList.size() == 0) {
                    setInfoView(902, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_search_result, getString(R.string.no_results_found),
                            "", false);
                } else {
                    setInfoViewSuccess(mRecyclerView, mLlError);
                }
            }
        };

        //click listener for imgSearch
        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon only focuses the field; filtering starts when the user types.
                mEtSearch.requestFocus();
            }
        });

        //click listener for imgCancel
        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing resets the adapter filter at once when a filter exists, then empties
                // the field. The emptied text also flows through the debounced observer, which
                // filters with an empty string and hides this icon.
                if (invoiceAdapter != null) {
                    if (invoiceAdapter.getFilter() != null) {
                        invoiceAdapter.getFilter().filter("");
                        mEtSearch.setText("");
                    } else {
                        mEtSearch.setText("");
                    }
                }
                else {
                    mEtSearch.setText("");
                }
            }
        });
    }

    //////////////////// RX ///////////////////////////////////////////////////////////////////

    /**
     * Rx search listener
     */
    private DisposableObserver<TextViewTextChangeEvent> searchQuery() {

        // Each call builds a fresh observer. Empty text resets the filter and hides the cancel
        // icon; other text shows the icon and filters by it. Before the adapter exists, only the
        // icon changes.
        return new DisposableObserver<TextViewTextChangeEvent>() {

            @Override
            public void onNext(TextViewTextChangeEvent textChangeEvent) {

                try {
                    // Trimming makes whitespace-only input count as empty; "  inv 12 " becomes
                    // "inv 12".
                    String searchText = textChangeEvent.getText().toString().trim();
                    if (invoiceAdapter != null) {
                        if (searchText.equals("") || searchText.length() <= 0) {
                            invoiceAdapter.getFilter().filter("");
                            mImgCancel.setVisibility(View.GONE);

                        } else {
                            mImgCancel.setVisibility(View.VISIBLE);
                            invoiceAdapter.getFilter().filter(searchText);

                        }
                    } else {
                        if (!searchText.equals("")) {
                            mImgCancel.setVisibility(View.VISIBLE);
                        } else {
                            mImgCancel.setVisibility(View.GONE);
                        }
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Stream errors are only printed, and no view changes.
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        };
    }

    /////////////////////// OVERRIDDEN FUNCTIONS ///////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {
        // The cancel icon is not handled here, because setData gives it its own listener.
        switch (v.getId()){
            case R.id.imgBack:
                onBackPressed();
                break;

            case R.id.llRetry:
                // setData requests again while mData is null, and otherwise rebinds the stored
                // data.
                setData(); //retry to fetch data
                break;

        }
    }

    /**
     * The result object is not read; for request 13 the list comes from the stored master data.
     */
    @Override
    public void showResult(Object result, int requestCode) {
        //dismiss progress dialog
        SessionManagement.dismissProgressDialog();
        if (requestCode == 13) {
            try {
                // If parsing throws, the assignment to mData never happens and mData keeps its
                // earlier value. The server-error view with retry (code 901) therefore appears
                // only when nothing was loaded before; an existing list stays.
                loadOfflineData(); //bind data
            } catch (Exception e) {
                // if server sends different response
                if (mData == null) {
                    setInfoView(901, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_server_error, getString(R.string.server_error), "", true);
                }
            }
        }
        else {
            // Other request codes go to BaseActivity's handling.
            super.showResult(result, requestCode);
        }
    }

    /**
     * Load offline available data
     */
    private void loadOfflineData() {

        //get the data
        String mInvoiceData = databaseHelper.getMasterData(InvoiceActivity.this, 13);
        // Gson returns null for a null string, so with nothing stored mData becomes null and no
        // view changes.
        mData = new Gson().fromJson(mInvoiceData, BillingInvoiceModel.class);

        //bind data
        if (mData != null) {
            // Status SUCCESS with at least one invoice builds a new adapter. SUCCESS with no
            // invoices shows a no-data view without retry. Another status with an exception shows
            // that exception's code and message with retry. Another status without an exception
            // changes nothing.
            if (mData.getStatus() != null && mData.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (mData.getPayload() != null && mData.getPayload().getBillingInvoces() != null && mData.getPayload().getBillingInvoces().size() > 0) {
                    setInfoViewSuccess(mRecyclerView, mLlError);
                    // A new adapter replaces any earlier one, so filtering always runs over the
                    // latest data.
                    invoiceAdapter = new InvoiceAdapter(InvoiceActivity.this, mData.getPayload().getBillingInvoces(), searchResultInterface);
                    mRecyclerView.setAdapter(invoiceAdapter);
                    invoiceAdapter.notifyDataSetChanged();
                }
                else {

                    //customize the message base on user role
                    String message = getString(R.string.nurse_no_invoice);
                    // Patients get their own empty message; every other role keeps the default
                    // one.
                    if(SessionManagement.getUserData(InvoiceActivity.this).getRoleID() == Constants.UserType.ROLE_PATIENT){
                        message = getString(R.string.no_invoice);
                    }

                    setInfoView(902, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_data, message, "", false);
                }
            }
            else if (mData != null && mData.getException() != null) {

                //handle error cases
                setInfoView(mData.getException().getCode(), mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_server_error, mData.getException().getMessage(), "", true);
            }
        }
    }



    /**
     * List results are not used by this screen.
     */
    @Override
    public void showArrayResult(List result, int requestCode) {

    }

    /**
     * Shows the server's message and error code with retry only while no data has loaded; an
     * existing list stays on screen.
     */
    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        //dismiss progress
        SessionManagement.dismissProgressDialog();
        if (mData == null) {
            setInfoView(errorCode, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, message, "", true);
        }
    }

    /**
     * Same rule as onDisplayMessage, but with the fixed code 600 and a message and sub-message
     * taken from resources.
     */
    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {
        //dismiss progress
        SessionManagement.dismissProgressDialog();

        //set the error
        if (mData == null) {
            setInfoView(600, mRecyclerView, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet,
                    getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
