/*
 * Turns the activity_disclaimer layout into a typed holder. inflate() builds the view tree,
 * optionally attaches it, and passes its root to bind(), which looks up the back card by id and
 * stores it with the root. Callers set getRoot() as content and attach listeners to
 * btnBackDisclaimer.
 */
package com.elvora.myplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvora.myplayer.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the one required view of activity_disclaimer. bind() throws rather than build with
 * btnBackDisclaimer missing.
 */
public final class ActivityDisclaimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView btnBackDisclaimer;

  private ActivityDisclaimerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView btnBackDisclaimer) {
    this.rootView = rootView;
    this.btnBackDisclaimer = btnBackDisclaimer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root, not the parent, so bind() always
    // receives the disclaimer root; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_disclaimer, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDisclaimerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btnBackDisclaimer;
      MaterialCardView btnBackDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (btnBackDisclaimer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new ActivityDisclaimerBinding((LinearLayout) rootView, btnBackDisclaimer);
    }
    // id still holds the id whose lookup failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
