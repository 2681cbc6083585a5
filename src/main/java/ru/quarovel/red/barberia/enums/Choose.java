/*
 * Enum of three lowercase constants, so valueOf needs exact lowercase text such as "master".
 */
package ru.quarovel.red.barberia.enums;

public enum Choose {

    service,
    master,
    repeat

}
