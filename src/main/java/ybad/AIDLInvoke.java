/*
 * Binder-backed interface that adds nothing to IInterface's asBinder.
 */
package ybad;

import android.os.IInterface;

public interface AIDLInvoke extends IInterface {
}
