package app.holiday;

/**
 * The holidays the calendar shows: a country, optionally one of its subdivisions, the language
 * of the names, and which kinds.
 */
public final class HolidayConfig {
    public final String countryCode;
    public final String subdivisionCode;
    public final String languageCode;
    public final HolidayTypes types;

    public HolidayConfig(String countryCode, String subdivisionCode, String languageCode, HolidayTypes types) {
        this.countryCode = countryCode;
        this.subdivisionCode = subdivisionCode;
        this.languageCode = languageCode;
        this.types = types;
    }
}
