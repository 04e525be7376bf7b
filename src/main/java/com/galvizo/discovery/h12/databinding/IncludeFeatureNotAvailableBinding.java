/*
 * Gives direct references to the three views of a feature-not-available panel, a button, an image
 * and a text, under a ConstraintLayout root. bind finds them by ID in the order button, image,
 * text. It stops at the first one absent with a NullPointerException naming that ID, and otherwise
 * builds the holder; getRoot returns the root for the caller to place on screen.
 */
package com.galvizo.discovery.h12.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvizo.discovery.h12.R;

public final class IncludeFeatureNotAvailableBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button featureNotYetAvailableButton;

  @NonNull
  public final ImageView featureNotYetAvailableDrawable;

  @NonNull
  public final TextView featureNotYetAvailableText;

  /**
   * Assigns the views as given; nothing here checks them, so callers other than bind must pass
   * views that really belong to this layout.
   */
  public IncludeFeatureNotAvailableBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button featureNotYetAvailableButton,
      @NonNull ImageView featureNotYetAvailableDrawable,
      @NonNull TextView featureNotYetAvailableText) {
    this.rootView = rootView;
    this.featureNotYetAvailableButton = featureNotYetAvailableButton;
    this.featureNotYetAvailableDrawable = featureNotYetAvailableDrawable;
    this.featureNotYetAvailableText = featureNotYetAvailableText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step sets id before its lookup, so a break out of the labeled block leaves id on the
   * missing view; if the button is absent, the image and text are not searched at all.
   */
  @NonNull
  public static IncludeFeatureNotAvailableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.featureNotYetAvailableButton;
      Button featureNotYetAvailableButton = ViewBindings.findChildViewById(rootView, id);
      if (featureNotYetAvailableButton == null) {
        break missingId;
      }

      id = R.id.featureNotYetAvailableDrawable;
      ImageView featureNotYetAvailableDrawable = ViewBindings.findChildViewById(rootView, id);
      if (featureNotYetAvailableDrawable == null) {
        break missingId;
      }

      id = R.id.featureNotYetAvailableText;
      TextView featureNotYetAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (featureNotYetAvailableText == null) {
        break missingId;
      }

      // All three views were found; the root is cast only now, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new IncludeFeatureNotAvailableBinding((ConstraintLayout) rootView,
          featureNotYetAvailableButton, featureNotYetAvailableDrawable, featureNotYetAvailableText);
    }
    // The resource name makes the error readable; the NullPointerException is thrown whenever any
    // one of the three IDs has no matching child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
