/*
 * Holds a photo value for an uploaded user photo.
 */
package ru.quarovel.red.barberia.network.model.personalarea;

public class UploadPhoto {

    private String photo;

    public String getPhoto() {
        return photo;
    }
}
