package com.brareren.hicarelibrary.vitalsreadings.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;

import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts the readings of one patient for one duration: fetches the vital readings (890) for
 * patientId and noOfDays, which the presenter stores per patient and duration, and shows them as
 * the reading list or the graph. The two child screens read the stored copy; this one tells them
 * (Events.UpdateReadingList) when a fresh copy has arrived, and fetches again when a reading or a
 * note was added (Events.UpdateVitalReadingList).
 */
public class VitalsReadingFragment extends BaseFragment {

    private static final String READING = "READING", CHART = "CHART";

    /**
     * The patient and duration of the fragment last created; the reading and graph screens and the
     * manual reading screen read them.
     */
    public static int patientId;
    public static int noOfDays;

    private String patientFirstName, patientLastName;
    private String viewType = READING;

    public static VitalsReadingFragment newInstance(int patientId, String patientFirstName, String patientLastName, int noOfDays) {
        VitalsReadingFragment fragment = new VitalsReadingFragment();
        Bundle args = new Bundle();
        args.putInt("patientId", patientId);
        args.putString("patientFirstName", patientFirstName);
        args.putString("patientLastName", patientLastName);
        args.putInt("noOfDays", noOfDays);
        fragment.setArguments(args);
        VitalsReadingFragment.patientId = patientId;
        VitalsReadingFragment.noOfDays = noOfDays;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            patientId = getArguments().getInt("patientId", 0);
            noOfDays = getArguments().getInt("noOfDays", 30);
            patientFirstName = getArguments().getString("patientFirstName");
            patientLastName = getArguments().getString("patientLastName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_vitals_reading, container, false);
        // The activity's toggle keeps the mode shown ("READING" or "CHART") in its tag, so a
        // fragment rebuilt for another duration opens in the same mode.
        View toggle = requireActivity().findViewById(R.id.imgMenu2);
        if (toggle != null && toggle.getTag() != null && CHART.equalsIgnoreCase(toggle.getTag().toString())) {
            viewType = CHART;
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            showChild();
        }
        getDataFromWebService();
    }

    private void showChild() {
        Fragment child = CHART.equals(viewType) ? new GraphFragment() : new ReadingFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.flVitalsReading, child).commitNow();
    }

    private void getDataFromWebService() {
        try {
            if (SessionManagement.checkConnection(getActivity())) {
                SessionManagement.showProgressDialog(getActivity());
                mPresenter.getDeviceData(ApiRequestCode.GET_DEVICE_READINGS, disposable, SessionManagement.getClientId(getActivity()), patientId,
                        DateUtils.getSystemTimeZone(), noOfDays);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showResult(Object data, int mCallApiId) {
        if (mCallApiId == ApiRequestCode.GET_DEVICE_READINGS) {
            SessionManagement.dismissProgressDialog();
            GlobalBus.getBus().post(new Events.UpdateReadingList(true));
        } else {
            super.showResult(data, mCallApiId);
        }
    }

    @Override
    public void onDisplayMessage(String message, int mCallApiId, int statusCode) {
        SessionManagement.dismissProgressDialog();
        if (mCallApiId == ApiRequestCode.GET_DEVICE_READINGS) {
            SessionManagement.showToast(getActivity(), message);
        }
    }

    @Override
    public void onNoInternet(String message, int mCallApiId, int statusCode) {
        SessionManagement.dismissProgressDialog();
    }

    /*Switch between the reading list and the graph*/
    @Subscribe
    public void selectedViewType(Events.SelectedViewType selectedViewType) {
        String type = CHART.equalsIgnoreCase(selectedViewType.selectedViewType()) ? CHART : READING;
        if (!type.equals(viewType) && isAdded()) {
            viewType = type;
            showChild();
        }
    }

    /*A reading or a note was added: fetch the readings again*/
    @Subscribe
    public void updateVitalReadingList(Events.UpdateVitalReadingList updateVitalReadingList) {
        if (updateVitalReadingList.isUpdatelist() && isAdded()) {
            getDataFromWebService();
        }
    }
}
