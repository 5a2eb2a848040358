/*
 * Answers GET requests under /holiday/v1/ with JSON built from fixed tables in this class, not
 * from any outside source. Holidays exist only for the US, GB and DE rows of RULES, so any other
 * ISO country asked for gets status 200 with an empty list. Observed days follow OBSERVED for US
 * and GB only; elsewhere they equal the date. A key parameter is never read. Any method other than
 * GET gets 405, whatever the path.
 */
package localserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the holiday API server (https://holiday.memo-app.example/v1/), which can't be
 * reached from here. It answers the app's three GET requests under /holiday/v1/: "countries" (the
 * ISO countries that java.util.Locale knows, with the subdivisions of the countries in the table
 * below), "languages" (the ISO languages that java.util.Locale knows) and "holidays" (one
 * country's holidays of one year, computed from the rules below, named in the language asked for
 * where the table has that name, else in English; regional ones only when subdivisions=true).
 * The key parameter is accepted as sent: this server checks no licence. Every body carries the
 * status field that the app checks.
 */
public final class HolidayServer {

    /**
     * country|rule|P(ublic) or N(on-public)|subdivisions or empty (nationwide)|names by language.
     * A rule is MM-DD, MM/n/DAY (the n-th weekday of the month, -1 the last), or E+n / E-n (days
     * from Easter Sunday).
     */
    private static final String[] RULES = {
        "US|01-01|P||en=New Year's Day;es=Año Nuevo",
        "US|01/3/MON|P||en=Martin Luther King Jr. Day",
        "US|02-14|N||en=Valentine's Day;es=Día de San Valentín",
        "US|02/3/MON|P||en=Washington's Birthday",
        "US|03-31|P|CA|en=Cesar Chavez Day;es=Día de César Chávez",
        "US|04/3/MON|P|MA,ME|en=Patriots' Day",
        "US|05/2/SUN|N||en=Mother's Day;es=Día de la Madre",
        "US|05/-1/MON|P||en=Memorial Day",
        "US|06-19|P||en=Juneteenth",
        "US|07-04|P||en=Independence Day;es=Día de la Independencia",
        "US|09/1/MON|P||en=Labor Day;es=Día del Trabajo",
        "US|10/2/MON|P||en=Columbus Day",
        "US|10-31|N||en=Halloween",
        "US|11-11|P||en=Veterans Day",
        "US|11/4/THU|P||en=Thanksgiving Day;es=Día de Acción de Gracias",
        "US|12-25|P||en=Christmas Day;es=Navidad",
        "GB|01-01|P||en=New Year's Day",
        "GB|01-02|P|SCT|en=2nd January",
        "GB|03-17|P|NIR|en=St Patrick's Day",
        "GB|E-2|P||en=Good Friday",
        "GB|E+1|P|ENG,NIR,WLS|en=Easter Monday",
        "GB|05/1/MON|P||en=Early May Bank Holiday",
        "GB|05/-1/MON|P||en=Spring Bank Holiday",
        "GB|07-12|P|NIR|en=Battle of the Boyne",
        "GB|08/1/MON|P|SCT|en=Summer Bank Holiday",
        "GB|08/-1/MON|P|ENG,NIR,WLS|en=Summer Bank Holiday",
        "GB|11-30|P|SCT|en=St Andrew's Day",
        "GB|12-25|P||en=Christmas Day",
        "GB|12-26|P||en=Boxing Day",
        "DE|01-01|P||en=New Year's Day;de=Neujahr",
        "DE|01-06|P|BW,BY,ST|en=Epiphany;de=Heilige Drei Könige",
        "DE|E-2|P||en=Good Friday;de=Karfreitag",
        "DE|E+1|P||en=Easter Monday;de=Ostermontag",
        "DE|05-01|P||en=Labour Day;de=Tag der Arbeit",
        "DE|E+39|P||en=Ascension Day;de=Christi Himmelfahrt",
        "DE|E+50|P||en=Whit Monday;de=Pfingstmontag",
        "DE|E+60|P|BW,BY,HE,NW,RP,SL|en=Corpus Christi;de=Fronleichnam",
        "DE|10-03|P||en=Day of German Unity;de=Tag der Deutschen Einheit",
        "DE|10-31|P|BB,HB,HH,MV,NI,SH,SN,ST,TH|en=Reformation Day;de=Reformationstag",
        "DE|11-01|P|BW,BY,NW,RP,SL|en=All Saints' Day;de=Allerheiligen",
        "DE|12-24|N||en=Christmas Eve;de=Heiligabend",
        "DE|12-25|P||en=Christmas Day;de=1. Weihnachtstag",
        "DE|12-26|P||en=St. Stephen's Day;de=2. Weihnachtstag",
    };

    /** The subdivisions (ISO 3166-2 codes after the country's) of the countries in RULES. */
    private static final Map<String, String> SUBDIVISIONS = Map.of(
        "US", "AL=Alabama;AK=Alaska;AZ=Arizona;AR=Arkansas;CA=California;CO=Colorado;CT=Connecticut;"
            + "DE=Delaware;DC=District of Columbia;FL=Florida;GA=Georgia;HI=Hawaii;ID=Idaho;IL=Illinois;"
            + "IN=Indiana;IA=Iowa;KS=Kansas;KY=Kentucky;LA=Louisiana;ME=Maine;MD=Maryland;"
            + "MA=Massachusetts;MI=Michigan;MN=Minnesota;MS=Mississippi;MO=Missouri;MT=Montana;"
            + "NE=Nebraska;NV=Nevada;NH=New Hampshire;NJ=New Jersey;NM=New Mexico;NY=New York;"
            + "NC=North Carolina;ND=North Dakota;OH=Ohio;OK=Oklahoma;OR=Oregon;PA=Pennsylvania;"
            + "RI=Rhode Island;SC=South Carolina;SD=South Dakota;TN=Tennessee;TX=Texas;UT=Utah;"
            + "VT=Vermont;VA=Virginia;WA=Washington;WV=West Virginia;WI=Wisconsin;WY=Wyoming",
        "GB", "ENG=England;NIR=Northern Ireland;SCT=Scotland;WLS=Wales",
        "DE", "BW=Baden-Württemberg;BY=Bayern;BE=Berlin;BB=Brandenburg;HB=Bremen;HH=Hamburg;HE=Hessen;"
            + "MV=Mecklenburg-Vorpommern;NI=Niedersachsen;NW=Nordrhein-Westfalen;RP=Rheinland-Pfalz;"
            + "SL=Saarland;SN=Sachsen;ST=Sachsen-Anhalt;SH=Schleswig-Holstein;TH=Thüringen");

    /**
     * How a public holiday on a weekend is observed: US on the nearest weekday (Saturday's on the
     * Friday, Sunday's on the Monday), GB on the next weekday that no other holiday takes; in other
     * countries on its own day.
     */
    private static final Map<String, String> OBSERVED = Map.of("US", "nearest", "GB", "next");

    public static void register(HttpServer server) {
        server.createContext("/holiday/v1/", exchange -> {
            try {
                String path = exchange.getRequestURI().getPath().substring("/holiday/v1/".length());
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                if (!"GET".equals(exchange.getRequestMethod())) {
                    send(exchange, 405, "method not allowed", null);
                } else if (path.equals("countries")) {
                    send(exchange, 200, "countries", countries());
                } else if (path.equals("languages")) {
                    send(exchange, 200, "languages", languages());
                } else if (path.equals("holidays")) {
                    holidays(exchange, query);
                } else {
                    send(exchange, 404, "not found", null);
                }
            } finally {
                exchange.close();
            }
        });
    }

    private static List<Map<String, Object>> countries() {
        List<Map<String, Object>> countries = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            Map<String, Object> country = new LinkedHashMap<>();
            country.put("code", code);
            country.put("name", new Locale("", code).getDisplayCountry(Locale.ENGLISH));
            String subdivisions = SUBDIVISIONS.get(code);
            if (subdivisions != null) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (String entry : subdivisions.split(";")) {
                    String[] codeName = entry.split("=");
                    list.add(Map.of("code", code + "-" + codeName[0], "name", codeName[1]));
                }
                country.put("subdivisions", list);
            }
            countries.add(country);
        }
        countries.sort(Comparator.comparing(country -> (String) country.get("name")));
        return countries;
    }

    private static List<Map<String, Object>> languages() {
        List<Map<String, Object>> languages = new ArrayList<>();
        for (String code : Locale.getISOLanguages()) {
            String name = new Locale(code).getDisplayLanguage(Locale.ENGLISH);
            // A language the JDK has no name for shows its code only; it is left out.
            if (!name.equalsIgnoreCase(code)) {
                languages.add(Map.of("code", code, "name", name));
            }
        }
        languages.sort(Comparator.comparing(language -> (String) language.get("name")));
        return languages;
    }

    private static void holidays(HttpExchange exchange, Map<String, String> query) throws IOException {
        String country = query.getOrDefault("country", "").toUpperCase(Locale.ROOT);
        String language = query.getOrDefault("language", "en").toLowerCase(Locale.ROOT);
        int year;
        try {
            year = Integer.parseInt(query.getOrDefault("year", ""));
        } catch (NumberFormatException e) {
            year = -1;
        }
        if (!Arrays.asList(Locale.getISOCountries()).contains(country)) {
            send(exchange, 400, "unknown country: " + country, null);
            return;
        }
        if (year < 1583 || year > 9999) {
            send(exchange, 400, "year out of range", null);
            return;
        }
        boolean withSubdivisions = "true".equalsIgnoreCase(query.get("subdivisions"));

        List<Map<String, Object>> holidays = new ArrayList<>();
        for (String row : RULES) {
            String[] f = row.split("\\|", -1);
            if (!f[0].equals(country) || (!f[3].isEmpty() && !withSubdivisions)) {
                continue;
            }
            Map<String, Object> holiday = new LinkedHashMap<>();
            holiday.put("name", name(f[4], language));
            holiday.put("date", date(f[1], year));
            holiday.put("public", f[2].equals("P"));
            holiday.put("country", country);
            if (!f[3].isEmpty()) {
                List<String> subdivisions = new ArrayList<>();
                for (String code : f[3].split(",")) {
                    subdivisions.add(country + "-" + code);
                }
                holiday.put("subdivisions", subdivisions);
            }
            holidays.add(holiday);
        }
        holidays.sort(Comparator.comparing(holiday -> (LocalDate) holiday.get("date")));

        // Observed days go in date order, so a substitute day is not given twice.
        List<LocalDate> taken = new ArrayList<>();
        for (Map<String, Object> holiday : holidays) {
            taken.add((LocalDate) holiday.get("date"));
        }
        String observedRule = OBSERVED.getOrDefault(country, "");
        for (Map<String, Object> holiday : holidays) {
            LocalDate date = (LocalDate) holiday.get("date");
            LocalDate observed = date;
            boolean weekend = date.getDayOfWeek() == DayOfWeek.SATURDAY || date.getDayOfWeek() == DayOfWeek.SUNDAY;
            if (weekend && (Boolean) holiday.get("public")) {
                if (observedRule.equals("nearest")) {
                    observed = date.plusDays(date.getDayOfWeek() == DayOfWeek.SATURDAY ? -1 : 1);
                } else if (observedRule.equals("next")) {
                    while (observed.getDayOfWeek() == DayOfWeek.SATURDAY || observed.getDayOfWeek() == DayOfWeek.SUNDAY
                            || taken.contains(observed)) {
                        observed = observed.plusDays(1);
                    }
                    taken.add(observed);
                }
            }
            holiday.put("date", date.toString());
            holiday.put("observed", observed.toString());
        }
        send(exchange, 200, "holidays", holidays);
    }

    /** The name in the language asked for, else the English one. */
    private static String name(String names, String language) {
        Map<String, String> byLanguage = new HashMap<>();
        for (String entry : names.split(";")) {
            String[] languageName = entry.split("=", 2);
            byLanguage.put(languageName[0], languageName[1]);
        }
        return byLanguage.getOrDefault(language, byLanguage.get("en"));
    }

    private static LocalDate date(String rule, int year) {
        if (rule.startsWith("E")) {
            return easter(year).plusDays(Integer.parseInt(rule.substring(1).replace("+", "")));
        }
        if (rule.contains("/")) {
            String[] f = rule.split("/");
            DayOfWeek day = Arrays.stream(DayOfWeek.values()).filter(d -> d.name().startsWith(f[2])).findFirst().get();
            return LocalDate.of(year, Integer.parseInt(f[0]), 1)
                    .with(TemporalAdjusters.dayOfWeekInMonth(Integer.parseInt(f[1]), day));
        }
        String[] f = rule.split("-");
        return LocalDate.of(year, Integer.parseInt(f[0]), Integer.parseInt(f[1]));
    }

    /** Easter Sunday of the Gregorian calendar (the anonymous Gregorian algorithm). */
    private static LocalDate easter(int year) {
        int a = year % 19, b = year / 100, c = year % 100, d = b / 4, e = b % 4;
        int g = (8 * b + 13) / 25, h = (19 * a + b - d - g + 15) % 30;
        int i = c / 4, k = c % 4, l = (32 + 2 * e + 2 * i - h - k) % 7;
        int m = (a + 11 * h + 19 * l) / 433;
        int month = (h + l - 7 * m + 90) / 25;
        return LocalDate.of(year, month, (h + l - 7 * m + 33 * month + 19) % 32);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (!keyValue[0].isEmpty()) {
                    query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                            keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
                }
            }
        }
        return query;
    }

    /** Sends {"status": code, field: value}, or {"status": code, "error": field} when value is null. */
    private static void send(HttpExchange exchange, int code, String field, Object value) throws IOException {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", code);
        body.put(value == null ? "error" : field, value == null ? field : value);
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
