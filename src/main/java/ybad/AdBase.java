/*
 * Base class that keeps the Context passed in, for its subclasses.
 */
package ybad;

import android.content.Context;

public abstract class AdBase {
    protected Context context;

    public AdBase(Context context) {
        this.context = context;
    }
}
