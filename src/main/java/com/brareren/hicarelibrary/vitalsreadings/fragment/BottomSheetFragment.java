/*
 * Shows a bottom sheet that lists the threshold limits for the vitals device currently selected.
 * onCreateView inflates the sheet layout, binds twelve fixed rows of views into fields and then
 * calls loadData. loadData reads shared static state: the device name and type ID from
 * VitalsReadingsActivity, and the threshold list held in ReadingFragment.mThresholdData. The
 * device type decides how many rows are made visible, and row N is filled from the parameter at
 * list index N-1. Visible rows with no matching parameter show dashes, and cases with no usable
 * data show only a no-threshold message. Those static fields must be set before the sheet's view
 * is created, because the sheet reads them only at that moment.
 */
package com.brareren.hicarelibrary.vitalsreadings.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.vitalsreadings.activity.VitalsReadingsActivity;

/**
 * Keeps no arguments and no saved state of its own. Each time its view is created, it rebuilds the
 * whole display from the static fields. Showing the sheet again after the threshold data changes
 * therefore picks up the new values. A sheet that is already open does not refresh, because
 * nothing here listens for changes.
 */
public class BottomSheetFragment extends BottomSheetDialogFragment
{

    /**
     * Adds nothing beyond the superclass call. All data binding happens in onCreateView, so this
     * override and the two below can be extended or removed without changing what the sheet shows.
     */
    @Override
    public void onActivityCreated(Bundle arg0)
    {
        super.onActivityCreated(arg0);
    }

    /**
     * Passes savedInstanceState straight to the superclass and restores nothing itself. After the
     * fragment is recreated, the rows are filled again from the static fields, not from the
     * bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * Releases nothing itself. The bound view fields keep pointing at the old views until the next
     * onCreateView reassigns them.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    /**
     * Row containers, one per threshold slot. Rows 1 to 12 map to parameter list indices 0 to 11.
     * loadData only ever sets a row to VISIBLE and never hides one. A row it does not touch keeps
     * whatever visibility the inflated layout declares for it.
     */
    private LinearLayout mLlThreshold1, mLlThreshold2, mLlThreshold3, mLlThreshold4, mLlThreshold5, mLlThreshold6;
    /**
     * Rows 7 to 12 are used only by the respiratory and sleep branches. The respiratory groups
     * reach row 11, and only the sleep monitor shows row 12.
     */
    private LinearLayout mLlThreshold7, mLlThreshold8, mLlThreshold9, mLlThreshold10, mLlThreshold11, mLlThreshold12;
    /**
     * Each row's text fields follow one pattern: title, unit, lower-lower, lower, higher-higher
     * and higher for that row's parameter. mtxttitle is not a row field. It is the sheet heading,
     * which loadData sets on every call, even when no rows are shown.
     */
    private TextView mTvTitle1, mtxttitle, mTvUnit1, mTvLowerLower1, mTvLowar1, mTvHigherHigher1, mTvHeigher1;
    /**
     * The same six fields repeat for rows 2 to 12. A field's number suffix is one more than the
     * list index it displays, so mTvUnit2 shows the unit of the parameter at index 1 and
     * mTvTitle12 the name at index 11.
     */
    private TextView mTvTitle2, mTvUnit2, mTvLowerLower2, mTvLowar2, mTvHigherHigher2, mTvHeigher2;
    private TextView mTvTitle3, mTvUnit3, mTvLowerLower3, mTvLowar3, mTvHigherHigher3, mTvHeigher3;
    private TextView mTvTitle4, mTvUnit4, mTvLowerLower4, mTvLowar4, mTvHigherHigher4, mTvHeigher4;
    private TextView mTvTitle5, mTvUnit5, mTvLowerLower5, mTvLowar5, mTvHigherHigher5, mTvHeigher5;
    private TextView mTvTitle6, mTvUnit6, mTvLowerLower6, mTvLowar6, mTvHigherHigher6, mTvHeigher6;
    private TextView mTvTitle7, mTvUnit7, mTvLowerLower7, mTvLowar7, mTvHigherHigher7, mTvHeigher7;
    private TextView mTvTitle8, mTvUnit8, mTvLowerLower8, mTvLowar8, mTvHigherHigher8, mTvHeigher8;
    private TextView mTvTitle9, mTvUnit9, mTvLowerLower9, mTvLowar9, mTvHigherHigher9, mTvHeigher9;
    private TextView mTvTitle10, mTvUnit10, mTvLowerLower10, mTvLowar10, mTvHigherHigher10, mTvHeigher10;
    private TextView mTvTitle11, mTvUnit11, mTvLowerLower11, mTvLowar11, mTvHigherHigher11, mTvHeigher11;
    private TextView mTvTitle12, mTvUnit12, mTvLowerLower12, mTvLowar12, mTvHigherHigher12, mTvHeigher12;
    /**
     * Message shown instead of the rows in three cases: there is no threshold object, its list is
     * null or empty, or the device type is not one that loadData handles. It is only ever made
     * visible, never hidden, so it relies on the layout's initial state for the other cases.
     */
    private TextView tv_nothreshold;

    /**
     * Inflates the sheet, binds every row view by ID and fills them all before returning, so the
     * returned view already carries its final text. loadData is called only here. Any change to
     * the static data after this point is not reflected until the fragment creates its view again.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // The attach flag is false because the dialog framework adds the returned view to its own
        // container. Here, container only supplies layout parameters, and the view must not
        // already have a parent when returned.
        View view = inflater.inflate(R.layout.item_threshold_new, container, false);

        // Each lookup casts its result to the field's widget type. Every ID must therefore exist
        // in item_threshold_new with a matching widget class. A missing ID leaves the field null,
        // and the first setText or setVisibility on it in loadData throws.
        mLlThreshold1 = (LinearLayout) view.findViewById(R.id.ll_threshold1);
        mTvTitle1 = (TextView) view.findViewById(R.id.tv_title1);
        // Heading view for the whole sheet. It is bound together with row 1's views but filled on
        // its own at the start of loadData.
        mtxttitle = (TextView) view.findViewById(R.id.txttitle);
        mTvLowerLower1 = (TextView) view.findViewById(R.id.tvLowerLower1);
        mTvHigherHigher1 = (TextView) view.findViewById(R.id.tvHigherHigher1);
        mTvLowar1 = (TextView) view.findViewById(R.id.tv_lowar1);
        mTvHeigher1 = (TextView) view.findViewById(R.id.tvHeigher1);
        mTvUnit1 = (TextView) view.findViewById(R.id.tv_unit1);

        // Row 2 onward repeats the same seven lookups, with the row number in each ID. Adding a
        // row means adding its IDs to the layout, fields above, lookups here, and a visibility
        // call and fill block in every loadData branch that should use it.
        mLlThreshold2 = (LinearLayout) view.findViewById(R.id.ll_threshold2);
        mTvTitle2 = (TextView) view.findViewById(R.id.tv_title2);
        mTvLowerLower2 = (TextView) view.findViewById(R.id.tvLowerLower2);
        mTvHigherHigher2 = (TextView) view.findViewById(R.id.tvHigherHigher2);
        mTvLowar2 = (TextView) view.findViewById(R.id.tv_lowar2);
        mTvHeigher2 = (TextView) view.findViewById(R.id.tvHeigher2);
        mTvUnit2 = (TextView) view.findViewById(R.id.tv_unit2);

        // Row 3 is the last row the three-row device group fills. Rows after it are used only by
        // the respiratory and sleep branches.
        mLlThreshold3 = (LinearLayout) view.findViewById(R.id.ll_threshold3);
        mTvTitle3 = (TextView) view.findViewById(R.id.tv_title3);
        mTvLowerLower3 = (TextView) view.findViewById(R.id.tvLowerLower3);
        mTvHigherHigher3 = (TextView) view.findViewById(R.id.tvHigherHigher3);
        mTvLowar3 = (TextView) view.findViewById(R.id.tv_lowar3);
        mTvHeigher3 = (TextView) view.findViewById(R.id.tvHeigher3);
        mTvUnit3 = (TextView) view.findViewById(R.id.tv_unit3);

        // Rows 4 to 11 are shown only when the device type is one of the two respiratory types or
        // the sleep monitor.
        mLlThreshold4 = (LinearLayout) view.findViewById(R.id.ll_threshold4);
        mTvTitle4 = (TextView) view.findViewById(R.id.tv_title4);
        mTvLowerLower4 = (TextView) view.findViewById(R.id.tvLowerLower4);
        mTvHigherHigher4 = (TextView) view.findViewById(R.id.tvHigherHigher4);
        mTvLowar4 = (TextView) view.findViewById(R.id.tv_lowar4);
        mTvHeigher4 = (TextView) view.findViewById(R.id.tvHeigher4);
        mTvUnit4 = (TextView) view.findViewById(R.id.tv_unit4);

        mLlThreshold5 = (LinearLayout) view.findViewById(R.id.ll_threshold5);
        mTvTitle5 = (TextView) view.findViewById(R.id.tv_title5);
        mTvLowerLower5 = (TextView) view.findViewById(R.id.tvLowerLower5);
        mTvHigherHigher5 = (TextView) view.findViewById(R.id.tvHigherHigher5);
        mTvLowar5 = (TextView) view.findViewById(R.id.tv_lowar5);
        mTvHeigher5 = (TextView) view.findViewById(R.id.tvHeigher5);
        mTvUnit5 = (TextView) view.findViewById(R.id.tv_unit5);

        mLlThreshold6 = (LinearLayout) view.findViewById(R.id.ll_threshold6);
        mTvTitle6 = (TextView) view.findViewById(R.id.tv_title6);
        mTvLowerLower6 = (TextView) view.findViewById(R.id.tvLowerLower6);
        mTvHigherHigher6 = (TextView) view.findViewById(R.id.tvHigherHigher6);
        mTvLowar6 = (TextView) view.findViewById(R.id.tv_lowar6);
        mTvHeigher6 = (TextView) view.findViewById(R.id.tvHeigher6);
        mTvUnit6 = (TextView) view.findViewById(R.id.tv_unit6);

        // From row 7 on, the views are bound for every device type but are read or written only by
        // the respiratory and sleep branches.
        mLlThreshold7 = (LinearLayout) view.findViewById(R.id.ll_threshold7);
        mTvTitle7 = (TextView) view.findViewById(R.id.tv_title7);
        mTvLowerLower7 = (TextView) view.findViewById(R.id.tvLowerLower7);
        mTvHigherHigher7 = (TextView) view.findViewById(R.id.tvHigherHigher7);
        mTvLowar7 = (TextView) view.findViewById(R.id.tv_lowar7);
        mTvHeigher7 = (TextView) view.findViewById(R.id.tvHeigher7);
        mTvUnit7 = (TextView) view.findViewById(R.id.tv_unit7);

        mLlThreshold8 = (LinearLayout) view.findViewById(R.id.ll_threshold8);
        mTvTitle8 = (TextView) view.findViewById(R.id.tv_title8);
        mTvLowerLower8 = (TextView) view.findViewById(R.id.tvLowerLower8);
        mTvHigherHigher8 = (TextView) view.findViewById(R.id.tvHigherHigher8);
        mTvLowar8 = (TextView) view.findViewById(R.id.tv_lowar8);
        mTvHeigher8 = (TextView) view.findViewById(R.id.tvHeigher8);
        mTvUnit8 = (TextView) view.findViewById(R.id.tv_unit8);

        mLlThreshold9 = (LinearLayout) view.findViewById(R.id.ll_threshold9);
        mTvTitle9 = (TextView) view.findViewById(R.id.tv_title9);
        mTvLowerLower9 = (TextView) view.findViewById(R.id.tvLowerLower9);
        mTvHigherHigher9 = (TextView) view.findViewById(R.id.tvHigherHigher9);
        mTvLowar9 = (TextView) view.findViewById(R.id.tv_lowar9);
        mTvHeigher9 = (TextView) view.findViewById(R.id.tvHeigher9);
        mTvUnit9 = (TextView) view.findViewById(R.id.tv_unit9);

        mLlThreshold10 = (LinearLayout) view.findViewById(R.id.ll_threshold10);
        mTvTitle10 = (TextView) view.findViewById(R.id.tv_title10);
        mTvLowerLower10 = (TextView) view.findViewById(R.id.tvLowerLower10);
        mTvHigherHigher10 = (TextView) view.findViewById(R.id.tvHigherHigher10);
        mTvLowar10 = (TextView) view.findViewById(R.id.tv_lowar10);
        mTvHeigher10 = (TextView) view.findViewById(R.id.tvHeigher10);
        mTvUnit10 = (TextView) view.findViewById(R.id.tv_unit10);

        // Row 11 is the highest row the respiratory branch uses.
        mLlThreshold11 = (LinearLayout) view.findViewById(R.id.ll_threshold11);
        mTvTitle11 = (TextView) view.findViewById(R.id.tv_title11);
        mTvLowerLower11 = (TextView) view.findViewById(R.id.tvLowerLower11);
        mTvHigherHigher11 = (TextView) view.findViewById(R.id.tvHigherHigher11);
        mTvLowar11 = (TextView) view.findViewById(R.id.tv_lowar11);
        mTvHeigher11 = (TextView) view.findViewById(R.id.tvHeigher11);
        mTvUnit11 = (TextView) view.findViewById(R.id.tv_unit11);

        // Row 12 is shown only for the sleep monitor. The respiratory branch neither makes it
        // visible nor writes to it, so it keeps the layout's own state there.
        mLlThreshold12 = (LinearLayout) view.findViewById(R.id.ll_threshold12);
        mTvTitle12 = (TextView) view.findViewById(R.id.tv_title12);
        mTvLowerLower12 = (TextView) view.findViewById(R.id.tvLowerLower12);
        mTvHigherHigher12 = (TextView) view.findViewById(R.id.tvHigherHigher12);
        mTvLowar12 = (TextView) view.findViewById(R.id.tv_lowar12);
        mTvHeigher12 = (TextView) view.findViewById(R.id.tvHeigher12);
        mTvUnit12 = (TextView) view.findViewById(R.id.tv_unit12);
        // Bound last. When rows are skipped, its visibility is the only thing loadData changes
        // apart from the heading.
        tv_nothreshold = (TextView) view.findViewById(R.id.tv_nothreshold);

        // Must run after all lookups above, because loadData writes straight to the bound fields.
        // None of them is looked up again later.
        loadData();

        // The view leaves here fully populated. The framework places it in the bottom sheet
        // dialog.
        return view;
    }


    /**
     * Chooses a branch by device type and fills a fixed number of rows from
     * ReadingFragment.mThresholdData. Each row follows one rule: if the list has more than N
     * entries, row N+1 gets entry N's name, unit and four limits; otherwise all six of its cells
     * show a dash. For example, an oximeter with one parameter shows row 1 filled and row 2 as
     * dashes. A thermometer with three parameters shows only row 1 and ignores indices 1 and 2.
     */
    private void loadData()
    {

        // Runs before the data check, so the heading always reads the device name, a space, then
        // the localized thresholds string, even when only the no-threshold message follows.
        // getActivity() relies on the fragment being attached, which holds while onCreateView is
        // running.
        mtxttitle.setText(VitalsReadingsActivity.mDeviceName + " " + getActivity().getString(R.string.thresholds));

        // The three conditions short-circuit left to right. getParameters() is only called once
        // the threshold object is known to be non-null, and size() only on a non-null list. If any
        // condition fails, every row is skipped and the message at the end of this method is shown
        // instead.
        if (ReadingFragment.mThresholdData != null && ReadingFragment.mThresholdData.getParameters() != null && ReadingFragment.mThresholdData.getParameters().size() > 0)
        {

            // Single-value device types (thermometer, glucometer, weighing scale and ECG monitor)
            // get one row. Only index 0 is read, so further entries in the list are never
            // displayed for these types.
            if (VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.THERMOMETER || VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.GLUCOMETER || VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.WEIGHING_SCALE || VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.ECG_MONITOR)
            {
                // Only the rows this branch fills are made visible. Rows 2 to 12 stay as the
                // layout declared them.
                mLlThreshold1.setVisibility(View.VISIBLE);

                if (ReadingFragment.mThresholdData.getParameters().size() > 0)
                {
                    // A null parameter name is shown as a dash, so the title cell never shows the
                    // word null. A non-null empty name is shown as is, leaving the cell blank.
                    mTvTitle1.setText(ReadingFragment.mThresholdData.getParameters().get(0).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(0).getParameterName());
                    // Each limit is cast to int before it becomes text, so any fractional part is
                    // cut off rather than rounded. For example, 37.9 shows as 37 and -2.7 as -2.
                    // The same cast applies to all four limits in every row below.
                    mTvLowerLower1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getLowerLower()));
                    mTvLowar1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getLower()));
                    // The cells are written in the order lower-lower, lower, higher-higher,
                    // higher. The order of the calls does not matter, since each one targets its
                    // own view.
                    mTvHigherHigher1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getHigherHigher()));
                    mTvHeigher1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getHigher()));
                    // The unit uses the same null-to-dash rule as the name. Both text cells are
                    // guarded this way, while the four numeric cells always receive a number.
                    mTvUnit1.setText(ReadingFragment.mThresholdData.getParameters().get(0).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(0).getParameterUnit());
                }
                else
                {
                    mTvTitle1.setText("-");
                    mTvLowerLower1.setText("-");
                    mTvLowar1.setText("-");
                    mTvHigherHigher1.setText("-");
                    mTvHeigher1.setText("-");
                    mTvUnit1.setText("-");
                }
            }
            else if (VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.OXIMETER)
            {
                // Oximeter gets two rows, taken from indices 0 and 1. Any entry from index 2
                // onward is left out.
                mLlThreshold1.setVisibility(View.VISIBLE);
                mLlThreshold2.setVisibility(View.VISIBLE);

                if (ReadingFragment.mThresholdData.getParameters().size() > 0)
                {
                    mTvTitle1.setText(ReadingFragment.mThresholdData.getParameters().get(0).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(0).getParameterName());
                    mTvLowerLower1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getLowerLower()));
                    mTvLowar1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getLower()));
                    mTvHigherHigher1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getHigherHigher()));
                    mTvHeigher1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getHigher()));
                    mTvUnit1.setText(ReadingFragment.mThresholdData.getParameters().get(0).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(0).getParameterUnit());
                }
                else
                {
                    mTvTitle1.setText("-");
                    mTvLowerLower1.setText("-");
                    mTvLowar1.setText("-");
                    mTvHigherHigher1.setText("-");
                    mTvHeigher1.setText("-");
                    mTvUnit1.setText("-");
                }

                // The second slot is filled only when the list has at least two entries. With
                // exactly one entry, the test 1 > 1 fails, so row 2 is still visible but shows six
                // dashes.
                if (ReadingFragment.mThresholdData.getParameters().size() > 1)
                {
                    // Reads index 1, which the size test above guarantees exists. Each row block
                    // reads only the index that its own test has just checked.
                    mTvTitle2.setText(ReadingFragment.mThresholdData.getParameters().get(1).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(1).getParameterName());
                    mTvLowerLower2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getLowerLower()));
                    mTvLowar2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getLower()));
                    mTvHigherHigher2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getHigherHigher()));
                    mTvHeigher2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getHigher()));
                    mTvUnit2.setText(ReadingFragment.mThresholdData.getParameters().get(1).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(1).getParameterUnit());
                }
                else
                {
                    // Every cell gets a dash, including the four numeric ones. A visible but
                    // unmatched row therefore never keeps text from the layout or from an earlier
                    // fill of the same view.
                    mTvTitle2.setText("-");
                    mTvLowerLower2.setText("-");
                    mTvLowar2.setText("-");
                    mTvHigherHigher2.setText("-");
                    mTvHeigher2.setText("-");
                    mTvUnit2.setText("-");
                }
            }
            else if (VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.BP_MONITOR || VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.ACTIVITY_MONITOR || VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.FITBIT || VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.SPIROMETER)
            {
                // Three-row group: BP monitor, activity monitor, Fitbit and spirometer all share
                // identical handling. Rows 1 to 3 are filled from indices 0 to 2.
                mLlThreshold1.setVisibility(View.VISIBLE);
                mLlThreshold2.setVisibility(View.VISIBLE);
                mLlThreshold3.setVisibility(View.VISIBLE);

                // Rows are matched to entries purely by position. The order of the parameter list
                // therefore decides which vital appears on which row. A BP monitor whose list has
                // three entries shows them top to bottom in list order.
                if (ReadingFragment.mThresholdData.getParameters().size() > 0)
                {
                    mTvTitle1.setText(ReadingFragment.mThresholdData.getParameters().get(0).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(0).getParameterName());
                    mTvLowerLower1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getLowerLower()));
                    mTvLowar1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getLower()));
                    mTvHigherHigher1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getHigherHigher()));
                    mTvHeigher1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getHigher()));
                    mTvUnit1.setText(ReadingFragment.mThresholdData.getParameters().get(0).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(0).getParameterUnit());
                }
                else
                {
                    mTvTitle1.setText("-");
                    mTvLowerLower1.setText("-");
                    mTvLowar1.setText("-");
                    mTvHigherHigher1.setText("-");
                    mTvHeigher1.setText("-");
                    mTvUnit1.setText("-");
                }

                // With a two-entry list, this test passes and row 2 is filled. The next test, 2 >
                // 2, fails, so row 3 shows dashes.
                if (ReadingFragment.mThresholdData.getParameters().size() > 1)
                {
                    mTvTitle2.setText(ReadingFragment.mThresholdData.getParameters().get(1).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(1).getParameterName());
                    mTvLowerLower2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getLowerLower()));
                    mTvLowar2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getLower()));
                    mTvHigherHigher2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getHigherHigher()));
                    mTvHeigher2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getHigher()));
                    mTvUnit2.setText(ReadingFragment.mThresholdData.getParameters().get(1).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(1).getParameterUnit());
                }
                else
                {
                    mTvTitle2.setText("-");
                    mTvLowerLower2.setText("-");
                    mTvLowar2.setText("-");
                    mTvHigherHigher2.setText("-");
                    mTvHeigher2.setText("-");
                    mTvUnit2.setText("-");
                }

                // Requires at least three entries. This is the last index read for the three-row
                // group, so a fourth entry is never displayed for these types.
                if (ReadingFragment.mThresholdData.getParameters().size() > 2)
                {
                    mTvTitle3.setText(ReadingFragment.mThresholdData.getParameters().get(2).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(2).getParameterName());
                    mTvLowerLower3.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(2).getLowerLower()));
                    mTvLowar3.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(2).getLower()));
                    mTvHigherHigher3.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(2).getHigherHigher()));
                    mTvHeigher3.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(2).getHigher()));
                    mTvUnit3.setText(ReadingFragment.mThresholdData.getParameters().get(2).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(2).getParameterUnit());
                }
                else
                {
                    mTvTitle3.setText("-");
                    mTvLowerLower3.setText("-");
                    mTvLowar3.setText("-");
                    mTvHigherHigher3.setText("-");
                    mTvHeigher3.setText("-");
                    mTvUnit3.setText("-");
                }
            }
            else if (VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.RESPIRATORY_MONITOR || VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.RESPIRATORY_RATE_MONITOR)
            {
                // Both respiratory types show eleven rows, 1 to 11. mLlThreshold12 is not made
                // visible here, so for these types a twelfth parameter has no row to appear in.
                mLlThreshold1.setVisibility(View.VISIBLE);
                mLlThreshold2.setVisibility(View.VISIBLE);
                mLlThreshold3.setVisibility(View.VISIBLE);
                mLlThreshold4.setVisibility(View.VISIBLE);
                mLlThreshold5.setVisibility(View.VISIBLE);
                mLlThreshold6.setVisibility(View.VISIBLE);
                mLlThreshold7.setVisibility(View.VISIBLE);
                mLlThreshold8.setVisibility(View.VISIBLE);
                mLlThreshold9.setVisibility(View.VISIBLE);
                mLlThreshold10.setVisibility(View.VISIBLE);
                mLlThreshold11.setVisibility(View.VISIBLE);

                // Row 1 again takes index 0. The fill code in this branch is the same as in the
                // shorter branches; only the number of rows differs.
                if (ReadingFragment.mThresholdData.getParameters().size() > 0)
                {
                    mTvTitle1.setText(ReadingFragment.mThresholdData.getParameters().get(0).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(0).getParameterName());
                    mTvLowerLower1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getLowerLower()));
                    mTvLowar1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getLower()));
                    mTvHigherHigher1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getHigherHigher()));
                    mTvHeigher1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getHigher()));
                    mTvUnit1.setText(ReadingFragment.mThresholdData.getParameters().get(0).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(0).getParameterUnit());
                }
                else
                {
                    mTvTitle1.setText("-");
                    mTvLowerLower1.setText("-");
                    mTvLowar1.setText("-");
                    mTvHigherHigher1.setText("-");
                    mTvHeigher1.setText("-");
                    mTvUnit1.setText("-");
                }

                // Row 2 takes index 1 when the list has at least two entries. The same one-step
                // pattern continues down to row 11.
                if (ReadingFragment.mThresholdData.getParameters().size() > 1)
                {
                    mTvTitle2.setText(ReadingFragment.mThresholdData.getParameters().get(1).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(1).getParameterName());
                    mTvLowerLower2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getLowerLower()));
                    mTvLowar2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getLower()));
                    mTvHigherHigher2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getHigherHigher()));
                    mTvHeigher2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getHigher()));
                    mTvUnit2.setText(ReadingFragment.mThresholdData.getParameters().get(1).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(1).getParameterUnit());
                }
                else
                {
                    mTvTitle2.setText("-");
                    mTvLowerLower2.setText("-");
                    mTvLowar2.setText("-");
                    mTvHigherHigher2.setText("-");
                    mTvHeigher2.setText("-");
                    mTvUnit2.setText("-");
                }

                // For a respiratory device with exactly three parameters, this block is the last
                // to fill a row. Rows 4 to 11 stay visible with dashes in every cell.
                if (ReadingFragment.mThresholdData.getParameters().size() > 2)
                {
                    mTvTitle3.setText(ReadingFragment.mThresholdData.getParameters().get(2).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(2).getParameterName());
                    mTvLowerLower3.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(2).getLowerLower()));
                    mTvLowar3.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(2).getLower()));
                    mTvHigherHigher3.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(2).getHigherHigher()));
                    mTvHeigher3.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(2).getHigher()));
                    mTvUnit3.setText(ReadingFragment.mThresholdData.getParameters().get(2).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(2).getParameterUnit());
                }
                else
                {
                    mTvTitle3.setText("-");
                    mTvLowerLower3.setText("-");
                    mTvLowar3.setText("-");
                    mTvHigherHigher3.setText("-");
                    mTvHeigher3.setText("-");
                    mTvUnit3.setText("-");
                }

                // The test for row N is size > N-1. Here row 4 needs at least four entries, so
                // index 3 exists.
                if (ReadingFragment.mThresholdData.getParameters().size() > 3)
                {
                    mTvTitle4.setText(ReadingFragment.mThresholdData.getParameters().get(3).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(3).getParameterName());
                    mTvLowerLower4.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(3).getLowerLower()));
                    mTvLowar4.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(3).getLower()));
                    mTvHigherHigher4.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(3).getHigherHigher()));
                    mTvHeigher4.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(3).getHigher()));
                    mTvUnit4.setText(ReadingFragment.mThresholdData.getParameters().get(3).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(3).getParameterUnit());
                }
                else
                {
                    mTvTitle4.setText("-");
                    mTvLowerLower4.setText("-");
                    mTvLowar4.setText("-");
                    mTvHigherHigher4.setText("-");
                    mTvHeigher4.setText("-");
                    mTvUnit4.setText("-");
                }

                // Row 5 reads index 4. A list of four entries fails this test because 4 > 4 is
                // false.
                if (ReadingFragment.mThresholdData.getParameters().size() > 4)
                {
                    mTvTitle5.setText(ReadingFragment.mThresholdData.getParameters().get(4).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(4).getParameterName());
                    mTvLowerLower5.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(4).getLowerLower()));
                    mTvLowar5.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(4).getLower()));
                    mTvHigherHigher5.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(4).getHigherHigher()));
                    mTvHeigher5.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(4).getHigher()));
                    mTvUnit5.setText(ReadingFragment.mThresholdData.getParameters().get(4).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(4).getParameterUnit());
                }
                else
                {
                    mTvTitle5.setText("-");
                    mTvLowerLower5.setText("-");
                    mTvLowar5.setText("-");
                    mTvHigherHigher5.setText("-");
                    mTvHeigher5.setText("-");
                    mTvUnit5.setText("-");
                }

                // For a respiratory device with five parameters, this is the first test that
                // fails, since 5 > 5 is false. Rows 6 to 11 then all show dashes.
                if (ReadingFragment.mThresholdData.getParameters().size() > 5)
                {
                    mTvTitle6.setText(ReadingFragment.mThresholdData.getParameters().get(5).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(5).getParameterName());
                    mTvLowerLower6.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(5).getLowerLower()));
                    mTvLowar6.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(5).getLower()));
                    mTvHigherHigher6.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(5).getHigherHigher()));
                    mTvHeigher6.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(5).getHigher()));
                    mTvUnit6.setText(ReadingFragment.mThresholdData.getParameters().get(5).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(5).getParameterUnit());
                }
                else
                {
                    mTvTitle6.setText("-");
                    mTvLowerLower6.setText("-");
                    mTvLowar6.setText("-");
                    mTvHigherHigher6.setText("-");
                    mTvHeigher6.setText("-");
                    mTvUnit6.setText("-");
                }

                // Row 7 reads index 6 and is the first row here whose container is not used by any
                // of the shorter branches.
                if (ReadingFragment.mThresholdData.getParameters().size() > 6)
                {
                    mTvTitle7.setText(ReadingFragment.mThresholdData.getParameters().get(6).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(6).getParameterName());
                    mTvLowerLower7.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(6).getLowerLower()));
                    mTvLowar7.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(6).getLower()));
                    mTvHigherHigher7.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(6).getHigherHigher()));
                    mTvHeigher7.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(6).getHigher()));
                    mTvUnit7.setText(ReadingFragment.mThresholdData.getParameters().get(6).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(6).getParameterUnit());
                }
                else
                {
                    mTvTitle7.setText("-");
                    mTvLowerLower7.setText("-");
                    mTvLowar7.setText("-");
                    mTvHigherHigher7.setText("-");
                    mTvHeigher7.setText("-");
                    mTvUnit7.setText("-");
                }

                // Row 8 reads index 7 and needs at least eight entries in the list.
                if (ReadingFragment.mThresholdData.getParameters().size() > 7)
                {
                    mTvTitle8.setText(ReadingFragment.mThresholdData.getParameters().get(7).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(7).getParameterName());
                    mTvLowerLower8.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(7).getLowerLower()));
                    mTvLowar8.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(7).getLower()));
                    mTvHigherHigher8.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(7).getHigherHigher()));
                    mTvHeigher8.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(7).getHigher()));
                    mTvUnit8.setText(ReadingFragment.mThresholdData.getParameters().get(7).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(7).getParameterUnit());
                }
                else
                {
                    mTvTitle8.setText("-");
                    mTvLowerLower8.setText("-");
                    mTvLowar8.setText("-");
                    mTvHigherHigher8.setText("-");
                    mTvHeigher8.setText("-");
                    mTvUnit8.setText("-");
                }

                // Row 9 reads index 8. With exactly eight parameters, this row and the two after
                // it show dashes.
                if (ReadingFragment.mThresholdData.getParameters().size() > 8)
                {
                    mTvTitle9.setText(ReadingFragment.mThresholdData.getParameters().get(8).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(8).getParameterName());
                    mTvLowerLower9.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(8).getLowerLower()));
                    mTvLowar9.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(8).getLower()));
                    mTvHigherHigher9.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(8).getHigherHigher()));
                    mTvHeigher9.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(8).getHigher()));
                    mTvUnit9.setText(ReadingFragment.mThresholdData.getParameters().get(8).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(8).getParameterUnit());
                }
                else
                {
                    mTvTitle9.setText("-");
                    mTvLowerLower9.setText("-");
                    mTvLowar9.setText("-");
                    mTvHigherHigher9.setText("-");
                    mTvHeigher9.setText("-");
                    mTvUnit9.setText("-");
                }

                // Row 10 reads index 9 and needs at least ten entries.
                if (ReadingFragment.mThresholdData.getParameters().size() > 9)
                {
                    mTvTitle10.setText(ReadingFragment.mThresholdData.getParameters().get(9).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(9).getParameterName());
                    mTvLowerLower10.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(9).getLowerLower()));
                    mTvLowar10.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(9).getLower()));
                    mTvHigherHigher10.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(9).getHigherHigher()));
                    mTvHeigher10.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(9).getHigher()));
                    mTvUnit10.setText(ReadingFragment.mThresholdData.getParameters().get(9).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(9).getParameterUnit());
                }
                else
                {
                    mTvTitle10.setText("-");
                    mTvLowerLower10.setText("-");
                    mTvLowar10.setText("-");
                    mTvHigherHigher10.setText("-");
                    mTvHeigher10.setText("-");
                    mTvUnit10.setText("-");
                }
                // The last row this branch fills. With exactly ten parameters, the test 10 > 10
                // fails, so row 11 shows dashes. Any entries from index 11 on are not displayed
                // for these types.
                if (ReadingFragment.mThresholdData.getParameters().size() > 10)
                {
                    mTvTitle11.setText(ReadingFragment.mThresholdData.getParameters().get(10).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(10).getParameterName());
                    mTvLowerLower11.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(10).getLowerLower()));
                    mTvLowar11.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(10).getLower()));
                    mTvHigherHigher11.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(10).getHigherHigher()));
                    mTvHeigher11.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(10).getHigher()));
                    mTvUnit11.setText(ReadingFragment.mThresholdData.getParameters().get(10).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(10).getParameterUnit());
                }
                else
                {
                    mTvTitle11.setText("-");
                    mTvLowerLower11.setText("-");
                    mTvLowar11.setText("-");
                    mTvHigherHigher11.setText("-");
                    mTvHeigher11.setText("-");
                    mTvUnit11.setText("-");
                }
            }
            else if (VitalsReadingsActivity.mSelectedDeviceTypeId == Constants.DeviceTypeId.SLEEP_MONITOR)
            {
                // The sleep monitor is the only type that uses all twelve rows, filling rows 1 to
                // 12 from indices 0 to 11. Entries beyond index 11 are never shown, because no
                // thirteenth row exists.
                mLlThreshold1.setVisibility(View.VISIBLE);
                mLlThreshold2.setVisibility(View.VISIBLE);
                mLlThreshold3.setVisibility(View.VISIBLE);
                mLlThreshold4.setVisibility(View.VISIBLE);
                mLlThreshold5.setVisibility(View.VISIBLE);
                mLlThreshold6.setVisibility(View.VISIBLE);
                mLlThreshold7.setVisibility(View.VISIBLE);
                mLlThreshold8.setVisibility(View.VISIBLE);
                mLlThreshold9.setVisibility(View.VISIBLE);
                mLlThreshold10.setVisibility(View.VISIBLE);
                mLlThreshold11.setVisibility(View.VISIBLE);
                mLlThreshold12.setVisibility(View.VISIBLE);

                // Rows 1 to 11 below repeat the respiratory logic exactly. The sleep branch
                // differs only by also making row 12 visible and filling it.
                if (ReadingFragment.mThresholdData.getParameters().size() > 0)
                {
                    mTvTitle1.setText(ReadingFragment.mThresholdData.getParameters().get(0).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(0).getParameterName());
                    mTvLowerLower1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getLowerLower()));
                    mTvLowar1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getLower()));
                    mTvHigherHigher1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getHigherHigher()));
                    mTvHeigher1.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(0).getHigher()));
                    mTvUnit1.setText(ReadingFragment.mThresholdData.getParameters().get(0).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(0).getParameterUnit());
                }
                else
                {
                    mTvTitle1.setText("-");
                    mTvLowerLower1.setText("-");
                    mTvLowar1.setText("-");
                    mTvHigherHigher1.setText("-");
                    mTvHeigher1.setText("-");
                    mTvUnit1.setText("-");
                }

                if (ReadingFragment.mThresholdData.getParameters().size() > 1)
                {
                    mTvTitle2.setText(ReadingFragment.mThresholdData.getParameters().get(1).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(1).getParameterName());
                    mTvLowerLower2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getLowerLower()));
                    mTvLowar2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getLower()));
                    mTvHigherHigher2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getHigherHigher()));
                    mTvHeigher2.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(1).getHigher()));
                    mTvUnit2.setText(ReadingFragment.mThresholdData.getParameters().get(1).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(1).getParameterUnit());
                }
                else
                {
                    mTvTitle2.setText("-");
                    mTvLowerLower2.setText("-");
                    mTvLowar2.setText("-");
                    mTvHigherHigher2.setText("-");
                    mTvHeigher2.setText("-");
                    mTvUnit2.setText("-");
                }

                // Row 3 reads index 2 and needs at least three entries.
                if (ReadingFragment.mThresholdData.getParameters().size() > 2)
                {
                    mTvTitle3.setText(ReadingFragment.mThresholdData.getParameters().get(2).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(2).getParameterName());
                    mTvLowerLower3.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(2).getLowerLower()));
                    mTvLowar3.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(2).getLower()));
                    mTvHigherHigher3.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(2).getHigherHigher()));
                    mTvHeigher3.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(2).getHigher()));
                    mTvUnit3.setText(ReadingFragment.mThresholdData.getParameters().get(2).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(2).getParameterUnit());
                }
                else
                {
                    mTvTitle3.setText("-");
                    mTvLowerLower3.setText("-");
                    mTvLowar3.setText("-");
                    mTvHigherHigher3.setText("-");
                    mTvHeigher3.setText("-");
                    mTvUnit3.setText("-");
                }

                if (ReadingFragment.mThresholdData.getParameters().size() > 3)
                {
                    mTvTitle4.setText(ReadingFragment.mThresholdData.getParameters().get(3).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(3).getParameterName());
                    mTvLowerLower4.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(3).getLowerLower()));
                    mTvLowar4.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(3).getLower()));
                    mTvHigherHigher4.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(3).getHigherHigher()));
                    mTvHeigher4.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(3).getHigher()));
                    mTvUnit4.setText(ReadingFragment.mThresholdData.getParameters().get(3).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(3).getParameterUnit());
                }
                else
                {
                    mTvTitle4.setText("-");
                    mTvLowerLower4.setText("-");
                    mTvLowar4.setText("-");
                    mTvHigherHigher4.setText("-");
                    mTvHeigher4.setText("-");
                    mTvUnit4.setText("-");
                }

                if (ReadingFragment.mThresholdData.getParameters().size() > 4)
                {
                    mTvTitle5.setText(ReadingFragment.mThresholdData.getParameters().get(4).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(4).getParameterName());
                    mTvLowerLower5.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(4).getLowerLower()));
                    mTvLowar5.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(4).getLower()));
                    mTvHigherHigher5.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(4).getHigherHigher()));
                    mTvHeigher5.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(4).getHigher()));
                    mTvUnit5.setText(ReadingFragment.mThresholdData.getParameters().get(4).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(4).getParameterUnit());
                }
                else
                {
                    mTvTitle5.setText("-");
                    mTvLowerLower5.setText("-");
                    mTvLowar5.setText("-");
                    mTvHigherHigher5.setText("-");
                    mTvHeigher5.setText("-");
                    mTvUnit5.setText("-");
                }

                // Row 6 reads index 5 and needs at least six entries.
                if (ReadingFragment.mThresholdData.getParameters().size() > 5)
                {
                    mTvTitle6.setText(ReadingFragment.mThresholdData.getParameters().get(5).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(5).getParameterName());
                    mTvLowerLower6.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(5).getLowerLower()));
                    mTvLowar6.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(5).getLower()));
                    mTvHigherHigher6.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(5).getHigherHigher()));
                    mTvHeigher6.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(5).getHigher()));
                    mTvUnit6.setText(ReadingFragment.mThresholdData.getParameters().get(5).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(5).getParameterUnit());
                }
                else
                {
                    mTvTitle6.setText("-");
                    mTvLowerLower6.setText("-");
                    mTvLowar6.setText("-");
                    mTvHigherHigher6.setText("-");
                    mTvHeigher6.setText("-");
                    mTvUnit6.setText("-");
                }

                if (ReadingFragment.mThresholdData.getParameters().size() > 6)
                {
                    mTvTitle7.setText(ReadingFragment.mThresholdData.getParameters().get(6).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(6).getParameterName());
                    mTvLowerLower7.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(6).getLowerLower()));
                    mTvLowar7.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(6).getLower()));
                    mTvHigherHigher7.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(6).getHigherHigher()));
                    mTvHeigher7.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(6).getHigher()));
                    mTvUnit7.setText(ReadingFragment.mThresholdData.getParameters().get(6).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(6).getParameterUnit());
                }
                else
                {
                    mTvTitle7.setText("-");
                    mTvLowerLower7.setText("-");
                    mTvLowar7.setText("-");
                    mTvHigherHigher7.setText("-");
                    mTvHeigher7.setText("-");
                    mTvUnit7.setText("-");
                }

                if (ReadingFragment.mThresholdData.getParameters().size() > 7)
                {
                    mTvTitle8.setText(ReadingFragment.mThresholdData.getParameters().get(7).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(7).getParameterName());
                    mTvLowerLower8.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(7).getLowerLower()));
                    mTvLowar8.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(7).getLower()));
                    mTvHigherHigher8.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(7).getHigherHigher()));
                    mTvHeigher8.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(7).getHigher()));
                    mTvUnit8.setText(ReadingFragment.mThresholdData.getParameters().get(7).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(7).getParameterUnit());
                }
                else
                {
                    mTvTitle8.setText("-");
                    mTvLowerLower8.setText("-");
                    mTvLowar8.setText("-");
                    mTvHigherHigher8.setText("-");
                    mTvHeigher8.setText("-");
                    mTvUnit8.setText("-");
                }

                // For a sleep monitor with eight parameters, this test (8 > 8) is the first to
                // fail. Rows 9 to 12 then all stay visible with dashes.
                if (ReadingFragment.mThresholdData.getParameters().size() > 8)
                {
                    mTvTitle9.setText(ReadingFragment.mThresholdData.getParameters().get(8).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(8).getParameterName());
                    mTvLowerLower9.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(8).getLowerLower()));
                    mTvLowar9.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(8).getLower()));
                    mTvHigherHigher9.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(8).getHigherHigher()));
                    mTvHeigher9.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(8).getHigher()));
                    mTvUnit9.setText(ReadingFragment.mThresholdData.getParameters().get(8).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(8).getParameterUnit());
                }
                else
                {
                    mTvTitle9.setText("-");
                    mTvLowerLower9.setText("-");
                    mTvLowar9.setText("-");
                    mTvHigherHigher9.setText("-");
                    mTvHeigher9.setText("-");
                    mTvUnit9.setText("-");
                }


                // Row 10 reads index 9 and needs at least ten entries.
                if (ReadingFragment.mThresholdData.getParameters().size() > 9)
                {
                    mTvTitle10.setText(ReadingFragment.mThresholdData.getParameters().get(9).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(9).getParameterName());
                    mTvLowerLower10.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(9).getLowerLower()));
                    mTvLowar10.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(9).getLower()));
                    mTvHigherHigher10.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(9).getHigherHigher()));
                    mTvHeigher10.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(9).getHigher()));
                    mTvUnit10.setText(ReadingFragment.mThresholdData.getParameters().get(9).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(9).getParameterUnit());
                }
                else
                {
                    mTvTitle10.setText("-");
                    mTvLowerLower10.setText("-");
                    mTvLowar10.setText("-");
                    mTvHigherHigher10.setText("-");
                    mTvHeigher10.setText("-");
                    mTvUnit10.setText("-");
                }

                // Row 11 reads index 10 and needs at least eleven entries.
                if (ReadingFragment.mThresholdData.getParameters().size() > 10)
                {
                    mTvTitle11.setText(ReadingFragment.mThresholdData.getParameters().get(10).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(10).getParameterName());
                    mTvLowerLower11.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(10).getLowerLower()));
                    mTvLowar11.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(10).getLower()));
                    mTvHigherHigher11.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(10).getHigherHigher()));
                    mTvHeigher11.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(10).getHigher()));
                    mTvUnit11.setText(ReadingFragment.mThresholdData.getParameters().get(10).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(10).getParameterUnit());
                }
                else
                {
                    mTvTitle11.setText("-");
                    mTvLowerLower11.setText("-");
                    mTvLowar11.setText("-");
                    mTvHigherHigher11.setText("-");
                    mTvHeigher11.setText("-");
                    mTvUnit11.setText("-");
                }

                // Only this branch reads index 11, which requires at least twelve entries. This is
                // the largest index loadData ever accesses.
                if (ReadingFragment.mThresholdData.getParameters().size() > 11)
                {
                    mTvTitle12.setText(ReadingFragment.mThresholdData.getParameters().get(11).getParameterName() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(11).getParameterName());
                    mTvLowerLower12.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(11).getLowerLower()));
                    mTvLowar12.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(11).getLower()));
                    mTvHigherHigher12.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(11).getHigherHigher()));
                    mTvHeigher12.setText(String.valueOf((int) ReadingFragment.mThresholdData.getParameters().get(11).getHigher()));
                    mTvUnit12.setText(ReadingFragment.mThresholdData.getParameters().get(11).getParameterUnit() == null ? "-" : ReadingFragment.mThresholdData.getParameters().get(11).getParameterUnit());
                }
                else
                {
                    // With eleven or fewer parameters, row 12 is still visible but shows six
                    // dashes.
                    mTvTitle12.setText("-");
                    mTvLowerLower12.setText("-");
                    mTvLowar12.setText("-");
                    mTvHigherHigher12.setText("-");
                    mTvHeigher12.setText("-");
                    mTvUnit12.setText("-");
                }
            }
            else
            {
                // Reached when the device type matches none of the groups above. The threshold
                // list exists and is non-empty, yet no row is made visible and only the message
                // appears.
                tv_nothreshold.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            // Covers a null threshold object, a null parameter list or an empty list. In each case
            // no row is touched and no device-type check runs.
            tv_nothreshold.setVisibility(View.VISIBLE);
        }

    }
}
