/*
 * Shows one patient's health overview: an overall health score in a ring, plus vitals, adherence
 * and compliance bars, each colored by the same five score bands (95, 85, 75, 60, below). The
 * patient id, names, image URL, time zone and day range arrive through the arguments bundle, which
 * onCreate copies into fields. initViews starts the load. getDataFromWebService first renders
 * whatever overview is stored locally, then asks the presenter for fresh data. When showResult
 * receives the overview request code, the fragment re-reads the stored copy and renders it again,
 * this time showing errors. onStart draws the profile picture, or an initials avatar, and the
 * patient's name.
 */
package com.valmetra.chronic.patient.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseFragment;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.activity.ComplianceScoreActivity;
import com.valmetra.chronic.patient.activity.MedicationsActivityV2;
import com.valmetra.chronic.patient.activity.VitalsScoreActivity;
import com.valmetra.chronic.patient.model.PatientOverViewModel;
import com.valmetra.chronic.utilities.AvatarColorArray;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.view.RoundImageView;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import java.util.List;

public class PatientOverviewFragment extends BaseFragment implements IResultView {
    /**
     * Used as the key for the stored-overview lookup and the API request, and passed to every
     * detail screen.
     */
    private int patientId;
    /**
     * Day range. It is sent to the API, used in the stored-data lookup, and passed to each detail
     * screen as "duration".
     */
    private int noofdays;
    /**
     * Filled from arguments but forwarded only to the medications screen; the API request uses the
     * device time zone instead.
     */
    private String timeZone;
    /**
     * Last parsed overview. It is replaced on every loadUIContent call, and getDataFromWebService
     * checks it for null to decide whether a progress dialog is needed.
     */
    private PatientOverViewModel patientModel;
    private static final String TAG = "PatientOverviewFragment";
    private ProgressBar mProgressBaradherencecore, mProgressBarvitalscore, mProgressBcomplienceScore;
    private TextView mTxtVitalViewditail, mTxtAdherenceViewditail, mTxtComplienceViewditail, mTvvitalScore, mTvadherenceScore, mTvcomplianceScore, mTvHealthScore, mTvPatientName, mTvHealthScoreTitle, mTvErrorMessage, mTvErrorDetails;
    private CircularProgressView mProgressHealthScore;
    private LinearLayout mLayoutMain, mLlError, mLlHealthScore, mLlRetry;
    private ImageView mImgError;
    private RoundImageView mImgProfile;
    private String patientFirstName, patientLastName, patientProfileImageUrl;

    /**
     * Used when the platform re-creates the fragment; the fields are then restored from the
     * arguments bundle in onCreate.
     */
    public PatientOverviewFragment() {
    }

    /**
     * Sets the fields directly but creates no arguments bundle. If this is used without
     * newInstance, the values are lost on re-creation because onCreate reads only a non-null
     * bundle.
     */
    public PatientOverviewFragment(String timeZone, int patientId, String patientFirstName, String patientLastName, String patientProfileImageUrl, int noofdays) {
        this.patientId = patientId;
        this.patientFirstName = patientFirstName;
        this.patientLastName = patientLastName;
        this.patientProfileImageUrl = patientProfileImageUrl;
        this.noofdays = noofdays;
        this.timeZone = timeZone;
    }

    /**
     * Also copies the values into the arguments bundle. onCreate reads them back into the fields,
     * so they survive re-creation of the fragment.
     */
    public static PatientOverviewFragment newInstance(String timeZone, int patientId, String patientFirstName, String patientLastName, String patientProfileImageUrl, int noofdays) {
        PatientOverviewFragment fragment = new PatientOverviewFragment(timeZone, patientId, patientFirstName, patientLastName, patientProfileImageUrl, noofdays);
        Bundle bundle = new Bundle();
        bundle.putInt("patientId", patientId);
        // The key is lowercase "timezone"; onCreate must read back exactly the same key.
        bundle.putString("timezone", timeZone);
        bundle.putString("patientFirstName", patientFirstName);
        bundle.putString("patientLastName", patientLastName);
        bundle.putString("patientProfileImageUrl", patientProfileImageUrl);
        bundle.putInt("noofdays", noofdays);
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Binds every view, then loads data. The click listeners are attached after the load call but
     * read patientId, noofdays and timeZone only when clicked.
     */
    public void initViews(View view) {

        mLayoutMain = view.findViewById(R.id.layout_main);
        mLlHealthScore = view.findViewById(R.id.llHealthScore);
        mTvHealthScoreTitle = view.findViewById(R.id.tvHealthScoreTitle);
        mTvHealthScore = view.findViewById(R.id.tvHealthScore);
        mProgressHealthScore = view.findViewById(R.id.progressHealthScore);
        mImgProfile = view.findViewById(R.id.imgProfile);
        mTvPatientName = view.findViewById(R.id.tvPatientName);
        mProgressBarvitalscore = view.findViewById(R.id.progressBarvitalscore);
        mTvvitalScore = view.findViewById(R.id.tvvitalScore);
        mTxtVitalViewditail = view.findViewById(R.id.txt_vital_viewditail);
        mProgressBaradherencecore = view.findViewById(R.id.progressBaradherencecore);
        mTvadherenceScore = view.findViewById(R.id.tvadherenceScore);
        mTxtAdherenceViewditail = view.findViewById(R.id.txt_adherence_viewditail);
        mProgressBcomplienceScore = view.findViewById(R.id.progressBcomplienceScore);
        mTvcomplianceScore = view.findViewById(R.id.tvcomplianceScore);
        mTxtComplienceViewditail = view.findViewById(R.id.txt_complience_viewditail);
        mLlError = view.findViewById(R.id.llError);
        mImgError = view.findViewById(R.id.imgError);
        mTvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = view.findViewById(R.id.tvErrorDetails);
        mLlRetry = view.findViewById(R.id.llRetry);

        // for Get Data from Database or API
        getDataFromWebService();

        // Opens the vitals detail screen for the same patient and day range.
        mTxtVitalViewditail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, VitalsScoreActivity.class);
                Bundle Vitalsbundle = new Bundle();
                Vitalsbundle.putInt("patientId", patientId);
                Vitalsbundle.putInt("duration", noofdays);
                intent.putExtras(Vitalsbundle);
                startActivity(intent);
            }
        });

        mTxtAdherenceViewditail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The medications screen is the only detail screen that also receives the time
                // zone.
                Intent intent = new Intent(mContext, MedicationsActivityV2.class);
                Bundle medicationsbundle = new Bundle();
                medicationsbundle.putInt("patientId", patientId);
                medicationsbundle.putInt("duration", noofdays);
                medicationsbundle.putString("timezone", timeZone);
                intent.putExtras(medicationsbundle);
                startActivity(intent);
            }
        });

        mTxtComplienceViewditail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the compliance detail screen with the patient id and day range under the
                // same keys as the vitals screen.
                Intent intent = new Intent(mContext, ComplianceScoreActivity.class);
                Bundle complianceScorebundle = new Bundle();
                complianceScorebundle.putInt("patientId", patientId);
                complianceScorebundle.putInt("duration", noofdays);
                intent.putExtras(complianceScorebundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the field constructor alone; the
        // fields then keep their constructor values.
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getInt returns 0 for a missing key, so an incomplete bundle yields patient id
            // 0 rather than an error.
            patientId = args.getInt("patientId");
            timeZone = args.getString("timezone");
            patientFirstName = args.getString("patientFirstName");
            patientLastName = args.getString("patientLastName");
            patientProfileImageUrl = args.getString("patientProfileImageUrl");
            noofdays = args.getInt("noofdays");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_patient_overview, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            // A null or empty URL falls through to the initials avatar; any other string is handed
            // to Glide, with the profile icon shown while it loads.
            if (patientProfileImageUrl != null && !patientProfileImageUrl.equals("")) {
                Glide.with(this)
                        .load(patientProfileImageUrl)
                        .dontAnimate()
                        .placeholder(R.drawable.ic_my_profile)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontTransform()
                        .into(mImgProfile);
            } else {
                // trim is called on both names, so a null first or last name throws here. The
                // catch below swallows it, leaving the avatar and name unset.
                AvatarColorArray.AvatarDetails avatarDetails = AvatarColorArray.GetAvatarInfo(patientFirstName.trim(), patientLastName.trim());
                this.mImgProfile.setImageDrawable(ValmetraTextDrawable.builder(getActivity()).round().build(avatarDetails.mTextInitial, Color.parseColor(avatarDetails.mBackgroundColor)));
                // A transparent background lets the round initials drawable show without a filled
                // square behind it.
                this.mImgProfile.setBackgroundColor(Color.TRANSPARENT);
            }
            // Names are trimmed before joining, so " Ana " and "Lee" display as "Ana Lee".
            mTvPatientName.setText(String.format("%s %s", patientFirstName.trim(), patientLastName.trim()));
        } catch (Exception ex) {
            // Any failure in drawing the header is only printed; the rest of the screen is
            // unaffected.
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Renders the stored copy first, then, only when connected, shows a progress dialog if needed
     * and requests the overview. When offline, the screen stays on the stored data, or on the
     * no-data view if nothing was stored.
     */
    private void getDataFromWebService() {
        // Passing false hides failure views on this pass, so an absent or failed stored copy does
        // not flash an error before the request finishes.
        loadUIContent(false);
        if (SessionManagement.checkConnection(getActivity())) {
            // Checked after the stored-data pass, so the dialog appears only when the stored copy
            // did not parse into a model.
            if (patientModel == null) {
                SessionManagement.showProgressDialog(mContext);
            }
            // This local variable shadows the field, so the request always uses the device's zone,
            // not the one passed in the arguments.
            String timeZone = DateUtils.getSystemTimeZone();
            // Resets the screen to the main layout before the request, hiding any error view left
            // from an earlier pass.
            setInfoViewSuccess(mLayoutMain, mLlError);
            // Identified by the PATIENTOVERVIEW request code, which showResult compares against
            // before re-rendering.
            mNurseGlobalPresenter.getPatientOverView(Constants.ApiRequestCode.PATIENTOVERVIEW, disposable, SessionManagement.getUserData(getActivity()).getClientID(), patientId, timeZone, noofdays);
        }
    }

    @Override
    public void showResult(Object result, int requestId) {
        SessionManagement.dismissProgressDialog();
        if (requestId == Constants.ApiRequestCode.PATIENTOVERVIEW) {
            loadUIContent(true);
        } else {
            // Results for any other request code go to the base fragment's handling.
            super.showResult(result, requestId);
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestID, int errorCode) {
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void showArrayResult(List list, int requestCode) {
        SessionManagement.dismissProgressDialog();
    }

    /**
     * Loads the stored overview JSON for this patient and day range, parses it with Gson and fills
     * the four scores. Without health data it shows a no-data view; on a failed status it shows an
     * error view only when showErrors is true.
     */
    private void loadUIContent(boolean showErrors) {
        try {
            // The two zeros are passed as they are; the lookup is keyed by request code, patient
            // id and day range.
            String resultString = databaseHelper.getTransactionDetails(mContext, Constants.ApiRequestCode.PATIENTOVERVIEW, patientId, 0, 0, noofdays);
            patientModel = new Gson().fromJson(resultString, PatientOverViewModel.class);
            // A model whose status is null throws on equalsIgnoreCase. The outer catch absorbs it,
            // and the screen stays as it was.
            if (patientModel != null && patientModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (patientModel.getPayload() != null && patientModel.getPayload().getHealthStatus() != null) {
                    setInfoViewSuccess(mLayoutMain, mLlError);
                    // progress and text view for Health Score UI
                    int progress = patientModel.getPayload().getHealthStatus().getHealthScore();
                    // Bands from highest down, so the first match wins: 97 is excellent, 90 very
                    // good, 80 good, 65 fair, and 59 or any negative value is poor. The same color
                    // tints the ring and the header background.
                    if (progress >= 95) {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent));
                    } else if (progress >= 85) {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood));
                    } else if (progress >= 75) {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood));
                    } else if (progress >= 60) {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair));
                    } else {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor));
                    }
                    // The same integer drives both the ring and the label, so they always agree.
                    mProgressHealthScore.setProgress(progress, false);
                    mTvHealthScore.setText(String.valueOf(progress));
                    // for progress bar of Vitals score UI
                    int vitalprogress = patientModel.getPayload().getHealthStatus().getVitals();
                    // Same bands as the health score, applied to the bar tint and the label's text
                    // color; for example, 74 is fair and 85 is very good.
                    if (vitalprogress >= 95) {
                        mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent)));
                        mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent));
                    } else if (vitalprogress >= 85) {
                        mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood)));
                        mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood));
                    } else if (vitalprogress >= 75) {
                        mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood)));
                        mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood));
                    } else if (vitalprogress >= 60) {
                        mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair)));
                        mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair));
                    } else {
                        mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor)));
                        mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor));
                    }
                    // ProgressBar clamps values outside its range, so the bar may stop at full
                    // while the label still shows the raw number.
                    mProgressBarvitalscore.setProgress(vitalprogress);
                    mTvvitalScore.setText(String.valueOf(vitalprogress));

                    //for progress bar of Adherence core UI
                    int adhereneProgress = patientModel.getPayload().getHealthStatus().getAdherence();
                    // Same five bands for adherence; for example, 60 is fair, while 59 falls to
                    // poor.
                    if (adhereneProgress >= 95) {
                        mProgressBaradherencecore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent)));
                        mTvadherenceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent));
                    } else if (adhereneProgress >= 85) {
                        mProgressBaradherencecore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood)));
                        mTvadherenceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood));
                    } else if (adhereneProgress >= 75) {
                        mProgressBaradherencecore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood)));
                        mTvadherenceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood));
                    } else if (adhereneProgress >= 60) {
                        mProgressBaradherencecore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair)));
                        mTvadherenceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair));
                    } else {
                        mProgressBaradherencecore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor)));
                        mTvadherenceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor));
                    }
                    // The bar and label show the raw adherence value; no scaling or rounding is
                    // applied.
                    mProgressBaradherencecore.setProgress(adhereneProgress);
                    mTvadherenceScore.setText(String.valueOf(adhereneProgress));

                    // for UI progress bar of compliance score
                    int complienceScore = patientModel.getPayload().getHealthStatus().getCompliance();
                    // Same five bands for compliance; for example, 75 is good and 94 is very good.
                    if (complienceScore >= 95) {
                        mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent)));
                        mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent));
                    } else if (complienceScore >= 85) {
                        mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood)));
                        mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood));
                    } else if (complienceScore >= 75) {
                        mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood)));
                        mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood));

                    } else if (complienceScore >= 60) {
                        mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair)));
                        mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair));
                    } else {
                        mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor)));
                        mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor));
                    }
                    mProgressBcomplienceScore.setProgress(complienceScore);
                    mTvcomplianceScore.setText(String.valueOf(complienceScore));
                } else {
                    // A successful status with no payload or no health status shows the no-data
                    // view even on the silent stored-data pass, since this branch ignores
                    // showErrors.
                    setInfoView(902, mLayoutMain, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_data_available), "", false);
                }
            } else {
                // On the stored-data pass a failed or missing model changes nothing, so stale
                // content stays visible until the response arrives.
                if (showErrors) {
                    if (patientModel != null && patientModel.getException() != null) {
                        // The server's own error code and message are shown with the server-error
                        // image.
                        setInfoView(patientModel.getException().getCode(), mLayoutMain, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, patientModel.getException().getMessage(), "", true);
                    } else {
                        // When the stored copy did not parse into a model or carries no exception,
                        // a generic server error is shown under code 902.
                        setInfoView(902, mLayoutMain, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getActivity().getString(R.string.server_error), "", false);
                    }
                }
            }
        } catch (Exception ex) {
            // Parse or view failures are only printed, so the screen keeps whatever state it had
            // before this call.
            ex.printStackTrace();
        }
    }
}
