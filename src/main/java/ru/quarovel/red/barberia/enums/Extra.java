/*
 * Enum of seven constants; each constant's name() returns its uppercase text, such as
 * "IS_SIGN_IN".
 */
package ru.quarovel.red.barberia.enums;

public enum Extra {

    USER,
    FEW_SALONS,
    CHOOSE,
    SERVICES_SUBTYPE,
    IS_SIGN_IN,
    SERVICE_HISTORY,
    SERVICE_INFO

}
