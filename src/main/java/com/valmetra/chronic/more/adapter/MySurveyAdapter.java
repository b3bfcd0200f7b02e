/*
 * Shows survey rows with name, optional description, a date and Take or View buttons. The date and
 * buttons depend on two statuses. The adapter-wide surveyStatus, set through setData, picks
 * between the assigned and taken date. Each survey's own status decides which button is visible.
 * Button taps go to IItemClickCallback with an action code, the row position and the survey.
 */
package com.valmetra.chronic.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.more.model.MySurveyListModel;

import java.util.Date;
import java.util.List;

public class MySurveyAdapter extends RecyclerView.Adapter<MySurveyAdapter.ViewHolder> {

    private final String TAG = "MySurveyAdapter";


    public static final int CLICK_LIST_ITEM = 1;
    /**
     * Action codes passed to the callback say which button on a row was tapped.
     */
    public static final int CLICK_ITEM_TAKE_SURVEY = 2;
    public static final int CLICK_ITEM_VIEW_SURVEY = 3;

    private final Context context;
    private List<MySurveyListModel.PayloadBean.SurveyListBean> mList;
    /**
     * Starts empty, so until setData is called every row shows its assigned date.
     */
    private String surveyStatus = "";
    private final IItemClickCallback mItemClickCallback;

    public MySurveyAdapter(Context context, List<MySurveyListModel.PayloadBean.SurveyListBean> mList, IItemClickCallback itemClickCallback) {
        this.context = context;
        this.mList = mList;
        this.mItemClickCallback = itemClickCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_my_survey, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        if (mList != null)
            return mList.size();
        else
            return 0;
    }

    public interface IItemClickCallback {
        void onOptionItemClick(int position, int clickAction, MySurveyListModel.PayloadBean.SurveyListBean surveyListBean);
    }

    /**
     * Replaces the rows and the status that picks the date; it does not notify the RecyclerView,
     * so the caller has to trigger a refresh afterwards.
     */
    public void setData(List<MySurveyListModel.PayloadBean.SurveyListBean> mList, String surveyStatus) {
        this.mList = mList;
        this.surveyStatus = surveyStatus;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvName, mTvDescription, tvDate;
        LinearLayout mLlParent;
        TextView mTvViewSurvey, mTvTakeSurvey;

        public ViewHolder(View itemView) {
            super(itemView);
            mtvName = itemView.findViewById(R.id.tvName);
            mTvDescription = itemView.findViewById(R.id.tvDescription);
            tvDate = itemView.findViewById(R.id.tvDate);
            mLlParent = itemView.findViewById(R.id.llParent);
            mTvViewSurvey = itemView.findViewById(R.id.tvViewSurvey);
            mTvTakeSurvey = itemView.findViewById(R.id.tvTakeSurvey);
        }

        void bind(int position) {
            try {
                if (mList != null && mList.size() > position) {
                    MySurveyListModel.PayloadBean.SurveyListBean rowSurvey = mList.get(position);
                    if (rowSurvey != null) {
                        mtvName.setText(rowSurvey.getName());

                        // The description view is hidden when the text is null or empty, and made
                        // visible again when a reused row gets a description.
                        if (rowSurvey.getDescription() != null && !rowSurvey.getDescription().equals("")) {
                            mTvDescription.setVisibility(View.VISIBLE);
                            mTvDescription.setText(rowSurvey.getDescription());
                        } else {
                            mTvDescription.setVisibility(View.GONE);
                        }

                        // The assigned date is the default: ALL and PENDING keep it, COMPLETED and
                        // Alerted switch to the taken date, matched ignoring case, and any other
                        // status keeps the default. For example, a surveyStatus of completed shows
                        // takenOn.
                        String date = rowSurvey.getAssignedOn();

                        if (surveyStatus.equalsIgnoreCase("ALL")) {
                            date = rowSurvey.getAssignedOn();
                        } else if (surveyStatus.equalsIgnoreCase("PENDING")) {
                            date = rowSurvey.getAssignedOn();
                        } else if (surveyStatus.equalsIgnoreCase("COMPLETED")) {
                            date = rowSurvey.getTakenOn();
                        } else if (surveyStatus.equalsIgnoreCase("Alerted")) {
                            date = rowSurvey.getTakenOn();
                        }

                        // The date is a string of milliseconds; null or empty shows a dash. A
                        // non-numeric value throws NumberFormatException, which the catch prints,
                        // leaving the row's later views unbound.
                        if (date != null && !date.equals("")) {
                            Date d = DateUtils.millisecondsToDate(Long.parseLong(date));
                            String dateString = DateUtils.getDateString(d, "MMM dd, yyyy");
                            tvDate.setText(dateString);
                        } else {
                            tvDate.setText("-");
                        }

                        // Buttons follow the survey's own status, not the adapter's surveyStatus:
                        // View shows only for COMPLETED and Take only for PENDING, so any other
                        // status hides both. A null status throws and is caught below.
                        if (rowSurvey.getSurveyStatus().equalsIgnoreCase("COMPLETED")) {
                            mTvViewSurvey.setVisibility(View.VISIBLE);
                        } else {
                            mTvViewSurvey.setVisibility(View.GONE);
                        }

                        if (rowSurvey.getSurveyStatus().equalsIgnoreCase("PENDING")) {
                            mTvTakeSurvey.setVisibility(View.VISIBLE);
                        } else {
                            mTvTakeSurvey.setVisibility(View.GONE);
                        }

                        // Listeners are set on both buttons at each bind; a hidden button cannot
                        // be tapped, so only the visible one reports its action with the bind-time
                        // position and this row's survey.
                        mTvTakeSurvey.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onOptionItemClick(position, CLICK_ITEM_TAKE_SURVEY, rowSurvey);
                            }
                        });

                        mTvViewSurvey.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onOptionItemClick(position, CLICK_ITEM_VIEW_SURVEY, rowSurvey);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
