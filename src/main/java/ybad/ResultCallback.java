/*
 * Generic single-method callback that delivers one result of type T.
 */
package ybad;

public interface ResultCallback<T> {
    void onResult(T result);
}
