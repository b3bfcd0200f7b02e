/*
 * Lists the More options for one patient, each with a count where the server provides one, and
 * opens the chosen section with the patient passed along. On each start the list is drawn at once
 * from the last counts, which are zero before any response. Then, when online, the counts are
 * requested under request code 940. showResult stores that response and rebuilds the list, and
 * getOptionList reads the stored response every time it runs. Errors and a missing connection only
 * close the progress dialog, so the list stays as drawn.
 */
package com.valmetra.chronic.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.schedule.activities.AttachmentsActivity;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.more.activites.InvoiceActivity;
import com.valmetra.chronic.patient.adapter.ListOptionAdapter;
import com.valmetra.chronic.patient.model.ListOptionModel;
import com.valmetra.chronic.patient.model.MoreSectionCountModel;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.Arrays;
import java.util.List;

/**
 * The More section of one patient: care plan, consent forms, invoices, care circle, thresholds
 * and compliance and goals, each with its count from the more-count call; tapping one opens that
 * screen for the same patient.
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener, ListOptionAdapter.IItemClickCallback {

    private final String TAG = "MoreActivity";

    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private RecyclerView mRcyOption;

    /**
     * Read from the "patientId" extra in onCreate, 0 when absent; it is used for the count request
     * and written into every section's launch extras.
     */
    private int patientId = 0;
    /**
     * Last count response: null until the first showResult, then replaced by each later response.
     */
    private MoreSectionCountModel moreSectionCountModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_more);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            patientId = bundle.getInt("patientId", 0);
        }
        initView();
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.title_more));
        mRcyOption = findViewById(R.id.rcyOption);
        mRcyOption.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRcyOption.addItemDecoration(new VerticalSpaceItemDecoration(this));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetched on every start so the counts are fresh after returning from a section.
        getDataFromWebService();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }

    @Override
    public void showResult(Object object, int requestCode) {
        SessionManagement.dismissProgressDialog();
        // 940 is the code getDataFromWebService sends the count request with; the cast relies on
        // that response type.
        if (requestCode == 940) {
            moreSectionCountModel = (MoreSectionCountModel) object;
            loadUIContent();
        } else {
            super.showResult(object, requestCode);
        }
    }

    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {
        // The options stay usable with the counts they already show.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {
        // No message is shown; the options keep the counts they already display.
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void showArrayResult(List list, int requestCode) {
        SessionManagement.dismissProgressDialog();
    }

    private void getDataFromWebService() {
        try {
            // The list is drawn before the request so the options show while waiting or when
            // offline; showResult draws it again with the counts.
            loadUIContent();
            // When offline, neither the request nor the progress dialog is started.
            if (SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(this);
                // Counts are requested for this patient in the device's time zone.
                mNurseGlobalPresenter.getPatientMoreSectionCount(940, disposable,
                        SessionManagement.getUserData(this).getClientID(), patientId, DateUtils.getSystemTimeZone());
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    private void loadUIContent() {
        // Each call builds a new adapter from a freshly built option list rather than updating the
        // old one.
        mRcyOption.setAdapter(new ListOptionAdapter(this, getOptionList(), this));
    }

    private List<ListOptionModel> getOptionList() {
        // Every option's first argument is a string resource id, and onOptionItemClick compares
        // its tag with these same ids, so an option and its switch case must use the same id. All
        // counts start at 0.
        ListOptionModel carePlan = new ListOptionModel(R.string.title_care_plan, 0, getString(R.string.title_care_plan), 0, true);
        ListOptionModel consentForms = new ListOptionModel(R.string.title_consent_forms, 0, getString(R.string.title_consent_forms), 0, true);
        ListOptionModel invoices = new ListOptionModel(R.string.invoices, 0, getString(R.string.invoices), 0, true);
        ListOptionModel careCircle = new ListOptionModel(R.string.title_care_circles, 0, getString(R.string.title_care_circles), 0, true);
        ListOptionModel thresholds = new ListOptionModel(R.string.title_thresholds, 0, getString(R.string.title_thresholds), 0, true);
        // The count response never sets this option's count, so it always shows 0.
        ListOptionModel complianceAndGoals = new ListOptionModel(R.string.title_compliance_and_goals, 0, getString(R.string.title_compliance_and_goals), 0, true);
        ListOptionModel attachments = new ListOptionModel(R.string.title_attachments, 0, getString(R.string.title_attachments), 0, true);
        // Counts apply only on a SUCCESS status with a payload; otherwise they stay 0.
        if (moreSectionCountModel != null && moreSectionCountModel.getStatus() != null && moreSectionCountModel.getStatus().equalsIgnoreCase("SUCCESS") && moreSectionCountModel.getPayload() != null) {
            MoreSectionCountModel.PayloadBean counts = moreSectionCountModel.getPayload();
            carePlan.setCountValue(counts.getCarePlans());
            consentForms.setCountValue(counts.getConsentForms());
            invoices.setCountValue(counts.getInvoices());
            careCircle.setCountValue(counts.getNumberOfPeopleInCarCircle());
            thresholds.setCountValue(counts.getNumberOfThresholds());
            attachments.setCountValue(counts.getNumberOfAttachments());
        }
        // The order here is the order on screen.
        return Arrays.asList(carePlan, consentForms, invoices, careCircle, thresholds, complianceAndGoals, attachments);
    }

    @Override
    public void onOptionItemClick(int position, int clickEventType, int tag) {
        try {
            Intent intent = null;
            // Only plain item clicks open a screen; any other click type leaves intent null and
            // nothing starts.
            if (clickEventType == ListOptionAdapter.CLICK_LIST_ITEM) {
                switch (tag) {
                    case R.string.title_care_plan:
                        intent = new Intent(this, NurseCarePlanActivity.class);
                        break;
                    case R.string.title_consent_forms:
                        intent = new Intent(this, NurseConsentFormActivity.class);
                        break;
                    case R.string.invoices:
                        intent = new Intent(this, InvoiceActivity.class);
                        break;
                    case R.string.title_care_circles:
                        intent = new Intent(this, NurseCareCircleActivity.class);
                        break;
                    case R.string.title_thresholds:
                        intent = new Intent(this, ThresholdsActivity.class);
                        break;
                    case R.string.title_compliance_and_goals:
                        intent = new Intent(this, ComplianceAndGoalsActivity.class);
                        break;
                    case R.string.title_attachments:
                        intent = new Intent(this, AttachmentsActivity.class);
                        // A tag with no matching case also leaves intent null.
                        break;
                }
            }
            if (intent != null) {
                // The incoming extras are copied so that everything this screen was started with
                // also reaches the section; patientId is then written again with the value read in
                // onCreate.
                Bundle bundle = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
                bundle.putInt("patientId", patientId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onOptionItemClick", e);
        }
    }
}
