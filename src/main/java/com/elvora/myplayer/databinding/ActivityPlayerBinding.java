/*
 * Holds typed references to the 13 views of the activity_player layout, built the same
 * all-or-nothing way: inflate delegates to bind, bind resolves every id under the root, and only a
 * complete set reaches the private constructor. A missing id ends in a NullPointerException naming
 * that id, and a view of an unexpected class ends in a ClassCastException.
 */
package com.elvora.myplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvora.myplayer.R;

/**
 * Fields are final and set once, so if the layout is inflated again a new binding must be built
 * with bind; an old binding keeps pointing at the old tree.
 */
public final class ActivityPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adBannerContainer;

  @NonNull
  public final FrameLayout adMediumContainer;

  @NonNull
  public final NestedScrollView adScrollView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout clockContainer;

  @NonNull
  public final ConstraintLayout matchNotStartedContainer;

  @NonNull
  public final TextView matchNotStartedSubtitle;

  @NonNull
  public final TextView matchNotStartedTitle;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout serverContainer;

  @NonNull
  public final HorizontalScrollView serverScrollView;

  @NonNull
  public final Barrier videoBarrier;

  /**
   * Arguments are positional; adBannerContainer, adMediumContainer and clockContainer are all
   * FrameLayout, and the two TextViews share a type too, so reordering them here or in bind would
   * compile and silently cross the fields.
   */
  private ActivityPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adBannerContainer, @NonNull FrameLayout adMediumContainer,
      @NonNull NestedScrollView adScrollView, @NonNull ImageButton backButton,
      @NonNull FrameLayout clockContainer, @NonNull ConstraintLayout matchNotStartedContainer,
      @NonNull TextView matchNotStartedSubtitle, @NonNull TextView matchNotStartedTitle,
      @NonNull PlayerView playerView, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout serverContainer, @NonNull HorizontalScrollView serverScrollView,
      @NonNull Barrier videoBarrier) {
    this.rootView = rootView;
    this.adBannerContainer = adBannerContainer;
    this.adMediumContainer = adMediumContainer;
    this.adScrollView = adScrollView;
    this.backButton = backButton;
    this.clockContainer = clockContainer;
    this.matchNotStartedContainer = matchNotStartedContainer;
    this.matchNotStartedSubtitle = matchNotStartedSubtitle;
    this.matchNotStartedTitle = matchNotStartedTitle;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.serverContainer = serverContainer;
    this.serverScrollView = serverScrollView;
    this.videoBarrier = videoBarrier;
  }

  /**
   * Returns the ConstraintLayout root given to bind, which is the layout's top-level view when the
   * binding was created through inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach: LayoutInflater drops the root's layout params from the layout
    // file until the root is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root; with attachToParent true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // As in every check below, id is set before the lookup, so a break leaves it naming the view
    // that failed; if the layout lacked backButton, adBannerContainer through adScrollView would
    // pass and the message would name backButton.
    missingId: {
      id = R.id.adBannerContainer;
      FrameLayout adBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adBannerContainer == null) {
        break missingId;
      }

      id = R.id.adMediumContainer;
      FrameLayout adMediumContainer = ViewBindings.findChildViewById(rootView, id);
      if (adMediumContainer == null) {
        break missingId;
      }

      id = R.id.adScrollView;
      NestedScrollView adScrollView = ViewBindings.findChildViewById(rootView, id);
      if (adScrollView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clockContainer;
      FrameLayout clockContainer = ViewBindings.findChildViewById(rootView, id);
      if (clockContainer == null) {
        break missingId;
      }

      id = R.id.matchNotStartedContainer;
      ConstraintLayout matchNotStartedContainer = ViewBindings.findChildViewById(rootView, id);
      if (matchNotStartedContainer == null) {
        break missingId;
      }

      id = R.id.matchNotStartedSubtitle;
      TextView matchNotStartedSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (matchNotStartedSubtitle == null) {
        break missingId;
      }

      id = R.id.matchNotStartedTitle;
      TextView matchNotStartedTitle = ViewBindings.findChildViewById(rootView, id);
      if (matchNotStartedTitle == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.serverContainer;
      LinearLayout serverContainer = ViewBindings.findChildViewById(rootView, id);
      if (serverContainer == null) {
        break missingId;
      }

      id = R.id.serverScrollView;
      HorizontalScrollView serverScrollView = ViewBindings.findChildViewById(rootView, id);
      if (serverScrollView == null) {
        break missingId;
      }

      // videoBarrier is a ConstraintLayout helper that draws nothing, yet it is still a required
      // view here, so removing the barrier from the layout breaks binding just as removing any
      // visible view would.
      id = R.id.videoBarrier;
      Barrier videoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (videoBarrier == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException, after all
      // 13 lookups have already passed.
      return new ActivityPlayerBinding((ConstraintLayout) rootView, adBannerContainer,
          adMediumContainer, adScrollView, backButton, clockContainer, matchNotStartedContainer,
          matchNotStartedSubtitle, matchNotStartedTitle, playerView, progressBar, serverContainer,
          serverScrollView, videoBarrier);
    }
    // Reached only via a break; getResourceName gives the id's package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
