/*
 * Handles the end of playback for one recording in NoteEditorFragment. It releases the fragment's
 * MediaPlayer and marks the shared playbackState as complete at full length. It then rebinds that
 * recording's row, snapshots the state and schedules a DispatchRunnable 200 ms later.
 */
package app.checklist;

import android.media.MediaPlayer;

import java.util.List;

import app.background.DispatchRunnable;
import app.model.Recording;
import app.playback.PlaybackEvent;
import app.playback.PlaybackState;

public final class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    public final NoteEditorFragment owner;
    public final Recording recording;

    public PlayerCompletionListener(NoteEditorFragment owner, Recording recording) {
        this.owner = owner;
        this.recording = recording;
    }

    @Override
    public final void onCompletion(MediaPlayer finished) {
        NoteEditorFragment self = this.owner;

        // The duration is read before release because a released MediaPlayer can no longer report
        // it.
        int duration = finished.getDuration();
        MediaPlayer player = self.mediaPlayer;
        if (player != null) {
            player.stop();
            player.release();
            self.mediaPlayer = null;
        }

        PlaybackState state = self.playbackState;
        Recording recording = this.recording;
        state.recording = recording;
        state.duration = duration;
        // Position is set equal to duration so the state shows playback at its end; for a 5000 ms
        // clip, both fields become 5000.
        state.position = duration;
        state.setEvent(PlaybackEvent.Complete);

        if (recording != null) {
            List attachments = self.getRecordings();

            int index = attachments.indexOf(recording);
            if (index >= 0) {
                StableIdProvider adapter = self.sectionedAdapter;
                // Converts the index within the recording section to an absolute adapter position,
                // so only that one row is rebound.
                int position = adapter.getPositionInAdapter(self.recordingSection, index);

                adapter.notifyItemRangeChanged(position, 1, null);

                self.playbackSnapshot = new PlaybackState(state.recording != null ? state.recording.copy() : null, state.duration, state.position, state.event);
            }
        }

        self.itemRecycler.postDelayed(new DispatchRunnable(self, 23, recording), 200L);
    }
}
