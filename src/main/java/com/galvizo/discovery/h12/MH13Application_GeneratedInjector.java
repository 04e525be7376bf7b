/*
 * Entry point in the singleton component through which Hilt fills MH13Application's @Inject
 * fields, such as configurationManager, during its onCreate.
 */
package com.galvizo.discovery.h12;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MH13Application.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface MH13Application_GeneratedInjector {
  void injectMH13Application(MH13Application mH13Application);
}
