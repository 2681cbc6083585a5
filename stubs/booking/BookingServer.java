// Stand-in for the salon-booking REST server (Constants.API), which can't be had here: a small HTTP server
// on a loopback port that answers every path of network/Api.java from its own data (data.json) and from
// what it was sent. Its SMS sign-in is a plain stand-in: it prints the code and keeps it for activation.
package booking;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookingServer {

    private final HttpServer server;
    private final JsonObject data;
    private final JsonArray appointments = new JsonArray();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, JsonObject> pending = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, byte[]> photos = new HashMap<>();
    private final Random random = new Random();

    public static BookingServer start(int port) throws IOException {
        return new BookingServer(port);
    }

    private BookingServer(int port) throws IOException {
        data = new JsonParser().parse(new InputStreamReader(
                BookingServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
    }

    /** The SMS stand-in: the last code sent to this phone. */
    public synchronized String getCode(String phone) {
        return sms.get(phone);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String route = ex.getRequestMethod() + " " + ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = read(ex.getRequestBody());
        Object answer;
        Matcher m;
        if ((m = match("GET /photos/(.+)", route)) != null && photos.containsKey(m.group(1))) {
            send(ex, 200, "image/png", photos.get(m.group(1)));
            return;
        } else if (route.equals("GET /v1/salons/")) {
            answer = data.get("salons");
        } else if ((m = match("GET /v1/salons/(\\d+)/services", route)) != null) {
            answer = services(q.get("servicesids"), q.containsKey("master") ? master(q.get("master")) : null,
                    !q.containsKey("dont_show_ima"));
        } else if ((m = match("GET /v1/salons/(\\d+)/masters", route)) != null) {
            answer = masters(Integer.parseInt(m.group(1)), q.get("services"), q.get("maste"));
        } else if ((m = match("GET /v1/getslots/(\\d+)", route)) != null) {
            answer = slots(master(q.get("master")), q.get("services"), q.get("date"));
        } else if (route.equals("POST /v1/appointments")) {
            answer = book(json(body));
        } else if (route.equals("GET /v1/get_nearest")) {
            answer = nearest(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon")));
        } else if (route.equals("POST /v1/register_by_phone")) {
            answer = register(header(ex, "X-Device-ID"), json(body));
        } else if (route.equals("POST /v1/activate_device_code")) {
            answer = activate(header(ex, "X-Device-ID"), json(body));
        } else {
            JsonObject user = sessions.get(header(ex, "X-Device-ID") + "|" + header(ex, "X-USER-KEY"));
            if (user == null) {
                answer = 401;
            } else if (route.equals("GET /v1/user_info")) {
                answer = user;
            } else if (route.equals("POST /v1/edit_user")) {
                for (Map.Entry<String, JsonElement> e : json(body).entrySet()) user.add(e.getKey(), e.getValue());
                answer = user;
            } else if (route.equals("POST /v1/upload_user_photo")) {
                String name = UUID.randomUUID() + ".png";
                photos.put(name, Base64.getDecoder().decode(query(new String(body, StandardCharsets.UTF_8)).get("photo")));
                user.addProperty("photo", "http://" + header(ex, "Host") + "/photos/" + name);
                answer = user;
            } else if (route.equals("GET /v1/appointments_access")) {
                answer = history(user);
            } else if ((m = match("DELETE /v1/appointments/(\\d+)", route)) != null) {
                answer = delete(user, Integer.parseInt(m.group(1)));
            } else {
                answer = 404;
            }
        }
        int code = answer instanceof Integer ? (Integer) answer : 200;
        send(ex, code, "application/json; charset=utf-8", new Gson().toJson(code == 200 ? answer : error(code)).getBytes(StandardCharsets.UTF_8));
    }

    private JsonArray services(String ids, JsonObject master, boolean flat) {
        JsonArray types = new JsonArray();
        JsonArray all = new JsonArray();
        List<String> wanted = ids == null ? null : list(ids);
        List<String> done = master == null ? null : list(master.getAsJsonArray("services"));
        for (JsonElement t : data.getAsJsonArray("types")) {
            JsonObject type = new JsonParser().parse(t.toString()).getAsJsonObject();
            JsonArray subtypes = new JsonArray();
            for (JsonElement st : type.getAsJsonArray("servicesSubType")) {
                JsonArray services = new JsonArray();
                for (JsonElement s : st.getAsJsonObject().getAsJsonArray("services")) {
                    String id = str(s.getAsJsonObject(), "id");
                    if ((wanted == null || wanted.contains(id)) && (done == null || done.contains(id))) services.add(s);
                }
                st.getAsJsonObject().add("services", services);
                all.addAll(services);
                if (services.size() > 0) subtypes.add(st);
            }
            type.add("servicesSubType", subtypes);
            if (subtypes.size() > 0) types.add(type);
        }
        return flat ? all : types;
    }

    private JsonArray masters(int salonId, String serviceIds, String masterId) {
        JsonArray result = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("masters")) {
            JsonObject master = e.getAsJsonObject();
            boolean doesAll = true;
            for (String id : serviceIds == null ? new ArrayList<String>() : list(serviceIds))
                doesAll &= list(master.getAsJsonArray("services")).contains(id);
            if (master.get("salonId").getAsInt() == salonId && doesAll && (masterId == null || masterId.equals(str(master, "id"))))
                result.add(master);
        }
        return result;
    }

    private Object slots(JsonObject master, String serviceIds, String date) {
        if (master == null || serviceIds == null || date == null) return 400;
        int length = total("minutes", serviceIds, master);
        JsonArray result = new JsonArray();
        for (int start = minutes(str(master, "from")); start + length <= minutes(str(master, "to")); start += 30) {
            boolean free = true;
            for (JsonElement a : appointments) {
                JsonObject booked = a.getAsJsonObject();
                int from = minutes(str(booked, "time"));
                free &= !(str(booked, "masterId").equals(str(master, "id")) && date.equals(str(booked, "date"))
                        && start < from + booked.get("length").getAsInt() && from < start + length);
            }
            JsonObject slot = new JsonObject();
            slot.addProperty("time", String.format("%02d:%02d", start / 60, start % 60));
            if (free) result.add(slot);
        }
        return result;
    }

    private Object book(JsonObject appointment) {
        JsonObject master = master(str(appointment, "masterId"));
        String serviceIds = String.join(",", list(appointment.getAsJsonArray("services")));
        Object slots = slots(master, serviceIds, str(appointment, "date"));
        if (!(slots instanceof JsonArray) || !slots.toString().contains("\"" + str(appointment, "time") + "\"")) return 409;
        appointment.addProperty("id", appointments.size() == 0 ? 1
                : appointments.get(appointments.size() - 1).getAsJsonObject().get("id").getAsInt() + 1);
        appointment.addProperty("length", total("minutes", serviceIds, master));
        appointments.add(appointment);
        return appointment;
    }

    private JsonArray history(JsonObject user) {
        JsonArray result = new JsonArray();
        for (JsonElement a : appointments) {
            JsonObject booked = a.getAsJsonObject();
            if (!str(booked, "phone").equals(str(user, "phone"))) continue;
            JsonObject master = master(str(booked, "masterId"));
            String serviceIds = String.join(",", list(booked.getAsJsonArray("services")));
            JsonObject item = new JsonObject();
            item.add("id", booked.get("id"));
            item.add("salon", salon(booked.get("salonId").getAsInt()));
            item.add("master", master);
            item.add("services", services(serviceIds, null, true));
            item.add("date", booked.get("date"));
            item.add("time", booked.get("time"));
            item.addProperty("price", total("price", serviceIds, master));
            result.add(item);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = result.size() - 1; i >= 0; i--) newestFirst.add(result.get(i));
        return newestFirst;
    }

    private Object delete(JsonObject user, int id) {
        for (JsonElement a : appointments) {
            JsonObject booked = a.getAsJsonObject();
            if (booked.get("id").getAsInt() == id && str(booked, "phone").equals(str(user, "phone"))) {
                appointments.remove(a);
                return booked;
            }
        }
        return 404;
    }

    private JsonObject nearest(double lat, double lon) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonElement e : data.getAsJsonArray("salons")) {
            JsonObject salon = e.getAsJsonObject();
            double dLat = Math.toRadians(salon.get("lat").getAsDouble() - lat);
            double dLon = Math.toRadians(salon.get("lon").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            double distance = 6371 * Math.sqrt(dLat * dLat + dLon * dLon);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = salon;
            }
        }
        JsonObject result = new JsonObject();
        result.add("salon", best);
        result.addProperty("distance", bestDistance);
        return result;
    }

    private Object register(String deviceId, JsonObject request) {
        if (deviceId == null || str(request, "phone") == null || str(request, "phone").isEmpty()) return 400;
        request.addProperty("code", String.format("%04d", random.nextInt(10000)));
        pending.put(deviceId, request);
        sms.put(str(request, "phone"), str(request, "code"));
        System.out.println("SMS to " + str(request, "phone") + ": " + str(request, "code"));
        return phoneOnly(request);
    }

    private Object activate(String deviceId, JsonObject request) {
        JsonObject sent = pending.get(deviceId);
        if (sent == null || !str(sent, "phone").equals(str(request, "phone")) || !str(sent, "code").equals(str(request, "code")))
            return 403;
        pending.remove(deviceId);
        JsonObject user = null;
        for (JsonObject u : users) if (str(u, "phone").equals(str(sent, "phone"))) user = u;
        if (user == null) {
            user = phoneOnly(sent);
            user.add("name", sent.get("name"));
            users.add(user);
        }
        String key = UUID.randomUUID().toString();
        sessions.put(deviceId + "|" + key, user);
        JsonObject answer = new JsonObject();
        answer.addProperty("userKey", key);
        return answer;
    }

    private JsonObject phoneOnly(JsonObject request) {
        JsonObject result = new JsonObject();
        result.add("phone", request.get("phone"));
        return result;
    }

    private JsonObject salon(int id) {
        for (JsonElement e : data.getAsJsonArray("salons"))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    private JsonObject master(String id) {
        for (JsonElement e : data.getAsJsonArray("masters"))
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /** The services' prices or minutes summed for the master's type. */
    private int total(String name, String serviceIds, JsonObject master) {
        int total = 0;
        for (JsonElement s : services(serviceIds, null, true)) total += value(s.getAsJsonObject(), name, master);
        return total;
    }

    /** The service's price or minutes for the master's type, else its plain one. */
    private int value(JsonObject service, String name, JsonObject master) {
        String list = name.equals("price") ? "prices" : "minutesTypes";
        String field = name.equals("price") ? "typePrice" : "typeMinutes";
        if (service.has(list))
            for (JsonElement e : service.getAsJsonArray(list))
                if (str(e.getAsJsonObject(), "typeId").equals(str(master, "typeId")))
                    return e.getAsJsonObject().get(field).getAsInt();
        return service.get(name).getAsInt();
    }

    private static JsonObject error(int code) {
        JsonObject error = new JsonObject();
        error.addProperty("error", code);
        return error;
    }

    private static Matcher match(String regex, String route) {
        Matcher m = Pattern.compile(regex).matcher(route);
        return m.matches() ? m : null;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static List<String> list(Object ids) {
        List<String> result = new ArrayList<>();
        for (String id : ids.toString().replaceAll("[\\[\\]\" ]", "").split(",")) if (!id.isEmpty()) result.add(id);
        return result;
    }

    private static int minutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static String header(HttpExchange ex, String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    private static JsonObject json(byte[] body) {
        return new JsonParser().parse(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> result = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) result.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
            }
        return result;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
