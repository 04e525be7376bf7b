package com.galvizo.discovery.aquarius;

/**
 * Build constants, in the shape of the BuildConfig an Android build generates. APPLICATION_ID is the
 * store package that the app's store links name.
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.galvizo.discovery.aquarius";
}
