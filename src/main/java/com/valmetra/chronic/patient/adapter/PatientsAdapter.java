/*
 * Shows patients as RecyclerView rows. Each row has a colored health score, a photo or initials
 * avatar, name, organization, record number, date of birth and a one-line summary of open alerts.
 * setData swaps the list, getItemCount sizes the view, and MyViewHolder.bind reads the patient at
 * each position, setting each view in both branches of its checks so recycled rows carry nothing
 * over. Three tap targets per row report through IItemClickCallback with the position, a click
 * type and the Patient itself, so the receiver need not look the row up again.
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

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PatientsAdapter extends RecyclerView.Adapter<PatientsAdapter.MyViewHolder> {
    private final String TAG = PatientsAdapter.class.getSimpleName();

    /**
     * clickType values passed to IItemClickCallback from the parent row, the view-details text and
     * the make-call layout respectively.
     */
    public static final int CLICK_LIST_ITEM = 1;

    public static final int CLICK_VIEW_DETAILS = 2;

    public static final int CLICK_MAKE_CALL = 3;



    public static final String TYPE_ALL_PATIENT = "All";

    public static final String TYPE_URGENT_NEED_PATIENT = "Needing Urgent Care";

    private final Context mContext;
    /**
     * Patients shown in list order. A null list gives zero rows, and a null entry leaves its row
     * unfilled.
     */
    private List<Patient> patientList;
    private final IItemClickCallback mItemClickCallback;

    public interface IItemClickCallback {
        /**
         * object is the Patient bound to the row, captured at bind time, so it stays the same
         * record even if setData later replaces the list.
         */
        void onListViewItemClick(int position, int clickType, Object object);
    }

    public PatientsAdapter(Context context, List<Patient> patients, IItemClickCallback itemClickCallback) {
        mContext = context;
        this.patientList = patients;
        mItemClickCallback = itemClickCallback;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted because the adapter has only
        // one row type.
        View v = LayoutInflater.from(mContext).inflate(R.layout.new_row_patient, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        v.setTag(vh);

        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.bind(holder, position);
    }

    @Override
    public int getItemCount() {

        if (patientList != null) {
            return patientList.size();
        } else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row views are looked up once in the constructor and reused on every bind of this holder.
         */
        LinearLayout mLlHealthScore;
        LinearLayout mLlParent;
        TextView mTvHealthScoreTitle;
        TextView mTvHealthScore;
        RoundImageView mImgProfile;
        TextView mTvPatientName;
        TextView mTvDOB;
        TextView mTvOrgName;
        TextView mTvMRN;

        TextView mTvWarningData;
        LinearLayout mLlWarnings;

        LinearLayout mLlMakeCall;
        TextView mTvViewDetails;


        MyViewHolder(View itemView) {
            super(itemView);

            mLlParent = (LinearLayout) itemView.findViewById(R.id.llParent);
            mLlHealthScore = (LinearLayout) itemView.findViewById(R.id.llHealthScore);
            mTvHealthScoreTitle = (TextView) itemView.findViewById(R.id.tvHealthScoreTitle);
            mTvHealthScore = (TextView) itemView.findViewById(R.id.tvHealthScore);

            mImgProfile = (RoundImageView) itemView.findViewById(R.id.imgProfile);
            mTvPatientName = (TextView) itemView.findViewById(R.id.tvPatientName);
            mTvDOB = (TextView) itemView.findViewById(R.id.tvDOB);
            mTvOrgName = (TextView) itemView.findViewById(R.id.tvOrgName);

            mTvWarningData = (TextView) itemView.findViewById(R.id.tvWarningData);
            mLlWarnings = (LinearLayout) itemView.findViewById(R.id.llWarnings);

            mTvMRN = (TextView) itemView.findViewById(R.id.tvMRN);

            mTvViewDetails = (TextView) itemView.findViewById(R.id.tvViewDetails);
            mLlMakeCall = (LinearLayout) itemView.findViewById(R.id.llMakeCall);
        }

        /**
         * Fills one row. Any exception, such as a malformed avatar color string rejected by
         * Color.parseColor, is caught and passed to ELog.e with TAG, and the views not yet set
         * keep the previous row's content.
         */
        void bind(MyViewHolder holder, final int position) {
            try {
                // A null list or a position past its current end skips the bind entirely.
                if (patientList != null && patientList.size() > position) {
                    final Patient rowPatient = patientList.get(position);
                    if (rowPatient != null) {
                        // The health score is rounded half up; for example, 84.5 gives 85 and
                        // lands in the second band.
                        int percent= Integer.parseInt(String.valueOf(Math.round(rowPatient.getHealthScore())));
                        // Bands are 95 and up, 85 to 94, 75 to 84, 60 to 74, and a final else for
                        // everything below 60. Only the background changes per band; both texts
                        // always take the toolbar text color.
                        if (percent >= 95)
                        {
                            mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(mContext, R.attr.textExcellent));
                            mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textToolbarColor));
                            mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textToolbarColor));
                        }
                        else if (percent >= 85 && percent < 95)
                        {
                            mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(mContext,R.attr.textVeryGood));
                            mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textToolbarColor));
                            mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textToolbarColor));
                        }
                        else if (percent >= 75 && percent < 85)
                        {
                            mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(mContext,R.attr.textGood));
                            mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textToolbarColor));
                            mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textToolbarColor));
                        }
                        else if (percent >= 60 && percent < 75)
                        {
                            mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(mContext,R.attr.textFair));
                            mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textToolbarColor));
                            mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textToolbarColor));
                        }
                        else
                        {
                            mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(mContext,R.attr.textPoor));
                            mTvHealthScoreTitle.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textToolbarColor));
                            mTvHealthScore.setTextColor(Constants.setTextColorFromAttribute(mContext, R.attr.textToolbarColor));
                        }
                        mTvHealthScore.setText(String.valueOf(percent));

                        // A non-empty URL is fetched with Glide, with the placeholder shown until
                        // it loads. The image is cached on disk in both its original and its
                        // decoded form and is drawn without a fade or a transformation.
                        if (rowPatient.getProfileImage() != null && !rowPatient.getProfileImage().equals("")) {
                            Glide.with(mContext)
                                    .load(rowPatient.getProfileImage()).dontAnimate()
                                    .placeholder(R.drawable.ic_my_profile)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .dontTransform()
                                    .into(mImgProfile);
                        } else {
                            // Replaces any photo request still pending on this view, so it cannot
                            // draw over the avatar set below.
                            Glide.with(mContext).load((String) null).into(mImgProfile);
                            if (rowPatient.getFirstName() == null || rowPatient.getLastName() == null) {
                                // Without both names there are no initials, so the default
                                // profile image is shown.
                                mImgProfile.setImageResource(R.drawable.ic_my_profile);
                            } else {
                                AvatarColorArray.AvatarDetails avatarDetails;
                                // Initials and background color come from AvatarColorArray, using
                                // the names with their outer whitespace trimmed.
                                avatarDetails = AvatarColorArray.GetAvatarInfo(rowPatient.getFirstName().trim(), rowPatient.getLastName().trim());

                                // Draws the initials on a round text drawable filled with the
                                // parsed color. Color.parseColor accepts forms such as #RRGGBB and
                                // throws on anything else.
                                mImgProfile.setImageDrawable(
                                        ValmetraTextDrawable.builder(mContext)
                                                .round()
                                                .build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
                                // A color value of 0 is fully transparent, so no background color
                                // from an earlier row shows behind the round avatar.
                                mImgProfile.setBackgroundColor(0);
                            }
                        }

                        // The display name is built by Infrastructure from both name parts, either
                        // of which may be null here.
                        mTvPatientName.setText(Infrastructure.getUINameWithSurnameLast(4, rowPatient.getFirstName(), rowPatient.getLastName()));
                        mTvOrgName.setText(rowPatient.getOrgNodeName());
                        mTvMRN.setText(rowPatient.getMRN());

                        // The date of birth is a string of epoch milliseconds. A non-numeric,
                        // null or empty value clears mTvDOB.
                        if (rowPatient.getDob() != null && !rowPatient.getDob().equals("")) {
                            try {
                                // The parsed milliseconds go through DateUtils.toUTC with the
                                // device's default time zone. The result is formatted as
                                // abbreviated month, two-digit day and year.
                                Date dobDate = DateUtils.millisecondsToDate(DateUtils.toUTC(Long.parseLong(rowPatient.getDob()), TimeZone.getDefault()));
                                String dateTime = DateUtils.getDateString(dobDate, "MMM dd, yyyy");
                                mTvDOB.setText(dateTime);
                            } catch (NumberFormatException nfe) {
                                mTvDOB.setText("");
                            }

                        } else {
                            mTvDOB.setText("");
                        }

                        // Builds an HTML fragment of alert sections. Each section is added only
                        // when its value is present, and " | " goes before a section only when
                        // something already precedes it. Example: vitals 2, medications 0,
                        // compliance 1 gives the vitals section with a bold 2, one separator, then
                        // the compliance section with a bold 1.
                        String warnings="";
                        if(rowPatient.getVitalsCount()>0){
                            // Each section wraps a localized label and its count, the count in
                            // bold, inside an inline-block div.
                            warnings +=  "<div style=\"display:inline-block\">"+ mContext.getString(R.string.vitals) + " <b>"+rowPatient.getVitalsCount()+"</b></div>";
                        }
                        if(rowPatient.getMedicationCount()>0){
                            warnings +=  (warnings.equals("")?"":" | ")+ "<div style=\"display:inline-block\">"+ mContext.getString(R.string.medications) + " <b>"+rowPatient.getMedicationCount()+"</b></div>";
                        }
                        if(rowPatient.getComplianceAlertCount()>0){
                            warnings +=  (warnings.equals("")?"":" | ")+ "<div style=\"display:inline-block\">"+ mContext.getString(R.string.compliance) + " <b>"+rowPatient.getComplianceAlertCount()+"</b></div>";
                        }
                        // Pill reload is a string rather than a count. It is shown unless it is
                        // null, empty or exactly "NO" (a case-sensitive check), and its text
                        // appears in bold as given.
                        if(rowPatient.getPillsReload()!=null&&!rowPatient.getPillsReload().equals("")&& !rowPatient.getPillsReload().equals("NO")){
                            warnings +=  (warnings.equals("")?"":" | ")+ "<div style=\"display:inline-block\">"+ mContext.getString(R.string.reload_pills) +" <b>"+rowPatient.getPillsReload()+"</b></div>";
                        }
                        if(rowPatient.getSurveyAlertCount()>0){
                            warnings +=  (warnings.equals("")?"":" | ")+ "<div style=\"display:inline-block\">"+ mContext.getString(R.string.survey) + " <b>"+rowPatient.getSurveyAlertCount()+"</b></div>";
                        }
                        // An empty string means there are no alerts. The else branch hides the
                        // area, which also clears it for a recycled row that had alerts before.
                        if(!warnings.equals("")){

                            // Every space becomes a non-breaking space so the summary does not
                            // wrap at those spaces.
                            warnings = warnings.replace(" ", "&nbsp;");
                            mLlWarnings.setVisibility(View.VISIBLE);

                            // The fromHtml overload that takes a mode flag exists only from API
                            // 24; older devices use the single-argument form.
                            if (Build.VERSION.SDK_INT >= 24) {
                                //for 24 api and more
                                mTvWarningData.setText(Html.fromHtml(warnings, Html.FROM_HTML_MODE_COMPACT));
                            } else {
                                mTvWarningData.setText(Html.fromHtml(warnings));
                            }
                        }else{
                            mLlWarnings.setVisibility(View.GONE);
                        }

                        //set click listener
                        mLlMakeCall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // All three listeners capture this bind's position and patient, so
                                // a tap reports the row as it was last bound.
                                mItemClickCallback.onListViewItemClick(position, CLICK_MAKE_CALL, rowPatient);
                            }
                        });

                        mTvViewDetails.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_VIEW_DETAILS, rowPatient);
                            }
                        });

                        mLlParent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickCallback.onListViewItemClick(position, CLICK_LIST_ITEM, rowPatient);
                            }
                        });
                    }
                }
            } catch (Exception ex) {
                ELog.e(TAG, "Exception in bind", ex);
            }
        }
    }

    /**
     * Replaces the list only; the rows redraw once the caller notifies the adapter.
     */
    public void setData(List<Patient> patients) {
        this.patientList = patients;
    }

}
