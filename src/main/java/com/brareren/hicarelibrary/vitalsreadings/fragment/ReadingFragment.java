/*
 * Shows the stored readings of the selected device type as a vertical list and lets permitted
 * users add a manual reading. Readings and thresholds come from cached responses in
 * databaseHelper, filtered by VitalsReadingsActivity.mSelectedDeviceTypeId. The list is rebuilt
 * when the view is created, on each onStart and on two update events. The floating button opens an
 * in-fragment picker dialog for pain recorder and emotion capture types, and
 * AddManualReadingsActivity for the rest. A picked value goes from the adapter callback to a
 * submit method, then addManualReading and mPresenter; showResult closes the dialog and posts an
 * update event once the server returns readings.
 */
package com.brareren.hicarelibrary.vitalsreadings.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.enums.EmotionCapture;
import com.brareren.hicarelibrary.common.enums.PainRecorder;
import com.brareren.hicarelibrary.common.model.ThresholdDataBean;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.profile.model.Client;
import com.brareren.hicarelibrary.utilities.GridItemDecoration;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;
import com.brareren.hicarelibrary.vitalsreadings.activity.AddManualReadingsActivity;
import com.brareren.hicarelibrary.vitalsreadings.activity.VitalsReadingsActivity;
import com.brareren.hicarelibrary.vitalsreadings.adapter.EmotionCaptureAdapter;
import com.brareren.hicarelibrary.vitalsreadings.adapter.PainRecorderAdapter;
import com.brareren.hicarelibrary.vitalsreadings.adapter.VitalsReadingAdapter;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceDetailModel;
import com.brareren.hicarelibrary.vitalsreadings.model.EmotionCaptureModel;
import com.brareren.hicarelibrary.vitalsreadings.model.InsertManualReadingModel;
import com.brareren.hicarelibrary.vitalsreadings.model.PainRecorderModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both adapter callbacks, so tapping a pain or emotion item in the dialogs submits that
 * item's value straight away, with no separate confirm step.
 */
public class ReadingFragment extends BaseFragment implements PainRecorderAdapter.IItemClickCallback, EmotionCaptureAdapter.IItemClickCallback {
    /**
     * Threshold entry for the selected device type from the last load, or null when none matched.
     * It is public static, so it outlives this instance, and it is passed to each new
     * VitalsReadingAdapter.
     */
    public static ThresholdDataBean mThresholdData;
    private final String TAG = "ReadingFragment";
    /**
     * Static scroll position saved in onSaveInstanceState and reapplied each time the list is
     * rebuilt, so every instance of this fragment shares it. topOffset is the first visible row's
     * top edge in pixels.
     */
    public  static int firstItem;
    public  static float topOffset;
    private RecyclerView mRecyclerViewReading;
    /**
     * Readings for the selected device type. It is null until a load finds a non-null data list
     * for that type.
     */
    private ArrayList<DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX> mDataList;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayout mLlError;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlRetry;
    private com.google.android.material.floatingactionbutton.FloatingActionButton fabInsertManual;
    private int firstVisibleItemPosition = 0;
    private VitalsReadingAdapter patientsAdapter;
    /**
     * Static; cleared in onDestroy. showResult dismisses whichever of the two has been built,
     * whichever dialog submitted the reading. Dismissing one that is already closed has no effect.
     */
    private static AlertDialog dialogInsertPainRecorderReading, dialogInsertEmotionCaptureReading;

    private List<PainRecorderModel> painRecorderModelList;
    private PainRecorderAdapter painRecorderAdapter;

    private List<EmotionCaptureModel> emotionCaptureModelList;
    private EmotionCaptureAdapter emotionCaptureAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fr_reading_fragment, container, false);
        initViews(mView);
        return mView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

        super.onSaveInstanceState(outState);

        // Runs only once the view has been created. If no view is laid out at the first visible
        // position, topOffset keeps its previous value.
        if (linearLayoutManager != null) {
            firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            View startView = linearLayoutManager.findViewByPosition(firstItem);
            if(startView != null)
                topOffset = startView.getTop();
        }
    }

    /**
     * initViews(initialize the views)
     */
    public void initViews(View view) {
        fabInsertManual = view.findViewById(R.id.fabInsertManual);
        mRecyclerViewReading = view.findViewById(R.id.recyclerViewReading);
        // Vertical and not reversed. onSaveInstanceState and the scroll restore in
        // loadDatAsPerTheDevice both use this same manager.
        linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerViewReading.setLayoutManager(linearLayoutManager);
        mRecyclerViewReading.addItemDecoration(new VerticalSpaceItemDecoration(requireActivity()));
        mLlError = view.findViewById(R.id.llError);
        mImgError = view.findViewById(R.id.imgError);
        mTvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = view.findViewById(R.id.tvErrorDetails);
        mLlRetry = view.findViewById(R.id.llRetry);

        // Runs before the button state and the listener are set up. onStart loads again, so on
        // first display the list is built twice.
        loadDatAsPerTheDevice();

        // Repeats the no-data state, which also covers a load that threw before reaching its own
        // setInfoView call.
        if (mDataList == null || mDataList.size() == 0) {
            setInfoView(902, mRecyclerViewReading, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getActivity().getString(R.string.no_data_available), "", false);
        }
        setAddManualButtonVisibility();

        // Branches on the selected type at click time, not at setup, so the current device type
        // picks the dialog or activity.
        fabInsertManual.setOnClickListener(v -> {
            // 19 = pain recorder, 20 = emotion capture
            if (VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.PAIN_RECORDER) {
                insertPainRecorderReadingDialog();
            } else if (VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.EMOTION_CAPTURE) {
                insertEmotionCaptureReadingDialog();
            } else {
                Intent in = new Intent(getActivity(), AddManualReadingsActivity.class);

                startActivity(in);
            }
        });

        mRecyclerViewReading.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                firstVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });
    }

    /**
     * A false update flag leaves the list as it is.
     */
    @Subscribe
    public void isUpdatelist(Events.UpdateReadingOverviewList activityFragmentMessage) {
        if (activityFragmentMessage.isUpdatelist()) {
            loadDatAsPerTheDevice();
        }
    }

    /**
     * A false flag hides the button outright, even where setAddManualButtonVisibility would show
     * it. A true flag re-runs the full privilege and device checks.
     */
    @Subscribe
    public void AddPreviledgeForInsertManualReadings(Events.AddPreviledgeForInsertManualReadings activityFragmentMessage) {
        if (activityFragmentMessage.isUpdate()) {
            setAddManualButtonVisibility();
        } else {
            fabInsertManual.setVisibility(View.GONE);
        }
    }

    /**
     * Same reload as isUpdatelist, but any exception during it is only printed.
     */
    @Subscribe
    public void UpdateReadingList(Events.UpdateReadingList activityFragmentMessage) {
        try {
            if (activityFragmentMessage.isUpdatelist()) {
                loadDatAsPerTheDevice();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Rebuilds the list from the cached GET_DEVICE_READINGS response for the current patient and
     * day range. In both the threshold list and the table list, the first entry whose deviceTypeID
     * equals the selected type wins. For example, with table entries for types 3 and 19 and type
     * 19 selected, the loop stops at index 1. Any exception, including a data list that is not an
     * ArrayList, is printed and leaves the on-screen view untouched.
     */
    private void loadDatAsPerTheDevice() {
        try {
            // Cleared first so a device type with no threshold entry or table data gets null, not
            // the previous type's threshold or readings.
            mThresholdData = null;
            mDataList = null;
            Gson gson = new Gson();
            // Reads from the local store, not the network. Null or empty text makes Gson return
            // null, which falls to the no-data branch below.
            String transactionDetails = databaseHelper.getTransactionDetails(getActivity(), ApiRequestCode.GET_DEVICE_READINGS, VitalsReadingFragment.patientId, 0, 0, VitalsReadingFragment.noOfDays);
            DeviceDetailModel deviceDetailModel = gson.fromJson(transactionDetails, DeviceDetailModel.class);
            DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean tableDataBean = null;

            if (deviceDetailModel != null && deviceDetailModel.getPayload() != null && deviceDetailModel.getPayload().getThresholdData() != null) {
                List<ThresholdDataBean> mThresHoldList = deviceDetailModel.getPayload().getThresholdData();
                if (mThresHoldList != null) {
                    for (int i = 0; i < mThresHoldList.size(); i++) {
                        if (mThresHoldList.get(i).getDeviceTypeID() == VitalsReadingsActivity.mSelectedDeviceTypeId) {
                            mThresholdData = mThresHoldList.get(i);
                            break;
                        }
                    }
                }
            }

            // Without table data the else branch shows the no-data message, even if a threshold
            // entry was found.
            if (deviceDetailModel != null && deviceDetailModel.getPayload() != null && deviceDetailModel.getPayload().getDeviceData().getTableData() != null) {
                for (int i = 0; i < deviceDetailModel.getPayload().getDeviceData().getTableData().size(); i++) {
                    if (VitalsReadingsActivity.mSelectedDeviceTypeId == deviceDetailModel.getPayload().getDeviceData().getTableData().get(i).getDeviceTypeID()) {
                        tableDataBean = deviceDetailModel.getPayload().getDeviceData().getTableData().get(i);
                        break;
                    }
                }
                if ( tableDataBean != null&&tableDataBean.getData() != null) {
                    mDataList = (ArrayList<DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX>) tableDataBean.getData();
                }

                if (mDataList != null && mDataList.size() > 0) {
                    setInfoViewSuccess(mRecyclerViewReading, mLlError);
                    // A new adapter is built on every load, given the matched entry's type ID and
                    // the threshold chosen above, which may be null.
                    patientsAdapter = new VitalsReadingAdapter(getActivity(), mDataList, tableDataBean.getDeviceTypeID(), mThresholdData);
                    mRecyclerViewReading.setAdapter(patientsAdapter);
                    // Reapplies the static position saved by onSaveInstanceState. Both values are
                    // 0 until a save happens, so the first load starts at the top.
                    linearLayoutManager.scrollToPositionWithOffset(firstItem, (int) topOffset);
                } else {
                    setInfoView(902, mRecyclerViewReading, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getActivity().getString(R.string.no_data_available), "", false);

                }
            } else {
                setInfoView(902, mRecyclerViewReading, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getActivity().getString(R.string.no_data_available), "", false);
            }

            // Runs after each load that did not throw, so the button follows the current selected
            // type and the client flags.
            setAddManualButtonVisibility();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public void onStart() {
        super.onStart();

        loadDatAsPerTheDevice();
    }

    /**
     * Closes any progress dialog left by a pending insert and hides the keyboard when the fragment
     * stops. Failures are only printed.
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

    @Override
    public void onDestroy() {
        // The dialogs are static and were built with this fragment's context, so they are
        // dismissed and dropped before the fragment is destroyed.
        if (dialogInsertPainRecorderReading != null) {
            dialogInsertPainRecorderReading.dismiss();
            dialogInsertPainRecorderReading = null;
        }
        if (dialogInsertEmotionCaptureReading != null) {
            dialogInsertEmotionCaptureReading.dismiss();
            dialogInsertEmotionCaptureReading = null;
        }
        super.onDestroy();

    }

    @Override
    public void showResult(Object object, int callAPIId) {
        SessionManagement.dismissProgressDialog();
        switch (callAPIId) {
            case ApiRequestCode.INSERT_MANUAL_READING:
                try {
                    InsertManualReadingModel insertManualReadingModel = (InsertManualReadingModel) object;
                    if (insertManualReadingModel != null && insertManualReadingModel.getPayload() != null
                            && insertManualReadingModel.getPayload().getDeviceReadings() != null &&
                            insertManualReadingModel.getPayload().getDeviceReadings().size() > 0) {
                        SessionManagement.showToast(mContext, getString(R.string.reading_added_successfully));
                        // This fragment does not subscribe to UpdateVitalReadingList. Its own
                        // reload comes from the other update events or from onStart.
                        Events.UpdateVitalReadingList updateVitalReadingList = new Events.UpdateVitalReadingList(true);
                        GlobalBus.getBus().post(updateVitalReadingList);
                        if (dialogInsertPainRecorderReading != null) {
                            dialogInsertPainRecorderReading.dismiss();
                        }
                        if (dialogInsertEmotionCaptureReading != null) {
                            dialogInsertEmotionCaptureReading.dismiss();
                        }
                    } else {
                        SessionManagement.showToast(mContext, getString(R.string.somethingwentwrong));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                super.showResult(object, callAPIId);
        }
    }

    @Override
    public void onDisplayMessage(String message, int callAPIId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        switch (callAPIId) {
            case ApiRequestCode.INSERT_MANUAL_READING:
                SessionManagement.showToast(mContext, message);
                break;
        }
    }

    /**
     * Leaves the button unchanged while no device type is selected (-1). The privilege is read
     * from cached GET_CLIENT_DETAILS master data. It is on only when status is SUCCESS and
     * allowManualReadingInsertion is YES, both compared case-insensitively; a missing or failed
     * record counts as off.
     */
    private void setAddManualButtonVisibility() {
        try {
            if (VitalsReadingsActivity.mSelectedDeviceTypeId != -1) {
                boolean isAdminPreviledgeTurnOn = false;
                Client client = new Gson().fromJson(databaseHelper.getMasterData(getActivity(), ApiRequestCode.GET_CLIENT_DETAILS), Client.class);

                if (client != null && client.getStatus() != null && client.getStatus().equalsIgnoreCase("SUCCESS")) {

                    String isAllowManualReadingPreviledge = client.getPayload().getAllowManualReadingInsertion();

                    if (isAllowManualReadingPreviledge != null && isAllowManualReadingPreviledge.equalsIgnoreCase("YES")) {
                        isAdminPreviledgeTurnOn = true;
                    } else {
                        isAdminPreviledgeTurnOn = false;
                    }
                }
                // Null until initViews has run, for example when an event arrives before the view
                // exists. The active-device flag below must equal "YES" exactly, case-sensitively,
                // unlike the privilege check.
                if (fabInsertManual != null) {
                    // Device types whose readings cannot be entered manually
                    if (isAdminPreviledgeTurnOn && VitalsReadingsActivity.mIsActiveDevice != null && VitalsReadingsActivity.mIsActiveDevice.equals("YES") && VitalsReadingsActivity.mSelectedDeviceTypeId != Constants.DeviceTypeId.TEMPERATURE_WAND
                            && VitalsReadingsActivity.mSelectedDeviceTypeId != Constants.DeviceTypeId.COMMUNICATION_HUB
                            && VitalsReadingsActivity.mSelectedDeviceTypeId != Constants.DeviceTypeId.DOSE
                            && VitalsReadingsActivity.mSelectedDeviceTypeId != Constants.DeviceTypeId.RESPIRATORY_MONITOR
                            && VitalsReadingsActivity.mSelectedDeviceTypeId != Constants.DeviceTypeId.RESPIRATORY_RATE_MONITOR
                            && VitalsReadingsActivity.mSelectedDeviceTypeId != Constants.DeviceTypeId.SLEEP_MONITOR) {
                        fabInsertManual.setVisibility(View.VISIBLE);
                    } else {
                        fabInsertManual.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds a fresh dialog on every click and replaces the static reference, so showResult and
     * onDestroy can reach only the latest dialog.
     */
    private void insertPainRecorderReadingDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.dialog_insert_pain_recorder_reading,
                    null);

            builder.setView(view);
            dialogInsertPainRecorderReading = builder.create();
            // A transparent window background removes the default dialog frame, so only the
            // inflated layout is drawn.
            dialogInsertPainRecorderReading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setText(VitalsReadingsActivity.mSelectedDeviceData.getDeviceName());


            RecyclerView rcyPainRecorder = view.findViewById(R.id.rcyPainRecorder);
            // Three columns, matching the span count given to GridItemDecoration below.
            rcyPainRecorder.setLayoutManager(new GridLayoutManager(mContext, 3));

            rcyPainRecorder.addItemDecoration(new GridItemDecoration(mContext,
                    mContext.getResources().getDimensionPixelSize(R.dimen.normal_margin), 3));
            // Items and their values come from PainRecorder. Tapping one calls
            // onPainRecorderItemClick on this fragment.
            painRecorderModelList = PainRecorder.getPainRecorderModelList(mContext);
            painRecorderAdapter = new PainRecorderAdapter(mContext, painRecorderModelList, this);
            rcyPainRecorder.setAdapter(painRecorderAdapter);

            ImageView imgClose = view.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(v -> dialogInsertPainRecorderReading.dismiss());

            // Back presses and outside taps do not close the dialog; only imgClose or a successful
            // insert in showResult does.
            dialogInsertPainRecorderReading.setCancelable(false);

            dialogInsertPainRecorderReading.show();

        } catch (Exception e) {
            ELog.e(TAG, "Exception in insertPainRecorderReadingDialog", e);
        }
    }

    /**
     * Shows the progress dialog before sending; showResult or onDisplayMessage dismisses it.
     * Without a connection nothing is sent, the error handler is shown and the picker dialog stays
     * open for another try.
     */
    private void submitPainRecorderReading(int value) {
        try {
            if (SessionManagement.checkConnection(mContext)) {
                SessionManagement.showProgressDialog(mContext);
                addManualReading(value);
            } else {
                new ErrorHandlerCode(mContext, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in submitPainRecorderReading.", e);
        }
    }


    /**
     * Follows the same flow as the pain recorder dialog, but lays its items out with a
     * FlexboxLayoutManager in centred rows that wrap.
     */
    private void insertEmotionCaptureReadingDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.dialog_insert_emotion_capture_reading,
                    null);

            builder.setView(view);
            dialogInsertEmotionCaptureReading = builder.create();

            dialogInsertEmotionCaptureReading.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setText(VitalsReadingsActivity.mSelectedDeviceData.getDeviceName());

            RecyclerView rcyEmotionCapture = view.findViewById(R.id.rcyEmotionCapture);

            rcyEmotionCapture.addItemDecoration(new GridItemDecoration(mContext,
                    mContext.getResources().getDimensionPixelSize(R.dimen.normal_margin), 3));
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
            layoutManager.setAlignItems(AlignItems.CENTER);
            layoutManager.setJustifyContent(JustifyContent.CENTER);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            rcyEmotionCapture.setLayoutManager(layoutManager);
            // Items and their values come from EmotionCapture. Tapping one calls
            // onEmotionCaptureItemClick on this fragment.
            emotionCaptureModelList = EmotionCapture.getEmotionCaptureModelList(mContext);
            emotionCaptureAdapter = new EmotionCaptureAdapter(mContext, emotionCaptureModelList, this);
            rcyEmotionCapture.setAdapter(emotionCaptureAdapter);

            ImageView imgClose = view.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(v -> dialogInsertEmotionCaptureReading.dismiss());

            dialogInsertEmotionCaptureReading.setCancelable(false);

            dialogInsertEmotionCaptureReading.show();


        } catch (Exception e) {
            ELog.e(TAG, "Exception in insertEmotionCaptureReadingDialog", e);
        }
    }

    /**
     * Same steps as submitPainRecorderReading; only the source of the value differs.
     */
    private void submitEmotionCaptureReading(int value) {
        try {
            if (SessionManagement.checkConnection(mContext)) {
                SessionManagement.showProgressDialog(mContext);
                addManualReading(value);
            } else {
                new ErrorHandlerCode(mContext, 600, getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in submitEmotionCaptureReading.", e);
        }
    }

    /**
     * Sends one reading as a single-element JSON array. The picked value goes into val1 as text,
     * so 7 becomes "7", and val2 to val12 are sent as empty strings. Device fields come from
     * VitalsReadingsActivity.mSelectedDeviceData, so that must be set; a null deviceType or
     * serialNumber is sent as an empty string.
     */
    private void addManualReading(int value) {
        JsonArray mJsonArray = new JsonArray();
        JsonObject jsonObjectInsert = new JsonObject();
        jsonObjectInsert.addProperty("clientID", SessionManagement.getUserData(mContext).getClientID());
        jsonObjectInsert.addProperty("userID", VitalsReadingFragment.patientId);
        jsonObjectInsert.addProperty("userDeviceID", VitalsReadingsActivity.mSelectedDeviceData.getUserDeviceID());
        jsonObjectInsert.addProperty("deviceType", VitalsReadingsActivity.mSelectedDeviceData.getDeviceType() == null ? "" : VitalsReadingsActivity.mSelectedDeviceData.getDeviceType());
        jsonObjectInsert.addProperty("deviceTypeID", VitalsReadingsActivity.mSelectedDeviceData.getDeviceTypeID());
        jsonObjectInsert.addProperty("deviceModelID", VitalsReadingsActivity.mSelectedDeviceData.getDeviceModelID());
        jsonObjectInsert.addProperty("serialNumber", VitalsReadingsActivity.mSelectedDeviceData.getSerialNumber() == null ? "" : VitalsReadingsActivity.mSelectedDeviceData.getSerialNumber());
        // One clock read serves all four timestamps, with milliseconds zeroed, so the reading,
        // posting, created and modified times are equal.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MILLISECOND, 0);
        jsonObjectInsert.addProperty("readingDateTime", calendar.getTimeInMillis());
        jsonObjectInsert.addProperty("postingDateTime", calendar.getTimeInMillis());
        jsonObjectInsert.addProperty("createdByUserName", SessionManagement.getUserData(mContext).getUserName());
        jsonObjectInsert.addProperty("createdDate", calendar.getTimeInMillis());
        jsonObjectInsert.addProperty("modifiedByUserName", SessionManagement.getUserData(mContext).getUserName());
        jsonObjectInsert.addProperty("modifiedDate", calendar.getTimeInMillis());
        // Marks the reading as manual and not alerted.
        jsonObjectInsert.addProperty("alerted", "NO");
        jsonObjectInsert.addProperty("readingSource", "MANUAL");
        jsonObjectInsert.addProperty("val1", String.valueOf(value));
        jsonObjectInsert.addProperty("val2", "");
        jsonObjectInsert.addProperty("val3", "");
        jsonObjectInsert.addProperty("val4", "");
        jsonObjectInsert.addProperty("val5", "");
        jsonObjectInsert.addProperty("val6", "");
        jsonObjectInsert.addProperty("val7", "");
        jsonObjectInsert.addProperty("val8", "");
        jsonObjectInsert.addProperty("val9", "");
        jsonObjectInsert.addProperty("val10", "");
        jsonObjectInsert.addProperty("val11", "");
        jsonObjectInsert.addProperty("val12", "");
        mJsonArray.add(jsonObjectInsert);
        // The answer arrives later in showResult or onDisplayMessage under INSERT_MANUAL_READING.
        mPresenter.insertManualReading(ApiRequestCode.INSERT_MANUAL_READING, disposable, SessionManagement.getUserData(mContext).getClientID(), VitalsReadingsActivity.mSelectedDeviceData.getUserDeviceID(), mJsonArray);

    }

    @Override
    public void onPainRecorderItemClick(int position, int viewType, PainRecorderModel painRecorderModel) {
        submitPainRecorderReading(painRecorderModel.getValue());
    }

    @Override
    public void onEmotionCaptureItemClick(int position, int viewType, EmotionCaptureModel emotionCaptureModel) {
        submitEmotionCaptureReading(emotionCaptureModel.getValue());
    }
}
