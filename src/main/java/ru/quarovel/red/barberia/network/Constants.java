/*
 * Groups a server host string with request path strings, some of which contain brace-wrapped
 * placeholders to be filled in before use.
 */
package ru.quarovel.red.barberia.network;

public class Constants {
    /**
     * Although API is an inner class, its static final String constants are compile-time
     * constants, so they are read as Constants.API.SERVER with no instance of either class.
     */
    public class API {

        /**
         * Every path below begins with a slash, so it can be appended to this host directly.
         */
        public static final String SERVER = "https://api.sonline.su";
        public static final String SALONS = "/v1/salons/";
        /**
         * {salonId} is a placeholder; a salon id of 5 would turn this path into
         * /v1/salons/5/services.
         */
        public static final String SERVICES = "/v1/salons/{salonId}/services";
        public static final String GET_CITY = "/v1/get_nearest";
        public static final String MASTERS = "/v1/salons/{salonId}/masters";
        public static final String SLOTS = "/v1/getslots/{salonId}";
        public static final String APPOINTMENT = "/v1/appointments";
        public static final String REGISTERBYPHONE = "/v1/register_by_phone";
        public static final String ACTIVATEDEVICE = "/v1/activate_device_code";
        public static final String USERINFO = "/v1/user_info";
        public static final String USERSEVICES = "/v1/appointments_access";
        public static final String UPLOADPHOTO = "/v1/upload_user_photo";
        /**
         * {id} is a placeholder for the appointment's identifier, filled in the same way as
         * {salonId}.
         */
        public static final String DELETESEVICES = "/v1/appointments/{id}";
        public static final String EDITUSER = "/v1/edit_user";


    }
}
