/*
 * A free time value for a master.
 */
package ru.quarovel.red.barberia.network.model.masterinfo;

public class Slot {

    private String time;

    public String getTime() {
        return time;
    }
}
