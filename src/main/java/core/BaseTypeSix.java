/*
 * Declares an empty abstract class, which cannot be instantiated directly.
 */
package core;

public abstract class BaseTypeSix {}
