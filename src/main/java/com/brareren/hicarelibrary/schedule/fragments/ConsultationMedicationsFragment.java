/*
 * Loads a patient's prescriptions from the server and shows them as a list, or shows an error or
 * empty view instead. Each start and each retry tap calls getDataFromWebService, which asks the
 * presenter for the list using the clientId and patientId taken from the fragment arguments. The
 * reply comes back through showResult or onDisplayMessage. loadUIContent then splits the
 * prescriptions into active (type 1) and inactive (type 2) groups and gives each one a sort date.
 * It orders each group newest first and hands the active group, followed by the inactive one, to
 * the adapter.
 */
package com.brareren.hicarelibrary.schedule.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.schedule.adapter.ConsultationMedicationsAdapter;
import com.brareren.hicarelibrary.schedule.model.PatientPrescriptionDetailsModel;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * mContext, mPresenter, disposable and the setInfoView helpers are inherited rather than declared
 * here. The fragment registers itself as the adapter's click callback.
 */
public class ConsultationMedicationsFragment extends BaseFragment implements ConsultationMedicationsAdapter.IItemClickCallback {

    private static final String TAG = "ConsultationMedicationsFragment";

    /**
     * Read from the fragment arguments in onCreateView and sent with every list request; it stays
     * 0 when no arguments are set.
     */
    private int clientId;
    /**
     * Holds the latest prescription reply. showResult sets it just before loadUIContent reads it.
     */
    private PatientPrescriptionDetailsModel patientPrescriptionDetailsModel;
    private int patientId;

    private RecyclerView mRcyPrescription;
    private ConsultationMedicationsAdapter consultationMedicationsAdapter;

    private LinearLayout mLlContent;
    private LinearLayout mLlError;
    private LinearLayout mLlRetry;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;


    /**
     * Only reads the network status from the event. Any exception is swallowed, so a bad event
     * cannot end the call with a crash.
     */
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            activityFragmentMessage.getNetworkStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_consultation_medications, container, false);


        // The arguments are read before initView, so both ids are set by the time onStart makes
        // the first request.
        Bundle args = getArguments();

        if (args != null) {
            clientId = args.getInt("clientId", 0);
            patientId = args.getInt("patientId", 0);
        }

        initView(view);

        return view;
    }

    public void initView(View view) {
        mRcyPrescription = view.findViewById(R.id.rcyPrescription);
        mRcyPrescription.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRcyPrescription.addItemDecoration(new VerticalSpaceItemDecoration(mContext));
        // The adapter starts with null data; loadUIContent fills it later through setData.
        consultationMedicationsAdapter = new ConsultationMedicationsAdapter(mContext, null, this);
        mRcyPrescription.setAdapter(consultationMedicationsAdapter);

        mLlContent = view.findViewById(R.id.llContent);
        mLlError = view.findViewById(R.id.llError);
        mImgError = view.findViewById(R.id.imgError);
        mTvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = view.findViewById(R.id.tvErrorDetails);
        mLlRetry = view.findViewById(R.id.llRetry);
        // Retry repeats the same request, so it goes through the same connection check and
        // progress dialog.
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromWebService();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetching here, rather than in onCreateView, reloads the list each time the fragment
        // starts again, such as on return from another screen.
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onItemClick(int adapterPosition, int viewType, PatientPrescriptionDetailsModel.PayloadBean.PrescriptionDetailsListBean data) {

    }

    private void getDataFromWebService() {
        // Without a connection no request is sent. The info view gets code 600, the server-error
        // image, the no-internet message and the last flag set to true.
        if (SessionManagement.checkConnection(getActivity())) {
            // This dialog is closed again in showResult, onDisplayMessage and showArrayResult,
            // each of which dismisses it first.
            SessionManagement.showProgressDialog(mContext);
            mPresenter.getPatientPrescriptionsDetails(ApiRequestCode.GET_PATIENT_PRESCRIPTION_LIST, disposable, clientId, patientId);
        } else {
            setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.no_internet_connection_message), "", true);
        }
    }

    @Override
    public void showResult(Object response, final int API_Id) {

        // Dismissed before the request-code check, so the dialog also closes for replies that are
        // passed on to super.
        SessionManagement.dismissProgressDialog();
        if (API_Id == ApiRequestCode.GET_PATIENT_PRESCRIPTION_LIST) {
            // The request code is what tells which model type this reply carries.
            patientPrescriptionDetailsModel = (PatientPrescriptionDetailsModel) response;
            loadUIContent();
        } else {
            super.showResult(response, API_Id);
        }
    }

    @Override
    public void onDisplayMessage(String genaricObj, int API_Id, int erroCode) {
        SessionManagement.dismissProgressDialog();

        if (API_Id == ApiRequestCode.GET_PATIENT_PRESCRIPTION_LIST) {
            // Only failures of the list request change the view. Failures for other codes just
            // close the progress dialog.
            setInfoView(erroCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, genaricObj, "", true);
        }
    }

    @Override
    public void showArrayResult(List genericObjcts, int API_Id) {
        SessionManagement.dismissProgressDialog();
    }

    private void loadUIContent() {
        try {

            // The status is compared ignoring case. A null status throws here and ends in the
            // outer catch as the generic server error.
            if (patientPrescriptionDetailsModel != null && patientPrescriptionDetailsModel.getStatus().equalsIgnoreCase("SUCCESS")) {

                // A missing or empty list shows the no-data image and message with code 902 and
                // the last flag set to false.
                if (patientPrescriptionDetailsModel.getPayload() != null && patientPrescriptionDetailsModel.getPayload().getPrescriptionDetailsList() != null && patientPrescriptionDetailsModel.getPayload().getPrescriptionDetailsList().size() > 0) {
                    setInfoViewSuccess(mLlContent, mLlError);

                    List<PatientPrescriptionDetailsModel.PayloadBean.PrescriptionDetailsListBean> currentPrescriptionsBeans = new ArrayList<>();
                    List<PatientPrescriptionDetailsModel.PayloadBean.PrescriptionDetailsListBean> futurePrescriptionsBeans = new ArrayList<>();
                    List<PatientPrescriptionDetailsModel.PayloadBean.PrescriptionDetailsListBean> prescriptionsBeans = new ArrayList<>();

                    // Worked example: three beans whose active values are "yes", "NO" and null.
                    // The first becomes type 1 in the current group, the second becomes type 2 in
                    // the future group, and the third is dropped. A bean in either group that has
                    // no prescription date is also dropped, even when its medications carry start
                    // dates.
                    for (PatientPrescriptionDetailsModel.PayloadBean.PrescriptionDetailsListBean bean : patientPrescriptionDetailsModel.getPayload().getPrescriptionDetailsList()) {
                        // A failure while dating one bean skips only that bean, because adding it
                        // to a group is the last step.
                        try {
                            if (bean.getActive() != null && bean.getActive().equalsIgnoreCase("YES")) {
                                if (bean.getPrescriptionDate() != null) {
                                    bean.setType(1);
                                    if (bean.getMedicationDetailsList() != null && bean.getMedicationDetailsList().size() > 0) {

                                        // The date used for sorting comes from the first
                                        // medication's start date. The prescription date is used
                                        // when there are no medications or the first has no start
                                        // date. Both are trimmed and parsed as "yyyy-MM-dd".
                                        if (bean.getMedicationDetailsList().get(0).getStartDate() != null) {
                                            bean.setPrescriptiondate(DateUtils.getDate(bean.getMedicationDetailsList().get(0).getStartDate().trim(), "yyyy-MM-dd"));
                                        } else {
                                            bean.setPrescriptiondate(DateUtils.getDate(bean.getPrescriptionDate().trim(), "yyyy-MM-dd"));
                                        }
                                    } else {
                                        bean.setPrescriptiondate(DateUtils.getDate(bean.getPrescriptionDate().trim(), "yyyy-MM-dd"));
                                    }
                                    currentPrescriptionsBeans.add(bean);
                                }
                            } else if (bean.getActive() != null && bean.getActive().equalsIgnoreCase("NO") && bean.getPrescriptionDate() != null) {

                                bean.setType(2);
                                if (bean.getMedicationDetailsList() != null && bean.getMedicationDetailsList().size() > 0) {

                                    if (bean.getMedicationDetailsList().get(0).getStartDate() != null) {
                                        bean.setPrescriptiondate(DateUtils.getDate(bean.getMedicationDetailsList().get(0).getStartDate().trim(), "yyyy-MM-dd"));
                                    } else {
                                        bean.setPrescriptiondate(DateUtils.getDate(bean.getPrescriptionDate().trim(), "yyyy-MM-dd"));
                                    }
                                } else {
                                    bean.setPrescriptiondate(DateUtils.getDate(bean.getPrescriptionDate().trim(), "yyyy-MM-dd"));
                                }

                                futurePrescriptionsBeans.add(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Each group is sorted on its own, so every active prescription stays ahead of
                    // every inactive one, whatever their dates.
                    if (currentPrescriptionsBeans.size() > 0)
                        Collections.sort(currentPrescriptionsBeans, new SortByMedicationDate());

                    if (futurePrescriptionsBeans.size() > 0)
                        Collections.sort(futurePrescriptionsBeans, new SortByMedicationDate());

                    prescriptionsBeans.addAll(currentPrescriptionsBeans);
                    prescriptionsBeans.addAll(futurePrescriptionsBeans);
                    // The adapter receives the merged list, and notifyDataSetChanged redraws every
                    // row.
                    consultationMedicationsAdapter.setData(prescriptionsBeans);
                    consultationMedicationsAdapter.notifyDataSetChanged();

                } else {
                    setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.nurse_no_diagnoses), "", false);
                }
            } else if (patientPrescriptionDetailsModel != null && patientPrescriptionDetailsModel.getException() != null) {
                // A non-success reply that carries an exception shows that exception's own code
                // and message, with the last flag set to true.
                setInfoView(patientPrescriptionDetailsModel.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, patientPrescriptionDetailsModel.getException().getMessage(), "", true);
            } else {
                setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in this method, including one from a null status, falls back to the
            // generic server-error view with code 901.
            setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);
        }
    }


    // Newest prescription date first
    class SortByMedicationDate implements Comparator<PatientPrescriptionDetailsModel.PayloadBean.PrescriptionDetailsListBean> {
        @Override
        public int compare(PatientPrescriptionDetailsModel.PayloadBean.PrescriptionDetailsListBean leftMedication, PatientPrescriptionDetailsModel.PayloadBean.PrescriptionDetailsListBean rightMedication) {
            // The arguments are swapped so that the later date, which has the larger getTime(),
            // sorts first. For beans with times 100 and 200, compare(100-bean, 200-bean) is
            // positive, which puts the 200 bean ahead. Long.compare avoids the overflow that
            // subtracting two longs into an int could cause.
            return Long.compare(rightMedication.getPrescriptiondate().getTime(), leftMedication.getPrescriptiondate().getTime());
        }
    }


}
