/*
 * Central place for the program's network access: a table from each AppLink to a URL, a lookup
 * that can send the program's own server hosts to a configured address, and blocking HTTP helpers
 * that POST JSON or GET with query parameters. postJson turns the request into JSON with Gson,
 * writes it with a fixed length, then passes the open connection to a ResponseParser.
 * postJsonAccepted and postJsonPair wrap postJson with specific parsers. getJson reads a 200
 * response through readValue, which returns raw text for String and otherwise parses strict JSON.
 * The network steps catch any exception and report failure only as null (or false), and the class
 * also holds a salted MD5 hex helper and a shared single-thread executor.
 */
package app.http;

import android.util.Pair;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoApplication;

import app.events.EventTaskHandler;

import app.holiday.ActionCallback;

import common.SaltHelper;

import strings.StringUtils;

import com.google.gson.stream.JsonReader;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.google.gson.internal.Primitives;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Declared abstract with only static members, so it acts as a namespace and is not instantiated
 * directly.
 */
public abstract class HttpHelper {

    /**
     * Looks the link up in Maps and, when a SERVER_ADDRESS preference is set, rewrites it; links
     * with no entry come back as null.
     */
    public static String getUrl(AppLink link) {
        String url = Maps.get(link);
        // The program's cloud server and the holiday server answer at the SERVER_ADDRESS setting
        // when one is given: with http://localhost:8642, sign_in is
        // http://localhost:8642/cloud-storage/sign_in.
        String server = RenvoVoApplication.instance.preferences.getString("SERVER_ADDRESS", null);
        // Both guards matter: with no preference the table's URLs are used as they are, and a link
        // with no entry would otherwise call replaceFirst on null.
        if (server != null && url != null) {
            url = url.replaceFirst("^https://(cloud-storage|cloud-notification|holiday)\\.memo-app\\.example/", server + "/$1/");
        }
        return url;
    }

    /**
     * Drains the reader in chunks of up to 16384 chars until read returns -1 and returns all the
     * text. If any read throws, it returns null and drops what was already read. The reader is
     * left open for the caller to close.
     */
    public static String readText(BufferedReader br) {
        final char[] buffer = new char[16384];
        int read;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            while ((read = br.read(buffer)) != -1) {
                stringBuilder.append(new String(buffer, 0, read));
            }
        } catch (IOException e) {
            return null;
        }
        return stringBuilder.toString();
    }

    /**
     * Unlike readText, this lets IOException escape to the caller. For String it returns the raw
     * body; for any other class it parses exactly one JSON value with Gson.
     */
    public static Object readValue(BufferedReader br, Class<?> clazz) throws IOException {
        if (clazz == String.class) {
            final char[] buffer = new char[16384];
            int read;
            StringBuilder stringBuilder = new StringBuilder();
            while ((read = br.read(buffer)) != -1) {
                stringBuilder.append(new String(buffer, 0, read));
            }
            return stringBuilder.toString();
        } else {
            Gson gson = new Gson();
            final JsonReader reader = new JsonReader(br);
            // Keeps the reader strict, so the peek after parsing accepts nothing but the end of
            // input.
            reader.setLenient(false);
            Object t = gson.fromJson(reader, clazz);
            // A null result, as for the body null, skips the check. Otherwise any further content,
            // such as the second object in {} {}, makes the call throw, so a body with extra data
            // is not silently accepted.
            if (t != null && reader.peek() != com.google.gson.stream.JsonToken.END_DOCUMENT) throw new com.google.gson.JsonIOException("JSON document was not fully consumed.");
            // wrap maps a primitive class to its boxed class, e.g. int.class to Integer.class.
            // This is needed because Gson yields an Integer and int.class.cast would reject it;
            // for other classes wrap returns clazz itself.
            return Primitives.wrap(clazz).cast(t);
        }
    }

    /**
     * Sends requestObject as a UTF-8 JSON POST and returns whatever responseParser builds from the
     * live connection, or null if any step throws. The parser runs before the finally block
     * disconnects, so it must read everything it needs inside parse.
     */
    public static Object postJson(String urlString, Object requestObject, ResponseParser responseParser) {
        HttpURLConnection urlConnection = null;
        OutputStream os = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection)url.openConnection();
            // 20 * 1024 = 20480 ms allowed to establish the connection.
            urlConnection.setConnectTimeout(20 * 1024);
            // Timeout for read InputStream set to about 20 seconds.
            urlConnection.setReadTimeout(20 * 1024);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            // Gson writes a null requestObject as the text null, so a body is still sent.
            final String jsonString = new GsonBuilder().create().toJson(requestObject);
            final byte[] data = jsonString.getBytes(StandardCharsets.UTF_8);
            // Must be set before getOutputStream. It uses the byte count rather than the char
            // count, so a non-ASCII char such as é, which is 2 bytes in UTF-8, is counted
            // correctly.
            urlConnection.setFixedLengthStreamingMode(data.length);
            urlConnection.setRequestProperty("Content-Length", String.valueOf(data.length));

            os = urlConnection.getOutputStream();
            os.write(data);

            // Any status-code handling belongs to the parser; this method does not check the
            // response code itself.
            return responseParser.parse(urlConnection);
        } catch (Exception exp) {
            // The exception is discarded and control falls through to return null.
            exp.getMessage();
        } finally {
            // Runs on success and failure alike; os is still null when the failure came before
            // getOutputStream.
            AppUtils.closeQuietly(os);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * True when the EventTaskHandler parse result is non-null, false both when a step throws and
     * when the parser returns null. The arguments come request first and URL second, the reverse
     * of postJson.
     */
    public static boolean postJsonAccepted(Object requestObject, String urlString) {
        return postJson(urlString, requestObject, new EventTaskHandler()) != null;
    }

    /**
     * Casts the parser's result to Pair; on failure null passes through the cast and is returned.
     */
    public static Pair postJsonPair(String urlString, Object requestObject, Class<?> responseClazz) {
        return (Pair)postJson(urlString, requestObject, new ActionCallback(responseClazz));
    }

    /**
     * Appends params as a URL-encoded query, performs a GET, and returns readValue's result for a
     * 200 response, else null. The query is built before the try, so an exception while building
     * it reaches the caller instead of becoming null.
     */
    public static Object getJson(String urlString, LinkedHashMap<String, String> params, Class<?> responseClazz) {
        urlString = urlString.trim();
        // A URL that already ends in ? keeps that single ?.
        if (!urlString.endsWith("?")) {
            urlString += "?";
        }

        // i counts the pairs still to write, so the separator goes only between pairs. With two
        // params, i is 1 after the first (separator added) and 0 after the second (none). An empty
        // map leaves the URL ending in ?.
        int i = params.size();
        for (Map.Entry<String, String> e : params.entrySet()) {
            String key = e.getKey();
            String value = e.getValue();
            try {
                // URLEncoder does form encoding, so a space becomes + and an & or = inside a key
                // or value is escaped and cannot split the query. UTF-8 is always supported, so
                // these catch blocks do not run in practice.
                key = URLEncoder.encode(key, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {}

            try {
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException ignored) {}

            // LinkedHashMap keeps insertion order, so pairs appear in the order the caller put
            // them.
            urlString += (key + "=" + value);
            --i;
            if (i > 0) {
                urlString = StringUtils.appendSeparator(urlString, "&");
            }
        }

        HttpURLConnection urlConnection = null;
        BufferedReader br = null;
        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.setConnectTimeout(20 * 1024);
            // Timeout for read InputStream set to about 20 seconds.
            urlConnection.setReadTimeout(20 * 1024);
            urlConnection.setRequestMethod("GET");

            int httpStatusCode = urlConnection.getResponseCode();
            // Only exactly 200 counts. Other codes such as 201 or 204 yield null without reading
            // the body.
            if (httpStatusCode != HttpURLConnection.HTTP_OK) {
                return null;
            } else {
                // With no charset given, InputStreamReader decodes using the platform default
                // charset.
                br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                // A parse error or trailing content thrown by readValue is caught below and turns
                // into null.
                return HttpHelper.readValue(br, responseClazz);
            }
        } catch (Exception exp) {
            exp.getMessage();
        } finally {
            // br is still null when the status was not 200 or the request failed before reading.
            AppUtils.closeQuietly(br);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * Salts the message with SaltHelper, hashes its UTF-8 bytes with MD5 and returns 32 lowercase
     * hex chars. It returns null if MD5 is unavailable.
     */
    public static String md5Hex(String message) {
        String digest = null;
        message = SaltHelper.salt("SALT_PLACEHOLDER", message);
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(message.getBytes(Charset.forName("UTF8")));
            //converting byte array to Hexadecimal String
            StringBuilder sb = new StringBuilder(2*hash.length);
            for(byte b : hash){
                // OR-ing in 0x100 makes toHexString always give three digits, so substring(1,3)
                // keeps two with any leading zero. Byte 0x0A gives 0x10A, then 10a, then 0a; byte
                // -1 masks to 0xFF, then 1ff, then ff.
                sb.append(Integer.toHexString((b&0xFF) | 0x100).substring(1,3));
            }

            digest = sb.toString();
        } catch(NoSuchAlgorithmException ex) {
        }
        return digest;
    }

    /**
     * Declared before the static block, so it exists when the block fills it during class
     * initialization; getUrl reads it afterwards. A link never put here maps to null.
     */
    public static final EnumMap<AppLink, String> Maps = new EnumMap<>(AppLink.class);

    /**
     * One shared worker thread: tasks submitted to it run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    static {
        // A second put for the same link would replace the first. Of these entries, only the
        // cloud-storage, cloud-notification and holiday hosts are affected by getUrl's
        // SERVER_ADDRESS rewrite.
        Maps.put(AppLink.EMAIL_SERVICE,                                "https://email-service.example/");
        Maps.put(AppLink.TRANSACTIONAL_EMAIL_SERVICE,                  "https://email.memo-app.example/send");
        Maps.put(AppLink.TRELLO_BOARD,                                 "https://trello.com/b/XXXXXXXX/example-board");
        Maps.put(AppLink.PRIVACY_POLICY,                               "https://www.memo-app.example/privacy-android");
        Maps.put(AppLink.FAQ,                                          "https://memo-app.example/faq");
        Maps.put(AppLink.RELIABLE_REMINDER,                            "https://memo-app.example/faq#h.p_NpdSxR34YQaj");
        Maps.put(AppLink.TRANSLATIONS,                                 "https://memo-app.example/translations");
        Maps.put(AppLink.FACEBOOK_PAGE,                                "https://www.facebook.com/example-page");
        Maps.put(AppLink.RENVOVO_PLAY_STORE_PAGE,                       "https://play.google.com/store/apps/details?id=com.example.memo");
        Maps.put(AppLink.OTHER_APP_PLAY_STORE_PAGE,                    "https://play.google.com/store/apps/details?id=com.example.other");
        Maps.put(AppLink.OTHER_APP2_PLAY_STORE_PAGE,                   "https://play.google.com/store/apps/details?id=com.example.other2");
        // This host is not on memo-app.example, so getUrl never redirects it and the explicit
        // :2083 port is always kept.
        Maps.put(AppLink.RENVOVO_CLOUD_STORAGE_UPLOAD_FILE_API,         "https://cloud-storage.vendor-host.example:2083/upload_file");
        Maps.put(AppLink.RENVOVO_AFFILIATE,                             "https://a.memo-app.example/");
        Maps.put(AppLink.RENVOVO_AFFILIATE_SIGNUP_API,                  "https://a.memo-app.example/signup");
        Maps.put(AppLink.RENVOVO_AFFILIATE_CLAIM_API,                   "https://a.memo-app.example/claim");
        Maps.put(AppLink.RENVOVO_AFFILIATE_APP_ACCESS_API,              "https://a.memo-app.example/app_access");
        // The notification. host does not match the cloud-notification pattern in getUrl, so this
        // URL stays fixed even with SERVER_ADDRESS set.
        Maps.put(AppLink.RENVOVO_NOTIFICATION_SIGNUP_API,               "https://notification.memo-app.example/signup");
        // The v1/ path survives the rewrite: with SERVER_ADDRESS set this becomes server +
        // /holiday/v1/.
        Maps.put(AppLink.HOLIDAY_API,                                  "https://holiday.memo-app.example/v1/");
        Maps.put(AppLink.HOLIDAY_FLAG_BASE_URL,                        "https://raw.githubusercontent.com/example-user/example-site/master/flag/");


        // The DEMO_ entries from here on all point at PNG files in one drawable-nodpi folder, and
        // none of them match getUrl's rewrite pattern.
        Maps.put(AppLink.DEMO_COLOR_PRESETS,                       "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/color_presets.png");
        Maps.put(AppLink.DEMO_COLOR_INPUT,                         "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/color_input.png");
        Maps.put(AppLink.DEMO_COLOR_CUSTOM,                        "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/color_custom.png");
        Maps.put(AppLink.DEMO_WHITE,                               "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/white.png");
        Maps.put(AppLink.DEMO_PURPLE,                              "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/purple.png");
        Maps.put(AppLink.DEMO_PURPLE_BLACK,                        "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/purple_black.png");
        Maps.put(AppLink.DEMO_YELLOW,                              "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/yellow.png");
        Maps.put(AppLink.DEMO_YELLOW_BLACK,                        "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/yellow_black.png");
        Maps.put(AppLink.DEMO_RED,                                 "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/red.png");
        Maps.put(AppLink.DEMO_BLUE,                                "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/blue.png");
        Maps.put(AppLink.DEMO_GREEN,                               "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/green.png");
        Maps.put(AppLink.DEMO_PURE_DARK,                           "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/pure_dark.png");
        Maps.put(AppLink.DEMO_FILTER_COLOR,                        "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/filter_color.png");

        Maps.put(AppLink.DEMO_COLOR_BAR_0,                         "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/color_bar_0.png");
        Maps.put(AppLink.DEMO_COLOR_BAR_1,                         "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/color_bar_1.png");

        Maps.put(AppLink.DEMO_RECORDING_INPUT,                     "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/recording_input.png");
        Maps.put(AppLink.DEMO_RECORDING_NOTE,                      "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/recording_note.png");
        Maps.put(AppLink.DEMO_RECORDING_CHECKLIST,                 "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/recording_checklist.png");

        Maps.put(AppLink.DEMO_NOTE_LIST_ALL,                       "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/note_list_all.png");
        Maps.put(AppLink.DEMO_NOTE_LIST_REMINDER,                  "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/note_list_reminder.png");
        Maps.put(AppLink.DEMO_CALENDAR_DARK,                       "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/calendar_dark.png");
        Maps.put(AppLink.DEMO_CALENDAR_LIGHT,                      "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/calendar_light.png");
        Maps.put(AppLink.DEMO_STICK_ICON_6_ICON_PACKS,             "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/stick_icon_6_icon_packs.png");
        Maps.put(AppLink.DEMO_STICK_ICON_STICK_TO_STATUS_BAR,      "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/stick_icon_stick_to_status_bar.png");
        Maps.put(AppLink.DEMO_MULTI_SYNC,                          "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/multi_sync.png");
        Maps.put(AppLink.DEMO_UNDO_AND_REDO_NOTE,                  "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/undo_and_redo.png");
        Maps.put(AppLink.DEMO_UNDO_AND_REDO_TODO_LIST,             "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/undo_and_redo_todo_list.png");
        Maps.put(AppLink.DEMO_SEARCH_IN_A_NOTE,                    "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/search_in_a_note.png");
        Maps.put(AppLink.DEMO_SEARCH_IN_A_TODO_LIST,               "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/search_in_a_todo_list.png");
        Maps.put(AppLink.DEMO_SELECT_MENU,                         "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/select_menu.png");
        Maps.put(AppLink.DEMO_SELECT_DIALOG,                       "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/select_dialog.png");
        Maps.put(AppLink.DEMO_SELECT_ALL,                          "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/select_all.png");
        Maps.put(AppLink.DEMO_SELECT_SOME,                         "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/select_some.png");
        Maps.put(AppLink.DEMO_ALL_DAY_REMINDER,                    "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/all_day_reminder.png");
        Maps.put(AppLink.DEMO_LOCK_RECOVERY_EMAIL_SETUP,           "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/lock_recovery_email_setup.png");
        Maps.put(AppLink.DEMO_LOCK_RECOVERY_EMAIL_SAMPLE,          "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/lock_recovery_email_sample.png");
        Maps.put(AppLink.DEMO_LOCK_RECOVERY_RECOVER_LOCK,          "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/lock_recovery_recover_lock.png");
        Maps.put(AppLink.DEMO_PRINT_PDF_SHARE,                     "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/print_pdf_share2.png");
        Maps.put(AppLink.DEMO_PRINT_PDF_PREVIEW,                   "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/print_pdf_preview.png");
        Maps.put(AppLink.DEMO_HOLIDAY_COUNTRIES_AND_STATES,        "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/holiday_countries_and_states.png");
        Maps.put(AppLink.DEMO_HOLIDAY_MONTH_VIEW,                  "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/holiday_month_view.png");
        Maps.put(AppLink.DEMO_HOLIDAY_YEAR_VIEW,                   "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/holiday_year_view.png");
        Maps.put(AppLink.DEMO_REMOVE_ADS,                          "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/remove_ads.png");

        Maps.put(AppLink.DEMO_CHOOSE_APP_ICON,                     "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/choose_app_icon.png");
        Maps.put(AppLink.DEMO_APP_ICON_DEFAULT,                    "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/app_icon_default.png");
        Maps.put(AppLink.DEMO_APP_ICON_CLASSIC,                    "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/app_icon_classic.png");
        Maps.put(AppLink.DEMO_APP_ICON_3D,                         "https://raw.githubusercontent.com/example-user/example-site/master/drawable-nodpi/app_icon_3d.png");

        // Each cloud-storage entry here is rewritten by getUrl when SERVER_ADDRESS is set, e.g.
        // CONFIRM becomes server + /cloud-storage/confirm.
        Maps.put(AppLink.RENVOVO_CLOUD_SIGN_UP,                             "https://cloud-storage.memo-app.example/sign_up");
        Maps.put(AppLink.RENVOVO_CLOUD_SIGN_IN,                             "https://cloud-storage.memo-app.example/sign_in");
        Maps.put(AppLink.RENVOVO_CLOUD_CONFIRM,                             "https://cloud-storage.memo-app.example/confirm");
        Maps.put(AppLink.RENVOVO_CLOUD_SQLITE_ZIP_FILE,                     "https://cloud-storage.memo-app.example/sqlite_zip_file");
        Maps.put(AppLink.RENVOVO_CLOUD_UPLOAD_DOWNLOAD_URLS,                "https://cloud-storage.memo-app.example/upload_download_urls");
        Maps.put(AppLink.RENVOVO_CLOUD_FORGOT_EMAIL,                        "https://cloud-storage.memo-app.example/forgot_email");
        Maps.put(AppLink.RENVOVO_CLOUD_RESET_PASSWORD,                      "https://cloud-storage.memo-app.example/reset_password");
        Maps.put(AppLink.RENVOVO_CLOUD_RESET_PASSWORD_CONFIRM,              "https://cloud-storage.memo-app.example/reset_password_confirm");
        // This cloud-notification host is rewritten to server + /cloud-notification/signup, unlike
        // the notification. entry above.
        Maps.put(AppLink.RENVOVO_CLOUD_NOTIFICATION_SIGNUP_API,             "https://cloud-notification.memo-app.example/signup");
        Maps.put(AppLink.SAMSUNG_KEYBOARD_ISSUE,                           "https://www.memo-app.example/samsung");
    }
}
