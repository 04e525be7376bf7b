/*
 * Holds typed references to the views of a chat intro layout whose root is a ConstraintLayout, so
 * callers reach the button, texts, image, containers and guidelines without repeated lookups. The
 * static bind method looks up each child by resource ID in a fixed order and stops at the first
 * one not found, throwing an exception that names it. Only when all ten are found does it build
 * the holder. getRoot hands back that root so the caller can attach it or use it as the content
 * view.
 */
package com.galvizo.discovery.h12.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galvizo.discovery.h12.R;

public final class IncludeChatIntroBinding implements ViewBinding {
  /**
   * The same view passed to bind, cast to ConstraintLayout; getRoot returns this object unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button askQuestion;

  @NonNull
  public final TextView astroBio;

  @NonNull
  public final LinearLayout astroInfo;

  @NonNull
  public final TextView astroName;

  @NonNull
  public final ImageView astroPhoto;

  @NonNull
  public final TextView chatIntroTitle;

  @NonNull
  public final TextView ctaText;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Stores the given views as they are, with no lookup or null check of its own; bind is the path
   * that confirms every view exists before calling this.
   */
  public IncludeChatIntroBinding(@NonNull ConstraintLayout rootView, @NonNull Button askQuestion,
      @NonNull TextView astroBio, @NonNull LinearLayout astroInfo, @NonNull TextView astroName,
      @NonNull ImageView astroPhoto, @NonNull TextView chatIntroTitle, @NonNull TextView ctaText,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.askQuestion = askQuestion;
    this.astroBio = astroBio;
    this.astroInfo = astroInfo;
    this.astroName = astroName;
    this.astroPhoto = astroPhoto;
    this.chatIntroTitle = chatIntroTitle;
    this.ctaText = ctaText;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The labeled block lets any failed lookup leave with break while id still holds the ID that
   * failed, so one shared error path at the end can report it.
   */
  @NonNull
  public static IncludeChatIntroBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so after a break it names the first missing view; for
    // example, if astro_bio is absent, id is R.id.astro_bio and astro_info onward are never
    // searched.
    int id;
    missingId: {
      id = R.id.askQuestion;
      Button askQuestion = ViewBindings.findChildViewById(rootView, id);
      if (askQuestion == null) {
        break missingId;
      }

      id = R.id.astro_bio;
      TextView astroBio = ViewBindings.findChildViewById(rootView, id);
      if (astroBio == null) {
        break missingId;
      }

      id = R.id.astro_info;
      LinearLayout astroInfo = ViewBindings.findChildViewById(rootView, id);
      if (astroInfo == null) {
        break missingId;
      }

      id = R.id.astro_name;
      TextView astroName = ViewBindings.findChildViewById(rootView, id);
      if (astroName == null) {
        break missingId;
      }

      id = R.id.astro_photo;
      ImageView astroPhoto = ViewBindings.findChildViewById(rootView, id);
      if (astroPhoto == null) {
        break missingId;
      }

      id = R.id.chatIntroTitle;
      TextView chatIntroTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatIntroTitle == null) {
        break missingId;
      }

      id = R.id.cta_text;
      TextView ctaText = ViewBindings.findChildViewById(rootView, id);
      if (ctaText == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast requires the root to be a
      // ConstraintLayout, otherwise it throws ClassCastException here.
      return new IncludeChatIntroBinding((ConstraintLayout) rootView, askQuestion, astroBio,
          astroInfo, astroName, astroPhoto, chatIntroTitle, ctaText, guidelineEnd, guidelineStart,
          linearLayout);
    }
    // Turns the numeric ID into its resource name (package:type/entry) so the message shows which
    // view was missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
