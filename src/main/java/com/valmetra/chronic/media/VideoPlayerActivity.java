/*
 * onCreate reads the extras once and takes one of three paths: play the video in ExoPlayer, load a
 * page in the WebView, or show a toast and finish when neither extra has a URL. After play or
 * showPage exactly one of the two views is visible, because each method hides the other view. The
 * player exists only on the play path. onPause stops playback and onDestroy releases the player,
 * and both check for null because the page paths never create one. Network events from the bus
 * show or hide toolbarview.
 */
package com.valmetra.chronic.media;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.valmetra.chronic.ELog;
import com.valmetra.chronic.R;
import com.valmetra.chronic.common.BaseActivity;
import com.valmetra.chronic.dashboard.model.VideoModel;
import com.valmetra.chronic.eventbus.Events;
import com.valmetra.chronic.utilities.SessionManagement;

import org.greenrobot.eventbus.Subscribe;

/**
 * Shows one media item: the extra "video" (a VideoModel) is played in the player view, or shown
 * as a web page when it is an external link (isExternalLink "YES", e.g. a video site); the extra
 * "document" is shown in the web view.
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG = VideoPlayerActivity.class.getSimpleName();
    private View toolbarview;
    private PlayerView mPlayerView;
    private WebView mWebView;
    /**
     * Null unless play() ran, and set back to null after release.
     */
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        toolbarview = findViewById(R.id.toolbarview);
        ImageView imgBack = findViewById(R.id.imgBack);
        imgBack.setOnClickListener(this);
        TextView tvToolbarTitle = findViewById(R.id.tvToolbarTitle);
        mPlayerView = findViewById(R.id.videoPlayerView);
        mWebView = findViewById(R.id.webViewDocument);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());

        VideoModel video = (VideoModel) getIntent().getSerializableExtra("video");
        VideoModel document = (VideoModel) getIntent().getSerializableExtra("document");
        // A video extra with a URL wins even when a document extra is also present.
        if (video != null && video.getUrl() != null) {
            tvToolbarTitle.setText(getString(R.string.video));
            // The flag is compared ignoring case; any other value, including null, sends the URL
            // to the player.
            if ("YES".equalsIgnoreCase(video.getIsExternalLink())) {
                showPage(video.getUrl().trim());
            } else {
                play(video.getUrl().trim());
            }
        } else if (document != null && document.getUrl() != null) {
            tvToolbarTitle.setText(getString(R.string.document));
            showPage(document.getUrl().trim());
        } else {
            SessionManagement.showToast(this, getString(R.string.something_went_wrong));
            // Finishes after the toast; onDestroy then finds the player null and skips the
            // release.
            finish();
        }
    }

    private void play(String url) {
        mWebView.setVisibility(View.GONE);
        mPlayerView.setVisibility(View.VISIBLE);
        player = ExoPlayerFactory.newSimpleInstance(this);
        mPlayerView.setPlayer(player);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "brareRenChronic"));
        // A progressive source reads the URL as a single media file, not as a streaming manifest.
        player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url)));
        // Playback starts as soon as the media is ready, without a tap.
        player.setPlayWhenReady(true);
    }

    private void showPage(String url) {
        mPlayerView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        // JavaScript is turned on just before loading, and only on the page paths.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(url);
    }

    @Override
    @Subscribe
    public void getNetworkStatus(Events.NetworkSubscriber networkSubscriber) {
        try {
            // A true status hides toolbarview and a false one shows it.
            toolbarview.setVisibility(networkSubscriber.getNetworkStatus() ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            ELog.e(TAG, "Exception in getNetworkStatus", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            // Pauses without releasing, so the player keeps its position; this class does not
            // restart playback on resume.
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, and clearing the field stops any later check from
        // reaching a released player.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.imgBack) {
            finish();
        }
    }
}
