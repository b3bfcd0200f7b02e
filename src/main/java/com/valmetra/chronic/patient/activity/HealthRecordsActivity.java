/*
 * Shows a three-column grid of five health-record sections (diagnoses, vaccinations, allergies,
 * procedures, lab reports) for one patient, each with a count, and opens the matching screen when
 * a tile is tapped. Every onStart first draws the tiles from whatever count model is held, then,
 * when a connection is available, asks the presenter for fresh counts. The answer reaches
 * showResult under GET_HEALTH_RECORDS_SECTION_COUNT, is stored in healthRecordsCountModel and the
 * grid is rebuilt. Each tile carries a string resource id as its tag, and onOptionItemClick
 * switches on that tag to pick the target activity.
 */
package com.valmetra.chronic.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.GridItemDecoration;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.more.medicalrecord.LabReportsActivity;
import com.valmetra.chronic.patient.adapter.GridOptionAdapter;
import com.valmetra.chronic.patient.model.GridOptionModel;
import com.valmetra.chronic.patient.model.HealthRecordsCountModel;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.Arrays;
import java.util.List;

public class HealthRecordsActivity extends BaseActivity implements View.OnClickListener, GridOptionAdapter.IItemClickCallback {

    private final String TAG = "HealthRecordsActivity";

    private LinearLayout mLlToolbar;
    private ImageView mImgBack;
    private TextView mToolbarview;
    private TextView mTvToolbarTitle;
    private RecyclerView mRcyOption;

    private GridOptionAdapter gridOptionAdapter;
    /**
     * Read from the "patientId" extra in onCreate; stays 0 if there are no extras, and is passed
     * to both the count request and every launched screen.
     */
    private int patientId = 0;
    private LinearLayout mLlContent;

    /**
     * Last count response; null until the first reply, so the first grid shows tiles without
     * counts.
     */
    private HealthRecordsCountModel healthRecordsCountModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_health_records);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            patientId = bundle.getInt("patientId", 0);
        }

        initView();

    }

    /**
     * Initialize the views from the layout
     */
    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.title_my_health_records));
        mLlToolbar = findViewById(R.id.llToolbar);
        mToolbarview = findViewById(R.id.toolbarview);
        mRcyOption = findViewById(R.id.rcyOption);
        // The item decoration is given the same column count of 3, with normal_margin as its
        // spacing.
        mRcyOption.setLayoutManager(new GridLayoutManager(this, 3));
        mRcyOption.addItemDecoration(new GridItemDecoration(this, getResources().getDimensionPixelSize(R.dimen.normal_margin), 3));
        mLlContent = findViewById(R.id.llContent);

    }


    /**
     * Runs each time the screen becomes visible again, so counts are requested anew after a child
     * screen closes.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.imgBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public void showResult(Object object, int i) {

        SessionManagement.dismissProgressDialog();

        switch (i) {
            // Stores the response and rebuilds the adapter; other request codes go to
            // BaseActivity's handling.
            case Constants.ApiRequestCode.GET_HEALTH_RECORDS_SECTION_COUNT:
                healthRecordsCountModel = (HealthRecordsCountModel) object;
                loadUIContent();
                break;
            default:
                super.showResult(object, i);
                break;
        }
    }

    /**
     * Errors only dismiss the dialog; the grid keeps the counts it already shows.
     */
    @Override
    public void onDisplayMessage(String strMessage, int i, int i1) {

        ELog.d(TAG, "onDisplayMessage: ");
        SessionManagement.dismissProgressDialog();
    }

    @Override
    public void showArrayResult(List list, int i) {

        SessionManagement.dismissProgressDialog();
    }

    /**
     * Get health records section count from web service
     */
    private void getDataFromWebService() {
        try {
            // Drawing before the request keeps the grid visible while offline or waiting; with no
            // connection no request is made and no dialog is shown.
            loadUIContent();

            if(SessionManagement.checkConnection(this)) {
                SessionManagement.showProgressDialog(HealthRecordsActivity.this);
                mNurseGlobalPresenter.getHealthRecordsSectionCount(Constants.ApiRequestCode.GET_HEALTH_RECORDS_SECTION_COUNT, disposable,
                        SessionManagement.getUserData(this).getClientID(), patientId, DateUtils.getSystemTimeZone());
            }
        }catch (Exception e) {
            // Any exception while building the grid or starting the request is logged, not
            // rethrown.
            ELog.e(TAG, "Exception in getDataFromWebService", e);
        }
    }

    /**
     * Builds a new adapter on each call rather than updating the old one, so each call fully
     * replaces the tiles.
     */
    private void loadUIContent() {
        List<GridOptionModel> arrayList = getOverviewDetails();
        gridOptionAdapter = new GridOptionAdapter(HealthRecordsActivity.this, arrayList, this);
        mRcyOption.setAdapter(gridOptionAdapter);
    }

    /**
     * Health records section content
     */
    private List<GridOptionModel> getOverviewDetails() {
        // Each tile's tag is its title's string resource id, which onOptionItemClick later
        // matches; its colours come from theme attributes.
        GridOptionModel diagnosesItem = new GridOptionModel();
        diagnosesItem.setTag(R.string.title_diagnoses);
        diagnosesItem.setImgIcon(R.drawable.ic_health_record_diagnoses);
        diagnosesItem.setBgColor(Constants.setTextColorFromAttribute(this, R.attr.themeDiagnosesBg));
        diagnosesItem.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textDiagnosesColor));
        diagnosesItem.setTitle(getString(R.string.title_diagnoses));

        GridOptionModel vaccinationItem = new GridOptionModel();
        vaccinationItem.setTag(R.string.title_vaccinations);
        vaccinationItem.setImgIcon(R.drawable.ic_health_record_vaccinations);
        vaccinationItem.setBgColor(Constants.setTextColorFromAttribute(this, R.attr.themeVaccinationsBg));
        vaccinationItem.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textVaccinationsColor));
        vaccinationItem.setTitle(getString(R.string.title_vaccinations));

        GridOptionModel allergiesItem = new GridOptionModel();
        allergiesItem.setTag(R.string.title_allergies);
        allergiesItem.setImgIcon(R.drawable.ic_health_record_allergies);
        allergiesItem.setBgColor(Constants.setTextColorFromAttribute(this, R.attr.themeAllergiesBg));
        allergiesItem.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textAllergiesColor));
        allergiesItem.setTitle(getString(R.string.title_allergies));

        GridOptionModel proceduresItem = new GridOptionModel();
        proceduresItem.setTag(R.string.title_procedures);
        proceduresItem.setImgIcon(R.drawable.ic_health_record_procedures);
        proceduresItem.setBgColor(Constants.setTextColorFromAttribute(this, R.attr.themeProceduresBg));
        proceduresItem.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textProceduresColor));
        proceduresItem.setTitle(getString(R.string.title_procedures));

        GridOptionModel labReportsItem = new GridOptionModel();
        labReportsItem.setTag(R.string.title_lab_reports);
        labReportsItem.setImgIcon(R.drawable.ic_health_record_lab_reports);
        labReportsItem.setBgColor(Constants.setTextColorFromAttribute(this, R.attr.themeLabReportsBg));
        labReportsItem.setTextColor(Constants.setTextColorFromAttribute(this, R.attr.textLabReportsColor));
        labReportsItem.setTitle(getString(R.string.title_lab_reports));

        // Counts are set only for a non-null model with a "SUCCESS" status (any case) and a
        // payload; otherwise the tiles get no count values.
        if(healthRecordsCountModel != null && healthRecordsCountModel.getStatus() != null && healthRecordsCountModel.getStatus().equalsIgnoreCase("SUCCESS") && healthRecordsCountModel.getPayload() != null ) {
            diagnosesItem.setCountValue(healthRecordsCountModel.getPayload().getDiagnosesCount());
            vaccinationItem.setCountValue(healthRecordsCountModel.getPayload().getVaccinationsCount());
            allergiesItem.setCountValue(healthRecordsCountModel.getPayload().getAllergiesCount());
            proceduresItem.setCountValue(healthRecordsCountModel.getPayload().getMedicalProceduresCount());
            labReportsItem.setCountValue(healthRecordsCountModel.getPayload().getLabReportsCount());
        }


        // The order here is the order on screen: three tiles in the first row and two in the
        // second.
        return Arrays.asList(diagnosesItem, vaccinationItem, allergiesItem, proceduresItem, labReportsItem);
    }

    @Override
    public void onOptionItemClick(int position, int viewId, int tagValue) {

        try {
            Bundle bundle = new Bundle();
            // Only clicks reported as CLICK_LIST_ITEM navigate; other view ids from the adapter
            // are ignored.
            if(viewId == GridOptionAdapter.CLICK_LIST_ITEM) {

                // Each case passes the patient id in the "patientId" extra to the chosen screen; a
                // tag matching no case does nothing.
                switch (tagValue) {
                    case R.string.title_diagnoses:
                        Intent intentDiagnoses = new Intent(HealthRecordsActivity.this, NurseDiagnosisActivity.class);
                        bundle.putInt("patientId", this.patientId);
                        intentDiagnoses.putExtras(bundle);
                        startActivity(intentDiagnoses);
                        break;
                    case R.string.title_vaccinations:
                        Intent intentVaccinations = new Intent(HealthRecordsActivity.this, NurseVaccinationActivity.class);
                        bundle.putInt("patientId", this.patientId);
                        intentVaccinations.putExtras(bundle);
                        startActivity(intentVaccinations);
                        break;
                    case R.string.title_allergies:
                        Intent intentAllergies = new Intent(HealthRecordsActivity.this, NurseAllergiesActivity.class);
                        bundle.putInt("patientId", this.patientId);
                        intentAllergies.putExtras(bundle);
                        startActivity(intentAllergies);
                        break;
                    case R.string.title_procedures:
                        Intent intentMedicalProcedures = new Intent(HealthRecordsActivity.this, NurseMedicalProcedureActivity.class);
                        bundle.putInt("patientId", this.patientId);
                        intentMedicalProcedures.putExtras(bundle);
                        startActivity(intentMedicalProcedures);
                        break;
                    case R.string.title_lab_reports:
                        Intent intentLabReports = new Intent(HealthRecordsActivity.this, LabReportsActivity.class);
                        bundle.putInt("patientId", this.patientId);
                        intentLabReports.putExtras(bundle);
                        startActivity(intentLabReports);
                        break;
                }

            }
        }catch (Exception e) {
            ELog.e(TAG, "Exception in onOptionItemClick", e);
        }
    }

}
