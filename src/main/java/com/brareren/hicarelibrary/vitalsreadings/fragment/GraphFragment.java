/*
 * Shows a patient's readings for the currently selected device as a multi-line chart, and lets the
 * user add a manual reading for that device. Readings come from a cached JSON transaction for the
 * patient and day range that VitalsReadingFragment holds. The graph entry whose device ID matches
 * VitalsReadingsActivity.mSelectedDeviceTypeId is drawn through initChart and generateLineData, or
 * a no-data view is shown instead. Event-bus events reload the chart or re-evaluate the add
 * button. The add button opens a picker dialog for pain recorder and emotion capture devices,
 * which then posts a single-value reading through the presenter, and opens
 * AddManualReadingsActivity for any other device.
 */
package com.brareren.hicarelibrary.vitalsreadings.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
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
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.enums.EmotionCapture;
import com.brareren.hicarelibrary.common.enums.PainRecorder;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.profile.model.Client;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.GridItemDecoration;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.vitalsreadings.activity.AddManualReadingsActivity;
import com.brareren.hicarelibrary.vitalsreadings.activity.VitalsReadingsActivity;
import com.brareren.hicarelibrary.vitalsreadings.adapter.EmotionCaptureAdapter;
import com.brareren.hicarelibrary.vitalsreadings.adapter.PainRecorderAdapter;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceDetailModel;
import com.brareren.hicarelibrary.vitalsreadings.model.EmotionCaptureModel;
import com.brareren.hicarelibrary.vitalsreadings.model.PainRecorderModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class GraphFragment extends BaseFragment implements PainRecorderAdapter.IItemClickCallback, EmotionCaptureAdapter.IItemClickCallback {

    // <editor-fold defaultstate="collapsed" desc="Globle Variables ">
    private static AlertDialog dialogInsertPainRecorderReading;
    /**
     * Both dialog fields are static, so they are shared by every instance of this fragment;
     * onDestroy dismisses and nulls them, and the close icons and submit methods dereference them
     * assuming the matching dialog has been created first.
     */
    private static AlertDialog dialogInsertEmotionCaptureReading;
    private final String TAG = "GraphFragment";
    private LinearLayout ll_data, mLlError, mLlRetry;
    private ImageView mImgError;
    private TextView mTvErrorMessage, mTvErrorDetails;
    /**
     * Series of the graph entry picked for the selected device, one per line on the chart; it
     * stays null until a matching graph entry is first found and is cleared, not nulled, when a
     * later load finds none.
     */
    private List<DeviceDetailModel.PayloadBean.DeviceDataBean.GraphDataBean.SeriesBean> mDataList;
    private CombinedChart mHealthStatusChart;
    private FloatingActionButton fabInsertManual;
    private PainRecorderAdapter painRecorderAdapter;
    /**
     * Pain and emotion model lists are rebuilt from their enums each time the matching dialog
     * opens, and each backs the adapter created alongside it.
     */
    private List<PainRecorderModel> painRecorderModelList;
    private EmotionCaptureAdapter emotionCaptureAdapter;
    private List<EmotionCaptureModel> emotionCaptureModelList;
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Create Class Instance">

    public GraphFragment() {
        // Required empty public constructor
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="onCreate ">
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="onCreateView ">
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fr_grph_fragment, container, false);
        // Initialize Views Or Bind Data To Views
        initViews(view);
        return view;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Initialize Views">
    public void initViews(View view) {
        /*1. Find All View By Id Here*/
        fabInsertManual = (FloatingActionButton) view.findViewById(R.id.fabInsertManual);
        mLlError = (LinearLayout) view.findViewById(R.id.llError);
        ll_data = (LinearLayout) view.findViewById(R.id.ll_data);
        mImgError = (ImageView) view.findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) view.findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) view.findViewById(R.id.llRetry);
        //Reading Chart
        mHealthStatusChart = (CombinedChart) view.findViewById(R.id.reading_chart);

        /*3. Bind Data To View*/
        mHealthStatusChart.getDescription().setEnabled(false);
        // Grid lines, bar shadows and full-bar highlighting are turned off here once, and
        // initChart repeats the grid-line settings on each data load.
        mHealthStatusChart.setDrawGridBackground(false);
        mHealthStatusChart.setDrawBarShadow(false);
        mHealthStatusChart.setHighlightFullBarEnabled(false);
        mHealthStatusChart.getXAxis().setDrawGridLines(false);
        mHealthStatusChart.getAxisLeft().setDrawGridLines(false);
        mHealthStatusChart.getAxisRight().setDrawGridLines(false);
        // This text is drawn by the chart itself while it holds no data, which is separate from
        // the info view that setInfoView shows.
        mHealthStatusChart.setNoDataText(getString(R.string.no_readings_available));
        // Adds 8 units of extra offset below the chart only, leaving room under the x-axis labels
        // for the bottom legend set in initChart.
        mHealthStatusChart.setExtraOffsets(0, 0, 0, 8);
        // Override default NoDataTextDescription color
        try {
            // Styling the empty-chart text needs the activity, its assets and the font file; any
            // failure here is printed and skipped so the chart still gets data below.
            mHealthStatusChart.setNoDataTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textErrorMessage));
            mHealthStatusChart.setNoDataTextTypeface(Typeface.createFromAsset(getActivity().getAssets(),
                    "avenir_medium.otf"));
            mHealthStatusChart.getPaint(Chart.PAINT_INFO).setTextSize(getResources().getDimension(R.dimen.textsize_primary));
            // Redraws so the new empty-chart text style shows at once, before any data is loaded.
            mHealthStatusChart.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Load Data To Graph
        loadDatAsPertheDevice();
        //Set No Data Message If List Is Empty
        if (mDataList == null || mDataList.size() == 0)
            setInfoView(902, ll_data, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                    R.drawable.ic_no_data, getActivity().getString(R.string.no_data_available), "", false);
        // The add button is evaluated after the data load so it reflects the current selection
        // even when no readings exist.
        setAddManualButtonVisibility();
        // Routes the tap by the selected device type: pain recorder and emotion capture get an
        // in-place picker dialog, and every other type opens the full manual entry activity with
        // no extras.
        fabInsertManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.PAIN_RECORDER) {
                    insertPainRecorderReadingDialog();
                } else if (VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.EMOTION_CAPTURE) {
                    insertEmotionCaptureReadingDialog();
                } else {
                    // No device data is passed in the intent, so the target activity has to read
                    // the current selection itself.
                    Intent intent = new Intent(getActivity(), AddManualReadingsActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Events">

    /**
     * Event Bus Method to update the reading graph
     *
     * @param activityFragmentMessage Event Bus
     */
    @Subscribe
    public void isUpdatelist(Events.UpdateReadingOverviewList activityFragmentMessage) {
        // Reloads only when the event carries true; a false event leaves the chart as it is.
        if (activityFragmentMessage.isUpdatelist()) {
            loadDatAsPertheDevice();
        }
    }

    /**
     * Event Bus Method to set the visibility of manual insert button
     *
     * @param activityFragmentMessage Event Bus
     */
    @Subscribe
    public void AddPreviledgeForInsertManualReadings(Events.AddPreviledgeForInsertManualReadings activityFragmentMessage) {
        // A true event still runs the full visibility check, so the button shows only if every
        // condition in setAddManualButtonVisibility holds; a false event hides it outright.
        if (activityFragmentMessage.isUpdate()) {
            setAddManualButtonVisibility();
        } else {
            fabInsertManual.setVisibility(View.GONE);
        }
    }

    /**
     * Event Bus Method to update the reading graph
     *
     * @param activityFragmentMessage Event Bus
     */
    @Subscribe
    public void UpdateReadingList(Events.UpdateReadingList activityFragmentMessage) {
        try {
            // Same reload as isUpdatelist, but wrapped so an exception from the handler is printed
            // instead of thrown back into the event bus.
            if (activityFragmentMessage.isUpdatelist()) {
                loadDatAsPertheDevice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // </editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Load Data As Per The Device">
    private void loadDatAsPertheDevice() {
        try {
            Gson gson = new Gson();
            // Reads the cached GET_DEVICE_READINGS response for the patient and day count held by
            // VitalsReadingFragment; the two zero arguments are passed as they stand.
            final DeviceDetailModel deviceDetailModel = gson.fromJson(databaseHelper.getTransactionDetails(getActivity(), ApiRequestCode.GET_DEVICE_READINGS, VitalsReadingFragment.patientId, 0, 0, VitalsReadingFragment.noOfDays), DeviceDetailModel.class);
            // Any missing model, payload or table data falls through to the no-data view in the
            // outer else instead of drawing.
            if (deviceDetailModel != null && deviceDetailModel.getPayload() != null && deviceDetailModel.getPayload().getDeviceData().getTableData() != null) {
                DeviceDetailModel.PayloadBean.DeviceDataBean.GraphDataBean graphDataBean = null;
                // Linear search stops at the first graph entry whose device ID equals the selected
                // type ID, so a later duplicate entry for the same ID is ignored.
                for (int i = 0; i < deviceDetailModel.getPayload().getDeviceData().getGraphData().size(); i++) {
                    if (VitalsReadingsActivity.mSelectedDeviceTypeId == deviceDetailModel.getPayload().getDeviceData().getGraphData().get(i).getDeviceID()) {
                        graphDataBean = deviceDetailModel.getPayload().getDeviceData().getGraphData().get(i);
                        break;
                    }
                }
                // When no entry matches, the old series list is emptied so the check below shows
                // the no-data view instead of redrawing stale lines.
                if (graphDataBean != null)
                    mDataList = graphDataBean.getSeries();
                else if (mDataList != null)
                    mDataList.clear();
                //Show List
                if (mDataList != null && mDataList.size() != 0) {
                    // Show Data View
                    setInfoViewSuccess(ll_data, mLlError);
                    // The data view is made visible before the chart is filled so the chart is
                    // drawn in a shown layout.
                    initChart(mDataList);
                } else {
                    // Show No Data Message
                    setInfoView(902, ll_data, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                            R.drawable.ic_no_data, getActivity().getString(R.string.no_data_available), "", false);
                }
            } else {
                // Show No Data Message
                setInfoView(902, ll_data, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                        R.drawable.ic_no_data, getActivity().getString(R.string.no_data_available), "", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Life Cycle Methods">
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        // Leaving the screen dismisses any shared progress dialog, including one opened by a
        // manual submit, and hides the keyboard; failures are printed because the activity may
        // already be going away.
        super.onStop();
        try {
            // Dismiss Progress Dialog
            SessionManagement.dismissProgressDialog();
            // Hide Soft keyboard
            Infrastructure.hideSoftKeyboard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissing before the fragment is destroyed stops a static dialog from outliving the
        // view it was built from; nulling it lets the next instance start fresh.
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
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Initialize Graph Chart ">
    private void initChart(List<DeviceDetailModel.PayloadBean.DeviceDataBean.GraphDataBean.SeriesBean> mDataList) {
        try {
            // The legend sits below the plot, centred and wrapping, so a series with a long name
            // and unit label moves to a new row instead of being cut off.
            Legend legend = mHealthStatusChart.getLegend();
            legend.setWordWrapEnabled(true);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setDrawInside(false);
            YAxis rightAxis = mHealthStatusChart.getAxisRight();
            rightAxis.setDrawGridLines(false);
            // The right axis gets a minimum of 1 but is then disabled, so all lines are scaled on
            // the left axis, which every data set in generateLineData is bound to.
            rightAxis.setAxisMinimum(1f);
            rightAxis.setEnabled(false);
            YAxis leftAxis = mHealthStatusChart.getAxisLeft();
            leftAxis.setDrawGridLines(false);
            leftAxis.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textHeaderColor));
            final XAxis xAxis = mHealthStatusChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // X values are point indexes starting at 0, so the axis starts at 0 to keep the first
            // point on the left edge.
            xAxis.setAxisMinimum(0f);
            xAxis.setGranularity(0f);
            xAxis.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textHeaderColor));
            CombinedData combinedData = new CombinedData();
            // An empty list leaves the chart without data, so it shows its own no-data text after
            // invalidate.
            if (mDataList.size() > 0) {
                combinedData.setData(generateLineData(mDataList, xAxis));
                // The extra 0.25 keeps the last point off the right edge; for example a series of
                // 5 points has its last x at 4, giving an axis maximum of 4.25.
                xAxis.setAxisMaximum(combinedData.getXMax() + 0.25f);
                mHealthStatusChart.setData(combinedData);
            }
            mHealthStatusChart.invalidate();
            mHealthStatusChart.getLegend().setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textHeaderColor));
            // set custom label count
            mHealthStatusChart.getAxisLeft().setLabelCount(7, true);
            mHealthStatusChart.getXAxis().setLabelCount(7, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // This Method Use To Generate The Graph Line
    private LineData generateLineData(List<DeviceDetailModel.PayloadBean.DeviceDataBean.GraphDataBean.SeriesBean> mDataList, XAxis xAxis) {
        // Builds one LineDataSet per series; an exception inside the loop stops it, and the sets
        // added up to that point are still returned.
        LineData d = new LineData();
        try {
            for (int i = 0; i < mDataList.size(); i++) {
                ArrayList<Entry> entries = new ArrayList<>();
                String graphLineColor;
                // A series without its own colour uses the theme header colour written as "#" plus
                // the int in hex, which Color.parseColor reads as #AARRGGBB; for example
                // 0xFF333333 becomes "#ff333333".
                if (mDataList.get(i).getColor() != null)
                    graphLineColor = mDataList.get(i).getColor();
                else
                    graphLineColor = "#" +
                            Integer.toHexString(Constants.setTextColorFromAttribute(mContext, R.attr.textHeaderColor));
                // Date labels line up with entry indexes, so point n in this series is labelled
                // with the "MMM dd" form of its own timestamp.
                String actualDate[] = new String[mDataList.get(i).getData().size()];
                for (int index = 0; index < mDataList.get(i).getData().size(); index++) {
                    // X is the position in the series, not the timestamp, so points are evenly
                    // spaced however far apart the readings were taken.
                    entries.add(new Entry(index + 0f, Float.parseFloat(String.valueOf(mDataList.get(i).getData().get(index).getY()))));
                    actualDate[index] = DateUtils.getDateString(DateUtils.millisecondsToDate(mDataList.get(i).getData()
                            .get(index).getX()), "MMM dd");
                }
                try {
                    // The axis holds a single formatter, so each pass replaces the previous one
                    // and the labels come from the last series' dates.
                    xAxis.setValueFormatter(new ValueFormatter() {
                        @Override
                        public String getFormattedValue(float value) {
                            // The modulo wraps an index past the end back to the start; with 5
                            // dates, a value of 6.0 gives index 6 % 5 = 1.
                            return actualDate[(int) value % actualDate.length];
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The legend label is the series name followed by its unit in brackets, for
                // example "Weight (kg)".
                LineDataSet lineDataSet1 = new LineDataSet(entries, mDataList.get(i).getName() + " (" + mDataList.get(i).getUnit() + ")");
                lineDataSet1.setColor(Color.parseColor(graphLineColor));
                lineDataSet1.setLineWidth(2.5f);
                lineDataSet1.setCircleColor(Color.parseColor(graphLineColor));
                lineDataSet1.setCircleRadius(5f);
                lineDataSet1.setFillColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textHeaderColor));
                // Cubic Bezier mode draws a smoothed curve through each point instead of straight
                // segments.
                lineDataSet1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet1.setDrawValues(true);
                lineDataSet1.setValueTextSize(10f);
                lineDataSet1.setDrawValues(false);
                lineDataSet1.setValueTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textHeaderColor));
                // Binding to the left axis matters because the right axis is disabled in
                // initChart.
                lineDataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
                d.addDataSet(lineDataSet1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Fetch Insert Button Visibility">
    private void setAddManualButtonVisibility() {
        try {
            // A type ID of -1 means no device is selected, and then the button's visibility is
            // left as it is.
            if (VitalsReadingsActivity.mSelectedDeviceTypeId != -1) {
                Gson gson = new Gson();
                boolean isActiveDeviceTypeID = false, isManualEntry = false;
                // Check In Client Master Data To Check Manual Reading Insert Is Allowed Or Not
                Client clientMasterData = gson.fromJson(databaseHelper.getMasterData(getActivity(), ApiRequestCode.GET_CLIENT_DETAILS), Client.class);
                if (clientMasterData != null && clientMasterData.getStatus() != null && clientMasterData.getStatus().equalsIgnoreCase("SUCCESS")) {
                    String allowManualReadingInsertion = clientMasterData.getPayload().getAllowManualReadingInsertion();
                    if (allowManualReadingInsertion != null && allowManualReadingInsertion.equalsIgnoreCase("YES")) {
                        isManualEntry = true;
                    }
                }
                // Checks that the selected type ID is in the patient's active device list,
                // stopping at the first match.
                for (int i = 0; i < VitalsReadingsActivity.mPatientActiveDeviceList.size(); i++) {
                    if (VitalsReadingsActivity.mPatientActiveDeviceList.get(i) == VitalsReadingsActivity.mSelectedDeviceTypeId) {
                        isActiveDeviceTypeID = true;
                        break;
                    }
                }
                // Check If Active DeviceTypeID List Contains Selected DeviceType ID And Selected Device Is Active Device ,Then Display Insert Manual Reading Button , Else Hide it
                if (fabInsertManual != null) {
                    // The button shows only when the type is in the active list, the client allows
                    // manual entry, mIsActiveDevice is exactly "YES", and the type is none of the
                    // six listed here; failing any one hides it.
                    if (isActiveDeviceTypeID && isManualEntry && (VitalsReadingsActivity.mIsActiveDevice != null && VitalsReadingsActivity.mIsActiveDevice.equals("YES")) &&
                            // Device types that never allow manual insertion
                            VitalsReadingsActivity.mSelectedDeviceTypeId != Constants.DeviceTypeId.TEMPERATURE_WAND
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
    //</editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Manual Reading Dialogs">

    /**
     * This method is used to insert manual pain recorder reading.
     */
    private void insertPainRecorderReadingDialog() {
        try {
            // Builds the dialog on mContext rather than the activity, and the view is inflated
            // without a parent because the dialog window provides it.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.dialog_insert_pain_recorder_reading, null);
            dialogBuilder.setView(dialogView);

            // The created dialog is stored in the static field before it is shown so that the
            // close icon, submitPainRecorderReading and onDestroy can reach it.
            dialogInsertPainRecorderReading = dialogBuilder.create();
            dialogInsertPainRecorderReading.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
            tvTitle.setText(VitalsReadingsActivity.mSelectedDeviceData.getDeviceName());
            RecyclerView rcyPainRecorder = (RecyclerView) dialogView.findViewById(R.id.rcyPainRecorder);
            // Pain levels are laid out in a fixed three-column grid, and the spacing decoration is
            // told the same count of 3.
            rcyPainRecorder.setLayoutManager(new GridLayoutManager(mContext, 3));
            int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.normal_margin);
            rcyPainRecorder.addItemDecoration(new GridItemDecoration(mContext, spacing, 3));
            // The fragment is passed as the click callback, so a tap on an item arrives in
            // onPainRecorderItemClick.
            painRecorderModelList = PainRecorder.getPainRecorderModelList(mContext);
            painRecorderAdapter = new PainRecorderAdapter(mContext, painRecorderModelList,
                    GraphFragment.this);
            rcyPainRecorder.setAdapter(painRecorderAdapter);
            ImageView imgClose = (ImageView) dialogView.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogInsertPainRecorderReading.dismiss();
                }
            });
            // Not cancelable, so back and outside taps are ignored and the close icon or a
            // selection is the only way out.
            dialogInsertPainRecorderReading.setCancelable(false);
            dialogInsertPainRecorderReading.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in insertPainRecorderReadingDialog", e);
        }
    }

    private void submitPainRecorderReading(int painRecorderValue) {
        try {
            // Without a connection the dialog stays open and an ErrorHandlerCode is built with
            // code 600 and the no-internet message, so the user can retry.
            if (SessionManagement.checkConnection(mContext)) {
                // The picker is dismissed before the progress dialog appears, so the two dialogs
                // never stack.
                dialogInsertPainRecorderReading.dismiss();
                SessionManagement.showProgressDialog(mContext);
                addManualReading(painRecorderValue);
            } else {
                new ErrorHandlerCode(mContext, 600,
                        getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in submitPainRecorderReading.", e);
        }
    }

    /**
     * This method is used to insert Emotion Capture Reading.
     */
    private void insertEmotionCaptureReadingDialog() {
        // Mirrors the pain recorder dialog, but lays emotion items out with flexbox instead of a
        // fixed grid.
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.dialog_insert_emotion_capture_reading, null);
            dialogBuilder.setView(dialogView);

            dialogInsertEmotionCaptureReading = dialogBuilder.create();
            dialogInsertEmotionCaptureReading.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvTitle);
            tvTitle.setText(VitalsReadingsActivity.mSelectedDeviceData.getDeviceName());
            RecyclerView rcyEmotionCapture = (RecyclerView) dialogView.findViewById(R.id.rcyEmotionCapture);
            int spacing = mContext.getResources().getDimensionPixelSize(R.dimen.normal_margin);
            rcyEmotionCapture.addItemDecoration(new GridItemDecoration(mContext, spacing, 3));
            // Rows wrap and are centred both ways, so a last row with fewer items stays centred
            // instead of left-aligned.
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
            layoutManager.setAlignItems(AlignItems.CENTER);
            layoutManager.setJustifyContent(JustifyContent.CENTER);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            layoutManager.setFlexWrap(FlexWrap.WRAP);
            rcyEmotionCapture.setLayoutManager(layoutManager);
            // As with pain levels, the fragment is the callback, so a tap lands in
            // onEmotionCaptureItemClick.
            emotionCaptureModelList = EmotionCapture.getEmotionCaptureModelList(mContext);
            emotionCaptureAdapter = new EmotionCaptureAdapter(mContext, emotionCaptureModelList,
                    GraphFragment.this);
            rcyEmotionCapture.setAdapter(emotionCaptureAdapter);
            ImageView imgClose = (ImageView) dialogView.findViewById(R.id.imgClose);
            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogInsertEmotionCaptureReading.dismiss();
                }
            });
            dialogInsertEmotionCaptureReading.setCancelable(false);
            dialogInsertEmotionCaptureReading.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in insertEmotionCaptureReadingDialog", e);
        }
    }

    private void submitEmotionCaptureReading(int emotionCaptureValue) {
        try {
            // Same flow as submitPainRecorderReading: dismiss the picker, show progress, post, or
            // report code 600 when offline.
            if (SessionManagement.checkConnection(mContext)) {
                dialogInsertEmotionCaptureReading.dismiss();
                SessionManagement.showProgressDialog(mContext);
                addManualReading(emotionCaptureValue);
            } else {
                new ErrorHandlerCode(mContext, 600,
                        getString(R.string.no_internet_connection_message));
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in submitEmotionCaptureReading.", e);
        }
    }

    /**
     * This method is used to insert manual reading of given device.
     *
     * @param value value.
     */
    private void addManualReading(int value) {
        // The request body is a JSON array holding a single reading object built from the shared
        // selection in VitalsReadingsActivity.
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        // The client ID is read from session user data here and again as a separate argument to
        // the presenter.
        jsonObject.addProperty("clientID",
                SessionManagement.getUserData(mContext).getClientID());
        jsonObject.addProperty("userID", VitalsReadingFragment.patientId);
        jsonObject.addProperty("userDeviceID",
                VitalsReadingsActivity.mSelectedDeviceData.getUserDeviceID());
        // Device type and serial number fall back to empty strings when null, so the keys are
        // always present in the body.
        jsonObject.addProperty("deviceType",
                VitalsReadingsActivity.mSelectedDeviceData.getDeviceType() == null ?
                        "" :
                        VitalsReadingsActivity.mSelectedDeviceData.getDeviceType());
        jsonObject.addProperty("deviceTypeID",
                VitalsReadingsActivity.mSelectedDeviceData.getDeviceTypeID());
        jsonObject.addProperty("deviceModelID",
                VitalsReadingsActivity.mSelectedDeviceData.getDeviceModelID());
        jsonObject.addProperty("serialNumber",
                VitalsReadingsActivity.mSelectedDeviceData.getSerialNumber() == null ?
                        "" :
                        VitalsReadingsActivity.mSelectedDeviceData.getSerialNumber());
        Calendar calendar = Calendar.getInstance();
        // Milliseconds are zeroed, so the four timestamps below share one value truncated to the
        // whole second.
        calendar.set(Calendar.MILLISECOND, 0);
        jsonObject.addProperty("readingDateTime",
                calendar.getTimeInMillis());
        jsonObject.addProperty("postingDateTime",
                calendar.getTimeInMillis());
        jsonObject.addProperty("createdByUserName",
                SessionManagement.getUserData(mContext).getUserName());
        jsonObject.addProperty("createdDate",
                calendar.getTimeInMillis());
        jsonObject.addProperty("modifiedByUserName",
                SessionManagement.getUserData(mContext).getUserName());
        jsonObject.addProperty("modifiedDate",
                calendar.getTimeInMillis());
        jsonObject.addProperty("alerted", "NO");
        jsonObject.addProperty("readingSource", "MANUAL");
        // Only val1 carries data: the picked level as a string, for example 7 becomes "7".
        jsonObject.addProperty("val1", String.valueOf(value));
        // The remaining value slots are sent as empty strings so the object keeps the same set of
        // keys for every reading.
        jsonObject.addProperty("val2", "");
        jsonObject.addProperty("val3", "");
        jsonObject.addProperty("val4", "");
        jsonObject.addProperty("val5", "");
        jsonObject.addProperty("val6", "");
        jsonObject.addProperty("val7", "");
        jsonObject.addProperty("val8", "");
        jsonObject.addProperty("val9", "");
        jsonObject.addProperty("val10", "");
        jsonObject.addProperty("val11", "");
        jsonObject.addProperty("val12", "");
        jsonArray.add(jsonObject);
        // The request is sent through the presenter with the shared disposable and the request
        // code, and its result is handled outside this method; the progress dialog opened by the
        // caller is dismissed in onStop here.
        mPresenter.insertManualReading(ApiRequestCode.INSERT_MANUAL_READING, disposable,
                SessionManagement.getUserData(mContext).getClientID(),
                VitalsReadingsActivity.mSelectedDeviceData.getUserDeviceID(),
                jsonArray);
    }

    @Override
    public void onPainRecorderItemClick(int position, int viewType, PainRecorderModel painRecorderModel) {
        // Position and view type are ignored; only the value carried by the tapped model is
        // submitted.
        submitPainRecorderReading(painRecorderModel.getValue());
    }

    @Override
    public void onEmotionCaptureItemClick(int position, int viewType, EmotionCaptureModel emotionCaptureModel) {
        // Same as the pain recorder callback: the tapped emotion's value goes straight to
        // submission.
        submitEmotionCaptureReading(emotionCaptureModel.getValue());
    }
    // </editor-fold>
}
