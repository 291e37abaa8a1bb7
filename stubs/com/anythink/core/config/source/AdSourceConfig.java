/*
 * Stand-in for the TopOn ad SDK (see com.anythink.core.api.ATSDK): one ad source's settings.
 */
package com.anythink.core.config.source;

public class AdSourceConfig {
    public String content;
    public int networkFirmId;
    public String unitId;
}
