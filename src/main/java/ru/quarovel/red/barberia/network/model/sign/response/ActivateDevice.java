/*
 * Holds the user key returned after activation.
 */
package ru.quarovel.red.barberia.network.model.sign.response;

public class ActivateDevice {

    private String userKey;

    public String getUserKey() {
        return userKey;
    }
}
