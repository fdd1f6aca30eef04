/*
 * Holds typed references to the activity_settings layout's root LinearLayout, three
 * MaterialCardView entries and a MaterialToolbar. Both inflate overloads load the layout and hand
 * its root to bind. bind looks up the four children in a fixed order and throws with the resource
 * name of the first one missing. A constructed instance therefore always has every field set.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cardPrivacyPolicy;

  @NonNull
  public final MaterialCardView cardRateApp;

  @NonNull
  public final MaterialCardView cardShareApp;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cardPrivacyPolicy, @NonNull MaterialCardView cardRateApp,
      @NonNull MaterialCardView cardShareApp, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cardPrivacyPolicy = cardPrivacyPolicy;
    this.cardRateApp = cardRateApp;
    this.cardShareApp = cardShareApp;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment, so the root's layout
    // attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attachment happens on the next step, and a
    // true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in field order, and each one overwrites id before searching, so id always
      // names the view being sought.
      id = R.id.cardPrivacyPolicy;
      MaterialCardView cardPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cardPrivacyPolicy == null) {
        break missingId;
      }

      // Example: if cardRateApp is absent, id still holds R.id.cardRateApp at the break. The
      // message then names that resource, and cardShareApp and toolbar are never looked up.
      id = R.id.cardRateApp;
      MaterialCardView cardRateApp = ViewBindings.findChildViewById(rootView, id);
      if (cardRateApp == null) {
        break missingId;
      }

      id = R.id.cardShareApp;
      MaterialCardView cardShareApp = ViewBindings.findChildViewById(rootView, id);
      if (cardShareApp == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ActivitySettingsBinding((LinearLayout) rootView, cardPrivacyPolicy, cardRateApp,
          cardShareApp, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with an unset field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
