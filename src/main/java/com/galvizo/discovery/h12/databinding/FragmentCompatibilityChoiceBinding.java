/*
 * Wraps the compatibility choice layout: its LinearLayout root, twelve numbered sign slots each
 * made of a card, an image, a name and a dates text, an intro text, two guidelines and an included
 * toolbar held through its own binding. inflate creates the root detached, optionally attaches it,
 * then hands it to bind, which resolves all 52 child views one by one and either builds the
 * binding or throws for the first id it cannot find. No view is optional, and the constructor only
 * stores references without doing any lookup.
 */
package com.galvizo.discovery.h12.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvizo.discovery.h12.R;

/**
 * Instances only hold references; all lookup work happens once in bind, so reading a field
 * afterwards costs nothing.
 */
public final class FragmentCompatibilityChoiceBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; bind casts the passed view to LinearLayout, so a root of
   * any other type fails with a ClassCastException, but only after every child lookup has
   * succeeded.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Twelve card containers, one per index from 1 to 12; views sharing an index, such as cardSign3,
   * datesSign3, imageSign3 and nameSign3, form one slot, while declaration order is alphabetical
   * by id, so 10 to 12 come right after 1.
   */
  @NonNull
  public final LinearLayout cardSign1;

  @NonNull
  public final LinearLayout cardSign10;

  @NonNull
  public final LinearLayout cardSign11;

  @NonNull
  public final LinearLayout cardSign12;

  @NonNull
  public final LinearLayout cardSign2;

  @NonNull
  public final LinearLayout cardSign3;

  @NonNull
  public final LinearLayout cardSign4;

  @NonNull
  public final LinearLayout cardSign5;

  @NonNull
  public final LinearLayout cardSign6;

  @NonNull
  public final LinearLayout cardSign7;

  @NonNull
  public final LinearLayout cardSign8;

  @NonNull
  public final LinearLayout cardSign9;

  /**
   * The single text outside the twelve slots; like every other field it is non-null once the
   * binding exists.
   */
  @NonNull
  public final TextView choiceIntro;

  /**
   * Twelve date texts, matched to their cards only by the trailing index.
   */
  @NonNull
  public final TextView datesSign1;

  @NonNull
  public final TextView datesSign10;

  @NonNull
  public final TextView datesSign11;

  @NonNull
  public final TextView datesSign12;

  @NonNull
  public final TextView datesSign2;

  @NonNull
  public final TextView datesSign3;

  @NonNull
  public final TextView datesSign4;

  @NonNull
  public final TextView datesSign5;

  @NonNull
  public final TextView datesSign6;

  @NonNull
  public final TextView datesSign7;

  @NonNull
  public final TextView datesSign8;

  @NonNull
  public final TextView datesSign9;

  /**
   * Guidelines are required like any other view, so a layout without one makes bind throw even if
   * nothing reads the field.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  /**
   * Twelve image views, one per index, in the same alphabetical id order as the other groups.
   */
  @NonNull
  public final ImageView imageSign1;

  @NonNull
  public final ImageView imageSign10;

  @NonNull
  public final ImageView imageSign11;

  @NonNull
  public final ImageView imageSign12;

  @NonNull
  public final ImageView imageSign2;

  @NonNull
  public final ImageView imageSign3;

  @NonNull
  public final ImageView imageSign4;

  @NonNull
  public final ImageView imageSign5;

  @NonNull
  public final ImageView imageSign6;

  @NonNull
  public final ImageView imageSign7;

  @NonNull
  public final ImageView imageSign8;

  @NonNull
  public final ImageView imageSign9;

  /**
   * Twelve name texts; they share the TextView type with choiceIntro and the dates group, which
   * matters when editing the constructor.
   */
  @NonNull
  public final TextView nameSign1;

  @NonNull
  public final TextView nameSign10;

  @NonNull
  public final TextView nameSign11;

  @NonNull
  public final TextView nameSign12;

  @NonNull
  public final TextView nameSign2;

  @NonNull
  public final TextView nameSign3;

  @NonNull
  public final TextView nameSign4;

  @NonNull
  public final TextView nameSign5;

  @NonNull
  public final TextView nameSign6;

  @NonNull
  public final TextView nameSign7;

  @NonNull
  public final TextView nameSign8;

  @NonNull
  public final TextView nameSign9;

  /**
   * A binding rather than a view: its root is found under the id toolbarIncludeParent and wrapped,
   * so the toolbar's own children are reached through this object.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Positional parameters must line up with the argument list in bind; because most parameters
   * share a type with many others (25 TextViews, 13 LinearLayouts counting the root, 12
   * ImageViews), swapping two of the same type still compiles and silently binds the wrong views.
   */
  public FragmentCompatibilityChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardSign1, @NonNull LinearLayout cardSign10,
      @NonNull LinearLayout cardSign11, @NonNull LinearLayout cardSign12,
      @NonNull LinearLayout cardSign2, @NonNull LinearLayout cardSign3,
      @NonNull LinearLayout cardSign4, @NonNull LinearLayout cardSign5,
      @NonNull LinearLayout cardSign6, @NonNull LinearLayout cardSign7,
      @NonNull LinearLayout cardSign8, @NonNull LinearLayout cardSign9,
      @NonNull TextView choiceIntro, @NonNull TextView datesSign1, @NonNull TextView datesSign10,
      @NonNull TextView datesSign11, @NonNull TextView datesSign12, @NonNull TextView datesSign2,
      @NonNull TextView datesSign3, @NonNull TextView datesSign4, @NonNull TextView datesSign5,
      @NonNull TextView datesSign6, @NonNull TextView datesSign7, @NonNull TextView datesSign8,
      @NonNull TextView datesSign9, @NonNull Guideline guidelineLeft,
      @NonNull Guideline guidelineRight,
      @NonNull ImageView imageSign1, @NonNull ImageView imageSign10, @NonNull ImageView imageSign11,
      @NonNull ImageView imageSign12, @NonNull ImageView imageSign2, @NonNull ImageView imageSign3,
      @NonNull ImageView imageSign4, @NonNull ImageView imageSign5, @NonNull ImageView imageSign6,
      @NonNull ImageView imageSign7, @NonNull ImageView imageSign8, @NonNull ImageView imageSign9,
      @NonNull TextView nameSign1, @NonNull TextView nameSign10, @NonNull TextView nameSign11,
      @NonNull TextView nameSign12, @NonNull TextView nameSign2, @NonNull TextView nameSign3,
      @NonNull TextView nameSign4, @NonNull TextView nameSign5, @NonNull TextView nameSign6,
      @NonNull TextView nameSign7, @NonNull TextView nameSign8, @NonNull TextView nameSign9,
      @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cardSign1 = cardSign1;
    this.cardSign10 = cardSign10;
    this.cardSign11 = cardSign11;
    this.cardSign12 = cardSign12;
    this.cardSign2 = cardSign2;
    this.cardSign3 = cardSign3;
    this.cardSign4 = cardSign4;
    this.cardSign5 = cardSign5;
    this.cardSign6 = cardSign6;
    this.cardSign7 = cardSign7;
    this.cardSign8 = cardSign8;
    this.cardSign9 = cardSign9;
    this.choiceIntro = choiceIntro;
    this.datesSign1 = datesSign1;
    this.datesSign10 = datesSign10;
    this.datesSign11 = datesSign11;
    this.datesSign12 = datesSign12;
    this.datesSign2 = datesSign2;
    this.datesSign3 = datesSign3;
    this.datesSign4 = datesSign4;
    this.datesSign5 = datesSign5;
    this.datesSign6 = datesSign6;
    this.datesSign7 = datesSign7;
    this.datesSign8 = datesSign8;
    this.datesSign9 = datesSign9;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.imageSign1 = imageSign1;
    this.imageSign10 = imageSign10;
    this.imageSign11 = imageSign11;
    this.imageSign12 = imageSign12;
    this.imageSign2 = imageSign2;
    this.imageSign3 = imageSign3;
    this.imageSign4 = imageSign4;
    this.imageSign5 = imageSign5;
    this.imageSign6 = imageSign6;
    this.imageSign7 = imageSign7;
    this.imageSign8 = imageSign8;
    this.imageSign9 = imageSign9;
    this.nameSign1 = nameSign1;
    this.nameSign10 = nameSign10;
    this.nameSign11 = nameSign11;
    this.nameSign12 = nameSign12;
    this.nameSign2 = nameSign2;
    this.nameSign3 = nameSign3;
    this.nameSign4 = nameSign4;
    this.nameSign5 = nameSign5;
    this.nameSign6 = nameSign6;
    this.nameSign7 = nameSign7;
    this.nameSign8 = nameSign8;
    this.nameSign9 = nameSign9;
    this.toolbar = toolbar;
  }

  /**
   * Covariant override of ViewBinding.getRoot, giving callers the LinearLayout type without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form exists here; with attachToParent true the parent must be
   * non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentCompatibilityChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root itself, which bind needs, while a
    // non-null parent still supplies its layout params; attaching is done separately just below.
    View root = inflater.inflate(R.layout.fragment_compatibility_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, as long as its tree contains every required id.
   */
  @NonNull
  public static FragmentCompatibilityChoiceBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out to the throw below and skips the return; id
    // always holds the id of the latest lookup, so the error names exactly the view that was
    // absent.
    missingId: {
      // Lookups run in alphabetical id order, so when several views are missing only the first in
      // this order is reported: with both cardSign2 and cardSign10 absent, cardSign10 is checked
      // second and named, while cardSign2 would only have been checked fifth.
      id = R.id.cardSign1;
      LinearLayout cardSign1 = ViewBindings.findChildViewById(rootView, id);
      if (cardSign1 == null) {
        break missingId;
      }

      id = R.id.cardSign10;
      LinearLayout cardSign10 = ViewBindings.findChildViewById(rootView, id);
      if (cardSign10 == null) {
        break missingId;
      }

      id = R.id.cardSign11;
      LinearLayout cardSign11 = ViewBindings.findChildViewById(rootView, id);
      if (cardSign11 == null) {
        break missingId;
      }

      id = R.id.cardSign12;
      LinearLayout cardSign12 = ViewBindings.findChildViewById(rootView, id);
      if (cardSign12 == null) {
        break missingId;
      }

      id = R.id.cardSign2;
      LinearLayout cardSign2 = ViewBindings.findChildViewById(rootView, id);
      if (cardSign2 == null) {
        break missingId;
      }

      id = R.id.cardSign3;
      LinearLayout cardSign3 = ViewBindings.findChildViewById(rootView, id);
      if (cardSign3 == null) {
        break missingId;
      }

      id = R.id.cardSign4;
      LinearLayout cardSign4 = ViewBindings.findChildViewById(rootView, id);
      if (cardSign4 == null) {
        break missingId;
      }

      id = R.id.cardSign5;
      LinearLayout cardSign5 = ViewBindings.findChildViewById(rootView, id);
      if (cardSign5 == null) {
        break missingId;
      }

      id = R.id.cardSign6;
      LinearLayout cardSign6 = ViewBindings.findChildViewById(rootView, id);
      if (cardSign6 == null) {
        break missingId;
      }

      id = R.id.cardSign7;
      LinearLayout cardSign7 = ViewBindings.findChildViewById(rootView, id);
      if (cardSign7 == null) {
        break missingId;
      }

      id = R.id.cardSign8;
      LinearLayout cardSign8 = ViewBindings.findChildViewById(rootView, id);
      if (cardSign8 == null) {
        break missingId;
      }

      id = R.id.cardSign9;
      LinearLayout cardSign9 = ViewBindings.findChildViewById(rootView, id);
      if (cardSign9 == null) {
        break missingId;
      }

      // choiceIntro is checked between the cards and the dates because checks follow the
      // alphabetical order of id names, not the visual order of the layout.
      id = R.id.choiceIntro;
      TextView choiceIntro = ViewBindings.findChildViewById(rootView, id);
      if (choiceIntro == null) {
        break missingId;
      }

      // Each lookup searches the descendants of rootView, not rootView itself, so a view can sit
      // at any nesting depth inside the layout.
      id = R.id.datesSign1;
      TextView datesSign1 = ViewBindings.findChildViewById(rootView, id);
      if (datesSign1 == null) {
        break missingId;
      }

      id = R.id.datesSign10;
      TextView datesSign10 = ViewBindings.findChildViewById(rootView, id);
      if (datesSign10 == null) {
        break missingId;
      }

      id = R.id.datesSign11;
      TextView datesSign11 = ViewBindings.findChildViewById(rootView, id);
      if (datesSign11 == null) {
        break missingId;
      }

      id = R.id.datesSign12;
      TextView datesSign12 = ViewBindings.findChildViewById(rootView, id);
      if (datesSign12 == null) {
        break missingId;
      }

      id = R.id.datesSign2;
      TextView datesSign2 = ViewBindings.findChildViewById(rootView, id);
      if (datesSign2 == null) {
        break missingId;
      }

      id = R.id.datesSign3;
      TextView datesSign3 = ViewBindings.findChildViewById(rootView, id);
      if (datesSign3 == null) {
        break missingId;
      }

      id = R.id.datesSign4;
      TextView datesSign4 = ViewBindings.findChildViewById(rootView, id);
      if (datesSign4 == null) {
        break missingId;
      }

      id = R.id.datesSign5;
      TextView datesSign5 = ViewBindings.findChildViewById(rootView, id);
      if (datesSign5 == null) {
        break missingId;
      }

      id = R.id.datesSign6;
      TextView datesSign6 = ViewBindings.findChildViewById(rootView, id);
      if (datesSign6 == null) {
        break missingId;
      }

      id = R.id.datesSign7;
      TextView datesSign7 = ViewBindings.findChildViewById(rootView, id);
      if (datesSign7 == null) {
        break missingId;
      }

      id = R.id.datesSign8;
      TextView datesSign8 = ViewBindings.findChildViewById(rootView, id);
      if (datesSign8 == null) {
        break missingId;
      }

      id = R.id.datesSign9;
      TextView datesSign9 = ViewBindings.findChildViewById(rootView, id);
      if (datesSign9 == null) {
        break missingId;
      }

      id = R.id.guidelineLeft;
      // The generic lookup takes its type from this assignment, so a view of another class under
      // this id fails with a ClassCastException rather than returning null and being reported as
      // missing.
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = R.id.guidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      // Twenty-seven views are resolved by now; they live as locals inside the labeled block so
      // the final constructor call can see them all, and nothing is stored in a field before every
      // check passes.
      id = R.id.imageSign1;
      ImageView imageSign1 = ViewBindings.findChildViewById(rootView, id);
      if (imageSign1 == null) {
        break missingId;
      }

      id = R.id.imageSign10;
      ImageView imageSign10 = ViewBindings.findChildViewById(rootView, id);
      if (imageSign10 == null) {
        break missingId;
      }

      id = R.id.imageSign11;
      ImageView imageSign11 = ViewBindings.findChildViewById(rootView, id);
      if (imageSign11 == null) {
        break missingId;
      }

      id = R.id.imageSign12;
      ImageView imageSign12 = ViewBindings.findChildViewById(rootView, id);
      if (imageSign12 == null) {
        break missingId;
      }

      id = R.id.imageSign2;
      ImageView imageSign2 = ViewBindings.findChildViewById(rootView, id);
      if (imageSign2 == null) {
        break missingId;
      }

      id = R.id.imageSign3;
      ImageView imageSign3 = ViewBindings.findChildViewById(rootView, id);
      if (imageSign3 == null) {
        break missingId;
      }

      id = R.id.imageSign4;
      ImageView imageSign4 = ViewBindings.findChildViewById(rootView, id);
      if (imageSign4 == null) {
        break missingId;
      }

      id = R.id.imageSign5;
      ImageView imageSign5 = ViewBindings.findChildViewById(rootView, id);
      if (imageSign5 == null) {
        break missingId;
      }

      id = R.id.imageSign6;
      ImageView imageSign6 = ViewBindings.findChildViewById(rootView, id);
      if (imageSign6 == null) {
        break missingId;
      }

      id = R.id.imageSign7;
      ImageView imageSign7 = ViewBindings.findChildViewById(rootView, id);
      if (imageSign7 == null) {
        break missingId;
      }

      id = R.id.imageSign8;
      ImageView imageSign8 = ViewBindings.findChildViewById(rootView, id);
      if (imageSign8 == null) {
        break missingId;
      }

      id = R.id.imageSign9;
      ImageView imageSign9 = ViewBindings.findChildViewById(rootView, id);
      if (imageSign9 == null) {
        break missingId;
      }

      id = R.id.nameSign1;
      TextView nameSign1 = ViewBindings.findChildViewById(rootView, id);
      if (nameSign1 == null) {
        break missingId;
      }

      id = R.id.nameSign10;
      TextView nameSign10 = ViewBindings.findChildViewById(rootView, id);
      if (nameSign10 == null) {
        break missingId;
      }

      id = R.id.nameSign11;
      TextView nameSign11 = ViewBindings.findChildViewById(rootView, id);
      if (nameSign11 == null) {
        break missingId;
      }

      id = R.id.nameSign12;
      TextView nameSign12 = ViewBindings.findChildViewById(rootView, id);
      if (nameSign12 == null) {
        break missingId;
      }

      id = R.id.nameSign2;
      TextView nameSign2 = ViewBindings.findChildViewById(rootView, id);
      if (nameSign2 == null) {
        break missingId;
      }

      id = R.id.nameSign3;
      TextView nameSign3 = ViewBindings.findChildViewById(rootView, id);
      if (nameSign3 == null) {
        break missingId;
      }

      id = R.id.nameSign4;
      TextView nameSign4 = ViewBindings.findChildViewById(rootView, id);
      if (nameSign4 == null) {
        break missingId;
      }

      id = R.id.nameSign5;
      TextView nameSign5 = ViewBindings.findChildViewById(rootView, id);
      if (nameSign5 == null) {
        break missingId;
      }

      id = R.id.nameSign6;
      TextView nameSign6 = ViewBindings.findChildViewById(rootView, id);
      if (nameSign6 == null) {
        break missingId;
      }

      id = R.id.nameSign7;
      TextView nameSign7 = ViewBindings.findChildViewById(rootView, id);
      if (nameSign7 == null) {
        break missingId;
      }

      id = R.id.nameSign8;
      TextView nameSign8 = ViewBindings.findChildViewById(rootView, id);
      if (nameSign8 == null) {
        break missingId;
      }

      // nameSign9 is the 51st lookup, so its absence is reported only after 50 earlier views were
      // found.
      id = R.id.nameSign9;
      TextView nameSign9 = ViewBindings.findChildViewById(rootView, id);
      if (nameSign9 == null) {
        break missingId;
      }

      // The toolbar is fetched as a plain View under id toolbarIncludeParent and only then
      // wrapped, so a missing toolbar is reported under that id rather than under the field name.
      id = R.id.toolbarIncludeParent;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped in its own binding before the constructor call, so this class stores the toolbar's
      // binding rather than the raw view.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // Arguments follow the constructor order exactly; only rootView is cast here, while each
      // child was already typed by its local declaration.
      return new FragmentCompatibilityChoiceBinding((LinearLayout) rootView, cardSign1, cardSign10,
          cardSign11, cardSign12, cardSign2, cardSign3, cardSign4, cardSign5, cardSign6, cardSign7,
          cardSign8, cardSign9, choiceIntro, datesSign1, datesSign10, datesSign11, datesSign12,
          datesSign2, datesSign3, datesSign4, datesSign5, datesSign6, datesSign7, datesSign8,
          datesSign9, guidelineLeft, guidelineRight, imageSign1, imageSign10,
          imageSign11, imageSign12, imageSign2, imageSign3, imageSign4, imageSign5, imageSign6,
          imageSign7, imageSign8, imageSign9, nameSign1, nameSign10, nameSign11, nameSign12,
          nameSign2, nameSign3, nameSign4, nameSign5, nameSign6, nameSign7, nameSign8, nameSign9,
          binding_toolbar);
    }
    // Builds the message from the resource name of the last id tried, in the package:type/entry
    // form returned by getResourceName; for the cardSign10 case above the name ends in
    // id/cardSign10.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
