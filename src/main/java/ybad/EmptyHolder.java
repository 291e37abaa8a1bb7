/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package ybad;

public class EmptyHolder {
}
