/*
 * Plays one video stream in a Media3 ExoPlayer, using the stream address, server list, DRM
 * settings, HTTP headers and ad unit ids passed in the launching intent. When no usable address
 * arrives, a waiting panel is shown and no player is ever built, so every later step checks the
 * player for null. The videoUrl field is the current list entry: server buttons, per-server DRM
 * lookup and error rotation all compare against it. Track choices from the quality dialog wait in
 * three fields until OK pushes them into the player. Orientation changes resize the player, toggle
 * the ads and rebuild the server button rows.
 */
package com.elvora.myplayer.activities;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.OptIn;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.cast.CastPlayer;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.FrameworkMediaDrm;
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.elvora.myplayer.R;
import com.elvora.myplayer.adapter.QualityAdapter;
import com.elvora.myplayer.databinding.ActivityPlayerBinding;
import com.elvora.myplayer.model.QualityItem;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lifecycle ties the player to visibility: onStart resumes playback, onStop pauses it and
 * onDestroy releases both the local player and the cast player.
 */
public class PlayerActivity extends AppCompatActivity {

    /**
     * View binding for the activity layout; it is set in onCreate before any other method reads
     * it.
     */
    private ActivityPlayerBinding binding;
    private ExoPlayer player;

    /**
     * Stays null when setupCast cannot obtain a cast context; onDestroy releases it only when it
     * was created.
     */
    private CastPlayer castPlayer;

    /**
     * Holds the server-list form of the current address, not the unwrapped address that is
     * actually played, so exact string comparison with serverUrls entries works.
     */
    private String videoUrl;
    private String videoTitle;

    /**
     * serverUrls, serverNames, serverDrmSchemes and serverDrmLicenses are parallel arrays read by
     * the same index; any of them may be null when the extra is absent.
     */
    private String[] serverUrls;
    private String[] serverNames;
    private String[] serverDrmSchemes;
    private String[] serverDrmLicenses;
    /**
     * Intent-wide DRM scheme and license, used only when the matching server entry gives none or
     * an empty one.
     */
    private String drmScheme;
    private String drmLicenseKey;

    /**
     * Null in the video or audio field means Auto, so overrides of that type are cleared. Null in
     * the text field means no text choice was made, and text selection is left untouched.
     */
    private QualityItem selectedVideoQuality = null;
    private QualityItem selectedAudioQuality = null;
    private QualityItem selectedTextQuality = null;

    /**
     * The value 1 enables ads and is the default when the extra is missing; any other value keeps
     * every ad container hidden.
     */
    private int admobStatus = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // No title bar, keep the screen on, start in portrait
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the display awake while the player is on screen; the window drops this flag on its
        // own when the activity goes away.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        androidx.core.view.WindowInsetsControllerCompat controller = androidx.core.view.WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (controller != null) {
            controller.setAppearanceLightStatusBars(false); // Make icons white
        }

        binding = ActivityPlayerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Ad unit ids may be null or empty; an ad slot with no id is hidden rather than loaded.
        admobStatus = getIntent().getIntExtra("ADMOB_STATUS", 1);
        String bannerId = getIntent().getStringExtra("ADMOB_BANNER_ID");
        String mediumId = getIntent().getStringExtra("ADMOB_MEDIUM_ID");
        String interstitialId = getIntent().getStringExtra("ADMOB_INTERSTITIAL_ID");

        if (admobStatus == 1) {
            // The initialization callback is not guaranteed to run on the main thread, so the ad
            // views are built inside runOnUiThread.
            MobileAds.initialize(this, initializationStatus -> {
                runOnUiThread(() -> {
                    // One request object is shared by all three ad loads.
                    AdRequest adRequest = new AdRequest.Builder().build();

                    // Medium Rectangle (300x250)
                    if (mediumId != null && !mediumId.isEmpty()) {
                        AdView adMedium = new AdView(this);
                        adMedium.setAdSize(AdSize.MEDIUM_RECTANGLE);
                        adMedium.setAdUnitId(mediumId);
                        // The view is added to its container before loading, so it takes its place
                        // in the layout as soon as it fills.
                        binding.adMediumContainer.addView(adMedium);
                        adMedium.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                Log.e("AdMob", "Medium Ad Failed: " + adError.getMessage());
                            }
                        });
                        adMedium.loadAd(adRequest);
                    } else {
                        binding.adMediumContainer.setVisibility(View.GONE);
                    }

                    // Standard Banner (320x50)
                    if (bannerId != null && !bannerId.isEmpty()) {
                        AdView adBanner = new AdView(this);
                        adBanner.setAdSize(AdSize.BANNER);
                        adBanner.setAdUnitId(bannerId);
                        binding.adBannerContainer.addView(adBanner);
                        adBanner.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(LoadAdError adError) {
                                Log.e("AdMob", "Banner Ad Failed: " + adError.getMessage());
                            }
                        });
                        adBanner.loadAd(adRequest);
                    } else {
                        binding.adBannerContainer.setVisibility(View.GONE);
                    }

                    // Interstitial
                    if (interstitialId != null && !interstitialId.isEmpty()) {
                        // The loaded ad is stored in mInterstitialAd, where exitPlayer finds it; a
                        // failed load leaves the field null, so exiting just finishes the
                        // activity.
                        InterstitialAd.load(this, interstitialId, adRequest,
                                new InterstitialAdLoadCallback() {
                                    @Override
                                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                        mInterstitialAd = interstitialAd;
                                    }
                                    @Override
                                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                        mInterstitialAd = null;
                                    }
                                });
                    }
                });
            });
        } else {
            // With ads off, both ad containers are hidden here, and updateLayoutForOrientation
            // keeps them hidden in portrait.
            binding.adScrollView.setVisibility(View.GONE);
            binding.adBannerContainer.setVisibility(View.GONE);
        }

        videoUrl = getIntent().getStringExtra("VIDEO_URL");
        videoTitle = getIntent().getStringExtra("VIDEO_TITLE");
        serverUrls = getIntent().getStringArrayExtra("SERVER_URLS");
        serverNames = getIntent().getStringArrayExtra("SERVER_NAMES");
        serverDrmSchemes = getIntent().getStringArrayExtra("SERVER_DRM_SCHEMES");
        serverDrmLicenses = getIntent().getStringArrayExtra("SERVER_DRM_LICENSES");
        // These two extras use lowercase keys, unlike the other extras read here.
        drmScheme = getIntent().getStringExtra("drm_scheme");
        drmLicenseKey = getIntent().getStringExtra("drm_license_key");

        // An ACTION_VIEW intent from another app brings no VIDEO_URL extra, so its data URI
        // becomes the address and the title comes from "title", then "name", then a fixed
        // fallback.
        if (videoUrl == null && android.content.Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            if (getIntent().getData() != null) {
                videoUrl = getIntent().getData().toString();
                videoTitle = getIntent().getStringExtra("title");
                if (videoTitle == null) videoTitle = getIntent().getStringExtra("name");
                if (videoTitle == null) videoTitle = "Live Stream";
            }
        }

        // All back presses go through exitPlayer, so the lock state and the interstitial ad apply
        // to the system back gesture too.
        getOnBackPressedDispatcher().addCallback(this, new androidx.activity.OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                exitPlayer();
            }
        });

        // A null or empty address, or the fixed placeholder address, shows the waiting panel. The
        // early return skips initializePlayer and setupCast, so player stays null.
        if (videoUrl == null || videoUrl.isEmpty() || videoUrl.equals("http://empty.m3u8")) {
            binding.playerView.setVisibility(View.GONE);
            binding.progressBar.setVisibility(View.GONE);
            binding.matchNotStartedContainer.setVisibility(View.VISIBLE);
            
            String contentType = getIntent().getStringExtra("CONTENT_TYPE");
            // Only the "channel" content type changes the wording; any other value keeps the
            // panel's text from the layout.
            if ("channel".equals(contentType)) {
                binding.matchNotStartedTitle.setText("Channel is offline");
                binding.matchNotStartedSubtitle.setText("This channel is not streaming right now");
            }

            // The waiting panel's back button finishes the activity directly, without the lock
            // check or the interstitial ad.
            binding.backButton.setOnClickListener(v -> finish());
            binding.backButton.bringToFront();
            // Still needed on the early path so the waiting panel takes the 16:9 portrait size and
            // the ad visibility rules.
            updateLayoutForOrientation(getResources().getConfiguration().orientation);
            return;
        }

        // initializePlayer must run before updateLayoutForOrientation: the layout step rebuilds
        // the server rows only when player is non-null.
        initializePlayer();
        setupCast();
        updateLayoutForOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies sizes, ad visibility and the server row choice for the new orientation.
        updateLayoutForOrientation(newConfig.orientation);
    }

    /**
     * Resizes both the player and the waiting panel with the same rules, then rebuilds the server
     * rows, because the row used depends on orientation.
     */
    private void updateLayoutForOrientation(int orientation) {
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams playerParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) binding.playerView.getLayoutParams();
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams waitingParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) binding.matchNotStartedContainer.getLayoutParams();

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Fullscreen for Landscape
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // In landscape the views fill the parent and the ratio is cleared; both ad areas are
            // hidden whatever admobStatus says.
            playerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            playerParams.dimensionRatio = null;
            waitingParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            waitingParams.dimensionRatio = null;
            binding.adScrollView.setVisibility(View.GONE);
            binding.adBannerContainer.setVisibility(View.GONE);
        } else {
            // Standard Portrait Layout
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Height 0 with ratio "H,16:9" lets ConstraintLayout derive the height from the width;
            // a 1080 px wide view gets about 607 px of height.
            playerParams.height = 0;
            playerParams.dimensionRatio = "H,16:9";
            waitingParams.height = 0;
            waitingParams.dimensionRatio = "H,16:9";
            // In portrait the ad areas come back only when ads are enabled.
            if (admobStatus == 1) {
                binding.adScrollView.setVisibility(View.VISIBLE);
                binding.adBannerContainer.setVisibility(View.VISIBLE);
            } else {
                binding.adScrollView.setVisibility(View.GONE);
                binding.adBannerContainer.setVisibility(View.GONE);
            }
        }
        // The changed parameters are reassigned so the views request a new layout pass.
        binding.playerView.setLayoutParams(playerParams);
        binding.matchNotStartedContainer.setLayoutParams(waitingParams);

        // Skipped on the waiting-panel path, where no server rows are shown.
        if (player != null) {
            setupServerList();
        }
    }

    /**
     * Finds DRM settings for a list URL and attaches a ClearKey configuration to the builder. The
     * first serverUrls entry equal to url supplies its scheme and license, if those arrays reach
     * that index. Null or empty values then fall back to the intent-wide ones. Any scheme other
     * than "clearkey" (case-insensitive), or an empty license, leaves the builder without DRM.
     */
    private void applyDrmToBuilder(MediaItem.Builder builder, String url) {
        String drmSchemeToUse = null;
        String drmLicenseToUse = null;
        if (serverUrls != null && serverUrls.length > 0) {
            for (int j = 0; j < serverUrls.length; j++) {
                if (serverUrls[j].equals(url)) {
                    if (serverDrmSchemes != null && serverDrmSchemes.length > j) {
                        drmSchemeToUse = serverDrmSchemes[j];
                    }
                    if (serverDrmLicenses != null && serverDrmLicenses.length > j) {
                        drmLicenseToUse = serverDrmLicenses[j];
                    }
                    break;
                }
            }
        }
        
        // An empty per-server value counts as missing, so the intent-wide value replaces it.
        if ((drmSchemeToUse == null || drmSchemeToUse.isEmpty()) && drmScheme != null) drmSchemeToUse = drmScheme;
        if ((drmLicenseToUse == null || drmLicenseToUse.isEmpty()) && drmLicenseKey != null) drmLicenseToUse = drmLicenseKey;

        if (drmSchemeToUse != null && drmSchemeToUse.equalsIgnoreCase("clearkey") && drmLicenseToUse != null && !drmLicenseToUse.isEmpty()) {
            String licenseUri = drmLicenseToUse;
            // A license that is neither a URL nor a data URI is taken as literal JSON and wrapped
            // into a data URI; for example "abc" becomes "data:application/json;base64,YWJj". The
            // DRM provider in initializePlayer recognises this exact prefix.
            if (!drmLicenseToUse.startsWith("http") && !drmLicenseToUse.startsWith("data:")) {
                String encodedKey = android.util.Base64.encodeToString(drmLicenseToUse.getBytes(), android.util.Base64.NO_WRAP);
                licenseUri = "data:application/json;base64," + encodedKey;
            }
            // A license that starts with "http" is passed through unchanged as the license server
            // address.
            builder.setDrmConfiguration(new MediaItem.DrmConfiguration.Builder(androidx.media3.common.C.CLEARKEY_UUID).setLicenseUri(licenseUri).build());
        }
    }

    /**
     * Set by the interstitial load callback and read only by exitPlayer.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Toggled by the lock button; while true, exitPlayer refuses to leave.
     */
    private boolean isLocked = false;
    /**
     * The track type the quality dialog is listing; it is reset to video each time the dialog
     * opens.
     */
    private int currentTabType = androidx.media3.common.C.TRACK_TYPE_VIDEO;

    /**
     * Builds the player and its data path (headers, DRM provider, media source factory), loads the
     * first item and attaches the error-rotation listener and the custom controls.
     */
    @OptIn(markerClass = UnstableApi.class)
    private void initializePlayer() {
        // ClearKey items whose license is the base64 JSON data URI made by applyDrmToBuilder get a
        // session manager that answers key requests from the decoded bytes, with no network call.
        // Multi-session is enabled, and clear samples may play before keys arrive. Every other
        // item, including ClearKey with a license server URL, uses the default provider.
        DrmSessionManagerProvider mediaDrmManagerProvider = mediaItem -> {
            if (mediaItem.localConfiguration != null && mediaItem.localConfiguration.drmConfiguration != null) {
                MediaItem.DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
                if (androidx.media3.common.C.CLEARKEY_UUID.equals(drmConfiguration.scheme)) {
                    // A missing license URI becomes an empty string, which fails the prefix test
                    // and falls through to the default provider.
                    String licenseUri = drmConfiguration.licenseUri != null ? drmConfiguration.licenseUri.toString() : "";
                    if (licenseUri.startsWith("data:application/json;base64,")) {
                        String base64 = licenseUri.substring("data:application/json;base64,".length());
                        byte[] keyBytes = android.util.Base64.decode(base64, android.util.Base64.DEFAULT);
                        LocalMediaDrmCallback callback = new LocalMediaDrmCallback(keyBytes);
                        return new DefaultDrmSessionManager.Builder()
                                .setUuidAndExoMediaDrmProvider(
                                        androidx.media3.common.C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                                .setMultiSession(true)
                                .setPlayClearSamplesWithoutKeys(true)
                                .build(callback);
                    }
                }
            }
            return new DefaultDrmSessionManagerProvider().get(mediaItem);
        };

        // The intent's user agent wins. Otherwise URLs containing one host keyword get a short
        // agent string and all others get a desktop browser string.
        String userAgent = getIntent().getStringExtra("USER_AGENT");
        if (userAgent == null || userAgent.isEmpty()) {
            if (videoUrl != null && videoUrl.toLowerCase().contains("tapmad")) {
                userAgent = "ExoPlayer";
            } else {
                userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36";
            }
        }
        // Cross-protocol redirects are allowed so an http address that redirects to https, or the
        // reverse, is still followed.
        DefaultHttpDataSource.Factory httpDataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(userAgent)
                .setAllowCrossProtocolRedirects(true);

        java.util.Map<String, String> customHeaders = new java.util.HashMap<>();
        // A missing referer gets a fixed value for the same host keyword used for the user agent;
        // an empty referer adds no headers.
        String referer = getIntent().getStringExtra("REFERER");
        if (referer == null && videoUrl != null && videoUrl.toLowerCase().contains("tapmad")) {
            referer = "https://www.tapmad.com/";
        }
        if (referer != null && !referer.isEmpty()) {
            customHeaders.put("Referer", referer);
            if (referer.toLowerCase().contains("tapmad.com")) {
                customHeaders.put("Origin", "https://www.tapmad.com");
            } else {
                // A referer that cannot be parsed just sends no Origin header.
                try {
                    android.net.Uri uri = android.net.Uri.parse(referer);
                    customHeaders.put("Origin", uri.getScheme() + "://" + uri.getHost());
                } catch (Exception ignored) {}
            }
        }

        String cookie = getIntent().getStringExtra("COOKIE");
        if (cookie != null && !cookie.isEmpty()) {
            customHeaders.put("Cookie", cookie);
        }

        // Default request properties are set only when there is at least one header.
        if (!customHeaders.isEmpty()) {
            httpDataSourceFactory.setDefaultRequestProperties(customHeaders);
        }

        // DefaultDataSource serves local, content and data URIs itself and sends http and https to
        // the factory above, so the headers reach network requests only.
        DefaultDataSource.Factory dataSourceFactory = new DefaultDataSource.Factory(this, httpDataSourceFactory);
        
        DefaultMediaSourceFactory msf = new DefaultMediaSourceFactory(dataSourceFactory)
                .setDrmSessionManagerProvider(mediaDrmManagerProvider);

        // The media source factory is fixed at build time, so every later item, including those
        // from changeServer, uses the same headers and DRM provider.
        player = new ExoPlayer.Builder(this)
                .setMediaSourceFactory(msf)
                .build();

        binding.playerView.setPlayer(player);

        // videoUrl holds the played address only until the media item is built, then the list URL
        // again, so that server highlighting, per-server DRM and error rotation find it.
        String listUrl = videoUrl;
        android.net.Uri uri = android.net.Uri.parse(videoUrl);
        String src = uri.getQueryParameter("src");
        if (src == null) src = uri.getQueryParameter("url");
        if (src != null && (src.contains(".m3u8") || src.contains(".mp4") || src.startsWith("http"))) {
            videoUrl = src;
        }

        String token = getIntent().getStringExtra("token");
        if (token != null && !token.isEmpty() && !token.startsWith("{") && !token.contains(":") && !token.startsWith("http") && !"clearkey".equals(drmScheme)) {
            if (videoUrl != null && !videoUrl.contains(token)) {
                if (videoUrl.contains("?")) videoUrl += "&" + token;
                else videoUrl += "?" + token;
            }
        }

        MediaItem.Builder builder = new MediaItem.Builder().setUri(videoUrl);
        String requestedType = getIntent().getType();
        if (videoUrl != null && videoUrl.contains(".mpd")) {
            builder.setMimeType(MimeTypes.APPLICATION_MPD);
        } else if (videoUrl != null && videoUrl.contains(".m3u8")) {
            builder.setMimeType(MimeTypes.APPLICATION_M3U8);
        } else if (requestedType != null && !requestedType.equals("video/*")) {
            builder.setMimeType(requestedType);
        }
        
        // DRM is looked up with the list URL, because serverUrls holds list forms, not unwrapped
        // or token-extended addresses.
        applyDrmToBuilder(builder, listUrl);
        videoUrl = listUrl;

        // setMediaItem, prepare and play must come in this order; play alone on an unprepared
        // player would not load anything.
        player.setMediaItem(builder.build());
        player.prepare();
        player.play();
        // Builds the server rows now that player is non-null and videoUrl holds the list URL that
        // marks the current button.
        setupServerList();

        player.addListener(new Player.Listener() {
            // Counts consecutive failures across server switches; it lives in this listener, so it
            // persists for the whole life of the player.
            private int failedServers = 0;

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_BUFFERING) {
                    binding.progressBar.setVisibility(View.VISIBLE);
                } else if (playbackState == Player.STATE_READY) {
                    binding.progressBar.setVisibility(View.GONE);
                    // Reaching READY resets the count, so a later failure may again try every
                    // other server.
                    failedServers = 0;
                }
            }

            // On a playback error with more than one server, playback moves to the next server,
            // wrapping at the end. For example, with three servers a failure on index 2 moves to
            // index 0. A URL not in the list is treated as index 0 and moves to index 1. With one
            // or no server, or once as many servers as the list holds have failed without one
            // getting ready in between, only the error message is shown.
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                binding.progressBar.setVisibility(View.GONE);
                // The prefix increment runs only when there are at least two servers, so the count
                // grows only while rotation is possible.
                if (serverUrls != null && serverUrls.length > 1 && ++failedServers < serverUrls.length) {
                    // Unknown current server counts as index 0
                    int nextIndex = 1;
                    for (int i = 0; i < serverUrls.length; i++) {
                        if (serverUrls[i].equals(videoUrl)) {
                            nextIndex = i + 1;
                            break;
                        }
                    }
                    nextIndex = nextIndex % serverUrls.length;
                    videoUrl = serverUrls[nextIndex];
                    // changeServer is called after videoUrl is updated, so it looks up DRM for the
                    // new server; the rows are rebuilt afterwards so the check mark moves.
                    changeServer(videoUrl);
                    setupServerList();
                } else {
                    // Shown once rotation is exhausted or impossible; playback stays stopped in
                    // the error state.
                    Toast.makeText(PlayerActivity.this, "Error: " + error.getMessage() , Toast.LENGTH_LONG).show();
                }
            }
        });

        setupPlayerControls();
    }

    /**
     * CastContext.getSharedInstance throws when the cast framework cannot start on the device, and
     * castPlayer then stays null.
     */
    private void setupCast() {
        try {
            CastContext castContext = CastContext.getSharedInstance(this);
            castPlayer = new CastPlayer(castContext);
        } catch (Exception e) {
            // Cast is unavailable; ignored
        }
    }

    /**
     * While locked, leaving is refused with a message. Otherwise a loaded interstitial is shown
     * first, and the activity finishes when it is dismissed or fails to show; with no ad it
     * finishes at once.
     */
    private void exitPlayer() {
        if (isLocked) {
            Toast.makeText(this, "Please unlock the screen first", Toast.LENGTH_SHORT).show();
            return;
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new com.google.android.gms.ads.FullScreenContentCallback() {
                @Override public void onAdDismissedFullScreenContent() { finish(); }
                @Override public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) { finish(); }
            });
            mInterstitialAd.show(this);
        } else {
            finish();
        }
    }

    /**
     * Each control is looked up inside the player view's controller layout and wired only if that
     * id exists there, so a layout without a given button is tolerated.
     */
    private void setupPlayerControls() {
        View btnBack = binding.playerView.findViewById(R.id.btnBack);
        if (btnBack != null) btnBack.setOnClickListener(v -> exitPlayer());

        View btnSettings = binding.playerView.findViewById(R.id.btnSettingsPlayer);
        if (btnSettings != null) btnSettings.setOnClickListener(v -> showQualitySelectionDialog());

        View btnPip = binding.playerView.findViewById(R.id.btnPip);
        if (btnPip != null) {
            btnPip.setOnClickListener(v -> {
                // Picture-in-picture needs API 24; on older devices the button does nothing.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) 
                    enterPictureInPictureMode();
            });
        }

        ImageButton btnLock = binding.playerView.findViewById(R.id.btnLock);
        if (btnLock != null) {
            btnLock.setOnClickListener(v -> {
                // The flag flips before updateLockState, which reads it to decide which icon and
                // visibility set to apply.
                isLocked = !isLocked;
                updateLockState(btnLock);
            });
        }

        View btnChromecastPlaceholder = binding.playerView.findViewById(R.id.btnChromecast);
        MediaRouteButton mediaRouteButton = binding.playerView.findViewById(R.id.mediaRouteButton);
        
        // Cast discovery and the route chooser are attached to the layout's MediaRouteButton when
        // it is present.
        if (mediaRouteButton != null) {
            CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), mediaRouteButton);
        }

        if (btnChromecastPlaceholder != null) {
            btnChromecastPlaceholder.setOnClickListener(v -> {
                // The placeholder button forwards its click, so the route chooser opens from the
                // styled icon.
                if (mediaRouteButton != null) {
                    mediaRouteButton.performClick();
                } else {
                    // Fallback when the layout has no MediaRouteButton
                    try {
                        // Without a layout button, a temporary one is created and clicked;
                        // getSharedInstance throws here when casting is unavailable, and the
                        // message is shown instead.
                        CastContext.getSharedInstance(this);
                        MediaRouteButton tempButton = new MediaRouteButton(this);
                        CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), tempButton);
                        tempButton.performClick();
                    } catch (Exception e) {
                        Toast.makeText(this, "Cast not available: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        View btnAspect = binding.playerView.findViewById(R.id.btnAspectRatio);
        if (btnAspect != null) {
            btnAspect.setOnClickListener(v -> {
                // Toggles between FIT and FILL; any other current mode, such as ZOOM, goes to FIT.
                if (binding.playerView.getResizeMode() == androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                    binding.playerView.setResizeMode(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FILL);
                } else {
                    binding.playerView.setResizeMode(androidx.media3.ui.AspectRatioFrameLayout.RESIZE_MODE_FIT);
                }
            });
        }

        View btnFS = binding.playerView.findViewById(R.id.btnFullscreenCenter);
        if (btnFS != null) {
            btnFS.setOnClickListener(v -> {
                // Asks for the opposite orientation of the current configuration; the layout
                // change follows when the new configuration arrives.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            });
        }

        ImageView btnVolume = binding.playerView.findViewById(R.id.btnVolume);
        if (btnVolume != null) {
            btnVolume.setOnClickListener(v -> {
                // Any volume above zero mutes and swaps the icon; zero restores full volume (1.0),
                // not the earlier level.
                float volume = player.getVolume();
                if (volume > 0) {
                    player.setVolume(0f);
                    btnVolume.setImageResource(R.drawable.ic_volume_off);
                } else {
                    player.setVolume(1f);
                    btnVolume.setImageResource(R.drawable.ic_volume);
                }
            });
        }
    }

    /**
     * While locked, every control except the lock button is hidden. A timeout of 0 keeps the
     * controller showing so the lock button stays reachable. Unlocking makes all those controls
     * visible again and restores a 3000 ms auto-hide.
     */
    private void updateLockState(ImageButton btnLock) {
        View btnBack = binding.playerView.findViewById(R.id.btnBack);
        View btnSettings = binding.playerView.findViewById(R.id.btnSettingsPlayer);
        View btnChromecast = binding.playerView.findViewById(R.id.btnChromecast);
        View btnPip = binding.playerView.findViewById(R.id.btnPip);
        View centerControls = binding.playerView.findViewById(R.id.centerControls);
        View bottomContainer = binding.playerView.findViewById(R.id.bottomContainer);

        if (isLocked) {
            btnLock.setImageResource(R.drawable.ic_lock);
            if (btnBack != null) btnBack.setVisibility(View.GONE);
            if (btnSettings != null) btnSettings.setVisibility(View.GONE);
            if (btnChromecast != null) btnChromecast.setVisibility(View.GONE);
            if (btnPip != null) btnPip.setVisibility(View.GONE);
            if (centerControls != null) centerControls.setVisibility(View.GONE);
            if (bottomContainer != null) bottomContainer.setVisibility(View.GONE);
            
            binding.playerView.setControllerShowTimeoutMs(0);
            binding.playerView.showController();
            Toast.makeText(this, "Controls Locked", Toast.LENGTH_SHORT).show();
        } else {
            btnLock.setImageResource(R.drawable.ic_unlock);
            if (btnBack != null) btnBack.setVisibility(View.VISIBLE);
            if (btnSettings != null) btnSettings.setVisibility(View.VISIBLE);
            if (btnChromecast != null) btnChromecast.setVisibility(View.VISIBLE);
            if (btnPip != null) btnPip.setVisibility(View.VISIBLE);
            if (centerControls != null) centerControls.setVisibility(View.VISIBLE);
            if (bottomContainer != null) bottomContainer.setVisibility(View.VISIBLE);
            
            binding.playerView.setControllerShowTimeoutMs(3000);
            Toast.makeText(this, "Controls Unlocked", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a fresh dialog each time, opening on the video tab. Tab clicks only change
     * currentTabType and rebuild the list; OK pushes the stored choices to the player.
     */
    private void showQualitySelectionDialog() {
        if (player == null) return;
        currentTabType = androidx.media3.common.C.TRACK_TYPE_VIDEO;

        com.elvora.myplayer.databinding.DialogQualitySelectionBinding dialogBinding = 
            com.elvora.myplayer.databinding.DialogQualitySelectionBinding.inflate(getLayoutInflater());
        
        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this)
                .setView(dialogBinding.getRoot())
                .create();

        // The first list is filled before the listeners are set, so the dialog opens with the
        // video tracks showing.
        updateDialogUI(dialogBinding);

        dialogBinding.tabVideo.setOnClickListener(v -> {
            currentTabType = androidx.media3.common.C.TRACK_TYPE_VIDEO;
            updateDialogUI(dialogBinding);
        });
        dialogBinding.tabAudio.setOnClickListener(v -> {
            currentTabType = androidx.media3.common.C.TRACK_TYPE_AUDIO;
            updateDialogUI(dialogBinding);
        });
        dialogBinding.tabText.setOnClickListener(v -> {
            currentTabType = androidx.media3.common.C.TRACK_TYPE_TEXT;
            updateDialogUI(dialogBinding);
        });

        dialogBinding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialogBinding.btnOk.setOnClickListener(v -> {
            applyTrackSelections();
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * Restyles the tabs, then rebuilds the list for currentTabType from the player's current
     * tracks. The first entry is "Auto" (index -1) for video and audio, or "None" (index -2) for
     * text, both with no group. Tapping an entry stores it at once in the matching selected field.
     */
    private void updateDialogUI(com.elvora.myplayer.databinding.DialogQualitySelectionBinding dialogBinding) {
        dialogBinding.tvTabVideo.setTextColor(Color.parseColor("#9E9E9E"));
        dialogBinding.indicatorVideo.setVisibility(View.INVISIBLE);
        dialogBinding.tvTabAudio.setTextColor(Color.parseColor("#9E9E9E"));
        dialogBinding.indicatorAudio.setVisibility(View.INVISIBLE);
        dialogBinding.tvTabText.setTextColor(Color.parseColor("#9E9E9E"));
        dialogBinding.indicatorText.setVisibility(View.INVISIBLE);

        if (currentTabType == androidx.media3.common.C.TRACK_TYPE_VIDEO) {
            dialogBinding.tvTabVideo.setTextColor(Color.BLACK);
            dialogBinding.indicatorVideo.setVisibility(View.VISIBLE);
        } else if (currentTabType == androidx.media3.common.C.TRACK_TYPE_AUDIO) {
            dialogBinding.tvTabAudio.setTextColor(Color.BLACK);
            dialogBinding.indicatorAudio.setVisibility(View.VISIBLE);
        } else if (currentTabType == androidx.media3.common.C.TRACK_TYPE_TEXT) {
            dialogBinding.tvTabText.setTextColor(Color.BLACK);
            dialogBinding.indicatorText.setVisibility(View.VISIBLE);
        }

        Tracks tracks = player.getCurrentTracks();
        List<QualityItem> qualityItems = new ArrayList<>();

        // Add "Auto" / "None" option
        if (currentTabType == androidx.media3.common.C.TRACK_TYPE_TEXT) {
            // "None" is shown as checked only after the user has picked it; a null text choice
            // leaves every text entry unchecked.
            qualityItems.add(new QualityItem("None", selectedTextQuality != null && selectedTextQuality.getName().equals("None"), null, -2));
        } else {
            boolean autoSelected = false;
            if (currentTabType == androidx.media3.common.C.TRACK_TYPE_VIDEO) {
                autoSelected = (selectedVideoQuality == null);
            } else if (currentTabType == androidx.media3.common.C.TRACK_TYPE_AUDIO) {
                autoSelected = (selectedAudioQuality == null);
            }
            qualityItems.add(new QualityItem("Auto", autoSelected, null, -1));
        }

        // Only supported tracks of the current type are listed; each item keeps its group and
        // index so applyTrackSelections can build an override from it.
        for (Tracks.Group trackGroup : tracks.getGroups()) {
            if (trackGroup.getType() == currentTabType) {
                for (int i = 0; i < trackGroup.length; i++) {
                    if (trackGroup.isTrackSupported(i)) {
                        Format format = trackGroup.getTrackFormat(i);
                        String name = "";
                        if (currentTabType == androidx.media3.common.C.TRACK_TYPE_VIDEO) {
                            // Video entries are named by resolution, for example "1280 x 720"; the
                            // sort below parses this exact " x " form.
                            name = format.width + " x " + format.height;
                        } else {
                            // Audio and text entries use the language, or "Track n" with a 1-based
                            // index, plus any label; language "en" with label "Stereo" gives "en
                            // (Stereo)".
                            String lang = format.language != null ? format.language : ("Track " + (i + 1));
                            if (format.label != null) lang = lang + " (" + format.label + ")";
                            name = lang;
                        }
                        boolean isSelected = false;
                        if (currentTabType == androidx.media3.common.C.TRACK_TYPE_VIDEO && selectedVideoQuality != null) {
                            // Selection is matched by media track group, which stays equal when the
                            // player rebuilds its groups. Another stream's groups differ, so after a
                            // server switch an earlier choice is no longer checked.
                            isSelected = (selectedVideoQuality.getGroup().getMediaTrackGroup().equals(trackGroup.getMediaTrackGroup()) && selectedVideoQuality.getTrackIndex() == i);
                        } else if (currentTabType == androidx.media3.common.C.TRACK_TYPE_AUDIO && selectedAudioQuality != null) {
                            isSelected = (selectedAudioQuality.getGroup().getMediaTrackGroup().equals(trackGroup.getMediaTrackGroup()) && selectedAudioQuality.getTrackIndex() == i);
                        } else if (currentTabType == androidx.media3.common.C.TRACK_TYPE_TEXT && selectedTextQuality != null) {
                            // The null group check is needed because the "None" entry is stored as
                            // the text choice and has no group.
                            isSelected = (selectedTextQuality.getGroup() != null && selectedTextQuality.getGroup().getMediaTrackGroup().equals(trackGroup.getMediaTrackGroup()) && selectedTextQuality.getTrackIndex() == i);
                        }
                        qualityItems.add(new QualityItem(name, isSelected, trackGroup, i));
                    }
                }
            }
        }

        // Sort the items (skipping Auto at index 0)
        if (currentTabType == androidx.media3.common.C.TRACK_TYPE_VIDEO && qualityItems.size() > 1) {
            // Sorting the subList sorts the backing list in place from index 1, keeping "Auto"
            // first. Heights ascend: "1920 x 1080" and "640 x 360" end up as 360 then 1080. A name
            // that does not parse counts as height 0 and sorts to the front.
            Collections.sort(qualityItems.subList(1, qualityItems.size()), new Comparator<QualityItem>() {
                @Override
                public int compare(QualityItem o1, QualityItem o2) {
                    int h1 = extractHeight(o1.getName());
                    int h2 = extractHeight(o2.getName());
                    return Integer.compare(h1, h2);
                }

                private int extractHeight(String name) {
                    try {
                        String[] parts = name.split(" x ");
                        return Integer.parseInt(parts[1].trim());
                    } catch (Exception e) {
                        return 0;
                    }
                }
            });
        }

        // For video and audio "Auto" is stored as null, meaning no override. For text the item
        // itself is stored, including "None".
        QualityAdapter adapter = new QualityAdapter(qualityItems, item -> {
            if (currentTabType == androidx.media3.common.C.TRACK_TYPE_VIDEO) {
                selectedVideoQuality = item.getName().equals("Auto") ? null : item;
            } else if (currentTabType == androidx.media3.common.C.TRACK_TYPE_AUDIO) {
                selectedAudioQuality = item.getName().equals("Auto") ? null : item;
            } else if (currentTabType == androidx.media3.common.C.TRACK_TYPE_TEXT) {
                selectedTextQuality = item;
            }
        });

        dialogBinding.rvQuality.setLayoutManager(new LinearLayoutManager(this));
        dialogBinding.rvQuality.setAdapter(adapter);
    }

    /**
     * Starts from the player's current parameters so unrelated settings survive. A null video or
     * audio choice clears that type's overrides, letting the player pick adaptively; any other
     * choice forces one track. setOverrideForType replaces any earlier override of the same type.
     */
    private void applyTrackSelections() {
        TrackSelectionParameters.Builder parametersBuilder = player.getTrackSelectionParameters().buildUpon();
        
        if (selectedVideoQuality == null) {
            parametersBuilder.clearOverridesOfType(androidx.media3.common.C.TRACK_TYPE_VIDEO);
        } else {
            parametersBuilder.setOverrideForType(
                new TrackSelectionOverride(selectedVideoQuality.getGroup().getMediaTrackGroup(), selectedVideoQuality.getTrackIndex())
            );
        }

        if (selectedAudioQuality == null) {
            parametersBuilder.clearOverridesOfType(androidx.media3.common.C.TRACK_TYPE_AUDIO);
        } else {
            parametersBuilder.setOverrideForType(
                new TrackSelectionOverride(selectedAudioQuality.getGroup().getMediaTrackGroup(), selectedAudioQuality.getTrackIndex())
            );
        }

        // A null text choice leaves text settings as they are. "None" disables the text type, and
        // a real track re-enables text before forcing that track.
        if (selectedTextQuality != null && !selectedTextQuality.getName().equals("Auto")) {
            if (selectedTextQuality.getName().equals("None")) {
                parametersBuilder.setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, true);
            } else {
                parametersBuilder.setTrackTypeDisabled(androidx.media3.common.C.TRACK_TYPE_TEXT, false);
                parametersBuilder.setOverrideForType(
                    new TrackSelectionOverride(selectedTextQuality.getGroup().getMediaTrackGroup(), selectedTextQuality.getTrackIndex())
                );
            }
        }

        // New parameters take effect on the running player without re-preparing it.
        player.setTrackSelectionParameters(parametersBuilder.build());
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        // The controller is hidden in the small window and shown again on return to full screen.
        if (isInPictureInPictureMode) {
            binding.playerView.hideController();
        } else {
            binding.playerView.showController();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pausing in onStop rather than onPause lets playback continue in picture-in-picture,
        // where the activity is paused but not stopped.
        if (player != null) player.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) player.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both players are nulled after release, so the null checks elsewhere skip them.
        if (player != null) {
            player.release();
            player = null;
        }
        if (castPlayer != null) {
            castPlayer.release();
            castPlayer = null;
        }
    }

    /**
     * Hides both server rows when there are no names, no URLs or fewer than two URLs. Otherwise it
     * shows the activity-level row in portrait or the row inside the player controls in landscape.
     * Both rows are then filled, one button per name, and serverUrls is read by the same index.
     */
    private void setupServerList() {
        android.widget.HorizontalScrollView scrollViewFsLayer = binding.playerView.findViewById(R.id.serverScrollViewFullscreen);
        LinearLayout containerFullscreen = binding.playerView.findViewById(R.id.serverContainerFullscreen);
        
        if (serverUrls == null || serverNames == null || serverUrls.length <= 1) {
            binding.serverScrollView.setVisibility(View.GONE);
            if (scrollViewFsLayer != null) scrollViewFsLayer.setVisibility(View.GONE);
            return;
        }

        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            binding.serverScrollView.setVisibility(View.GONE);
            if (scrollViewFsLayer != null) {
                scrollViewFsLayer.setVisibility(View.VISIBLE);
            }
        } else {
            binding.serverScrollView.setVisibility(View.VISIBLE);
            if (scrollViewFsLayer != null) {
                scrollViewFsLayer.setVisibility(View.GONE);
            }
        }

        // The rows are cleared first because this runs on every orientation change and server
        // switch; without it buttons would pile up.
        binding.serverContainer.removeAllViews();
        if (containerFullscreen != null) containerFullscreen.removeAllViews();

        for (int i = 0; i < serverNames.length; i++) {
            String name = serverNames[i];
            String url = serverUrls[i];
            // SERVER_TYPES is read from the intent on each pass; a missing array or a short one
            // gives an empty type, which means an ordinary in-player switch.
            String type = getIntent().getStringArrayExtra("SERVER_TYPES") != null && getIntent().getStringArrayExtra("SERVER_TYPES").length > i 
                    ? getIntent().getStringArrayExtra("SERVER_TYPES")[i] : "";

            // Separate button instances are needed, because a view can have only one parent.
            binding.serverContainer.addView(createServerButton(name, url, type));
            if (containerFullscreen != null) {
                containerFullscreen.addView(createServerButton(name, url, type));
            }
        }
    }

    private TextView createServerButton(String name, String url, String type) {
        TextView tv = new TextView(this);
        tv.setText(name);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(14);
        tv.setTypeface(null, android.graphics.Typeface.BOLD);
        tv.setBackgroundResource(R.drawable.bg_server_button);
        // Padding and margin are given in dp and turned into pixels; at density 2.0, 16 dp becomes
        // 32 px and 8 dp becomes 16 px.
        int hPad = (int) (16 * getResources().getDisplayMetrics().density);
        int vPad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(hPad, vPad, hPad, vPad);
        tv.setGravity(android.view.Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, (int)(12 * getResources().getDisplayMetrics().density), 0);
        tv.setLayoutParams(params);

        // The button whose URL equals videoUrl gets a grey tint and a check icon; the others are
        // white with no icon.
        if (url.equals(videoUrl)) {
            // mutate gives this button its own drawable state, so the tint does not spread to
            // other views sharing the same background resource.
            tv.getBackground().mutate().setTint(Color.parseColor("#E0E0E0"));
            tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_circle, 0, 0, 0);
            tv.setCompoundDrawablePadding((int) (8 * getResources().getDisplayMetrics().density)); 
        } else {
            tv.getBackground().mutate().setTint(Color.WHITE);
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tv.setCompoundDrawablePadding(0);
        }

        tv.setOnClickListener(v -> {
            // Clicking the current server does nothing.
            if (!url.equals(videoUrl)) {
                if ("Scraper".equals(type)) {
                    // Hand the server URL to the external scraper activity
                    android.content.Intent scrIntent = new android.content.Intent();
                    // "Scraper" servers are handed to an external activity named by explicit
                    // package and class, passing the target URL, this package, the title and any
                    // referer. This player then closes; if that activity is not installed, a
                    // message is shown and playback continues.
                    scrIntent.setClassName("com.freeli.tv", "com.freeli.tv.ScraperActivity");
                    scrIntent.putExtra("TARGET_URL", url);
                    scrIntent.putExtra("PACKAGE_NAME", getPackageName());
                    scrIntent.putExtra("MATCH_TITLE", videoTitle);
                    String ref = getIntent().getStringExtra("REFERER");
                    if (ref != null) scrIntent.putExtra("REFERER", ref);
                    try {
                        startActivity(scrIntent);
                        finish(); // Close the current player
                    } catch (android.content.ActivityNotFoundException e) {
                        Toast.makeText(this, "Scraper app is not installed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // videoUrl is set before changeServer, which reads it for the DRM lookup, and
                    // before setupServerList, which moves the check mark.
                    videoUrl = url;
                    changeServer(url);
                    setupServerList();
                }
            }
        });
        return tv;
    }

    /**
     * Applies the same unwrapping, MIME and DRM rules as initializePlayer, but without token
     * appending. The videoUrl field keeps the list URL, not the unwrapped one, so server
     * highlighting, per-server DRM and error rotation still find it.
     */
    private void changeServer(String newUrl) {
        // Without a player there is nothing to switch, for example on the waiting-panel path.
        if (player == null) return;
        
        android.net.Uri uri = android.net.Uri.parse(newUrl);
        String src = uri.getQueryParameter("src");
        if (src == null) src = uri.getQueryParameter("url");
        if (src != null && (src.contains(".m3u8") || src.contains(".mp4") || src.startsWith("http"))) {
            newUrl = src;
        }

        MediaItem.Builder builder = new MediaItem.Builder().setUri(newUrl);
        String requestedType = getIntent().getType();
        if (newUrl != null && newUrl.contains(".mpd")) {
            builder.setMimeType(MimeTypes.APPLICATION_MPD);
        } else if (newUrl != null && newUrl.contains(".m3u8")) {
            builder.setMimeType(MimeTypes.APPLICATION_M3U8);
        } else if (requestedType != null && !requestedType.equals("video/*")) {
            builder.setMimeType(requestedType);
        }
        
        // DRM is looked up with videoUrl, the list URL set by each caller, not with the unwrapped
        // newUrl.
        applyDrmToBuilder(builder, videoUrl);
        // Replacing the item resets playback; prepare and play restart loading from the new
        // address.
        player.setMediaItem(builder.build());
        player.prepare();
        player.play();
    }
}
