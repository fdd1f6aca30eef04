/*
 * Binds the item_example layout, whose root is a MaterialCardView, to a nested MaterialCardView
 * and three TextViews. inflate loads the layout and passes its root to bind. bind looks up the
 * four children in field order and throws with the first absent id's resource name, so every
 * instance holds all four views.
 */
package com.elvora.myplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvora.myplayer.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemExampleBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A second card inside the root, not the root itself. findChildViewById searches only the root's
   * descendants, so the root's own id would not satisfy this lookup.
   */
  @NonNull
  public final MaterialCardView cardType;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  /**
   * Private; bind is the only caller, and it passes the views in field order.
   */
  private ItemExampleBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardType, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.cardType = cardType;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExampleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root card is returned detached, with no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root card get layout params from parent, while the flag
    // alone decides attachment.
    View root = inflater.inflate(R.layout.item_example, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExampleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.cardType;
      // Lookups start here and follow field order. id tracks whichever view is being sought.
      MaterialCardView cardType = ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvType;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView, which getRoot then returns with that
      // type.
      return new ItemExampleBinding((MaterialCardView) rootView, cardType, tvDescription, tvTitle,
          tvType);
    }
    // Example: if tvTitle is missing, cardType and tvDescription were already found and id is
    // R.id.tvTitle, so the exception names it. tvType is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
