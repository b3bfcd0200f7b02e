/*
 * Lists medication time slots, each as a checkbox with the slot name, an optional 12-hour time
 * range and a quantity spinner. Binding copies each slot's selected flag and saved quantity index
 * into the row. The row's listeners then write the user's changes straight back into the same list
 * objects. Because those edits live in the shared list, the caller reads the results through
 * getList once the user is done.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.patient.model.TimeSlot;

import java.util.List;

/**
 * Adapter showing the medication time slots with a quantity selector.
 */
public class TimeSlotQuantityAdapter extends RecyclerView.Adapter<TimeSlotQuantityAdapter.MyViewHolder> {

    /**
     * Initialize a constant which will used for tracing purpose.
     */
    private final String TAG = TimeSlotQuantityAdapter.class.getSimpleName();
    public static final int CLICK_LIST_ITEM = 1;
    /**
     * Variables defined globally for this class.
     */
    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    /**
     * The raw-typed constructor and setData assign this without checks, so a list with another
     * element type fails only when bind casts an element, and bind catches that failure.
     */
    private List<TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean> notesList;

    /**
     * Callback for item clicks.
     */
    public interface IItemClickCallback {
        void onListViewItemClick(int position, int clickType);
    }

    /**
     * Constructor of this class which will accept data from caller.
     *
     * @param context current instance of activity.
     * @param notesList this holds the list actually that need to display in list.
     * @param prescriptionsController callback.
     */
    public TimeSlotQuantityAdapter(Context context, List notesList, IItemClickCallback prescriptionsController) {
        mContext = context;
        this.notesList = notesList;
        this.mItemClickCallback = prescriptionsController;
    }
    @Override
    public TimeSlotQuantityAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.time_slot_layout, parent, false);
        TimeSlotQuantityAdapter.MyViewHolder holder = new TimeSlotQuantityAdapter.MyViewHolder(itemView);
        itemView.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(TimeSlotQuantityAdapter.MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return notesList != null ? notesList.size() : 0;
    }


    /**
     * Returns the live list, so the caller sees every checkbox and quantity change that the rows
     * have written into its elements.
     */
    public List<TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean> getList() {
        return notesList;
    }

    /**
     * This method handle the data which is assigned to list.
     *
     * @param notesList the time slots to display.
     */
    public void setData(List notesList) {
        // Replaces the list reference only; the caller notifies the adapter so the rows rebind.
        this.notesList = notesList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final CheckBox mCheckboxTimePeriod;
        private final TextView mTvPeriod;
        private final TextView tv_time;
        private final Spinner spinner_quantity;

        MyViewHolder(View itemView) {
            super(itemView);

            mCheckboxTimePeriod = itemView.findViewById(R.id.checkbox_time_period);
            mTvPeriod = itemView.findViewById(R.id.tv_period);
            tv_time = itemView.findViewById(R.id.tv_time);
            spinner_quantity = itemView.findViewById(R.id.spinner_quantity);
        }

        void bind(int position) {

            try {
                TimeSlot.PayloadBean.MedicationSlotBean.MedicationSlotListBean instance = notesList.get(position);
                if (instance != null) {
                    // The listener from a previous bind is removed first, so the checked state
                    // restored below is set while no old handler is attached.
                    mCheckboxTimePeriod.setOnClickListener(null);
                    if (instance.isSelected()) {
                        mCheckboxTimePeriod.setChecked(true);
                    } else {
                        mCheckboxTimePeriod.setChecked(false);
                    }
                    // The time range is shown only when both ends are non-empty and both convert.
                    // Otherwise the time text is left empty.
                    tv_time.setText("");
                    if (instance.getStartTime() != null && !instance.getStartTime().equalsIgnoreCase("") && instance.getEndTime() != null && !instance.getEndTime().equalsIgnoreCase("")) {
                        String startTime = DateUtils.convert24HourTimeInto12Hour(instance.getStartTime());
                        String endTime = DateUtils.convert24HourTimeInto12Hour(instance.getEndTime());
                        // A null result from either conversion leaves the text that was cleared
                        // above, so a recycled row never shows the previous slot's range.
                        if (startTime != null && endTime != null) {
                            // The two converted times are joined with a plain hyphen and no
                            // spaces.
                            tv_time.setText(startTime + "-" + endTime);
                        }
                    }
                    // A missing name shows "-".
                    mTvPeriod.setText(instance.getName() != null ? instance.getName() : "-");

                    // Application of the Array to the Spinner for quantity list
                    spinner_quantity.setOnItemSelectedListener(null);
                    // The choices come from the medicine_qty string array, and a new adapter is
                    // built on each bind. The old selection listener was detached just above, so
                    // setting the adapter and the selection does not write into the slot from the
                    // previous bind.
                    ArrayAdapter spinnerArrayAdapter = new ArrayAdapter(mContext, R.layout.simple_spinner_item_in_card, mContext.getResources().getStringArray(R.array.medicine_qty));

                    spinnerArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item_inside_card);
                    spinner_quantity.setAdapter(spinnerArrayAdapter);
                    // Restores the saved index into medicine_qty, not a quantity value.
                    spinner_quantity.setSelection(instance.getSelectedQuantityPosition());
                    // If the spinner reports the selection that was just restored, this listener
                    // writes back the same index, so the model is left unchanged.
                    spinner_quantity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // getAdapterPosition is read when the event fires, so the write goes
                            // to the element the row shows at that moment rather than to the
                            // bind-time position; the inner position parameter is the spinner
                            // index.
                            notesList.get(getAdapterPosition()).setSelectedQuantityPosition(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                    mCheckboxTimePeriod.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The checkbox has already toggled by the time the click listener
                            // runs, so isChecked gives the new state that is stored in the slot.
                            notesList.get(getAdapterPosition()).setSelected(((CompoundButton) view).isChecked());
                        }
                    });
                }
            } catch (Exception e) {
                // Binding failures, such as an element of the wrong type, are printed, and the row
                // keeps whatever was set before the failure.
                e.printStackTrace();
            }
        }
    }
}
