/*
 * Declares an abstract class without members; subclasses inherit nothing beyond Object.
 */
package core;

public abstract class BaseTypeOne {}
