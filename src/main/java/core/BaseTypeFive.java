/*
 * Declares a memberless abstract class, so only subclasses can be instantiated.
 */
package core;

public abstract class BaseTypeFive {}
