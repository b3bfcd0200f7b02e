/*
 * Fetches a patient's latest device readings from the server and shows them as a list of cards, or
 * shows an error or empty-state panel instead. onStart and the retry button call
 * getDataFromWebService, which opens a progress dialog and asks the presenter inherited from
 * BaseFragment for up to 30 records. The reply comes back through showResult or onDisplayMessage,
 * and both dismiss the dialog. showResult stores the response in deviceDetailModel, and
 * loadUIContent then picks the panel to show, calling getLatestDeviceReadings to turn each device
 * entry's first reading into one or more row models with a value string, unit, threshold status,
 * icon and color index. The built list is sorted newest first by SortByReadingDate before it
 * reaches the adapter.
 */
package com.brareren.hicarelibrary.schedule.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.model.ThresholdDataBean;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.schedule.adapter.PatientDeviceReadingAdapter;
import com.brareren.hicarelibrary.schedule.model.PatientDeviceReadingViewModel;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceDetailModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the adapter's item-click callback by passing itself to the PatientDeviceReadingAdapter
 * constructor in initView.
 */
public class ConsultationLatestVitalsFragment extends BaseFragment implements PatientDeviceReadingAdapter.IItemClickCallback {

    private static final String TAG = ConsultationLatestVitalsFragment.class.getSimpleName();

    /**
     * mLlContent holds the readings list and mLlError the error or empty-state panel; setInfoView
     * and setInfoViewSuccess from BaseFragment switch between them, and mLlRetry is the tappable
     * retry area inside the error panel.
     */
    private LinearLayout mLlContent, mLlError, mLlRetry;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    private RecyclerView mRcyDeviceReadings;

    /**
     * Identifiers read from the fragment arguments in onCreateView and sent unchanged with every
     * readings request; both stay 0 when the arguments lack them.
     */
    private int clientId, patientId;
    /**
     * Created once in initView with no data; loadUIContent later hands it the sorted list and
     * forces a full redraw.
     */
    private PatientDeviceReadingAdapter patientDeviceReadingAdapter;
    /**
     * Holds the last readings response delivered to showResult; loadUIContent reads only this
     * field, so it must be assigned before that call.
     */
    private DeviceDetailModel deviceDetailModel;

    /**
     * EventBus handler for network status events; it reads the status from the event and prints,
     * rather than propagates, any exception thrown while doing so.
     */
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber fragmentMessage) {
        try {
            fragmentMessage.getNetworkStatus();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, reads the ids, then wires the views; the ids are in place before
     * onStart, which follows onCreateView in the fragment lifecycle and sends the first request.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fr_consultation_latest_vitals,
                container, false);

        Bundle bundle = getArguments();

        // With no arguments bundle the ids keep their current values, which are 0 on a fresh
        // instance; with a bundle, a missing key also yields 0.
        if (bundle != null) {
            clientId = bundle.getInt("clientId", 0);
            patientId = bundle.getInt("patientId", 0);

        }

        initView(rootView);

        return rootView;

    }

    /**
     * Finds every view the info-panel helpers need and sets up the list; it must run before any
     * response arrives, since showResult and onDisplayMessage write into these fields.
     */
    public void initView(View rootView) {

        mRcyDeviceReadings = rootView.findViewById(R.id.rcyDeviceReadings);
        // Vertical and not reversed, so the newest-first order built by getLatestDeviceReadings
        // reads from top to bottom.
        mRcyDeviceReadings.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRcyDeviceReadings.addItemDecoration(new VerticalSpaceItemDecoration(mContext));

        // The adapter starts with null data; rows appear only once loadUIContent calls setData.
        patientDeviceReadingAdapter = new PatientDeviceReadingAdapter(mContext, null, this);
        mRcyDeviceReadings.setAdapter(patientDeviceReadingAdapter);

        mLlContent = rootView.findViewById(R.id.llContent);
        mLlError = rootView.findViewById(R.id.llError);
        mImgError = rootView.findViewById(R.id.imgError);
        mTvErrorMessage = rootView.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = rootView.findViewById(R.id.tvErrorDetails);
        mLlRetry = rootView.findViewById(R.id.llRetry);
        // Retrying repeats the whole request path, including the connection check and the progress
        // dialog, so a second failure lands in the same error panel.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDataFromWebService();
            }
        });

    }

    /**
     * Requesting in onStart rather than onCreateView means the readings are fetched again each
     * time the fragment is started, for instance when the user comes back from another screen.
     */
    @Override
    public void onStart() {
        super.onStart();

        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Sends one readings request when a connection is available, otherwise shows the offline panel
     * straight away without calling the server. The progress dialog opened here is dismissed by
     * whichever of showResult, onDisplayMessage or showArrayResult receives the reply.
     */
    private void getDataFromWebService() {

        if (SessionManagement.checkConnection(getActivity())) {

            // The dialog opens only when a request is actually sent; the offline branch opens
            // none, so nothing is left to dismiss there.
            SessionManagement.showProgressDialog(mContext);

            // The device's current time zone travels with the request alongside the two ids and
            // the record count.
            String timeZone = DateUtils.getSystemTimeZone();

            // The request code GET_DEVICE_READINGS passed with this count is what showResult and
            // onDisplayMessage match on to recognise this reply; the disposable passed with it is
            // inherited from BaseFragment.
            int numberOfRecords = 30;

            //Latest 30 records will get from the server
            mPresenter.getDeviceData(ApiRequestCode.GET_DEVICE_READINGS, disposable, clientId, patientId, timeZone, numberOfRecords);

        } else {

            // Offline case: the panel shows the no-connection text with the server-error icon,
            // code 600 and the retry flag true, unlike the empty-data panel in loadUIContent,
            // which passes false.
            setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage,
                    mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.no_internet_connection_message), "", true);

        }

    }

    /**
     * Only replies tagged GET_DEVICE_READINGS are handled here, and any other request code goes to
     * BaseFragment's handling. The dialog is dismissed first, so it closes on every reply whatever
     * its code.
     */
    @Override
    public void showResult(Object object, int callApiId) {

        SessionManagement.dismissProgressDialog();

        if (callApiId == ApiRequestCode.GET_DEVICE_READINGS) {

            // The result is cast and kept in the field before loadUIContent runs, because that
            // method reads the response only from the field.
            deviceDetailModel = (DeviceDetailModel) object;

            loadUIContent();

        } else
            super.showResult(object, callApiId);
    }

    /**
     * Failure path from the presenter. For the readings request, the message and error code it
     * supplies go into the error panel with retry enabled; for any other request code, the dialog
     * is closed and nothing else changes.
     */
    @Override
    public void onDisplayMessage(String strMessage, int callApiId, int errorCode) {

        SessionManagement.dismissProgressDialog();

        if (callApiId == ApiRequestCode.GET_DEVICE_READINGS) {

            // The error code received from the presenter is passed through unchanged as the
            // panel's code.
            setInfoView(errorCode, mLlContent, mLlError, mImgError, mTvErrorMessage,
                    mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, strMessage, "", true);
        }
    }

    /**
     * List-shaped replies are not used by this screen; the only effect is closing the progress
     * dialog opened by getDataFromWebService.
     */
    @Override
    public void showArrayResult(List objGaricArr, int callApiId) {

        SessionManagement.dismissProgressDialog();

    }

    /**
     * Chooses one of four outcomes from deviceDetailModel: the readings list, the no-readings
     * panel, the server's own exception, or a generic server error. A null model, a status other
     * than SUCCESS with no exception object, and any exception thrown while checking the response
     * or building the rows all end in the generic server-error panel with retry enabled.
     */
    private void loadUIContent() {

        try {

            // The status check ignores case, so "success" or "Success" also count as a successful
            // reply.
            if (deviceDetailModel != null && deviceDetailModel.getStatus().equalsIgnoreCase("SUCCESS")) {

                // Each level of the payload is checked for null before the next getter runs, and
                // an empty table counts the same as a missing one: both end in the no-readings
                // panel.
                if (deviceDetailModel.getPayload() != null && deviceDetailModel.getPayload().getDeviceData() != null &&
                        deviceDetailModel.getPayload().getDeviceData().getTableData() != null && deviceDetailModel.getPayload().getDeviceData().getTableData().size() > 0) {

                    // Only the table data and the payload's threshold list are passed on; no other
                    // payload field is read here.
                    List<PatientDeviceReadingViewModel> patientDeviceReadingViewModelList = getLatestDeviceReadings(deviceDetailModel.getPayload().getDeviceData().getTableData(),
                            deviceDetailModel.getPayload().getThresholdData());

                    // The table can be non-empty and still yield no rows, for example when every
                    // entry has an unknown device type or an empty data list, or when an
                    // activity-style reading has every value at zero or below.
                    if (patientDeviceReadingViewModelList != null && patientDeviceReadingViewModelList.size() > 0) {

                        // Hides the error panel and shows the list before the new data is swapped
                        // in.
                        setInfoViewSuccess(mLlContent, mLlError);

                        // The whole list is replaced at once, so notifyDataSetChanged redraws
                        // every row instead of signalling single changes.
                        patientDeviceReadingAdapter.setData(patientDeviceReadingViewModelList);
                        patientDeviceReadingAdapter.notifyDataSetChanged();

                    } else {

                        // No-readings case: the no-data icon and message with code 902 and the
                        // retry flag false, unlike every error branch in this method.
                        setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage,
                                mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_readings_available), "", false);

                    }

                } else {

                    // Same panel as when the rows come out empty, so an empty table and a table
                    // that produced no displayable rows look alike on screen.
                    setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage,
                            mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_readings_available), "", false);
                }

            } else if (deviceDetailModel != null && deviceDetailModel.getException() != null) {
                // A failed reply that carries an exception object shows that object's own code and
                // message instead of the generic server-error text.
                setInfoView(deviceDetailModel.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage,
                        mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, deviceDetailModel.getException().getMessage(), "", true);
            } else {

                // Reached when the model is null, or when the status is not SUCCESS and no
                // exception object came back.
                setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage,
                        mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);

            }

        } catch (Exception ex) {

            ex.printStackTrace();

            // The catch sends any runtime failure in reading the reply to the same retryable
            // server-error panel as a null model, code 901.
            setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage,
                    mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);

        }

    }

    /**
     * Builds the display rows from the table data: one row per entry for most device types, and up
     * to eight rows for the two activity-style types. Only the first element of each entry's data
     * list is read. The threshold data found for the reading's device type id is attached to every
     * row that reading produces. The returned list is never null; with no usable input it is
     * empty.
     */
    private List<PatientDeviceReadingViewModel> getLatestDeviceReadings(List<DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean> tableData,
                                                                        List<ThresholdDataBean> thresholdDataBeans) {

        List<PatientDeviceReadingViewModel> patientDeviceReadingViewModelList = new ArrayList<>();

        // A null or empty table skips the loop entirely and returns the empty list.
        if (tableData != null && tableData.size() > 0) {

            // These three locals are reused across iterations and reassigned for every entry.
            DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean tableDataBean;
            DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX deviceReadingData;
            ThresholdDataBean deviceReadingTheshold;

            // Entries are visited in the order the server sent them; the final sort reorders them,
            // so this order matters only among rows with equal timestamps.
            for (int i = 0; i < tableData.size(); i++) {

                tableDataBean = tableData.get(i);

                // Entries that are null or have a null or empty data list are skipped without
                // adding a row.
                if (tableDataBean != null && tableDataBean.getData() != null && tableDataBean.getData().size() > 0) {

                    // Only the first data element is shown per entry; any further elements in that
                    // entry's data list are ignored.
                    deviceReadingData = tableDataBean.getData().get(0);

                    if (deviceReadingData != null) {

                        // May be null when the threshold list is missing or holds no entry for
                        // this device type; the result is passed as is to the status calls and
                        // stored on the row.
                        deviceReadingTheshold = getThresholdData(deviceReadingData.getDeviceTypeID(), thresholdDataBeans);

                        // Each row gets a fresh view model, so no state is shared between rows.
                        PatientDeviceReadingViewModel deviceDetailModelViewList;

                        // Each case builds rows from the same first reading; a device type id with
                        // no case here adds nothing, so that entry drops out of the list.
                        switch (deviceReadingData.getDeviceTypeID()) {

                            case 4: // blood pressure monitor

                                //Pulse and systolic, diastolic blood pressure will show in blood pressure monitor

                                deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                // Every case fills id, name, value, unit, status, reading time,
                                // color index, icon and threshold, though the activity-style cases
                                // set the time before the value.
                                deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                // Multiplying by 100.0 and then dividing by 100.0 leaves the value
                                // unchanged, so Math.round returns the nearest whole number as a
                                // long: val1 120.4, val2 79.6 and val3 72.0 give "120/80/72".
                                // Math.round rounds halves up, so 72.5 becomes 73.
                                deviceDetailModelViewList.setDeviceReadingValue(Math.round((deviceReadingData.getVal1() * 100.0) / 100.0) + "/" +
                                        Math.round((deviceReadingData.getVal2() * 100.0) / 100.0) + "/" + Math.round((deviceReadingData.getVal3() * 100.0) / 100.0));
                                // One resource string serves as the unit for all three numbers in
                                // the combined value.
                                deviceDetailModelViewList.setDeviceReadingUnit(mContext.getString(R.string.unit_mmhg_bpm));


                                //Get the threshold status
                                String status1 = Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal1(), deviceReadingTheshold, 0);
                                // The third argument picks which threshold in
                                // deviceReadingTheshold the value is judged against: index 0 for
                                // val1, 1 for val2 and 2 for val3.
                                String status2 = Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal2(), deviceReadingTheshold, 1);
                                String status3 = Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal3(), deviceReadingTheshold, 2);

                                // The row takes the worst of the three statuses: any RISK wins,
                                // then any MODERATE, then any NORMAL. For example, NORMAL,
                                // MODERATE, NORMAL gives MODERATE. Matching ignores case, but the
                                // stored value is always upper case.
                                if (status1.equalsIgnoreCase("RISK") ||
                                        status2.equalsIgnoreCase("RISK") ||
                                        status3.equalsIgnoreCase("RISK")) {
                                    deviceDetailModelViewList.setReadingStatus("RISK");
                                } else if (status1.equalsIgnoreCase("MODERATE") ||
                                        status2.equalsIgnoreCase("MODERATE") ||
                                        status3.equalsIgnoreCase("MODERATE")) {
                                    deviceDetailModelViewList.setReadingStatus("MODERATE");
                                } else if (status1.equalsIgnoreCase("NORMAL") ||
                                        status2.equalsIgnoreCase("NORMAL") ||
                                        status3.equalsIgnoreCase("NORMAL")) {
                                    deviceDetailModelViewList.setReadingStatus("NORMAL");
                                } else {
                                    // Stored as the empty string, not null, when none of the three
                                    // statuses matches a known word.
                                    deviceDetailModelViewList.setReadingStatus("");
                                }

                                // The reading time is the value SortByReadingDate compares, so it
                                // decides this row's place in the final list.
                                deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                // The color index is the number of rows already built, so rows get
                                // 0, 1, 2 and so on in building order; the later sort moves rows
                                // but does not recompute these indices.
                                deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_blood_pressure);
                                // The threshold object is stored on the row too, so later
                                // consumers of the row see the same limits its status was judged
                                // against.
                                deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                break;

                            case 5: // weight scale

                                deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                // One decimal place via String.format, which uses the default
                                // locale: 150.25 becomes "150.3", and some locales print a comma
                                // instead of a point. Unlike the whole-number devices, the value
                                // is not passed through Math.round first.
                                deviceDetailModelViewList.setDeviceReadingValue(String.format("%.1f", (deviceReadingData.getVal1() * 100.0) / 100.0));
                                deviceDetailModelViewList.setDeviceReadingUnit(mContext.getString(R.string.lbs));
                                // A single-value device stores the threshold status exactly as
                                // returned, with no case folding and no mapping to the empty
                                // string.
                                deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal1(), deviceReadingTheshold, 0));
                                deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_weight_scale);
                                deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                break;

                            case 6: // ECG monitor

                                deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                // String.valueOf of the rounded long gives a whole number, such as
                                // "72" from 71.6.
                                deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal1() * 100.0) / 100.0)));
                                // The unit is an empty string, so the card shows the number alone.
                                deviceDetailModelViewList.setDeviceReadingUnit("");
                                // Unlike the other single-value devices, this status is
                                // normalised: a case-insensitive match on RISK, MODERATE or NORMAL
                                // is stored in upper case, so "risk" becomes "RISK", and any other
                                // result becomes the empty string.
                                String ecgStatus = Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal1(), deviceReadingTheshold, 0);
                                if (ecgStatus.equalsIgnoreCase("RISK")) {
                                    deviceDetailModelViewList.setReadingStatus("RISK");
                                } else if (ecgStatus.equalsIgnoreCase("MODERATE")) {
                                    deviceDetailModelViewList.setReadingStatus("MODERATE");
                                } else if (ecgStatus.equalsIgnoreCase("NORMAL")) {
                                    deviceDetailModelViewList.setReadingStatus("NORMAL");
                                } else {
                                    deviceDetailModelViewList.setReadingStatus("");
                                }

                                deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_ecg_monitor);
                                deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                break;

                            case 1: // thermometer

                                deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                // Same one-decimal, default-locale formatting as the weight value,
                                // with the Fahrenheit unit resource.
                                deviceDetailModelViewList.setDeviceReadingValue(String.format("%.1f", (deviceReadingData.getVal1() * 100.0) / 100.0));
                                deviceDetailModelViewList.setDeviceReadingUnit(mContext.getString(R.string.unit_fahrenheit));
                                deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal1(), deviceReadingTheshold, 0));
                                deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_thermometer);
                                deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                break;

                            case 2: // pulse oximeter

                                deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                // The display order is val2 first, then val1: val1 98.0 and val2
                                // 71.6 show as "72/98". A single unit resource string covers both
                                // numbers.
                                deviceDetailModelViewList.setDeviceReadingValue(Math.round((deviceReadingData.getVal2() * 100.0) / 100.0) + "/" + Math.round((deviceReadingData.getVal1() * 100.0) / 100.0));
                                deviceDetailModelViewList.setDeviceReadingUnit(mContext.getString(R.string.unit_spo2_bpm));

                                // Thresholds follow the raw fields, index 0 for val1 and 1 for
                                // val2, whatever the display order above.
                                String spo2Status1 = Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal1(), deviceReadingTheshold, 0);
                                String spo2Status2 = Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal2(), deviceReadingTheshold, 1);

                                // Same worst-of rule as the three-value case: RISK over MODERATE
                                // over NORMAL, else the empty string.
                                if (spo2Status1.equalsIgnoreCase("RISK") ||
                                        spo2Status2.equalsIgnoreCase("RISK")) {
                                    deviceDetailModelViewList.setReadingStatus("RISK");
                                } else if (spo2Status1.equalsIgnoreCase("MODERATE") ||
                                        spo2Status2.equalsIgnoreCase("MODERATE")) {
                                    deviceDetailModelViewList.setReadingStatus("MODERATE");
                                } else if (spo2Status1.equalsIgnoreCase("NORMAL") ||
                                        spo2Status2.equalsIgnoreCase("NORMAL")) {
                                    deviceDetailModelViewList.setReadingStatus("NORMAL");
                                } else {
                                    deviceDetailModelViewList.setReadingStatus("");
                                }

                                deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_oximeter);
                                deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                break;

                            case 3: // glucometer

                                deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                // A whole-number reading still shows one decimal here, so 105.0 is
                                // displayed as "105.0".
                                deviceDetailModelViewList.setDeviceReadingValue(String.format("%.1f", (deviceReadingData.getVal1() * 100.0) / 100.0));
                                deviceDetailModelViewList.setDeviceReadingUnit(mContext.getString(R.string.unit_mg_dl));
                                deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal1(), deviceReadingTheshold, 0));
                                deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_glucometer);
                                deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                break;

                            case 9: // spirometer

                                deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                // One decimal place and an empty unit string, so only the number
                                // appears.
                                deviceDetailModelViewList.setDeviceReadingValue(String.format("%.1f", (deviceReadingData.getVal1() * 100.0) / 100.0));
                                deviceDetailModelViewList.setDeviceReadingUnit("");
                                deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal1(), deviceReadingTheshold, 0));
                                deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_spirometer);
                                deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                break;

                            case 11: // temperature wand

                                deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                // Same formatting and unit resource as case 1; the icon is the
                                // only difference.
                                deviceDetailModelViewList.setDeviceReadingValue(String.format("%.1f", (deviceReadingData.getVal1() * 100.0) / 100.0));
                                deviceDetailModelViewList.setDeviceReadingUnit(mContext.getString(R.string.unit_fahrenheit));
                                deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal1(), deviceReadingTheshold, 0));
                                deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_temperature_wand);
                                deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                break;

                            case 7: // activity tracker

                                // Each of val1 to val8 becomes its own row only when it is above
                                // zero; zero or negative values are skipped. With val1 5000, val2
                                // 0 and val3 300, this case adds two rows, for steps and calories
                                // burned, and none for distance. The threshold index is always one
                                // less than the value's number.
                                if (deviceReadingData.getVal1() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    // All rows from this reading share one timestamp, so after the
                                    // stable sort they stay together in val1-to-val8 order.
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal1() * 100.0) / 100.0)));
                                    // Formatting with "%s" alone returns the resource string
                                    // unchanged.
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s", mContext.getString(R.string.unit_steps)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal1(), deviceReadingTheshold, 0));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_activity_monitor);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                if (deviceReadingData.getVal2() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal2() * 100.0) / 100.0)));
                                    // The unit text combines a label and a unit as "label (unit)",
                                    // both taken from string resources.
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s (%s)", mContext.getString(R.string.activity_tracker_distance), mContext.getString(R.string.unit_meter)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal2(), deviceReadingTheshold, 1));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_activity_monitor);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                if (deviceReadingData.getVal3() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal3() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s (%s)", mContext.getString(R.string.activity_tracker_calories_burned), mContext.getString(R.string.unit_kcal)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal3(), deviceReadingTheshold, 2));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_activity_monitor);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                // Stairs uses the label resource alone, with no unit in
                                // parentheses, and threshold index 3.
                                if (deviceReadingData.getVal4() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal4() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s", mContext.getString(R.string.activity_tracker_stairs)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal4(), deviceReadingTheshold, 3));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_activity_monitor);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                // Exercise time is labelled with the unit_min resource in
                                // parentheses and judged with threshold index 4.
                                if (deviceReadingData.getVal5() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal5() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s (%s)", mContext.getString(R.string.activity_tracker_exercise_time), mContext.getString(R.string.unit_min)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal5(), deviceReadingTheshold, 4));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_activity_monitor);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                // Sleep duration is labelled with the unit_hr resource and judged
                                // with threshold index 5.
                                if (deviceReadingData.getVal6() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal6() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s (%s)", mContext.getString(R.string.activity_tracker_sleep_duration), mContext.getString(R.string.unit_hr)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal6(), deviceReadingTheshold, 5));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_activity_monitor);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }


                                // Water consumption is labelled with the unit_c resource and
                                // judged with threshold index 6.
                                if (deviceReadingData.getVal7() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal7() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s (%s)", mContext.getString(R.string.activity_tracker_water_consumption), mContext.getString(R.string.unit_c)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal7(), deviceReadingTheshold, 6));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_activity_monitor);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                // Calories consumed shares the unit_kcal resource with calories
                                // burned but uses threshold index 7 instead of 2.
                                if (deviceReadingData.getVal8() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal8() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s (%s)", mContext.getString(R.string.activity_tracker_calories_consumed), mContext.getString(R.string.unit_kcal)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal8(), deviceReadingTheshold, 7));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_activity_monitor);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                // Ends this case after zero to eight rows; a reading with every
                                // value at zero or below adds none.
                                break;

                            case 8: // fitness band

                                // Same eight optional rows as the previous case, with the same
                                // value-to-threshold-index mapping and unit texts; only the icon
                                // differs.
                                if (deviceReadingData.getVal1() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal1() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s", mContext.getString(R.string.unit_steps)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal1(), deviceReadingTheshold, 0));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_fitness_band);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                if (deviceReadingData.getVal2() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal2() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s (%s)", mContext.getString(R.string.activity_tracker_distance), mContext.getString(R.string.unit_meter)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal2(), deviceReadingTheshold, 1));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_fitness_band);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                if (deviceReadingData.getVal3() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal3() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s (%s)", mContext.getString(R.string.activity_tracker_calories_burned), mContext.getString(R.string.unit_kcal)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal3(), deviceReadingTheshold, 2));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_fitness_band);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                if (deviceReadingData.getVal4() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal4() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s", mContext.getString(R.string.activity_tracker_stairs)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal4(), deviceReadingTheshold, 3));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_fitness_band);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                if (deviceReadingData.getVal5() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal5() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s (%s)", mContext.getString(R.string.activity_tracker_exercise_time), mContext.getString(R.string.unit_min)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal5(), deviceReadingTheshold, 4));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_fitness_band);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                if (deviceReadingData.getVal6() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal6() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s (%s)", mContext.getString(R.string.activity_tracker_sleep_duration), mContext.getString(R.string.unit_hr)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal6(), deviceReadingTheshold, 5));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_fitness_band);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }


                                if (deviceReadingData.getVal7() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal7() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s (%s)", mContext.getString(R.string.activity_tracker_water_consumption), mContext.getString(R.string.unit_c)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal7(), deviceReadingTheshold, 6));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_fitness_band);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                if (deviceReadingData.getVal8() > 0) {

                                    deviceDetailModelViewList = new PatientDeviceReadingViewModel();
                                    deviceDetailModelViewList.setDeviceId(deviceReadingData.getDeviceTypeID());
                                    deviceDetailModelViewList.setDeviceName(tableDataBean.getDeviceName());
                                    deviceDetailModelViewList.setDeviceReadingDateTime(deviceReadingData.getReadingDateTime());
                                    deviceDetailModelViewList.setDeviceReadingValue(String.valueOf(Math.round((deviceReadingData.getVal8() * 100.0) / 100.0)));
                                    deviceDetailModelViewList.setDeviceReadingUnit(String.format("%s (%s)", mContext.getString(R.string.activity_tracker_calories_consumed), mContext.getString(R.string.unit_kcal)));
                                    deviceDetailModelViewList.setReadingStatus(Infrastructure.getReadingThresholdStatus(deviceReadingData.getVal8(), deviceReadingTheshold, 7));
                                    deviceDetailModelViewList.setBgColor(Infrastructure.getRandomColor(mContext, patientDeviceReadingViewModelList.size()));
                                    deviceDetailModelViewList.setImgIcon(R.drawable.ic_icon_fitness_band);
                                    deviceDetailModelViewList.setThresholdData(deviceReadingTheshold);

                                    patientDeviceReadingViewModelList.add(deviceDetailModelViewList);

                                }

                                break;

                        }

                    }

                }
            }

        }

        // Sorting is skipped for an empty list. Collections.sort is stable, so rows with equal
        // times keep the order in which they were built.
        if (patientDeviceReadingViewModelList.size() > 0) {
            Collections.sort(patientDeviceReadingViewModelList, new SortByReadingDate());
        }

        // loadUIContent treats an empty result as no readings and shows the no-data panel.
        return patientDeviceReadingViewModelList;

    }


    /**
     * Item clicks reach this callback and are ignored.
     */
    @Override
    public void onDeviceReadingListViewItemClick(int adapterPosition, int itemViewType, PatientDeviceReadingViewModel clientModel) {

    }

    /**
     * Linear search that returns the first entry whose device type id equals deviceId, so with
     * duplicate ids the later entries are never used. It returns null for a null or empty list, or
     * when nothing matches.
     */
    private ThresholdDataBean getThresholdData(int deviceId, List<ThresholdDataBean> deviceThresholdData) {

        if (deviceThresholdData != null && deviceThresholdData.size() > 0) {

            for (int i = 0; i < deviceThresholdData.size(); i++) {

                if (deviceId == deviceThresholdData.get(i).getDeviceTypeID()) {

                    return deviceThresholdData.get(i);

                }
            }

        }

        return null;

    }

    // Newest readings first
    class SortByReadingDate implements Comparator<PatientDeviceReadingViewModel> {

        /**
         * The arguments are swapped in Long.compare to sort in descending order: with obj1 at 100
         * and obj2 at 200 the result is positive, so obj1 goes after obj2 and the later reading
         * comes first. Long.compare also avoids the overflow that subtracting two longs could
         * cause.
         */
        @Override
        public int compare(PatientDeviceReadingViewModel obj1, PatientDeviceReadingViewModel obj2) {

            return Long.compare(obj2.getDeviceReadingDateTime(), obj1.getDeviceReadingDateTime());

        }
    }

}
