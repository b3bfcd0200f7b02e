/*
 * Shows consent forms as RecyclerView rows, each with a title, a status-update date, a coloured
 * status badge and a download icon, and reports taps back through IItemClickCallback. Data flows
 * from the list given to the constructor or setData, through getItemCount and onBindViewHolder, to
 * the holder's bind. bind reads one element by position and fills the row. Taps on the download
 * icon report CLICK_DOWNLOAD and taps on the row container report CLICK_LIST_ITEM, each with the
 * position captured when the row was bound.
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
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.more.model.ConsentFormModel;

import java.util.Date;
import java.util.List;

public class NurseConsentFormAdapter extends RecyclerView.Adapter<NurseConsentFormAdapter.MyViewHolder> {

    private final String TAG = "NurseConsentFormAdapter";

    /**
     * The click listeners call this directly, so it must be non-null whenever rows can be tapped.
     */
    private final IItemClickCallback mItemClickCallback;
    private final Context mContext;
    /**
     * This is filled from raw List parameters, so an element of the wrong type fails only when
     * bind casts it, and bind's catch swallows that failure.
     */
    private List<ConsentFormModel.PayloadBean.AllEconsentsBean> consentFormList;

    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_DOWNLOAD = 2;

    public NurseConsentFormAdapter(Context context, List consentFormList, IItemClickCallback callback) {
        mContext = context;
        this.consentFormList = consentFormList;
        mItemClickCallback = callback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.row_consent_form, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        view.setTag(viewHolder);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (consentFormList != null) {
            return consentFormList.size();
        } else {
            return 0;
        }
    }

    /**
     * This replaces the reference only and does not notify the RecyclerView, so rows update only
     * after it is told to refresh or rebinds.
     */
    public void setData(List consentFormList) {
        this.consentFormList = consentFormList;
    }

    public interface IItemClickCallback {
        void onListViewItemClick(int position, int clickType);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTvConsentFormTitle;
        private final TextView mTvAssignedDate;
        private final ImageView mImgDownload;
        private final TextView mTvStatus;
        private final LinearLayout mLlParent;

        MyViewHolder(View itemView) {
            super(itemView);
            mTvConsentFormTitle = itemView.findViewById(R.id.tvConsentFormTitle);
            mTvAssignedDate = itemView.findViewById(R.id.tvAssignedDate);
            mImgDownload = itemView.findViewById(R.id.imgDownload);
            mTvStatus = itemView.findViewById(R.id.tvStatus);
            mLlParent = itemView.findViewById(R.id.llParent);
        }

        void bind(final int position) {
            try {
                // A position past the end of a newly swapped, smaller list, or a null element,
                // leaves the row as last bound.
                if (consentFormList != null && position < consentFormList.size()) {
                    ConsentFormModel.PayloadBean.AllEconsentsBean bean = consentFormList.get(position);
                    if (bean != null) {
                        String consentFormName = bean.getConsentFormName();
                        mTvConsentFormTitle.setText(consentFormName);

                        // With no update date, the date text is cleared, so a recycled row does
                        // not keep another form's date.
                        if (bean.getStatusUpdateDate() != null) {
                            String dateValue = bean.getStatusUpdateDate();
                            // Long.parseLong throws NumberFormatException on non-numeric text. The
                            // outer catch then skips the status badge and both listeners, leaving
                            // those from an earlier bind.
                            Date date = DateUtils.millisecondsToDate(Long.parseLong(dateValue));
                            String dateString = DateUtils.getDateString(date, "MMMM dd, yyyy");
                            mTvAssignedDate.setText(dateString);
                        } else {
                            mTvAssignedDate.setText("");
                        }

                        if (bean.getStatus() != null) {
                            // This builds a fallback label by upper-casing the first character and
                            // lower-casing the rest, e.g. "EXPIRED" becomes "Expired". Only the
                            // final else keeps it, since each recognised status replaces it with a
                            // string resource. An empty status makes substring(0, 1) throw, and
                            // the outer catch then skips the rest of the bind.
                            String status = bean.getStatus().substring(0, 1).toUpperCase() + bean.getStatus().substring(1).toLowerCase();
                            // Matching ignores case, so "signed" and "SIGNED" take the same
                            // branch. SIGNED uses special colour 4, REJECTED uses colour 3, and
                            // every other value, recognised or not, uses colour 1.
                            if (bean.getStatus().equalsIgnoreCase("SIGNED")) {
                                mTvStatus.setBackgroundResource(R.drawable.dr_rect_border_special_color_4);
                                mTvStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_4));
                                status = mContext.getString(R.string.signed);
                            } else if (bean.getStatus().equalsIgnoreCase("PENDING")) {
                                mTvStatus.setBackgroundResource(R.drawable.dr_rect_border_special_color_1);
                                mTvStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_1));
                                status = mContext.getString(R.string.pending);
                            } else if (bean.getStatus().equalsIgnoreCase("ASSIGNED")) {
                                mTvStatus.setBackgroundResource(R.drawable.dr_rect_border_special_color_1);
                                mTvStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_1));
                                status = mContext.getString(R.string.assigned);
                            } else if (bean.getStatus().equalsIgnoreCase("INACTIVATED")) {
                                mTvStatus.setBackgroundResource(R.drawable.dr_rect_border_special_color_1);
                                mTvStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_1));
                                status = mContext.getString(R.string.inactivated);
                            } else if (bean.getStatus().equalsIgnoreCase("INPROGRESS")) {
                                mTvStatus.setBackgroundResource(R.drawable.dr_rect_border_special_color_1);
                                mTvStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_1));
                                status = mContext.getString(R.string.in_progress);
                            } else if (bean.getStatus().equalsIgnoreCase("REJECTED")) {
                                mTvStatus.setBackgroundResource(R.drawable.dr_rect_border_special_color_3);
                                mTvStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_3));
                                // A REJECTED status is labelled with the declined string.
                                status = mContext.getString(R.string.declined);
                            } else {
                                mTvStatus.setBackgroundResource(R.drawable.dr_rect_border_special_color_1);
                                mTvStatus.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.themeSpecialColor_1));
                            }
                            // Setting the text after the branches means every path, including the
                            // fallback, writes its label.
                            mTvStatus.setText(status);
                        } else {
                            mTvStatus.setText("");
                            // A background of 0 removes the badge drawable, so a recycled row with
                            // no status shows no leftover badge.
                            mTvStatus.setBackgroundResource(0);
                        }

                        mImgDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is the one bound, not read at click time. If items
                                // move without a rebind, it can refer to a different element.
                                mItemClickCallback.onListViewItemClick(position, CLICK_DOWNLOAD);
                            }
                        });

                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_LIST_ITEM);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // The failure only prints a stack trace, so a bad element leaves its row partly
                // filled instead of stopping the list.
                e.printStackTrace();
            }


        }

    }

}
