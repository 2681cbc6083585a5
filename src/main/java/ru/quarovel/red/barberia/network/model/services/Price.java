/*
 * Links a type id to a price; ServiceAdapter uses it for master-specific prices.
 */
package ru.quarovel.red.barberia.network.model.services;

public class Price {

    private Integer typeId;
    private Integer typePrice;

    public Integer getTypeId() {
        return typeId;
    }

    public Integer getTypePrice() {
        return typePrice;
    }
}
