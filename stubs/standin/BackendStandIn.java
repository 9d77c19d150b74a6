// Stand-in for the app's backend: the household/... solution API, the uds/v1/protected device API
// and the resource server (commonapp/resources, uploads), plus the weather service's live report
// (v3/weather), on the loopback listener of
// StandInServer. Users, devices, articles, events, messages, orders and water use live in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Answers in the app's envelope {retCode, retInfo, data}; "00000" is success. Every signed request
 * is checked: sign = hex SHA-256 of path + body without whitespace + appId + appKey + timestamp.
 */
public final class BackendStandIn implements HttpHandler {
    public static final String OK = "00000";
    public static final String SIGN_ERROR = "10001";
    public static final String TOKEN_INVALID = "21016";
    public static final String NOT_FOUND = "40004";
    public static final String CODE_ERROR = "10002";

    private static BackendStandIn running;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final AtomicInteger ids = new AtomicInteger(100);
    /** accessToken -> user (UserInfo fields). */
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** userId -> deviceId -> device (DeviceInfo fields plus mac). */
    private final Map<String, Map<String, JsonObject>> devices = new LinkedHashMap<>();
    /** mac -> filters. */
    private final Map<String, JsonArray> filters = new LinkedHashMap<>();
    /** mac -> the older stack's period type ("1" week, "2" month, "3" year) -> amounts; mac -> {dayStatics, totalStatics}. */
    private final Map<String, Map<String, float[]>> waterUse = new LinkedHashMap<>();
    private final Map<String, JsonObject> waterToday = new LinkedHashMap<>();
    /** mac -> day ("yyyy-MM-dd") -> litres used that day. */
    private final Map<String, TreeMap<String, Float>> waterDays = new LinkedHashMap<>();
    private final List<JsonObject> headlines = new ArrayList<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final List<JsonObject> rotations = new ArrayList<>();
    private final Map<Integer, JsonObject> events = new LinkedHashMap<>();
    /** articleId -> the users who like it; eventId -> userId -> what the user's sign-up sent. */
    private final Map<Integer, Set<String>> likes = new LinkedHashMap<>();
    private final Map<Integer, Map<String, JsonObject>> signUps = new LinkedHashMap<>();
    /** userId -> messages. */
    private final Map<String, List<JsonObject>> messages = new LinkedHashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** brandId -> models; machine code -> model types. */
    private final Map<String, JsonArray> brandModels = new LinkedHashMap<>();
    private final Map<String, JsonArray> machineTypes = new LinkedHashMap<>();
    /** phone -> projects (contracts); phone -> last SMS code. */
    private final Map<String, List<JsonObject>> projects = new LinkedHashMap<>();
    /** userId -> the phone whose projects the user was last shown (the one the user may bind). */
    private final Map<String, String> projectPhone = new LinkedHashMap<>();
    private final Map<String, String> smsInbox = new LinkedHashMap<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private JsonObject appVersion = new JsonObject();
    private JsonObject deviceTypes = new JsonObject();
    private JsonObject regions = new JsonObject();
    /** city -> live weather (the AMap weather service's record: city, weather, temperature). */
    private final Map<String, JsonObject> weather = new LinkedHashMap<>();
    // the older stack's filter catalogue and nearby water quality per city
    private final List<JsonObject> filterCatalog = new ArrayList<>();
    private final Map<String, JsonObject> waterQuality = new LinkedHashMap<>();
    /** The mac under which setWaterUse keeps the demo (virtual) device's water use. */
    public static final String VIRTUAL = "virtual";

    /** Starts the shared listener (once) and serves the backend's paths on it. */
    public static synchronized BackendStandIn start() throws IOException {
        if (running == null) {
            running = new BackendStandIn();
            StandInServer server = StandInServer.start();
            server.handle("/household/", running);
            server.handle("/uds/", running);
            server.handle("/commonapp/", running);
            server.handle("/v3/weather/", running);
        }
        return running;
    }

    // ---- state that exists before the app runs ----

    /** A signed-in user: the token the app holds after login. Returns the user's id. */
    public synchronized String addUser(String accessToken, String phone, String nickName) {
        JsonObject user = new JsonObject();
        String userId = String.valueOf(ids.incrementAndGet());
        user.addProperty("userId", userId);
        user.addProperty("phone", phone);
        user.addProperty("nickName", nickName);
        users.put(accessToken, user);
        return userId;
    }

    public synchronized JsonObject user(String accessToken) {
        return users.get(accessToken);
    }

    /** A device bound to the user, as the device list shows it. */
    public synchronized void addDevice(String userId, String deviceId, String mac, String name, String wifiType) {
        JsonObject device = new JsonObject();
        device.addProperty("deviceId", deviceId);
        device.addProperty("deviceName", name);
        device.addProperty("mac", mac);
        device.addProperty("wifiType", wifiType);
        device.addProperty("online", true);
        devices.computeIfAbsent(userId, k -> new LinkedHashMap<>()).put(deviceId, device);
    }

    public synchronized List<JsonObject> devicesOf(String userId) {
        return new ArrayList<>(devices.getOrDefault(userId, new LinkedHashMap<>()).values());
    }

    /** A filter of the device, with the address of its shop page. */
    public synchronized void addFilter(String mac, String id, String name, String lifetime, String url) {
        JsonObject filter = new JsonObject();
        filter.addProperty("id", id);
        filter.addProperty("name", name);
        filter.addProperty("lifetime", lifetime);
        filter.addProperty("url", url);
        filters.computeIfAbsent(mac, k -> new JsonArray()).add(filter);
    }

    /** Litres the device used on a day ("yyyy-MM-dd"), added to what the day already holds. */
    public synchronized void addWaterUse(String mac, String day, float litres) {
        waterDays.computeIfAbsent(mac, k -> new TreeMap<>()).merge(day, litres, Float::sum);
    }

    /** Water used by the device: today, in total, and the older stack's amounts per period type (1 week, 2 month, 3 year). */
    public synchronized void setWaterUse(String mac, String today, String total, String type, float... amounts) {
        JsonObject day = new JsonObject();
        day.addProperty("dayStatics", today);
        day.addProperty("totalStatics", total);
        waterToday.put(mac, day);
        waterUse.computeIfAbsent(mac, k -> new LinkedHashMap<>()).put(type, amounts);
    }

    /** A filter of the catalogue the older stack looks up by property code, with the address of its shop page. */
    public synchronized void addFilterInfo(String propertyCode, String name, String lifetime, String url) {
        JsonObject filter = new JsonObject();
        filter.addProperty("id", String.valueOf(ids.incrementAndGet()));
        filter.addProperty("propertyCode", propertyCode);
        filter.addProperty("name", name);
        filter.addProperty("lifetime", lifetime);
        filter.addProperty("url", url);
        filterCatalog.add(filter);
    }

    /** The tap-water quality the older home screen shows for a city. */
    public synchronized void setWaterQuality(String cityName, String poiName, int tds, String residualChlorine) {
        JsonObject quality = new JsonObject();
        quality.addProperty("poiName", poiName);
        quality.addProperty("tds", tds);
        quality.addProperty("residualChlorine", residualChlorine);
        waterQuality.put(cityName, quality);
    }

    public synchronized void addHeadline(int id, String name) {
        JsonObject headline = new JsonObject();
        headline.addProperty("id", id);
        headline.addProperty("name", name);
        headlines.add(headline);
    }

    public synchronized void addArticle(int id, int categoryId, String title, String content) {
        JsonObject article = new JsonObject();
        article.addProperty("id", id);
        article.addProperty("categoryId", categoryId);
        article.addProperty("title", title);
        article.addProperty("content", content);
        article.addProperty("views", 0);
        articles.add(article);
    }

    public synchronized void addRotation(String img, String url, int type, int activityId) {
        JsonObject rotation = new JsonObject();
        rotation.addProperty("img", img);
        rotation.addProperty("url", url);
        rotation.addProperty("type", type);
        rotation.addProperty("activityId", activityId);
        rotations.add(rotation);
    }

    public synchronized void addEvent(int id, String title, String sponsorPhone) {
        JsonObject event = new JsonObject();
        event.addProperty("id", id);
        event.addProperty("title", title);
        event.addProperty("sponsorPhone", sponsorPhone);
        events.put(id, event);
    }

    public synchronized void addMessage(String userId, int type, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("id", ids.incrementAndGet());
        message.addProperty("userId", userId);
        message.addProperty("type", type);
        message.addProperty("status", 0);
        message.addProperty("title", title);
        message.addProperty("content", content);
        messages.computeIfAbsent(userId, k -> new ArrayList<>()).add(message);
    }

    public synchronized List<JsonObject> messagesOf(String userId) {
        return new ArrayList<>(messages.getOrDefault(userId, new ArrayList<>()));
    }

    public synchronized void addModel(String brandId, String id, String modelName) {
        JsonObject model = new JsonObject();
        model.addProperty("id", id);
        model.addProperty("modelName", modelName);
        model.addProperty("brandId", brandId);
        brandModels.computeIfAbsent(brandId, k -> new JsonArray()).add(model);
    }

    public synchronized void addMachineType(String machineCode, String typeId, String modelName) {
        JsonObject type = new JsonObject();
        type.addProperty("typeId", typeId);
        type.addProperty("modelName", modelName);
        machineTypes.computeIfAbsent(machineCode, k -> new JsonArray()).add(type);
    }

    /** A smart-building contract of the phone, not yet bound. */
    public synchronized void addProject(String phone, int id, String conNo) {
        JsonObject project = new JsonObject();
        project.addProperty("id", id);
        project.addProperty("conNo", conNo);
        project.addProperty("isBind", 0);
        projects.computeIfAbsent(phone, k -> new ArrayList<>()).add(project);
    }

    public synchronized List<JsonObject> projectsOf(String phone) {
        return new ArrayList<>(projects.getOrDefault(phone, new ArrayList<>()));
    }

    public synchronized String lastSms(String phone) {
        return smsInbox.get(phone);
    }

    public synchronized JsonObject order(String appointmentId) {
        return orders.get(appointmentId);
    }

    public synchronized byte[] upload(String resId) {
        return uploads.get(resId);
    }

    public synchronized void setAppVersion(String version, String versionCode, String url) {
        appVersion = new JsonObject();
        appVersion.addProperty("id", 1);
        appVersion.addProperty("appVersion", version);
        appVersion.addProperty("versionCode", versionCode);
        appVersion.addProperty("url", url);
        appVersion.addProperty("isforce", "0");
    }

    /** The device-type list (a DeviceInfoResult: version, tabs, types). */
    public synchronized void setDeviceTypes(JsonObject result) {
        deviceTypes = result;
    }

    /** The region list and its version (a RegionResult). */
    public synchronized void setRegions(String version, JsonArray list) {
        regions = new JsonObject();
        regions.addProperty("version", version);
        regions.add("regions", list);
    }

    /** The live weather the weather service reports for a city. */
    public synchronized void setWeather(String city, String text, String temperature) {
        JsonObject live = new JsonObject();
        live.addProperty("city", city);
        live.addProperty("weather", text);
        live.addProperty("temperature", temperature);
        weather.put(city, live);
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = readAll(exchange.getRequestBody());
        JsonObject reply;
        try {
            if (path.startsWith("/v3/weather/")) {
                String query = String.valueOf(exchange.getRequestURI().getQuery());
                String city = query.replaceAll(".*(^|&)city=([^&]*).*", "$2");
                JsonArray lives = new JsonArray();
                synchronized (this) {
                    if (weather.containsKey(city)) lives.add(weather.get(city));
                }
                reply = new JsonObject();
                // Always "1" here, with no key check, whereas the AMap weather service checks the
                // key parameter and answers status "0" with an error info when the key is missing
                // or invalid.
                reply.addProperty("status", "1");
                reply.add("lives", lives);
            } else if (path.startsWith("/commonapp/upload/")) {
                if (exchange.getRequestMethod().equals("GET")) {
                    byte[] stored = upload(path.substring("/commonapp/upload/".length()));
                    exchange.sendResponseHeaders(stored == null ? 404 : 200, stored == null ? -1 : stored.length);
                    try (OutputStream os = exchange.getResponseBody()) {
                        if (stored != null) os.write(stored);
                    }
                    return;
                }
                synchronized (this) {
                    uploads.put(path.substring("/commonapp/upload/".length()), raw);
                }
                reply = envelope(OK, "success", null);
            } else if (!signatureOk(exchange, path, new String(raw, StandardCharsets.UTF_8))) {
                reply = envelope(SIGN_ERROR, "sign error", null);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                JsonObject body = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                synchronized (this) {
                    reply = answer(path, body, users.get(header(exchange, "accessToken")));
                }
            }
        } catch (RuntimeException e) {
            reply = envelope("50000", String.valueOf(e), null);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject answer(String path, JsonObject body, JsonObject user) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/commonapp/resources/")) {
            String resId = UUID.randomUUID().toString();
            JsonObject result = envelope(OK, "success", null);
            result.addProperty("resId", resId);
            result.addProperty("uri", serverUrl() + "/commonapp/upload/" + resId);
            result.addProperty("quota", 1024 * 1024);
            return result;
        }
        switch (name) {
            case "appVersion": return ok(appVersion);
            case "getAllRegions": return ok(regions);
            case "getDevInfoAndConfigSteps": return ok(deviceTypes);
            case "getDevTypeInfo": return ok(machineTypes.getOrDefault(str(body, "machineCode"), new JsonArray()));
            case "getDevTypeInfoByBrand": return ok(brandModels.getOrDefault(str(body, "brandId"), new JsonArray()));
            case "getHeadlineCategory": return ok(gson.toJsonTree(headlines));
            case "getHeadlineByCategory": return ok(articlePage(body, user));
            case "getHeadlineDetailsById": {
                JsonObject article = article(body);
                if (article == null) return envelope(NOT_FOUND, "no such article", null);
                article.addProperty("views", article.get("views").getAsInt() + 1);
                return ok(asSeenBy(article, user));
            }
            case "getRotationImg": return ok(gson.toJsonTree(rotations));
            case "getAdInfo": {
                JsonArray ads = new JsonArray();
                for (JsonObject rotation : rotations) {
                    JsonObject ad = new JsonObject();
                    ad.addProperty("id", rotation.get("activityId").getAsInt());
                    ad.addProperty("picUrl", str(rotation, "img"));
                    ad.addProperty("picLinkUrl", str(rotation, "url"));
                    ads.add(ad);
                }
                return ok(ads);
            }
            case "getNearbyWaterQuality": {
                JsonObject quality = waterQuality.get(str(body, "cityName"));
                return quality == null ? envelope(NOT_FOUND, "no water quality", null) : ok(quality);
            }
            case "getFilterInfo": {
                JsonArray found = new JsonArray();
                for (JsonElement code : body.getAsJsonArray("shortNames")) {
                    for (JsonObject filter : filterCatalog) {
                        if (str(filter, "propertyCode").equals(str(code.getAsJsonObject(), "name"))) found.add(filter);
                    }
                }
                return ok(found);
            }
            case "getWaterVolumeInfo":
                if (path.contains("/secuag/")) return ok(waterUsed(VIRTUAL));
                break;
            case "getActivityDetailsById": {
                JsonObject event = events.get(body.get("id").getAsInt());
                if (event == null) return envelope(NOT_FOUND, "no such activity", null);
                JsonObject seen = event.deepCopy();
                Map<String, JsonObject> applied = signUps.getOrDefault(event.get("id").getAsInt(), new LinkedHashMap<>());
                seen.addProperty("isApply", user != null && applied.containsKey(str(user, "userId")) ? 1 : 0);
                return ok(seen);
            }
            case "smsSend": {
                if (str(body, "phone").isEmpty()) return envelope(CODE_ERROR, "no phone to send the code to", null);
                String code = String.format("%06d", random.nextInt(1000000));
                smsInbox.put(str(body, "phone"), code);
                return ok(flag(true));
            }
            default:
                break;
        }
        if (user == null) return envelope(TOKEN_INVALID, "token invalid", null);
        String userId = user.get("userId").getAsString();
        Map<String, JsonObject> mine = devices.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        switch (name) {
            case "getUserInfo": return ok(user);
            case "updateUserInfo":
                for (Map.Entry<String, JsonElement> e : body.entrySet()) user.add(e.getKey(), e.getValue());
                return envelope(OK, "success", null);
            case "getMyDevices": {
                JsonObject result = new JsonObject();
                JsonArray listed = gson.toJsonTree(mine.values()).getAsJsonArray();
                // each device's model name is that of its type (wifiType), as the machine types hold it
                for (JsonElement d : listed) {
                    JsonObject device = d.getAsJsonObject();
                    for (JsonArray types : machineTypes.values()) for (JsonElement t : types) {
                        if (!str(t.getAsJsonObject(), "typeId").equals(str(device, "wifiType"))) continue;
                        if (!device.has("property")) device.add("property", new JsonObject());
                        device.getAsJsonObject("property").add("modelName", t.getAsJsonObject().get("modelName"));
                    }
                }
                result.add("deviceinfos", listed);
                return ok(result);
            }
            case "deviceBind":
            case "deviceBindOriResult": {
                String deviceId = str(body, "mac");
                JsonObject type = new JsonObject();
                type.addProperty("typeId", str(body, "modelType"));
                addDevice(userId, deviceId, str(body, "mac"), str(body, "deviceName"), str(body, "modelType"));
                mine.get(deviceId).add("property", type);
                JsonObject result = new JsonObject();
                result.addProperty("deviceId", deviceId);
                return ok(result);
            }
            case "updateDevlInfo": {
                JsonObject device = byMac(mine, str(body, "mac"));
                if (device == null) return envelope(NOT_FOUND, "no such device", null);
                // the device's city and community live in its property, where the device list gives them
                if (!device.has("property")) device.add("property", new JsonObject());
                for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                    if (!e.getKey().equals("mac")) device.getAsJsonObject("property").add(e.getKey(), e.getValue());
                }
                return ok(flag(true));
            }
            case "aliasName": {
                JsonObject device = mine.get(segment(path, 4));
                if (device == null) return envelope(NOT_FOUND, "no such device", null);
                device.addProperty("deviceName", str(body, "aliasName"));
                return envelope(OK, "success", new JsonObject());
            }
            case "unbindDevice":
                return mine.remove(segment(path, 4)) == null
                        ? envelope(NOT_FOUND, "no such device", null) : envelope(OK, "success", new JsonObject());
            case "getFilterInfoByDeviceID": {
                if (byMac(mine, str(body, "mac")) == null) return envelope(NOT_FOUND, "no such device", null);
                return ok(filters.getOrDefault(str(body, "mac"), new JsonArray()));
            }
            case "getWaterVolumeInfo":
                return byMac(mine, str(body, "mac")) == null ? envelope(NOT_FOUND, "no such device", null) : ok(waterUsed(str(body, "mac")));
            case "location": {
                JsonObject device = mine.get(segment(path, 4));
                if (device == null) return envelope(NOT_FOUND, "no such device", null);
                device.add("location", body.get("loc"));
                return envelope(OK, "success", new JsonObject());
            }
            case "getMainPageWaterVolume": {
                JsonObject day = waterToday.get(str(body, "mac"));
                return day == null ? envelope(NOT_FOUND, "no water data", null) : ok(day);
            }
            case "getWaterVolumeInfoByTime": return ok(waterStatics(body));
            case "likeHeadline": {
                JsonObject article = article(body);
                if (article == null) return envelope(NOT_FOUND, "no such article", null);
                Set<String> fans = likes.computeIfAbsent(article.get("id").getAsInt(), k -> new LinkedHashSet<>());
                if (!fans.remove(userId)) fans.add(userId);
                return ok(flag(true));
            }
            case "activitySign": {
                JsonObject event = events.get(Integer.parseInt(str(body, "id")));
                if (event == null) return envelope(NOT_FOUND, "no such activity", null);
                signUps.computeIfAbsent(event.get("id").getAsInt(), k -> new LinkedHashMap<>()).put(userId, body.deepCopy());
                JsonObject result = new JsonObject();
                result.addProperty("id", event.get("id").getAsInt());
                result.addProperty("result", true);
                return ok(result);
            }
            case "smsValidate": {
                String phone = str(body, "userPhone");
                if (!str(body, "code").isEmpty()) {
                    if (!str(body, "code").equals(smsInbox.get(str(body, "conPhone")))) {
                        return envelope(CODE_ERROR, "sms code error", null);
                    }
                    phone = str(body, "conPhone");
                }
                projectPhone.put(userId, phone);
                JsonObject result = new JsonObject();
                result.add("projects", gson.toJsonTree(projects.getOrDefault(phone, new ArrayList<>())));
                return ok(result);
            }
            case "contractBind": {
                // only contracts of the phone whose projects the user was shown; none matched is refused
                List<JsonObject> shown = projects.getOrDefault(projectPhone.getOrDefault(userId, str(user, "phone")), new ArrayList<>());
                List<JsonObject> matched = new ArrayList<>();
                for (JsonElement conNo : body.getAsJsonArray("contractIds")) {
                    for (JsonObject project : shown) {
                        if (project.get("conNo").getAsString().equals(conNo.getAsString())) matched.add(project);
                    }
                }
                for (JsonObject project : matched) project.addProperty("isBind", 1);
                return ok(flag(!matched.isEmpty()));
            }
            case "myReservation": {
                JsonArray list = new JsonArray();
                for (JsonObject order : orders.values()) {
                    // a booking belongs to the phone of the account that made it ("mobile"); the contact "phone" may differ
                    if (str(order, "mobile").equals(str(body, "phone"))) list.add(order);
                }
                return ok(list);
            }
            case "getAppointment": {
                JsonObject order = orders.get(str(body, "appointmentId"));
                return order == null ? envelope(NOT_FOUND, "no such appointment", null) : ok(order);
            }
            case "replaceFilter":
            case "onekeyReservation": {
                String id = String.valueOf(ids.incrementAndGet());
                JsonObject order = body.deepCopy();
                // the region the booking sends; a filter replacement sends none and keeps it empty
                for (String part : new String[] {"province", "city", "district"}) {
                    if (!order.has(part)) order.addProperty(part, "");
                }
                order.addProperty("id", id);
                order.addProperty("status", "1");
                // kept with what the booking sent: the booking user's phone, its brand, its region and when it was made
                order.addProperty("mobile", str(user, "phone"));
                if (!order.has("brandName")) order.addProperty("brandName", str(order, "brandId"));
                order.addProperty("serviceAddress", str(order, "province") + str(order, "city") + str(order, "district"));
                order.addProperty("createdAt", format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance()));
                // a filter replacement sends its appointment as "time"; the order answers it as "appointmentTime"
                if (order.has("time")) order.add("appointmentTime", order.remove("time"));
                orders.put(id, order);
                JsonObject result = new JsonObject();
                result.addProperty("appointmentId", id);
                return ok(result);
            }
            case "countUnreadMessage": {
                int unread = 0;
                for (JsonObject m : messages.getOrDefault(userId, new ArrayList<>())) {
                    if (m.get("status").getAsInt() == 0) unread++;
                }
                return ok(gson.toJsonTree(unread));
            }
            case "getMessage": return ok(page(messages.getOrDefault(userId, new ArrayList<>()), body));
            case "getMessageByMsgId": {
                for (JsonObject m : messages.getOrDefault(userId, new ArrayList<>())) {
                    if (m.get("id").getAsString().equals(str(body, "msgId"))) return ok(m);
                }
                return envelope(NOT_FOUND, "no such message", null);
            }
            case "updateMessage":
            case "deleteMessage": {
                List<JsonObject> list = messages.getOrDefault(userId, new ArrayList<>());
                List<JsonObject> named = new ArrayList<>();
                for (JsonElement id : body.getAsJsonArray("msgIds")) {
                    int msgId = id.getAsJsonObject().get("id").getAsInt();
                    JsonObject found = null;
                    for (JsonObject m : list) {
                        if (m.get("id").getAsInt() == msgId) found = m;
                    }
                    if (found == null) return envelope(NOT_FOUND, "no such message", null);
                    named.add(found);
                }
                for (JsonObject m : named) {
                    if (name.equals("deleteMessage")) list.remove(m);
                    else m.addProperty("status", 1);
                }
                return ok(gson.toJsonTree(true));
            }
            default:
                return envelope(NOT_FOUND, "no such endpoint: " + path, null);
        }
    }

    /**
     * Water use per period from the device's days: the days of a week (year, month and week of the month, counted
     * as Calendar counts them), the weeks of a month (each with its days in that month), the months of a year, or
     * every year the device has days in (types 1 to 4).
     */
    private JsonObject waterStatics(JsonObject body) {
        String type = str(body, "type");
        TreeMap<String, Float> days = waterDays.getOrDefault(str(body, "mac"), new TreeMap<>());
        JsonArray list = new JsonArray();
        Calendar day = Calendar.getInstance();
        day.clear();
        switch (type) {
            case "1":
                day.set(Calendar.YEAR, Integer.parseInt(str(body, "year")));
                day.set(Calendar.MONTH, Integer.parseInt(str(body, "month")) - 1);
                day.set(Calendar.WEEK_OF_MONTH, Integer.parseInt(str(body, "week")));
                day.set(Calendar.DAY_OF_WEEK, day.getFirstDayOfWeek());
                for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
                    period(list, days, format("yyyy-MM-dd", day), format("yyyy-MM-dd", day), format("MM-dd", day));
                }
                break;
            case "2": {
                day.set(Integer.parseInt(str(body, "year")), Integer.parseInt(str(body, "month")) - 1, 1);
                int month = day.get(Calendar.MONTH);
                while (day.get(Calendar.MONTH) == month) {
                    Calendar first = (Calendar) day.clone();
                    Calendar last = first;
                    for (int week = day.get(Calendar.WEEK_OF_MONTH); day.get(Calendar.MONTH) == month
                            && day.get(Calendar.WEEK_OF_MONTH) == week; day.add(Calendar.DATE, 1)) {
                        last = (Calendar) day.clone();
                    }
                    period(list, days, format("yyyy-MM-dd", first), format("yyyy-MM-dd", last),
                            format("MM-dd", first) + "~" + format("MM-dd", last));
                }
                break;
            }
            case "3":
                for (int month = 0; month < 12; month++) {
                    day.set(Integer.parseInt(str(body, "year")), month, 1);
                    period(list, days, format("yyyy-MM-01", day), format("yyyy-MM-31", day), format("yyyy-MM", day));
                }
                break;
            default:
                if (days.isEmpty()) break;
                for (int year = Integer.parseInt(days.firstKey().substring(0, 4)); year <= Integer.parseInt(days.lastKey().substring(0, 4)); year++) {
                    period(list, days, year + "-01-01", year + "-12-31", String.valueOf(year));
                }
        }
        String[] lists = {"weekDataList", "monthDataList", "yearDataList", "allDataList"};
        JsonObject result = new JsonObject();
        result.add(lists[Integer.parseInt(type) - 1], list);
        return result;
    }

    /** One bar: the litres of the days from first to last (inclusive), under its label. */
    private static void period(JsonArray list, TreeMap<String, Float> days, String first, String last, String label) {
        float used = 0f;
        for (float litres : days.subMap(first, true, last, true).values()) used += litres;
        JsonObject item = new JsonObject();
        item.addProperty("value", used);
        item.addProperty("date", label);
        list.add(item);
    }

    private static String format(String pattern, Calendar day) {
        return new SimpleDateFormat(pattern, Locale.US).format(day.getTime());
    }

    /** The older stack's water use: days of the week, of the month and months of the year (types 1, 2, 3). */
    private JsonObject waterUsed(String mac) {
        Map<String, float[]> use = waterUse.getOrDefault(mac, new LinkedHashMap<>());
        JsonObject result = new JsonObject();
        String[] lists = {"dayList", "weekList", "monthList"};
        for (int t = 0; t < lists.length; t++) {
            JsonArray list = new JsonArray();
            float[] amounts = use.getOrDefault(String.valueOf(t + 1), new float[0]);
            for (int i = 0; i < amounts.length; i++) {
                JsonObject item = new JsonObject();
                item.addProperty("dayFilteWater", Math.round(amounts[i]));
                item.addProperty("date", String.valueOf(i + 1));
                list.add(item);
            }
            result.add(lists[t], list);
        }
        return result;
    }

    private JsonObject articlePage(JsonObject body, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : articles) {
            if (!body.has("categoryId") || article.get("categoryId").getAsInt() == body.get("categoryId").getAsInt()) {
                list.add(asSeenBy(article, user));
            }
        }
        return page(list, body);
    }

    /** The article with its likes, and whether this user (null when signed out) likes it. */
    private JsonObject asSeenBy(JsonObject article, JsonObject user) {
        Set<String> fans = likes.getOrDefault(article.get("id").getAsInt(), new LinkedHashSet<>());
        JsonObject seen = article.deepCopy();
        seen.addProperty("likePoints", fans.size());
        seen.addProperty("isLiked", user != null && fans.contains(str(user, "userId")));
        return seen;
    }

    private JsonObject page(List<JsonObject> all, JsonObject body) {
        int curPage = body.has("curPage") ? body.get("curPage").getAsInt() : 1;
        int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
        JsonArray list = new JsonArray();
        for (int i = (curPage - 1) * pageSize; i < Math.min(all.size(), curPage * pageSize); i++) list.add(all.get(i));
        JsonObject result = new JsonObject();
        result.addProperty("curPage", curPage);
        result.addProperty("pageSize", pageSize);
        result.addProperty("totalSize", all.size());
        result.addProperty("totalPages", (all.size() + pageSize - 1) / pageSize);
        result.add("resultList", list);
        return result;
    }

    private JsonObject article(JsonObject body) {
        for (JsonObject article : articles) {
            if (article.get("id").getAsString().equals(str(body, "headlineId"))) return article;
        }
        return null;
    }

    private static JsonObject byMac(Map<String, JsonObject> devices, String mac) {
        for (JsonObject device : devices.values()) {
            if (device.get("deviceId").getAsString().equals(mac)) return device;
        }
        return null;
    }

    private static String segment(String path, int index) {
        return path.split("/")[index];
    }

    private static JsonObject flag(boolean result) {
        JsonObject flag = new JsonObject();
        flag.addProperty("result", result);
        return flag;
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private JsonObject ok(JsonElement data) {
        return envelope(OK, "success", data.deepCopy());
    }

    private static JsonObject envelope(String retCode, String retInfo, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("retCode", retCode);
        result.addProperty("retInfo", retInfo);
        if (data != null) result.add("data", data);
        return result;
    }

    private static String serverUrl() {
        return System.getProperty(StandInServer.SETTING);
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    /** The request's sign header against the one the server computes from the request. */
    static boolean signatureOk(HttpExchange exchange, String path, String body) {
        String text = body.trim().replace(" ", "").replace("\t", "").replace("\r", "").replace("\n", "");
        String input = path + text + header(exchange, "appId") + header(exchange, "appKey").trim().replace("\"", "")
                + header(exchange, "timestamp");
        return !header(exchange, "timestamp").isEmpty() && sha256(input).equals(header(exchange, "sign"));
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
