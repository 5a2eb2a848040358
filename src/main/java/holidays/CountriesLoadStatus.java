package holidays;

/**
 * Where the download of the holiday countries list stands.
 */
public enum CountriesLoadStatus {
    LOADING, FAILED
}
