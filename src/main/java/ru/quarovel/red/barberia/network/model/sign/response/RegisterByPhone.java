/*
 * Holds a phone number from a registration reply.
 */
package ru.quarovel.red.barberia.network.model.sign.response;

public class RegisterByPhone {

    /**
     * No getter is provided for phone.
     */
    private String phone;
}
