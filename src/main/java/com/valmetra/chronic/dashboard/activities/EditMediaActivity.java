/*
 * Loads one existing media record from the server, fills an edit form with it, and sends the
 * edited fields back as a multipart update. onCreate inflates the shared add-media layout, wires
 * the listeners, reads the media id from the launching intent and requests the details. The
 * presenter later delivers results through showResult, which passes the details to loadData and
 * turns an update reply into a bus event and finish. The listeners share form state in fields:
 * selectedMediaType, misExternalLink, mMediaAccess and mSelectedFile decide which picker opens,
 * which validation applies and what is submitted. The server record in mData must arrive before
 * the attachment preview or the submit button is used, since both read it.
 */
package com.valmetra.chronic.dashboard.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.common.FilePickUtils;
import com.brareren.hicarelibrary.common.ValmetraSpinnerAdapter;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.common.Constants;
import com.valmetra.chronic.dashboard.model.MediaDetailsResponse;
import com.valmetra.chronic.dashboard.model.UpdateMediaResponse;
import com.valmetra.chronic.dashboard.model.VideoModel;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;
import com.valmetra.chronic.media.VideoPlayerActivity;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Implements IResultView so the presenter inherited from BaseActivity can hand API results and
 * messages back to this screen.
 */
public class EditMediaActivity extends BaseActivity implements IResultView {
    /**
     * Log tag passed to ELog when resolving a picked file fails.
     */
    private static final String TAG = "EditMediaActivity";

    private LinearLayout mLlToolbar;
    private ImageView mImgBack;
    private TextView mTvToolbarTitle;
    private ImageView mImgMenu2;
    private ImageView mImgMenu1;
    private Button btn_submit;
    /**
     * Media kind code shared by the picker, the validation messages and the submitted type: 1
     * image, 2 document, 3 video, 4 audio. It is set by the media-type radio listener and by
     * loadData.
     */
    private int selectedMediaType = 1;
    private RadioGroup mRadioMediaType;
    private RadioButton mRadioImage;
    private RadioButton mRadioDocument;
    private RadioButton mRadioVideo;
    private RadioButton mRadioAudio;
    private EditText mEdtName;
    private EditText mEdtDesc;
    private EditText mEdtTag;
    private EditText mEdtLink;
    private Spinner mSpinnerAccess;
    /**
     * Sent unchanged in the update; only loadData changes it, copying the server value.
     */
    private String misConsentForm = "NO";
    /**
     * "YES" when the media is a link typed in mEdtLink and "NO" when it is an uploaded file; both
     * validation and the submit body read it.
     */
    private String misExternalLink = "NO";
    /**
     * Access level string submitted with the update; it is set from the server in loadData and
     * from the spinner position in onItemSelected.
     */
    private String mMediaAccess = "PRIVATE";
    private RadioGroup mRadioFileLink;
    private RadioButton mRadioFile;
    private RadioButton mRadioLink;
    private ImageView mImgAttachment;
    private LinearLayout mLlAttachment;
    private TextView mTvRemove;
    private TextView mTvTitle;
    private TextView mTvFileSize;
    /**
     * Last media type name; getMediaType overwrites it on each submit.
     */
    private String mediatype = "Image";
    private LinearLayout ll_server_attachemnt;

    /**
     * Newly picked local file, or null when the existing server file or a link is kept; a non-null
     * value adds the file part to the update.
     */
    private File mSelectedFile = null;
    private ImageView img_server;
    /**
     * Media record fetched for mMediaId; it stays null until the GET_MEDIA_DETAILS result arrives.
     */
    private MediaDetailsResponse mData;

    /**
     * Id of the media being edited, read from the "mediaId" intent extra; it is 0 when the extra
     * is missing.
     */
    int mMediaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add-media layout; initViews then relabels it for editing.
        setContentView(R.layout.activity_add_media);
        initViews();
    }

    public void initViews() {
        mLlToolbar = findViewById(R.id.llToolbar);
        mImgBack = findViewById(R.id.imgBack);
        mTvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mImgMenu2 = findViewById(R.id.imgMenu2);
        mImgMenu1 = findViewById(R.id.imgMenu1);
        mRadioMediaType = findViewById(R.id.radio_media_type);
        mRadioImage = findViewById(R.id.radio_image);
        mRadioDocument = findViewById(R.id.radio_document);
        mRadioVideo = findViewById(R.id.radio_video);
        mRadioAudio = findViewById(R.id.radio_audio);

        mEdtName = findViewById(R.id.edt_name);
        mEdtDesc = findViewById(R.id.edt_desc);
        mEdtTag = findViewById(R.id.edt_tag);
        mEdtLink = findViewById(R.id.edt_link);
        mSpinnerAccess = (Spinner) findViewById(R.id.spinner_access);

        final String arrayAccess[];
        // Access options depend on the logged-in user's role
        if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_NURSE || SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR || SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_CARE_MANAGER || SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_CARETAKER) {
            arrayAccess = this.getResources().getStringArray(R.array.access_nurse);
        } else if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_PATIENT) {
            arrayAccess = this.getResources().getStringArray(R.array.access_patient);
        } else if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_CLIENTADMINISTRATOR) {
            arrayAccess = this.getResources().getStringArray(R.array.access_client_adim);
        } else {
            arrayAccess = this.getResources().getStringArray(R.array.access_super_adim);
        }
        // The order of each role's array must match the position mapping in onItemSelected and the
        // setSelection calls in loadData, because all three rely on the same positions for each
        // role.
        ValmetraSpinnerAdapter arrayAdapterPower = new ValmetraSpinnerAdapter(this, R.layout.simple_spinner_item, Arrays.asList(arrayAccess));
        arrayAdapterPower.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        mSpinnerAccess.setAdapter(arrayAdapterPower);

        mRadioFileLink = (RadioGroup) findViewById(R.id.radio_file_link);
        mRadioFile = (RadioButton) findViewById(R.id.radio_file);
        mRadioLink = (RadioButton) findViewById(R.id.radio_link);

        mImgAttachment = (ImageView) findViewById(R.id.img_attachment);
        mLlAttachment = (LinearLayout) findViewById(R.id.ll_attachment);
        mTvRemove = (TextView) findViewById(R.id.tvRemove);
        mTvTitle = (TextView) findViewById(R.id.tvTitle);
        mTvFileSize = (TextView) findViewById(R.id.tvFileSize);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        // The shared layout's button is relabelled for the update flow.
        btn_submit.setText(R.string.update);
        ll_server_attachemnt = (LinearLayout) findViewById(R.id.ll_server_attachemnt);
        img_server = (ImageView) findViewById(R.id.img_server);

        mTvToolbarTitle.setText(getString(R.string.edit_media));
        // These clicks run before clickListeners registers the radio listeners, so they only set
        // the default checked state (image, file) without running the hint or visibility logic;
        // the hints are therefore set by hand just below.
        mRadioImage.performClick();
        mRadioFile.performClick();
        mEdtName.setHint(R.string.img_name);
        mEdtDesc.setHint(R.string.img_desc);
        mEdtTag.setHint(R.string.img_Tag);

        // The server attachment row is shown only on this edit screen; tapping it previews the
        // stored media.
        ll_server_attachemnt.setVisibility(View.VISIBLE);
        img_server.setVisibility(View.VISIBLE);

        // Listeners are attached before the data is requested, so when loadData later checks radio
        // buttons their listeners run and bring the hints, the link field and the state fields in
        // line with the record.
        clickListeners();
        // getIntentData must run before getMediaData because the request uses mMediaId.
        getIntentData();
        getMediaData();
    }

    private void getMediaData() {
        // The progress dialog shown here is dismissed in showResult when the presenter reports
        // back.
        SessionManagement.showProgressDialog(this);
        // The result comes back asynchronously through showResult with the GET_MEDIA_DETAILS
        // request code.
        mPresenter.getMediaDetails(Constants.ApiRequestCode.GET_MEDIA_DETAILS, disposable, mMediaId);
    }

    private void getIntentData() {

        mMediaId = getIntent().getIntExtra("mediaId", 0);

    }


    private void clickListeners() {

        // The server's type string picks the preview: video and document both open
        // VideoPlayerActivity with a VideoModel, under different extra keys, images open the
        // in-screen image dialog, audio opens the in-screen player, and any other type does
        // nothing. The comparison is case-sensitive and needs mData to be loaded.
        ll_server_attachemnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData.getMediaType().equals("Video")) {
                    Intent mYouTubeIntent = new Intent(EditMediaActivity.this, VideoPlayerActivity.class);
                    VideoModel mModel = new VideoModel(mData.getIsExternalLink(), mData.getMediaLink());
                    mYouTubeIntent.putExtra("video", mModel);
                    // FLAG_ACTIVITY_NO_HISTORY keeps the player out of the back stack, so leaving
                    // it returns here.
                    mYouTubeIntent.setFlags(mYouTubeIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(mYouTubeIntent);
                } else if (mData.getMediaType().equals("Image")) {
                    // The link is trimmed before it is parsed as an image URI.
                    viewMediaFile(mData.getMediaLink().trim());
                } else if (mData.getMediaType().equals("Document")) {
                    Intent mYouTubeIntent = new Intent(EditMediaActivity.this, VideoPlayerActivity.class);
                    VideoModel mModel = new VideoModel(mData.getIsExternalLink(), mData.getMediaLink());
                    mYouTubeIntent.putExtra("document", mModel);
                    mYouTubeIntent.setFlags(mYouTubeIntent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(mYouTubeIntent);
                } else if (mData.getMediaType().equals("Audio")) {
                    viewAudio(mData.getMediaLink());
                }
            }
        });

        // Turns the spinner position into an access string, using the same role groups as the
        // array chosen in initViews. Example: position 2 gives "PROVIDER" for a client
        // administrator but "PATIENT" for a nurse-group role.
        mSpinnerAccess.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (SessionManagement.getUserData(EditMediaActivity.this).getRoleID() == Constants.UserType.ROLE_NURSE || SessionManagement.getUserData(EditMediaActivity.this).getRoleID() == Constants.UserType.ROLE_DOCTOR || SessionManagement.getUserData(EditMediaActivity.this).getRoleID() == Constants.UserType.ROLE_CARE_MANAGER || SessionManagement.getUserData(EditMediaActivity.this).getRoleID() == Constants.UserType.ROLE_CARETAKER) {
                    if (position == 0) {
                        mMediaAccess = "PRIVATE";
                    } else if (position == 1) {
                        mMediaAccess = "PROVIDER";
                    } else {
                        mMediaAccess = "PATIENT";
                    }
                } else if (SessionManagement.getUserData(EditMediaActivity.this).getRoleID() == Constants.UserType.ROLE_PATIENT) {
                    if (position == 0) {
                        mMediaAccess = "PRIVATE";
                    }
                } else if (SessionManagement.getUserData(EditMediaActivity.this).getRoleID() == Constants.UserType.ROLE_CLIENTADMINISTRATOR) {
                    if (position == 0) {
                        mMediaAccess = "PRIVATE";
                    } else if (position == 1) {
                        mMediaAccess = "CLIENT";
                    } else if (position == 2) {
                        mMediaAccess = "PROVIDER";
                    } else {
                        mMediaAccess = "PATIENT";
                    }
                } else if (SessionManagement.getUserData(EditMediaActivity.this).getRoleID() == Constants.UserType.ROLE_SUPERADMINISTRATOR) {
                    if (position == 0) {
                        mMediaAccess = "PRIVATE";
                    } else if (position == 1) {
                        mMediaAccess = "CLIENT";
                    } else {
                        mMediaAccess = "PUBLIC";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditMediaActivity.super.onBackPressed();
            }
        });

        // Keeps selectedMediaType and the field hints matched to the checked media radio; it fires
        // on user taps and on the setChecked calls in loadData.
        mRadioMediaType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current checked id rather than the callback argument; unknown
                // ids fall back to the image defaults.
                setLebel(group.getCheckedRadioButtonId());
            }

            private void setLebel(int checkedId) {
                switch (checkedId) {
                    case R.id.radio_image:
                        selectedMediaType = 1;
                        mEdtName.setHint(R.string.img_name);
                        mEdtDesc.setHint(R.string.img_desc);
                        mEdtTag.setHint(R.string.img_Tag);
                        break;

                    case R.id.radio_document:
                        selectedMediaType = 2;
                        mEdtName.setHint(R.string.doc_name);
                        mEdtDesc.setHint(R.string.doc_desc);
                        mEdtTag.setHint(R.string.doc_tag);
                        break;

                    case R.id.radio_video:
                        selectedMediaType = 3;
                        mEdtName.setHint(R.string.vid_name);
                        mEdtDesc.setHint(R.string.vid_desc);
                        mEdtTag.setHint(R.string.vid_tag);
                        break;
                    case R.id.radio_audio:
                        selectedMediaType = 4;
                        mEdtName.setHint(R.string.aud_name);
                        mEdtDesc.setHint(R.string.aud_desc);
                        mEdtTag.setHint(R.string.aud_tag);
                        break;

                    default:
                        selectedMediaType = 1;
                        mEdtName.setHint(R.string.img_name);
                        mEdtDesc.setHint(R.string.img_desc);
                        mEdtTag.setHint(R.string.img_Tag);
                        break;
                }
            }
        });

        // Switching to link hides and drops any picked file, so a file and a link are not
        // submitted together; switching back to file only hides the link field and keeps its text.
        mRadioFileLink.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setVisibility(group.getCheckedRadioButtonId());
            }

            private void setVisibility(int checkedId) {
                switch (checkedId) {
                    case R.id.radio_file:
                        mEdtLink.setVisibility(View.GONE);
                        misExternalLink = "NO";
                        break;

                    case R.id.radio_link:
                        mEdtLink.setVisibility(View.VISIBLE);
                        mLlAttachment.setVisibility(View.GONE);
                        // Clearing mSelectedFile here makes submit send the link text instead of a
                        // file.
                        mSelectedFile = null;
                        misExternalLink = "YES";
                        break;

                    // Reached when no button is checked, where getCheckedRadioButtonId gives -1;
                    // it only resets the hints to the image wording and leaves misExternalLink
                    // unchanged.
                    default:
                        mEdtName.setHint(R.string.img_name);
                        mEdtDesc.setHint(R.string.img_desc);
                        mEdtTag.setHint(R.string.img_Tag);
                        break;
                }
            }

        });


        mImgAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the picker that matches the current media type.
                selectAttachment();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before validation, so with no network only the toast
                // appears.
                if (SessionManagement.checkConnection(EditMediaActivity.this)) {
                    if (checkValidation()) {
                        // Dismissed in showResult once the presenter answers.
                        SessionManagement.showProgressDialog(EditMediaActivity.this);
                        MultipartBody.Part btg = null;
                        // The file part is built only for a newly picked file; otherwise btg stays
                        // null and the update carries no file.
                        if (mSelectedFile != null) {
                            RequestBody surveyBody = RequestBody.create(MediaType.parse("multipart/form-data"), mSelectedFile);
                            btg = MultipartBody.Part.createFormData("file", mSelectedFile.getName(), surveyBody);
                        }
                        // Empty fields are sent as empty strings rather than left out.
                        RequestBody mFileName = RequestBody.create(MediaType.parse("text/plain"), !TextUtils.isEmpty(mEdtName.getText()) ? mEdtName.getText().toString() : "");
                        RequestBody mFileDesc = RequestBody.create(MediaType.parse("text/plain"), !TextUtils.isEmpty(mEdtDesc.getText()) ? mEdtDesc.getText().toString() : "");
                        RequestBody mFileTag = RequestBody.create(MediaType.parse("text/plain"), !TextUtils.isEmpty(mEdtTag.getText()) ? mEdtTag.getText().toString() : "");
                        // This body carries the typed link when no new file is picked and an empty
                        // string when one is, so any link text is ignored once a file is chosen.
                        RequestBody mFileEventID = mSelectedFile != null ? RequestBody.create(MediaType.parse("text/plain"), "") : RequestBody.create(MediaType.parse("text/plain"), !TextUtils.isEmpty(mEdtLink.getText()) ? mEdtLink.getText().toString() : "");
                        RequestBody mRequestAccess = RequestBody.create(MediaType.parse("text/plain"), mMediaAccess);
                        // getMediaType converts selectedMediaType back to its name; for example, 3
                        // becomes "Video".
                        RequestBody mFileType = RequestBody.create(MediaType.parse("text/plain"), getMediaType());
                        RequestBody mFileUploadedBy = RequestBody.create(MediaType.parse("text/plain"), SessionManagement.getUserData(EditMediaActivity.this).getUserName());
                        RequestBody mFileTypeConsent = RequestBody.create(MediaType.parse("text/plain"), misConsentForm);
                        RequestBody mFileTypdExternalLink = RequestBody.create(MediaType.parse("text/plain"), misExternalLink);
                        // Uses the id from the loaded record rather than mMediaId, so it requires
                        // mData to be loaded.
                        RequestBody mFileID = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(mData.getMediaID()));

                        // The client and user ids come from the stored session; the reply arrives
                        // in showResult under UPDATE_MEDIA.
                        mPresenter.updateMedia(Constants.ApiRequestCode.UPDATE_MEDIA, disposable, SessionManagement.getUserData(EditMediaActivity.this).getClientID(), SessionManagement.getUserData(EditMediaActivity.this).getUserID(), btg, mFileName, mFileDesc, mFileTag, mFileEventID, mRequestAccess, mFileType, mFileUploadedBy, mFileTypeConsent, mFileTypdExternalLink, mFileID);
                    }
                } else {
                    SessionManagement.showToast(EditMediaActivity.this, "No internet connection");
                }
            }
        });

    }

    /**
     * Each picker helper comes from BaseActivity; codes outside 1 to 4 open nothing.
     */
    private void selectAttachment() {
        switch (selectedMediaType) {
            case 1:
                getImageFromGallery();
                break;
            case 2:
                getDocument();
                break;
            case 3:
                getVideo();
                break;

            case 4:
                getAudio();
                break;
        }

    }

    /**
     * Shows the image at mediaUrl in a dialog, with a progress bar while Picasso loads it and a
     * failure icon if the load fails. Any exception while building the dialog is only printed.
     */
    public void viewMediaFile(final String mediaUrl) {
        try {


            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View dialogView = inflater.inflate(R.layout.dialog_view_media, null);

            builder1.setView(dialogView);
            final AlertDialog mViewMediaDialog = builder1.create();
            //noinspection ConstantConditions
            mViewMediaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mViewMediaDialog.show();
            dialogView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewMediaDialog.dismiss();
                }
            });

            // The shared media dialog layout holds views for every kind of media; only the image
            // view is kept for this case.
            dialogView.findViewById(R.id.VideoView).setVisibility(View.GONE);
            final ImageView img_viewmedia = dialogView.findViewById(R.id.img_viewmedia);
            final ProgressBar mProgressbar = dialogView.findViewById(R.id.mProgressbar);

            img_viewmedia.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(mediaUrl);
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    img_viewmedia.setImageBitmap(bitmap);
                    mProgressbar.setVisibility(View.GONE);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    mProgressbar.setVisibility(View.GONE);
                    img_viewmedia.setImageResource(R.drawable.ic_load_failed);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    mProgressbar.setVisibility(View.VISIBLE);
                }
            };
            // Picasso keeps only a weak reference to a Target, so storing it as the view's tag
            // keeps it alive until the bitmap arrives.
            img_viewmedia.setTag(target);
            Picasso.get()
                    .load(uri)
                    .placeholder(R.drawable.ic_load_failed)
                    .placeholder(R.drawable.ic_image_loader)
                    .into(target);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the audio at audioUrl with ExoPlayer inside the shared media dialog; playback starts
     * as soon as the source is prepared. Exceptions while setting it up are only printed.
     */
    public void viewAudio(final String audioUrl) {

        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.dialog_view_media, null);

            builder1.setView(dialogView);
            final AlertDialog mViewMediaDialog = builder1.create();
            mViewMediaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            mViewMediaDialog.show();

            dialogView.findViewById(R.id.VideoView).setVisibility(View.GONE);
            dialogView.findViewById(R.id.img_viewmedia).setVisibility(View.GONE);
            final ProgressBar mProgressbar = dialogView.findViewById(R.id.mProgressbar);
            final PlayerView videoExoPlayer = dialogView.findViewById(R.id.videoExoPlayer);

            // Cancel stops playback before dismissing; the dismiss listener below then releases
            // the player, so it is freed however the dialog closes.
            dialogView.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoExoPlayer != null) {
                        videoExoPlayer.getPlayer().stop();
                    }
                    mViewMediaDialog.dismiss();
                }
            });

            videoExoPlayer.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(audioUrl);
            // A new player is created for each dialog and belongs to it; the release in onDismiss
            // ends its life.
            final SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(EditMediaActivity.this);
            videoExoPlayer.setPlayer(player);
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(EditMediaActivity.this, Util.getUserAgent(EditMediaActivity.this, "brareRenChronic"));
            // ProgressiveMediaSource reads the media as a single stream from the URI, which suits
            // a direct audio file link.
            MediaSource videoSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            player.prepare(videoSource);
            player.setPlayWhenReady(true);
            // Foreground mode lets the player keep limited resources such as decoders even while
            // idle, until it is released.
            player.setForegroundMode(true);
            mViewMediaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    player.release();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks run in order and stop at the first failure, with a toast worded for the current media
     * type: name, then tag, then the link in external-link mode, otherwise a file. A file is
     * required only when none was picked and the loaded record has no media link, so an untouched
     * edit of an uploaded file passes. Example: in link mode an empty link field fails with the
     * type's "link" message.
     */
    private boolean checkValidation() {

        String errorMessageName = getMediaEmptyMessage("name");
        String errorMessageTag = getMediaEmptyMessage("tag");

        if (TextUtils.isEmpty(mEdtName.getText())) {
            SessionManagement.showToast(EditMediaActivity.this, errorMessageName);
            return false;
        } else if (TextUtils.isEmpty(mEdtTag.getText())) {
            SessionManagement.showToast(EditMediaActivity.this, errorMessageTag);
            return false;
        } else if (misExternalLink.equals("YES")) {
            String errorMessageLink = getMediaEmptyMessage("link");
            if (TextUtils.isEmpty(mEdtLink.getText())) {
                SessionManagement.showToast(EditMediaActivity.this, errorMessageLink);
                return false;
            }

        } else if (mSelectedFile == null && mData.getMediaLink() == null) {
            String errorMessageFile = getMediaEmptyMessage("file");
            SessionManagement.showToast(EditMediaActivity.this, errorMessageFile);
            return false;
        }
        return true;
    }

    /**
     * Picks the prompt for field ("name", "tag", "link" or "file") by selectedMediaType. Codes
     * outside 1 to 4 use the image wording, and an unknown field name returns "".
     */
    private String getMediaEmptyMessage(String field) {
        switch (selectedMediaType) {
            case 1:
                switch (field) {
                    case "name":
                        return getString(R.string.please_enter_media_image_name);
                    case "tag":
                        return getString(R.string.please_enter_media_image_tag);
                    case "link":
                        return getString(R.string.please_enter_media_image_link);
                    case "file":
                        return getString(R.string.please_select_media_image_file);
                }
                break;
            case 2:
                switch (field) {
                    case "name":
                        return getString(R.string.please_enter_media_document_name);
                    case "tag":
                        return getString(R.string.please_enter_media_document_tag);
                    case "link":
                        return getString(R.string.please_enter_media_document_link);
                    case "file":
                        return getString(R.string.please_select_media_document_file);
                }
                break;
            case 3:
                switch (field) {
                    case "name":
                        return getString(R.string.please_enter_media_video_name);
                    case "tag":
                        return getString(R.string.please_enter_media_video_tag);
                    case "link":
                        return getString(R.string.please_enter_media_video_link);
                    case "file":
                        return getString(R.string.please_select_media_video_file);
                }
                break;
            case 4:
                switch (field) {
                    case "name":
                        return getString(R.string.please_enter_media_audio_name);
                    case "tag":
                        return getString(R.string.please_enter_media_audio_tag);
                    case "link":
                        return getString(R.string.please_enter_media_audio_link);
                    case "file":
                        return getString(R.string.please_select_media_audio_file);
                }
                break;
            default:
                switch (field) {
                    case "name":
                        return getString(R.string.please_enter_media_image_name);
                    case "tag":
                        return getString(R.string.please_enter_media_image_tag);
                    case "link":
                        return getString(R.string.please_enter_media_image_link);
                    case "file":
                        return getString(R.string.please_select_media_image_file);
                }
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for the SELECT_FILE request are handled; a cancelled pick leaves
        // the current selection as it is.
        if (resultCode == Activity.RESULT_OK) {
            String filePath = "";
            if (requestCode == SELECT_FILE) {
                if (data != null) {
                    try {
                        // Resolves the returned content URI to a file path through FilePickUtils;
                        // any failure here is logged and the selection stays unchanged.
                        filePath = FilePickUtils.getSmartFilePath(EditMediaActivity.this, data.getData());
                        File selectedFile = new File(filePath);
                        // getFileSize is inherited from BaseActivity; a value below 25 is
                        // accepted, while 25 or more is rejected with a toast and the previous
                        // selection is kept.
                        long fsize = getFileSize(selectedFile);

                        if (fsize < 25) {
                            mSelectedFile = selectedFile;
                            mLlAttachment.setVisibility(View.VISIBLE);
                            mTvTitle.setText(mSelectedFile.getName());
                            mTvFileSize.setText(getStringSizeLengthFile(mSelectedFile));
                            // Tapping the attachment row discards the picked file, so submit goes
                            // back to keeping the server file.
                            mLlAttachment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mLlAttachment.setVisibility(View.GONE);
                                    mSelectedFile = null;
                                }
                            });
                        } else {
                            SessionManagement.showToast(EditMediaActivity.this, "File is grater than 25 MB");
                        }
                    } catch (Exception e) {
                        ELog.e(TAG, "Exception in onActivityResult SELECT_FILE", e);
                    }

                }
            }
        }
    }

    /**
     * Formats the file length with two decimals in binary units. Example: 1,572,864 bytes is not
     * below 1,048,576 but is below 1,073,741,824, so it becomes 1572864 / 1048576 = "1.50" plus
     * the MB string. Sizes of 1024 to the fourth power bytes or more give "".
     */
    private String getStringSizeLengthFile(File f) {
        long sizeBytes = f.length();
        DecimalFormat dec = new DecimalFormat("0.00");

        if (sizeBytes < 1024 * 1024)
            return dec.format((float) sizeBytes / 1024) + " " + getString(R.string.unit_kb);
        if (sizeBytes < 1024 * 1024 * 1024)
            return dec.format((float) sizeBytes / (1024 * 1024)) + " " + getString(R.string.unit_mb);
        // The L suffix makes the last multiplication long, since 1024 to the fourth power would
        // overflow an int.
        if (sizeBytes < 1024 * 1024 * 1024 * 1024L)
            return dec.format((float) sizeBytes / (1024 * 1024 * 1024)) + " " + getString(R.string.unit_gb);

        return "";
    }

    //fnction for showing result from multiple api calls
    @Override
    public void showResult(Object objResult, int requestCode) {
        // The progress dialog is dismissed for every request code before the result is routed.
        SessionManagement.dismissProgressDialog();
        if (requestCode == Constants.ApiRequestCode.UPDATE_MEDIA) {
            try {
                // A reply of the wrong type throws here and is caught; a null reply does nothing
                // and the screen stays open.
                UpdateMediaResponse mUpdateId = (UpdateMediaResponse) objResult;
                if (mUpdateId != null) {
                    SessionManagement.showToast(this, getString(R.string.media_update));
                    // Posts on the global bus so that other screens can refresh their media lists,
                    // then closes this screen.
                    GlobalBus.getBus().post(new Events.UpdatetAllMedia(true));
                    EditMediaActivity.this.finish();
                }
            } catch (Exception e) {
                SessionManagement.showToast(this, "");
            }
        } else if (requestCode == Constants.ApiRequestCode.GET_MEDIA_DETAILS) {
            try {
                // Kept in mData because the preview, validation and submit all read it later.
                mData = (MediaDetailsResponse) objResult;
                if (mData != null) {
                    loadData(mData);
                }
            } catch (Exception e) {
                SessionManagement.showToast(this, "");
            }
        } else {
            // Other request codes are handled by BaseActivity.
            super.showResult(objResult, requestCode);
        }
    }

    /**
     * Copies the record into the state fields and the form. Order matters: the radio setChecked
     * calls below fire the listeners, which rewrite selectedMediaType, the hints and
     * misExternalLink, and in link mode clear mSelectedFile, so the values copied first end up in
     * line with the checked buttons.
     */
    private void loadData(MediaDetailsResponse mData) {
        mediatype = mData.getMediaType();
        misExternalLink = mData.getIsExternalLink();
        mMediaAccess = mData.getMediaAccess();
        misConsentForm = mData.getIsConsentForm();

        // Set directly as well, because checking the image button that is already checked does not
        // fire the group listener.
        selectedMediaType = Constants.getMediaType(mData.getMediaType());
        mEdtName.setText(mData.getMediaName() == null ? "" : mData.getMediaName());
        mEdtDesc.setText(mData.getMediaDesc() == null ? "" : mData.getMediaDesc());
        mEdtTag.setText(mData.getMediaTag() == null ? "" : mData.getMediaTag());

        // The numeric code picks the preview icon and the radio button; codes other than 1 to 4
        // leave both as initViews set them.
        if (Constants.getMediaType(mData.getMediaType()) == 1) {
            mRadioImage.setChecked(true);
            img_server.setImageResource(R.drawable.ic_media_image);
        } else if (Constants.getMediaType(mData.getMediaType()) == 2) {
            img_server.setImageResource(R.drawable.ic_media_documents);
            mRadioDocument.setChecked(true);
        } else if (Constants.getMediaType(mData.getMediaType()) == 3) {
            img_server.setImageResource(R.drawable.ic_media_play);
            mRadioVideo.setChecked(true);
        } else if (Constants.getMediaType(mData.getMediaType()) == 4) {
            img_server.setImageResource(R.drawable.ic_medai_speaker);
            mRadioAudio.setChecked(true);
        }
        // Link records show the stored link in the edit field; file records keep the link field
        // hidden.
        if (mData.getIsExternalLink().equalsIgnoreCase("YES")) {
            mRadioLink.setChecked(true);
            mEdtLink.setText(mData.getMediaLink() != null ? mData.getMediaLink() : "");
        } else {
            mRadioFile.setChecked(true);
        }
        // Maps the stored access string to its index in the role's array from initViews. A value
        // not matched by any branch falls to that role's last option; for example, "PUBLIC" for a
        // nurse-group user selects position 2 and becomes "PATIENT".
        if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_NURSE || SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_DOCTOR || SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_CARE_MANAGER || SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_CARETAKER) {
            if (mMediaAccess.equals("PRIVATE")) {
                mMediaAccess = "PRIVATE";
                mSpinnerAccess.setSelection(0);
            } else if (mMediaAccess.equals("PROVIDER")) {
                mMediaAccess = "PROVIDER";
                mSpinnerAccess.setSelection(1);
            } else {
                mMediaAccess = "PATIENT";
                mSpinnerAccess.setSelection(2);
            }
        } else if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_PATIENT) {
            if (mMediaAccess.equals("PRIVATE")) {
                mMediaAccess = "PRIVATE";
                mSpinnerAccess.setSelection(0);
            }
        } else if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_CLIENTADMINISTRATOR) {
            if (mMediaAccess.equals("PRIVATE")) {
                mMediaAccess = "PRIVATE";
                mSpinnerAccess.setSelection(0);
            } else if (mMediaAccess.equals("CLIENT")) {
                mMediaAccess = "CLIENT";
                mSpinnerAccess.setSelection(1);
            } else if (mMediaAccess.equals("PROVIDER")) {
                mSpinnerAccess.setSelection(2);
                mMediaAccess = "PROVIDER";
            } else {
                mSpinnerAccess.setSelection(3);
                mMediaAccess = "PATIENT";
            }
        } else if (SessionManagement.getUserData(this).getRoleID() == Constants.UserType.ROLE_SUPERADMINISTRATOR) {
            if (mMediaAccess.equals("PRIVATE")) {
                mSpinnerAccess.setSelection(0);
                mMediaAccess = "PRIVATE";
            } else if (mMediaAccess.equals("CLIENT")) {
                mSpinnerAccess.setSelection(1);
                mMediaAccess = "CLIENT";
            } else {
                mSpinnerAccess.setSelection(2);
                mMediaAccess = "PUBLIC";
            }
        }


    }

    //function for displaying message
    @Override
    public void onDisplayMessage(String strMessage, int nFrom, int nCode) {
        // Presenter messages are shown as a toast; nFrom and nCode are not used.
        try {
            SessionManagement.showToast(this, strMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void showArrayResult(List arrResult, int nFrom) {

    }

    /**
     * No-connection callbacks do nothing here; submit checks connectivity itself before calling
     * the presenter.
     */
    @Override
    public void onNoInternet(String strTitle, int nFrom, int nCode) {

    }

    /**
     * Maps selectedMediaType to the type name sent in the update and stores it in mediatype; any
     * code outside 1 to 4 becomes "Image".
     */
    private String getMediaType() {
        if (selectedMediaType == 1) {
            mediatype = "Image";
        } else if (selectedMediaType == 2) {
            mediatype = "Document";
        } else if (selectedMediaType == 3) {
            mediatype = "Video";
        } else if (selectedMediaType == 4) {
            mediatype = "Audio";
        } else {
            mediatype = "Image";

        }
        return mediatype;
    }
}
