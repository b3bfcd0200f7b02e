/*
 * Shows a patient's health status: an avatar and name, an overall health score in a circular
 * progress view, and vitals, adherence and compliance scores in progress bars, each colored by
 * score band. onCreate reads the patient id, names and day count from the fragment arguments, and
 * onViewCreated then binds the views, sends the overview request through the presenter and sets
 * click handlers that open detail screens or info dialogs. The presenter answers through the
 * IResultView callbacks. On success the fragment does not use the result object; loadUIContent
 * re-reads the overview JSON that databaseHelper holds for this patient and day count, and binds
 * it. The patientModel field holds the last successful response and decides whether a progress
 * dialog or error view is shown.
 */
package com.valmetra.chronic.more.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.view.ValmetraTextDrawable;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseFragment;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.more.activites.PatientMedicationActivityV1;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.activity.ComplianceScoreActivity;
import com.valmetra.chronic.patient.activity.VitalsScoreActivity;
import com.valmetra.chronic.patient.model.PatientOverViewModel;
import com.valmetra.chronic.utilities.AvatarColorArray;
import com.valmetra.chronic.utilities.SessionManagement;
import com.vaibhavlakhera.circularprogressview.CircularProgressView;

import java.util.List;

/**
 * Each IResultView callback (showResult, onDisplayMessage, showArrayResult) first dismisses the
 * shared progress dialog that getDataFromWebService may have opened.
 */
public class PatientHealthStatusFragment extends BaseFragment implements IResultView {

    private final String TAG = "PatientHealthStatusFragment";

    /**
     * newInstance sets this and the fields below both directly and in the arguments. onCreate then
     * overwrites them from the arguments, which are the copy Android keeps when it recreates the
     * fragment through the empty constructor.
     */
    private int patientId;
    private String patientFirstName, patientLastName;
    /**
     * Day window. It is stored under the "duration" key in the arguments and in the intents to the
     * detail screens, and is passed both to the overview request and to the stored-data lookup.
     */
    private int noofdays;

    private LinearLayout mLayoutMain;

    private LinearLayout mLlHealthScore;
    private TextView mTvHealthScoreTitle;
    private TextView mTvHealthScore;
    private CircularProgressView mProgressHealthScore;

    private ImageView mImgProfile;
    private TextView mTvPatientName;
    private TextView mTxtVitalViewditail;

    private ProgressBar mProgressBarvitalscore;
    private TextView mTvvitalScore;

    private ProgressBar mProgressBaradherencecore;
    private TextView mTvadherenceScore;
    private TextView mTxtAdherenceViewditail;

    private ProgressBar mProgressBcomplienceScore;
    private TextView mTvcomplianceScore;
    private TextView mTxtComplienceViewditail;

    private LinearLayout mLlError;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;
    /**
     * Last response whose status was SUCCESS, or null if none has loaded yet. When non-null, a
     * refresh opens no progress dialog, and a failed request leaves the shown data in place
     * instead of an error view.
     */
    private PatientOverViewModel patientModel;
    private ImageView mImgVitalScoreInfo;
    private ImageView mImgAdherenceScoreInfo;
    private ImageView mImgComplianceScoreInfo;
    private LinearLayout mLlVitalScore;
    private LinearLayout mLlAdherenceScore;
    private LinearLayout mLlComplianceScore;

    /**
     * Android uses this constructor when it recreates the fragment, so the patient fields then
     * come only from the arguments read in onCreate.
     */
    public PatientHealthStatusFragment() {
    }



    public PatientHealthStatusFragment(int patientId, String patientFirstName, String patientLastName, int noofdays) {
        this.patientId = patientId;
        this.patientFirstName = patientFirstName;
        this.patientLastName = patientLastName;
        this.noofdays = noofdays;
    }
    // Creates the fragment and stores the patient details in its arguments
    public static PatientHealthStatusFragment newInstance(int patientId, String patientFirstName, String patientLastName, int noofdays)
    {
        // The day count goes into the arguments as "duration", the same key that onCreate and the
        // detail-screen intents use.
        PatientHealthStatusFragment fragmentDemo = new PatientHealthStatusFragment(patientId, patientFirstName, patientLastName, noofdays);
        Bundle args = new Bundle();
        args.putInt("patientId", patientId);
        args.putString("patientFirstName", patientFirstName);
        args.putString("patientLastName", patientLastName);
        args.putInt("duration", noofdays);
        fragmentDemo.setArguments(args);
        return fragmentDemo;
    }


    /**
     * The view binding and the overview request run each time the view is created, including when
     * the fragment comes back from the back stack, not only once per fragment instance.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Binds every view field first, because getDataFromWebService and loadUIContent write to these
     * views. It then starts the request and attaches the click handlers.
     */
    public void initViews(View view) {

        mLayoutMain = (LinearLayout) view.findViewById(R.id.layout_main);

        mLlHealthScore = (LinearLayout) view.findViewById(R.id.llHealthScore);
        mTvHealthScoreTitle = (TextView) view.findViewById(R.id.tvHealthScoreTitle);
        mTvHealthScore = (TextView) view.findViewById(R.id.tvHealthScore);
        mProgressHealthScore = (CircularProgressView) view.findViewById(R.id.progressHealthScore);

        mImgProfile = (ImageView) view.findViewById(R.id.imgProfile);
        mTvPatientName = (TextView) view.findViewById(R.id.tvPatientName);

        mProgressBarvitalscore = (ProgressBar) view.findViewById(R.id.progressBarvitalscore);
        mTvvitalScore = (TextView) view.findViewById(R.id.tvvitalScore);
        mTxtVitalViewditail = (TextView) view.findViewById(R.id.txt_vital_viewditail);
        mLlVitalScore = (LinearLayout) view.findViewById(R.id.llVitalScore);

        mProgressBaradherencecore = (ProgressBar) view.findViewById(R.id.progressBaradherencecore);
        mTvadherenceScore = (TextView) view.findViewById(R.id.tvadherenceScore);
        mTxtAdherenceViewditail = (TextView) view.findViewById(R.id.txt_adherence_viewditail);
        mLlAdherenceScore = (LinearLayout) view.findViewById(R.id.llAdherenceScore);

        mProgressBcomplienceScore = (ProgressBar) view.findViewById(R.id.progressBcomplienceScore);
        mTvcomplianceScore = (TextView) view.findViewById(R.id.tvcomplianceScore);
        mTxtComplienceViewditail = (TextView) view.findViewById(R.id.txt_complience_viewditail);
        mLlComplianceScore = (LinearLayout) view.findViewById(R.id.llComplianceScore);



        mLlError = (LinearLayout) view.findViewById(R.id.llError);
        mImgError = (ImageView) view.findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) view.findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) view.findViewById(R.id.llRetry);
        mImgVitalScoreInfo = (ImageView) view.findViewById(R.id.imgVitalScoreInfo);
        mImgAdherenceScoreInfo = (ImageView) view.findViewById(R.id.imgAdherenceScoreInfo);
        mImgComplianceScoreInfo = (ImageView) view.findViewById(R.id.imgComplianceScoreInfo);

        // The request is sent before any listener is attached. A fast result only touches views
        // that are already bound, so this order is fine.
        getDataFromWebService();

        // Opens the vitals detail screen with the same patient id and day window under the
        // "patientId" and "duration" keys, so it can query the same period.
        mLlVitalScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, VitalsScoreActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("patientId", patientId);
                bundle.putInt("duration", noofdays);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Unlike the other two score rows, this one opens the medication screen with no extras, so
        // that screen gets no patient id or duration from here.
        mLlAdherenceScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, PatientMedicationActivityV1.class);
                startActivity(intent);
            }
        });

        mLlComplianceScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ComplianceScoreActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("patientId", patientId);
                bundle.putInt("duration", noofdays);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The three info icons share showInfoDialog. Each one passes its own title and explanation
        // string resources.
        mImgVitalScoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog(getString(R.string.vitals_score), getString(R.string.vscore_info));
            }
        });

        mImgAdherenceScoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog(getString(R.string.adherence_score), getString(R.string.ascoreinfo));
            }
        });
        mImgComplianceScoreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog(getString(R.string.compliance_score), getString(R.string.cscoreinfo));
            }
        });

    }

    /**
     * Builds a one-off dialog from dialog_info_layout, fills its title and text, and dismisses it
     * from its own okay button. A new dialog is created on every tap.
     */
    private void showInfoDialog(String title, String message) {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_info_layout, null);
            dialogBuilder.setView(view);
            AlertDialog dialogAcknowledge = dialogBuilder.create();
            // A transparent window background means only the inflated layout's own drawing shows,
            // without the default dialog frame behind it.
            dialogAcknowledge.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            TextView tvLabelComment = (TextView) view.findViewById(R.id.tvLabelComment);
            TextView btnOkay = (TextView) view.findViewById(R.id.btn_okay);

            tvTitle.setText(title);
            tvLabelComment.setText(message);
            // Back press or an outside tap also closes the dialog, in addition to the okay button.
            dialogAcknowledge.setCancelable(true);
            btnOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogAcknowledge.dismiss();
                }
            });
            dialogAcknowledge.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog, such as the fragment being
            // detached so that getActivity() is null, is logged and no dialog appears.
            ELog.e(TAG, "Exception in confirmAcknowledgeAll", e);
        }
    }

    /**
     * Expects the arguments Bundle set by newInstance, since getArguments() is used here without a
     * null check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing key gives 0 for the id and the day count, and null for the names, which
        // onStart would then fail to trim.
        patientId = args.getInt("patientId", 0);
        patientFirstName = args.getString("patientFirstName");
        patientLastName = args.getString("patientLastName");
        noofdays = args.getInt("duration", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fr_patient_health_status, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Rebuilt on every start. Both names must be non-null because each is trimmed. The avatar
        // is a round text drawable made from the initials and background color that
        // AvatarColorArray picks for the trimmed names.
        AvatarColorArray.AvatarDetails avatar =  AvatarColorArray.GetAvatarInfo(patientFirstName.trim(), patientLastName.trim());
        Drawable d3 = ValmetraTextDrawable.builder(getActivity())
                .round()
                .build(avatar.mTextInitial, Color.parseColor(avatar.mBackgroundColor));
        mImgProfile.setImageDrawable(d3);
        // Clears the image view's background so that only the round drawable shows.
        mImgProfile.setBackgroundColor(Color.TRANSPARENT);
        mTvPatientName.setText(String.format("%s %s", patientFirstName.trim(), patientLastName.trim()));



    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows any stored overview at once, then either shows the offline view or sends a fresh
     * request. The answer arrives later in showResult or onDisplayMessage.
     */
    private void getDataFromWebService() {

        // false means stored data is shown if it holds a success, but a missing or failed entry
        // shows no error before the network has been tried.
        loadUIContent(false);

        if (!SessionManagement.checkConnection(getActivity())) {
            // With no connection, the offline info view is shown under code 600 and no request is
            // sent. Stored data shown by the line above gets replaced by this view.
            setInfoView(600, mLayoutMain, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                    mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), false);
        } else {

            // Only the first load blocks with a progress dialog. Once a successful model is on
            // screen, refreshes run in the background.
            if (patientModel == null)
                SessionManagement.showProgressDialog(mContext);

            // The device's time zone offset is sent with the client id, patient id and day count
            // so the server can interpret the period.
            String offset = DateUtils.getSystemTimeZone();

            setInfoViewSuccess(mLayoutMain, mLlError);
           // The request code PATIENTOVERVIEW is what showResult and onDisplayMessage use to
           // recognise this answer.
           mNurseGlobalPresenter.getPatientOverView(Constants.ApiRequestCode.PATIENTOVERVIEW, disposable,SessionManagement.getUserData(getActivity()).getClientID(), patientId, offset,noofdays);
        }


    }

    /**
     * For the overview request, the result object is not used. loadUIContent(true) reads the
     * stored response again and now shows an error view if it is missing or not SUCCESS. Other
     * request ids go to BaseFragment.
     */
    @Override
    public void showResult(Object result, int requestId) {
        SessionManagement.dismissProgressDialog();
        if (requestId == Constants.ApiRequestCode.PATIENTOVERVIEW)
            loadUIContent(true);
        else
            super.showResult(result, requestId);
    }

    /**
     * Handles a failed request. For the overview, the server error view with the given message and
     * code is shown only when no successful model is loaded, so data already on screen stays
     * visible. Other request ids are ignored here.
     */
    @Override
    public void onDisplayMessage(String message, int requestId, int errorCode) {
        SessionManagement.dismissProgressDialog();
        if (requestId == Constants.ApiRequestCode.PATIENTOVERVIEW) {
                try {
                    if (patientModel == null) {
                        setInfoView(errorCode, mLayoutMain, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                                mLlRetry, R.drawable.ic_server_error, message, "", true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    /**
     * No list request is made by this fragment, so this only dismisses the progress dialog and
     * ignores the list.
     */
    @Override
    public void showArrayResult(List result, int requestId) {
        SessionManagement.dismissProgressDialog();
    }


    /**
     * Turns the stored overview JSON into the screen. A SUCCESS status with health status data
     * colors and fills all four scores. A SUCCESS status without that data shows the no-data view.
     * Any other outcome shows an error view, but only when showErrorOnFailure is true.
     */
    private void loadUIContent(boolean showErrorOnFailure) {
        try {
            Gson gson = new Gson();
            // This local variable shadows the field, so the code below reads the parsed response
            // even when that response failed, while the field keeps only a success.
            PatientOverViewModel patientModel
                    = gson.fromJson(databaseHelper.getTransactionDetails(mContext, Constants.ApiRequestCode.PATIENTOVERVIEW, patientId, 0, 0, noofdays), PatientOverViewModel.class);
           // The field is set only for a successful response, so a failed one does not count as
           // loaded and suppresses neither the progress dialog in getDataFromWebService nor the
           // error view in onDisplayMessage.
           this.patientModel = (patientModel != null && "SUCCESS".equalsIgnoreCase(patientModel.getStatus())) ? patientModel : null;
            // Gson returns null for a null or empty string, which this null check covers. A null
            // status counts as a failure.
            if (patientModel != null && ("SUCCESS".equalsIgnoreCase(patientModel.getStatus()))) {
                // A successful response whose payload or health status is null falls through to
                // the no-data view under code 902.
                if (patientModel.getPayload() != null && patientModel.getPayload().getHealthStatus() != null) {

                    setInfoViewSuccess(mLayoutMain, mLlError);
                    // Score bands are checked from the top down: 95 and up is excellent, 85 to 94
                    // very good, 75 to 84 good, 60 to 74 fair, and anything lower, including
                    // negatives, is poor. For example, 84 fails the 95 and 85 tests and passes 75,
                    // so it gets the good color. The same color goes to the progress ring and to
                    // the whole health score panel.
                    int healthScore = patientModel.getPayload().getHealthStatus().getHealthScore();

                    //For HealthScore
                    if (healthScore>=95) {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent));
                    } else if (healthScore>=85) {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood));
                    } else if (healthScore>=75) {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood));
                    }  else if (healthScore>=60) {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair));
                    } else  {
                        mProgressHealthScore.setProgressColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor));
                        mLlHealthScore.setBackgroundColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor));
                    }
                    mProgressHealthScore.setProgress(healthScore, false);
                    mTvHealthScore.setText(String.valueOf(healthScore));




                                       //Vitals
                    int vitals = patientModel.getPayload().getHealthStatus().getVitals();

                    // Same bands as the health score, but only the bar tint and the number's text
                    // color change, not a panel background.
                    if (vitals>=95) {
                        mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent)));
                        mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent));
                    } else if (vitals>=85) {
                        mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood)));
                        mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood));
                    } else if (vitals>=75) {
                        mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood)));
                        mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood));
                    }  else if (vitals>=60) {
                        mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair)));
                        mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair));
                    } else  {
                        mProgressBarvitalscore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor)));
                        mTvvitalScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor));
                    }
                    // ProgressBar clamps the value to its own range. The text below still shows
                    // the raw number, even if it falls outside that range.
                    mProgressBarvitalscore.setProgress(vitals);
                    mTvvitalScore.setText(String.valueOf(vitals));



                                       //Adherence Score
                    int adherence = patientModel.getPayload().getHealthStatus().getAdherence();

                    // Same five bands and coloring as vitals, applied to the adherence bar and
                    // number.
                    if (adherence>=95) {
                        mProgressBaradherencecore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent)));
                        mTvadherenceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent));
                    } else if (adherence>=85) {
                        mProgressBaradherencecore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood)));
                        mTvadherenceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood));
                    } else if (adherence>=75) {
                        mProgressBaradherencecore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood)));
                        mTvadherenceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood));
                    }  else if (adherence>=60) {
                        mProgressBaradherencecore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair)));
                        mTvadherenceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair));
                    } else  {
                        mProgressBaradherencecore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor)));
                        mTvadherenceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor));
                    }
                    mProgressBaradherencecore.setProgress(adherence);
                    mTvadherenceScore.setText(String.valueOf(adherence));

                                    //Compliance Score
                    int compliance = patientModel.getPayload().getHealthStatus().getCompliance();

                    // Same five bands and coloring as vitals, applied to the compliance bar and
                    // number.
                    if (compliance>=95) {
                        mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent)));
                        mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textExcellent));
                    } else if (compliance>=85) {
                        mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood)));
                        mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textVeryGood));
                    } else if (compliance>=75) {
                        mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood)));
                        mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textGood));
                    }  else if (compliance>=60) {
                        mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair)));
                        mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textFair));
                    } else  {
                        mProgressBcomplienceScore.setProgressTintList(ColorStateList.valueOf(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor)));
                        mTvcomplianceScore.setTextColor(Constants.setTextColorFromAttribute(getActivity(), R.attr.textPoor));
                    }
                    mProgressBcomplienceScore.setProgress(compliance);
                    mTvcomplianceScore.setText(String.valueOf(compliance));
                } else {
                    // Code 902 is also used below for an unreadable response. Here it comes with
                    // the no-data image and message.
                    setInfoView(902, mLayoutMain, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails,
                            mLlRetry, R.drawable.ic_no_data, mContext.getString(R.string.no_data_available), "", false);
                }
            } else {
                // When called with false, from getDataFromWebService before the request, a missing
                // or failed stored entry leaves the views as they are.
                if (showErrorOnFailure) {
                    // A failed response that carries an exception shows that exception's code and
                    // message.
                    if (patientModel != null && patientModel.getException() != null) {
                        setInfoView(patientModel.getException().getCode(),
                                mLayoutMain, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_server_error, patientModel.getException().getMessage(), "", true);
                    } else {
                        // Covers no stored data, an empty string (which Gson parses to null), or a
                        // failure without an exception object. Each of these shows the generic
                        // server error under code 902.
                        setInfoView(902,
                                mLayoutMain, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry,
                                R.drawable.ic_server_error, getActivity().getString(R.string.server_error), "", false);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as Gson rejecting malformed JSON, is printed and leaves the
            // views in whatever state they had reached.
            e.printStackTrace();
        }
    }

}
