/*
 * Wraps a layout whose root is a LinearLayout holding one Toolbar, so the toolbar is reached as a
 * field. bind looks up the toolbar by ID and throws a NullPointerException naming that ID if it is
 * absent. Otherwise it casts the root to LinearLayout and builds the holder, whose getRoot returns
 * that root.
 */
package com.galvizo.discovery.h12.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvizo.discovery.h12.R;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  public ToolbarBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // With only one child to find, a single null check stands in for the labeled-block pattern;
    // the root's type is not checked until the cast below, which throws ClassCastException if it
    // is not a LinearLayout.
    int id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);

    if (toolbar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ToolbarBinding((LinearLayout) rootView, toolbar);
  }
}
