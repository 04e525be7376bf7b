/*
 * Declares a memberless abstract class, usable only through concrete subclasses.
 */
package core;

public abstract class BaseTypeThree {}
