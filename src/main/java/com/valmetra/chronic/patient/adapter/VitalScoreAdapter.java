/*
 * Shows one row per device type with its display name and vital score, and colours the score by
 * band from a theme attribute. bind fills the row from the list entry, and a tap on the row hands
 * the position and that entry to the callback. If anything in bind throws, the row falls back to a
 * "-" score in the text colours it had when inflated, and it loses its click listener. setData
 * swaps the list and empties the acknowledgement list that getAcknowledgeMedicationList exposes.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.patient.model.VitalScore;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter showing the vital score of each device type.
 */
public class VitalScoreAdapter extends RecyclerView.Adapter<VitalScoreAdapter.MyViewHolder> {

    /**
     * Initialize a constant which will used for tracing purpose.
     */
    private final String TAG = VitalScoreAdapter.class.getSimpleName();
    public static final int CLICK_LIST_ITEM = 1;
    /**
     * Variables defined globally for this class.
     */
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    /**
     * Created once in the constructor; setData clears it, and the getter hands out this same
     * instance.
     */
    private final List<String> acknowledgeMedicationList;
    /**
     * Held by reference; getItemCount treats null as empty.
     */
    private List<VitalScore.PayloadBean.DeviceWiseVitalScoreBean> prescriptionsList;


    /**
     * Callback for item clicks.
     */
    public interface IItemClickCallback {
        void onItemClick(int position, int clickType, VitalScore.PayloadBean.DeviceWiseVitalScoreBean vitalScoreBean);
    }

    /**
     * Constructor of this class which will accept data from caller.
     *
     * @param context                 current instance of activity.
     * @param prescriptionsList       this holds the list actually that need to display in list.
     * @param prescriptionsController callback.
     */
    public VitalScoreAdapter(Context context, List<VitalScore.PayloadBean.DeviceWiseVitalScoreBean> prescriptionsList, IItemClickCallback prescriptionsController) {
        mContext = context;
        this.prescriptionsList = prescriptionsList;
        this.mItemClickCallback = prescriptionsController;
        this.acknowledgeMedicationList = new ArrayList<>();
    }

    @Override
    public VitalScoreAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_devicewise_vital_score, parent, false);
        VitalScoreAdapter.MyViewHolder holder = new VitalScoreAdapter.MyViewHolder(itemView);
        itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(VitalScoreAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return prescriptionsList != null ? prescriptionsList.size() : 0;
    }

    /**
     * This method handle the data which is assigned to list.
     *
     * @param prescriptionsList the device wise vital scores to display.
     */
    public void setData(List<VitalScore.PayloadBean.DeviceWiseVitalScoreBean> prescriptionsList) {
        // Replacing the list also empties the acknowledgement list in place, so anyone holding it
        // from getAcknowledgeMedicationList sees it emptied.
        this.prescriptionsList = prescriptionsList;
        if (this.acknowledgeMedicationList != null) {
            this.acknowledgeMedicationList.clear();
        }
    }

    public List<String> getAcknowledgeMedicationList() {
        // Returns the adapter's own list, not a copy.
        return acknowledgeMedicationList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvDeviceName;
        private final TextView tvDeviceVitalScore;
        private final LinearLayout llParent;
        /**
         * Text colours captured at inflation, before any band colour is applied, used to reset a
         * recycled row when bind fails.
         */
        private final ColorStateList defaultScoreColors;

        MyViewHolder(View itemView) {
            super(itemView);

            tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
            tvDeviceVitalScore = itemView.findViewById(R.id.tvDeviceVitalScore);
            llParent = itemView.findViewById(R.id.llParent);
            defaultScoreColors = tvDeviceVitalScore.getTextColors();
        }

        void bind(int position) {
            try {
                // Positions past the end of the current list are skipped, and the row keeps its
                // previous content.
                if (prescriptionsList != null && position < prescriptionsList.size()) {
                    VitalScore.PayloadBean.DeviceWiseVitalScoreBean instance = prescriptionsList.get(position);

                    // A null entry throws here and takes the catch path below.
                    tvDeviceName.setText(instance.getDeviceTypeUIName() == null ? "-" : instance.getDeviceTypeUIName());
                    // A score whose integer part is zero prints "0", and any other score prints
                    // its own toString. So if the score holds fractions, 87.5 keeps its decimals
                    // while 0.4 prints "0". A null score throws into the catch path.
                    tvDeviceVitalScore.setText(instance.getDeviceVitalScore().intValue() == 0 ? "0" : instance.getDeviceVitalScore().toString());

                    // Bands compare the integer part from intValue: 95 and up is excellent, 85 to
                    // 94 very good, 75 to 84 good, 60 to 74 fair, and below 60 poor. For example,
                    // 94.9 becomes 94 and is coloured very good. Each integer falls in exactly one
                    // band, so every successful bind replaces the colour left on a recycled row.
                    if (Math.round(instance.getDeviceVitalScore().intValue()) >= 95) {
                        tvDeviceVitalScore.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textExcellent));
                    }
                    else if (Math.round(instance.getDeviceVitalScore().intValue()) >= 85 && Math.round(instance.getDeviceVitalScore().intValue()) < 95) {
                        tvDeviceVitalScore.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textVeryGood));
                    }
                    else if (Math.round(instance.getDeviceVitalScore().intValue()) >= 75 && Math.round(instance.getDeviceVitalScore().intValue()) < 85) {
                        tvDeviceVitalScore.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textGood));
                    }
                    else if (Math.round(instance.getDeviceVitalScore().intValue()) >= 60 && Math.round(instance.getDeviceVitalScore().intValue()) < 75)
                    {
                        tvDeviceVitalScore.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textFair));
                    }
                    else if (Math.round(instance.getDeviceVitalScore().intValue()) < 60) {
                        tvDeviceVitalScore.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textPoor));
                    }

                    // The listener passes the bind-time position and click type 0, and reads the
                    // entry from the list only when tapped, so after setData the callback gets
                    // whatever is at that index then.
                    llParent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mItemClickCallback.onItemClick(position,0, prescriptionsList.get(position));
                        }
                    });
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in bind", e);
                // The fallback resets the text, the colour and the click listener, so a recycled
                // row that failed to bind shows no stale score and cannot report a previous entry.
                tvDeviceVitalScore.setText("-");
                tvDeviceVitalScore.setTextColor(defaultScoreColors);
                llParent.setOnClickListener(null);
            }
        }
    }
}
