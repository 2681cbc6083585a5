/*
 * Carries a phone number and a name for phone registration.
 */
package ru.quarovel.red.barberia.network.model.sign.request;

public class RegisterByPhoneResponse {

    private String phone;
    private String name;

    /**
     * Both values are stored as given.
     */
    public RegisterByPhoneResponse(String phone, String name) {
        this.phone = phone;
        this.name = name;
    }
}
