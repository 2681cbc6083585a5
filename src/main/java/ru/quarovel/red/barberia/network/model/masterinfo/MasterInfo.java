/*
 * Master record with id, type id and display name.
 */
package ru.quarovel.red.barberia.network.model.masterinfo;

public class MasterInfo {

    private Integer id;
    private Integer typeId;
    private String name;

    public Integer getId() {
        return id;
    }

    /**
     * ServiceAdapter compares a price's type id with a type id to pick a master-specific price.
     */
    public Integer getTypeId() {
        return typeId;
    }

    public String getName() {
        return name;
    }
}
