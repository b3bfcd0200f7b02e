/*
 * Shows billing invoices as rows in a RecyclerView and lets the user search them. Each row shows
 * the invoice number, start and end dates, the amount and a due or paid label. getFilter builds a
 * Filter that picks matches from the full list. It then hands the result to SearchResultInterface
 * and makes that result the displayed list. The billingInvoces field is shared by binding,
 * counting and filtering, and only the filter replaces it.
 */
package com.valmetra.chronic.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.more.model.BillingInvoiceModel;

import java.util.ArrayList;
import java.util.List;

public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.ViewHolder> implements Filterable {

    private final Context context;
    /**
     * Rows currently shown; getItemCount and onBindViewHolder read it, and publishResults replaces
     * it with each filter result.
     */
    private List<BillingInvoiceModel.PayloadBean.BillingInvocesBean> billingInvoces;
    private final SearchResultInterface searchResultInterface;

    /**
     * Full unfiltered list that every search starts from; an empty query puts this same list
     * object back on screen.
     */
    private final List<BillingInvoiceModel.PayloadBean.BillingInvocesBean> billingInvocesOriginal;

    public InvoiceAdapter(Context context, List<BillingInvoiceModel.PayloadBean.BillingInvocesBean> billingInvoces, SearchResultInterface searchResultInterface) {
        this.context = context;
        this.billingInvoces = billingInvoces;
        // Both fields start out referring to one list; only billingInvoces is later reassigned, so
        // the complete list stays available for filtering.
        this.billingInvocesOriginal = billingInvoces;
        this.searchResultInterface = searchResultInterface;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.invoice_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull InvoiceAdapter.ViewHolder holder, int position) {
        try {
            // Skips binding when the list is null or has no entry at this position, for example
            // after a filter has shrunk it.
            if (billingInvoces != null && billingInvoces.size() > position) {
                holder.mName.setText(context.getString(R.string.invoice_number) + ": " + billingInvoces.get(position).getInvoiceID());

                // Start and end timestamps are converted from milliseconds and shown in a short
                // month-abbreviation, day and year form; the search matches a longer format
                // instead.
                String startDate = DateUtils.getDateString(DateUtils.millisecondsToDate(billingInvoces.get(position).getStartDate()), "MMM dd, yyyy");
                String endDate = DateUtils.getDateString(DateUtils.millisecondsToDate(billingInvoces.get(position).getEndDate()), "MMM dd, yyyy");

                holder.mInvoiceDate.setText(" " + startDate);
                holder.mDueDate.setText(" " + endDate);

                // Amount gets two decimals after the currency prefix string, so 12.5 displays as
                // the prefix followed by 12.50.
                holder.mAmount.setText(context.getString(R.string.doller_sign) + String.format("%.2f", billingInvoces.get(position).getInvoiceAmount()));

                // Only a non-null status changes the label and colors; Sent in any letter case
                // marks the invoice as due with the textFair color, and any other value marks it
                // paid with themeSpecialColor_4.
                if (billingInvoces.get(position).getInvoiceStatus() != null) {
                    if (billingInvoces.get(position).getInvoiceStatus().equalsIgnoreCase("Sent")) {
                        holder.mAmountStatus.setText(context.getString(R.string.due));
                        holder.mAmountStatus.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textFair));
                        holder.mAmount.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.textFair));
                    } else {
                        holder.mAmountStatus.setText(billingInvoces.get(position).getInvoiceStatus() == null ? "-" : context.getString(R.string.paid));
                        holder.mAmountStatus.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.themeSpecialColor_4));
                        holder.mAmount.setTextColor(Constants.setTextColorFromAttribute(context, R.attr.themeSpecialColor_4));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; Android runs performFiltering on a worker thread and
        // publishResults on the main thread, so the displayed list is swapped only on the thread
        // RecyclerView reads it from.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The query is lowercased once; an empty query returns the original list itself
                // rather than a copy.
                String charString = charSequence.toString().toLowerCase();
                List<BillingInvoiceModel.PayloadBean.BillingInvocesBean> result;
                if (charString.isEmpty()) {
                    result = billingInvocesOriginal;
                } else {
                    ArrayList<BillingInvoiceModel.PayloadBean.BillingInvocesBean> filteredList = new ArrayList<>();
                    // An invoice matches when the query appears in its ID, creator name, either
                    // date in the long month-name format with time, the raw amount string or the
                    // prefixed two-decimal amount. For amount 12.5, the query 12.5 matches the raw
                    // string, while 12.50 matches only the formatted one.
                    for (BillingInvoiceModel.PayloadBean.BillingInvocesBean users : billingInvocesOriginal) {
                        String startDate = DateUtils.getDateString(DateUtils.millisecondsToDate(users.getStartDate()), "MMMM dd, yyyy hh:mm:ss a");
                        String endDate = DateUtils.getDateString(DateUtils.millisecondsToDate(users.getEndDate()), "MMMM dd, yyyy hh:mm:ss a");
                        if (String.valueOf(users.getInvoiceID()).toLowerCase().contains(charString.toLowerCase()) ||
                                users.getCreatedByUserName().toLowerCase().contains(charString.toLowerCase()) ||
                                startDate.toLowerCase().contains(charString.toLowerCase()) ||
                                endDate.toLowerCase().contains(charString.toLowerCase()) ||
                                String.valueOf(users.getInvoiceAmount()).toLowerCase().contains(charString.toLowerCase()) ||
                                (context.getString(R.string.doller_sign) + String.format("%.2f", users.getInvoiceAmount()).toLowerCase()).contains(charString.toLowerCase())) {
                            filteredList.add(users); // Add matching items
                        }
                    }
                    result = filteredList;
                }
                // Only values is filled in; publishResults reads nothing else from the results.
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    // The matching list becomes the displayed list and is passed to the callback
                    // so the screen can react to the search, and then every row is redrawn.
                    billingInvoces = (ArrayList<BillingInvoiceModel.PayloadBean.BillingInvocesBean>) filterResults.values;
                    searchResultInterface.searchList((ArrayList<BillingInvoiceModel.PayloadBean.BillingInvocesBean>) billingInvoces);
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (billingInvoces != null) {
            return billingInvoces.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the views of one invoice row, found once per inflated layout so binding does not
     * search the view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mName;
        private final TextView mInvoiceDate;
        private final TextView mDueDate;
        private final TextView mAmountStatus;
        private final TextView mAmount;
        private final LinearLayout mMainLayout;

        public ViewHolder(View view) {
            super(view);
            this.mName = (TextView) view.findViewById(R.id.name);
            this.mInvoiceDate = (TextView) view.findViewById(R.id.invoiceDate);
            this.mDueDate = (TextView) view.findViewById(R.id.dueDate);
            this.mAmountStatus = (TextView) view.findViewById(R.id.amountStatus);
            this.mAmount = (TextView) view.findViewById(R.id.amount);
            this.mMainLayout = (LinearLayout) view.findViewById(R.id.mainLayout);
        }
    }

    /**
     * Lets the screen receive each list published by the filter, including the full list after an
     * empty query.
     */
    public interface SearchResultInterface {
        void searchList(ArrayList<BillingInvoiceModel.PayloadBean.BillingInvocesBean> filteredListPC);
    }
}
