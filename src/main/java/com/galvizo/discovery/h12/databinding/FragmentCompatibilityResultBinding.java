/*
 * Wraps the compatibility result layout: a LinearLayout root holding an ad container, the icAdd
 * image, a Lottie loading animation, two sign logos, a recycler list and two included layouts, the
 * no-internet block and the toolbar, each exposed through its own binding. inflate builds the root
 * detached, optionally attaches it, then calls bind, which resolves the eight children in field
 * order and throws naming the first id not found.
 */
package com.galvizo.discovery.h12.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvizo.discovery.h12.R;
import com.airbnb.lottie.LottieAnimationView;

public final class FragmentCompatibilityResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final ImageView icAdd;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ImageView logoSign1;

  @NonNull
  public final ImageView logoSign2;

  /**
   * Holds a binding, not a view: bind finds the included layout's root under id noInternet and
   * wraps it with IncludeNoInternetBinding.bind.
   */
  @NonNull
  public final IncludeNoInternetBinding noInternet;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Parameter order matches the argument list in bind; logoSign1 and logoSign2 share the ImageView
   * type with icAdd, so swapping them would still compile.
   */
  public FragmentCompatibilityResultBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull ImageView icAdd,
      @NonNull LottieAnimationView loadingAnimation, @NonNull ImageView logoSign1,
      @NonNull ImageView logoSign2, @NonNull IncludeNoInternetBinding noInternet,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.icAdd = icAdd;
    this.loadingAnimation = loadingAnimation;
    this.logoSign1 = logoSign1;
    this.logoSign2 = logoSign2;
    this.noInternet = noInternet;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCompatibilityResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root for bind, while a non-null parent
    // supplies layout params; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_compatibility_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCompatibilityResultBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw and id then holds the id just tried; if only
    // recyclerView is absent, six lookups succeed, the no-internet block is already wrapped, and
    // the error names recyclerView.
    missingId: {
      id = R.id.adViewContainer;
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.icAdd;
      ImageView icAdd = ViewBindings.findChildViewById(rootView, id);
      if (icAdd == null) {
        break missingId;
      }

      id = R.id.loadingAnimation;
      // The generic lookup is typed by this assignment, so a view of another class under
      // loadingAnimation fails with a ClassCastException instead of a null.
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = R.id.logoSign1;
      ImageView logoSign1 = ViewBindings.findChildViewById(rootView, id);
      if (logoSign1 == null) {
        break missingId;
      }

      id = R.id.logoSign2;
      ImageView logoSign2 = ViewBindings.findChildViewById(rootView, id);
      if (logoSign2 == null) {
        break missingId;
      }

      id = R.id.noInternet;
      View noInternet = ViewBindings.findChildViewById(rootView, id);
      if (noInternet == null) {
        break missingId;
      }
      IncludeNoInternetBinding binding_noInternet = IncludeNoInternetBinding.bind(noInternet);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarIncludeParent;
      // The toolbar's root is found under id toolbarIncludeParent, not toolbar, and then wrapped
      // in ToolbarBinding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new FragmentCompatibilityResultBinding((LinearLayout) rootView, adViewContainer, icAdd,
          loadingAnimation, logoSign1, logoSign2, binding_noInternet, recyclerView, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
