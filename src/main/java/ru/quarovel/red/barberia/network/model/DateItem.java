/*
 * Pairs a date string with a time string for a chosen booking slot.
 */
package ru.quarovel.red.barberia.network.model;

public class DateItem {

    private String date;
    private String time;

    public DateItem(String date, String time) {
        this.date = date;
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
