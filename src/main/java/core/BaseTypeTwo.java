/*
 * Declares an empty abstract type; instances exist only as concrete subclass objects.
 */
package core;

public abstract class BaseTypeTwo {}
