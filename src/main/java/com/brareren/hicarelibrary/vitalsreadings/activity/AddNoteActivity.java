/*
 * Shows one stored vital-sign reading at the top of the screen and the notes attached to it below,
 * and lets the user post a new note through a dialog. onCreate takes the reading, its threshold
 * definitions and an add flag from the intent extras. It looks up the views, fills the reading
 * header with bind, shows the notes cached in the local database, then asks the server for fresh
 * notes. Replies come back through showResult and onDisplayMessage: a fetched list is redrawn from
 * the database copy, and a successful post clears the input, closes the dialog, refetches and
 * posts an UpdateVitalReadingList event on GlobalBus. The model, threshold, dialog and notes
 * fields carry state between these steps, so initViews must run before anything that touches a
 * view field.
 */
package com.brareren.hicarelibrary.vitalsreadings.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brareren.hicarelibrary.EventBus.Events;
import com.brareren.hicarelibrary.EventBus.GlobalBus;
import com.brareren.hicarelibrary.R;
import com.brareren.hicarelibrary.common.BaseActivity;
import com.brareren.hicarelibrary.common.Constants;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.common.model.ThresholdDataBean;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.utilities.DateUtils;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.brareren.hicarelibrary.utilities.VerticalSpaceItemDecoration;
import com.brareren.hicarelibrary.vitalsreadings.adapter.NoteListAdapter;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceDetailModel;
import com.brareren.hicarelibrary.vitalsreadings.model.DeviceNotes;

import org.greenrobot.eventbus.Subscribe;

/**
 * Depends on BaseActivity for mGlobalPresenter, disposable, databaseHelper, setInfoView,
 * setInfoViewSuccess and the fallback showResult. This class uses all of them without declaring
 * them, so changes to those base members ripple into every request and list refresh here.
 */
public class AddNoteActivity extends BaseActivity {

    /**
     * Connectivity banner driven only by getNetworkStatus: it is made visible when a network event
     * reports no connection and gone when the connection is back.
     */
    private TextView toolbarview;
    /**
     * First of twelve horizontal reading slots. Slot n is a container layout_valn plus title,
     * value and unit text views, and bind decides per device type which slots become visible and
     * what text, unit and threshold styling each one gets.
     */
    LinearLayout layout_val1;
    private TextView txt_title_val1;
    private TextView txt_val1;
    private TextView txt_unitval1;
    LinearLayout layout_val2;
    private TextView txt_title_val2;
    private TextView txt_val2;
    private TextView txt_unitval2;
    LinearLayout layout_val3;
    private TextView txt_title_val3;
    private TextView txt_val3;
    private TextView txt_unitval3;
    LinearLayout layout_val4;
    private TextView txt_title_val4;
    private TextView txt_val4;
    private TextView txt_unitval4;
    LinearLayout layout_val5;
    private TextView txt_title_val5;
    private TextView txt_val5;
    private TextView txt_unitval5;
    LinearLayout layout_val6;
    private TextView txt_title_val6;
    private TextView txt_val6;
    private TextView txt_unitval6;
    LinearLayout layout_val7;
    private TextView txt_title_val7;
    private TextView txt_val7;
    private TextView txt_unitval7;
    LinearLayout layout_val8;
    private TextView txt_title_val8;
    private TextView txt_val8;
    private TextView txt_unitval8;
    LinearLayout layout_val9;
    private TextView txt_title_val9;
    private TextView txt_val9;
    private TextView txt_unitval9;
    LinearLayout layout_val10;
    private TextView txt_title_val10;
    private TextView txt_val10;
    private TextView txt_unitval10;
    LinearLayout layout_val11;
    private TextView txt_title_val11;
    private TextView txt_val11;
    private TextView txt_unitval11;
    LinearLayout layout_val12;
    private TextView txt_title_val12;
    private TextView txt_val12;
    private TextView txt_unitval12;
    /**
     * Two alternative containers for the reading values. bind first shows value_layout and hides
     * value_layout_vertical, and each device branch sets the pair again. Only the sleep and
     * respiratory branches swap to the vertical one.
     */
    View value_layout;
    View value_layout_vertical;
    /**
     * Vertical slots mirror the horizontal ones. Their titles are filled from the threshold
     * parameter names rather than from string resources, so they only get a title when threshold
     * data is present.
     */
    private TextView txt_title_val1_vertical;
    private TextView txt_val1_vertical;
    private TextView txt_unitval1_vertical;
    private TextView txt_title_val2_vertical;
    private TextView txt_val2_vertical;
    private TextView txt_unitval2_vertical;
    private TextView txt_title_val3_vertical;
    private TextView txt_val3_vertical;
    private TextView txt_unitval3_vertical;
    private TextView txt_title_val4_vertical;
    private TextView txt_val4_vertical;
    private TextView txt_unitval4_vertical;
    private TextView txt_title_val5_vertical;
    private TextView txt_val5_vertical;
    private TextView txt_unitval5_vertical;
    private TextView txt_title_val6_vertical;
    private TextView txt_val6_vertical;
    private TextView txt_unitval6_vertical;
    private TextView txt_title_val7_vertical;
    private TextView txt_val7_vertical;
    private TextView txt_unitval7_vertical;
    private TextView txt_title_val8_vertical;
    private TextView txt_val8_vertical;
    private TextView txt_unitval8_vertical;
    private TextView txt_title_val9_vertical;
    private TextView txt_val9_vertical;
    private TextView txt_unitval9_vertical;
    private TextView txt_title_val10_vertical;
    private TextView txt_val10_vertical;
    private TextView txt_unitval10_vertical;
    private TextView txt_title_val11_vertical;
    private TextView txt_val11_vertical;
    private TextView txt_unitval11_vertical;
    private TextView txt_title_val12_vertical;
    private TextView txt_val12_vertical;
    private TextView txt_unitval12_vertical;
    LinearLayout layout_val1_vertical;
    LinearLayout layout_val2_vertical;
    LinearLayout layout_val3_vertical;
    LinearLayout layout_val4_vertical;
    LinearLayout layout_val5_vertical;
    LinearLayout layout_val6_vertical;
    LinearLayout layout_val7_vertical;
    LinearLayout layout_val8_vertical;
    LinearLayout layout_val9_vertical;
    LinearLayout layout_val10_vertical;
    LinearLayout layout_val11_vertical;
    LinearLayout layout_val12_vertical;
    private LinearLayout mLlToolbar, mLlReadingMode, mLlContent, mLlError, mLlRetry, mLayoutSend, mLayoutSendpriviledgeChat;
    /**
     * Notes list. It uses the vertical LinearLayoutManager created in initViews and receives a
     * brand-new NoteListAdapter every time loadUIContent finds notes.
     */
    private RecyclerView mChatList;
    /**
     * Text field in the main layout that showResult empties after a note is posted. The note text
     * itself is typed into the dialog's own edit text, not into this field.
     */
    private EditText mChatText;
    private ImageView mImgError, mImgWarning, mImgBack, mImgMenu1, mImgMenu2, mAttachment, mSend;
    private TextView mTvErrorMessage, mTvErrorDetails, mTvReadingMode, mTvToolbarTitle, mTxtDevicename, mTxtDate, mTxtReadingSource;
    /**
     * Held as a field so the scroll listener and onSaveInstanceState can query visible positions
     * from the same manager the list uses.
     */
    private LinearLayoutManager linearLayoutManager;
    private int firstVisibleItemPosition = 0;
    /**
     * firstItem and topOffset are static. The values written in onSaveInstanceState are therefore
     * shared by every instance of this activity in the process and outlive the instance that wrote
     * them. They are never put into the Bundle.
     */
    public static int firstItem;
    /**
     * Pixel distance from the list's top edge to the first visible item's top. For example, it is
     * -40 when that item is scrolled 40 pixels above the edge. It only changes when the item's
     * view can be found.
     */
    public static float topOffset;
    /**
     * Read from the "Add" extra, defaulting to 0. At 0, onCreate opens the add-note dialog at
     * once. At 1, getDataFromWebService may show a progress spinner while the notes load.
     */
    private int isAdd = 0;
    /**
     * Threshold definitions from the "threshold" extra. bind pairs parameter i with value i+1 of
     * the reading. When this is null or has no parameter list, no threshold styling, unit or
     * warning-icon update happens in any branch.
     */
    private ThresholdDataBean mThresholdData;
    /**
     * The reading being annotated, from the "TableData" extra. Every request and bind reads its
     * IDs and values, and loadUIContent and the dialog's add handler use it outside any try block,
     * so it must be present.
     */
    private DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX model;
    private FloatingActionButton fabAddnote;
    /**
     * Current add-note dialog. It is kept so that addNoteDialog can refuse to stack a second one,
     * showResult can close it after a successful post, and onDestroy can close it when the
     * activity goes away.
     */
    private Dialog dialog;
    /**
     * Last parsed notes payload. loadUIContent overwrites it with whatever the database holds, and
     * getDataFromWebService tests it for null to decide whether a spinner is needed.
     */
    private DeviceNotes deviceNotes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reading_addnote);
        // Extras may be absent entirely. In that case model and mThresholdData stay null and isAdd
        // keeps its default of 0.
        Bundle intent = getIntent().getExtras();

        if (intent != null) {
            model = (DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX) intent.getSerializable("TableData");
            mThresholdData = (ThresholdDataBean) intent.getSerializable("threshold");
            isAdd = intent.getInt("Add", 0);
        }
        // Must come before bind, the simulated click and loadUIContent, since all of them use view
        // fields that initViews assigns.
        initViews();
        bind();
        // With isAdd at 0, a simulated tap on the floating button opens the note dialog straight
        // away. The user lands on the entry form while the header and cached notes are filled in
        // behind it.
        if (isAdd == 0) {
            fabAddnote.performClick();
        }
        // Cached notes are drawn before the network call. The screen has content even offline, and
        // deviceNotes is already set when getDataFromWebService decides whether to show the
        // spinner.
        loadUIContent();
        // Without a connection only a toast is shown, and the cached list drawn just above stays
        // on screen.
        if (SessionManagement.checkConnection(AddNoteActivity.this)) {
            getDataFromWebService();
        } else {
            SessionManagement.showToast(AddNoteActivity.this, "No internet connection");
        }

    }

    /**
     * Starts the asynchronous notes fetch for this reading. The answer arrives later in
     * showResult, or in onDisplayMessage on failure, under GET_VAITAL_READING_DEVICE_NOTE.
     */
    private void getDataFromWebService() {

        try {
            int mDeviceDataId = 0;

            mDeviceDataId = model.getDeviceDataID();

            // The spinner appears only when the flag is 1 and nothing was parsed from the cache.
            // Opening with "Add" 1 and an empty cache shows it. A cached list, or the dialog
            // already opened when the flag is 0, suppresses it. Both reply callbacks dismiss it.
            if (deviceNotes == null && isAdd == 1) {
                SessionManagement.showProgressDialog(AddNoteActivity.this);
            }

            // The string from DateUtils.getSystemTimeZone is sent with every notes request and
            // with every note post.
            String mDate = DateUtils.getSystemTimeZone();

            // The arguments are the request code, the shared disposable, the signed-in user's
            // client and user IDs, the reading owner's user ID from the model, this reading's ID
            // and the time-zone string.
            mGlobalPresenter.getDeviceReadingNote(ApiRequestCode.GET_VAITAL_READING_DEVICE_NOTE, disposable, SessionManagement.getUserData(AddNoteActivity.this).getClientID(), SessionManagement.getUserData(AddNoteActivity.this).getUserID(), model.getUserID(), mDeviceDataId, mDate);

        } catch (Exception ex) {
            // Any exception while building the request, such as one from a null model, is printed
            // and the method returns without sending anything.
            ex.printStackTrace();
        }

    }


    /**
     * Rebuilds the notes list from the stored copy rather than from a network object. The JSON
     * saved under GET_VAITAL_READING_DEVICE_NOTE for this reading's ID is parsed into DeviceNotes
     * and replaces deviceNotes, and the list or the no-data view is shown accordingly.
     */
    private void loadUIContent() {
        Gson g = new Gson();
        // The lookup is keyed by the notes request code and this reading's device data ID, so each
        // reading has its own cached list.
        String db_resp = databaseHelper.getTransactionDetails(AddNoteActivity.this, ApiRequestCode.GET_VAITAL_READING_DEVICE_NOTE, model.getDeviceDataID(), 0, 0, 0);
        // Gson returns null for a null input string, so a reading with nothing stored leaves
        // deviceNotes null and falls through to the no-data branch.
        deviceNotes = g.fromJson(db_resp, DeviceNotes.class);

        // Each link of the chain is checked in turn. A missing payload, a missing list and a list
        // of zero notes all end in the same no-data view instead of an exception.
        if (deviceNotes != null && deviceNotes.getPayload() != null && deviceNotes.getPayload().getNotesList() != null && deviceNotes.getPayload().getNotesList().size() > 0) {
            setInfoViewSuccess(mLlContent, mLlError);
            // A new adapter is built on every reload rather than updating the old one, so the list
            // always shows exactly the latest stored payload.
            NoteListAdapter adapter = new NoteListAdapter(AddNoteActivity.this, deviceNotes.getPayload().getNotesList());
            mChatList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            // Hides the content area and shows the error area with the no-data icon and message.
            // The retry layout is passed along too, with an empty detail text and the flag false.
            setInfoView(902, mLlContent, mLlError, mImgError, mTvErrorMessage, mTvErrorDetails, mLlRetry, R.drawable.ic_no_data, getString(R.string.no_data_available), "", false);
        }
    }

    /**
     * Success callback for every request from this screen. The spinner is dismissed first for all
     * request codes, including those handed on to the base class.
     */
    @Override
    public void showResult(Object result, int apicode) {
        SessionManagement.dismissProgressDialog();
        if (apicode == ApiRequestCode.GET_VAITAL_READING_DEVICE_NOTE) {
            // The cast result is replaced right away, because loadUIContent re-reads deviceNotes
            // from the database. What the list shows is the stored copy for this reading.
            deviceNotes = (DeviceNotes) result;
            loadUIContent();
        } else if (apicode == ApiRequestCode.ADD_NOTE) {

            //Clear the input text
            mChatText.setText("");
            //Dismiss Dialog
            if (dialog != null) {
                // Dismissing discards the dialog's typed text and checkbox state. The next tap on
                // the floating button builds a fresh dialog with empty fields, since addNoteDialog
                // only reuses a dialog that is still showing.
                dialog.dismiss();
            }
            //Load New Data
            getDataFromWebService();

            // Posts UpdateVitalReadingList(true) on the shared bus after the refetch has been
            // started, so subscribers elsewhere can refresh their own view of this reading's
            // notes.
            Events.UpdateVitalReadingList updateVitalReadingList = new Events.UpdateVitalReadingList(true);
            GlobalBus.getBus().post(updateVitalReadingList);

        } else {
            // Request codes not handled here go to BaseActivity's default handling.
            super.showResult(result, apicode);
        }
    }

    /**
     * Failure and message callback. Both known request codes just toast the server's message, and
     * any other code only dismisses the spinner. A failed post leaves the dialog open, so the
     * typed note is kept for another try.
     */
    @Override
    public void onDisplayMessage(String message, int apicode, int responsecode) {
        SessionManagement.dismissProgressDialog();
        if (apicode == ApiRequestCode.GET_VAITAL_READING_DEVICE_NOTE) {
            SessionManagement.showToast(AddNoteActivity.this, message);
        } else if (apicode == ApiRequestCode.ADD_NOTE) {
            SessionManagement.showToast(AddNoteActivity.this, message);
        }

    }

    /**
     * Looks up every view once and wires all listeners. It must run after setContentView, and
     * before bind, loadUIContent or the dialog code touch a view field.
     */
    public void initViews() {
        mLlToolbar = findViewById(R.id.llToolbar);
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        fabAddnote = findViewById(R.id.fabAddnote);
        mImgMenu2 = findViewById(R.id.imgMenu2);
        mImgWarning = findViewById(R.id.img_warning);
        mImgMenu1 = findViewById(R.id.imgMenu1);
        toolbarview = findViewById(R.id.toolbarview);
        mTxtDevicename = findViewById(R.id.txt_devicename);
        mTxtDate = findViewById(R.id.txt_date);
        mTxtReadingSource = findViewById(R.id.txt_reading_source);
        mTvReadingMode = findViewById(R.id.tvReadingMode);
        mLlReadingMode = findViewById(R.id.llReadingMode);
        layout_val1 = findViewById(R.id.layout_val1);
        txt_title_val1 = findViewById(R.id.txt_title_val1);
        txt_val1 = findViewById(R.id.txt_val1);
        txt_unitval1 = findViewById(R.id.txt_unitval1);
        layout_val2 = findViewById(R.id.layout_val2);
        txt_title_val2 = findViewById(R.id.txt_title_val2);
        txt_val2 = findViewById(R.id.txt_val2);
        txt_unitval2 = findViewById(R.id.txt_unitval2);
        layout_val3 = findViewById(R.id.layout_val3);
        txt_title_val3 = findViewById(R.id.txt_title_val3);
        txt_val3 = findViewById(R.id.txt_val3);
        txt_unitval3 = findViewById(R.id.txt_unitval3);
        layout_val4 = findViewById(R.id.layout_val4);
        txt_title_val4 = findViewById(R.id.txt_title_val4);
        txt_val4 = findViewById(R.id.txt_val4);
        txt_unitval4 = findViewById(R.id.txt_unitval4);
        layout_val5 = findViewById(R.id.layout_val5);
        txt_title_val5 = findViewById(R.id.txt_title_val5);
        txt_val5 = findViewById(R.id.txt_val5);
        txt_unitval5 = findViewById(R.id.txt_unitval5);
        layout_val6 = findViewById(R.id.layout_val6);
        txt_title_val6 = findViewById(R.id.txt_title_val6);
        txt_val6 = findViewById(R.id.txt_val6);
        txt_unitval6 = findViewById(R.id.txt_unitval6);
        layout_val7 = findViewById(R.id.layout_val7);
        txt_title_val7 = findViewById(R.id.txt_title_val7);
        txt_val7 = findViewById(R.id.txt_val7);
        txt_unitval7 = findViewById(R.id.txt_unitval7);
        layout_val8 = findViewById(R.id.layout_val8);
        txt_title_val8 = findViewById(R.id.txt_title_val8);
        txt_val8 = findViewById(R.id.txt_val8);
        txt_unitval8 = findViewById(R.id.txt_unitval8);
        layout_val9 = findViewById(R.id.layout_val9);
        txt_title_val9 = findViewById(R.id.txt_title_val9);
        txt_val9 = findViewById(R.id.txt_val9);
        txt_unitval9 = findViewById(R.id.txt_unitval9);
        layout_val10 = findViewById(R.id.layout_val10);
        txt_title_val10 = findViewById(R.id.txt_title_val10);
        txt_val10 = findViewById(R.id.txt_val10);
        txt_unitval10 = findViewById(R.id.txt_unitval10);
        layout_val11 = findViewById(R.id.layout_val11);
        txt_title_val11 = findViewById(R.id.txt_title_val11);
        txt_val11 = findViewById(R.id.txt_val11);
        txt_unitval11 = findViewById(R.id.txt_unitval11);
        layout_val12 = findViewById(R.id.layout_val12);
        txt_title_val12 = findViewById(R.id.txt_title_val12);
        txt_val12 = findViewById(R.id.txt_val12);
        txt_unitval12 = findViewById(R.id.txt_unitval12);
        value_layout = findViewById(R.id.value_layout);
        value_layout_vertical = findViewById(R.id.value_layout_vertical);
        mLlContent = findViewById(R.id.llContent);
        mChatList = findViewById(R.id.chatListNote);


        // Vertical and not reversed, so the first note in the payload list is drawn at the top.
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mChatList.setLayoutManager(linearLayoutManager);
        // Adds the spacing between notes. Each call of initViews would add one more decoration to
        // the same list.
        mChatList.addItemDecoration(new VerticalSpaceItemDecoration(AddNoteActivity.this));

        mLayoutSendpriviledgeChat = findViewById(R.id.layout_sendpriviledge_chat);
        mAttachment = findViewById(R.id.attachment);
        mChatText = findViewById(R.id.chatText);
        mLayoutSend = findViewById(R.id.layout_send);
        mSend = findViewById(R.id.send);
        mLlContent = findViewById(R.id.llContent);
        mLlError = findViewById(R.id.llError);
        mImgError = findViewById(R.id.imgError);
        mTvErrorMessage = findViewById(R.id.tvErrorMessage);
        mTvErrorDetails = findViewById(R.id.tvErrorDetails);
        mLlRetry = findViewById(R.id.llRetry);

        layout_val1_vertical = findViewById(R.id.layout_val1_vertical);
        txt_title_val1_vertical = findViewById(R.id.txt_title_val1_vertical);
        txt_val1_vertical = findViewById(R.id.txt_val1_vertical);
        txt_unitval1_vertical = findViewById(R.id.txt_unitval1_vertical);

        layout_val2_vertical = findViewById(R.id.layout_val2_vertical);
        txt_title_val2_vertical = findViewById(R.id.txt_title_val2_vertical);
        txt_val2_vertical = findViewById(R.id.txt_val2_vertical);
        txt_unitval2_vertical = findViewById(R.id.txt_unitval2_vertical);

        layout_val3_vertical = findViewById(R.id.layout_val3_vertical);

        txt_title_val3_vertical = findViewById(R.id.txt_title_val3_vertical);
        txt_val3_vertical = findViewById(R.id.txt_val3_vertical);
        txt_unitval3_vertical = findViewById(R.id.txt_unitval3_vertical);

        layout_val4_vertical = findViewById(R.id.layout_val4_vertical);

        txt_title_val4_vertical = findViewById(R.id.txt_title_val4_vertical);
        txt_val4_vertical = findViewById(R.id.txt_val4_vertical);
        txt_unitval4_vertical = findViewById(R.id.txt_unitval4_vertical);

        layout_val5_vertical = findViewById(R.id.layout_val5_vertical);

        txt_title_val5_vertical = findViewById(R.id.txt_title_val5_vertical);
        txt_val5_vertical = findViewById(R.id.txt_val5_vertical);
        txt_unitval5_vertical = findViewById(R.id.txt_unitval5_vertical);

        layout_val6_vertical = findViewById(R.id.layout_val6_vertical);

        txt_title_val6_vertical = findViewById(R.id.txt_title_val6_vertical);
        txt_val6_vertical = findViewById(R.id.txt_val6_vertical);
        txt_unitval6_vertical = findViewById(R.id.txt_unitval6_vertical);

        layout_val7_vertical = findViewById(R.id.layout_val7_vertical);

        txt_title_val7_vertical = findViewById(R.id.txt_title_val7_vertical);
        txt_val7_vertical = findViewById(R.id.txt_val7_vertical);
        txt_unitval7_vertical = findViewById(R.id.txt_unitval7_vertical);

        layout_val8_vertical = findViewById(R.id.layout_val8_vertical);

        txt_title_val8_vertical = findViewById(R.id.txt_title_val8_vertical);
        txt_val8_vertical = findViewById(R.id.txt_val8_vertical);

        txt_unitval8_vertical = findViewById(R.id.txt_unitval8_vertical);

        layout_val9_vertical = findViewById(R.id.layout_val9_vertical);

        txt_title_val9_vertical = findViewById(R.id.txt_title_val9_vertical);
        txt_val9_vertical = findViewById(R.id.txt_val9_vertical);
        txt_unitval9_vertical = findViewById(R.id.txt_unitval9_vertical);

        layout_val10_vertical = findViewById(R.id.layout_val10_vertical);

        txt_title_val10_vertical = findViewById(R.id.txt_title_val10_vertical);
        txt_val10_vertical = findViewById(R.id.txt_val10_vertical);
        txt_unitval10_vertical = findViewById(R.id.txt_unitval10_vertical);

        layout_val11_vertical = findViewById(R.id.layout_val11_vertical);

        txt_title_val11_vertical = findViewById(R.id.txt_title_val11_vertical);
        txt_val11_vertical = findViewById(R.id.txt_val11_vertical);
        txt_unitval11_vertical = findViewById(R.id.txt_unitval11_vertical);


        layout_val12_vertical = findViewById(R.id.layout_val12_vertical);

        txt_title_val12_vertical = findViewById(R.id.txt_title_val12_vertical);
        txt_val12_vertical = findViewById(R.id.txt_val12_vertical);
        txt_unitval12_vertical = findViewById(R.id.txt_unitval12_vertical);
        // The device name comes from a static field on VitalsReadingsActivity rather than from
        // this screen's extras. It shows whatever that field held when initViews ran, and null
        // shows as blank.
        mTxtDevicename.setText(VitalsReadingsActivity.mDeviceName == null ? "" : VitalsReadingsActivity.mDeviceName);

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tapping this send icon does nothing. Notes are posted only through the dialog's add
        // button.
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mChatList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Records the last fully visible adapter position on every scroll callback.
                firstVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

        // Besides the automatic click in onCreate, this button is the only way to open the note
        // form.
        fabAddnote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNoteDialog();
            }
        });
    }


    /**
     * Saves the list's scroll position into the static fields, not into outState. For example, if
     * item 3 is first on screen with its top 25 pixels above the list's edge, firstItem becomes 3
     * and topOffset becomes -25.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guards against a save before initViews has created the layout manager.
        if (linearLayoutManager != null) {
            // With an empty list this position is RecyclerView.NO_POSITION. No view exists for it,
            // so topOffset keeps its previous value.
            firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            View firstItemView = linearLayoutManager.findViewByPosition(firstItem);
            if (firstItemView != null) {
                topOffset = firstItemView.getTop();
            }
        }
    }

    /**
     * Builds and shows the add-note dialog and wires its three controls. Posting goes straight to
     * the presenter, and closing after success is left to showResult.
     */
    private void addNoteDialog() {
        // Re-entry guard. A tap while the dialog is showing does nothing, so double taps cannot
        // stack two dialogs. A dismissed dialog is replaced by a new one.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(AddNoteActivity.this);
            // A transparent window background lets the dialog layout's own shape show instead of
            // the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.setContentView(R.layout.dialog_add_note_layout);
            final TextView btnCancel = dialog.findViewById(R.id.btn_Cancel);
            final TextView btnAddNote = dialog.findViewById(R.id.btn_addnote);
            final EditText edtAddNote = dialog.findViewById(R.id.edt_addnote);
            final CheckBox chtMarkAsImportant = dialog.findViewById(R.id.chtMarkAsImportant);
            final LinearLayout llMarkAsImportant = dialog.findViewById(R.id.llMarkAsImportant);
            // Cancelable, so the back button closes the dialog without posting anything.
            dialog.setCancelable(true);

            // The whole row toggles the checkbox, so a tap on the label counts as well as a tap on
            // the box.
            llMarkAsImportant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    chtMarkAsImportant.setChecked(!chtMarkAsImportant.isChecked());
                }
            });

            // Cancel only closes the dialog. The typed text is lost, because the next open builds
            // a new dialog.
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            btnAddNote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty or whitespace-only input is ignored without any message. For example,
                    // three spaces trim to "" and no request is sent.
                    if (!TextUtils.isEmpty(edtAddNote.getText()) && !edtAddNote.getText().toString().trim().equals("")) {
                        int mImportantCheck = 0;
                        // The important flag is sent as the integer 1 when checked and 0
                        // otherwise.
                        mImportantCheck = chtMarkAsImportant.isChecked() ? 1 : 0;

                        // Offline, a toast is shown and the dialog stays open with its text, so
                        // the user can retry once connected.
                        if (SessionManagement.checkConnection(AddNoteActivity.this)) {
                            int mDeviceReadingId = 0;
                            mDeviceReadingId = model.getDeviceDataID();
                            // This spinner is dismissed by showResult on success or by
                            // onDisplayMessage on failure.
                            SessionManagement.showProgressDialog(AddNoteActivity.this);
                            String mDate = DateUtils.getSystemTimeZone();
                            // The request body holds the trimmed note as details, an empty title,
                            // the signed-in user's name, the 1/0 flag and this reading's ID. For
                            // example, "  fever noted " with the box checked goes out as details
                            // "fever noted" with important 1.
                            final JsonObject mJsonObject = new JsonObject();
                            mJsonObject.addProperty("details", edtAddNote.getText().toString().trim());
                            mJsonObject.addProperty("title", "");
                            mJsonObject.addProperty("createdByName", SessionManagement.getUserData(AddNoteActivity.this).getUserName());
                            mJsonObject.addProperty("important", mImportantCheck);
                            mJsonObject.addProperty("deviceDataID", mDeviceReadingId);
                            // Uses the same ID arguments as the notes fetch, with the date string
                            // and body at the end. The answer comes back as ADD_NOTE in
                            // showResult, which clears the input, closes this dialog and
                            // refetches.
                            mGlobalPresenter.addNote(ApiRequestCode.ADD_NOTE, disposable, SessionManagement.getUserData(AddNoteActivity.this).getClientID(), SessionManagement.getUserData(AddNoteActivity.this).getUserID(), model.getUserID(), mDate, mJsonObject);
                        } else {
                            SessionManagement.showToast(AddNoteActivity.this, "No internet connection");
                        }
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * EventBus callback for network status events, overriding a BaseActivity method. It shows the
     * offline banner when the event reports no connection and hides it otherwise.
     */
    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber activityFragmentMessage) {
        try {
            boolean networkConnection = activityFragmentMessage.getNetworkStatus();
            if (networkConnection) {
                toolbarview.setVisibility(View.GONE);
            } else {
                toolbarview.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception, such as one from a null event or a missing banner view, is printed
            // and the banner keeps its state.
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The title is set on every start, so it is restored each time the activity comes back
        // into view.
        mTvToolbarTitle.setText(getString(R.string.add_note));
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed before the activity is torn down, so Android does
        // not report a window leaked from a destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Fills the reading header: source, date, mode, then the value slots, units, threshold styling
     * and warning icon for the device type. Each branch touches only the slots it uses. A device
     * type that matches no branch leaves every slot as the layout defines it, apart from the
     * default layout choice.
     */
    void bind() {
        try {
            // This local copy shadows the field, and every later model reference in this method
            // reads the same object through it.
            DeviceDetailModel.PayloadBean.DeviceDataBean.TableDataBean.DataBeanX model = this.model;
            final int deviceTypeID = model.getDeviceTypeID();
            String unit = "";
            // The source is shown with only its first letter upper-case. For example, "MANUAL" and
            // "manual" both become "Manual", and a null source shows blank.
            mTxtReadingSource.setText(model.getReadingSource() == null ? "" : (model.getReadingSource().substring(0, 1).toUpperCase() + model.getReadingSource().substring(1).toLowerCase()));
            // Holds what setThresoldEffect returns for the first value. A return of 1 is what
            // turns the warning icon on in every branch below.
            int thresholdEffect = 0;
            // readingDateTime is taken as milliseconds, turned into a Date and formatted as month,
            // day, year and 12-hour time with an AM/PM marker.
            String mDate = DateUtils.getDateString(DateUtils.millisecondsToDate(model.getReadingDateTime()), "MMM dd, yyyy hh:mm a");
            mTxtDate.setText(mDate);

            // The reading-mode row is shown only when a non-empty mode exists. Otherwise the whole
            // row is hidden, not just left blank.
            if (model.getReadingMode() != null && !model.getReadingMode().equals("")) {
                mLlReadingMode.setVisibility(View.VISIBLE);
                mTvReadingMode.setText(model.getReadingMode());
            } else {
                mLlReadingMode.setVisibility(View.GONE);
            }

            // This default layout choice is what a device type without its own branch ends up
            // with.
            value_layout.setVisibility(View.VISIBLE);
            value_layout_vertical.setVisibility(View.GONE);

            // Device types:
            // 1 -- Thermometer
            // 2 -- Pulse Oximeter
            // 3 -- Glucose
            // 4 -- BP
            // 5 -- Scale
            // 6 -- ECG
            // 9 -- Spirometer
            // 14, 18 and 15 use the vertical layout, the others the horizontal one


            if (deviceTypeID == Constants.DeviceTypeId.THERMOMETER) {
                // Single-value pattern: val1 goes in slot 1 exactly as stored, and its unit comes
                // from the first threshold parameter. Both the value and the unit view get the
                // threshold styling, but only the value's return decides the warning icon.
                value_layout.setVisibility(View.VISIBLE);
                value_layout_vertical.setVisibility(View.GONE);
                layout_val1.setVisibility(View.VISIBLE);
                txt_title_val1.setText(getString(R.string.thermometer));
                txt_val1.setText(String.valueOf(model.getVal1()));
                // Without threshold data nothing below runs. The unit label is not set and the
                // warning icon keeps whatever visibility it had.
                if (mThresholdData != null && mThresholdData.getParameters() != null) {
                    thresholdEffect = 0;
                    // An empty parameter list leaves unit as "" and thresholdEffect at 0, so the
                    // unit is blanked and the icon hidden.
                    if (this.mThresholdData.getParameters().size() > 0) {
                        unit = ((this.mThresholdData.getParameters().get(0)).getParameterUnit());
                        // getReadingThresoldStatus compares val1 with parameter 0, and
                        // setThresoldEffect styles the view by that status. It is called a second
                        // time only to style the unit label the same way.
                        thresholdEffect = Infrastructure.setThresoldEffect(this, txt_val1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        Infrastructure.setThresoldEffect(this, txt_unitval1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                    }
                    txt_unitval1.setText(unit);
                    if (thresholdEffect == 1) {
                        mImgWarning.setVisibility(View.VISIBLE);
                    } else {
                        mImgWarning.setVisibility(View.GONE);
                    }
                }
            } else if (deviceTypeID == Constants.DeviceTypeId.OXIMETER) {
                // Pulse rate (val1) goes to slot 1 and oxygen (val2) to slot 3, leaving slot 2
                // untouched. Both are shown as the truncated absolute value, so 97.6 shows as 97
                // and -72.0 as 72.
                value_layout.setVisibility(View.VISIBLE);
                value_layout_vertical.setVisibility(View.GONE);
                layout_val1.setVisibility(View.VISIBLE);
                txt_title_val1.setText(getString(R.string.pulserate));
                txt_val1.setText(String.valueOf((int) Math.abs(model.getVal1())));
                layout_val3.setVisibility(View.VISIBLE);
                txt_title_val3.setText(getString(R.string.oxygen));
                txt_val3.setText(String.valueOf((int) Math.abs(model.getVal2())));
                // Parameter 0 supplies the pulse unit and threshold, and parameter 1 supplies
                // those of the oxygen value.
                if (mThresholdData != null && mThresholdData.getParameters() != null) {
                    thresholdEffect = 0;
                    if (this.mThresholdData.getParameters().size() > 0) {
                        unit = (this.mThresholdData.getParameters().get(0)).getParameterUnit();
                        thresholdEffect = Infrastructure.setThresoldEffect(this, txt_val1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        Infrastructure.setThresoldEffect(this, txt_unitval1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                    }
                    txt_unitval1.setText(unit);
                    boolean hasWarning = false;
                    if (thresholdEffect == 1) {
                        hasWarning = true;
                    }
                    int thresholdEffect1 = 0;
                    // A list with a single entry blanks the oxygen unit and leaves the oxygen
                    // value unstyled, with thresholdEffect1 staying 0.
                    if (this.mThresholdData.getParameters().size() > 1) {
                        unit = (this.mThresholdData.getParameters().get(1)).getParameterUnit();
                        thresholdEffect1 = Infrastructure.setThresoldEffect(this, txt_val3, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                        Infrastructure.setThresoldEffect(this, txt_unitval3, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                    } else {
                        unit = "";
                    }
                    txt_unitval3.setText(unit);
                    // The warning icon is shown if either value returned 1. For example, a normal
                    // pulse with low oxygen still shows the icon.
                    if (thresholdEffect == 1 || thresholdEffect1 == 1) {
                        hasWarning = true;
                    }
                    if (hasWarning) {
                        mImgWarning.setVisibility(View.VISIBLE);
                    } else {
                        mImgWarning.setVisibility(View.GONE);
                    }
                }
            } else if (deviceTypeID == Constants.DeviceTypeId.GLUCOMETER) {
                value_layout.setVisibility(View.VISIBLE);
                value_layout_vertical.setVisibility(View.GONE);
                layout_val1.setVisibility(View.VISIBLE);
                txt_title_val1.setText(getString(R.string.glucose));
                txt_val1.setText(String.valueOf(model.getVal1()));

                if (mThresholdData != null && mThresholdData.getParameters() != null) {
                    thresholdEffect = 0;
                    if (this.mThresholdData.getParameters().size() > 0) {
                        unit = (this.mThresholdData.getParameters().get(0)).getParameterUnit();
                        thresholdEffect = Infrastructure.setThresoldEffect(this, txt_val1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        Infrastructure.setThresoldEffect(this, txt_unitval1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                    }
                    txt_unitval1.setText(unit);
                    if (thresholdEffect == 1) {
                        mImgWarning.setVisibility(View.VISIBLE);
                    } else {
                        mImgWarning.setVisibility(View.GONE);
                    }
                }
            } else if (deviceTypeID == Constants.DeviceTypeId.BP_MONITOR) {
                // Systolic, diastolic and pulse (val1 to val3) fill slots 1, 3 and 5, each
                // truncated and unsigned like the oximeter values. For example, 120.8 shows as
                // 120.
                value_layout.setVisibility(View.VISIBLE);
                value_layout_vertical.setVisibility(View.GONE);
                layout_val1.setVisibility(View.VISIBLE);
                txt_title_val1.setText(getString(R.string.systolic));
                txt_val1.setText(String.valueOf((int) Math.abs(model.getVal1())));
                layout_val3.setVisibility(View.VISIBLE);
                txt_title_val3.setText(getString(R.string.diastolic));
                txt_val3.setText(String.valueOf((int) Math.abs(model.getVal2())));
                layout_val5.setVisibility(View.VISIBLE);
                txt_title_val5.setText(getString(R.string.pulserate));
                txt_val5.setText(String.valueOf((int) Math.abs(model.getVal3())));
                // Parameters 0, 1 and 2 supply the units and thresholds of val1, val2 and val3 in
                // that order. Any that are missing leave their unit blank and effect 0.
                if (mThresholdData != null && mThresholdData.getParameters() != null) {
                    thresholdEffect = 0;
                    if (this.mThresholdData.getParameters().size() > 0) {
                        unit = (this.mThresholdData.getParameters().get(0)).getParameterUnit();
                        thresholdEffect = Infrastructure.setThresoldEffect(this, txt_val1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        Infrastructure.setThresoldEffect(this, txt_unitval1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                    }
                    txt_unitval1.setText(unit);

                    int thresholdEffect1 = 0;
                    if (this.mThresholdData.getParameters().size() > 1) {
                        unit = (this.mThresholdData.getParameters().get(1)).getParameterUnit();
                        thresholdEffect1 = Infrastructure.setThresoldEffect(this, txt_val3, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                        Infrastructure.setThresoldEffect(this, txt_unitval3, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                    } else {
                        unit = "";
                    }
                    txt_unitval3.setText(unit);
                    int thresholdEffect2 = 0;
                    if (this.mThresholdData.getParameters().size() > 2) {
                        unit = (this.mThresholdData.getParameters().get(2)).getParameterUnit();
                        thresholdEffect2 = Infrastructure.setThresoldEffect(this, txt_val5, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                        Infrastructure.setThresoldEffect(this, txt_unitval5, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                    } else {
                        unit = "";
                    }
                    txt_unitval5.setText(unit);
                    // One breach among the three values is enough to show the warning icon.
                    if (thresholdEffect == 1 || thresholdEffect1 == 1 || thresholdEffect2 == 1) {
                        mImgWarning.setVisibility(View.VISIBLE);
                    } else {
                        mImgWarning.setVisibility(View.GONE);
                    }
                }
            } else if (deviceTypeID == Constants.DeviceTypeId.WEIGHING_SCALE) {
                // Same single-value pattern as the thermometer branch, with val1 shown as the
                // weight in slot 1.
                value_layout.setVisibility(View.VISIBLE);
                value_layout_vertical.setVisibility(View.GONE);
                layout_val1.setVisibility(View.VISIBLE);
                txt_title_val1.setText(getString(R.string.weight));
                txt_val1.setText(String.valueOf(model.getVal1()));

                if (mThresholdData != null && mThresholdData.getParameters() != null) {
                    thresholdEffect = 0;
                    if (this.mThresholdData.getParameters().size() > 0) {
                        unit = (this.mThresholdData.getParameters().get(0)).getParameterUnit();
                        thresholdEffect = Infrastructure.setThresoldEffect(this, txt_val1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        Infrastructure.setThresoldEffect(this, txt_unitval1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                    }
                    txt_unitval1.setText(unit);
                    if (thresholdEffect == 1) {
                        mImgWarning.setVisibility(View.VISIBLE);
                    } else {
                        mImgWarning.setVisibility(View.GONE);
                    }
                }
            } else if (deviceTypeID == Constants.DeviceTypeId.ECG_MONITOR) {
                // Same single-value pattern again, with val1 shown as the ECG value in slot 1.
                value_layout.setVisibility(View.VISIBLE);
                value_layout_vertical.setVisibility(View.GONE);
                layout_val1.setVisibility(View.VISIBLE);
                txt_title_val1.setText(getString(R.string.ecg));
                txt_val1.setText(String.valueOf(model.getVal1()));

                if (mThresholdData != null && mThresholdData.getParameters() != null) {
                    thresholdEffect = 0;
                    if (this.mThresholdData.getParameters().size() > 0) {
                        unit = (this.mThresholdData.getParameters().get(0)).getParameterUnit();
                        thresholdEffect = Infrastructure.setThresoldEffect(this, txt_val1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        Infrastructure.setThresoldEffect(this, txt_unitval1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                    }
                    txt_unitval1.setText(unit);
                    if (thresholdEffect == 1) {
                        mImgWarning.setVisibility(View.VISIBLE);
                    } else {
                        mImgWarning.setVisibility(View.GONE);
                    }
                }
            } else if (deviceTypeID == Constants.DeviceTypeId.ACTIVITY_MONITOR) {
                // Eight values fill slots 1 to 8 in order: steps, distance, calories, stairs,
                // exercise time, sleep duration, water and calories consumed. Each is printed with
                // String.valueOf of the stored number, without rounding or truncation.
                value_layout.setVisibility(View.VISIBLE);
                value_layout_vertical.setVisibility(View.GONE);
                layout_val1.setVisibility(View.VISIBLE);
                txt_title_val1.setText(getString(R.string.steps));
                txt_val1.setText(String.valueOf(model.getVal1()));
                layout_val2.setVisibility(View.VISIBLE);
                txt_title_val2.setText(getString(R.string.distance));
                txt_val2.setText(String.valueOf(model.getVal2()));
                layout_val3.setVisibility(View.VISIBLE);
                txt_title_val3.setText(getString(R.string.calories));
                txt_val3.setText(String.valueOf(model.getVal3()));
                layout_val4.setVisibility(View.VISIBLE);
                txt_title_val4.setText(getString(R.string.stairs));
                txt_val4.setText(String.valueOf(model.getVal4()));
                layout_val5.setVisibility(View.VISIBLE);
                txt_title_val5.setText(getString(R.string.exercisetime));
                txt_val5.setText(String.valueOf(model.getVal5()));
                layout_val6.setVisibility(View.VISIBLE);
                txt_title_val6.setText(getString(R.string.sleepduration));
                txt_val6.setText(String.valueOf(model.getVal6()));
                layout_val7.setVisibility(View.VISIBLE);
                txt_title_val7.setText(getString(R.string.waterconsumption));
                txt_val7.setText(String.valueOf(model.getVal7()));
                layout_val8.setVisibility(View.VISIBLE);
                txt_title_val8.setText(getString(R.string.caloriesconsumed));
                txt_val8.setText(String.valueOf(model.getVal8()));

                if (mThresholdData != null && mThresholdData.getParameters() != null) {
                    int thresholdEffect3 = 0;
                    int thresholdEffect2 = 0;
                    int thresholdEffect1 = 0;
                    thresholdEffect = 0;
                    int thresholdEffect4 = 0;
                    int thresholdEffect5 = 0;
                    int thresholdEffect6 = 0;
                    int thresholdEffect7 = 0;

                    // Parameter i pairs with val(i+1) and slot i+1. With five parameters, for
                    // example, slots 6 to 8 get blank units and no styling, and their effects stay
                    // 0.
                    if (this.mThresholdData.getParameters().size() > 0) {
                        unit = (this.mThresholdData.getParameters().get(0)).getParameterUnit();
                        thresholdEffect = Infrastructure.setThresoldEffect(this, txt_val1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        Infrastructure.setThresoldEffect(this, txt_unitval1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                    }
                    txt_unitval1.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 1) {
                        unit = (this.mThresholdData.getParameters().get(1)).getParameterUnit();
                        thresholdEffect1 = Infrastructure.setThresoldEffect(this, txt_val2, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                        Infrastructure.setThresoldEffect(this, txt_unitval2, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                    } else {
                        unit = "";
                    }
                    txt_unitval2.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 2) {
                        unit = (this.mThresholdData.getParameters().get(2)).getParameterUnit();
                        thresholdEffect2 = Infrastructure.setThresoldEffect(this, txt_val3, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                        Infrastructure.setThresoldEffect(this, txt_unitval3, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                    } else {
                        unit = "";
                    }
                    txt_unitval3.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 3) {
                        unit = (this.mThresholdData.getParameters().get(3)).getParameterUnit();
                        thresholdEffect3 = Infrastructure.setThresoldEffect(this, txt_val4, Infrastructure.getReadingThresoldStatus(model.getVal4(), mThresholdData.getParameters().get(3)));
                        Infrastructure.setThresoldEffect(this, txt_unitval4, Infrastructure.getReadingThresoldStatus(model.getVal4(), mThresholdData.getParameters().get(3)));
                    } else {
                        unit = "";
                    }
                    txt_unitval4.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 4) {
                        unit = (this.mThresholdData.getParameters().get(4)).getParameterUnit();
                        thresholdEffect4 = Infrastructure.setThresoldEffect(this, txt_val5, Infrastructure.getReadingThresoldStatus(model.getVal5(), mThresholdData.getParameters().get(4)));
                        Infrastructure.setThresoldEffect(this, txt_unitval5, Infrastructure.getReadingThresoldStatus(model.getVal5(), mThresholdData.getParameters().get(4)));
                    } else {
                        unit = "";
                    }
                    txt_unitval5.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 5) {
                        unit = (this.mThresholdData.getParameters().get(5)).getParameterUnit();
                        thresholdEffect5 = Infrastructure.setThresoldEffect(this, txt_val6, Infrastructure.getReadingThresoldStatus(model.getVal6(), mThresholdData.getParameters().get(5)));
                        Infrastructure.setThresoldEffect(this, txt_unitval6, Infrastructure.getReadingThresoldStatus(model.getVal6(), mThresholdData.getParameters().get(5)));
                    } else {
                        unit = "";
                    }
                    txt_unitval6.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 6) {
                        unit = (this.mThresholdData.getParameters().get(6)).getParameterUnit();
                        thresholdEffect6 = Infrastructure.setThresoldEffect(this, txt_val7, Infrastructure.getReadingThresoldStatus(model.getVal7(), mThresholdData.getParameters().get(6)));
                        Infrastructure.setThresoldEffect(this, txt_unitval7, Infrastructure.getReadingThresoldStatus(model.getVal7(), mThresholdData.getParameters().get(6)));
                    } else {
                        unit = "";
                    }
                    txt_unitval7.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 7) {
                        unit = (this.mThresholdData.getParameters().get(7)).getParameterUnit();
                        thresholdEffect7 = Infrastructure.setThresoldEffect(this, txt_val8, Infrastructure.getReadingThresoldStatus(model.getVal8(), mThresholdData.getParameters().get(7)));
                        Infrastructure.setThresoldEffect(this, txt_unitval8, Infrastructure.getReadingThresoldStatus(model.getVal8(), mThresholdData.getParameters().get(7)));
                    } else {
                        unit = "";
                    }
                    txt_unitval8.setText(unit);

                    // Any of the eight values returning 1 is enough to show the warning icon.
                    if (thresholdEffect == 1 || thresholdEffect1 == 1 || thresholdEffect2 == 1 || thresholdEffect3 == 1 || thresholdEffect4 == 1 || thresholdEffect5 == 1 || thresholdEffect6 == 1 ||
                            thresholdEffect7 == 1) {
                        mImgWarning.setVisibility(View.VISIBLE);
                    } else {
                        mImgWarning.setVisibility(View.GONE);
                    }
                }
            } else if (deviceTypeID == Constants.DeviceTypeId.FITBIT) {
                // Steps, distance and calories (val1 to val3) go in slots 1, 3 and 5, printed as
                // stored. Here thresholdEffect2 belongs to parameter 1 and thresholdEffect3 to
                // parameter 2.
                value_layout.setVisibility(View.VISIBLE);
                value_layout_vertical.setVisibility(View.GONE);
                layout_val1.setVisibility(View.VISIBLE);
                txt_title_val1.setText(getString(R.string.stpetaken));
                txt_val1.setText(String.valueOf(model.getVal1()));
                layout_val3.setVisibility(View.VISIBLE);
                txt_title_val3.setText(getString(R.string.distancecovered));
                txt_val3.setText(String.valueOf(model.getVal2()));
                layout_val5.setVisibility(View.VISIBLE);
                txt_title_val5.setText(getString(R.string.caloriesburned));
                txt_val5.setText(String.valueOf(model.getVal3()));

                if (mThresholdData != null && mThresholdData.getParameters() != null) {
                    thresholdEffect = 0;
                    int thresholdEffect2 = 0;
                    int thresholdEffect3 = 0;
                    if (this.mThresholdData.getParameters().size() > 0) {
                        unit = (this.mThresholdData.getParameters().get(0)).getParameterUnit();
                        thresholdEffect = Infrastructure.setThresoldEffect(this, txt_val1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        Infrastructure.setThresoldEffect(this, txt_unitval1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                    }
                    txt_unitval1.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 1) {
                        unit = (this.mThresholdData.getParameters().get(1)).getParameterUnit();
                        thresholdEffect2 = Infrastructure.setThresoldEffect(this, txt_val3, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                        Infrastructure.setThresoldEffect(this, txt_unitval3, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                    } else {
                        unit = "";
                    }
                    txt_unitval3.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 2) {
                        unit = (this.mThresholdData.getParameters().get(2)).getParameterUnit();
                        thresholdEffect3 = Infrastructure.setThresoldEffect(this, txt_val5, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                        Infrastructure.setThresoldEffect(this, txt_unitval5, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                    } else {
                        unit = "";
                    }
                    txt_unitval5.setText(unit);
                    if (thresholdEffect == 1 || thresholdEffect2 == 1 || thresholdEffect3 == 1) {
                        mImgWarning.setVisibility(View.VISIBLE);
                    } else {
                        mImgWarning.setVisibility(View.GONE);
                    }
                }
            } else if (deviceTypeID == Constants.DeviceTypeId.SPIROMETER) {
                // Three values in slots 1, 3 and 5 are printed with %d plus a trailing space,
                // truncated and unsigned. For example, 312.9 shows as "312 ". Units are the fixed
                // centiliter string rather than parameter units, so threshold data here only
                // styles the views and drives the icon.
                value_layout.setVisibility(View.VISIBLE);
                value_layout_vertical.setVisibility(View.GONE);
                layout_val1.setVisibility(View.VISIBLE);
                txt_title_val1.setText(getString(R.string.fev1));
                txt_val1.setText(String.format("%d ", (int) Math.abs(model.getVal1())));
                txt_unitval1.setText(getString(R.string.centiliter));
                layout_val3.setVisibility(View.VISIBLE);
                txt_title_val3.setText(getString(R.string.fvc));
                txt_val3.setText(String.format("%d ", (int) Math.abs(model.getVal2())));
                txt_unitval3.setText(getString(R.string.centiliter));
                layout_val5.setVisibility(View.VISIBLE);
                txt_title_val5.setText(getString(R.string.fev1fvc));
                txt_val5.setText(String.format("%d ", (int) Math.abs(model.getVal3())));
                txt_unitval5.setText(getString(R.string.centiliter));

                if (mThresholdData != null && mThresholdData.getParameters() != null) {
                    thresholdEffect = 0;
                    int thresholdEffect2 = 0;
                    int thresholdEffect3 = 0;

                    if (this.mThresholdData.getParameters().size() > 0) {
                        thresholdEffect = Infrastructure.setThresoldEffect(this, txt_val1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        Infrastructure.setThresoldEffect(this, txt_unitval1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                    }

                    if (this.mThresholdData.getParameters().size() > 1) {
                        thresholdEffect2 = Infrastructure.setThresoldEffect(this, txt_val3, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                        Infrastructure.setThresoldEffect(this, txt_unitval3, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                    }

                    if (this.mThresholdData.getParameters().size() > 2) {
                        thresholdEffect3 = Infrastructure.setThresoldEffect(this, txt_val5, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                        Infrastructure.setThresoldEffect(this, txt_unitval5, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                    }

                    if (thresholdEffect == 1 || thresholdEffect2 == 1 || thresholdEffect3 == 1) {
                        mImgWarning.setVisibility(View.VISIBLE);
                    } else {
                        mImgWarning.setVisibility(View.GONE);
                    }
                }
            } else if (deviceTypeID == Constants.DeviceTypeId.TEMPERATURE_WAND) {
                // Twelve readings fill slots 1 to 12 with their titles hidden and every unit set
                // to the fixed Fahrenheit string. Values print as stored.
                value_layout.setVisibility(View.VISIBLE);
                value_layout_vertical.setVisibility(View.GONE);
                layout_val1.setVisibility(View.VISIBLE);
                txt_title_val1.setVisibility(View.GONE);
                txt_val1.setText(String.valueOf(model.getVal1()));
                txt_unitval1.setText(getString(R.string.unit_fahrenheit));

                layout_val2.setVisibility(View.VISIBLE);
                txt_title_val2.setVisibility(View.GONE);
                txt_val2.setText(String.valueOf(model.getVal2()));
                txt_unitval2.setText(getString(R.string.unit_fahrenheit));

                layout_val3.setVisibility(View.VISIBLE);
                txt_title_val3.setVisibility(View.GONE);
                txt_val3.setText(String.valueOf(model.getVal3()));
                txt_unitval3.setText(getString(R.string.unit_fahrenheit));

                layout_val4.setVisibility(View.VISIBLE);
                txt_title_val4.setVisibility(View.GONE);
                txt_val4.setText(String.valueOf(model.getVal4()));
                txt_unitval4.setText(getString(R.string.unit_fahrenheit));

                layout_val5.setVisibility(View.VISIBLE);
                txt_title_val5.setVisibility(View.GONE);
                txt_val5.setText(String.valueOf(model.getVal5()));
                txt_unitval5.setText(getString(R.string.unit_fahrenheit));

                layout_val6.setVisibility(View.VISIBLE);
                txt_title_val6.setVisibility(View.GONE);
                txt_val6.setText(String.valueOf(model.getVal6()));
                txt_unitval6.setText(getString(R.string.unit_fahrenheit));

                layout_val7.setVisibility(View.VISIBLE);
                txt_title_val7.setVisibility(View.GONE);
                txt_val7.setText(String.valueOf(model.getVal7()));
                txt_unitval7.setText(getString(R.string.unit_fahrenheit));

                layout_val8.setVisibility(View.VISIBLE);
                txt_title_val8.setVisibility(View.GONE);
                txt_val8.setText(String.valueOf(model.getVal8()));
                txt_unitval8.setText(getString(R.string.unit_fahrenheit));


                layout_val9.setVisibility(View.VISIBLE);
                txt_title_val9.setVisibility(View.GONE);
                txt_val9.setText(String.valueOf(model.getVal9()));
                txt_unitval9.setText(getString(R.string.unit_fahrenheit));


                layout_val10.setVisibility(View.VISIBLE);
                txt_title_val10.setVisibility(View.GONE);
                txt_val10.setText(String.valueOf(model.getVal10()));
                txt_unitval10.setText(getString(R.string.unit_fahrenheit));


                layout_val11.setVisibility(View.VISIBLE);
                txt_title_val11.setVisibility(View.GONE);
                txt_val11.setText(String.valueOf(model.getVal11()));
                txt_unitval11.setText(getString(R.string.unit_fahrenheit));


                layout_val12.setVisibility(View.VISIBLE);
                txt_title_val12.setVisibility(View.GONE);
                txt_val12.setText(String.valueOf(model.getVal12()));
                txt_unitval12.setText(getString(R.string.unit_fahrenheit));

                if (mThresholdData != null && mThresholdData.getParameters() != null) {
                    int thresholdEffect1 = 0, thresholdEffect2 = 0, thresholdEffect3 = 0, thresholdEffect4 = 0, thresholdEffect5 = 0, thresholdEffect6 = 0,
                            thresholdEffect7 = 0, thresholdEffect8 = 0, thresholdEffect9 = 0, thresholdEffect10 = 0, thresholdEffect11 = 0, thresholdEffect12 = 0;
                    // Parameter i styles slot i+1 and its unit label. Parameter units are never
                    // read in this branch.
                    if (this.mThresholdData.getParameters().size() > 0) {
                        thresholdEffect1 = Infrastructure.setThresoldEffect(this, txt_val1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        Infrastructure.setThresoldEffect(this, txt_unitval1, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                    }
                    if (this.mThresholdData.getParameters().size() > 1) {
                        thresholdEffect2 = Infrastructure.setThresoldEffect(this, txt_val2, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                        Infrastructure.setThresoldEffect(this, txt_unitval2, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                    }
                    if (this.mThresholdData.getParameters().size() > 2) {
                        thresholdEffect3 = Infrastructure.setThresoldEffect(this, txt_val3, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                        Infrastructure.setThresoldEffect(this, txt_unitval3, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                    }
                    if (this.mThresholdData.getParameters().size() > 3) {
                        thresholdEffect4 = Infrastructure.setThresoldEffect(this, txt_val4, Infrastructure.getReadingThresoldStatus(model.getVal4(), mThresholdData.getParameters().get(3)));
                        Infrastructure.setThresoldEffect(this, txt_unitval4, Infrastructure.getReadingThresoldStatus(model.getVal4(), mThresholdData.getParameters().get(3)));
                    }
                    if (this.mThresholdData.getParameters().size() > 4) {
                        thresholdEffect5 = Infrastructure.setThresoldEffect(this, txt_val5, Infrastructure.getReadingThresoldStatus(model.getVal5(), mThresholdData.getParameters().get(4)));
                        Infrastructure.setThresoldEffect(this, txt_unitval5, Infrastructure.getReadingThresoldStatus(model.getVal5(), mThresholdData.getParameters().get(4)));
                    }
                    if (this.mThresholdData.getParameters().size() > 5) {
                        thresholdEffect6 = Infrastructure.setThresoldEffect(this, txt_val6, Infrastructure.getReadingThresoldStatus(model.getVal6(), mThresholdData.getParameters().get(5)));
                        Infrastructure.setThresoldEffect(this, txt_unitval6, Infrastructure.getReadingThresoldStatus(model.getVal6(), mThresholdData.getParameters().get(5)));
                    }
                    if (this.mThresholdData.getParameters().size() > 6) {
                        thresholdEffect7 = Infrastructure.setThresoldEffect(this, txt_val7, Infrastructure.getReadingThresoldStatus(model.getVal7(), mThresholdData.getParameters().get(6)));
                        Infrastructure.setThresoldEffect(this, txt_unitval7, Infrastructure.getReadingThresoldStatus(model.getVal7(), mThresholdData.getParameters().get(6)));
                    }
                    if (this.mThresholdData.getParameters().size() > 7) {
                        thresholdEffect8 = Infrastructure.setThresoldEffect(this, txt_val8, Infrastructure.getReadingThresoldStatus(model.getVal8(), mThresholdData.getParameters().get(7)));
                        Infrastructure.setThresoldEffect(this, txt_unitval8, Infrastructure.getReadingThresoldStatus(model.getVal8(), mThresholdData.getParameters().get(7)));
                    }
                    if (this.mThresholdData.getParameters().size() > 8) {
                        thresholdEffect9 = Infrastructure.setThresoldEffect(this, txt_val9, Infrastructure.getReadingThresoldStatus(model.getVal9(), mThresholdData.getParameters().get(8)));
                        Infrastructure.setThresoldEffect(this, txt_unitval9, Infrastructure.getReadingThresoldStatus(model.getVal9(), mThresholdData.getParameters().get(8)));
                    }
                    if (this.mThresholdData.getParameters().size() > 9) {
                        thresholdEffect10 = Infrastructure.setThresoldEffect(this, txt_val10, Infrastructure.getReadingThresoldStatus(model.getVal10(), mThresholdData.getParameters().get(9)));
                        Infrastructure.setThresoldEffect(this, txt_unitval10, Infrastructure.getReadingThresoldStatus(model.getVal10(), mThresholdData.getParameters().get(9)));
                    }
                    if (this.mThresholdData.getParameters().size() > 10) {
                        thresholdEffect11 = Infrastructure.setThresoldEffect(this, txt_val11, Infrastructure.getReadingThresoldStatus(model.getVal11(), mThresholdData.getParameters().get(10)));
                        Infrastructure.setThresoldEffect(this, txt_unitval11, Infrastructure.getReadingThresoldStatus(model.getVal11(), mThresholdData.getParameters().get(10)));
                    }
                    if (this.mThresholdData.getParameters().size() > 11) {
                        thresholdEffect12 = Infrastructure.setThresoldEffect(this, txt_val12, Infrastructure.getReadingThresoldStatus(model.getVal12(), mThresholdData.getParameters().get(11)));
                        Infrastructure.setThresoldEffect(this, txt_unitval12, Infrastructure.getReadingThresoldStatus(model.getVal12(), mThresholdData.getParameters().get(11)));
                    }

                    // Any of the twelve readings returning 1 shows the warning icon.
                    if (thresholdEffect1 == 1 || thresholdEffect2 == 1 || thresholdEffect3 == 1 || thresholdEffect4 == 1 || thresholdEffect5 == 1 || thresholdEffect6 == 1
                            || thresholdEffect7 == 1 || thresholdEffect8 == 1 || thresholdEffect9 == 1 || thresholdEffect10 == 1 || thresholdEffect11 == 1 || thresholdEffect12 == 1) {
                        mImgWarning.setVisibility(View.VISIBLE);
                    } else {
                        mImgWarning.setVisibility(View.GONE);
                    }
                }
            } else if (deviceTypeID == Constants.DeviceTypeId.SLEEP_MONITOR) {
                // Switches to the vertical layout and fills its twelve slots from val1 to val12 as
                // stored. The titles and units of these slots are only set below, from the
                // threshold parameters.
                value_layout.setVisibility(View.GONE);
                value_layout_vertical.setVisibility(View.VISIBLE);
                layout_val1_vertical.setVisibility(View.VISIBLE);

                txt_val1_vertical.setText(String.valueOf(model.getVal1()));
                layout_val2_vertical.setVisibility(View.VISIBLE);

                txt_val2_vertical.setText(String.valueOf(model.getVal2()));

                layout_val3_vertical.setVisibility(View.VISIBLE);

                txt_val3_vertical.setText(String.valueOf(model.getVal3()));
                layout_val4_vertical.setVisibility(View.VISIBLE);

                txt_val4_vertical.setText(String.valueOf(model.getVal4()));
                layout_val5_vertical.setVisibility(View.VISIBLE);

                txt_val5_vertical.setText(String.valueOf(model.getVal5()));

                layout_val6_vertical.setVisibility(View.VISIBLE);

                txt_val6_vertical.setText(String.valueOf(model.getVal6()));
                layout_val7_vertical.setVisibility(View.VISIBLE);

                txt_val7_vertical.setText(String.valueOf(model.getVal7()));

                layout_val8_vertical.setVisibility(View.VISIBLE);

                txt_val8_vertical.setText(String.valueOf(model.getVal8()));
                layout_val9_vertical.setVisibility(View.VISIBLE);

                txt_val9_vertical.setText(String.valueOf(model.getVal9()));

                layout_val10_vertical.setVisibility(View.VISIBLE);

                txt_val10_vertical.setText(String.valueOf(model.getVal10()));

                layout_val11_vertical.setVisibility(View.VISIBLE);

                txt_val11_vertical.setText(String.valueOf(model.getVal11()));

                layout_val12_vertical.setVisibility(View.VISIBLE);

                txt_val12_vertical.setText(String.valueOf(model.getVal12()));

                // Without threshold data the vertical slots get values only: no titles, units,
                // styling or warning-icon update.
                if (mThresholdData != null && mThresholdData.getParameters() != null) {
                    int thresholdEffect9 = 0;
                    int thresholdEffect10 = 0;
                    int thresholdEffect7 = 0;
                    int thresholdEffect8 = 0;
                    int thresholdEffect6 = 0;
                    int thresholdEffect3 = 0;
                    int thresholdEffect2 = 0;
                    int thresholdEffect1 = 0;
                    thresholdEffect = 0;
                    int thresholdEffect4 = 0;
                    int thresholdEffect5 = 0;
                    int thresholdEffect11 = 0;
                    // Unlike the horizontal branches, each parameter here also supplies the slot's
                    // title through getParameterName, as well as its unit and threshold.
                    if (this.mThresholdData.getParameters().size() > 0) {
                        unit = (this.mThresholdData.getParameters().get(0)).getParameterUnit();
                        thresholdEffect = Infrastructure.setThresoldEffect(this, txt_val1_vertical, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        Infrastructure.setThresoldEffect(this, txt_unitval1_vertical, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        txt_title_val1_vertical.setText(mThresholdData.getParameters().get(0).getParameterName());
                    }
                    // This is set even when the list is empty. Since unit starts as "" and no
                    // other branch ran, slot 1's unit is blanked in that case.
                    txt_unitval1_vertical.setText(unit);

                    // From here on, a missing parameter blanks the slot's unit, while its title
                    // and styling are left untouched.
                    if (this.mThresholdData.getParameters().size() > 1) {
                        unit = (this.mThresholdData.getParameters().get(1)).getParameterUnit();
                        thresholdEffect1 = Infrastructure.setThresoldEffect(this, txt_val2_vertical, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                        Infrastructure.setThresoldEffect(this, txt_unitval2_vertical, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                        txt_title_val2_vertical.setText(mThresholdData.getParameters().get(1).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval2_vertical.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 2) {
                        unit = (this.mThresholdData.getParameters().get(2)).getParameterUnit();
                        thresholdEffect2 = Infrastructure.setThresoldEffect(this, txt_val3_vertical, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                        Infrastructure.setThresoldEffect(this, txt_unitval3_vertical, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                        txt_title_val3_vertical.setText(mThresholdData.getParameters().get(2).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval3_vertical.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 3) {
                        unit = (this.mThresholdData.getParameters().get(3)).getParameterUnit();
                        thresholdEffect3 = Infrastructure.setThresoldEffect(this, txt_val4_vertical, Infrastructure.getReadingThresoldStatus(model.getVal4(), mThresholdData.getParameters().get(3)));
                        Infrastructure.setThresoldEffect(this, txt_unitval4_vertical, Infrastructure.getReadingThresoldStatus(model.getVal4(), mThresholdData.getParameters().get(3)));
                        txt_title_val4_vertical.setText(mThresholdData.getParameters().get(3).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval4_vertical.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 4) {
                        unit = (this.mThresholdData.getParameters().get(4)).getParameterUnit();
                        thresholdEffect4 = Infrastructure.setThresoldEffect(this, txt_val5_vertical, Infrastructure.getReadingThresoldStatus(model.getVal5(), mThresholdData.getParameters().get(4)));
                        Infrastructure.setThresoldEffect(this, txt_unitval5_vertical, Infrastructure.getReadingThresoldStatus(model.getVal5(), mThresholdData.getParameters().get(4)));
                        txt_title_val5_vertical.setText(mThresholdData.getParameters().get(4).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval5_vertical.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 5) {
                        unit = (this.mThresholdData.getParameters().get(5)).getParameterUnit();
                        thresholdEffect5 = Infrastructure.setThresoldEffect(this, txt_val6_vertical, Infrastructure.getReadingThresoldStatus(model.getVal6(), mThresholdData.getParameters().get(5)));
                        Infrastructure.setThresoldEffect(this, txt_unitval6_vertical, Infrastructure.getReadingThresoldStatus(model.getVal6(), mThresholdData.getParameters().get(5)));
                        txt_title_val6_vertical.setText(mThresholdData.getParameters().get(5).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval6_vertical.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 6) {
                        unit = (this.mThresholdData.getParameters().get(6)).getParameterUnit();
                        thresholdEffect6 = Infrastructure.setThresoldEffect(this, txt_val7_vertical, Infrastructure.getReadingThresoldStatus(model.getVal7(), mThresholdData.getParameters().get(6)));
                        Infrastructure.setThresoldEffect(this, txt_unitval7_vertical, Infrastructure.getReadingThresoldStatus(model.getVal7(), mThresholdData.getParameters().get(6)));
                        txt_title_val7_vertical.setText(mThresholdData.getParameters().get(6).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval7_vertical.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 7) {
                        unit = (this.mThresholdData.getParameters().get(7)).getParameterUnit();
                        thresholdEffect7 = Infrastructure.setThresoldEffect(this, txt_val8_vertical, Infrastructure.getReadingThresoldStatus(model.getVal8(), mThresholdData.getParameters().get(7)));
                        Infrastructure.setThresoldEffect(this, txt_unitval8_vertical, Infrastructure.getReadingThresoldStatus(model.getVal8(), mThresholdData.getParameters().get(7)));
                        txt_title_val8_vertical.setText(mThresholdData.getParameters().get(7).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval8_vertical.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 8) {
                        unit = (this.mThresholdData.getParameters().get(8)).getParameterUnit();
                        thresholdEffect8 = Infrastructure.setThresoldEffect(this, txt_val9_vertical, Infrastructure.getReadingThresoldStatus(model.getVal9(), mThresholdData.getParameters().get(8)));
                        Infrastructure.setThresoldEffect(this, txt_unitval9_vertical, Infrastructure.getReadingThresoldStatus(model.getVal9(), mThresholdData.getParameters().get(8)));
                        txt_title_val9_vertical.setText(mThresholdData.getParameters().get(8).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval9_vertical.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 9) {
                        unit = (this.mThresholdData.getParameters().get(9)).getParameterUnit();
                        thresholdEffect9 = Infrastructure.setThresoldEffect(this, txt_val10_vertical, Infrastructure.getReadingThresoldStatus(model.getVal10(), mThresholdData.getParameters().get(9)));
                        Infrastructure.setThresoldEffect(this, txt_unitval10_vertical, Infrastructure.getReadingThresoldStatus(model.getVal10(), mThresholdData.getParameters().get(9)));
                        txt_title_val10_vertical.setText(mThresholdData.getParameters().get(9).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval10_vertical.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 10) {
                        unit = (this.mThresholdData.getParameters().get(10)).getParameterUnit();
                        thresholdEffect10 = Infrastructure.setThresoldEffect(this, txt_val11_vertical, Infrastructure.getReadingThresoldStatus(model.getVal11(), mThresholdData.getParameters().get(10)));
                        Infrastructure.setThresoldEffect(this, txt_unitval11_vertical, Infrastructure.getReadingThresoldStatus(model.getVal11(), mThresholdData.getParameters().get(10)));
                        txt_title_val11_vertical.setText(mThresholdData.getParameters().get(10).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval11_vertical.setText(unit);

                    if (this.mThresholdData.getParameters().size() > 11) {
                        unit = (this.mThresholdData.getParameters().get(11)).getParameterUnit();
                        thresholdEffect11 = Infrastructure.setThresoldEffect(this, txt_val12_vertical, Infrastructure.getReadingThresoldStatus(model.getVal12(), mThresholdData.getParameters().get(11)));
                        Infrastructure.setThresoldEffect(this, txt_unitval12_vertical, Infrastructure.getReadingThresoldStatus(model.getVal12(), mThresholdData.getParameters().get(11)));
                        txt_title_val12_vertical.setText(mThresholdData.getParameters().get(11).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval12_vertical.setText(unit);


                    // A breach in any of the twelve vertical slots shows the warning icon.
                    if (thresholdEffect == 1 || thresholdEffect1 == 1 || thresholdEffect2 == 1 || thresholdEffect3 == 1 || thresholdEffect4 == 1 || thresholdEffect5 == 1 || thresholdEffect6 == 1 ||
                            thresholdEffect7 == 1 || thresholdEffect8 == 1 || thresholdEffect9 == 1 || thresholdEffect10 == 1 || thresholdEffect11 == 1) {
                        mImgWarning.setVisibility(View.VISIBLE);
                    } else {
                        mImgWarning.setVisibility(View.GONE);
                    }
                }
            } else if (deviceTypeID == Constants.DeviceTypeId.RESPIRATORY_MONITOR || deviceTypeID == Constants.DeviceTypeId.RESPIRATORY_RATE_MONITOR) {
                // Both respiratory device types share this branch. It uses eleven vertical slots,
                // and slot 12 is not touched.
                value_layout.setVisibility(View.GONE);
                value_layout_vertical.setVisibility(View.VISIBLE);
                layout_val1_vertical.setVisibility(View.VISIBLE);

                txt_val1_vertical.setText(String.valueOf(model.getVal1()));
                layout_val2_vertical.setVisibility(View.VISIBLE);

                // Values 2, 4, 7 and 9 hold timestamps in milliseconds
                txt_val2_vertical.setText(DateUtils.getDateString(DateUtils.millisecondsToDate((long) model.getVal2()), "MMM dd, yyyy hh:mm a"));

                layout_val3_vertical.setVisibility(View.VISIBLE);

                txt_val3_vertical.setText(String.valueOf(model.getVal3()));
                layout_val4_vertical.setVisibility(View.VISIBLE);

                // Casting to long drops any fractional milliseconds before formatting with the
                // same pattern as the header date.
                txt_val4_vertical.setText(DateUtils.getDateString(DateUtils.millisecondsToDate((long) model.getVal4()), "MMM dd, yyyy hh:mm a"));
                layout_val5_vertical.setVisibility(View.VISIBLE);

                txt_val5_vertical.setText(String.valueOf(model.getVal5()));

                layout_val6_vertical.setVisibility(View.VISIBLE);

                txt_val6_vertical.setText(String.valueOf(model.getVal6()));
                layout_val7_vertical.setVisibility(View.VISIBLE);

                txt_val7_vertical.setText(DateUtils.getDateString(DateUtils.millisecondsToDate((long) model.getVal7()), "MMM dd, yyyy hh:mm a"));

                layout_val8_vertical.setVisibility(View.VISIBLE);

                txt_val8_vertical.setText(String.valueOf(model.getVal8()));
                layout_val9_vertical.setVisibility(View.VISIBLE);

                txt_val9_vertical.setText(DateUtils.getDateString(DateUtils.millisecondsToDate((long) model.getVal9()), "MMM dd, yyyy hh:mm a"));

                layout_val10_vertical.setVisibility(View.VISIBLE);

                txt_val10_vertical.setText(String.valueOf(model.getVal10()));

                layout_val11_vertical.setVisibility(View.VISIBLE);

                txt_val11_vertical.setText(String.valueOf(model.getVal11()));


                // Same pairing as the sleep branch: parameter i supplies the title, unit and
                // threshold of vertical slot i+1.
                if (mThresholdData != null && mThresholdData.getParameters() != null) {
                    int thresholdEffect10 = 0;
                    int thresholdEffect9 = 0;
                    int thresholdEffect7 = 0;
                    int thresholdEffect8 = 0;
                    int thresholdEffect3 = 0;
                    int thresholdEffect2 = 0;
                    int thresholdEffect1 = 0;
                    int thresholdEffect5 = 0;
                    int thresholdEffect6 = 0;
                    int thresholdEffect4 = 0;
                    thresholdEffect = 0;
                    if (this.mThresholdData.getParameters().size() > 0) {
                        unit = (this.mThresholdData.getParameters().get(0)).getParameterUnit();
                        thresholdEffect = Infrastructure.setThresoldEffect(this, txt_val1_vertical, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        Infrastructure.setThresoldEffect(this, txt_unitval1_vertical, Infrastructure.getReadingThresoldStatus(model.getVal1(), mThresholdData.getParameters().get(0)));
                        txt_title_val1_vertical.setText(mThresholdData.getParameters().get(0).getParameterName());
                    }
                    txt_unitval1_vertical.setText(unit);

                    // For slots 2, 4, 7 and 9, this branch sets a title and threshold styling but
                    // leaves the unit text as it is.
                    if (this.mThresholdData.getParameters().size() > 1) {
                        this.mThresholdData.getParameters().get(1).getParameterUnit();
                        thresholdEffect1 = Infrastructure.setThresoldEffect(this, txt_val2_vertical, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                        Infrastructure.setThresoldEffect(this, txt_unitval2_vertical, Infrastructure.getReadingThresoldStatus(model.getVal2(), mThresholdData.getParameters().get(1)));
                        txt_title_val2_vertical.setText(mThresholdData.getParameters().get(1).getParameterName());
                    }
                    if (this.mThresholdData.getParameters().size() > 2) {
                        unit = (this.mThresholdData.getParameters().get(2)).getParameterUnit();
                        thresholdEffect2 = Infrastructure.setThresoldEffect(this, txt_val3_vertical, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                        Infrastructure.setThresoldEffect(this, txt_unitval3_vertical, Infrastructure.getReadingThresoldStatus(model.getVal3(), mThresholdData.getParameters().get(2)));
                        txt_title_val3_vertical.setText(mThresholdData.getParameters().get(2).getParameterName());
                    } else {
                        unit = "";
                    }
                    // When fewer than three parameters exist, slot 3's unit is blanked while slot
                    // 2's unit is not touched.
                    txt_unitval3_vertical.setText(unit);
                    if (this.mThresholdData.getParameters().size() > 3) {
                        this.mThresholdData.getParameters().get(3).getParameterUnit();
                        thresholdEffect3 = Infrastructure.setThresoldEffect(this, txt_val4_vertical, Infrastructure.getReadingThresoldStatus(model.getVal4(), mThresholdData.getParameters().get(3)));
                        Infrastructure.setThresoldEffect(this, txt_unitval4_vertical, Infrastructure.getReadingThresoldStatus(model.getVal4(), mThresholdData.getParameters().get(3)));
                        txt_title_val4_vertical.setText(mThresholdData.getParameters().get(3).getParameterName());
                    }
                    if (this.mThresholdData.getParameters().size() > 4) {
                        unit = (this.mThresholdData.getParameters().get(4)).getParameterUnit();
                        thresholdEffect4 = Infrastructure.setThresoldEffect(this, txt_val5_vertical, Infrastructure.getReadingThresoldStatus(model.getVal5(), mThresholdData.getParameters().get(4)));
                        Infrastructure.setThresoldEffect(this, txt_unitval5_vertical, Infrastructure.getReadingThresoldStatus(model.getVal5(), mThresholdData.getParameters().get(4)));
                        txt_title_val5_vertical.setText(mThresholdData.getParameters().get(4).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval5_vertical.setText(unit);
                    if (this.mThresholdData.getParameters().size() > 5) {
                        unit = (this.mThresholdData.getParameters().get(5)).getParameterUnit();
                        thresholdEffect5 = Infrastructure.setThresoldEffect(this, txt_val6_vertical, Infrastructure.getReadingThresoldStatus(model.getVal6(), mThresholdData.getParameters().get(5)));
                        Infrastructure.setThresoldEffect(this, txt_unitval6_vertical, Infrastructure.getReadingThresoldStatus(model.getVal6(), mThresholdData.getParameters().get(5)));
                        txt_title_val6_vertical.setText(mThresholdData.getParameters().get(5).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval6_vertical.setText(unit);
                    if (this.mThresholdData.getParameters().size() > 6) {
                        this.mThresholdData.getParameters().get(6).getParameterUnit();
                        thresholdEffect6 = Infrastructure.setThresoldEffect(this, txt_val7_vertical, Infrastructure.getReadingThresoldStatus(model.getVal7(), mThresholdData.getParameters().get(6)));
                        Infrastructure.setThresoldEffect(this, txt_unitval7_vertical, Infrastructure.getReadingThresoldStatus(model.getVal7(), mThresholdData.getParameters().get(6)));
                        txt_title_val7_vertical.setText(mThresholdData.getParameters().get(6).getParameterName());
                    }
                    if (this.mThresholdData.getParameters().size() > 7) {
                        unit = (this.mThresholdData.getParameters().get(7)).getParameterUnit();
                        thresholdEffect7 = Infrastructure.setThresoldEffect(this, txt_val8_vertical, Infrastructure.getReadingThresoldStatus(model.getVal8(), mThresholdData.getParameters().get(7)));
                        Infrastructure.setThresoldEffect(this, txt_unitval8_vertical, Infrastructure.getReadingThresoldStatus(model.getVal8(), mThresholdData.getParameters().get(7)));
                        txt_title_val8_vertical.setText(mThresholdData.getParameters().get(7).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval8_vertical.setText(unit);
                    if (this.mThresholdData.getParameters().size() > 8) {
                        this.mThresholdData.getParameters().get(8).getParameterUnit();
                        thresholdEffect8 = Infrastructure.setThresoldEffect(this, txt_val9_vertical, Infrastructure.getReadingThresoldStatus(model.getVal9(), mThresholdData.getParameters().get(8)));
                        Infrastructure.setThresoldEffect(this, txt_unitval9_vertical, Infrastructure.getReadingThresoldStatus(model.getVal9(), mThresholdData.getParameters().get(8)));
                        txt_title_val9_vertical.setText(mThresholdData.getParameters().get(8).getParameterName());
                    }
                    if (this.mThresholdData.getParameters().size() > 9) {
                        unit = (this.mThresholdData.getParameters().get(9)).getParameterUnit();
                        thresholdEffect9 = Infrastructure.setThresoldEffect(this, txt_val10_vertical, Infrastructure.getReadingThresoldStatus(model.getVal10(), mThresholdData.getParameters().get(9)));
                        Infrastructure.setThresoldEffect(this, txt_unitval10_vertical, Infrastructure.getReadingThresoldStatus(model.getVal10(), mThresholdData.getParameters().get(9)));
                        txt_title_val10_vertical.setText(mThresholdData.getParameters().get(9).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval10_vertical.setText(unit);
                    if (this.mThresholdData.getParameters().size() > 10) {
                        unit = (this.mThresholdData.getParameters().get(10)).getParameterUnit();
                        thresholdEffect10 = Infrastructure.setThresoldEffect(this, txt_val11_vertical, Infrastructure.getReadingThresoldStatus(model.getVal11(), mThresholdData.getParameters().get(10)));
                        Infrastructure.setThresoldEffect(this, txt_unitval11_vertical, Infrastructure.getReadingThresoldStatus(model.getVal11(), mThresholdData.getParameters().get(10)));
                        txt_title_val11_vertical.setText(mThresholdData.getParameters().get(10).getParameterName());
                    } else {
                        unit = "";
                    }
                    txt_unitval11_vertical.setText(unit);

                    // One breach among the eleven respiratory slots is enough to show the warning
                    // icon.
                    if (thresholdEffect == 1 || thresholdEffect1 == 1 || thresholdEffect2 == 1 || thresholdEffect3 == 1 || thresholdEffect4 == 1 || thresholdEffect5 == 1 || thresholdEffect6 == 1 ||
                            thresholdEffect7 == 1 || thresholdEffect8 == 1 || thresholdEffect9 == 1 || thresholdEffect10 == 1) {
                        mImgWarning.setVisibility(View.VISIBLE);
                    } else {
                        mImgWarning.setVisibility(View.GONE);
                    }
                }

            }

        } catch (Exception e) {
            // Any exception stops binding at the point where it happened and is only printed, so
            // the header may be partly filled. onCreate then goes on to load the notes either way.
            e.printStackTrace();
        }
    }
}
