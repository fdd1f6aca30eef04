/*
 * Gives typed access to the radio button and name label of the item_quality layout, whose root is
 * a RelativeLayout. Both inflate overloads inflate that layout and hand the root to bind, which
 * looks up each child by id and builds the holder only when both are found.
 */
package com.elvora.myplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvora.myplayer.R;

public final class ItemQualityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton rbSelected;

  @NonNull
  public final TextView tvQualityName;

  private ItemQualityBinding(@NonNull RelativeLayout rootView, @NonNull RadioButton rbSelected,
      @NonNull TextView tvQualityName) {
    this.rootView = rootView;
    this.rbSelected = rbSelected;
    this.tvQualityName = tvQualityName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQualityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQualityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below only when asked, so the one-argument
    // overload, which passes null and false, never adds its root to a parent.
    View root = inflater.inflate(R.layout.item_quality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQualityBinding bind(@NonNull View rootView) {
    // The id of the first missing child view is kept for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves the id of the first absent view; if
    // rbSelected is found but tvQualityName is not, the message names tvQualityName.
    missingId: {
      id = R.id.rbSelected;
      RadioButton rbSelected = ViewBindings.findChildViewById(rootView, id);
      if (rbSelected == null) {
        break missingId;
      }

      id = R.id.tvQualityName;
      TextView tvQualityName = ViewBindings.findChildViewById(rootView, id);
      if (tvQualityName == null) {
        break missingId;
      }

      return new ItemQualityBinding((RelativeLayout) rootView, rbSelected, tvQualityName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
