package app.playback;

/**
 * Where the playback of a note's recording stands.
 */
public enum PlaybackEvent {
    Start,
    Stop,
    Complete
}
