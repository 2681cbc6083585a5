/*
 * Editable profile fields. DataRepository.updateUser copies all four into the stored user row.
 */
package ru.quarovel.red.barberia.network.model.personalarea;

public class UserInfo {

    private String name;
    private String email;
    private String phone;
    private String photo;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Photo has no setter here, so it keeps whatever value it was created with.
     */
    public String getPhoto() {
        return photo;
    }
}
