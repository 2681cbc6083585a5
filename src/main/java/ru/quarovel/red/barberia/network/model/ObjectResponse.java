/*
 * Result wrapper passed from network calls to screens. It holds a status, an optional payload and
 * an optional response type. Which constructor is used decides which fields stay null: the message
 * constructor puts the text in object and leaves typeResponse null, and the status-only form
 * leaves both null.
 */
package ru.quarovel.red.barberia.network.model;

import ru.quarovel.red.barberia.enums.NetworkStatus;
import ru.quarovel.red.barberia.enums.TypeResponse;

public class ObjectResponse {

    private NetworkStatus networkStatus;
    private Object object;
    private TypeResponse typeResponse;

    public ObjectResponse(NetworkStatus networkStatus) {
        this.networkStatus = networkStatus;
    }

    public ObjectResponse(NetworkStatus networkStatus, Object object, TypeResponse typeResponse) {
        this.networkStatus = networkStatus;
        this.object = object;
        this.typeResponse = typeResponse;
    }

    public ObjectResponse(NetworkStatus networkStatus, String message) {
        this.networkStatus = networkStatus;
        this.object = message;
    }

    public ObjectResponse(NetworkStatus networkStatus, TypeResponse typeResponse) {
        this.networkStatus = networkStatus;
        this.typeResponse = typeResponse;
    }

    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    /**
     * Callers must cast the payload; after the message constructor it is a String.
     */
    public Object getObject() {
        return object;
    }

    public TypeResponse getTypeResponse() {
        return typeResponse;
    }
}
