/*
 * Shows a patient's medication slots as RecyclerView rows, each with the slot start time, a status
 * icon and localized status text, and acknowledge controls for missed slots. getPillStatus works
 * out each slot's status from the server status and the slot times, compared with a time obtained
 * for the patient's time zone. PillStatus then turns that status into text, and a switch picks the
 * icon. Taps on the acknowledge controls go to IItemClickCallback with the row position and its
 * MedicationTimings. setData replaces the list.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.PillStatus;
import com.valmetra.chronic.patient.model.MedicationTimings;

import java.util.Calendar;
import java.util.List;

public class PillStatusAdapterV2 extends RecyclerView.Adapter<PillStatusAdapterV2.MyViewHolder> {
    private final String TAG = "PillStatusAdapterV2";
    /**
     * Each item carries its own slot start and end as "yyyy-MM-dd HH:mm:ss" strings, so no
     * separate day field is kept.
     */
    private List<MedicationTimings> timingsBeanList;
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    public static final int CLICK_ITEM_ACKNOWLEDGE = 1;
    public static final int CLICK_ITEM_ACKNOWLEDGED = 2;

    public PillStatusAdapterV2(Context context, List<MedicationTimings> timingsBeanList, IItemClickCallback itemClickCallback) {
        mContext = context;
        this.timingsBeanList = timingsBeanList;
        mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pill_status, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        view.setTag(myViewHolder);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(PillStatusAdapterV2.MyViewHolder viewHolder, int position) {
        viewHolder.bind(position);
    }

    @Override
    public int getItemCount() {
        return timingsBeanList != null ? timingsBeanList.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvTime;
        private final ImageView mImgStatus;
        private final TextView mTvStatus;
        private final TextView mTvAcknowledge;
        private final LinearLayout mLlParent;
        private final TextView mTvAcknowledged;

        MyViewHolder(View view) {
            super(view);
            mTvTime = view.findViewById(R.id.tvTime);
            mImgStatus = view.findViewById(R.id.imgStatus);
            mTvStatus = view.findViewById(R.id.tvStatus);
            mTvAcknowledge = view.findViewById(R.id.tvAcknowledge);
            mTvAcknowledged = view.findViewById(R.id.tvAcknowledged);
            mLlParent = view.findViewById(R.id.llParent);
        }

        void bind(int position) {
            try {
                if (timingsBeanList != null && position < timingsBeanList.size()) {
                    final MedicationTimings timingsBean = timingsBeanList.get(position);
                    if (timingsBean != null) {
                        // The start string is parsed with its full date and time, then shown as a
                        // 12-hour clock time such as "08:30 AM".
                        mTvTime.setText(DateUtils.getDateString(DateUtils.getDate(timingsBean.getSlotStartTime(), "yyyy-MM-dd HH:mm:ss"), "hh:mm a"));
                        // The row is reset before the status is applied, because holders are
                        // recycled and a previous missed row may have left a button visible.
                        mTvAcknowledge.setVisibility(View.INVISIBLE);
                        mTvAcknowledged.setVisibility(View.GONE);
                        {
                            // The status string from getPillStatus becomes a PillStatus via
                            // fromString. The text comes from the enum's localized string, so only
                            // the icon depends on the switch below.
                            PillStatus pillStatus = PillStatus.fromString(getPillStatus(timingsBean));
                            mTvStatus.setText(pillStatus.getString(mContext));
                            switch (pillStatus) {
                                case NO_DATA:
                                    mImgStatus.setImageResource(R.drawable.ic_no_medicine_status);
                                    break;
                                case TO_BE_TAKEN:
                                    mImgStatus.setImageResource(R.drawable.ic_tobetaken);
                                    break;
                                case MISSED:
                                    mImgStatus.setImageResource(R.drawable.ic_missed);
                                    // The ack flag is compared with "YES" ignoring case. A null or
                                    // any other value counts as not acknowledged and shows the
                                    // acknowledge button.
                                    if (timingsBean.getAckFlag() != null && timingsBean.getAckFlag().equalsIgnoreCase("YES")) {
                                        mTvAcknowledge.setVisibility(View.GONE);
                                        mTvAcknowledged.setVisibility(View.VISIBLE);
                                    } else {
                                        mTvAcknowledge.setVisibility(View.VISIBLE);
                                        mTvAcknowledged.setVisibility(View.GONE);
                                    }
                                    break;
                                // A missed slot with no server data gets the same icon and
                                // acknowledge handling as MISSED.
                                case MISSED_NO_DATA:
                                    mImgStatus.setImageResource(R.drawable.ic_missed);
                                    if (timingsBean.getAckFlag() != null && timingsBean.getAckFlag().equalsIgnoreCase("YES")) {
                                        mTvAcknowledge.setVisibility(View.GONE);
                                        mTvAcknowledged.setVisibility(View.VISIBLE);
                                    } else {
                                        mTvAcknowledge.setVisibility(View.VISIBLE);
                                        mTvAcknowledged.setVisibility(View.GONE);
                                    }
                                    break;
                                case TAKEN:
                                    mImgStatus.setImageResource(R.drawable.ic_taken);
                                    break;
                                case SCHEDULED:
                                    mImgStatus.setImageResource(R.drawable.ic_scheduled);
                                    break;
                                default:
                                    mImgStatus.setImageResource(R.drawable.ic_no_medicine_status);
                                    break;
                            }
                        }
                    }
                    // Rebound on every bind so each tap reports this row's position and item.
                    mTvAcknowledge.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemClickCallback.onItemClick(position, CLICK_ITEM_ACKNOWLEDGE, timingsBean);
                        }
                    });
                    mTvAcknowledged.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemClickCallback.onItemClick(position, CLICK_ITEM_ACKNOWLEDGED, timingsBean);
                        }
                    });
                }
            } catch (Exception e) {
                // Includes IllegalArgumentException from getPillStatus. The row is then cleared
                // so that no state from a previously bound item remains.
                ELog.e(TAG, "Exception in bind", e);
                mTvTime.setText("");
                mTvStatus.setText("");
                mImgStatus.setImageDrawable(null);
                mTvAcknowledge.setVisibility(View.INVISIBLE);
                mTvAcknowledged.setVisibility(View.GONE);
                mTvAcknowledge.setOnClickListener(null);
                mTvAcknowledged.setOnClickListener(null);
            }
        }
    }

    /**
     * Works out the displayed status from three time windows around a reference instant. A start
     * after the reference gives SCHEDULED. A start after midnight at the beginning of the previous
     * day may give TO_BE_TAKEN. An older start may give MISSED_NO_DATA. The server status is
     * returned unchanged when no rule applies, and that includes a real TAKEN or MISSED.
     */
    private String getPillStatus(MedicationTimings medicationModel) {
        String pillStatus = medicationModel.getStatus();

        // The reference instant comes from DateUtils.getTime for the patient's time zone. Every
        // comparison below uses it in place of the device clock.
        long medicineTimeMills = DateUtils.getTime(medicationModel.getPatientTimeZone());

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(medicineTimeMills);
        // One day is subtracted and the fields below it are zeroed, so the calendar holds the
        // start of the previous day. For a reference at 10:00, it holds 00:00 on the previous day.
        calendar.add(Calendar.DATE, -1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long startTimeMills = DateUtils.getDate(medicationModel.getSlotStartTime(), "yyyy-MM-dd HH:mm:ss").getTime();
        long endTimeMills = DateUtils.getDate(medicationModel.getSlotEndTime(), "yyyy-MM-dd HH:mm:ss").getTime();

        if (startTimeMills > medicineTimeMills) {
            pillStatus = PillStatus.SCHEDULED.getValue();
        } else if (startTimeMills > calendar.getTimeInMillis()) {
            // The null and empty checks come first, so valueOf never receives them. valueOf needs
            // the status to equal an enum constant name exactly, and otherwise throws
            // IllegalArgumentException.
            if ((pillStatus == null || pillStatus.equals(""))
                    || PillStatus.valueOf(pillStatus) == PillStatus.NO_DATA
                    || PillStatus.valueOf(pillStatus) == PillStatus.SCHEDULED) {
                // Take a reference of 10:00 and a NO_DATA slot. A 09:00–11:00 slot becomes
                // TO_BE_TAKEN. A 09:00–09:30 slot, already ended, stays NO_DATA.
                if (endTimeMills > medicineTimeMills) {
                    pillStatus = PillStatus.TO_BE_TAKEN.getValue();
                }
            }
        } else {
            // A slot that started before the previous day began, and still has no real status, is
            // reported as missed with no data.
            if ((pillStatus == null || pillStatus.equals(""))
                    || PillStatus.valueOf(pillStatus) == PillStatus.NO_DATA
                    || PillStatus.valueOf(pillStatus) == PillStatus.SCHEDULED) {
                pillStatus = PillStatus.MISSED_NO_DATA.getValue();
            }
        }
        return pillStatus;
    }

    /**
     * Takes a color string and a visibility flag, and its body is empty.
     */
    private void setPillStatus(String color, boolean leftVisibility) {}

    /**
     * Receives the row position, one of the CLICK_ITEM constants and the tapped slot, which
     * carries its own times.
     */
    public interface IItemClickCallback {
        void onItemClick(int position, int action, MedicationTimings medicationTimings);
    }

    /**
     * Only replaces the list. The caller must notify the adapter for rows to redraw.
     */
    public void setData(List<MedicationTimings> timingsBeanList) {
        this.timingsBeanList = timingsBeanList;
    }
}
