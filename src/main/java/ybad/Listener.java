/*
 * Empty interface without methods, serving only as a marker type.
 */
package ybad;

public interface Listener {
}
