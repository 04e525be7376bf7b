/*
 * Collects the button, image and text of a no-internet panel under a ConstraintLayout root into
 * final fields. bind searches the root for each ID in turn, button first and text last. On the
 * first miss it leaves the labeled block and throws a NullPointerException carrying that view's
 * resource name. getRoot gives back the root that bind received.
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

public final class IncludeNoInternetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button noInternetConnectionButton;

  @NonNull
  public final ImageView noInternetConnectionDrawable;

  @NonNull
  public final TextView noInternetConnectionText;

  /**
   * Plain assignment of the views; bind is what guarantees each argument was actually found before
   * this runs.
   */
  public IncludeNoInternetBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button noInternetConnectionButton,
      @NonNull ImageView noInternetConnectionDrawable,
      @NonNull TextView noInternetConnectionText) {
    this.rootView = rootView;
    this.noInternetConnectionButton = noInternetConnectionButton;
    this.noInternetConnectionDrawable = noInternetConnectionDrawable;
    this.noInternetConnectionText = noInternetConnectionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * id always holds the ID currently being searched, so when a lookup returns null and breaks out,
   * the error path reports exactly that view; later IDs are skipped.
   */
  @NonNull
  public static IncludeNoInternetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noInternetConnectionButton;
      Button noInternetConnectionButton = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionButton == null) {
        break missingId;
      }

      id = R.id.noInternetConnectionDrawable;
      ImageView noInternetConnectionDrawable = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionDrawable == null) {
        break missingId;
      }

      id = R.id.noInternetConnectionText;
      TextView noInternetConnectionText = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionText == null) {
        break missingId;
      }

      // Only reached with all three views present; casting the root assumes the layout's top view
      // is a ConstraintLayout and throws ClassCastException if not.
      return new IncludeNoInternetBinding((ConstraintLayout) rootView, noInternetConnectionButton,
          noInternetConnectionDrawable, noInternetConnectionText);
    }
    // The integer ID is resolved to its name through the root's resources so the exception message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
