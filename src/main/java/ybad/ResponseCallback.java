/*
 * A listener that receives a network response together with an extra object.
 */
package ybad;

import anetwork.channel.Response;

public interface ResponseCallback extends Listener {
    void onResponse(Response response, Object extra);
}
