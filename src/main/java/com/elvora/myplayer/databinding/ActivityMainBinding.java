/*
 * Holds typed references to the views of the activity_main layout, so callers reach them through
 * fields instead of repeated id lookups. A caller either inflates the layout through one of the
 * inflate overloads or passes an already inflated root to bind. Both paths end in bind, which
 * resolves all 41 ids under the root and only then calls the private constructor. The result is
 * all-or-nothing: either every field is filled, or a NullPointerException names the first id that
 * could not be found. Fields never change after construction, so a binding stays tied to the view
 * tree it was built from.
 */
package com.elvora.myplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elvora.myplayer.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * Instances are created only through bind, so no binding ever exists while a referenced view is
 * absent, and the non-null annotations on the fields hold.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same object that was passed to bind, cast to ConstraintLayout; it
   * is kept private and exposed through getRoot as the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the view whose layout id matches its name, typed as the class bind
   * assigns it to; changing a view's class in the layout without changing the field type makes
   * bind fail with ClassCastException at that assignment.
   */
  @NonNull
  public final MaterialCardView bottomNavCard;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final MaterialCardView btnBackSettings;

  @NonNull
  public final MaterialButton btnPlay;

  /**
   * The six setting rows share one type (RelativeLayout), as do the six icon backgrounds below
   * (FrameLayout), so the compiler cannot catch two of them being swapped in the constructor call.
   */
  @NonNull
  public final RelativeLayout cardClearHistory;

  @NonNull
  public final RelativeLayout cardDisclaimer;

  @NonNull
  public final RelativeLayout cardPrivacyPolicy;

  @NonNull
  public final RelativeLayout cardRateApp;

  @NonNull
  public final RelativeLayout cardShareApp;

  @NonNull
  public final RelativeLayout cardTerms;

  @NonNull
  public final MaterialCardView cardThemeDark;

  @NonNull
  public final MaterialCardView cardThemeLight;

  @NonNull
  public final MaterialCardView cardThemeSystem;

  @NonNull
  public final ImageView chevronClear;

  @NonNull
  public final EditText etUrl;

  @NonNull
  public final FrameLayout iconClearBg;

  @NonNull
  public final FrameLayout iconDisclaimerBg;

  @NonNull
  public final FrameLayout iconPrivacyBg;

  @NonNull
  public final FrameLayout iconRateBg;

  @NonNull
  public final FrameLayout iconShareBg;

  @NonNull
  public final FrameLayout iconTermsBg;

  @NonNull
  public final ImageView iconThemeDark;

  @NonNull
  public final ImageView iconThemeLight;

  @NonNull
  public final ImageView iconThemeSystem;

  @NonNull
  public final ImageView ivMainLogo;

  @NonNull
  public final ImageView ivPaste;

  @NonNull
  public final ImageView ivSettingsTop;

  @NonNull
  public final ScrollView layoutExample;

  @NonNull
  public final LinearLayout layoutHome;

  @NonNull
  public final ScrollView layoutSettings;

  @NonNull
  public final RecyclerView rvExamples;

  @NonNull
  public final FrameLayout screenContainer;

  @NonNull
  public final SwitchMaterial switchAutoPlay;

  @NonNull
  public final SwitchMaterial switchBg;

  @NonNull
  public final TextView textThemeDark;

  @NonNull
  public final TextView textThemeLight;

  @NonNull
  public final TextView textThemeSystem;

  @NonNull
  public final TextView tvAppTitle;

  @NonNull
  public final TextView tvStreamSubtitle;

  @NonNull
  public final TextView tvStreamTitle;

  @NonNull
  public final MaterialCardView urlInputCard;

  /**
   * Parameters are positional and many share a type, so their order here must match the argument
   * order in bind exactly; swapping cardRateApp and cardShareApp, for example, would compile yet
   * point each field at the other row.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView bottomNavCard, @NonNull BottomNavigationView bottomNavigation,
      @NonNull MaterialCardView btnBackSettings, @NonNull MaterialButton btnPlay,
      @NonNull RelativeLayout cardClearHistory, @NonNull RelativeLayout cardDisclaimer,
      @NonNull RelativeLayout cardPrivacyPolicy, @NonNull RelativeLayout cardRateApp,
      @NonNull RelativeLayout cardShareApp, @NonNull RelativeLayout cardTerms,
      @NonNull MaterialCardView cardThemeDark, @NonNull MaterialCardView cardThemeLight,
      @NonNull MaterialCardView cardThemeSystem, @NonNull ImageView chevronClear,
      @NonNull EditText etUrl, @NonNull FrameLayout iconClearBg,
      @NonNull FrameLayout iconDisclaimerBg, @NonNull FrameLayout iconPrivacyBg,
      @NonNull FrameLayout iconRateBg, @NonNull FrameLayout iconShareBg,
      @NonNull FrameLayout iconTermsBg, @NonNull ImageView iconThemeDark,
      @NonNull ImageView iconThemeLight, @NonNull ImageView iconThemeSystem,
      @NonNull ImageView ivMainLogo, @NonNull ImageView ivPaste, @NonNull ImageView ivSettingsTop,
      @NonNull ScrollView layoutExample, @NonNull LinearLayout layoutHome,
      @NonNull ScrollView layoutSettings, @NonNull RecyclerView rvExamples,
      @NonNull FrameLayout screenContainer, @NonNull SwitchMaterial switchAutoPlay,
      @NonNull SwitchMaterial switchBg, @NonNull TextView textThemeDark,
      @NonNull TextView textThemeLight, @NonNull TextView textThemeSystem,
      @NonNull TextView tvAppTitle, @NonNull TextView tvStreamSubtitle,
      @NonNull TextView tvStreamTitle, @NonNull MaterialCardView urlInputCard) {
    // Plain one-to-one copies; nothing is validated here because bind has already rejected every
    // null lookup before calling.
    this.rootView = rootView;
    this.bottomNavCard = bottomNavCard;
    this.bottomNavigation = bottomNavigation;
    this.btnBackSettings = btnBackSettings;
    this.btnPlay = btnPlay;
    this.cardClearHistory = cardClearHistory;
    this.cardDisclaimer = cardDisclaimer;
    this.cardPrivacyPolicy = cardPrivacyPolicy;
    this.cardRateApp = cardRateApp;
    this.cardShareApp = cardShareApp;
    this.cardTerms = cardTerms;
    this.cardThemeDark = cardThemeDark;
    this.cardThemeLight = cardThemeLight;
    this.cardThemeSystem = cardThemeSystem;
    this.chevronClear = chevronClear;
    this.etUrl = etUrl;
    this.iconClearBg = iconClearBg;
    this.iconDisclaimerBg = iconDisclaimerBg;
    this.iconPrivacyBg = iconPrivacyBg;
    this.iconRateBg = iconRateBg;
    this.iconShareBg = iconShareBg;
    this.iconTermsBg = iconTermsBg;
    this.iconThemeDark = iconThemeDark;
    this.iconThemeLight = iconThemeLight;
    this.iconThemeSystem = iconThemeSystem;
    this.ivMainLogo = ivMainLogo;
    this.ivPaste = ivPaste;
    this.ivSettingsTop = ivSettingsTop;
    this.layoutExample = layoutExample;
    this.layoutHome = layoutHome;
    this.layoutSettings = layoutSettings;
    this.rvExamples = rvExamples;
    this.screenContainer = screenContainer;
    this.switchAutoPlay = switchAutoPlay;
    this.switchBg = switchBg;
    this.textThemeDark = textThemeDark;
    this.textThemeLight = textThemeLight;
    this.textThemeSystem = textThemeSystem;
    this.tvAppTitle = tvAppTitle;
    this.tvStreamSubtitle = tvStreamSubtitle;
    this.tvStreamTitle = tvStreamTitle;
    this.urlInputCard = urlInputCard;
  }

  /**
   * Returns the same root object passed to bind, not a copy, so adding it to a window or parent
   * shows exactly the views the fields refer to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no parent to build layout params from, so layout_width
   * and layout_height on the layout's root are ignored until the view is added somewhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params and, when attachToParent is true, as the target of addView;
   * attachToParent true with a null parent throws NullPointerException at that addView call.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root rather
    // than the parent, which bind needs as its ConstraintLayout root; attaching is then done by
    // hand.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a failed lookup throws while the inflated tree stays added
    // to parent.
    return bind(root);
  }

  /**
   * Also accepts a root inflated by other means, as long as it is the activity_main root; any
   * other view makes one of the lookups or the final cast fail.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block routes every failed check to one throw: each break jumps past the return
    // to the code after the block, and id still holds the value assigned just before that check.
    missingId: {
      id = R.id.bottomNavCard;
      // findChildViewById yields null when no view under rootView carries this id; past the
      // following check the value is never null.
      MaterialCardView bottomNavCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavCard == null) {
        break missingId;
      }

      // Checks run in field order, so when several views are missing only the earliest is
      // reported: with both btnPlay and etUrl absent, the exception names btnPlay, and etUrl
      // surfaces only after btnPlay is restored.
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btnBackSettings;
      MaterialCardView btnBackSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSettings == null) {
        break missingId;
      }

      id = R.id.btnPlay;
      MaterialButton btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.cardClearHistory;
      RelativeLayout cardClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (cardClearHistory == null) {
        break missingId;
      }

      id = R.id.cardDisclaimer;
      RelativeLayout cardDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (cardDisclaimer == null) {
        break missingId;
      }

      id = R.id.cardPrivacyPolicy;
      RelativeLayout cardPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (cardPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.cardRateApp;
      RelativeLayout cardRateApp = ViewBindings.findChildViewById(rootView, id);
      if (cardRateApp == null) {
        break missingId;
      }

      id = R.id.cardShareApp;
      RelativeLayout cardShareApp = ViewBindings.findChildViewById(rootView, id);
      if (cardShareApp == null) {
        break missingId;
      }

      id = R.id.cardTerms;
      RelativeLayout cardTerms = ViewBindings.findChildViewById(rootView, id);
      if (cardTerms == null) {
        break missingId;
      }

      id = R.id.cardThemeDark;
      MaterialCardView cardThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeDark == null) {
        break missingId;
      }

      id = R.id.cardThemeLight;
      MaterialCardView cardThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeLight == null) {
        break missingId;
      }

      id = R.id.cardThemeSystem;
      MaterialCardView cardThemeSystem = ViewBindings.findChildViewById(rootView, id);
      if (cardThemeSystem == null) {
        break missingId;
      }

      id = R.id.chevronClear;
      ImageView chevronClear = ViewBindings.findChildViewById(rootView, id);
      if (chevronClear == null) {
        break missingId;
      }

      id = R.id.etUrl;
      EditText etUrl = ViewBindings.findChildViewById(rootView, id);
      if (etUrl == null) {
        break missingId;
      }

      id = R.id.iconClearBg;
      FrameLayout iconClearBg = ViewBindings.findChildViewById(rootView, id);
      if (iconClearBg == null) {
        break missingId;
      }

      id = R.id.iconDisclaimerBg;
      FrameLayout iconDisclaimerBg = ViewBindings.findChildViewById(rootView, id);
      if (iconDisclaimerBg == null) {
        break missingId;
      }

      id = R.id.iconPrivacyBg;
      FrameLayout iconPrivacyBg = ViewBindings.findChildViewById(rootView, id);
      if (iconPrivacyBg == null) {
        break missingId;
      }

      id = R.id.iconRateBg;
      FrameLayout iconRateBg = ViewBindings.findChildViewById(rootView, id);
      if (iconRateBg == null) {
        break missingId;
      }

      id = R.id.iconShareBg;
      FrameLayout iconShareBg = ViewBindings.findChildViewById(rootView, id);
      if (iconShareBg == null) {
        break missingId;
      }

      id = R.id.iconTermsBg;
      FrameLayout iconTermsBg = ViewBindings.findChildViewById(rootView, id);
      if (iconTermsBg == null) {
        break missingId;
      }

      id = R.id.iconThemeDark;
      ImageView iconThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (iconThemeDark == null) {
        break missingId;
      }

      id = R.id.iconThemeLight;
      ImageView iconThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (iconThemeLight == null) {
        break missingId;
      }

      id = R.id.iconThemeSystem;
      ImageView iconThemeSystem = ViewBindings.findChildViewById(rootView, id);
      if (iconThemeSystem == null) {
        break missingId;
      }

      id = R.id.ivMainLogo;
      ImageView ivMainLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMainLogo == null) {
        break missingId;
      }

      id = R.id.ivPaste;
      ImageView ivPaste = ViewBindings.findChildViewById(rootView, id);
      if (ivPaste == null) {
        break missingId;
      }

      id = R.id.ivSettingsTop;
      ImageView ivSettingsTop = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsTop == null) {
        break missingId;
      }

      // Only the id and the class are checked; nothing verifies where in the tree a view sits, so
      // layoutExample may be nested at any depth under rootView.
      id = R.id.layoutExample;
      ScrollView layoutExample = ViewBindings.findChildViewById(rootView, id);
      if (layoutExample == null) {
        break missingId;
      }

      id = R.id.layoutHome;
      LinearLayout layoutHome = ViewBindings.findChildViewById(rootView, id);
      if (layoutHome == null) {
        break missingId;
      }

      id = R.id.layoutSettings;
      ScrollView layoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (layoutSettings == null) {
        break missingId;
      }

      // rvExamples is bound as a plain RecyclerView; nothing here sets an adapter or layout
      // manager, so those are left to the caller.
      id = R.id.rvExamples;
      RecyclerView rvExamples = ViewBindings.findChildViewById(rootView, id);
      if (rvExamples == null) {
        break missingId;
      }

      id = R.id.screenContainer;
      FrameLayout screenContainer = ViewBindings.findChildViewById(rootView, id);
      if (screenContainer == null) {
        break missingId;
      }

      id = R.id.switchAutoPlay;
      SwitchMaterial switchAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoPlay == null) {
        break missingId;
      }

      id = R.id.switchBg;
      SwitchMaterial switchBg = ViewBindings.findChildViewById(rootView, id);
      if (switchBg == null) {
        break missingId;
      }

      id = R.id.textThemeDark;
      TextView textThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (textThemeDark == null) {
        break missingId;
      }

      id = R.id.textThemeLight;
      TextView textThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (textThemeLight == null) {
        break missingId;
      }

      id = R.id.textThemeSystem;
      TextView textThemeSystem = ViewBindings.findChildViewById(rootView, id);
      if (textThemeSystem == null) {
        break missingId;
      }

      id = R.id.tvAppTitle;
      TextView tvAppTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppTitle == null) {
        break missingId;
      }

      id = R.id.tvStreamSubtitle;
      TextView tvStreamSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamSubtitle == null) {
        break missingId;
      }

      id = R.id.tvStreamTitle;
      TextView tvStreamTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamTitle == null) {
        break missingId;
      }

      // Last of the 41 checks; the return below is reachable only when every lookup above has
      // succeeded.
      id = R.id.urlInputCard;
      MaterialCardView urlInputCard = ViewBindings.findChildViewById(rootView, id);
      if (urlInputCard == null) {
        break missingId;
      }

      // The cast of rootView fails with ClassCastException if the layout's root is not a
      // ConstraintLayout, even when every child lookup succeeded.
      return new ActivityMainBinding((ConstraintLayout) rootView, bottomNavCard, bottomNavigation,
          btnBackSettings, btnPlay, cardClearHistory, cardDisclaimer, cardPrivacyPolicy,
          cardRateApp, cardShareApp, cardTerms, cardThemeDark, cardThemeLight, cardThemeSystem,
          chevronClear, etUrl, iconClearBg, iconDisclaimerBg, iconPrivacyBg, iconRateBg,
          iconShareBg, iconTermsBg, iconThemeDark, iconThemeLight, iconThemeSystem, ivMainLogo,
          ivPaste, ivSettingsTop, layoutExample, layoutHome, layoutSettings, rvExamples,
          screenContainer, switchAutoPlay, switchBg, textThemeDark, textThemeLight, textThemeSystem,
          tvAppTitle, tvStreamSubtitle, tvStreamTitle, urlInputCard);
    }
    // Reached only through a break; getResourceName turns the numeric id into its package:id/name
    // form, so the message ends in id/etUrl when that view was the one absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning a partial binding keeps every public field non-null for
    // callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
