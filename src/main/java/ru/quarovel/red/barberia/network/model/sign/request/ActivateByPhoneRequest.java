/*
 * Request body sent with a phone number and its code to activate.
 */
package ru.quarovel.red.barberia.network.model.sign.request;

public class ActivateByPhoneRequest {

    private String phone;
    private String code;

    /**
     * Both values are stored as given, with no checks.
     */
    public ActivateByPhoneRequest(String phone, String code) {
        this.phone = phone;
        this.code = code;
    }
}
