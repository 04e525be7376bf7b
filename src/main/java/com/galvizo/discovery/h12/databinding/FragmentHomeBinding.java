/*
 * Holds typed references to the views of the fragment_home layout. inflate builds the view tree
 * from that layout and hands it to bind. bind looks up six child views by id in a fixed order,
 * then either returns a binding holding them with the root or throws, naming the first id it could
 * not find. The fields are final and set once by the constructor, so a binding stays tied to the
 * tree it was made from.
 */
package com.galvizo.discovery.h12.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import com.galvizo.discovery.h12.R;

/**
 * Typed holder for fragment_home: the horoscope text block, its loading animation and the two buttons.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the view it is given to ConstraintLayout, so a root of
   * another class throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPremiumSubscription;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final LinearLayout layoutFact;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final Button moreFactsButton;

  @NonNull
  public final TextView textFact;

  public FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull Button buttonPremiumSubscription, @NonNull LinearLayout homeLayout, @NonNull LinearLayout layoutFact, @NonNull LottieAnimationView loadingAnimation, @NonNull Button moreFactsButton, @NonNull TextView textFact) {
    this.rootView = rootView;
    this.buttonPremiumSubscription = buttonPremiumSubscription;
    this.homeLayout = homeLayout;
    this.layoutFact = layoutFact;
    this.loadingAnimation = loadingAnimation;
    this.moreFactsButton = moreFactsButton;
    this.textFact = textFact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // from it. Any attaching is done by the addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, a failed lookup breaks out with id still set to the view it was
    // looking for, and only a run that finds all six views reaches the return. For example, if
    // layoutFact is missing, the two earlier views were found, the three later ones are never
    // looked up, and the message names layoutFact.
    missingId: {
      id = R.id.buttonPremiumSubscription;
      Button buttonPremiumSubscription = ViewBindings.findChildViewById(rootView, id);
      if (buttonPremiumSubscription == null) {
        break missingId;
      }

      id = R.id.homeLayout;
      LinearLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = R.id.layoutFact;
      LinearLayout layoutFact = ViewBindings.findChildViewById(rootView, id);
      if (layoutFact == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.moreFactsButton;
      Button moreFactsButton = ViewBindings.findChildViewById(rootView, id);
      if (moreFactsButton == null) {
        break missingId;
      }

      id = R.id.textFact;
      TextView textFact = ViewBindings.findChildViewById(rootView, id);
      if (textFact == null) {
        break missingId;
      }

      return new FragmentHomeBinding((ConstraintLayout) rootView, buttonPremiumSubscription, homeLayout, layoutFact, loadingAnimation, moreFactsButton, textFact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
