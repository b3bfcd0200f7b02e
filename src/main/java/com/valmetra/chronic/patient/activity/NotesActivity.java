/*
 * Shows a patient's notes from the last 90 days in a searchable list and lets the user start a new
 * note or open an existing one. Each onStart creates the adapter and asks the presenter for the
 * notes. A successful result, a missing connection and the request itself all re-read the stored
 * response through loadUIContent, which sorts it newest-modified first, reapplies any search text
 * and restores the saved scroll position. Typing in the search box narrows the list with
 * getFilterDataList. notesList is kept equal to the adapter's data so that item clicks index the
 * note actually on screen.
 */
package com.valmetra.chronic.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.common.NoteType;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.patient.adapter.NotesAdapter;
import com.valmetra.chronic.patient.model.NoteModel;
import com.valmetra.chronic.patient.model.PatientDetailModel;
import com.valmetra.chronic.utilities.Convert;
import com.valmetra.chronic.utilities.SessionManagement;
import com.valmetra.chronic.utilities.VerticalSpaceItemDecoration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * Receives its own view clicks, the presenter's result callbacks through IResultView and row
 * clicks from NotesAdapter through IItemClickCallback.
 */
public class NotesActivity extends BaseActivity implements View.OnClickListener, IResultView, NotesAdapter.IItemClickCallback {

    private final String TAG = NotesActivity.class.getSimpleName();

    private View toolbarview, extra_layout;

    private ImageView mImgBack, mImgSearch, mImgCancel, mImgError, mImgFabAddNote;

    private TextView mTvToolbarTitle, mTvErrorMessage, mTvErrorDetails;

    private EditText mEtSearch;

    private RecyclerView mRcyNotes;

    private LinearLayout mLlError, mLlRetry, mLlDialogAddNote, mLlAddNoteSOAP, mLlAddNoteFreeText, mLlAddNoteTemplate;

    private LinearLayoutManager linearLayoutManager;

    private NotesAdapter notesAdapter;

    /**
     * Either the full sorted payload or a filtered copy of it, whichever the adapter currently
     * shows; onListViewItemClick indexes into it by adapter position.
     */
    private List notesList;

    /**
     * Stays 0 when the extras are missing; it keys the cached lookup and the request and is
     * forwarded to every note screen opened from here.
     */
    private int patientId;

    private PatientDetailModel patientDetailModel;

    /**
     * The last parsed cached response; null means nothing usable is stored yet, which decides
     * whether the progress dialog or the no-internet view is shown.
     */
    private NoteModel noteModel;

    /**
     * Passed as the request code to all three add-note launches.
     */
    private final int saveNoteRequestCode = 11;
    private int firstVisibleItemPosition = 0;

    /**
     * On a true network status the alternate top layout replaces the toolbar and a retry is
     * triggered through the retry view's click handler, which refetches the notes.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            if (networkSubscriber.getNetworkStatus()) {
                extra_layout.setVisibility(View.VISIBLE);
                toolbarview.setVisibility(View.GONE);
                mLlRetry.performClick();
            } else {
                extra_layout.setVisibility(View.GONE);
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Missing extras leave patientId at 0 and patientDetailModel null.
            patientId = bundle.getInt("patientId", 0);
            patientDetailModel = (PatientDetailModel) bundle.getSerializable("patientDetails");
        }
        initView();
    }

    /**
     * Static, so the scroll position outlives this activity instance and is shared by every
     * instance in the process; loadUIContent scrolls back to it after each load.
     */
    public static int firstItem;
    public static float topOffset;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (linearLayoutManager != null) {
            // Records the first visible row and its top edge in pixels, which is negative when
            // that row is partly scrolled off, so the list can return to the same spot.
            firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            View firstItemView = linearLayoutManager.findViewByPosition(firstItem);
            if (firstItemView != null) {
                topOffset = firstItemView.getTop();
            }
        }


    }

    private void initView() {
        toolbarview = findViewById(R.id.toolbarview);
        extra_layout = findViewById(R.id.extra_layout);
        mImgBack = (ImageView) findViewById(R.id.imgBack);
        mTvToolbarTitle = (TextView) findViewById(R.id.tvToolbarTitle);
        mImgSearch = (ImageView) findViewById(R.id.imgSearch);
        mEtSearch = (EditText) findViewById(R.id.etSearch);
        mImgCancel = (ImageView) findViewById(R.id.imgCancel);
        mRcyNotes = (RecyclerView) findViewById(R.id.rcyNotes);
        mImgError = (ImageView) findViewById(R.id.imgError);
        mTvErrorMessage = (TextView) findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = (TextView) findViewById(R.id.tvErrorDetails);
        mLlRetry = (LinearLayout) findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(this);
        mLlError = (LinearLayout) findViewById(R.id.llError);
        mImgFabAddNote = (ImageView) findViewById(R.id.imgFabAddNote);
        mLlAddNoteSOAP = (LinearLayout) findViewById(R.id.llAddNoteSOAP);
        mLlAddNoteFreeText = (LinearLayout) findViewById(R.id.llAddNoteFreeText);
        mLlAddNoteTemplate = (LinearLayout) findViewById(R.id.llAddNoteTemplate);
        mLlDialogAddNote = (LinearLayout) findViewById(R.id.llDialogAddNote);


        // Kept in a field because onSaveInstanceState, the scroll listener and loadUIContent all
        // read positions from it.
        linearLayoutManager = new LinearLayoutManager(NotesActivity.this, LinearLayoutManager.VERTICAL, false);

        mRcyNotes.setLayoutManager(linearLayoutManager);
        mRcyNotes.addItemDecoration(new VerticalSpaceItemDecoration(this));


        mImgBack.setOnClickListener(this);
        mImgFabAddNote.setOnClickListener(this);
        mLlDialogAddNote.setOnClickListener(this);
        mLlAddNoteSOAP.setOnClickListener(this);
        mLlAddNoteFreeText.setOnClickListener(this);
        mLlAddNoteTemplate.setOnClickListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable sequence) {
                try {
                    String s = sequence.toString().trim();

                    // Filtering only happens once notes are loaded; without them the text just
                    // toggles the cancel icon.
                    if (noteModel != null && noteModel.getPayload() != null && noteModel.getPayload().size() > 0) {
                        if (!s.equals("") && s.length() > 0) {
                            notesList = getFilterDataList(s);
                            mImgCancel.setVisibility(View.VISIBLE);
                            notesAdapter.setData(notesList);
                            notesAdapter.notifyDataSetChanged();
                        } else {
                            // An empty query restores the full payload, which loadUIContent has
                            // already sorted in place.
                            notesList = noteModel.getPayload();
                            mImgCancel.setVisibility(View.GONE);
                            notesAdapter.setData(notesList);
                            notesAdapter.notifyDataSetChanged();
                        }

                        // An empty result after filtering shows the no-results view (code 902)
                        // without a retry button; otherwise the list is shown again.
                        if (notesList != null && notesList.size() > 0) {
                            setInfoViewSuccess(mRcyNotes, mLlError);
                        } else {
                            setInfoView(902, mRcyNotes, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getString(R.string.no_results_found), "", false);
                        }
                    } else {
                        if (!s.equals("")) {
                            mImgCancel.setVisibility(View.VISIBLE);
                        } else {
                            mImgCancel.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mImgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.requestFocus();
            }
        });

        mImgCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notesAdapter != null) {
                    //Clearing the search text will trigger afterTextChanged which in turn resets the list
                    mEtSearch.setText("");
                    getFilterDataList("");
                } else {
                    mEtSearch.setText("");
                }
            }
        });

        mRcyNotes.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Stores the last completely visible position, not the first, on every scroll.
                firstVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

    }


    /**
     * Returns the payload items that match every space-separated token of text; a token matches
     * when it appears, ignoring case, in the creator's first or last name, the general note's
     * title or details, or the formatted creation date. Results keep the payload's current order,
     * and any exception returns whatever was collected so far.
     */
    private List<NoteModel.PayloadBean> getFilterDataList(String text) {
        List<NoteModel.PayloadBean> filteredList = new ArrayList<>();
        try {
            //Split string text into tokens
            String[] filterStrArray = Convert.storeStringAsArrayStr(text, " ");

            for (int i = 0; i < noteModel.getPayload().size(); i++) {
                int foundString = 0;
                // This local noteModel is one payload item and shadows the field, while
                // this.noteModel is the whole response.
                NoteModel.PayloadBean noteModel = this.noteModel.getPayload().get(i);
                Date noteDate = DateUtils.millisecondsToDate(noteModel.getCreatedDate());
                // Rendering the date as text lets a token such as a month name or "PM" match it.
                String createdDate = DateUtils.getDateString(noteDate, "MMMM dd, yyyy hh:mm:ss a");
                for (int k = 0; k < filterStrArray.length; k++) {
                    String filterStr = filterStrArray[k].trim();
                    if ((noteModel.getCreatorFirstName().toUpperCase().contains(filterStr.toUpperCase())
                            || noteModel.getCreatorLastName().toUpperCase().contains(filterStr.toUpperCase())
                            || (noteModel.getGeneralNote() != null && noteModel.getGeneralNote().getTitle() != null && noteModel.getGeneralNote().getTitle().toUpperCase().contains(filterStr.toUpperCase()))
                            || (noteModel.getGeneralNote() != null && noteModel.getGeneralNote().getDetails() != null && noteModel.getGeneralNote().getDetails().toUpperCase().contains(filterStr.toUpperCase()))
                            || createdDate.toUpperCase().contains(filterStr.toUpperCase()))) {
                        // Example: for "smith pm", a note by a creator with last name Smith
                        // created in the afternoon matches both tokens, so foundString reaches 2.
                        foundString++;
                    } else {
                        // Stops at the first token that matches nothing, since one miss already
                        // excludes the note.
                        break;
                    }
                }

                // Only notes matching all tokens are kept.
                if (foundString == filterStrArray.length) {
                    filteredList.add(noteModel);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filteredList;
    }

    /**
     * Sets the title and the adapter, then loads the notes
     */
    @Override
    public void onStart() {
        super.onStart();
        //set the adapter for the list view
        mTvToolbarTitle.setText(getString(R.string.notes));

        // The adapter must exist before getDataFromWebService, because loadUIContent calls setData
        // on it.
        notesAdapter = new NotesAdapter(this, notesList, this);
        mRcyNotes.setAdapter(notesAdapter);

        //Call at last
        getDataFromWebService();

    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Keeps a progress dialog from staying up while the activity is not visible.
            SessionManagement.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            // The add button toggles the panel offering the three note types.
            case R.id.imgFabAddNote:
                try {
                    if (mLlDialogAddNote.getVisibility() == View.VISIBLE) {
                        mLlDialogAddNote.setVisibility(View.GONE);
                    } else {
                        mLlDialogAddNote.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Free-text and SOAP notes both open AddNotesActivity and differ only in the noteType
            // extra.
            case R.id.llAddNoteFreeText:
                try {
                    intent = new Intent(this, AddNotesActivity.class);
                    bundle.putInt("patientId", patientId);
                    bundle.putString("noteType", NoteType.GENERALNOTE.toString());
                    bundle.putSerializable("patientDetails", patientDetailModel);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, saveNoteRequestCode);
                    mLlDialogAddNote.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.llAddNoteSOAP:
                try {
                    intent = new Intent(this, AddNotesActivity.class);
                    bundle.putInt("patientId", patientId);
                    bundle.putString("noteType", NoteType.SOAPNOTE.toString());
                    bundle.putSerializable("patientDetails", patientDetailModel);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, saveNoteRequestCode);
                    mLlDialogAddNote.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Template notes open AdvanceNoteActivity in CREATE mode with the clinical note type.
            case R.id.llAddNoteTemplate:
                try {
                    intent = new Intent(this, AdvanceNoteActivity.class);
                    bundle.putInt("patientId", patientId);
                    bundle.putString("noteType", NoteType.CLINICALNOTE.toString());
                    bundle.putSerializable("patientDetails", patientDetailModel);
                    bundle.putString("Mode", "CREATE");
                    intent.putExtras(bundle);
                    startActivityForResult(intent, saveNoteRequestCode);
                    mLlDialogAddNote.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Tapping the panel itself closes it without choosing a type.
            case R.id.llDialogAddNote:
                mLlDialogAddNote.setVisibility(View.GONE);
                break;
            // Also reached through performClick from getNetworkStatus.
            case R.id.llRetry:
                getDataFromWebService();
                break;
        }
    }

    @Override
    public void showResult(Object result, int callbackcode) {
        SessionManagement.dismissProgressDialog();
        switch (callbackcode) {
            case Constants.ApiRequestCode.CHRONIC_PATIENT_NOTES:
                loadUIContent();
                break;
            default:
                super.showResult(result, callbackcode);
                break;
        }
    }

    /**
     * Resets the saved scroll position after a note was saved
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scroll reset happens only when the returned resultCode equals saveNoteRequestCode
        // (11).
        if (resultCode == saveNoteRequestCode) {
            firstItem = 0;
            topOffset = 0;
        }
    }

    @Override
    public void onDisplayMessage(String eMsg, int callbackcode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        switch (callbackcode) {
            case Constants.ApiRequestCode.CHRONIC_PATIENT_NOTES:
                // A server error replaces the list with the error view and a retry button, using
                // the error code it was given.
                setInfoView(errorCode, mRcyNotes, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, eMsg, "", true);
                break;
        }
    }

    @Override
    public void showArrayResult(List results, int callBackCode) {
        SessionManagement.dismissProgressDialog();

    }

    /**
     * Requests the notes of the last 90 days from the web service
     */
    private void getDataFromWebService() {
        // Shows the stored notes at once, before the network answers.
        loadUIContent();
        // The progress dialog appears only when nothing was stored, so a refresh over existing
        // data does not block the screen.
        if (noteModel == null) {
            SessionManagement.showProgressDialog(NotesActivity.this);
        }
        // The window starts 90 days back at 00:00:00.000 local time; for a call on day D it runs
        // to 23:59:59.999 of D, covering 91 calendar days.
        Calendar startTime = Calendar.getInstance();
        startTime.add(Calendar.DAY_OF_MONTH, -90);
        startTime.set(Calendar.HOUR_OF_DAY, 0);
        startTime.set(Calendar.MINUTE, 0);
        startTime.set(Calendar.SECOND, 0);
        startTime.set(Calendar.MILLISECOND, 0);

        Calendar endTime = Calendar.getInstance();
        endTime.set(Calendar.HOUR_OF_DAY, 23);
        endTime.set(Calendar.MINUTE, 59);
        endTime.set(Calendar.SECOND, 59);
        endTime.set(Calendar.MILLISECOND, 999);

        // Sends the client ID from the session along with the patient and the two millisecond
        // bounds; the answer comes back through showResult, onDisplayMessage or onNoInternet.
        mNurseGlobalPresenter.getNotes(Constants.ApiRequestCode.CHRONIC_PATIENT_NOTES,
                disposable,
                SessionManagement.getUserData(NotesActivity.this).getClientID(),
                patientId,
                startTime.getTimeInMillis(),
                endTime.getTimeInMillis());
    }

    @Override
    public void onNoInternet(String eMsg, int callbackcode, int errorCode) {
        SessionManagement.dismissProgressDialog();
        loadUIContent();
        // Without a connection the stored notes stay visible; the no-internet view (code 600, with
        // retry) appears only when nothing is stored.
        if (noteModel == null) {
            setInfoView(600, mRcyNotes, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_internet, getString(R.string.no_internet_connection_message), getString(R.string.no_internet_connection_sub_message), true);
        }
    }

    /**
     * Loads the cached notes and updates the list
     */
    private void loadUIContent() {
        try {

            // Reads the stored JSON for this patient under the notes request code; Gson turns it
            // into a NoteModel, or into null when nothing is stored.
            String detailsData = databaseHelper.getTransactionDetails(NotesActivity.this, Constants.ApiRequestCode.CHRONIC_PATIENT_NOTES, patientId, 0, 0, 0);

            Gson gson = new Gson();

            noteModel = gson.fromJson(detailsData, NoteModel.class);
            // The status is compared without regard to case, so "success" also counts.
            if (noteModel != null && noteModel.getStatus().equalsIgnoreCase("SUCCESS")) {

                if (noteModel.getPayload() != null && noteModel.getPayload().size() > 0) {
                    setInfoViewSuccess(mRcyNotes, mLlError);
                    notesList = noteModel.getPayload();
                    // Sorts the payload list itself, so later filters, which walk the payload,
                    // also return newest-modified first.
                    Collections.sort(notesList, new SortByModifiedDate());
                    String searchText = mEtSearch.getText().toString().trim();
                    // Reapplies the current search so a refresh keeps the user's filter.
                    if (searchText.length() > 0) {
                        notesList = getFilterDataList(searchText);
                    }
                    notesAdapter.setData(notesList);
                    notesAdapter.notifyDataSetChanged();
                    // A search that excludes every note shows the no-results view instead of an
                    // empty list.
                    if (notesList.size() == 0) {
                        setInfoView(902, mRcyNotes, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_search_result, getString(R.string.no_results_found), "", false);
                    }
                    // Restores the position saved by onSaveInstanceState, or the top after the
                    // reset in onActivityResult.
                    linearLayoutManager.scrollToPositionWithOffset(firstItem, (int) topOffset);
                } else {
                    setInfoView(902, mRcyNotes, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_notes, getString(R.string.no_notes_available_message), "", false);
                }
            } else if (noteModel != null && noteModel.getException() != null) {
                setInfoView(noteModel.getException().getCode(), mRcyNotes, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, noteModel.getException().getMessage(), "", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onListViewItemClick(int position, int clickType) {
        try {
            // The position is in the list on screen (after a search, the filtered one); outside
            // it the click does nothing.
            if (notesList != null && position < notesList.size()) {
                NoteModel.PayloadBean noteModel = (NoteModel.PayloadBean) notesList.get(position);
                Bundle bundle = new Bundle();
                switch (clickType) {
                    case NotesAdapter.CLICK_LIST_ITEM:
                        // Clinical notes open AdvanceNoteActivity in DISPLAY mode with the patient
                        // ID; any other type, including a null one, opens NoteDetailActivity with
                        // only the note. Other click types are ignored.
                        if (noteModel.getNoteType() != null && noteModel.getNoteType().equalsIgnoreCase(NoteType.CLINICALNOTE.toString())) {

                            Intent intent = new Intent(NotesActivity.this, AdvanceNoteActivity.class);
                            bundle.putSerializable("NoteDetails", noteModel);
                            bundle.putInt("patientId", patientId);
                            bundle.putString("Mode", "DISPLAY");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(NotesActivity.this, NoteDetailActivity.class);
                            bundle.putSerializable("NoteDetails", noteModel);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class SortByModifiedDate implements Comparator<NoteModel.PayloadBean> {
        // Sorts by modified date, newest first
        @Override
        public int compare(NoteModel.PayloadBean a, NoteModel.PayloadBean b) {
            // Arguments are swapped so larger timestamps sort first: a=100 and b=200 give
            // compare(200, 100) = 1, placing b ahead. Long.compare avoids the overflow that
            // subtracting the longs could cause.
            return Long.compare(b.getModifiedDate(), a.getModifiedDate());
        }
    }

}
