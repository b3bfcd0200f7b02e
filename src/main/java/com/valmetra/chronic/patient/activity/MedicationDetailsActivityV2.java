/*
 * Shows one prescription passed in the launching intent: a header with name, strength, route,
 * prescriber and date range, then a list of its doses. The nurse can acknowledge a single missed
 * dose from that list. The list adapter reports taps through onItemClick: an acknowledge tap opens
 * a reason dialog, and an acknowledged tap toasts the stored remark. The dialog's save calls
 * acknowledge, which stores the dose and reason in fields before sending, because showResult needs
 * them later to mark that dose acknowledged and redraw the list. The progress dialog that
 * acknowledge shows is closed by each of the four presenter callbacks.
 */
package com.valmetra.chronic.patient.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.networkhandler.errors.ErrorHandlerCode;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.patient.adapter.MedicationDetailsAdapterV2;
import com.valmetra.chronic.patient.adapter.PillStatusAdapterV2;
import com.valmetra.chronic.patient.model.AcknowledgeMedicationRequestV1;
import com.valmetra.chronic.patient.model.MedicationTimings;
import com.valmetra.chronic.patient.model.PrescriptionList;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.Collections;
import java.util.List;

/**
 * One prescription of the patient ("PrescriptionDetails") with its doses day by day. A missed
 * dose can be acknowledged with a required reason; an acknowledged one shows its reason.
 */
public class MedicationDetailsActivityV2 extends BaseActivity implements View.OnClickListener, MedicationDetailsAdapterV2.IItemClickCallback {

    private final String TAG = "MedicationDetailsActivityV2";

    private ImageView mImgBack, mImgError;
    private TextView mTvToolbarTitle, mTvMedicationName, mTvDosage, mTvRoute, mTvPrescribedBy, mTvDuration, mTvErrorMessage, mTvErrorDetails;
    private LinearLayout mLlError, mLlRetry;
    private RecyclerView mRcyMedicationDetails;

    /**
     * Patient whose prescription this is, read from the "patientId" extra (0 when absent); it is
     * sent as the acknowledge request's user.
     */
    private int patientId;
    /**
     * Null when the extra is missing, in which case loadUIContent shows the no-medication view
     * instead of filling the header and list.
     */
    private PrescriptionList prescriptionList;
    /**
     * Set only when the prescription has at least one dose; showResult checks it for null before
     * redrawing.
     */
    private MedicationDetailsAdapterV2 medicationDetailsAdapter;
    /**
     * Kept as a field so the success path in showResult can close the dialog once the server
     * accepts; each acknowledge tap replaces it with a new dialog.
     */
    private AlertDialog dialogAcknowledge;
    /** The dose being acknowledged, marked acknowledged when the server accepts. */
    private MedicationTimings acknowledgeTiming;
    /**
     * Reason of the pending request, copied into the dose's remark on success so that a later
     * acknowledged tap can show it.
     */
    private String acknowledgeReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medication_details_v2);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getInt("patientId", 0);
            prescriptionList = (PrescriptionList) bundle.getSerializable("PrescriptionDetails");
        }
        // Views must be bound before loadUIContent writes to them.
        initView();
        loadUIContent();
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.medication_details));
        mTvMedicationName = findViewById(R.id.tvMedicationName);
        mTvDosage = findViewById(R.id.tvDosage);
        mTvRoute = findViewById(R.id.tvRoute);
        mTvPrescribedBy = findViewById(R.id.tvPrescribedBy);
        mTvDuration = findViewById(R.id.tvDuration);
        mRcyMedicationDetails = findViewById(R.id.rcyMedicationDetails);
        mRcyMedicationDetails.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcyMedicationDetails.addItemDecoration(new VerticalSpaceItemDecoration(this));
        mLlError = findViewById(R.id.llError);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);
    }

    private void loadUIContent() {
        try {
            if (prescriptionList == null) {
                // With no prescription the list area is swapped for the empty-state view and the
                // header views stay blank.
                setInfoView(902, mRcyMedicationDetails, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_medication, getString(R.string.nurse_no_medication_available_message), "", false);
                return;
            }
            mTvMedicationName.setText(prescriptionList.getMedicationName());
            // Missing parts become empty strings but keep their separating spaces, e.g. strength
            // 500 with no unit and form Tablet reads "500  Tablet".
            mTvDosage.setText(text(prescriptionList.getStrengthValue()) + " " + text(prescriptionList.getStrengthUnit()) + " " + text(prescriptionList.getDosageFormName()));
            mTvRoute.setText(text(prescriptionList.getRoute()));
            mTvPrescribedBy.setText(text(prescriptionList.getPrescribedBy()));
            String duration = "";
            // Server dates arrive as yyyy-MM-dd HH:mm:ss and are shown as MMM dd, yyyy. The range
            // is the start, then " - " and the end, so with only an end date the text begins with
            // " - ", and with neither date it is empty.
            if (prescriptionList.getStartDate() != null && !prescriptionList.getStartDate().equals("")) {
                duration = DateUtils.getDateString(DateUtils.getDate(prescriptionList.getStartDate(), "yyyy-MM-dd HH:mm:ss"), "MMM dd, yyyy");
            }
            if (prescriptionList.getEndDate() != null && !prescriptionList.getEndDate().equals("")) {
                duration += " - " + DateUtils.getDateString(DateUtils.getDate(prescriptionList.getEndDate(), "yyyy-MM-dd HH:mm:ss"), "MMM dd, yyyy");
            }
            mTvDuration.setText(duration);
            // The adapter gets the dose list and this activity as its click callback; a null or
            // empty list shows the same empty state as a missing prescription.
            if (prescriptionList.getMedicationList() != null && prescriptionList.getMedicationList().size() > 0) {
                setInfoViewSuccess(mRcyMedicationDetails, mLlError);
                medicationDetailsAdapter = new MedicationDetailsAdapterV2(this, prescriptionList.getMedicationList(), this);
                mRcyMedicationDetails.setAdapter(medicationDetailsAdapter);
            } else {
                setInfoView(902, mRcyMedicationDetails, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_medication, getString(R.string.nurse_no_medication_available_message), "", false);
            }
        } catch (Exception e) {
            // A failure while filling the header is only logged; the screen keeps whatever was set
            // before it.
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    /**
     * Null-safe text for views and toasts: null becomes an empty string.
     */
    private static String text(String value) {
        return value != null ? value : "";
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(int action, MedicationTimings medicationTimings) {
        if (medicationTimings == null) return;
        // Both action codes come from the pill-status adapter; any other action does nothing here.
        if (action == PillStatusAdapterV2.CLICK_ITEM_ACKNOWLEDGE) {
            confirmAcknowledgeMissedMedication(medicationTimings);
        } else if (action == PillStatusAdapterV2.CLICK_ITEM_ACKNOWLEDGED) {
            // Shows the stored remark, which showResult sets on success, so a dose acknowledged on
            // this screen shows the reason just entered.
            SessionManagement.showToast(this, text(medicationTimings.getAckRemarks()));
        }
    }

    /**
     * The acknowledge dialog: a reason is required (spaces alone count as none) before the one
     * dose is sent.
     */
    private void confirmAcknowledgeMissedMedication(final MedicationTimings timing) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_medication_acknowledge_all, null);
            builder.setView(view);
            dialogAcknowledge = builder.create();
            // The transparent window background lets the inflated layout's own shape form the
            // dialog's look.
            dialogAcknowledge.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The layout is shared with the acknowledge-all dialog; its list is hidden because
            // only one dose is sent here.
            view.findViewById(R.id.rcyMedications).setVisibility(View.GONE);
            TextView tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.acknowledge_missed_medication));
            final EditText etReason = view.findViewById(R.id.etReason);
            view.findViewById(R.id.tvSave).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reason is trimmed, so spaces alone fail the empty check. The dialog
                    // stays open after each failed check so the nurse can correct the entry and
                    // save again.
                    String reason = etReason.getText().toString().trim();
                    if (reason.equals("")) {
                        SessionManagement.showToast(MedicationDetailsActivityV2.this, getString(R.string.please_enter_reason));
                    } else if (!SessionManagement.checkConnection(MedicationDetailsActivityV2.this)) {
                        // Without a connection no request is made and the dialog stays open.
                        new ErrorHandlerCode(MedicationDetailsActivityV2.this, 600, getString(R.string.no_internet_connection_message));
                    } else {
                        acknowledge(timing, reason);
                    }
                }
            });
            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the dialog; no request is sent and no state changes.
                    dialogAcknowledge.dismiss();
                }
            });
            dialogAcknowledge.show();
        } catch (Exception e) {
            ELog.e(TAG, "Exception in confirmAcknowledgeMissedMedication", e);
        }
    }

    private void acknowledge(MedicationTimings timing, String reason) {
        // The progress dialog stays up until one of the presenter callbacks dismisses it.
        SessionManagement.showProgressDialog(this);
        // Stored before sending because the response callback receives only the response, not the
        // dose or the reason.
        acknowledgeTiming = timing;
        acknowledgeReason = reason;
        AcknowledgeMedicationRequestV1 request = new AcknowledgeMedicationRequestV1();
        // The signed-in user's client, id and name come from the session; the user id is sent as
        // DocID.
        request.setClientID(SessionManagement.getUserData(this).getClientID());
        request.setDocID(SessionManagement.getUserData(this).getUserID());
        request.setModifiedByUserName(SessionManagement.getUserData(this).getUserName());
        // As for acknowledge all: the patient is the request's user.
        request.setUserID(patientId);
        request.setRemarks(reason);
        request.setAckSrcSystem("MOBILEANDROID");
        // A single update log entry, built from the dose's prescription id and input log id,
        // limits the acknowledgement to this one dose.
        request.setUpdateLogs(Collections.singletonList(new AcknowledgeMedicationRequestV1.UpdateLogsBean(timing.getUserPrescriptionID(), timing.getUserMedicationInputLogID())));
        // Client and user id go both in the request body and as call arguments; showResult picks
        // the response out by this same request code.
        mNurseGlobalPresenter.acknowledgeMissedMedicationV1(Constants.ApiRequestCode.ACKNOWLEDGE_MISSED_MEDICATION, disposable,
                SessionManagement.getUserData(this).getClientID(), SessionManagement.getUserData(this).getUserID(), request);
    }

    @Override
    public void showResult(Object response, int requestCode) {
        SessionManagement.dismissProgressDialog();
        if (requestCode == Constants.ApiRequestCode.ACKNOWLEDGE_MISSED_MEDICATION) {
            BaseResponse baseResponse = (BaseResponse) response;
            // Success is a case-insensitive "SUCCESS" status. The dialog closes only here, so on
            // failure the entered reason stays in place for another try.
            if (baseResponse.getStatus() != null && baseResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (dialogAcknowledge != null) dialogAcknowledge.dismiss();
                if (baseResponse.getPayload() != null && baseResponse.getPayload().getMessage() != null) {
                    SessionManagement.showToast(this, baseResponse.getPayload().getMessage());
                }
                // The dose object is updated in place and the whole list is redrawn without a
                // refetch, so the acknowledged state shows at once.
                if (acknowledgeTiming != null) {
                    acknowledgeTiming.setAckFlag("YES");
                    acknowledgeTiming.setAckRemarks(acknowledgeReason);
                }
                if (medicationDetailsAdapter != null) medicationDetailsAdapter.notifyDataSetChanged();
            } else if (baseResponse.getException() != null && baseResponse.getException().getMessage() != null) {
                new ErrorHandlerCode(this, baseResponse.getException().getCode(), baseResponse.getException().getMessage());
            } else {
                new ErrorHandlerCode(this, 901, getString(R.string.server_error));
            }
        } else {
            // Other request codes go to the base activity's handling.
            super.showResult(response, requestCode);
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Only errors of the acknowledge call are shown; for other request codes the progress
        // dialog is just closed.
        if (requestCode == Constants.ApiRequestCode.ACKNOWLEDGE_MISSED_MEDICATION) {
            new ErrorHandlerCode(this, errorCode, message);
        }
    }

    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        // Shown for any request code, unlike onDisplayMessage.
        new ErrorHandlerCode(this, 600, getString(R.string.no_internet_connection_message));
    }

    @Override
    public void showArrayResult(List response, int requestCode) {
        // Nothing here reads an array result; only the progress dialog is closed.
        SessionManagement.dismissProgressDialog();
    }
}
