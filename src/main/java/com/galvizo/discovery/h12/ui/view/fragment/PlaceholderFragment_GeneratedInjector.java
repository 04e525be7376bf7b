package com.galvizo.discovery.h12.ui.view.fragment;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PlaceholderFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface PlaceholderFragment_GeneratedInjector {
  /**
   * Hilt entry point installed in FragmentComponent; its one method injects the fields of a
   * PlaceholderFragment when the fragment component is cast to this interface.
   */
  void injectPlaceholderFragment(PlaceholderFragment placeholderFragment);
}
