/*
 * Binds the custom_player_controls layout. inflate loads it and passes the root to bind, which
 * walks 22 required child ids in a fixed order. bind either builds an instance holding all of them
 * plus the RelativeLayout root, or throws with the resource name of the first id not found. Most
 * ids come from the app's own resource class, but the six exo_ ids come from the media3 UI
 * library's resource class, so the layout must use those library ids for those views. Every field
 * is final and set once in the private constructor.
 */
package com.elvora.myplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.DefaultTimeBar;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvora.myplayer.R;

public final class CustomPlayerControlsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout bottomControls;

  @NonNull
  public final ImageButton btnAspectRatio;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnChromecast;

  @NonNull
  public final ImageButton btnFullscreenCenter;

  @NonNull
  public final ImageButton btnLock;

  @NonNull
  public final ImageButton btnPip;

  @NonNull
  public final ImageButton btnSettingsPlayer;

  @NonNull
  public final ImageButton btnVolume;

  @NonNull
  public final LinearLayout centerControls;

  /**
   * A RelativeLayout separate from the root, which is also a RelativeLayout. findChildViewById
   * searches only the root's descendants, so this id must sit on a child view, not on the root.
   */
  @NonNull
  public final RelativeLayout controlsContainer;

  /**
   * This and the other exo-prefixed fields are looked up by media3 UI library ids. Giving those
   * views app ids of the same name in the layout would make bind throw.
   */
  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final ImageButton exoFfwd;

  @NonNull
  public final ImageButton exoPlayPause;

  @NonNull
  public final TextView exoPosition;

  /**
   * Typed as the media3 DefaultTimeBar, so the view carrying exo_progress must be that class or a
   * subclass.
   */
  @NonNull
  public final DefaultTimeBar exoProgress;

  @NonNull
  public final ImageButton exoRew;

  /**
   * Held alongside the ImageButton btnChromecast. Both are required, so the layout must contain
   * each of them.
   */
  @NonNull
  public final MediaRouteButton mediaRouteButton;

  @NonNull
  public final LinearLayout serverContainerFullscreen;

  @NonNull
  public final HorizontalScrollView serverScrollViewFullscreen;

  @NonNull
  public final LinearLayout topControls;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Many parameters
   * share a type, so swapping two of them in the call from bind would still compile and wire the
   * wrong view to a field.
   */
  private CustomPlayerControlsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull LinearLayout bottomControls,
      @NonNull ImageButton btnAspectRatio, @NonNull ImageButton btnBack,
      @NonNull ImageButton btnChromecast, @NonNull ImageButton btnFullscreenCenter,
      @NonNull ImageButton btnLock, @NonNull ImageButton btnPip,
      @NonNull ImageButton btnSettingsPlayer, @NonNull ImageButton btnVolume,
      @NonNull LinearLayout centerControls, @NonNull RelativeLayout controlsContainer,
      @NonNull TextView exoDuration, @NonNull ImageButton exoFfwd,
      @NonNull ImageButton exoPlayPause, @NonNull TextView exoPosition,
      @NonNull DefaultTimeBar exoProgress, @NonNull ImageButton exoRew,
      @NonNull MediaRouteButton mediaRouteButton, @NonNull LinearLayout serverContainerFullscreen,
      @NonNull HorizontalScrollView serverScrollViewFullscreen,
      @NonNull LinearLayout topControls) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.bottomControls = bottomControls;
    this.btnAspectRatio = btnAspectRatio;
    this.btnBack = btnBack;
    this.btnChromecast = btnChromecast;
    this.btnFullscreenCenter = btnFullscreenCenter;
    this.btnLock = btnLock;
    this.btnPip = btnPip;
    this.btnSettingsPlayer = btnSettingsPlayer;
    this.btnVolume = btnVolume;
    this.centerControls = centerControls;
    this.controlsContainer = controlsContainer;
    this.exoDuration = exoDuration;
    this.exoFfwd = exoFfwd;
    this.exoPlayPause = exoPlayPause;
    this.exoPosition = exoPosition;
    this.exoProgress = exoProgress;
    this.exoRew = exoRew;
    this.mediaRouteButton = mediaRouteButton;
    this.serverContainerFullscreen = serverContainerFullscreen;
    this.serverScrollViewFullscreen = serverScrollViewFullscreen;
    this.topControls = topControls;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root view that bind received. This is the view to place into a container.
    return rootView;
  }

  @NonNull
  public static CustomPlayerControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and its layout attributes get no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. The attach flag is false here, and attaching is
    // handled on the next line.
    View root = inflater.inflate(R.layout.custom_player_controls, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null or this call throws.
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so lookup failures surface the same way in
    // both cases.
    return bind(root);
  }

  @NonNull
  public static CustomPlayerControlsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups follow field order. When a view is missing, the break leaves id set to that view's
      // id and skips the rest.
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottomControls;
      LinearLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.btnAspectRatio;
      ImageButton btnAspectRatio = ViewBindings.findChildViewById(rootView, id);
      if (btnAspectRatio == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChromecast;
      ImageButton btnChromecast = ViewBindings.findChildViewById(rootView, id);
      if (btnChromecast == null) {
        break missingId;
      }

      id = R.id.btnFullscreenCenter;
      ImageButton btnFullscreenCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnFullscreenCenter == null) {
        break missingId;
      }

      id = R.id.btnLock;
      ImageButton btnLock = ViewBindings.findChildViewById(rootView, id);
      if (btnLock == null) {
        break missingId;
      }

      id = R.id.btnPip;
      ImageButton btnPip = ViewBindings.findChildViewById(rootView, id);
      if (btnPip == null) {
        break missingId;
      }

      id = R.id.btnSettingsPlayer;
      ImageButton btnSettingsPlayer = ViewBindings.findChildViewById(rootView, id);
      if (btnSettingsPlayer == null) {
        break missingId;
      }

      id = R.id.btnVolume;
      ImageButton btnVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      id = R.id.centerControls;
      LinearLayout centerControls = ViewBindings.findChildViewById(rootView, id);
      if (centerControls == null) {
        break missingId;
      }

      id = R.id.controlsContainer;
      RelativeLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      // This id belongs to androidx.media3.ui.R, so the layout has to declare this view with the
      // media3 id rather than an app id.
      id = androidx.media3.ui.R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_ffwd;
      ImageButton exoFfwd = ViewBindings.findChildViewById(rootView, id);
      if (exoFfwd == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_play_pause;
      ImageButton exoPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (exoPlayPause == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_progress;
      // The generic lookup casts to DefaultTimeBar at this assignment. A view of another class
      // under this id throws ClassCastException instead of breaking out.
      DefaultTimeBar exoProgress = ViewBindings.findChildViewById(rootView, id);
      if (exoProgress == null) {
        break missingId;
      }

      id = androidx.media3.ui.R.id.exo_rew;
      ImageButton exoRew = ViewBindings.findChildViewById(rootView, id);
      if (exoRew == null) {
        break missingId;
      }

      id = R.id.mediaRouteButton;
      // The mediarouter button is required even though btnChromecast is also bound. A layout
      // without either one fails here or at the earlier lookup.
      MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.serverContainerFullscreen;
      LinearLayout serverContainerFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (serverContainerFullscreen == null) {
        break missingId;
      }

      id = R.id.serverScrollViewFullscreen;
      HorizontalScrollView serverScrollViewFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (serverScrollViewFullscreen == null) {
        break missingId;
      }

      id = R.id.topControls;
      LinearLayout topControls = ViewBindings.findChildViewById(rootView, id);
      if (topControls == null) {
        break missingId;
      }

      // Reached only when all 22 lookups return non-null. The cast requires the inflated root to
      // be a RelativeLayout.
      return new CustomPlayerControlsBinding((RelativeLayout) rootView, bottomContainer,
          bottomControls, btnAspectRatio, btnBack, btnChromecast, btnFullscreenCenter, btnLock,
          btnPip, btnSettingsPlayer, btnVolume, centerControls, controlsContainer, exoDuration,
          exoFfwd, exoPlayPause, exoPosition, exoProgress, exoRew, mediaRouteButton,
          serverContainerFullscreen, serverScrollViewFullscreen, topControls);
    }
    // Example: if btnPip is the first view absent, id equals R.id.btnPip here and the message ends
    // with that resource's name in package:id/name form. btnSettingsPlayer and every later view
    // were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
