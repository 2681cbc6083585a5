/*
 * Enum of four states whose ordinals run from LOADING at 0 through NONE at 3.
 */
package ru.quarovel.red.barberia.enums;

public enum NetworkStatus {

    LOADING,
    SUCCESS,
    ERROR,
    NONE

}
