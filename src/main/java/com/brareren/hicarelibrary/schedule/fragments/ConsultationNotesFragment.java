/*
 * Shows the notes of one calendar event and lets the user add a general note to it.
 * getDataFromWebService requests the notes for calendarEventId on each start, each retry tap and
 * after each successful add. showResult sends the list reply to loadUIContent; for an add reply,
 * it closes the dialog and reloads. addNoteDialog builds the input dialog, fills an AddNoteRequest
 * from the stored LoginModel and sends it through the presenter. The dialog field is shared:
 * addNoteDialog uses it to avoid opening a second copy, and showResult uses it to close the dialog
 * after a successful add.
 */
package com.brareren.hicarelibrary.schedule.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseFragment;
import com.brareren.hicarelibrary.common.BaseResponse;
import com.brareren.hicarelibrary.common.LoginModel;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.schedule.adapter.CalendarEventNotesAdapter;
import com.brareren.hicarelibrary.schedule.model.AddNoteRequest;
import com.brareren.hicarelibrary.schedule.model.GetCalendarEventNotesResponse;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ConsultationNotesFragment extends BaseFragment implements CalendarEventNotesAdapter.IItemClickCallback {

    private static final String TAG = "ConsultationNotesFragment";

    private int clientId;
    private int calendarEventId;
    private int patientId;

    /**
     * Latest notes reply, set in showResult just before loadUIContent reads it.
     */
    private GetCalendarEventNotesResponse getCalendarEventNotesResponse;

    private RecyclerView mRcyNotes;
    private FloatingActionButton fabAddNote;

    private CalendarEventNotesAdapter consultationNotesAdapter;

    private LinearLayout mLlContent;
    private LinearLayout mLlError;
    private ImageView mImgError;
    private TextView mTvErrorMessage;
    private TextView mTvErrorDetails;
    private LinearLayout mLlRetry;

    private Dialog dialog;

    /**
     * Supplies the creator and user fields of each new note. It is read once in onCreateView.
     */
    private LoginModel loginModel;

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
        View view = inflater.inflate(R.layout.fr_consultation_notes, container, false);

        // calendarEventId selects which event's notes are loaded and which event a new note is
        // attached to.
        Bundle args = getArguments();
        if (args != null) {
            clientId = args.getInt("clientId", 0);
            patientId = args.getInt("patientId", 0);
            calendarEventId = args.getInt("calendarEventId", 0);
        }

        try {
            // If the stored user cannot be read, the error is only logged and loginModel stays
            // null.
            loginModel = SessionManagement.getUserData(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initView(view);

        return view;
    }

    @Override
    public void onListViewItemClick(int adapterPosition, int viewType) {

    }

    public void initView(View view) {

        mRcyNotes = view.findViewById(R.id.rcyNotes);
        mRcyNotes.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        mRcyNotes.addItemDecoration(new VerticalSpaceItemDecoration(mContext));
        // The adapter starts with null data; loadUIContent fills it later through setData.
        consultationNotesAdapter = new CalendarEventNotesAdapter(mContext, null, this);
        mRcyNotes.setAdapter(consultationNotesAdapter);

        mLlContent = view.findViewById(R.id.llContent);
        mLlError = view.findViewById(R.id.llError);
        mImgError = view.findViewById(R.id.imgError);
        mTvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = view.findViewById(R.id.tvErrorDetails);
        mLlRetry = view.findViewById(R.id.llRetry);
        mLlRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDataFromWebService();
            }
        });

        fabAddNote = view.findViewById(R.id.fabAddNote);
        // The floating button opens the add-note dialog.
        fabAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNoteDialog();
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        // The notes are reloaded each time the fragment starts again.
        getDataFromWebService();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private void getDataFromWebService() {
        if (SessionManagement.checkConnection(getActivity())) {
            SessionManagement.showProgressDialog(mContext);
            // The client and user ids come from SessionManagement rather than from the argument
            // fields. Only calendarEventId comes from the arguments.
            mPresenter.getCalenderEventNotes(ApiRequestCode.GET_CALENDAR_EVENT_NOTES_LIST, disposable, SessionManagement.getClientId(mContext), SessionManagement.getUserId(mContext), calendarEventId, true);
        } else {
            setInfoView(600, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.no_internet_connection_message), "", true);
        }
    }

    @Override
    public void showResult(Object response, final int API_Id) {

        // Dismissed before the try block, so the progress dialog closes even if handling the reply
        // throws.
        SessionManagement.dismissProgressDialog();
        try {

            if (API_Id == ApiRequestCode.GET_CALENDAR_EVENT_NOTES_LIST) {
                getCalendarEventNotesResponse = (GetCalendarEventNotesResponse) response;
                loadUIContent();
            } else if (API_Id == ApiRequestCode.ADD_CALENDAR_EVENT_NOTE) {
                BaseResponse baseResponse = (BaseResponse) response;
                // Here the status must equal "SUCCESS" exactly, with matching case, unlike the
                // case-insensitive list check. Any other status leaves the add dialog open and
                // nothing is shown.
                if (baseResponse != null && baseResponse.getStatus() != null && baseResponse.getStatus().equals("SUCCESS")) {

                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    // The reload replaces the adapter data, so the new note appears. It also shows
                    // a fresh progress dialog.
                    getDataFromWebService();
                }
            } else {
                super.showResult(response, API_Id);
            }

        } catch (Exception e) {
            // Exceptions are only logged; the view stays as it was.
            e.printStackTrace();
        }
    }

    @Override
    public void onDisplayMessage(String genaricObj, int API_Id, int erroCode) {
        SessionManagement.dismissProgressDialog();

        if (API_Id == ApiRequestCode.GET_CALENDAR_EVENT_NOTES_LIST) {
            setInfoView(erroCode, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, genaricObj, "", true);
        } else if (API_Id == ApiRequestCode.ADD_CALENDAR_EVENT_NOTE) {
            // A failed add is reported as a toast, leaving both the notes list and the open dialog
            // as they were.
            SessionManagement.showToast(mContext, genaricObj);
        }
    }

    @Override
    public void showArrayResult(List genericObjcts, int API_Id) {
        SessionManagement.dismissProgressDialog();
    }

    private void loadUIContent() {
        try {
            // A null status throws here and is handled by the catch below as the generic server
            // error with code 901.
            if (getCalendarEventNotesResponse != null && getCalendarEventNotesResponse.getStatus().equalsIgnoreCase("SUCCESS")) {
                if (getCalendarEventNotesResponse.getPayload() != null && getCalendarEventNotesResponse.getPayload().size() > 0) {
                    setInfoViewSuccess(mLlContent, mLlError);
                    consultationNotesAdapter.setData(getCalendarEventNotesResponse.getPayload());
                    consultationNotesAdapter.notifyDataSetChanged();
                } else {
                    // When there are no notes, the info view shows code 902 with both a message
                    // and a sub-message, and the last flag set to false.
                    setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getResources().getString(R.string.no_notes_available_message), getResources().getString(R.string.no_notes_available_sub_message), false);
                }
            } else if (getCalendarEventNotesResponse != null && getCalendarEventNotesResponse.getException() != null) {
                setInfoView(getCalendarEventNotesResponse.getException().getCode(), mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, getCalendarEventNotesResponse.getException().getMessage(), "", true);
            } else {
                setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setInfoView(901, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_server_error, mContext.getString(R.string.server_error), "", true);
        }
    }

    private void addNoteDialog() {

        // A new dialog is built only when none is showing, so tapping the button twice does not
        // stack dialogs. A closed dialog is replaced, so each opening starts with an empty text
        // field.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(getActivity());
            // The window background is made transparent so only the inflated layout's own drawing
            // shows.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.setContentView(R.layout.dialog_add_note_layout);

            TextView btnCancel = dialog.findViewById(R.id.btn_Cancel);
            TextView btnAdd = dialog.findViewById(R.id.btn_addnote);
            EditText etNotes = dialog.findViewById(R.id.edt_addnote);
            CheckBox chtMarkasImp = dialog.findViewById(R.id.chtMarkAsImportant);
            LinearLayout llMarkAsImportant = dialog.findViewById(R.id.llMarkAsImportant);

            llMarkAsImportant.setVisibility(View.GONE);

            // Back or a tap outside the dialog closes it without sending anything.
            dialog.setCancelable(true);
            llMarkAsImportant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the row flips the checkbox, and its state decides the isImportant
                    // value.
                    chtMarkasImp.setChecked(!chtMarkasImp.isChecked());
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            btnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Text that is empty or only whitespace makes the tap do nothing. For example,
                    // "  " trims to "" and is ignored.
                    if (!TextUtils.isEmpty(etNotes.getText()) && !etNotes.getText().toString().trim().equals("")) {

                        int isImportant = 0;
                        // isImportant is 1 only when the checkbox is checked, and 0 otherwise.
                        if (chtMarkasImp.isChecked()) {
                            isImportant = 1;
                        }


                        // Without a connection a toast is shown and the dialog stays open, so the
                        // typed text is kept.
                        if (SessionManagement.checkConnection(getActivity())) {
                            SessionManagement.showProgressDialog(getActivity());

                            AddNoteRequest addNoteRequest = new AddNoteRequest();
                            // The note is sent active, of type GENERALNOTE, with parent and root
                            // ids of 0. The creator and user fields are both filled from the same
                            // loginModel.
                            addNoteRequest.setActive(true);
                            addNoteRequest.setCalendarEventID(calendarEventId);
                            addNoteRequest.setCreatedByUserName(loginModel.getUserName());
                            addNoteRequest.setCreatorTypeID(loginModel.getRoleID());
                            addNoteRequest.setCreatorRoleName(loginModel.getRoleName());
                            addNoteRequest.setCreatorFirstName(loginModel.getFirstName());
                            addNoteRequest.setCreatorMiddleName(loginModel.getMiddleName());
                            addNoteRequest.setCreatorLastName(loginModel.getLastName());
                            addNoteRequest.setImportant(isImportant);
                            addNoteRequest.setNoteType("GENERALNOTE");
                            addNoteRequest.setParentNoteID(0);
                            addNoteRequest.setRootNoteID(0);
                            addNoteRequest.setUserID(loginModel.getUserID());
                            addNoteRequest.setCreatedByUserName(loginModel.getUserName());
                            addNoteRequest.setUserTypeID(loginModel.getRoleID());
                            addNoteRequest.setUserRoleName(loginModel.getRoleName());
                            addNoteRequest.setUserFirstName(loginModel.getFirstName());
                            addNoteRequest.setUserMiddleName(loginModel.getMiddleName());
                            addNoteRequest.setUserLastName(loginModel.getLastName());

                            AddNoteRequest.GeneralNoteBean generalNoteBean = new AddNoteRequest.GeneralNoteBean();
                            // The text is trimmed before it is sent, matching the check above.
                            generalNoteBean.setDetails(etNotes.getText().toString().trim());
                            addNoteRequest.setGeneralNote(generalNoteBean);

                            // The dialog stays open while the request runs. showResult closes it
                            // only on success.
                            mPresenter.addCalendarEventNote(ApiRequestCode.ADD_CALENDAR_EVENT_NOTE, disposable, SessionManagement.getClientId(mContext), SessionManagement.getUserId(mContext), addNoteRequest);
                        } else {
                            SessionManagement.showToast(mContext, "No internet connection");
                        }


                    }
                }
            });

            dialog.show();
        }
    }


}
