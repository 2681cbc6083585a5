/*
 * Holds the id of a deleted appointment.
 */
package ru.quarovel.red.barberia.network.model.personalarea;

public class DeleteAppointment {

    private Integer id;

    public Integer getId() {
        return id;
    }
}
