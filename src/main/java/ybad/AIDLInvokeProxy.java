/*
 * Holds a remote IBinder and returns it from asBinder; it defines no calls of its own.
 */
package ybad;

import android.os.IBinder;

/**
 * 远端 binder 的代理
 */
public class AIDLInvokeProxy implements AIDLInvoke {
    public static AIDLInvoke defaultImpl;

    private final IBinder remote;

    public AIDLInvokeProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
