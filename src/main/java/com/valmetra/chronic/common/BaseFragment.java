/*
 * Shared fragment base that builds the network and database helpers each screen needs, shows image
 * and audio files in a transparent dialog, and switches a screen between its content and an info
 * panel by HTTP status. onCreate creates the Retrofit service, the three presenters (each given
 * this fragment as its IResultView) and the database helper, and registers on the app event bus;
 * onDestroy disposes the requests and unregisters. onStart refreshes the shared context and
 * disposable, then requests the user profile and client details. When the profile response reaches
 * showResult, the cached profile is compared with the session's preferred language and a
 * confirmation dialog may appear.
 */
package com.valmetra.chronic.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.gson.Gson;
import com.brareren.hicarelibrary.common.Infrastructure;
import com.brareren.hicarelibrary.database.DatabaseHelper;
import com.brareren.hicarelibrary.database.DatabaseListener;
import com.brareren.hicarelibrary.networkhandler.ApiRequestCode;
import com.brareren.hicarelibrary.profile.model.GetUserProfile;
import com.brareren.hicarelibrary.utilities.SessionManagement;
import com.valmetra.chronic.R;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.eventbus.GlobalBus;
import com.valmetra.chronic.networkhandler.globalcallback.IResultView;
import com.valmetra.chronic.networkhandler.remote.APIService;
import com.valmetra.chronic.networkhandler.remote.RetrofitClient;
import com.valmetra.chronic.presentor.GlobalPresenter;
import com.valmetra.chronic.presentor.MorePresenter;
import com.valmetra.chronic.presentor.NurseGlobalPresenter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class BaseFragment extends Fragment implements IResultView {
    private final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Container passed to every presenter call, so one dispose in onDestroy cancels all
     * outstanding requests; onStart replaces it if it is null or already disposed.
     */
    public CompositeDisposable disposable;
    /**
     * Static, so all BaseFragment instances share it and each onCreate overwrites it with a
     * freshly built service.
     */
    public static APIService apiService;
    public GlobalPresenter mPresenter;
    public MorePresenter mConnectPresenter;
    /**
     * Static and reassigned in onCreate and onStart, so it holds the activity of whichever
     * fragment last ran those methods, not necessarily this one's.
     */
    public static Context mContext;
    public NurseGlobalPresenter mNurseGlobalPresenter;
    /**
     * Read by checkForLanguageChange for the cached profile; it is null until onCreate has run.
     */
    public DatabaseHelper databaseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built first because each presenter below takes this service in its constructor.
        apiService = RetrofitClient.getClient(getActivity()).create(APIService.class);
        mContext = getActivity();
        disposable = new CompositeDisposable();
        mPresenter = new GlobalPresenter(this, apiService, mContext);
        mConnectPresenter = new MorePresenter(this, apiService, mContext);
        mNurseGlobalPresenter = new NurseGlobalPresenter(BaseFragment.this, apiService, mContext);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!GlobalBus.getBus().isRegistered(this)) {
            GlobalBus.getBus().register(this);
        }
        // The open callback is empty; nothing waits on it before getMasterData is read.
        databaseHelper = new DatabaseHelper(getActivity(), new DatabaseListener() {
            @Override
            public void onDatabaseOpened() {

            }
        });
    }

    /**
     * Shows filePath as an image in the shared media dialog. Picasso loads the parsed URI into a
     * Target that replaces the spinner with the bitmap or, on failure, with a failure icon. Any
     * exception, such as a null activity, is printed and swallowed.
     */
    public void viewMediaFile(String userName, String filePath) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_view_media, null);
            builder.setView(view);
            final AlertDialog mViewMediaDialog = builder.create();
            // A transparent window background means only the inflated layout's own shape is
            // visible.
            mViewMediaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Shown before the views are wired; the listeners below still take effect because they
            // attach to the same inflated view.
            mViewMediaDialog.show();

            view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mViewMediaDialog.dismiss();
                }
            });
            // The same layout serves image and audio, so the video view is hidden and only the
            // image is left for this mode.
            view.findViewById(R.id.VideoView).setVisibility(View.GONE);
            ImageView img_viewmedia = (ImageView) view.findViewById(R.id.img_viewmedia);
            ProgressBar mProgressbar = (ProgressBar) view.findViewById(R.id.mProgressbar);
            img_viewmedia.setVisibility(View.VISIBLE);
            // A null filePath makes Uri.parse throw, and the catch below swallows it.
            Uri myUri = Uri.parse(filePath);
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    //Set it in the ImageView
                    img_viewmedia.setImageBitmap(bitmap);
                    mProgressbar.setVisibility(View.GONE);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    // The spinner is hidden on failure too; otherwise it would keep spinning over
                    // the failure icon.
                    mProgressbar.setVisibility(View.GONE);
                    img_viewmedia.setImageResource(R.drawable.ic_load_failed);
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                    // Runs before the request starts, so the spinner shows for the whole load.
                    mProgressbar.setVisibility(View.VISIBLE);
                }
            };

            // Picasso keeps only a weak reference to the target, so the view holds it for the load.
            img_viewmedia.setTag(target);
            // The load is asynchronous, and Picasso delivers the Target callbacks on the main
            // thread, so they can touch the views directly.
            Picasso.get()
                    .load(myUri)
                    .placeholder(R.drawable.ic_load_failed)
                    .placeholder(R.drawable.ic_image_loader)
                    .into(target);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Plays filePath in an ExoPlayer view inside the same media dialog layout, hiding its image
     * and video views. A player is created per call and released in the dialog's dismiss listener,
     * so the cancel button and every other way of dismissing free it; cancel also stops playback
     * first.
     */
    public void viewAudio(String filePath) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.dialog_view_media, null);
            builder.setView(view);
            final AlertDialog mViewMediaDialog = builder.create();
            mViewMediaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            mViewMediaDialog.show();

            view.findViewById(R.id.VideoView).setVisibility(View.GONE);
            view.findViewById(R.id.img_viewmedia).setVisibility(View.GONE);
            final ProgressBar mProgressbar = (ProgressBar) view.findViewById(R.id.mProgressbar);
            final PlayerView videoExoPlayer = (PlayerView) view.findViewById(R.id.videoExoPlayer);
            View tvCancel = view.findViewById(R.id.tvCancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoExoPlayer != null) {
                        videoExoPlayer.getPlayer().stop();
                    }
                    mViewMediaDialog.dismiss();
                }
            });
            videoExoPlayer.setVisibility(View.VISIBLE);
            Uri myUri = Uri.parse(filePath);
            // A new player per dialog; it is kept in no field, so the dismiss listener is the only
            // place it is released.
            SimpleExoPlayer player = ExoPlayerFactory.newSimpleInstance(getActivity());
            videoExoPlayer.setPlayer(player);
            // Covers every dismissal, including back press, not just the cancel button.
            mViewMediaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    player.release();
                }
            });

            // The user agent is built from the given label plus the app's version and platform
            // details.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getActivity(),
                    Util.getUserAgent(getActivity(), "brareRenChronic"));
            // A progressive source plays a single media file directly rather than a segmented
            // stream.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(myUri);

            // Calling prepare and then setPlayWhenReady(true) starts playback as soon as enough
            // data is buffered.
            player.prepare(mediaSource);
            player.setPlayWhenReady(true);
            // Lets the player keep its resources while idle until release() runs in the dismiss
            // listener.
            player.setForegroundMode(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**************************
     * Base Fragment Overried Method
     ****************************/
    @Override
    public void onStart() {
        super.onStart();
        // Refreshed because another fragment may have overwritten the static context since
        // onCreate.
        mContext = getActivity();
        // A disposed CompositeDisposable immediately disposes anything added later, so a fresh one
        // is needed before any new request.
        if (disposable == null || disposable.isDisposed()) {
            disposable = new CompositeDisposable();
        }
        // Runs on every start, so returning to a screen fetches the profile and client again
        // whenever the conditions in getUserProfile hold.
        getUserProfile();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the offline case is posted here; ConnectivityChangeReceiver posts both states when
        // connectivity changes.
        if (!SessionManagement.checkConnection(getActivity())) {
            boolean isInternetAvailable = false;
            Events.NetworkSubscriber event = new Events.NetworkSubscriber(isInternetAvailable);
            GlobalBus.getBus().post(event);
        }
    }

    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every subscription the presenters added, ending outstanding requests for this
        // fragment.
        if (disposable != null)
            disposable.dispose();
        GlobalBus.getBus().unregister(this);
    }

    /*************** Implemented Presentor ******************/
    @Override
    public void showResult(Object responseBody, int requestCode) {
        // Other request codes are ignored at this level.
        if (requestCode == ApiRequestCode.GET_USER_PROFILE) {
            checkForLanguageChange();
        }
    }

    @Override
    public void showArrayResult(List responseBody, int requestCode) {
    }

    /*************** Implemented Presentor End Here ******************/

    public void loadNotificationCount(TextView tvInboxCount, int inboxCountResult) {
        // Zero or negative counts hide the badge, 1 to 99 show the number and 100 or more show the
        // plus_99 string; for example 42 shows "42" and 150 shows that string.
        if (inboxCountResult > 0) {
            tvInboxCount.setVisibility(View.VISIBLE);
            if (inboxCountResult > 99) {
                tvInboxCount.setText(getString(R.string.plus_99));
            } else {
                tvInboxCount.setText(String.valueOf(inboxCountResult));
            }
        } else {
            tvInboxCount.setVisibility(View.GONE);
        }
    }


    private void getUserProfile() {
        try {
            // Requests go out only when the session user id is not 0, the language-later flag is
            // off and a connection exists; otherwise onStart sends nothing.
            if (SessionManagement.getUserId(getActivity()) != 0 && !Infrastructure.IS_LANGUAGE_CHANGE_LATER && SessionManagement.checkConnection(getActivity())) {
                mPresenter.getUserProfile(ApiRequestCode.GET_USER_PROFILE, disposable, SessionManagement.getClientId(getActivity()), SessionManagement.getUserId(getActivity()));
                // Both requests share the same disposable and are sent back to back; their
                // responses reach showResult independently.
                mPresenter.getClient(ApiRequestCode.GET_CLIENT_DETAILS, disposable, SessionManagement.getClientId(getActivity()), SessionManagement.getUserId(getActivity()));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void checkForLanguageChange() {
        try {
            // Gson returns null for null JSON, which the null check on the next line handles.
            GetUserProfile getUserProfile = new Gson().fromJson(databaseHelper.getMasterData(getActivity(), ApiRequestCode.GET_USER_PROFILE), GetUserProfile.class);
            if (getUserProfile != null && getUserProfile.getStatus() != null && getUserProfile.getStatus().equalsIgnoreCase("SUCCESS")) {
                String preferredDisplayLanguage = SessionManagement.getUserData(getActivity()).getPreferredDisplayLanguage();
                // The languages are compared ignoring case, so "en" and "EN" count as equal and no
                // prompt appears; a null session language never prompts.
                if (preferredDisplayLanguage != null && !preferredDisplayLanguage.equalsIgnoreCase(getUserProfile.getPayload().getPreferredDisplayLanguage())) {
                    Infrastructure.showConfirmationDialog(getActivity(), getUserProfile.getPayload().getPreferredDisplayLanguage());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setInfoViewSuccess(View layoutContent, View vInfoViewSpecial) {
        // Status 200 takes the success branch, so the null views and empty strings are never used
        // and only the two containers change visibility.
        setInfoView(200, layoutContent, vInfoViewSpecial, null, null, null, null, 0, "", "", false);
    }

    /**
     * Switches between layoutContent and the info panel by status, then fills the panel's icon,
     * title, message and retry view. Status 200 shows the content. Statuses 400, 401, 403, 404,
     * 405, 500, 502 and 504 show the panel with the server-error icon and title. Any other status
     * shows the panel with the caller's own icon, title and message. Each view argument may be
     * null and is then skipped.
     */
    public void setInfoView(int errorStatus, View layoutContent, View vInfoViewSpecial, ImageView ivIcon, TextView tvTitle, TextView tvMessage, View tvRetry, int iconId, String title, String message, boolean visitablebutton) {
        try {

            switch (errorStatus) {
                case 200:
                    iconId = 0;
                    title = "";
                    message = "";
                    if (layoutContent != null)
                        layoutContent.setVisibility(View.VISIBLE);
                    if (vInfoViewSpecial != null)
                        vInfoViewSpecial.setVisibility(View.GONE);
                    break;
                case 404:
                case 500:
                case 502:
                case 504:
                    iconId = R.drawable.ic_server_error;
                    title = getString(R.string.server_error);
                    message = "";
                    if (layoutContent != null)
                        layoutContent.setVisibility(View.GONE);
                    if (vInfoViewSpecial != null)
                        vInfoViewSpecial.setVisibility(View.VISIBLE);
                    break;
                case 400:
                    iconId = R.drawable.ic_server_error;
                    title = getString(R.string.server_error);
                    message = "";
                    if (layoutContent != null)
                        layoutContent.setVisibility(View.GONE);
                    if (vInfoViewSpecial != null)
                        vInfoViewSpecial.setVisibility(View.VISIBLE);
                    break;
                case 401:
                    iconId = R.drawable.ic_server_error;
                    title = getString(R.string.server_error);
                    message = "";
                    if (layoutContent != null)
                        layoutContent.setVisibility(View.GONE);
                    if (vInfoViewSpecial != null)
                        vInfoViewSpecial.setVisibility(View.VISIBLE);
                    break;
                case 403:
                    iconId = R.drawable.ic_server_error;
                    title = getString(R.string.server_error);
                    message = "";
                    if (layoutContent != null)
                        layoutContent.setVisibility(View.GONE);
                    if (vInfoViewSpecial != null)
                        vInfoViewSpecial.setVisibility(View.VISIBLE);
                    break;
                case 405:
                    iconId = R.drawable.ic_server_error;
                    title = getString(R.string.server_error);
                    message = "";
                    if (layoutContent != null)
                        layoutContent.setVisibility(View.GONE);
                    if (vInfoViewSpecial != null)
                        vInfoViewSpecial.setVisibility(View.VISIBLE);
                    break;
                // Unlisted statuses keep the caller's iconId, title and message; for example
                // status 0 with a custom title shows that title.
                default:
                    if (layoutContent != null)
                        layoutContent.setVisibility(View.GONE);
                    if (vInfoViewSpecial != null)
                        vInfoViewSpecial.setVisibility(View.VISIBLE);

                    break;
            }

            if (ivIcon != null) {
                // On success iconId is 0, which clears the image.
                ivIcon.setImageResource(iconId);
            }
            if (tvTitle != null) {
                // A null or empty title hides the view instead of showing a blank line; the error
                // branches set an empty message, so the message view is hidden for them.
                if (title != null && !title.equals("")) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(title);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
            }
            if (tvMessage != null) {
                if (message != null && !message.equals("")) {
                    tvMessage.setVisibility(View.VISIBLE);
                    tvMessage.setText(message);
                } else {
                    tvMessage.setVisibility(View.GONE);
                }
            }
            if (tvRetry != null) {
                // Retry visibility follows only the flag, whatever the status.
                if (visitablebutton) {
                    tvRetry.setVisibility(View.VISIBLE);
                } else {
                    tvRetry.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Empty here, so messages and errors from the presenters are not shown by this class.
     */
    @Override
    public void onDisplayMessage(String message, int requestCode, int errorCode) {

    }

    /**
     * Empty here, so a no-internet report from a presenter has no visible effect at this level.
     */
    @Override
    public void onNoInternet(String message, int requestCode, int errorCode) {

    }
}
