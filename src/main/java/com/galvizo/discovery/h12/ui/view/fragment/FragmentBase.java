/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.galvizo.discovery.h12.ui.view.fragment;

public abstract class FragmentBase {
    
}
