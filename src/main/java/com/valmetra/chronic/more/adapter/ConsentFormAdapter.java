/*
 * Shows a searchable list of consent forms, with each row giving the form name, organisation node,
 * last status-change date and a localised, coloured status. The adapter keeps the full list apart
 * from the list on screen. getFilter builds a case-insensitive match over the full list and swaps
 * the result in, then reports it through SearchResultInterface. Tapping a PENDING row opens
 * ViewEConsentActivity. An Events.UpdateSign event marks the row whose local unique id matches as
 * SIGNED.
 */
package com.valmetra.chronic.more.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.more.activites.ViewEConsentActivity;
import com.valmetra.chronic.more.model.ConsentFormModel;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ConsentFormAdapter extends RecyclerView.Adapter<ConsentFormAdapter.ViewHolder> implements Filterable {
    private final Context context;
    /**
     * The list the rows are drawn from. It starts as the same object as allEconsentsOriginal, and
     * publishResults replaces the reference rather than editing the list.
     */
    private List<ConsentFormModel.PayloadBean.AllEconsentsBean> allEconsents;
    /**
     * Every search runs against this full list, and nothing here changes its contents or order.
     */
    private final List<ConsentFormModel.PayloadBean.AllEconsentsBean> allEconsentsOriginal;
    /**
     * Receives each filter result after it has been swapped in, so the host can react to the new
     * list.
     */
    private final SearchResultInterface searchResultInterface;
    private final String TAG = "ConsentFormAdapter";

    /**
     * Both list fields point at the caller's one list, so before any search every item shows in
     * the caller's order.
     */
    public ConsentFormAdapter(Context context, List<ConsentFormModel.PayloadBean.AllEconsentsBean> allEconsents, SearchResultInterface searchResultInterface) {
        this.context = context;
        this.allEconsents = allEconsents;
        this.allEconsentsOriginal = allEconsents;
        this.searchResultInterface = searchResultInterface;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.consent_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        try {
            // A null list or a position past the end of the current list leaves the holder as it
            // was.
            if (allEconsents != null && allEconsents.size() > position) {
                holder.mName.setText(allEconsents.get(position).getConsentFormName() == null ? "-" : allEconsents.get(position).getConsentFormName());
                holder.mConsentFromName.setText(allEconsents.get(position).getOrgNodeName() == null ? "-" : allEconsents.get(position).getOrgNodeName());
                if (allEconsents.get(position).getStatusUpdateDate() != null) {
                    // The date field holds epoch milliseconds as text and is shown as an
                    // abbreviated month, two-digit day and year. Text that does not parse as a
                    // long throws, and the outer catch skips the rest of this row's binding.
                    String assignedDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(allEconsents.get(position).getStatusUpdateDate())), "MMM dd, yyyy");
                    holder.mAssignDate.setText(assignedDate);
                } else {
                    holder.mAssignDate.setText("-");
                }

                String status = "-";
                if (allEconsents.get(position).getStatus() != null) {
                    // Capitalises the first letter and lowercases the rest, so "inProgress"
                    // becomes "Inprogress". This text is shown only when no branch below replaces
                    // it; for example an unrecognised "EXPIRED" shows as "Expired".
                    status = allEconsents.get(position).getStatus().substring(0, 1).toUpperCase() + allEconsents.get(position).getStatus().substring(1).toLowerCase();
                }

                // Matching is case-insensitive. SIGNED gets colour 4, REJECTED gets colour 3 and
                // the "declined" label, and every other status, or none, gets colour 1.
                if (allEconsents.get(position).getStatus() == null) {
                    holder.mStatus.setTextColor(Constants.setTextColorFromAttribute(context,R.attr.themeSpecialColor_1));
                } else if (allEconsents.get(position).getStatus().equalsIgnoreCase("SIGNED")) {
                    holder.mStatus.setTextColor(Constants.setTextColorFromAttribute(context,R.attr.themeSpecialColor_4));
                    status = context.getString(R.string.signed);
                } else if (allEconsents.get(position).getStatus().equalsIgnoreCase("PENDING")) {
                    holder.mStatus.setTextColor(Constants.setTextColorFromAttribute(context,R.attr.themeSpecialColor_1));
                    status = context.getString(R.string.pending);
                } else if (allEconsents.get(position).getStatus().equalsIgnoreCase("ASSIGNED")) {
                    holder.mStatus.setTextColor(Constants.setTextColorFromAttribute(context,R.attr.themeSpecialColor_1));
                    status = context.getString(R.string.assigned);
                } else if (allEconsents.get(position).getStatus().equalsIgnoreCase("INACTIVATED")) {
                    holder.mStatus.setTextColor(Constants.setTextColorFromAttribute(context,R.attr.themeSpecialColor_1));
                    status = context.getString(R.string.inactivated);
                } else if (allEconsents.get(position).getStatus().equalsIgnoreCase("INPROGRESS")) {
                    holder.mStatus.setTextColor(Constants.setTextColorFromAttribute(context,R.attr.themeSpecialColor_1));
                    status = context.getString(R.string.in_progress);
                } else if (allEconsents.get(position).getStatus().equalsIgnoreCase("REJECTED")) {
                    holder.mStatus.setTextColor(Constants.setTextColorFromAttribute(context,R.attr.themeSpecialColor_3));
                    status = context.getString(R.string.declined);
                } else {
                    holder.mStatus.setTextColor(Constants.setTextColorFromAttribute(context,R.attr.themeSpecialColor_1));
                }
                holder.mStatus.setText(status);

                // The listener reads the row at the position passed to this bind call.
                holder.mMainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Only a PENDING consent opens the viewer. Taps on rows with any other
                            // status do nothing.
                            if (allEconsents.get(position).getStatus().equalsIgnoreCase("PENDING")) {

                                Bundle bundle = new Bundle();
                                Intent intent = new Intent(context, ViewEConsentActivity.class);
                                bundle.putInt("UserId", allEconsents.get(position).getUserID());
                                bundle.putInt("ClientId", SessionManagement.getUserData(context).getClientID());
                                bundle.putInt("econsentID", allEconsents.get(position).getEconsentTemplateID());
                                // uniqueId carries the same local id that getId later compares
                                // against to mark the row signed.
                                bundle.putInt("uniqueId", allEconsents.get(position).getLocalUniqueId());
                                bundle.putInt("orgnodeid", allEconsents.get(position).getOrgNodeID());
                                intent.putExtras(bundle);

                                context.startActivity(intent);
                            }

                        } catch (Exception e) {
                            // Any failure while building or starting the intent is logged, so a
                            // tap never crashes the list.
                            ELog.e(TAG, "Exception in Consent form click", e);
                        }
                    }
                });


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call. Android runs performFiltering on a worker thread
        // and then publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // The query is lowercased once, and each field is lowercased before the contains
                // test, so matching ignores case.
                String matchString = constraint.toString().toLowerCase();

                List<ConsentFormModel.PayloadBean.AllEconsentsBean> result;
                if (matchString.isEmpty()) {

                    // An empty query returns the original list object itself, not a copy, which
                    // restores the full unfiltered view.
                    result = allEconsentsOriginal;
                } else {

                    List<ConsentFormModel.PayloadBean.AllEconsentsBean> filteredList = new ArrayList<>();
                    for (ConsentFormModel.PayloadBean.AllEconsentsBean str : allEconsentsOriginal) {

                        String statusUpdateDate = "";
                        if (str.getStatusUpdateDate() != null) {
                            // For search this uses a longer format than the row shows, with the
                            // full month name and a 12-hour time. A query such as a full month
                            // name or "pm" can therefore match.
                            statusUpdateDate = DateUtils.getDateString(DateUtils.millisecondsToDate(Long.parseLong(str.getStatusUpdateDate())), "MMMM dd, yyyy hh:mm:ss a");
                        }

                        // A row matches when any of document name, creator user name, raw status
                        // or formatted date contains the query. Null fields are skipped.
                        if ((str.getEconsentDocumentName() != null && str.getEconsentDocumentName().toLowerCase().contains(matchString.toLowerCase()))
                                || (str.getCreatedByUserName() != null && str.getCreatedByUserName().toLowerCase().contains(matchString.toLowerCase()))
                                || (str.getStatus() != null && str.getStatus().toLowerCase().contains(matchString.toLowerCase()))
                                || (statusUpdateDate != null && statusUpdateDate.toLowerCase().contains(matchString.toLowerCase()))) {

                            filteredList.add(str);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // If the adapter was built with a null list, the result is not applied and the
                // callback receives null.
                if (allEconsents != null) {
                    allEconsents = (ArrayList<ConsentFormModel.PayloadBean.AllEconsentsBean>) results.values;
                }

                searchResultInterface.searchList((ArrayList<ConsentFormModel.PayloadBean.AllEconsentsBean>) allEconsents);

                // A full refresh is needed because the whole backing list may have been replaced.
                notifyDataSetChanged();

            }
        };
    }

    public interface SearchResultInterface {
        void searchList(ArrayList<ConsentFormModel.PayloadBean.AllEconsentsBean> searchList);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (allEconsents != null)
            return allEconsents.size();
        else
            return 0;
    }

    /**
     * Looks up the row's five views once per inflated layout so that binding can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView mName;
        private final TextView mConsentFromName;
        private final TextView mAssignDate;
        private final TextView mStatus;
        private final LinearLayout mMainLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            mName = itemView.findViewById(R.id.name);
            mConsentFromName = itemView.findViewById(R.id.consentFromName);
            mAssignDate = itemView.findViewById(R.id.assignDate);
            mMainLayout = itemView.findViewById(R.id.mainLayout);
            mStatus = itemView.findViewById(R.id.status);
        }
    }


    /**
     * A greenrobot EventBus subscriber, which runs only while this adapter is registered on the
     * bus. It sets the first row whose local unique id equals the event id to SIGNED and redraws.
     * The filtered list and the original list share the same bean objects, so the new status also
     * holds after the search is cleared. A null list throws inside the try and is printed.
     */
    @Subscribe
    public void getId(Events.UpdateSign eventBus) {
        if (eventBus != null) {
            try {
                int status_code = eventBus.getId();
                for (ConsentFormModel.PayloadBean.AllEconsentsBean detail : allEconsents) {
                    if (detail.getLocalUniqueId() == status_code) {
                        detail.setStatus("SIGNED");
                        notifyDataSetChanged();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
