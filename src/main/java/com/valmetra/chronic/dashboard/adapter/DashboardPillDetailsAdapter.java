package com.valmetra.chronic.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.common.PillStatus;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.patient.model.MedicationTimings;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

/**
 * PillDetails Adapter
 */
public class DashboardPillDetailsAdapter extends RecyclerView.Adapter<DashboardPillDetailsAdapter.MyViewHolder> {

  /**
   * Action code passed to the callback when the Mark as taken view in a row is clicked.
   */
  public static final int CLICK_LIST_ITEM = 11;
  public static final int CLICK_MARK_AS_TAKEN = 12;
  private final Context mContext;
  private final IItemClickCallback mItemClickCallback;
  /**
   * Held by reference, not copied, so changes made to the caller's list show up on the next bind.
   */
  private List<MedicationTimings> timeSlotDetailList;
  private final String TAG = "DashboardPillDetailsAdapter";

  /**
   * Receives the adapter position, an action code such as CLICK_MARK_AS_TAKEN, and the row's item.
   */
  public interface IItemClickCallback {
    void onMedicationListViewItemClick(int parentListPosition, int action, MedicationTimings medicationTimings);
  }

  /**
   * Constructor
   *
   * @param context          Calling Context
   * @param obj              PillDetails list
   * @param itemClickCallback Item Click Callback
   */
  public DashboardPillDetailsAdapter(Context context, List obj, IItemClickCallback itemClickCallback) {
    this.mContext = context;
    this.timeSlotDetailList = obj;
    this.mItemClickCallback = itemClickCallback;
  }

  /**
   * Called when RecyclerView needs a new {@link DashboardPillDetailsAdapter.MyViewHolder} of the
   * given type to represent an item.
   *
   * @param parent   The ViewGroup into which the new View will be added after it is bound to an
   *                 adapter position.
   * @param viewType The view type of the new View.
   * @return A new ViewHolder that holds a View of the given view type.
   */
  @NonNull
  @Override
  public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_dashboard_pill_details, parent, false);
    MyViewHolder myViewHolder = new MyViewHolder(view);
    // Stores the holder on the row view so code that only has the view can get back to its holder.
    view.setTag(myViewHolder);
    return myViewHolder;
  }

  /**
   * Called by RecyclerView to display the data at the specified position. This method should
   * update the contents of the {@link DashboardPillDetailsAdapter.MyViewHolder#itemView}
   * to reflect the item at the given position.
   *
   * @param holder   The ViewHolder which should be updated to represent the contents of the
   *                 item at the given position in the data set.
   * @param position The position of the item within the adapter's data set.
   */
  @Override
  public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
    holder.bind(holder, position);
  }

  /**
   * Returns the total number of items in the data set held by the adapter.
   *
   * @return The total number of items in this adapter.
   */
  @Override
  public int getItemCount() {
    // A null list counts as empty, so the adapter can be built before data arrives.
    if (timeSlotDetailList != null)
      return timeSlotDetailList.size();
    else
      return 0;
  }

  /**
   * View holder class caches and reuses View objects while scrolling through the list and
   * reduces calls to findViewById lookups which is computationally expensive on older android
   * devices.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {

    private final TextView mTvMedicineName;
    private final TextView mTvPillCount;
    private final TextView mTvMedicineStatus;
    private final TextView mTvMarkAsTaken;
    private final LinearLayout mLlParent;

    /**
     * View Holder constructor for View based binding.
     *
     * @param view View object representing the RecyclerView item
     */
    MyViewHolder(View view) {
      super(view);
      mTvMedicineName = view.findViewById(R.id.tvMedicineName);
      mTvPillCount = view.findViewById(R.id.tvPillCount);
      mTvMedicineStatus = view.findViewById(R.id.tvMedicineStatus);
      mTvMarkAsTaken = view.findViewById(R.id.tvMarkAsTaken);
      mLlParent = view.findViewById(R.id.llParent);
    }

    /**
     * Bind method is to populate the View with data.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    void bind(final MyViewHolder holder, final int position) {
      try {
        // A stale position past the end of a shrunken list binds nothing instead of throwing.
        if (timeSlotDetailList != null && timeSlotDetailList.size() > position) {
          final MedicationTimings rowTimeSlotDetail = timeSlotDetailList.get(position);

          if (rowTimeSlotDetail != null) {
            // "0.#" keeps at most one decimal and drops a trailing zero, so 2.0 shows as "2" and
            // 1.5 as "1.5".
            DecimalFormat decimalFormat = new DecimalFormat("0.#");
            // Only quantities above 1 take the plural string, so 1 and 0.5 both use the singular
            // form.
            String pillCount = rowTimeSlotDetail.getQty() > 1 ? String.format(mContext.getString(R.string.unit_pills),
                decimalFormat.format(rowTimeSlotDetail.getQty())) :
                String.format(mContext.getString(R.string.unit_pill),
                    decimalFormat.format(rowTimeSlotDetail.getQty()));
            mTvPillCount.setText(pillCount);
            mTvMedicineName.setText(rowTimeSlotDetail.getMedicationName());
            final String pillStatus = getPillStatus(rowTimeSlotDetail);
            // Recycled holders keep the last row's visibility, so both views are hidden first and
            // each status case shows what it needs.
            mTvMedicineStatus.setVisibility(View.GONE);
            mTvMarkAsTaken.setVisibility(View.GONE);

            // valueOf throws on a status string with no matching PillStatus constant; the catch
            // below then logs it and leaves the row partly bound.
            switch (PillStatus.valueOf(pillStatus)) {
              case SCHEDULED:
                mTvMedicineStatus.setText(PillStatus.valueOf(pillStatus)
                    .getString(mContext));
                mTvMedicineStatus.setVisibility(View.VISIBLE);
                mTvMedicineStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_1));
                break;
              case MISSED:
                mTvMedicineStatus.setText(PillStatus.valueOf(pillStatus)
                    .getString(mContext));
                mTvMedicineStatus.setVisibility(View.VISIBLE);
                mTvMedicineStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_3));
                break;
              case TO_BE_TAKEN:
                mTvMedicineStatus.setText(PillStatus.valueOf(pillStatus)
                    .getString(mContext));

                // Posts the Mark as taken view on the global bus so subscribers can act on it
                // before it is shown.
                Events.UpdateAcknowledge updateAcknowledge = new Events.UpdateAcknowledge(mTvMarkAsTaken);
                GlobalBus.getBus().post(updateAcknowledge);

                mTvMarkAsTaken.setVisibility(View.VISIBLE);
                break;
              case TAKEN:
                mTvMedicineStatus.setText(PillStatus.valueOf(pillStatus)
                    .getString(mContext));
                mTvMedicineStatus.setVisibility(View.VISIBLE);
                mTvMedicineStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_4));
                break;
              case MISSED_NO_DATA:
                mTvMedicineStatus.setText(PillStatus.valueOf(pillStatus)
                    .getString(mContext));
                mTvMedicineStatus.setVisibility(View.VISIBLE);
                mTvMedicineStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_3));
                break;
              case NO_DATA:
                mTvMedicineStatus.setText(PillStatus.valueOf(pillStatus)
                    .getString(mContext));
                mTvMedicineStatus.setVisibility(View.VISIBLE);
                mTvMedicineStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textHeaderColor));
                break;
              default:
                mTvMedicineStatus.setText(PillStatus.valueOf(pillStatus)
                    .getString(mContext));
                mTvMedicineStatus.setVisibility(View.VISIBLE);
                mTvMedicineStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textHeaderColor));
                break;
            }

            // Only TO_BE_TAKEN, which sets no colour in the switch, is drawn in themeSpecialColor_7.
            if (PillStatus.valueOf(pillStatus) == PillStatus.TO_BE_TAKEN)
              mTvMedicineStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_7));

            // The listener is set again on every bind so it captures this row's position and item,
            // not those of a recycled row.
            mTvMarkAsTaken.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                mItemClickCallback.onMedicationListViewItemClick(position,
                    CLICK_MARK_AS_TAKEN, rowTimeSlotDetail);
              }
            });
            mLlParent.invalidate();
          }
        }
      } catch (Exception e) {
        ELog.e(TAG, "Exception in bind", e);
      }
    }
  }

  /**
   * Starts from the stored status and replaces it based on the slot start time. A future slot is
   * always SCHEDULED. A slot that started after midnight at the start of yesterday becomes
   * TO_BE_TAKEN, and an older one becomes MISSED_NO_DATA. The last two apply only while the stored
   * status is null, empty, NO_DATA or SCHEDULED.
   */
  private String getPillStatus(MedicationTimings medicationTimings) {
    String status = medicationTimings.getStatus();
    // The current time comes from the patient's time zone, not the device clock.
    long currentTime = DateUtils.getTime(medicationTimings.getPatientTimeZone());
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(currentTime);
    // Moves back one day and clears the time of day. At 10:00 on day D this gives 00:00 on day
    // D-1, so a slot at 08:00 on D-1 is still to be taken and one at 23:00 on D-2 is missed. The
    // Calendar fields use its default zone.
    calendar.add(Calendar.DAY_OF_MONTH, -1);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);

    // Slot times must match "yyyy-MM-dd HH:mm:ss". The end time is parsed but does not affect the
    // result.
    long slotStartTime = DateUtils.getDate(medicationTimings.getSlotStartTime(),
        "yyyy-MM-dd HH:mm:ss").getTime();
    long slotEndTime = DateUtils.getDate(medicationTimings.getSlotEndTime(),
        "yyyy-MM-dd HH:mm:ss").getTime();

    if(slotStartTime > currentTime){
      status = PillStatus.SCHEDULED.getValue();
    } else if(slotStartTime > calendar.getTimeInMillis()){
      if (status == null || status.equals("") ||
          PillStatus.valueOf(status) == PillStatus.NO_DATA ||
          PillStatus.valueOf(status) == PillStatus.SCHEDULED) {
        status = PillStatus.TO_BE_TAKEN.getValue();
      }
    } else {
      if (status == null || status.equals("") ||
          PillStatus.valueOf(status) == PillStatus.NO_DATA ||
          PillStatus.valueOf(status) == PillStatus.SCHEDULED) {
        status = PillStatus.MISSED_NO_DATA.getValue();
      }
    }

    return status;
  }

  /**
   * Method to update data
   *
   * @param timeSlotDetailList PillDetails list
   */
  public void setData(List timeSlotDetailList) {
    this.timeSlotDetailList = timeSlotDetailList;
  }
}
