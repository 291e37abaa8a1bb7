/*
 * A listener that receives a network request together with a response object.
 */
package ybad;

import anetwork.channel.Request;

public interface RequestResultCallback extends Listener {
    void onResult(Request req, Object response);
}
