/*
 * Declares an empty abstract type, usable only as a superclass or reference type.
 */
package core;

public abstract class BaseTypeFour {}
