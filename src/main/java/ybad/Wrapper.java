/*
 * Holds one arbitrary object for subclasses; the no-arg constructor leaves it null.
 */
package ybad;

public class Wrapper {
    protected Object object;

    public Wrapper() {
    }

    public Wrapper(Object object) {
        this.object = object;
    }
}
