/*
 * Empty interface with no methods, usable only as a type marker.
 */
package ybad;

public interface Holder {
}
