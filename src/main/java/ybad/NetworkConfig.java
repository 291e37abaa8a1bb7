/*
 * Holds an enabled flag that defaults to true; both constructors ignore their argument.
 */
package ybad;

import com.yb.adsdk.polyutils.EnumUtil;

class NetworkConfig{
    public boolean enabled = true;

    public NetworkConfig(EnumUtil.NetWork netWork) {

    }

    public NetworkConfig(EnumUtil.Platform platform) {

    }
}
