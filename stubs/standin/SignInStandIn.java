// Stand-in for the user centre's sign-in service (OAuth pages and tokens, captcha, SMS codes,
// passwords, phone binding, user info), on the loopback listener of StandInServer; accounts live in memory.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Serves {@code /oauth/} (authorize page, token endpoint) and {@code /v2/} (captcha, SMS codes,
 * passwords, phone binding, user info, logout). An SMS login of an unknown phone signs the phone up. Each account
 * is also a user of the backend stand-in, under the account's device-cloud token.
 */
public final class SignInStandIn implements HttpHandler {
    private static SignInStandIn running;

    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> userTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, Account> codes = new ConcurrentHashMap<>();
    private final Map<String, String> clientTokens = new ConcurrentHashMap<>();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> smsInbox = new ConcurrentHashMap<>();

    /**
     * An account of the user centre. Its device-cloud token and id are the ones the backend
     * stand-in knows the user by, as the real backend learns them from the user centre.
     */
    private final class Account {
        final String uhomeToken = "uhome-" + secret();
        final String userId;
        volatile String phone;
        volatile String password;

        Account(String phone, String password) {
            this.phone = phone;
            this.password = password;
            try {
                userId = BackendStandIn.start().addUser(uhomeToken, phone, phone);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
    }

    /** Starts the shared listener (once) and serves the sign-in paths on it. */
    public static synchronized SignInStandIn start() throws IOException {
        if (running == null) {
            running = new SignInStandIn();
            StandInServer server = StandInServer.start();
            server.handle("/oauth/", running);
            server.handle("/v2/", running);
        }
        return running;
    }

    /** An account that exists before the app runs. Returns its user id. */
    public String addAccount(String phone, String password) {
        Account account = new Account(phone, password);
        accounts.put(phone, account);
        return account.userId;
    }

    /** The last SMS code sent to the phone, as the phone shows it. */
    public String lastSms(String phone) {
        return smsInbox.get(phone);
    }

    /** The digits the captcha image shows. */
    public String captchaAnswer(String captchaToken) {
        return captchas.get(captchaToken);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> in = params(exchange);
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            switch (path) {
                case "/oauth/authorize":
                    authorize(exchange, method, in);
                    return;
                case "/oauth/token":
                    token(exchange, in);
                    return;
                case "/v2/uhome/captcha":
                case "/v2/captcha":
                    captcha(exchange);
                    return;
                case "/v2/sms-verification-code/send":
                    if (clientOf(exchange) == null) {
                        error(exchange, 401, "unauthorized", "client token required");
                        return;
                    }
                    sendSms(exchange, in);
                    return;
                case "/v2/uhome/sms/send":
                    sendSms(exchange, in);
                    return;
                case "/v2/uhome/password/reset":
                    resetPassword(exchange, in.get("phone_number"), in.get("verification_code"),
                            in.get("password"), in.get("require_password"));
                    return;
                case "/v2/user/password/getback":
                    resetPassword(exchange, in.get("mobile"), in.get("sms_answer"), in.get("new_password"),
                            in.get("new_password"));
                    return;
                case "/v2/user/available":
                    if (accounts.containsKey(String.valueOf(in.get("identifier")))) {
                        error(exchange, 400, "phone_number_occupied", "identifier already registered");
                    } else {
                        send(exchange, 200, "{}");
                    }
                    return;
                case "/v2/uhome/password/limit":
                    send(exchange, 200, "{\"lengthMin\":6,\"lengthMax\":20,\"hasUpperCase\":false,"
                            + "\"hasLowerCase\":true,\"hasNumber\":true,\"hasSpecialChar\":false}");
                    return;
                default:
                    userCall(exchange, path, in);
            }
        } catch (RuntimeException e) {
            error(exchange, 500, "server_error", String.valueOf(e));
        }
    }

    private void userCall(HttpExchange exchange, String path, Map<String, String> in) throws IOException {
        Account account = userOf(exchange);
        boolean known = path.equals("/v2/user/info") || path.equals("/v2/uhome/user/info")
                || path.equals("/v2/user/password") || path.equals("/v2/uhome/logout")
                || path.equals("/v2/uhome/user/mail/bind");
        if (!known) {
            error(exchange, 404, "not_found", path);
        } else if (account == null) {
            error(exchange, 401, "invalid_token", "access_token error");
        } else if (path.equals("/v2/user/password")) {
            if (!account.password.equals(in.get("old_password"))) {
                error(exchange, 400, "bad_credentials", "password_not_match");
            } else if (!validPassword(in.get("new_password"))) {
                error(exchange, 400, "invalid_password", "6-20 letters and digits");
            } else {
                account.password = in.get("new_password");
                send(exchange, 200, "{}");
            }
        } else if (path.equals("/v2/uhome/user/mail/bind")) {
            bindMobile(exchange, account, in.get("mobile"), in.get("code"));
        } else if (path.equals("/v2/uhome/logout")) {
            userTokens.values().remove(account);
            send(exchange, 200, "true");
        } else {
            Map<String, String> info = new HashMap<>();
            info.put("userId", account.userId);
            info.put("mobile", account.phone);
            send(exchange, 200, gson.toJson(info));
        }
    }

    private void authorize(HttpExchange exchange, String method, Map<String, String> in) throws IOException {
        String redirect = in.get("redirect_uri");
        if (empty(in.get("client_id")) || empty(redirect)) {
            error(exchange, 400, "invalid_request", "client_id and redirect_uri required");
            return;
        }
        if ("POST".equals(method)) {
            Account account = accounts.get(String.valueOf(in.get("username")));
            if (account != null && account.password != null && account.password.equals(in.get("password"))) {
                String code = secret();
                codes.put(code, account);
                exchange.getResponseHeaders().set("Location", redirect + "?code=" + code);
                send(exchange, 302, "");
                return;
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        send(exchange, "POST".equals(method) ? 401 : 200, "<html><body><form method=\"post\" action=\"/oauth/authorize?"
                + (query == null ? "" : query) + "\"><input name=\"username\"><input name=\"password\" type=\"password\">"
                + "<button type=\"submit\">Sign in</button></form></body></html>");
    }

    private void token(HttpExchange exchange, Map<String, String> in) throws IOException {
        String grant = String.valueOf(in.get("grant_type"));
        if (empty(in.get("client_id"))) {
            error(exchange, 401, "invalid_client", "client_id required");
        } else if (grant.equals("client_credentials")) {
            String token = secret();
            clientTokens.put(token, in.get("client_id"));
            send(exchange, 200, "{\"access_token\":\"" + token + "\",\"token_type\":\"Bearer\",\"expires_in\":7200,\"scope\":\"openid\"}");
        } else if (grant.equals("authorization_code")) {
            Account account = in.get("code") == null ? null : codes.remove(in.get("code"));
            grant(exchange, account, "invalid_grant", "code_not_valid");
        } else if (grant.equals("refresh_token")) {
            Account account = in.get("refresh_token") == null ? null : refreshTokens.remove(in.get("refresh_token"));
            grant(exchange, account, "invalid_grant", "refresh_token_not_valid");
        } else if (grant.equals("password") && "sms".equals(in.get("connection"))) {
            String phone = in.get("username");
            String code = phone == null ? null : smsInbox.get(phone);
            if (code == null || !code.equals(in.get("password"))) {
                error(exchange, 400, "bad_credentials", "sms_code_not_match");
                return;
            }
            smsInbox.remove(phone);
            grant(exchange, accounts.computeIfAbsent(phone, p -> new Account(p, null)), null, null);
        } else if (grant.equals("password")) {
            Account account = accounts.get(String.valueOf(in.get("username")));
            if (account == null) {
                error(exchange, 400, "username_not_found", "no such account");
            } else {
                boolean match = account.password != null && account.password.equals(in.get("password"));
                grant(exchange, match ? account : null, "bad_credentials", "password_not_match");
            }
        } else {
            error(exchange, 400, "unsupported_grant_type", grant);
        }
    }

    private void grant(HttpExchange exchange, Account account, String error, String description) throws IOException {
        if (account == null) {
            error(exchange, 400, error, description);
            return;
        }
        String access = secret();
        String refresh = secret();
        userTokens.put(access, account);
        refreshTokens.put(refresh, account);
        Map<String, Object> token = new HashMap<>();
        token.put("access_token", access);
        token.put("token_type", "Bearer");
        token.put("expires_in", 7200);
        token.put("refresh_token", refresh);
        token.put("scope", "openid");
        token.put("uhome_access_token", account.uhomeToken);
        token.put("uhome_user_id", account.userId);
        send(exchange, 200, gson.toJson(token));
    }

    private void captcha(HttpExchange exchange) throws IOException {
        StringBuilder answer = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            answer.append(random.nextInt(10));
        }
        String token = secret();
        captchas.put(token, answer.toString());
        Map<String, String> out = new HashMap<>();
        out.put("captcha_token", token);
        out.put("captcha_image", "data:image/png;base64," + Base64.getEncoder().encodeToString(png(answer.toString())));
        send(exchange, 200, gson.toJson(out));
    }

    private void sendSms(HttpExchange exchange, Map<String, String> in) throws IOException {
        String phone = in.get("phone_number");
        String captchaToken = in.get("captcha_token");
        if (phone == null || !phone.matches("1\\d{10}")) {
            error(exchange, 400, "invalid_phone_number", "11 digits starting with 1");
        } else if (!empty(captchaToken) && !String.valueOf(captchas.remove(captchaToken)).equals(in.get("captcha_answer"))) {
            error(exchange, 400, "captcha_required", "captcha_not_match");
        } else {
            smsInbox.put(phone, String.format("%06d", random.nextInt(1000000)));
            send(exchange, 200, "{\"delay\":60}");
        }
    }

    private void resetPassword(HttpExchange exchange, String phone, String code, String password, String again)
            throws IOException {
        Account account = phone == null ? null : accounts.get(phone);
        if (code == null || !code.equals(phone == null ? null : smsInbox.get(phone))) {
            error(exchange, 400, "verification_code_not_match", "sms_code_not_match");
        } else if (account == null) {
            error(exchange, 400, "username_not_found", "no such account");
        } else if (!validPassword(password) || !password.equals(again)) {
            error(exchange, 400, "invalid_password", "6-20 letters and digits, typed twice alike");
        } else {
            smsInbox.remove(phone);
            account.password = password;
            send(exchange, 200, "{}");
        }
    }

    /**
     * Binds the SMS-checked number to the account: its own number is only checked, another free
     * number replaces it, so the account then signs in with the new number.
     */
    private void bindMobile(HttpExchange exchange, Account account, String mobile, String code) throws IOException {
        if (mobile == null || code == null || !code.equals(smsInbox.get(mobile))) {
            error(exchange, 400, "verification_code_not_match", "sms_code_not_match");
        } else if (!mobile.equals(account.phone) && accounts.containsKey(mobile)) {
            error(exchange, 400, "mobile_already_bound", "the number belongs to another account");
        } else {
            smsInbox.remove(mobile);
            accounts.remove(account.phone);
            account.phone = mobile;
            accounts.put(mobile, account);
            send(exchange, 200, "{}");
        }
    }

    private static boolean validPassword(String password) {
        return password != null && password.matches("(?=.*[a-z])(?=.*\\d)[A-Za-z\\d]{6,20}");
    }

    private Account userOf(HttpExchange exchange) {
        String token = bearer(exchange);
        return token == null ? null : userTokens.get(token);
    }

    private String clientOf(HttpExchange exchange) {
        String token = bearer(exchange);
        return token == null ? null : clientTokens.get(token);
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7) : null;
    }

    /** Query parameters plus the body, as a form or as a JSON object. */
    private Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> out = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), out);
        String body;
        try (InputStream stream = exchange.getRequestBody()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            for (int n; (n = stream.read(chunk)) > 0; ) {
                bytes.write(chunk, 0, n);
            }
            body = new String(bytes.toByteArray(), StandardCharsets.UTF_8).trim();
        }
        if (body.startsWith("{")) {
            Map<String, Object> json = gson.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
            for (Map.Entry<String, Object> e : json.entrySet()) {
                if (e.getValue() != null) {
                    out.put(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        } else {
            form(body, out);
        }
        return out;
    }

    private static void form(String raw, Map<String, String> out) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    /** The digits drawn as seven-segment figures, dark on light. */
    private static byte[] png(String digits) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{2, 0, 8, 2}, {10, 2, 2, 8}, {10, 12, 2, 8}, {2, 20, 8, 2}, {0, 12, 2, 8}, {0, 2, 2, 8}, {2, 10, 8, 2}};
        BufferedImage image = new BufferedImage(16 * digits.length() + 4, 26, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xF0F0F0);
            }
        }
        for (int i = 0; i < digits.length(); i++) {
            int mask = segments[digits.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((mask >> s & 1) == 0) {
                    continue;
                }
                int[] bar = bars[s];
                for (int x = 0; x < bar[2]; x++) {
                    for (int y = 0; y < bar[3]; y++) {
                        image.setRGB(4 + 16 * i + bar[0] + x, 2 + bar[1] + y, 0x202020);
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private String secret() {
        return new java.math.BigInteger(130, random).toString(32);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private void error(HttpExchange exchange, int status, String error, String description) throws IOException {
        Map<String, String> body = new HashMap<>();
        body.put("error", error);
        body.put("error_description", description);
        // the SDK's own screens show the refusal's message
        body.put("message", description.replace('_', ' '));
        send(exchange, status, gson.toJson(body));
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body.startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
