package ru.quarovel.red.barberia.network.model.services;

import java.util.List;

/**
 * Top-level service category; only its list of subtypes is exposed.
 */
public class ServiceType {

    /**
     * id and title are kept but have no getters.
     */
    private Integer id;
    private String title;
    private List<ServiceSubtype> servicesSubType;

    public List<ServiceSubtype> getServicesSubType() {
        return servicesSubType;
    }
}
