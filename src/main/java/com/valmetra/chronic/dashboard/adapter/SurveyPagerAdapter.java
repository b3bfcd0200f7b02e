/*
 * Shows up to three surveys as pages of a ViewPager, each inflated from item_survey. The pager
 * calls instantiateItem to build and attach a page, and initView fills that page from the shared
 * surveyList with the assigned date, the name and a take-survey click reported through
 * IItemClickCallback. destroyItem detaches the page, and isViewFromObject matches pages because
 * the page view itself is the key object. setData swaps the list read by getCount and initView.
 */
package com.valmetra.chronic.dashboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.more.model.MySurveyListModel;

import java.util.List;

/**
 * @overview Custom Pager adapter class
 */
public class SurveyPagerAdapter extends PagerAdapter {

    private final String TAG = "SurveyPagerAdapter";

    // Click types
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_TAKE_SURVEY = 2;

    private final Context mContext;
    private List<MySurveyListModel.PayloadBean.SurveyListBean> surveyList;
    private final IItemClickCallback mItemClickCallback;

    // Constructor
    public SurveyPagerAdapter(Context context, List surveyList, IItemClickCallback callback) {
        this.mContext = context;
        this.surveyList = surveyList;
        this.mItemClickCallback = callback;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it detaches that page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (surveyList != null) {
            // Fixed cap of three pages: 5 surveys give 3, 2 surveys give 2 and a null list gives
            // 0.
            return surveyList.size() > 3 ? 3 : surveyList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.item_survey, viewGroup, false);

        initView(layout, position);

        // PagerAdapter requires the page to be added to the container. Returning the view makes it
        // the key that is later passed to destroyItem and isViewFromObject.
        viewGroup.addView(layout, 0);
        return layout;
    }

    private void initView(View view, final int position) {
        try {
            // Get widgets from xml
            TextView tvNew = view.findViewById(R.id.tvNew);
            TextView tvTime = view.findViewById(R.id.tvTime);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            TextView tvTakeSurvey = view.findViewById(R.id.tvTakeSurvey);
            LinearLayout llParent = view.findViewById(R.id.llParent);

            try {
                // A position past the end of a list replaced by setData leaves the page blank
                // instead of throwing.
                if (surveyList != null && surveyList.size() > position) {
                    final MySurveyListModel.PayloadBean.SurveyListBean rowSurvey = surveyList.get(position);
                    if (rowSurvey != null) {

                        // Get assigned on date
                        if (rowSurvey.getAssignedOn() != null) {
                            // Parses assignedOn as epoch milliseconds. A non-numeric value throws,
                            // is logged by the inner catch and leaves the title and button unset.
                            String messageDate = DateUtils.getMessageDate(mContext, DateUtils.millisecondsToDate(Long.parseLong(rowSurvey.getAssignedOn())));
                            tvTime.setText(messageDate);
                        }

                        // Title
                        tvTitle.setText(rowSurvey.getName());

                        // Captures position and rowSurvey for this page; mItemClickCallback must
                        // be non-null when the button is tapped.
                        tvTakeSurvey.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mItemClickCallback.onSurveyListViewItemClick(position, CLICK_TAKE_SURVEY, rowSurvey);
                            }
                        });

                    }
                }
            } catch (Exception e) {
                ELog.e(TAG, "Exception in bind", e);
            }

            // Requests a redraw of the page once its widgets are filled.
            view.invalidate();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in initView", e);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    // Interface for handling click events from adapter
    public interface IItemClickCallback {
        void onSurveyListViewItemClick(int position, int clickType, MySurveyListModel.PayloadBean.SurveyListBean rowSurvey);
    }

    // POSITION_NONE makes the pager recreate its items on refresh
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Only swaps the reference. Because getItemPosition returns POSITION_NONE, a later
     * notifyDataSetChanged rebuilds every page from the new list.
     */
    public void setData(List surveyList) {
        this.surveyList = surveyList;
    }
}
