/*
 * Binds the dialog_quality_selection layout's LinearLayout root to twelve required children. These
 * are two MaterialButtons, a RecyclerView, and three parallel sets of tab container, tab label and
 * indicator named for audio, text and video. inflate loads the layout and delegates to bind, which
 * looks each id up in field order. bind throws with the first missing id's resource name, so an
 * instance exists only when all twelve were found.
 */
package com.elvora.myplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvora.myplayer.R;
import com.google.android.material.button.MaterialButton;

public final class DialogQualitySelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnOk;

  /**
   * Typed as plain View, so any widget class under this id is accepted. The same holds for
   * indicatorText and indicatorVideo.
   */
  @NonNull
  public final View indicatorAudio;

  @NonNull
  public final View indicatorText;

  @NonNull
  public final View indicatorVideo;

  /**
   * Only the RecyclerView itself is bound. Its adapter and layout manager are not set here.
   */
  @NonNull
  public final RecyclerView rvQuality;

  @NonNull
  public final LinearLayout tabAudio;

  @NonNull
  public final LinearLayout tabText;

  @NonNull
  public final LinearLayout tabVideo;

  @NonNull
  public final TextView tvTabAudio;

  @NonNull
  public final TextView tvTabText;

  @NonNull
  public final TextView tvTabVideo;

  /**
   * Same-typed parameters sit next to each other (three Views, three LinearLayouts, three
   * TextViews). A swapped argument in bind would still compile and pair a tab with the wrong
   * indicator or label.
   */
  private DialogQualitySelectionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnOk,
      @NonNull View indicatorAudio, @NonNull View indicatorText, @NonNull View indicatorVideo,
      @NonNull RecyclerView rvQuality, @NonNull LinearLayout tabAudio, @NonNull LinearLayout tabText,
      @NonNull LinearLayout tabVideo, @NonNull TextView tvTabAudio, @NonNull TextView tvTabText,
      @NonNull TextView tvTabVideo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.indicatorAudio = indicatorAudio;
    this.indicatorText = indicatorText;
    this.indicatorVideo = indicatorVideo;
    this.rvQuality = rvQuality;
    this.tabAudio = tabAudio;
    this.tabText = tabText;
    this.tabVideo = tabVideo;
    this.tvTabAudio = tvTabAudio;
    this.tvTabText = tvTabText;
    this.tvTabVideo = tvTabVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQualitySelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQualitySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching follows separately so bind always receives the
    // inflated root.
    View root = inflater.inflate(R.layout.dialog_quality_selection, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQualitySelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Each step stores the id before searching, so at any break id is the one that failed.
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      MaterialButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.indicatorAudio;
      // Because the target type is View, this lookup can fail only by returning null, never by a
      // class mismatch.
      View indicatorAudio = ViewBindings.findChildViewById(rootView, id);
      if (indicatorAudio == null) {
        break missingId;
      }

      id = R.id.indicatorText;
      View indicatorText = ViewBindings.findChildViewById(rootView, id);
      if (indicatorText == null) {
        break missingId;
      }

      id = R.id.indicatorVideo;
      View indicatorVideo = ViewBindings.findChildViewById(rootView, id);
      if (indicatorVideo == null) {
        break missingId;
      }

      id = R.id.rvQuality;
      // Unlike the indicator lookups, this assignment casts to RecyclerView, so a view of another
      // class under rvQuality throws ClassCastException.
      RecyclerView rvQuality = ViewBindings.findChildViewById(rootView, id);
      if (rvQuality == null) {
        break missingId;
      }

      id = R.id.tabAudio;
      LinearLayout tabAudio = ViewBindings.findChildViewById(rootView, id);
      if (tabAudio == null) {
        break missingId;
      }

      id = R.id.tabText;
      LinearLayout tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      id = R.id.tabVideo;
      LinearLayout tabVideo = ViewBindings.findChildViewById(rootView, id);
      if (tabVideo == null) {
        break missingId;
      }

      id = R.id.tvTabAudio;
      TextView tvTabAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvTabAudio == null) {
        break missingId;
      }

      id = R.id.tvTabText;
      TextView tvTabText = ViewBindings.findChildViewById(rootView, id);
      if (tvTabText == null) {
        break missingId;
      }

      id = R.id.tvTabVideo;
      TextView tvTabVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvTabVideo == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed. The root must be a LinearLayout for the
      // cast.
      return new DialogQualitySelectionBinding((LinearLayout) rootView, btnCancel, btnOk,
          indicatorAudio, indicatorText, indicatorVideo, rvQuality, tabAudio, tabText, tabVideo,
          tvTabAudio, tvTabText, tvTabVideo);
    }
    // Example: for a layout lacking tabText but having everything before it, the search stops
    // after tabAudio and leaves id as R.id.tabText, and the message reports that name. tabVideo
    // and the three label views are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
