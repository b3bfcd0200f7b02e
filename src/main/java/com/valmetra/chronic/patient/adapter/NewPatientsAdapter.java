/*
 * Builds patient rows for a RecyclerView. Each row shows a colour-banded health score, a profile
 * photo or initials avatar, name, organisation, MRN, birth date and an HTML line summarising alert
 * counts. The host supplies a List<Patient> and a callback, and onBindViewHolder passes the holder
 * and position to MyViewHolder.bind, which reads the patient from the shared patientList field.
 * Taps on the details link and on the row report the position with CLICK_VIEW_DETAILS or
 * CLICK_LIST_ITEM, leaving the receiver to look up the patient. If binding throws, the row's
 * patient fields and listeners are reset, so the error does not reach RecyclerView.
 */
package com.valmetra.chronic.patient.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.common.model.Patient;
import com.valmetra.chronic.utilities.AvatarColorArray;
import com.valmetra.chronic.view.ValmetraTextDrawable;
import com.valmetra.chronic.view.RoundImageView;

import java.util.List;

public class NewPatientsAdapter extends RecyclerView.Adapter<NewPatientsAdapter.MyViewHolder> {

    /**
     * Codes sent as clickType; only the position travels with them, so the receiver resolves the
     * patient from it.
     */
    public static final int CLICK_LIST_ITEM = 1;
    public static final int CLICK_VIEW_DETAILS = 2;
    public static final String TYPE_URGENT_NEED_PATIENT = "Needing Urgent Care";
    public static final String TYPE_ALL_PATIENT = "All";

    private final String TAG = "NewPatientsAdapter";

    private final Context mContext;
    private final IItemClickCallback mItemClickCallback;
    /**
     * List read by getItemCount and bind; null means no rows.
     */
    private List<Patient> patientList;

    public NewPatientsAdapter(Context mContext, List<Patient> patientList, IItemClickCallback itemClickCallback) {
        this.mContext = mContext;
        this.patientList = patientList;
        this.mItemClickCallback = itemClickCallback;
    }

    @Override
    public NewPatientsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; parent is given so the
        // layout params resolve against it.
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.new_row_patient, parent, false);

        NewPatientsAdapter.MyViewHolder vh = new NewPatientsAdapter.MyViewHolder(itemView);
        // Stores the holder as the row view's tag so it can be recovered from the view.
        itemView.setTag(vh);

        return vh;
    }

    @Override
    public void onBindViewHolder(NewPatientsAdapter.MyViewHolder holder, int position) {
        // The holder is passed to its own bind, so inside bind holder.mX and the bare field mX
        // name the same view.
        holder.bind(holder, position);
    }


    @Override
    public int getItemCount() {
        if (patientList != null) {
            return patientList.size();
        }
        return 0;
    }

    /**
     * Replaces only the reference; the caller must notify the adapter before visible rows reflect
     * the new list.
     */
    public void setData(List<Patient> patientList) {
        this.patientList = patientList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout mLlParent;
        LinearLayout mLlHealthScore;
        TextView mTvHealthScoreTitle;
        TextView mTvHealthScore;
        RoundImageView mImgProfile;
        TextView mTvPatientName;
        TextView mTvDOB;
        TextView mTvOrgName;
        TextView mTvWarningData;
        LinearLayout mLlWarnings;
        TextView mTvMRN;
        TextView mTvViewDetails;

        MyViewHolder(View view) {
            super(view);

            mLlParent = view.findViewById(R.id.llParent);
            mLlHealthScore = view.findViewById(R.id.llHealthScore);
            mTvHealthScoreTitle = view.findViewById(R.id.tvHealthScoreTitle);
            mTvHealthScore = view.findViewById(R.id.tvHealthScore);
            mImgProfile = view.findViewById(R.id.imgProfile);
            mTvPatientName = view.findViewById(R.id.tvPatientName);
            mTvDOB = view.findViewById(R.id.tvDOB);
            mTvOrgName = view.findViewById(R.id.tvOrgName);
            mTvWarningData = view.findViewById(R.id.tvWarningData);
            mLlWarnings = view.findViewById(R.id.llWarnings);
            mTvMRN = view.findViewById(R.id.tvMRN);
            mTvViewDetails = view.findViewById(R.id.tvViewDetails);
        }

        /**
         * Fills one row. The size check skips an out-of-range position and a null patient leaves
         * the row untouched. Anything thrown along the way, such as non-numeric DOB text or a null
         * name part, falls through to the catch block.
         */
        void bind(MyViewHolder holder, final int position) {

            try{
                if(patientList != null && patientList.size() > position) {

                Patient patient = patientList.get(position);
                if(patient != null) {
                    // The score is rounded half up and round-tripped through a String to an int.
                    // For example, 94.5 becomes 95 and lands in the top band, while 84.4 becomes
                    // 84 and counts as good. A value beyond int range makes parseInt throw into
                    // the catch block.
                    int healthScore = Integer.parseInt(String.valueOf(Math.round(patient.getHealthScore())));
                    // Bands are checked from the highest down: 95 and above is excellent, 85 to 94
                    // very good, 75 to 84 good, 60 to 74 fair, and anything lower, negatives
                    // included, poor. Only the background differs between bands; the title and
                    // score text always use textToolbarColor.
                    if (healthScore >= 95) {
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textExcellent));
                        mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textToolbarColor));
                        mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textToolbarColor));
                    } else if (healthScore >= 85) {
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textVeryGood));
                        mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textToolbarColor));
                        mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textToolbarColor));
                    } else if (healthScore >= 75) {
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textGood));
                        mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textToolbarColor));
                        mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textToolbarColor));
                    } else if (healthScore >= 60) {
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textFair));
                        mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textToolbarColor));
                        mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textToolbarColor));
                    } else {
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textPoor));
                        mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textToolbarColor));
                        mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(mContext,  R.attr.textToolbarColor));
                    }
                    mTvHealthScore.setText(String.valueOf(healthScore));


                    // A non-empty image string is loaded with a placeholder while pending, no
                    // fade-in, no transformation, and both source and resized data cached on disk.
                    if (patient.getProfileImage() != null && !patient.getProfileImage().equals("")) {
                        Glide.with(mContext)
                                .load(patient.getProfileImage())
                                .dontAnimate()
                                .placeholder(R.drawable.ic_my_profile)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .dontTransform()
                                .into(holder.mImgProfile);

                    } else {
                        // Cancels any load still pending on this reused view, so an earlier
                        // patient's photo cannot arrive over the avatar set next.
                        Glide.with(mContext).clear(holder.mImgProfile);

                        // trim is called on both names, so a null first or last name throws and
                        // sends the row to the catch block.
                        AvatarColorArray.AvatarDetails avatar =
                                AvatarColorArray.GetAvatarInfo(patient.getFirstName().trim(), patient.getLastName().trim());
                        holder.mImgProfile.setImageDrawable(ValmetraTextDrawable.builder(mContext).round().build(avatar.mTextInitial,
                                Color.parseColor(avatar.mBackgroundColor)));

                        // 0 is fully transparent in ARGB, so only the round initials drawable
                        // shows.
                        holder.mImgProfile.setBackgroundColor(0);
                    }
                    holder.mTvPatientName.setText(Infrastructure.getUINameWithSurnameLast(4,
                            patient.getFirstName(), patient.getLastName()));
                    holder.mTvOrgName.setText(patient.getOrgNodeName());
                    holder.mTvMRN.setText(patient.getMRN());

                    // DOB is text holding epoch milliseconds. Null or empty shows blank, while
                    // non-numeric text throws NumberFormatException into the catch block.
                    if (patient.getDob() != null && !patient.getDob().equals("")) {
                        long dob = Long.parseLong(patient.getDob());
                        String date = DateUtils.getDateString(DateUtils.millisecondsToDate(dob), "MMM dd, yyyy");
                        holder.mTvDOB.setText(date);
                    } else {
                        holder.mTvDOB.setText("");
                    }

                    // Builds one HTML fragment per alert type present: a localised label plus a
                    // bold count inside an inline-block div. The separator check adds " | " only
                    // when a fragment already precedes, so vitals 2 and survey 1 alone give two
                    // fragments joined by one separator.
                    String data = "";
                    if(patient.getVitalsCount() > 0) {
                        data += "<div style=\"display:inline-block\">"+ mContext.getString(R.string.vitals) + " <b>" + patient.getVitalsCount() + "</b></div>";
                    }

                    if(patient.getMedicationCount() > 0) {
                        data += data.equals("") ? "" : " | ";
                        data += "<div style=\"display:inline-block\">"+ mContext.getString(R.string.medications)+ " <b>" + patient.getMedicationCount() + "</b></div>";
                    }

                    if(patient.getComplianceAlertCount() > 0) {
                        data += data.equals("") ? "" : " | ";
                        data += "<div style=\"display:inline-block\">"+ mContext.getString(R.string.compliance) + " <b>" + patient.getComplianceAlertCount() + "</b></div>";
                    }

                    // Pills reload is a string, shown as-is in bold. It is skipped when null,
                    // empty or exactly "NO", with case mattering.
                    if(patient.getPillsReload() != null && !patient.getPillsReload().equals("") && !patient.getPillsReload().equals("NO")) {
                        data += data.equals("") ? "" : " | ";
                        data += "<div style=\"display:inline-block\">"+ mContext.getString(R.string.reload_pills)+ " <b>" + patient.getPillsReload() + "</b></div>";
                    }

                    if(patient.getSurveyAlertCount() > 0) {
                        data += data.equals("") ? "" : " | ";
                        data += "<div style=\"display:inline-block\">"+ mContext.getString(R.string.survey) + " <b>" + patient.getSurveyAlertCount() + "</b></div>";
                    }

                    if(data != null && !data.equals("")) {
                        // Every space in the built string, inside the markup as well as the text,
                        // becomes the non-breaking-space entity before parsing.
                        data = data.replace(" ", "&nbsp;");
                        mLlWarnings.setVisibility(View.VISIBLE);
                        // API 24 and up uses the overload that takes a mode flag; older versions
                        // have only the one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            mTvWarningData.setText(Html.fromHtml(data, Html.FROM_HTML_MODE_COMPACT));
                        } else {
                            mTvWarningData.setText(Html.fromHtml(data));
                        }
                    } else {
                        // With no alerts, the warnings block is removed from the layout rather
                        // than just emptied.
                        mLlWarnings.setVisibility(View.GONE);
                    }


                    // Both listeners capture the bound position and are replaced on each
                    // successful bind, so the row reports the index it was last bound to.
                    mTvViewDetails.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mItemClickCallback.onListViewItemClick(position, CLICK_VIEW_DETAILS);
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
                // A failure anywhere in bind is logged, and the patient-specific fields and click
                // listeners of the row are cleared.
                ELog.e(TAG, "Exception in bind", e);
                mImgProfile.setImageResource(R.drawable.ic_my_profile);
                mTvPatientName.setText("");
                mTvOrgName.setText("");
                mTvMRN.setText("");
                mTvDOB.setText("");
                mLlWarnings.setVisibility(View.GONE);
                mTvViewDetails.setOnClickListener(null);
                mLlParent.setOnClickListener(null);
            }

        }
    }


    /**
     * callback interface
     */
    public interface IItemClickCallback {
        /**
         * Receives the adapter position and a CLICK_ constant; no patient object is passed.
         */
        void onListViewItemClick(int position, int clickType);
    }
}
