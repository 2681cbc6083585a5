/*
 * Booking request built from the chosen salon, master, service ids, slot, name and phone.
 */
package ru.quarovel.red.barberia.network.model;

import java.util.List;

public class Appointment {

    private Integer id;
    private Integer salonId;
    private Integer masterId;
    private List<Long> services;
    private String date;
    private String time;
    private String name;
    private String phone;

    /**
     * dateItem must not be null; its date and time are copied into separate fields.
     */
    public Appointment(Integer salonId, Integer masterId, List<Long> services, DateItem dateItem, String name, String phone) {
        this.salonId = salonId;
        this.masterId = masterId;
        this.services = services;
        this.date = dateItem.getDate();
        this.time = dateItem.getTime();
        this.name = name;
        this.phone = phone;
    }

    /**
     * The constructor does not set id, so on an object built here this returns null.
     */
    public Integer getId() {
        return id;
    }
}
