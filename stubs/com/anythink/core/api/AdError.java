/*
 * Stand-in for the TopOn ad SDK (see ATSDK): the error a listener is given.
 */
package com.anythink.core.api;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String printStackTrace() {
        return message;
    }
}
