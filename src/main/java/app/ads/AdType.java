package app.ads;

/**
 * The kind of ad the main window shows, picked by the remote config value "ads_type".
 */
public enum AdType {
    Banner,
    Native
}
