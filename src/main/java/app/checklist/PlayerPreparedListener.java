/*
 * Starts a prepared MediaPlayer and then updates the view of the recording it plays, with kind
 * choosing the fragment type. Kind 0 fills NoteEditorFragment's playbackState with duration and
 * current position and marks it started. It then rebinds that row and stores a snapshot, as
 * PlayerCompletionListener does. Any other kind looks through NoteFragment's recordingViews for
 * the view holding an equal recording, keeps it as recordingPlayer and calls play.
 */
package app.checklist;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;

import app.model.Recording;
import app.notes3.NoteFragment;
import app.recording.AnimatedView;
import app.playback.PlaybackEvent;
import app.playback.PlaybackState;

// MediaPlayer.OnPreparedListener for recording playback
public final class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    public final int kind;
    public final Fragment target;
    public final Recording recording;

    public PlayerPreparedListener(Fragment target, Recording recording, int kind) {
        this.kind = kind;
        this.target = target;
        this.recording = recording;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        switch (this.kind) {
            case 0: {
                NoteEditorFragment self = (NoteEditorFragment) this.target;

                // start is called before the position is read, so the state records the position
                // after playback began.
                mp.start();

                PlaybackState state = self.playbackState;
                state.recording = this.recording;
                state.duration = mp.getDuration();
                state.position = mp.getCurrentPosition();
                state.setEvent(PlaybackEvent.Start);

                Recording recording = this.recording;
                if (recording != null) {
                    List attachments = self.getRecordings();

                    // indexOf relies on Recording.equals. A recording that is no longer in the
                    // list leaves the adapter untouched and keeps the previous snapshot.
                    int index = attachments.indexOf(recording);
                    if (index >= 0) {
                        StableIdProvider adapter = self.sectionedAdapter;
                        int position = adapter.getPositionInAdapter(self.recordingSection, index);

                        adapter.notifyItemRangeChanged(position, 1, null);
                        self.playbackSnapshot = new PlaybackState(state.recording != null ? state.recording.copy() : null, state.duration, state.position, state.event);
                    }
                }
                break;
            }
            default: {
                NoteFragment self = (NoteFragment) this.target;
                mp.start();

                Recording recording = this.recording;
                for (AnimatedView layer : (ArrayList<AnimatedView>) self.recordingViews) {

                    Recording stored = layer.getRecording();

                    // Here this.recording must be non-null because equals is called on it. Only
                    // the first matching view plays.
                    if (recording.equals(stored)) {
                        self.recordingPlayer = layer;
                        layer.play();
                        break;
                    }
                }
                break;
            }
        }
    }
}
