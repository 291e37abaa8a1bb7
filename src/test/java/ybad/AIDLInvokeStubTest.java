/*
 * Checks AIDLInvokeStub.asInterface. Null gives null. A binder with a local interface attached
 * under cn.asus.push.IAIDLInvoke gives that object back. A binder with nothing attached is wrapped
 * in an AIDLInvokeProxy whose asBinder returns that same binder.
 */
package ybad;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AIDLInvokeStubTest {

    @Test
    public void asInterfaceKeepsALocalObjectAndWrapsAnyOtherBinder() {
        assertNull(AIDLInvokeStub.asInterface(null));

        Binder local = new Binder();
        AIDLInvoke localImpl = () -> local;
        local.attachInterface(localImpl, "cn.asus.push.IAIDLInvoke");
        assertSame(localImpl, AIDLInvokeStub.asInterface(local));

        IBinder remote = new Binder();
        AIDLInvoke proxy = AIDLInvokeStub.asInterface(remote);
        assertTrue(proxy instanceof AIDLInvokeProxy);
        assertSame(remote, proxy.asBinder());
    }
}
