/*
 * Shows one patient's care-plan activity history in a vertical RecyclerView. The rows come from
 * JSON cached in the local database for the current day range, and a server request refreshes that
 * cache. onCreate reads the patient id and range from the arguments; onCreateView builds the
 * views, shows a progress dialog, asks mPresenter for fresh history and reads the cache. Both
 * server callbacks end by reading the cache again, so the list is built from the database copy and
 * not from the response object. An update event changes the range and repeats the load, and
 * tapping a row opens the interview screen in display mode.
 */
package com.valmetra.chronic.patient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseFragment;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.patient.activity.CareManagementActivity;
import com.valmetra.chronic.patient.activity.InterviewPatientActivity;
import com.valmetra.chronic.patient.adapter.CareActivityHistoryAdapter;
import com.valmetra.chronic.patient.model.ViewCareHistory;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ViewCareActivityFragment extends BaseFragment implements CareActivityHistoryAdapter.IItemClickCallback {

    private static final String TAG = "ViewCareActivityFragmen";
    /**
     * Index of the first visible row and its top edge in pixels, captured in onSaveInstanceState;
     * being static, one value is shared by every instance of this fragment.
     */
    public static float topOffset;
    public static int firstItem;

    private FloatingActionButton fabInsertManual;
    private CareActivityHistoryAdapter careActivityHistoryAdapter;
    private RecyclerView mRv_viewcare;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Backs the adapter and is indexed by row clicks; loadDataAsPerTheDuration reassigns it to the
     * parsed list and builds a new adapter around it.
     */
    private List<ViewCareHistory.PayloadBean.CarePlanActivityHistoryBean> mDataList = new ArrayList<>();
    private LinearLayout mLlError;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlRetry;
    /**
     * Each instance keeps its own patient and range, set in onCreate and by update events.
     */
    public int patientId;
    public int noOfDays;

    /**
     * The keys "patientId" and "duration" must match those read in onCreate; unlike the public
     * fields, the arguments survive fragment recreation.
     */
    public static ViewCareActivityFragment newInstance(int patientId, int duration) {
        ViewCareActivityFragment fragment = new ViewCareActivityFragment();
        Bundle args = new Bundle();
        args.putInt("patientId", patientId);
        args.putInt("duration", duration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retrieve arguments
        if (getArguments() != null) {
            // A missing key yields 0, and that 0 goes to both the server request and the database
            // query.
            patientId = getArguments().getInt("patientId", 0);
            noOfDays = getArguments().getInt("duration", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragmentviewcare, container, false);
        // Must run before either load, since both write to the RecyclerView and error views it
        // looks up.
        initViews(view);
        // Dismissed by loadDataAsPerTheDuration only when cached rows exist; with an empty cache
        // it stays up until showResult, onDisplayMessage or onStop.
        SessionManagement.showProgressDialog(getActivity());
        getApiResult();
        loadDataAsPerTheDuration();
        return view;

    }

    /**
     * The request code tags the call so showResult and onDisplayMessage can pick out its reply;
     * the current patientId and noOfDays set its scope.
     */
    private void getApiResult() {
        mPresenter.getViewCareActivityHistory(Constants.ApiRequestCode.GET_CAREPLAN_HISTORY, disposable, SessionManagement.getClientId(getActivity()),
                SessionManagement.getUserId(getActivity()), patientId, noOfDays);
    }

    /**
     * With an empty list, findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) and
     * findViewByPosition returns null, so topOffset keeps its old value. A first row scrolled 30
     * pixels above the list's top gives topOffset -30.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (linearLayoutManager != null) {
            firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            View startView = linearLayoutManager.findViewByPosition(firstItem);
            if (startView != null) {
                topOffset = startView.getTop();
            }
        }
    }

    /**
     * The trailing empty check shows the no-data view when loadDataAsPerTheDuration threw and so
     * set no state itself.
     */
    public void initViews(View view) {
        fabInsertManual = view.findViewById(R.id.fabInsertManual);
        // Records a new care activity for the patient.
        fabInsertManual.setOnClickListener(v -> startActivity(new Intent(getActivity(), CareManagementActivity.class).putExtra("patientId", patientId)));
        mRv_viewcare = view.findViewById(R.id.rv_viewcare);
        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRv_viewcare.setLayoutManager(linearLayoutManager);
        VerticalSpaceItemDecoration decoration = new VerticalSpaceItemDecoration(requireActivity());
        mRv_viewcare.addItemDecoration(decoration);

        mLlError = view.findViewById(R.id.llError);
        mImgError= view.findViewById(R.id.imgError);
        mTvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = view.findViewById(R.id.tvErrorDetails);
        mLlRetry= view.findViewById(R.id.llRetry);

        // Starts with the current mDataList, which is empty on first creation.
        careActivityHistoryAdapter = new CareActivityHistoryAdapter(getActivity(), mDataList, this);
        mRv_viewcare.setAdapter(careActivityHistoryAdapter);
        loadDataAsPerTheDuration();
        if (mDataList == null || mDataList.size() == 0)
        {
            setInfoView(902, mRv_viewcare,
                    mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                    R.drawable.ic_no_data, getActivity().getString(R.string.no_data_available),
                   "", false);
        }

    }

    /**
     * EventBus subscriber; it ignores any event whose isUpdatelist is false.
     */
    @Subscribe
    public void isUpdatelist(Events.UpdateViewCareHistoryList event) {
        if (event.isUpdatelist()) {
            // Written to the field so that getApiResult and the database read both use the new
            // range, and to the arguments so that a recreated fragment keeps it.
            noOfDays = event.getDuration();
            if (getArguments() != null) getArguments().putInt("duration", event.getDuration());
            // The list is emptied and handed to the adapter first, so rows from the old range
            // disappear; the cache is read before the server is asked again.
            if (mDataList == null) mDataList = new ArrayList<>();
            mDataList.clear();
            careActivityHistoryAdapter.setData(mDataList);
            SessionManagement.showProgressDialog(getActivity());
            loadDataAsPerTheDuration();
            getApiResult();
        }
    }

    /**
     * Reads the cached JSON for this request code, patientId and noOfDays, with the two 0
     * arguments passed fixed. It parses the JSON with Gson and shows either the rows or the
     * no-data view. Gson returns null for a null string, which lands in the outer no-data branch.
     * Malformed JSON or a null activity throws; the exception is only printed, and the screen
     * keeps its previous state.
     */
    private void loadDataAsPerTheDuration()
    {
        try {
            String viewCareSource = databaseHelper.getTransactionDetails(getActivity(), Constants.ApiRequestCode.GET_CAREPLAN_HISTORY, patientId, 0, 0, noOfDays);
            Gson gson = new Gson();
            ViewCareHistory viewCareHistory = gson.fromJson(viewCareSource, ViewCareHistory.class);
            // A payload that has no history list is treated the same as no data.
            if (viewCareHistory != null && viewCareHistory.getPayload() != null && viewCareHistory.getPayload().getCarePlanActivityHistory() != null) {


                mDataList = viewCareHistory.getPayload().getCarePlanActivityHistory();

                if (mDataList != null && mDataList.size() > 0)
                {
                    SessionManagement.dismissProgressDialog();
                    setInfoViewSuccess(mRv_viewcare, mLlError);

                    // A new adapter is needed because mDataList now refers to a different list
                    // object, which the existing adapter was not given.
                    careActivityHistoryAdapter = new CareActivityHistoryAdapter(getActivity(), mDataList, this);
                    mRv_viewcare.setAdapter(careActivityHistoryAdapter);
                }
                else
                {
                    setInfoView(902, mRv_viewcare,
                            mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_data, getActivity().getString(R.string.no_data_available),
                            "", false);
                }
            }
            else
            {
                setInfoView(902, mRv_viewcare,
                        mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_data, getActivity().getString(R.string.no_data_available),
                        "", false);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Keeps the dialog from outliving the visible screen; failures here are printed and ignored.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            SessionManagement.dismissProgressDialog();
            Infrastructure.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is dismissed for every reply. For this request the response is only checked for a
     * payload, and the rows shown come from the database. A null payload changes nothing on
     * screen, and a reply object of the wrong type throws a ClassCastException, which is logged.
     */
    @Override
    public void showResult(Object object, int requestType) {
        SessionManagement.dismissProgressDialog();
        if (requestType==Constants.ApiRequestCode.GET_CAREPLAN_HISTORY) {
            try {
                ViewCareHistory viewCareHistory = (ViewCareHistory) object;
                if (viewCareHistory != null && viewCareHistory.getPayload() != null) {
                    loadDataAsPerTheDuration();
                }
            }
            catch (Exception e){
                ELog.e(TAG, "Exception in showResult GET_DEVICE_READINGS", e);
            }
        }
        else {
            super.showResult(object, requestType);
        }
    }

    /**
     * When the history request fails, any cached rows are shown and the message is toasted; for
     * other request ids only the dialog is dismissed.
     */
    @Override
    public void onDisplayMessage(String message, int requestId, int errorType)
    {
        SessionManagement.dismissProgressDialog();
         if (requestId == Constants.ApiRequestCode.GET_CAREPLAN_HISTORY) {
            loadDataAsPerTheDuration();
            SessionManagement.showToast(getActivity(), message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * position indexes mDataList directly, so it must match the list the adapter holds;
     * requireActivity throws if the fragment is detached.
     */
    @Override
    public void onListViewItemClickHistoryItem(int position, int subPosition) {

        ViewCareHistory.PayloadBean.CarePlanActivityHistoryBean carePlanActivityHistoryBean = mDataList.get(position);
        Intent intent = new Intent(getActivity(), InterviewPatientActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("patientId", patientId);
        bundle.putSerializable("careplanitemdata", carePlanActivityHistoryBean);
        bundle.putString("Mode", "DISPLAY");
        intent.putExtras(bundle);
        requireActivity().startActivity(intent);


    }

}
