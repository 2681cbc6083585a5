/*
 * Salon record with id, name and address.
 */
package ru.quarovel.red.barberia.network.model.salonInfo;

public class SalonsInfo {

    private Integer id;
    private String name;
    private String address;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
