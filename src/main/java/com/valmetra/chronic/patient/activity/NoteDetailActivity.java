/*
 * Displays one note passed in the launching intent and chooses the layout by its note type. A SOAP
 * note shows its four parts in a separate section; the other recognised types fill the shared
 * title and details views. The general section is shown by default and hidden only for a SOAP note
 * that carries SOAP content. An unrecognised type, or a recognised type without its content
 * object, shows the raw type text with title and details hidden.
 */
package com.valmetra.chronic.patient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.NoteType;
import com.valmetra.chronic.patient.model.NoteModel;

/**
 * Shows one note passed as "NoteDetails": a general note's title and details, or a SOAP note's
 * four parts; the other note kinds show their title and details where they have them.
 */
public class NoteDetailActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "NoteDetailActivity";

    private ImageView mImgBack;
    private TextView mTvToolbarTitle, mTvNoteType, mTvCreatedBy, mTvUpdatedTime, mTvNoteTitle, mTvNoteDetail;
    private TextView mTvSubjective, mTvObjective, mTvAssessment, mTvPlan;
    private LinearLayout mLlGeneralNote, mLlSoapNote;

    /**
     * Null when the extra is missing; loadUIContent then returns at once and leaves every view
     * empty.
     */
    private NoteModel.PayloadBean noteBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_detail);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            noteBean = (NoteModel.PayloadBean) bundle.getSerializable("NoteDetails");
        }
        initView();
        loadUIContent();
    }

    private void initView() {
        mImgBack = findViewById(R.id.imgBack);
        mImgBack.setOnClickListener(this);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mTvToolbarTitle.setText(getString(R.string.note_details));
        mTvNoteType = findViewById(R.id.tvNoteType);
        mTvCreatedBy = findViewById(R.id.tvCreatedBy);
        mTvUpdatedTime = findViewById(R.id.tvUpdatedTime);
        mLlGeneralNote = findViewById(R.id.llGeneralNote);
        mTvNoteTitle = findViewById(R.id.tvNoteTitle);
        mTvNoteDetail = findViewById(R.id.tvNoteDetail);
        mLlSoapNote = findViewById(R.id.llSoapNote);
        mTvSubjective = findViewById(R.id.tvSubjective);
        mTvObjective = findViewById(R.id.tvObjective);
        mTvAssessment = findViewById(R.id.tvAssessment);
        mTvPlan = findViewById(R.id.tvPlan);
    }

    private void loadUIContent() {
        try {
            if (noteBean == null) return;
            // The creator's name is built by the library helper from the user type and both name
            // parts.
            mTvCreatedBy.setText(Infrastructure.getUINameWithSurnameLast(noteBean.getUserTypeID(), noteBean.getCreatorFirstName(), noteBean.getCreatorLastName()));
            // A modified time of 0 leaves the field empty; otherwise the milliseconds are shown as
            // MMM dd, yyyy hh:mm a.
            if (noteBean.getModifiedDate() != 0) {
                mTvUpdatedTime.setText(DateUtils.getDateString(DateUtils.millisecondsToDate(noteBean.getModifiedDate()), "MMM dd, yyyy hh:mm a"));
            }
            // A null type becomes empty and so reaches the last branch.
            String type = noteBean.getNoteType() != null ? noteBean.getNoteType() : "";
            // Starting with the general layout visible makes it the view for every branch except
            // the SOAP one.
            mLlSoapNote.setVisibility(View.GONE);
            mLlGeneralNote.setVisibility(View.VISIBLE);
            // Types match the NoteType names case-insensitively, and each branch also needs that
            // type's content object; a SOAP type without SOAP content falls to the final branch.
            if (type.equalsIgnoreCase(NoteType.SOAPNOTE.toString()) && noteBean.getSoapNote() != null) {
                mTvNoteType.setText(getString(R.string.soap_note));
                mLlGeneralNote.setVisibility(View.GONE);
                mLlSoapNote.setVisibility(View.VISIBLE);
                mTvSubjective.setText(noteBean.getSoapNote().getSubjective());
                mTvObjective.setText(noteBean.getSoapNote().getObjective());
                mTvAssessment.setText(noteBean.getSoapNote().getAssessment());
                mTvPlan.setText(noteBean.getSoapNote().getPlan());
            } else if (type.equalsIgnoreCase(NoteType.GENERALNOTE.toString()) && noteBean.getGeneralNote() != null) {
                mTvNoteType.setText(getString(R.string.clinical_note_free_text));
                mTvNoteTitle.setText(noteBean.getGeneralNote().getTitle());
                mTvNoteDetail.setText(noteBean.getGeneralNote().getDetails());
            } else if (type.equalsIgnoreCase(NoteType.ESCALATION_NOTE.toString()) && noteBean.getEscalationNote() != null) {
                mTvNoteType.setText(getString(R.string.escalation_note));
                mTvNoteTitle.setText(noteBean.getEscalationNote().getTitle());
                mTvNoteDetail.setText(noteBean.getEscalationNote().getDetails());
            } else if (type.equalsIgnoreCase(NoteType.ADTNOTE.toString()) && noteBean.getAdtNote() != null) {
                mTvNoteType.setText(getString(R.string.adt_note));
                // An ADT note shows only its details; the title view is hidden.
                mTvNoteTitle.setVisibility(View.GONE);
                mTvNoteDetail.setText(noteBean.getAdtNote().getDetails());
            } else {
                // The raw type string becomes the label, empty when the type was null.
                mTvNoteType.setText(type);
                mTvNoteTitle.setVisibility(View.GONE);
                mTvNoteDetail.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ELog.e(TAG, "Exception in loadUIContent", e);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack) {
            onBackPressed();
        }
    }
}
