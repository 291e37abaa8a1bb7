/*
 * A concrete AdBase that only passes the context to the superclass constructor.
 */
package ybad;

import android.content.Context;

public class AdBaseImpl extends AdBase {

    public AdBaseImpl(Context context) {
        super(context);
    }
}
