/*
 * Holds typed references to the nine child views of the fragment_premium_subscription layout,
 * together with its ConstraintLayout root. The nine are six text views, two buttons and an image
 * button. inflate builds the tree from that layout and passes it to bind. bind looks the children
 * up by id in the order the fields are declared and returns a binding only when every one is
 * found; otherwise it throws, naming the first missing id. The fields are final and set once by
 * the constructor.
 */
package com.galvizo.discovery.h12.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvizo.discovery.h12.R;

/**
 * Typed holder for fragment_premium_subscription; the field names follow the view ids, capitals included.
 */
public final class FragmentPremiumSubscriptionBinding implements ViewBinding {
  /**
   * Cast from the view handed to bind, so that view must itself be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView NoBillingDescription;

  @NonNull
  public final TextView Support;

  @NonNull
  public final Button acceptAdsButton;

  @NonNull
  public final TextView acceptAdsIntro;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button removeAdsFreeTryButton;

  @NonNull
  public final TextView textFreeTryDescription;

  @NonNull
  public final TextView textRegulatoryDetails;

  @NonNull
  public final TextView textTitle;

  /**
   * bind calls this with views it has already checked for null. The constructor itself checks
   * nothing and only stores its arguments.
   */
  public FragmentPremiumSubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView NoBillingDescription, @NonNull TextView Support, @NonNull Button acceptAdsButton, @NonNull TextView acceptAdsIntro, @NonNull ImageButton closeButton, @NonNull Button removeAdsFreeTryButton, @NonNull TextView textFreeTryDescription, @NonNull TextView textRegulatoryDetails, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.NoBillingDescription = NoBillingDescription;
    this.Support = Support;
    this.acceptAdsButton = acceptAdsButton;
    this.acceptAdsIntro = acceptAdsIntro;
    this.closeButton = closeButton;
    this.removeAdsFreeTryButton = removeAdsFreeTryButton;
    this.textFreeTryDescription = textFreeTryDescription;
    this.textRegulatoryDetails = textRegulatoryDetails;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPremiumSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it
    // without adding the view. The addView below does the attaching, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_premium_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPremiumSubscriptionBinding bind(@NonNull View rootView) {
    // id is written before each lookup so that, after a break, it still holds the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.NoBillingDescription;
      TextView NoBillingDescription = ViewBindings.findChildViewById(rootView, id);
      if (NoBillingDescription == null) {
        break missingId;
      }

      id = R.id.Support;
      TextView Support = ViewBindings.findChildViewById(rootView, id);
      if (Support == null) {
        break missingId;
      }

      id = R.id.acceptAdsButton;
      Button acceptAdsButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptAdsButton == null) {
        break missingId;
      }

      id = R.id.acceptAdsIntro;
      TextView acceptAdsIntro = ViewBindings.findChildViewById(rootView, id);
      if (acceptAdsIntro == null) {
        break missingId;
      }

      id = R.id.closeButton;
      // The lookup result is cast on assignment. A view with this id that is not an ImageButton
      // therefore throws ClassCastException here rather than the missing-view exception.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.removeAdsFreeTryButton;
      Button removeAdsFreeTryButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsFreeTryButton == null) {
        break missingId;
      }

      id = R.id.textFreeTryDescription;
      TextView textFreeTryDescription = ViewBindings.findChildViewById(rootView, id);
      if (textFreeTryDescription == null) {
        break missingId;
      }

      id = R.id.textRegulatoryDetails;
      TextView textRegulatoryDetails = ViewBindings.findChildViewById(rootView, id);
      if (textRegulatoryDetails == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new FragmentPremiumSubscriptionBinding((ConstraintLayout) rootView, NoBillingDescription, Support, acceptAdsButton, acceptAdsIntro, closeButton, removeAdsFreeTryButton, textFreeTryDescription, textRegulatoryDetails, textTitle);
    }
    // Example: if closeButton is absent, the four earlier views were found and the four later ones
    // are never looked up. The message then carries closeButton's resource name in the
    // package:type/entry form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
