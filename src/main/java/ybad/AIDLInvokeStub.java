/*
 * Turns an IBinder into an AIDLInvoke. A same-process object registered under DESCRIPTOR is
 * returned directly, and any other binder is wrapped in an AIDLInvokeProxy.
 */
package ybad;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public abstract class AIDLInvokeStub extends Binder implements AIDLInvoke{

    private static final String DESCRIPTOR = "cn.asus.push.IAIDLInvoke";

    public static AIDLInvoke getDefaultInstance(){
        return AIDLInvokeProxy.defaultImpl;
    }

    public static AIDLInvoke asInterface(IBinder obj) {
        // A null binder yields null rather than a proxy.
        if (obj == null) {
            return null;
        } else {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin != null && iin instanceof AIDLInvoke?(AIDLInvoke)iin:new AIDLInvokeProxy(obj);
        }
    }
}
