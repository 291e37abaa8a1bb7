/*
 * Stand-in for the TopOn ad SDK (see com.anythink.core.api.ATSDK): the base of a network's native ad.
 */
package com.anythink.nativead.unitgroup;

public abstract class a {
}
