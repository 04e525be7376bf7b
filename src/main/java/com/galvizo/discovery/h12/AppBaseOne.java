/*
 * Abstract class with no members; subclasses gain only this supertype.
 */
package com.galvizo.discovery.h12;

public abstract class AppBaseOne {}
