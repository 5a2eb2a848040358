/*
 * Mutable value that holds the playing recording, its length, the position and the last event.
 * equals and hashCode cover all four fields, so two states are equal only when every field
 * matches.
 */
package app.playback;

import app.model.Recording;

/**
 * The recording the editor is playing (null when none), its length and the current position in
 * ms (-1 when unknown), and the playback event last seen.
 */
public final class PlaybackState {

    public Recording recording;
    public int duration;
    public int position;
    public PlaybackEvent event;

    public PlaybackState(Recording recording, int duration, int position, PlaybackEvent event) {
        this.recording = recording;
        this.duration = duration;
        this.position = position;
        this.event = event;
    }

    public void setEvent(PlaybackEvent event) {
        this.event = event;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackState)) {
            return false;
        }
        PlaybackState other = (PlaybackState) o;
        // The recording is compared last with a null-safe check; two states with null recordings
        // and the same numbers and event are equal.
        return duration == other.duration && position == other.position && event == other.event
                && (recording == null ? other.recording == null : recording.equals(other.recording));
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31; a null recording or event adds 0, which agrees
        // with equals.
        int result = recording != null ? recording.hashCode() : 0;
        result = 31 * result + duration;
        result = 31 * result + position;
        return 31 * result + (event != null ? event.hashCode() : 0);
    }
}
