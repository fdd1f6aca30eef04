/*
 * Wraps the activity_terms layout: a LinearLayout root with a single required MaterialCardView,
 * btnBackTerms. inflate loads the layout and delegates to bind. bind searches below the root for
 * that card and either builds the instance or throws with the card's resource name.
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

public final class ActivityTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView btnBackTerms;

  private ActivityTermsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView btnBackTerms) {
    this.rootView = rootView;
    this.btnBackTerms = btnBackTerms;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attachment, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Whether the root is added to it is decided by the
    // flag on the next line.
    View root = inflater.inflate(R.layout.activity_terms, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btnBackTerms;
      MaterialCardView btnBackTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnBackTerms == null) {
        break missingId;
      }

      // Only reached when the card was found. The root must be a LinearLayout for this cast to
      // succeed.
      return new ActivityTermsBinding((LinearLayout) rootView, btnBackTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
