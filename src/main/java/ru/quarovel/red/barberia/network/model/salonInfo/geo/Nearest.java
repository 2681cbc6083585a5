/*
 * A salon paired with a distance value.
 */
package ru.quarovel.red.barberia.network.model.salonInfo.geo;

import ru.quarovel.red.barberia.network.model.salonInfo.SalonsInfo;

public class Nearest {

    private SalonsInfo salon;
    /**
     * Distance has no getter; only the salon is read.
     */
    private Double distance;

    public SalonsInfo getSalon() {
        return salon;
    }
}
