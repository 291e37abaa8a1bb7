package ybad;

public interface  NetResultCallback extends Listener {
    /**
     * Receives the network result and the response object.
     */
    void onNetResult(anetwork.channel.aidl.i  NET_NAME, Object response);
}
