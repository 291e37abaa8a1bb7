/*
 * A listener that receives a parcelable input stream together with a response object.
 */
package ybad;

import anetwork.channel.aidl.ParcelableInputStream;

public interface  NetResultCallback extends Listener {
    void onNetResult(ParcelableInputStream inputStream, Object response);
}
