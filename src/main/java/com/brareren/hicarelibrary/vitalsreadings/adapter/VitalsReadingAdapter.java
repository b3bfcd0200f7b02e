/*
 * Binds a list of device reading rows into a RecyclerView, one card per row. Each card shows the
 * reading source, the time, an optional reading mode, a note action, a warning icon and a nested
 * list of single values. The device type id and the threshold data given at construction are
 * shared by every row. getDeviceReading uses the type id to split a row's val1..val12 fields into
 * DeviceReadingModel entries paired with threshold parameters, and isThresholdExceed uses the same
 * type id to decide the warning icon. Note taps pass the row and the threshold data to
 * AddNoteActivity, and setData swaps the backing list.
 */
package com.brareren.hicarelibrary.vitalsreadings.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.enums.EmotionCapture;
import com.brareren.hicarelibrary.common.enums.PainRecorder;
import com.brareren.hicarelibrary.common.model.ParametersBean;
import com.brareren.hicarelibrary.common.model.ThresholdDataBean;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;
import com.brareren.hicarelibrary.vitalsreadings.activity.AddNoteActivity;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceDetailModel;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceReadingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses its own holder type, so every row that is bound goes through MyViewHolder.bind, which reads
 * the adapter's fields directly.
 */
public class VitalsReadingAdapter extends RecyclerView.Adapter<VitalsReadingAdapter.MyViewHolder> {
    /**
     * Public integer action code with value 1, the same int form as the action argument of
     * IItemClickCallback.
     */
    public static final int CLICK_LIST_ITEM = 1;

    /**
     * Used to start AddNoteActivity, read dimensions and strings, and look up session data. The
     * intents carry no new-task flag, so this context has to be one that can start activities
     * directly.
     */
    private final Context mContext;
    /**
     * Rows to show. This may be null, in which case getItemCount reports zero and bind draws
     * nothing. The constructor and setData store the caller's list reference as given.
     */
    private ArrayList<DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX> mDeviceDataList;
    /**
     * Fixed for the adapter's lifetime. Both getDeviceReading and isThresholdExceed read every row
     * as this one device type, so the list is expected to hold rows of a single type.
     */
    private final int mDeviceTypeId;
    /**
     * Threshold definition shared by all rows. Its parameter list is matched to reading values by
     * position. It may be null, and every use checks for null before reading it.
     */
    private final ThresholdDataBean mThresholdData;

    /**
     * Keeps the list reference the caller passed, so later changes the caller makes to that same
     * list appear once the RecyclerView rebinds.
     */
    public VitalsReadingAdapter(Context context, ArrayList<DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX> patientList, int deviceTypeId, ThresholdDataBean thresholdData) {
        this.mContext = context;
        mDeviceDataList = patientList;
        mDeviceTypeId = deviceTypeId;
        mThresholdData = thresholdData;
    }

    /**
     * Inflates with attachToRoot set to false because RecyclerView attaches item views itself. The
     * holder is also stored as the root view's tag.
     */
    @Override
    public VitalsReadingAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vitals_readings, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    /**
     * Passes the holder as the first argument to its own bind. Inside bind, holder and this are
     * therefore the same object, and the bare field names reach the same views as holder.field.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.bind(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return mDeviceDataList != null ? mDeviceDataList.size() : 0;
    }

    /**
     * Holds the views of one reading card. It is an inner class so that bind can read the
     * adapter's list, context, device type and threshold data without passing them in.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvReadingSource;
        private final TextView tvDate;
        private final TextView tvReadingMode;
        private final LinearLayout llReadingMode;
        private final TextView tvAddNote;
        private final TextView tvViewAdd;
        private final ImageView imgWarning;
        private final RecyclerView rcyDeviceReading;

        /**
         * Looks up every view once per inflation. A recycled holder reuses these references, so
         * bind only sets content.
         */
        MyViewHolder(View convertView) {
            super(convertView);
            tvReadingSource = convertView.findViewById(R.id.tvReadingSource);
            tvDate = convertView.findViewById(R.id.tvDate);
            tvReadingMode = convertView.findViewById(R.id.tvReadingMode);
            llReadingMode = convertView.findViewById(R.id.llReadingMode);
            tvAddNote = convertView.findViewById(R.id.tvAddNote);
            tvViewAdd = convertView.findViewById(R.id.tvViewAdd);
            imgWarning = convertView.findViewById(R.id.imgWarning);
            rcyDeviceReading = convertView.findViewById(R.id.rcyDeviceReading);
        }

        /**
         * Fills one card for a position. It tags and wires the two note buttons, formats the
         * source and date, chooses the visible note button from the role and the note flag, builds
         * the nested list, sets the warning icon and shows or hides the reading mode. Any
         * exception is printed and swallowed, which leaves whatever the views already held in
         * place.
         */
        void bind(final MyViewHolder holder, final int position) {
            try {
                // Guards against a null list and a position past its end. In either case nothing
                // is bound, and a recycled card keeps its earlier content.
                if (mDeviceDataList != null && mDeviceDataList.size() > position) {
                    final DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX rowDeviceData = mDeviceDataList.get(position);
                    // A null entry in the list is skipped the same way, so nulls do not throw but
                    // leave the card as it was.
                    if (rowDeviceData != null) {
                        // Stores the row on both note views so the click listeners read it back
                        // from the clicked view rather than capturing a position. bind resets
                        // these tags for each non-null row, so a recycled card opens the row it
                        // currently shows.
                        holder.tvAddNote.setTag(rowDeviceData);
                        holder.tvViewAdd.setTag(rowDeviceData);

                        // The listener is recreated on every bind, replacing the one from the
                        // card's previous row. It opens AddNoteActivity with the row under
                        // "TableData", the shared thresholds under "threshold" and "Add" set to 0.
                        // The other button differs only by sending 1.
                        holder.tvAddNote.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent(mContext, AddNoteActivity.class);
                                    Bundle bundle = new Bundle();
                                    // The cast matches the type bind stored in the tag. Both
                                    // extras go through putSerializable, so the row type and the
                                    // threshold type must stay Serializable.
                                    bundle.putSerializable("TableData", (DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX) v.getTag());
                                    bundle.putSerializable("threshold", mThresholdData);
                                    bundle.putInt("Add", 0);
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    // If starting the activity throws, for example because the
                                    // context cannot start activities, the error is printed and
                                    // the tap has no effect.
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Same launch as the add-note button except that "Add" is 1. Only one of
                        // the two buttons is visible at a time, as set further down in bind.
                        holder.tvViewAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    Intent intent = new Intent(mContext, AddNoteActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("TableData", (DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX) v.getTag());
                                    bundle.putSerializable("threshold", mThresholdData);
                                    bundle.putInt("Add", 1);
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Capitalises the first letter and lowercases the rest, so "MANUAL"
                        // becomes "Manual". A single letter "m" becomes "M" because substring(1)
                        // is empty. Null or empty input gives a blank label. The getter is called
                        // up to four times, so it has to return the same value on each call.
                        tvReadingSource.setText(rowDeviceData.getReadingSource() == null || rowDeviceData.getReadingSource().isEmpty() ? "" : rowDeviceData.getReadingSource().substring(0, 1).toUpperCase() + rowDeviceData.getReadingSource().substring(1).toLowerCase());
                        // The reading time goes through DateUtils.millisecondsToDate, so it is
                        // taken as epoch milliseconds. It is shown as month abbreviation,
                        // two-digit day, year and a 12-hour clock time with an AM/PM marker.
                        String dateTime = DateUtils.getDateString(DateUtils.millisecondsToDate(rowDeviceData.getReadingDateTime()), "MMM dd, yyyy hh:mm a");
                        tvDate.setText(dateTime);
                        // Patients see neither note button. Every other role sees exactly one,
                        // chosen by the note flag below. Both branches set both visibilities so a
                        // recycled card cannot keep a stale button.
                        if (SessionManagement.getUserData(mContext).getRoleID() == Constants.UserType.ROLE_PATIENT) {
                            tvViewAdd.setVisibility(View.GONE);
                            tvAddNote.setVisibility(View.GONE);
                        } else {
                            // Only a note flag equal to "YES", ignoring case, shows the view-note
                            // button. Null, empty or any other text shows the add-note button.
                            if (rowDeviceData.getNote() != null && rowDeviceData.getNote().equalsIgnoreCase("YES")) {
                                tvViewAdd.setVisibility(View.VISIBLE);
                                tvAddNote.setVisibility(View.GONE);
                            } else {
                                tvViewAdd.setVisibility(View.GONE);
                                tvAddNote.setVisibility(View.VISIBLE);
                            }
                        }

                        // Splits the row's values into entries for the nested list. A device type
                        // with no case in getDeviceReading yields an empty list, so that card's
                        // nested list is empty.
                        List<DeviceReadingModel> readings = getDeviceReading(rowDeviceData, mThresholdData);
                        // A new layout manager is set on every bind, replacing the one a recycled
                        // card already had. The nested RecyclerView needs one before it can lay
                        // out the adapter set below.
                        rcyDeviceReading.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
                        // recycled holders already carry the spacing decoration
                        if (rcyDeviceReading.getItemDecorationCount() == 0) {
                            // The dimension resource is converted to whole pixels by the int cast,
                            // which truncates any fraction.
                            rcyDeviceReading.addItemDecoration(new VerticalSpaceItemDecoration((int) mContext.getResources().getDimension(R.dimen.normal_margin_half)));
                        }
                        // A new nested adapter is built on each bind rather than updated in place,
                        // so the nested list is rebuilt entirely from this row's values.
                        DeviceReadingAdapter deviceReadingAdapter = new DeviceReadingAdapter(mContext, readings);
                        rcyDeviceReading.setAdapter(deviceReadingAdapter);

                        // isThresholdExceed returns true when any checked value gets status 1 from
                        // the threshold lookup. Both branches set visibility because a recycled
                        // card may still show the icon from another row.
                        if (isThresholdExceed(rowDeviceData, mThresholdData)) {
                            holder.imgWarning.setVisibility(View.VISIBLE);
                        } else {
                            holder.imgWarning.setVisibility(View.GONE);
                        }

                        // The reading mode container is hidden for null or empty text, which also
                        // clears a mode a recycled card showed for an earlier row.
                        if (rowDeviceData.getReadingMode() == null || rowDeviceData.getReadingMode().equals("")) {
                            holder.llReadingMode.setVisibility(View.GONE);
                        } else {
                            holder.llReadingMode.setVisibility(View.VISIBLE);
                            holder.tvReadingMode.setText(rowDeviceData.getReadingMode());
                        }
                    }
                }
            } catch (Exception e) {
                // Swallowing the error keeps one bad row from crashing the list. The card may then
                // be left partly filled with views still holding its earlier row's content.
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns one row into nested-list entries, using mDeviceTypeId to decide how many of
     * val1..val12 to use, how each is shown and which threshold parameter describes it. Entry n
     * takes valn, and its parameter is threshold parameter n-1 when the list is long enough;
     * otherwise no parameter is set. The temperature wand case uses different parameters. A type
     * with no case returns an empty list. So does an exception, because each case adds its entries
     * only after building them all.
     */
    private List<DeviceReadingModel> getDeviceReading(DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX rowDeviceData, ThresholdDataBean thresholdData) {
        List<DeviceReadingModel> data = new ArrayList<>();
        try {
            // Declared once for the whole switch because its cases share one scope. Each case
            // assigns the variables it needs before use and then returns.
            DeviceReadingModel deviceReadingModel1, deviceReadingModel2, deviceReadingModel3, deviceReadingModel4,
                    deviceReadingModel5, deviceReadingModel6, deviceReadingModel7, deviceReadingModel8, deviceReadingModel9,
                    deviceReadingModel10, deviceReadingModel11, deviceReadingModel12;
            switch (mDeviceTypeId) {
                // Single-value devices produce one entry from val1, shown with String.valueOf and
                // described by the first threshold parameter if one exists.
                case Constants.DeviceTypeId.THERMOMETER:
                case Constants.DeviceTypeId.GLUCOMETER:
                case Constants.DeviceTypeId.WEIGHING_SCALE:
                case Constants.DeviceTypeId.ECG_MONITOR:
                    deviceReadingModel1 = new DeviceReadingModel();
                    deviceReadingModel1.setValue(rowDeviceData.getVal1());
                    deviceReadingModel1.setDisplayValue(String.valueOf(rowDeviceData.getVal1()));
                    // The null and size checks mean a missing or empty parameter list leaves the
                    // entry without a parameter instead of throwing.
                    if (thresholdData != null && thresholdData.getParameters() != null && thresholdData.getParameters().size() > 0)
                        deviceReadingModel1.setParameter(thresholdData.getParameters().get(0));
                    data.add(deviceReadingModel1);
                    return data;

                case Constants.DeviceTypeId.PAIN_RECORDER:
                    //pain recorder
                    deviceReadingModel1 = new DeviceReadingModel();
                    deviceReadingModel1.setValue(rowDeviceData.getVal1());
                    // The text lookup receives Math.round((v*100.0)/100.0) as a string, and the
                    // number in brackets is v/10 rounded. For v = 7.6 this gives the label for "8"
                    // followed by " (1)", because 0.76 rounds to 1. For v = 4 it gives the label
                    // for "4" and " (0)", because 0.4 rounds to 0.
                    deviceReadingModel1.setDisplayValue(PainRecorder.getPainRecorderText(mContext, String.valueOf(Math.round((rowDeviceData.getVal1() * 100.0) / 100.0))) + " (" + Math.round(((rowDeviceData.getVal1() / 10.0) * 100.0) / 100.0) + ")");
                    if (thresholdData != null && thresholdData.getParameters() != null && thresholdData.getParameters().size() > 0)
                        deviceReadingModel1.setParameter(thresholdData.getParameters().get(0));
                    data.add(deviceReadingModel1);
                    return data;

                case Constants.DeviceTypeId.EMOTION_CAPTURE:
                    //emotion capture
                    deviceReadingModel1 = new DeviceReadingModel();
                    deviceReadingModel1.setValue(rowDeviceData.getVal1());
                    // Same formatting as the pain recorder, but the label comes from
                    // EmotionCapture. For v = 3 the label for "3" is followed by " (0)".
                    deviceReadingModel1.setDisplayValue(EmotionCapture.getEmotionCaptureText(mContext, String.valueOf(Math.round((rowDeviceData.getVal1() * 100.0) / 100.0))) + " (" + Math.round(((rowDeviceData.getVal1() / 10.0) * 100.0) / 100.0) + ")");
                    if (thresholdData != null && thresholdData.getParameters() != null && thresholdData.getParameters().size() > 0)
                        deviceReadingModel1.setParameter(thresholdData.getParameters().get(0));
                    data.add(deviceReadingModel1);
                    return data;

                // Two values, val1 and val2, each paired with the threshold parameter at the same
                // index. With a single parameter, only the first entry gets a description.
                case Constants.DeviceTypeId.OXIMETER:
                    deviceReadingModel1 = new DeviceReadingModel();
                    deviceReadingModel1.setValue(rowDeviceData.getVal1());
                    deviceReadingModel1.setDisplayValue(String.valueOf(rowDeviceData.getVal1()));

                    deviceReadingModel2 = new DeviceReadingModel();
                    deviceReadingModel2.setValue(rowDeviceData.getVal2());
                    deviceReadingModel2.setDisplayValue(String.valueOf(rowDeviceData.getVal2()));

                    if (thresholdData != null && thresholdData.getParameters() != null) {
                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel1.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 1)
                            deviceReadingModel2.setParameter(thresholdData.getParameters().get(1));
                    }
                    data.add(deviceReadingModel1);
                    data.add(deviceReadingModel2);
                    return data;

                // These four device types share a three-value layout: val1 to val3 are paired with
                // parameters 0 to 2 as far as the list reaches.
                case Constants.DeviceTypeId.BP_MONITOR:
                case Constants.DeviceTypeId.ACTIVITY_MONITOR:
                case Constants.DeviceTypeId.FITBIT:
                case Constants.DeviceTypeId.SPIROMETER:
                    deviceReadingModel1 = new DeviceReadingModel();
                    deviceReadingModel1.setValue(rowDeviceData.getVal1());
                    deviceReadingModel1.setDisplayValue(String.valueOf(rowDeviceData.getVal1()));

                    deviceReadingModel2 = new DeviceReadingModel();
                    deviceReadingModel2.setValue(rowDeviceData.getVal2());
                    deviceReadingModel2.setDisplayValue(String.valueOf(rowDeviceData.getVal2()));

                    deviceReadingModel3 = new DeviceReadingModel();
                    deviceReadingModel3.setValue(rowDeviceData.getVal3());
                    deviceReadingModel3.setDisplayValue(String.valueOf(rowDeviceData.getVal3()));

                    if (thresholdData != null && thresholdData.getParameters() != null) {
                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel1.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 1)
                            deviceReadingModel2.setParameter(thresholdData.getParameters().get(1));

                        if (thresholdData.getParameters().size() > 2)
                            deviceReadingModel3.setParameter(thresholdData.getParameters().get(2));
                    }
                    data.add(deviceReadingModel1);
                    data.add(deviceReadingModel2);
                    data.add(deviceReadingModel3);
                    return data;

                // Twelve plain values. Unlike the other multi-value cases, every entry is
                // described by threshold parameter 0, so all twelve share one name and unit
                // whenever thresholds exist.
                case Constants.DeviceTypeId.TEMPERATURE_WAND:
                    deviceReadingModel1 = new DeviceReadingModel();
                    deviceReadingModel1.setValue(rowDeviceData.getVal1());
                    deviceReadingModel1.setDisplayValue(String.valueOf(rowDeviceData.getVal1()));

                    deviceReadingModel2 = new DeviceReadingModel();
                    deviceReadingModel2.setValue(rowDeviceData.getVal2());
                    deviceReadingModel2.setDisplayValue(String.valueOf(rowDeviceData.getVal2()));

                    deviceReadingModel3 = new DeviceReadingModel();
                    deviceReadingModel3.setValue(rowDeviceData.getVal3());
                    deviceReadingModel3.setDisplayValue(String.valueOf(rowDeviceData.getVal3()));

                    deviceReadingModel4 = new DeviceReadingModel();
                    deviceReadingModel4.setValue(rowDeviceData.getVal4());
                    deviceReadingModel4.setDisplayValue(String.valueOf(rowDeviceData.getVal4()));

                    deviceReadingModel5 = new DeviceReadingModel();
                    deviceReadingModel5.setValue(rowDeviceData.getVal5());
                    deviceReadingModel5.setDisplayValue(String.valueOf(rowDeviceData.getVal5()));

                    deviceReadingModel6 = new DeviceReadingModel();
                    deviceReadingModel6.setValue(rowDeviceData.getVal6());
                    deviceReadingModel6.setDisplayValue(String.valueOf(rowDeviceData.getVal6()));

                    deviceReadingModel7 = new DeviceReadingModel();
                    deviceReadingModel7.setValue(rowDeviceData.getVal7());
                    deviceReadingModel7.setDisplayValue(String.valueOf(rowDeviceData.getVal7()));

                    deviceReadingModel8 = new DeviceReadingModel();
                    deviceReadingModel8.setValue(rowDeviceData.getVal8());
                    deviceReadingModel8.setDisplayValue(String.valueOf(rowDeviceData.getVal8()));

                    deviceReadingModel9 = new DeviceReadingModel();
                    deviceReadingModel9.setValue(rowDeviceData.getVal9());
                    deviceReadingModel9.setDisplayValue(String.valueOf(rowDeviceData.getVal9()));

                    deviceReadingModel10 = new DeviceReadingModel();
                    deviceReadingModel10.setValue(rowDeviceData.getVal10());
                    deviceReadingModel10.setDisplayValue(String.valueOf(rowDeviceData.getVal10()));

                    deviceReadingModel11 = new DeviceReadingModel();
                    deviceReadingModel11.setValue(rowDeviceData.getVal11());
                    deviceReadingModel11.setDisplayValue(String.valueOf(rowDeviceData.getVal11()));

                    deviceReadingModel12 = new DeviceReadingModel();
                    deviceReadingModel12.setValue(rowDeviceData.getVal12());
                    deviceReadingModel12.setDisplayValue(String.valueOf(rowDeviceData.getVal12()));

                    // A parameter list that is non-null but empty fails every size check here and
                    // does not reach the fallback branch either, so all twelve entries end up
                    // without a parameter.
                    if (thresholdData != null && thresholdData.getParameters() != null) {
                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel1.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel2.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel3.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel4.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel5.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel6.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel7.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel8.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel9.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel10.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel11.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel12.setParameter(thresholdData.getParameters().get(0));
                    } else {
                        // With no threshold data or a null parameter list, each entry gets a label
                        // from string resources lf1 to lf6 and then rf1 to rf6. All twelve use the
                        // Fahrenheit unit string.
                        ParametersBean parametersBean = new ParametersBean();
                        parametersBean.setParameterName(mContext.getString(R.string.lf1));
                        parametersBean.setParameterUnit(mContext.getString(R.string.unit_fahrenheit));
                        deviceReadingModel1.setParameter(parametersBean);

                        parametersBean = new ParametersBean();
                        parametersBean.setParameterName(mContext.getString(R.string.lf2));
                        parametersBean.setParameterUnit(mContext.getString(R.string.unit_fahrenheit));
                        deviceReadingModel2.setParameter(parametersBean);

                        parametersBean = new ParametersBean();
                        parametersBean.setParameterName(mContext.getString(R.string.lf3));
                        parametersBean.setParameterUnit(mContext.getString(R.string.unit_fahrenheit));
                        deviceReadingModel3.setParameter(parametersBean);

                        parametersBean = new ParametersBean();
                        parametersBean.setParameterName(mContext.getString(R.string.lf4));
                        parametersBean.setParameterUnit(mContext.getString(R.string.unit_fahrenheit));
                        deviceReadingModel4.setParameter(parametersBean);

                        parametersBean = new ParametersBean();
                        parametersBean.setParameterName(mContext.getString(R.string.lf5));
                        parametersBean.setParameterUnit(mContext.getString(R.string.unit_fahrenheit));
                        deviceReadingModel5.setParameter(parametersBean);

                        parametersBean = new ParametersBean();
                        parametersBean.setParameterName(mContext.getString(R.string.lf6));
                        parametersBean.setParameterUnit(mContext.getString(R.string.unit_fahrenheit));
                        deviceReadingModel6.setParameter(parametersBean);

                        parametersBean = new ParametersBean();
                        parametersBean.setParameterName(mContext.getString(R.string.rf1));
                        parametersBean.setParameterUnit(mContext.getString(R.string.unit_fahrenheit));
                        deviceReadingModel7.setParameter(parametersBean);

                        parametersBean = new ParametersBean();
                        parametersBean.setParameterName(mContext.getString(R.string.rf2));
                        parametersBean.setParameterUnit(mContext.getString(R.string.unit_fahrenheit));
                        deviceReadingModel8.setParameter(parametersBean);

                        parametersBean = new ParametersBean();
                        parametersBean.setParameterName(mContext.getString(R.string.rf3));
                        parametersBean.setParameterUnit(mContext.getString(R.string.unit_fahrenheit));
                        deviceReadingModel9.setParameter(parametersBean);

                        parametersBean = new ParametersBean();
                        parametersBean.setParameterName(mContext.getString(R.string.rf4));
                        parametersBean.setParameterUnit(mContext.getString(R.string.unit_fahrenheit));
                        deviceReadingModel10.setParameter(parametersBean);

                        parametersBean = new ParametersBean();
                        parametersBean.setParameterName(mContext.getString(R.string.rf5));
                        parametersBean.setParameterUnit(mContext.getString(R.string.unit_fahrenheit));
                        deviceReadingModel11.setParameter(parametersBean);

                        parametersBean = new ParametersBean();
                        parametersBean.setParameterName(mContext.getString(R.string.rf6));
                        parametersBean.setParameterUnit(mContext.getString(R.string.unit_fahrenheit));
                        deviceReadingModel12.setParameter(parametersBean);
                    }
                    // The order of adding is the display order of the nested list. With the
                    // fallback labels, the lf1 to lf6 entries come first and the rf1 to rf6
                    // entries follow.
                    data.add(deviceReadingModel1);
                    data.add(deviceReadingModel2);
                    data.add(deviceReadingModel3);
                    data.add(deviceReadingModel4);
                    data.add(deviceReadingModel5);
                    data.add(deviceReadingModel6);
                    data.add(deviceReadingModel7);
                    data.add(deviceReadingModel8);
                    data.add(deviceReadingModel9);
                    data.add(deviceReadingModel10);
                    data.add(deviceReadingModel11);
                    data.add(deviceReadingModel12);
                    return data;

                // Eleven values. Entries 2, 4, 7 and 9 are shown as formatted times and the rest
                // as plain numbers.
                case Constants.DeviceTypeId.RESPIRATORY_MONITOR:
                case Constants.DeviceTypeId.RESPIRATORY_RATE_MONITOR:
                    deviceReadingModel1 = new DeviceReadingModel();
                    deviceReadingModel1.setValue(rowDeviceData.getVal1());
                    deviceReadingModel1.setDisplayValue(String.valueOf(rowDeviceData.getVal1()));

                    deviceReadingModel2 = new DeviceReadingModel();
                    deviceReadingModel2.setValue(rowDeviceData.getVal2());
                    // The value is cast to long before being read as epoch milliseconds, which
                    // drops any fraction. setValue still keeps the unconverted number.
                    deviceReadingModel2.setDisplayValue(DateUtils.getDateString(DateUtils.millisecondsToDate((long) rowDeviceData.getVal2()), "MMM dd, yyyy hh:mm a"));

                    deviceReadingModel3 = new DeviceReadingModel();
                    deviceReadingModel3.setValue(rowDeviceData.getVal3());
                    deviceReadingModel3.setDisplayValue(String.valueOf(rowDeviceData.getVal3()));

                    deviceReadingModel4 = new DeviceReadingModel();
                    deviceReadingModel4.setValue(rowDeviceData.getVal4());
                    deviceReadingModel4.setDisplayValue(DateUtils.getDateString(DateUtils.millisecondsToDate((long) rowDeviceData.getVal4()), "MMM dd, yyyy hh:mm a"));

                    deviceReadingModel5 = new DeviceReadingModel();
                    deviceReadingModel5.setValue(rowDeviceData.getVal5());
                    deviceReadingModel5.setDisplayValue(String.valueOf(rowDeviceData.getVal5()));

                    deviceReadingModel6 = new DeviceReadingModel();
                    deviceReadingModel6.setValue(rowDeviceData.getVal6());
                    deviceReadingModel6.setDisplayValue(String.valueOf(rowDeviceData.getVal6()));

                    deviceReadingModel7 = new DeviceReadingModel();
                    deviceReadingModel7.setValue(rowDeviceData.getVal7());
                    deviceReadingModel7.setDisplayValue(DateUtils.getDateString(DateUtils.millisecondsToDate((long) rowDeviceData.getVal7()), "MMM dd, yyyy hh:mm a"));

                    deviceReadingModel8 = new DeviceReadingModel();
                    deviceReadingModel8.setValue(rowDeviceData.getVal8());
                    deviceReadingModel8.setDisplayValue(String.valueOf(rowDeviceData.getVal8()));

                    deviceReadingModel9 = new DeviceReadingModel();
                    deviceReadingModel9.setValue(rowDeviceData.getVal9());
                    deviceReadingModel9.setDisplayValue(DateUtils.getDateString(DateUtils.millisecondsToDate((long) rowDeviceData.getVal9()), "MMM dd, yyyy hh:mm a"));

                    deviceReadingModel10 = new DeviceReadingModel();
                    deviceReadingModel10.setValue(rowDeviceData.getVal10());
                    deviceReadingModel10.setDisplayValue(String.valueOf(rowDeviceData.getVal10()));

                    deviceReadingModel11 = new DeviceReadingModel();
                    deviceReadingModel11.setValue(rowDeviceData.getVal11());
                    deviceReadingModel11.setDisplayValue(String.valueOf(rowDeviceData.getVal11()));

                    // Entry n gets parameter n-1, so the parameter list must be in the same order
                    // as val1..val11, including the entries shown as times.
                    if (thresholdData != null && thresholdData.getParameters() != null) {
                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel1.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 1)
                            deviceReadingModel2.setParameter(thresholdData.getParameters().get(1));

                        if (thresholdData.getParameters().size() > 2)
                            deviceReadingModel3.setParameter(thresholdData.getParameters().get(2));

                        if (thresholdData.getParameters().size() > 3)
                            deviceReadingModel4.setParameter(thresholdData.getParameters().get(3));

                        if (thresholdData.getParameters().size() > 4)
                            deviceReadingModel5.setParameter(thresholdData.getParameters().get(4));

                        if (thresholdData.getParameters().size() > 5)
                            deviceReadingModel6.setParameter(thresholdData.getParameters().get(5));

                        if (thresholdData.getParameters().size() > 6)
                            deviceReadingModel7.setParameter(thresholdData.getParameters().get(6));

                        if (thresholdData.getParameters().size() > 7)
                            deviceReadingModel8.setParameter(thresholdData.getParameters().get(7));

                        if (thresholdData.getParameters().size() > 8)
                            deviceReadingModel9.setParameter(thresholdData.getParameters().get(8));

                        if (thresholdData.getParameters().size() > 9)
                            deviceReadingModel10.setParameter(thresholdData.getParameters().get(9));

                        if (thresholdData.getParameters().size() > 10)
                            deviceReadingModel11.setParameter(thresholdData.getParameters().get(10));
                    }

                    // val12 is not read for these device types, so the nested list has eleven
                    // rows.
                    data.add(deviceReadingModel1);
                    data.add(deviceReadingModel2);
                    data.add(deviceReadingModel3);
                    data.add(deviceReadingModel4);
                    data.add(deviceReadingModel5);
                    data.add(deviceReadingModel6);
                    data.add(deviceReadingModel7);
                    data.add(deviceReadingModel8);
                    data.add(deviceReadingModel9);
                    data.add(deviceReadingModel10);
                    data.add(deviceReadingModel11);
                    return data;

                case Constants.DeviceTypeId.SLEEP_MONITOR:
                    deviceReadingModel1 = new DeviceReadingModel();
                    deviceReadingModel1.setValue(rowDeviceData.getVal1());
                    deviceReadingModel1.setDisplayValue(String.valueOf(rowDeviceData.getVal1()));

                    deviceReadingModel2 = new DeviceReadingModel();
                    deviceReadingModel2.setValue(rowDeviceData.getVal2());
                    deviceReadingModel2.setDisplayValue(String.valueOf(rowDeviceData.getVal2()));

                    deviceReadingModel3 = new DeviceReadingModel();
                    deviceReadingModel3.setValue(rowDeviceData.getVal3());
                    deviceReadingModel3.setDisplayValue(String.valueOf(rowDeviceData.getVal3()));

                    deviceReadingModel4 = new DeviceReadingModel();
                    deviceReadingModel4.setValue(rowDeviceData.getVal4());
                    deviceReadingModel4.setDisplayValue(String.valueOf(rowDeviceData.getVal4()));

                    deviceReadingModel5 = new DeviceReadingModel();
                    deviceReadingModel5.setValue(rowDeviceData.getVal5());
                    deviceReadingModel5.setDisplayValue(String.valueOf(rowDeviceData.getVal5()));

                    deviceReadingModel6 = new DeviceReadingModel();
                    deviceReadingModel6.setValue(rowDeviceData.getVal6());
                    deviceReadingModel6.setDisplayValue(String.valueOf(rowDeviceData.getVal6()));

                    deviceReadingModel7 = new DeviceReadingModel();
                    deviceReadingModel7.setValue(rowDeviceData.getVal7());
                    deviceReadingModel7.setDisplayValue(String.valueOf(rowDeviceData.getVal7()));

                    deviceReadingModel8 = new DeviceReadingModel();
                    deviceReadingModel8.setValue(rowDeviceData.getVal8());
                    deviceReadingModel8.setDisplayValue(String.valueOf(rowDeviceData.getVal8()));

                    deviceReadingModel9 = new DeviceReadingModel();
                    deviceReadingModel9.setValue(rowDeviceData.getVal9());
                    deviceReadingModel9.setDisplayValue(String.valueOf(rowDeviceData.getVal9()));

                    deviceReadingModel10 = new DeviceReadingModel();
                    deviceReadingModel10.setValue(rowDeviceData.getVal10());
                    deviceReadingModel10.setDisplayValue(String.valueOf(rowDeviceData.getVal10()));

                    deviceReadingModel11 = new DeviceReadingModel();
                    deviceReadingModel11.setValue(rowDeviceData.getVal11());
                    deviceReadingModel11.setDisplayValue(String.valueOf(rowDeviceData.getVal11()));

                    deviceReadingModel12 = new DeviceReadingModel();
                    deviceReadingModel12.setValue(rowDeviceData.getVal12());
                    deviceReadingModel12.setDisplayValue(String.valueOf(rowDeviceData.getVal12()));


                    // Twelve plain values, each paired with the parameter at the same index.
                    // Nothing is formatted as a time in this case.
                    if (thresholdData != null && thresholdData.getParameters() != null) {
                        if (thresholdData.getParameters().size() > 0)
                            deviceReadingModel1.setParameter(thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 1)
                            deviceReadingModel2.setParameter(thresholdData.getParameters().get(1));

                        if (thresholdData.getParameters().size() > 2)
                            deviceReadingModel3.setParameter(thresholdData.getParameters().get(2));

                        if (thresholdData.getParameters().size() > 3)
                            deviceReadingModel4.setParameter(thresholdData.getParameters().get(3));

                        if (thresholdData.getParameters().size() > 4)
                            deviceReadingModel5.setParameter(thresholdData.getParameters().get(4));

                        if (thresholdData.getParameters().size() > 5)
                            deviceReadingModel6.setParameter(thresholdData.getParameters().get(5));

                        if (thresholdData.getParameters().size() > 6)
                            deviceReadingModel7.setParameter(thresholdData.getParameters().get(6));

                        if (thresholdData.getParameters().size() > 7)
                            deviceReadingModel8.setParameter(thresholdData.getParameters().get(7));

                        if (thresholdData.getParameters().size() > 8)
                            deviceReadingModel9.setParameter(thresholdData.getParameters().get(8));

                        if (thresholdData.getParameters().size() > 9)
                            deviceReadingModel10.setParameter(thresholdData.getParameters().get(9));

                        if (thresholdData.getParameters().size() > 10)
                            deviceReadingModel11.setParameter(thresholdData.getParameters().get(10));

                        if (thresholdData.getParameters().size() > 11)
                            deviceReadingModel12.setParameter(thresholdData.getParameters().get(11));
                    }

                    data.add(deviceReadingModel1);
                    data.add(deviceReadingModel2);
                    data.add(deviceReadingModel3);
                    data.add(deviceReadingModel4);
                    data.add(deviceReadingModel5);
                    data.add(deviceReadingModel6);
                    data.add(deviceReadingModel7);
                    data.add(deviceReadingModel8);
                    data.add(deviceReadingModel9);
                    data.add(deviceReadingModel10);
                    data.add(deviceReadingModel11);
                    data.add(deviceReadingModel12);
                    return data;
            }
        } catch (Exception e) {
            // When a case fails partway, the caller gets an empty nested list rather than an
            // exception.
            e.printStackTrace();
        }
        // Reached for any device type id without a case, including the pain recorder and emotion
        // capture only if an exception skipped their return.
        return data;
    }

    /**
     * Reports whether any value of the row falls outside its threshold, using
     * Infrastructure.getReadingThresoldStatus and treating only a status of 1 as exceeded. Values
     * are paired with parameters as in getDeviceReading. Pain recorder and emotion capture have no
     * case here, so their cards never show the warning. Missing thresholds, an unknown type or an
     * exception all give false.
     */
    private boolean isThresholdExceed(DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX rowDeviceData, ThresholdDataBean thresholdData) {
        try {
            switch (mDeviceTypeId) {
                case Constants.DeviceTypeId.THERMOMETER:
                case Constants.DeviceTypeId.GLUCOMETER:
                case Constants.DeviceTypeId.WEIGHING_SCALE:
                case Constants.DeviceTypeId.ECG_MONITOR:
                    //threshold
                    if (thresholdData != null && thresholdData.getParameters() != null && thresholdData.getParameters().size() > 0) {
                        // Only val1 is checked, against parameter 0. Without any parameter the row
                        // counts as within range.
                        int readingType1 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal1(), thresholdData.getParameters().get(0));
                        if (readingType1 == 1)
                            return true;
                    }
                    break;

                case Constants.DeviceTypeId.OXIMETER:
                    //threshold
                    int readingType1 = 0, readingType2 = 0;
                    // Both statuses start at 0, so a missing parameter counts as not exceeded.
                    // Either value alone raises the warning: statuses 0 and 1 give true.
                    if (thresholdData != null && thresholdData.getParameters() != null) {
                        if (thresholdData.getParameters().size() > 0)
                            readingType1 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal1(), thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 1)
                            readingType2 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal2(), thresholdData.getParameters().get(1));
                    }

                    if (readingType1 == 1 || readingType2 == 1)
                        return true;
                    break;

                case Constants.DeviceTypeId.BP_MONITOR:
                case Constants.DeviceTypeId.ACTIVITY_MONITOR:
                case Constants.DeviceTypeId.FITBIT:
                case Constants.DeviceTypeId.SPIROMETER:
                    //threshold
                    int readingType3 = 0;
                    // readingType1 and readingType2 were declared in the oximeter case. Switch
                    // cases share one scope, so the names can be reused here, but they must be
                    // assigned again because that case's initialiser does not run when control
                    // jumps straight to this label.
                    readingType2 = 0;
                    readingType1 = 0;

                    if (thresholdData != null && thresholdData.getParameters() != null) {
                        if (thresholdData.getParameters().size() > 0)
                            readingType1 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal1(), thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 1)
                            readingType2 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal2(), thresholdData.getParameters().get(1));

                        if (thresholdData.getParameters().size() > 2)
                            readingType3 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal3(), thresholdData.getParameters().get(2));
                    }

                    if (readingType1 == 1 || readingType2 == 1 || readingType3 == 1)
                        return true;
                    break;

                case Constants.DeviceTypeId.TEMPERATURE_WAND:
                    //threshold
                    if (thresholdData != null && thresholdData.getParameters() != null && thresholdData.getParameters().size() > 0) {
                        // All twelve values are checked against parameter 0, matching how
                        // getDeviceReading describes them when thresholds exist. The first value
                        // with status 1 returns at once, so later values are not looked up.
                        if (Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal1(), thresholdData.getParameters().get(0)) == 1) return true;
                        if (Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal2(), thresholdData.getParameters().get(0)) == 1) return true;
                        if (Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal3(), thresholdData.getParameters().get(0)) == 1) return true;
                        if (Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal4(), thresholdData.getParameters().get(0)) == 1) return true;
                        if (Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal5(), thresholdData.getParameters().get(0)) == 1) return true;
                        if (Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal6(), thresholdData.getParameters().get(0)) == 1) return true;
                        if (Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal7(), thresholdData.getParameters().get(0)) == 1) return true;
                        if (Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal8(), thresholdData.getParameters().get(0)) == 1) return true;
                        if (Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal9(), thresholdData.getParameters().get(0)) == 1) return true;
                        if (Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal10(), thresholdData.getParameters().get(0)) == 1) return true;
                        if (Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal11(), thresholdData.getParameters().get(0)) == 1) return true;
                        if (Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal12(), thresholdData.getParameters().get(0)) == 1) return true;
                    }
                    break;

                case Constants.DeviceTypeId.RESPIRATORY_MONITOR:
                case Constants.DeviceTypeId.RESPIRATORY_RATE_MONITOR:
                    //threshold
                    readingType1 = 0;
                    // Eleven statuses start at 0. Names declared in earlier cases are reassigned
                    // for the shared-scope reason given in the three-value case, and the rest are
                    // declared here for the first time.
                    int readingType4 = 0;
                    readingType3 = 0;
                    int readingType5 = 0;
                    readingType2 = 0;
                    int readingType6 = 0;
                    int readingType7 = 0;
                    int readingType8 = 0;
                    int readingType9 = 0;
                    int readingType10 = 0;
                    int readingType11 = 0;
                    // Value n is checked against parameter n-1. This includes val2, val4, val7 and
                    // val9, which getDeviceReading shows as times; their raw numbers are what get
                    // compared.
                    if (thresholdData != null && thresholdData.getParameters() != null) {
                        if (thresholdData.getParameters().size() > 0)
                            readingType1 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal1(), thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 1)
                            readingType2 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal2(), thresholdData.getParameters().get(1));

                        if (thresholdData.getParameters().size() > 2)
                            readingType3 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal3(), thresholdData.getParameters().get(2));

                        if (thresholdData.getParameters().size() > 3)
                            readingType4 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal4(), thresholdData.getParameters().get(3));

                        if (thresholdData.getParameters().size() > 4)
                            readingType5 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal5(), thresholdData.getParameters().get(4));

                        if (thresholdData.getParameters().size() > 5)
                            readingType6 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal6(), thresholdData.getParameters().get(5));

                        if (thresholdData.getParameters().size() > 6)
                            readingType7 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal7(), thresholdData.getParameters().get(6));

                        if (thresholdData.getParameters().size() > 7)
                            readingType8 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal8(), thresholdData.getParameters().get(7));

                        if (thresholdData.getParameters().size() > 8)
                            readingType9 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal9(), thresholdData.getParameters().get(8));

                        if (thresholdData.getParameters().size() > 9)
                            readingType10 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal10(), thresholdData.getParameters().get(9));

                        if (thresholdData.getParameters().size() > 10)
                            readingType11 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal11(), thresholdData.getParameters().get(10));
                    }

                    // Every status is computed before this test, so all lookups run even when the
                    // first one already returns 1.
                    if (readingType1 == 1 || readingType2 == 1 || readingType3 == 1 || readingType4 == 1 || readingType5 == 1 || readingType6 == 1 || readingType7 == 1 || readingType8 == 1 || readingType9 == 1 || readingType10 == 1 || readingType11 == 1)
                        return true;
                    break;

                case Constants.DeviceTypeId.SLEEP_MONITOR:
                    //threshold
                    readingType1 = 0;
                    // Same reset for twelve statuses. readingType12 is declared just below because
                    // no earlier case declares it.
                    readingType2 = 0;
                    readingType3 = 0;
                    readingType4 = 0;
                    readingType5 = 0;
                    readingType6 = 0;
                    readingType7 = 0;
                    readingType8 = 0;
                    readingType9 = 0;
                    readingType10 = 0;
                    readingType11 = 0;
                    int readingType12 = 0;
                    if (thresholdData != null && thresholdData.getParameters() != null) {
                        if (thresholdData.getParameters().size() > 0)
                            readingType1 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal1(), thresholdData.getParameters().get(0));

                        if (thresholdData.getParameters().size() > 1)
                            readingType2 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal2(), thresholdData.getParameters().get(1));

                        if (thresholdData.getParameters().size() > 2)
                            readingType3 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal3(), thresholdData.getParameters().get(2));

                        if (thresholdData.getParameters().size() > 3)
                            readingType4 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal4(), thresholdData.getParameters().get(3));

                        if (thresholdData.getParameters().size() > 4)
                            readingType5 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal5(), thresholdData.getParameters().get(4));

                        if (thresholdData.getParameters().size() > 5)
                            readingType6 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal6(), thresholdData.getParameters().get(5));

                        if (thresholdData.getParameters().size() > 6)
                            readingType7 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal7(), thresholdData.getParameters().get(6));

                        if (thresholdData.getParameters().size() > 7)
                            readingType8 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal8(), thresholdData.getParameters().get(7));

                        if (thresholdData.getParameters().size() > 8)
                            readingType9 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal9(), thresholdData.getParameters().get(8));

                        if (thresholdData.getParameters().size() > 9)
                            readingType10 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal10(), thresholdData.getParameters().get(9));

                        if (thresholdData.getParameters().size() > 10)
                            readingType11 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal11(), thresholdData.getParameters().get(10));

                        if (thresholdData.getParameters().size() > 11)
                            readingType12 = Infrastructure.getReadingThresoldStatus(rowDeviceData.getVal12(), thresholdData.getParameters().get(11));
                    }

                    // Any of the twelve statuses equal to 1 sets the warning. Status values other
                    // than 1 never do.
                    if (readingType1 == 1 || readingType2 == 1 || readingType3 == 1 || readingType4 == 1 || readingType5 == 1 || readingType6 == 1 || readingType7 == 1 || readingType8 == 1 || readingType9 == 1 || readingType10 == 1 || readingType11 == 1 || readingType12 == 1)
                        return true;
                    break;
            }
        } catch (Exception e) {
            // A failure during the checks hides the warning instead of breaking the bind.
            e.printStackTrace();
        }
        // Reached for device types without a case and for cases where no status equalled 1.
        return false;
    }

    /**
     * Only swaps the list reference. Cards already on screen keep their content until a notify
     * call on this adapter makes the RecyclerView rebind them.
     */
    public void setData(ArrayList<DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX> patientList) {
        mDeviceDataList = patientList;
    }

    /**
     * Callback that receives a row position and an integer action code.
     */
    public interface IItemClickCallback {
        void onListViewItemClick(int position, int action);
    }
}
