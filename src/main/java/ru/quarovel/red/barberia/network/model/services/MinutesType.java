/*
 * Links a type id to a number of minutes for a service.
 */
package ru.quarovel.red.barberia.network.model.services;

public class MinutesType {

    private Integer typeId;
    private Integer typeMinutes;

    public Integer getTypeId() {
        return typeId;
    }

    public Integer getTypeMinutes() {
        return typeMinutes;
    }
}
