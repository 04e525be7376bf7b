/*
 * Gives typed access to the views of fragment_facts, whose LinearLayout root holds a text view, a
 * loading animation, an ad container, several buttons and an included toolbar. inflate creates the
 * view tree and bind resolves nine required children in a fixed order, wrapping toolbarLayout in
 * ToolbarBinding. If any of them is absent, bind throws a NullPointerException carrying the
 * resource name of the first missing id, so no binding is built with an unset field.
 */
package com.galvizo.discovery.h12.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;

import com.galvizo.discovery.h12.R;

/**
 * Typed holder for fragment_facts, including the nested toolbarLayout binding.
 */
public final class FragmentFactsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final TextView factTextView;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final Button randomButton;

  @NonNull
  public final ImageButton shareGeneric;

  @NonNull
  public final ImageButton shareTwitter;

  @NonNull
  public final ImageButton shareWhatsapp;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  /**
   * Fields are assigned as passed, with no checks; bind is the path that verifies each view exists
   * before calling this.
   */
  public FragmentFactsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adViewContainer, @NonNull TextView factTextView, @NonNull LinearLayout layoutShare, @NonNull LottieAnimationView loadingAnimation, @NonNull Button randomButton, @NonNull ImageButton shareGeneric, @NonNull ImageButton shareTwitter, @NonNull ImageButton shareWhatsapp, @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.factTextView = factTextView;
    this.layoutShare = layoutShare;
    this.loadingAnimation = loadingAnimation;
    this.randomButton = randomButton;
    this.shareGeneric = shareGeneric;
    this.shareTwitter = shareTwitter;
    this.shareWhatsapp = shareWhatsapp;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root view that was passed to bind, cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static FragmentFactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout params but defers attaching. The addView below
    // then attaches the view only on request, and it would throw if parent were null.
    View root = inflater.inflate(R.layout.fragment_facts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFactsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any lookup jump to the error path below with id still set to the view
    // it failed to find.
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.factTextView;
      TextView factTextView = ViewBindings.findChildViewById(rootView, id);
      if (factTextView == null) {
        break missingId;
      }

      id = R.id.layoutShare;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.randomButton;
      Button randomButton = ViewBindings.findChildViewById(rootView, id);
      if (randomButton == null) {
        break missingId;
      }

      id = R.id.shareGeneric;
      ImageButton shareGeneric = ViewBindings.findChildViewById(rootView, id);
      if (shareGeneric == null) {
        break missingId;
      }

      // Lookups run in this order, so when several views are missing only the first in this
      // sequence is reported.
      id = R.id.shareTwitter;
      ImageButton shareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (shareTwitter == null) {
        break missingId;
      }

      id = R.id.shareWhatsapp;
      ImageButton shareWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (shareWhatsapp == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar include gets its own binding, which may itself throw if the include lacks one
      // of its views.
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      // The root is cast to LinearLayout, so a layout whose root is another type fails here.
      return new FragmentFactsBinding((LinearLayout) rootView, adViewContainer, factTextView, layoutShare, loadingAnimation, randomButton, shareGeneric, shareTwitter, shareWhatsapp, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the full resource name from getResourceName, and the
    // error type is NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
