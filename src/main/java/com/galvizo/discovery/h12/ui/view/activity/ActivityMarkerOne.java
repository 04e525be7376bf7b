/*
 * Declares an empty abstract class: no fields, no methods, and it cannot be instantiated.
 */
package com.galvizo.discovery.h12.ui.view.activity;

public abstract class ActivityMarkerOne {
}
