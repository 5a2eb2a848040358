package holidays;

/**
 * Where the download of the holiday languages list stands.
 */
public enum LanguagesLoadStatus {
    LOADING, FAILED
}
