/*
 * Supplies the option rows and the click handling that NurseMoreFragment1 uses for the patient's
 * More tab, through its getOptionList and onOptionItemClick overrides. Each row is a
 * ListOptionModel whose id is the row's own string resource ID, so the click handler compares that
 * ID against the same resources to pick a screen. Care circle, consent forms, directory and
 * invoices open from here with the logged-in user's ID as patientId. Every other row, and every
 * click that is not a plain list-item click, goes to the superclass handler.
 */
package com.valmetra.chronic.more.fragment;

import android.content.Intent;

import com.brareren.hicarelibrary.utilities.SharedPrefsUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.dashboard.fragment.NurseMoreFragment1;
import com.valmetra.chronic.more.activites.CareCircleActivity;
import com.valmetra.chronic.more.activites.ConsentFormActivity;
import com.valmetra.chronic.more.activites.DirectoryActivity;
import com.valmetra.chronic.more.activites.InvoiceActivity;
import com.valmetra.chronic.patient.adapter.ListOptionAdapter1;
import com.valmetra.chronic.patient.model.ListOptionModel;
import com.valmetra.chronic.utilities.SessionManagement;

import java.util.ArrayList;
import java.util.List;

/**
 * The patient dashboard's More tab: the nurse's More tab (profile card, settings, privacy, about,
 * sign-out, back to the calling app) with the patient's own screens in place of the care team's
 * tools: surveys, media, care circle, consent forms, directory and invoices.
 */
public class PatientMoreFragment extends NurseMoreFragment1 {

    private static final String TAG = "PatientMoreFragment";

    @Override
    protected List<ListOptionModel> getOptionList() {
        List<ListOptionModel> options = new ArrayList<>();
        // A back row heads the list only when the stored package_name preference is not the empty
        // string.
        if (!SharedPrefsUtils.getStringPreference(getActivity(), "package_name").equals("")) {
            options.add(option(R.string.title_back, false));
        }
        for (int id : new int[]{R.string.title_my_surveys, R.string.title_media, R.string.title_care_circles,
                R.string.title_consent_forms, R.string.directory, R.string.invoices, R.string.title_settings,
                R.string.title_privacy_policy, R.string.title_about}) {
            // These nine rows are built with true as the arrow flag; back and sign-out are built
            // with false.
            options.add(option(id, true));
        }
        // Sign-out is added after everything else, so it is always the last row.
        options.add(option(R.string.title_sign_out, false));
        return options;
    }

    private ListOptionModel option(int id, boolean arrow) {
        // The string resource ID serves both as the row's id, which onOptionItemClick compares,
        // and through getString as the row's label.
        return new ListOptionModel(id, 0, getString(id), 0, arrow);
    }

    @Override
    public void onOptionItemClick(int position, int type, int id) {
        Class<?> screen = null;
        if (id == R.string.title_care_circles) {
            screen = CareCircleActivity.class;
        } else if (id == R.string.title_consent_forms) {
            screen = ConsentFormActivity.class;
        } else if (id == R.string.directory) {
            screen = DirectoryActivity.class;
        } else if (id == R.string.invoices) {
            screen = InvoiceActivity.class;
        }
        // Any other click type, or a row with no screen chosen above (surveys, media, settings,
        // privacy, about, back, sign-out), is handled by NurseMoreFragment1.
        if (type != ListOptionAdapter1.CLICK_LIST_ITEM || screen == null) {
            super.onOptionItemClick(position, type, id);
            return;
        }
        try {
            Intent intent = new Intent(mContext, screen);
            // The patient's own user ID from the session is passed as patientId, so each of these
            // screens shows the logged-in patient's data.
            intent.putExtra("patientId", SessionManagement.getUserId(mContext));
            startActivity(intent);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in onOptionItemClick", e);
        }
    }
}
