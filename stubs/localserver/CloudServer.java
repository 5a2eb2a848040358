/*
 * Serves the app's cloud endpoints on the JDK's HttpServer. register binds each path, and post
 * wraps every JSON handler. A wrong path, a method other than POST, unparsable JSON, an empty body
 * or a missing hash field turns into an ErrorResponse. Each handler runs under the class lock,
 * which guards every map. Sign-up and password reset take two calls: the first stores a Pending
 * under a new confirmation uuid, and the second must bring that uuid and its code. File URLs hold
 * a transfer token that stays usable until it expires an hour after it was given out.
 */
package localserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the program's own cloud server (cloud-storage and cloud-notification), which can't
 * be reached from here. It keeps everything in memory: accounts (email, a salted hash of the
 * password, the purchase they signed up with), the verification codes of sign-ups and password
 * resets, and per account one stored copy of each file the app syncs (the zipped notes database,
 * attachments, recordings) with its MD5 checksum. File requests carry the account's email and
 * password; the upload and download URLs they get back point at this server and hold a token that
 * the PUT or GET must show. A notification sign-up is kept with its account; no message is sent
 * from here. Nor can the code email be sent: each code is printed and can be read back with
 * sentCode.
 */
public final class CloudServer {

    private static final String SQLITE_ZIP = "android-renvovo-sqlite.zip";
    private static final long CODE_MILLIS = 30 * 60 * 1000L;
    private static final long URL_MILLIS = 60 * 60 * 1000L;

    private static final Gson gson = new Gson();
    private static final SecureRandom random = new SecureRandom();
    private static final Map<String, Account> accounts = new HashMap<>();
    private static final Map<String, Pending> pendings = new HashMap<>();
    private static final Map<String, Transfer> transfers = new HashMap<>();
    private static final Map<String, String> sentCodes = new HashMap<>();

    private static final class Account {
        final String email;
        final String productId;
        final String token;
        String salt;
        String passwordHash;
        final Map<String, StoredFile> files = new HashMap<>();
        Map<String, String> notification;

        Account(Pending pending) {
            email = pending.email;
            productId = pending.productId;
            token = pending.token;
            salt = pending.salt;
            passwordHash = pending.passwordHash;
        }
    }

    /** A sign-up (productId set) or a password reset awaiting its emailed code. */
    private static final class Pending {
        String email, salt, passwordHash, productId, token, languageCode, code;
        long expiry;
    }

    private static final class StoredFile {
        final byte[] bytes;
        final String checksum;

        StoredFile(byte[] bytes, String checksum) {
            this.bytes = bytes;
            this.checksum = checksum;
        }
    }

    private static final class Transfer {
        final Account account;
        final String key;
        final boolean upload;
        final String checksum;
        final long expiry = System.currentTimeMillis() + URL_MILLIS;

        Transfer(Account account, String key, boolean upload, String checksum) {
            this.account = account;
            this.key = key;
            this.upload = upload;
            this.checksum = checksum;
        }
    }

    /** An error answer: the HTTP status and the ErrorResponse's status_code and message. */
    private static final class Failure extends Exception {
        final int status;
        final int code;

        Failure(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private interface Api {
        Object answer(JsonObject request, String base) throws Failure;
    }

    /** The last code emailed to this address, or null. */
    public static synchronized String sentCode(String email) {
        return sentCodes.get(email);
    }

    public static void register(HttpServer server) {
        post(server, "/cloud-storage/sign_up", (request, base) -> {
            String email = text(request, "email");
            String password = text(request, "password");
            if (!"google".equals(text(request, "provider"))) {
                throw new Failure(400, 9, "unknown service");
            }
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new Failure(400, 1, "invalid email");
            }
            if (password.length() < 10 || !password.equals(password.trim())) {
                throw new Failure(400, 2, "invalid password");
            }
            String productId = text(request, "product_id");
            String token = text(request, "token");
            if (accounts.containsKey(email)) {
                throw new Failure(409, 7, "email already in use");
            }
            for (Account account : accounts.values()) {
                if (account.token.equals(token)) {
                    throw new Failure(409, 8, "purchase already used by another account");
                }
            }
            Pending pending = pending(email, password, text(request, "language_code"), 6);
            pending.productId = productId;
            pending.token = token;
            return confirmation(pending);
        });
        post(server, "/cloud-storage/confirm", (request, base) -> {
            Pending pending = confirmed(request, true);
            if (accounts.containsKey(pending.email)) {
                throw new Failure(409, 7, "email already in use");
            }
            accounts.put(pending.email, new Account(pending));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("email", pending.email);
            answer.put("provider", "google");
            answer.put("product_id", pending.productId);
            answer.put("token", pending.token);
            answer.put("language_code", pending.languageCode);
            return answer;
        });
        post(server, "/cloud-storage/sign_in", (request, base) -> {
            Account account = signedIn(request);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("product_id", account.productId);
            answer.put("token", account.token);
            return answer;
        });
        post(server, "/cloud-storage/forgot_email", (request, base) -> {
            String productId = text(request, "product_id");
            String token = text(request, "token");
            for (Account account : accounts.values()) {
                if (account.productId.equals(productId) && account.token.equals(token)) {
                    return Map.of("email", account.email);
                }
            }
            throw new Failure(404, 6, "no account signed up with this purchase");
        });
        post(server, "/cloud-storage/reset_password", (request, base) -> {
            String email = text(request, "email");
            String password = text(request, "password");
            if (!accounts.containsKey(email)) {
                throw new Failure(404, 1, "no account with this email");
            }
            if (password.length() < 10 || !password.equals(password.trim())) {
                throw new Failure(400, 2, "invalid password");
            }
            return confirmation(pending(email, password, text(request, "language_code"), 10));
        });
        post(server, "/cloud-storage/reset_password_confirm", (request, base) -> {
            Pending pending = confirmed(request, false);
            Account account = accounts.get(pending.email);
            if (account == null) {
                throw new Failure(404, 1, "no account with this email");
            }
            account.salt = pending.salt;
            account.passwordHash = pending.passwordHash;
            return Map.of("email", account.email);
        });
        post(server, "/cloud-storage/sqlite_zip_file", (request, base) -> {
            Account account = fileOwner(request);
            StoredFile file = account.files.get(SQLITE_ZIP);
            if (file == null) {
                return Map.of();
            }
            return fileStatus(account, SQLITE_ZIP, false, file.checksum, base);
        });
        post(server, "/cloud-storage/upload_download_urls", (request, base) -> {
            Account account = fileOwner(request);
            JsonElement statuses = request.get("file_statuses");
            if (statuses == null || !statuses.isJsonArray()) {
                throw new Failure(400, 11, "missing file_statuses");
            }
            List<Object> answer = new ArrayList<>();
            for (JsonElement element : statuses.getAsJsonArray()) {
                JsonObject status = element.getAsJsonObject();
                String key = text(status, "key");
                String checksum = text(status, "checksum");
                boolean owned = "owned".equals(text(status, "status"));
                if (!key.equals(SQLITE_ZIP) && !key.matches("(attachment|recording)/[^/]+") || key.contains("..")) {
                    throw new Failure(400, 12, "invalid key " + key);
                }
                StoredFile stored = account.files.get(key);
                if (owned && (key.equals(SQLITE_ZIP) || stored == null || !stored.checksum.equals(checksum))) {
                    answer.add(fileStatus(account, key, true, checksum, base));
                } else if (!owned && stored != null) {
                    answer.add(fileStatus(account, key, false, stored.checksum, base));
                }
            }
            return answer;
        });
        post(server, "/cloud-notification/signup", (request, base) -> {
            Account account = signedIn(request);
            account.notification = Map.of("token", text(request, "token"),
                    "enabled", text(request, "enabled"), "multi_sync", text(request, "multi_sync"));
            return Map.of();
        });
        server.createContext("/cloud-storage/file/", CloudServer::transfer);
    }

    /** A JSON POST: every request of the app carries a hash; errors answer an ErrorResponse. */
    private static void post(HttpServer server, String path, Api api) {
        server.createContext(path, exchange -> {
            int status = 200;
            Object answer;
            try {
                if (!exchange.getRequestURI().getPath().equals(path) || !"POST".equals(exchange.getRequestMethod())) {
                    throw new Failure(404, 3, "no endpoint");
                }
                JsonObject request;
                try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                    request = gson.fromJson(reader, JsonObject.class);
                } catch (JsonParseException e) {
                    throw new Failure(400, 12, "invalid JSON");
                }
                if (request == null) {
                    throw new Failure(400, 11, "missing body");
                }
                text(request, "hash");
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                synchronized (CloudServer.class) {
                    answer = api.answer(request, base);
                }
            } catch (Failure failure) {
                status = failure.status;
                Map<String, Object> error = new LinkedHashMap<>();
                error.put("status_code", failure.code);
                error.put("message", failure.getMessage());
                answer = error;
            }
            send(exchange, status, gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** PUT or GET of one file, at a URL that upload_download_urls or sqlite_zip_file gave out. */
    private static void transfer(HttpExchange exchange) throws IOException {
        String token = exchange.getRequestURI().getPath().substring("/cloud-storage/file/".length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        synchronized (CloudServer.class) {
            Transfer transfer = transfers.get(token);
            if (transfer == null || transfer.expiry < System.currentTimeMillis()) {
                send(exchange, 403, new byte[0]);
            } else if (transfer.upload && "PUT".equals(exchange.getRequestMethod())) {
                String checksum = md5(body);
                String declared = exchange.getRequestHeaders().getFirst("content-md5");
                if (!checksum.equals(transfer.checksum) || declared != null && !checksum.equals(declared)) {
                    send(exchange, 400, new byte[0]);
                    return;
                }
                transfer.account.files.put(transfer.key, new StoredFile(body, checksum));
                send(exchange, 200, new byte[0]);
            } else if (!transfer.upload && "GET".equals(exchange.getRequestMethod())) {
                StoredFile file = transfer.account.files.get(transfer.key);
                if (file == null) {
                    send(exchange, 404, new byte[0]);
                } else {
                    send(exchange, 200, file.bytes);
                }
            } else {
                send(exchange, 405, new byte[0]);
            }
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String text(JsonObject request, String name) throws Failure {
        JsonElement value = request.get(name);
        if (value == null || !value.isJsonPrimitive() || value.getAsString().trim().isEmpty()) {
            throw new Failure(400, 11, "missing " + name);
        }
        return value.getAsString();
    }

    /** A new code for the email, to be confirmed with the returned uuid; the code is "emailed". */
    private static Pending pending(String email, String password, String languageCode, int digits) {
        Pending pending = new Pending();
        pending.email = email;
        pending.salt = UUID.randomUUID().toString();
        pending.passwordHash = hash(pending.salt, password);
        pending.languageCode = languageCode;
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(random.nextInt(10));
        }
        pending.code = code.toString();
        pending.expiry = System.currentTimeMillis() + CODE_MILLIS;
        sentCodes.put(email, pending.code);
        System.out.println("cloud-storage: verification code for " + email + ": " + pending.code);
        return pending;
    }

    private static Map<String, Object> confirmation(Pending pending) {
        String uuid = UUID.randomUUID().toString();
        pendings.put(uuid, pending);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("email", pending.email);
        answer.put("confirmation_uuid", uuid);
        answer.put("expiry_timestamp", pending.expiry);
        return answer;
    }

    /** The sign-up (or reset) that the uuid and code confirm; it is used up. */
    private static Pending confirmed(JsonObject request, boolean signUp) throws Failure {
        Pending pending = pendings.get(text(request, "confirmation_uuid"));
        if (pending == null || (pending.productId != null) != signUp || pending.expiry < System.currentTimeMillis()) {
            throw new Failure(400, 12, "unknown or expired confirmation");
        }
        if (!pending.code.equals(text(request, "code"))) {
            throw new Failure(400, 12, "wrong code");
        }
        pendings.remove(text(request, "confirmation_uuid"));
        return pending;
    }

    /**
     * A refused sign-in (a wrong or old password, an unknown email) answers 403: the app's
     * HttpURLConnection, streaming its request at a fixed length, can't read a 401.
     */
    private static Account signedIn(JsonObject request) throws Failure {
        Account account = accounts.get(text(request, "email"));
        if (account == null || !account.passwordHash.equals(hash(account.salt, text(request, "password")))) {
            throw new Failure(403, 5, "invalid email or password");
        }
        return account;
    }

    /** File requests also carry the purchase of the device. */
    private static Account fileOwner(JsonObject request) throws Failure {
        Account account = signedIn(request);
        if (!request.has("product_id") || !request.has("token")) {
            throw new Failure(403, 6, "no product");
        }
        return account;
    }

    private static Map<String, Object> fileStatus(Account account, String key, boolean upload, String checksum, String base) {
        String token = UUID.randomUUID().toString();
        transfers.put(token, new Transfer(account, key, upload, checksum));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("type", upload ? "upload" : "download");
        answer.put("key", key);
        answer.put("url", base + "/cloud-storage/file/" + token);
        answer.put("checksum", checksum);
        return answer;
    }

    private static String hash(String salt, String password) {
        return hex(digest("SHA-256", (salt + password).getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5(byte[] bytes) {
        return hex(digest("MD5", bytes));
    }

    private static byte[] digest(String algorithm, byte[] bytes) {
        try {
            return MessageDigest.getInstance(algorithm).digest(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b & 0xff));
        }
        return text.toString();
    }
}
