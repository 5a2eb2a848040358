/*
 * Shows the note editor's recordings as rows of a sectioned RecyclerView. Each bind takes the
 * recording at the row's position from the owner's list and checks it against owner.playbackState
 * to choose the icon and the text. Taps go back to the owner. Play first stops any playback, then
 * starts a new MediaPlayer through play when the row was idle. Delete removes the recording and
 * asks the owner to redraw. The owner's list is the shared state: its size and order decide the
 * rows.
 */
package app.playback;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.checklist.NoteEditorFragment;
import app.checklist.PlayerCompletionListener;
import app.checklist.PlayerPreparedListener;
import app.model.Recording;
import app.notes.RecordingUtils;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import java.io.IOException;

/**
 * The checklist editor's recordings, one row each: play or stop, the length (the position while
 * playing) and delete. The editor shows the header and footer only while there are recordings.
 */
public final class RecordingSection extends Section {

    /**
     * Holds the recordings list, the playback state and the MediaPlayer that the rows read and
     * change.
     */
    public final NoteEditorFragment owner;

    public RecordingSection(NoteEditorFragment owner) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.recording_item)
                .headerResourceId(R.layout.recording_section_header)
                .footerResourceId(R.layout.recording_section_footer).build());
        this.owner = owner;
    }

    @Override
    public int getContentItemsTotal() {
        // Read from the owner's list at each call, so with no recordings the section has no
        // content rows.
        return owner.getRecordings().size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new RecordingHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The list element is cast, so every position this section binds must hold a Recording.
        final Recording recording = (Recording) owner.getRecordings().get(position);
        RecordingHolder row = (RecordingHolder) holder;
        PlaybackState state = owner.playbackState;
        // A row counts as playing only when it is the state's recording and the last event was
        // Start. For example, a Start for another recording leaves this row with the play icon and
        // its stored length.
        final boolean playing = recording.equals(state.recording) && state.event == PlaybackEvent.Start;
        row.playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        row.lengthView.setText(playing
                ? RecordingUtils.formatDuration(state.position) + " / " + RecordingUtils.formatDuration(state.duration)
                : RecordingUtils.formatDuration(recording.getLength()));
        row.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback stops first. Because playing was fixed at bind time, a tap on the pause
                // icon acts as a stop, and a tap on another row switches playback to it.
                owner.stopPlayback();
                if (!playing) {
                    play(recording);
                }
            }
        });
        // On a read-only note the delete button is disabled and gets no listener, so these rows
        // cannot remove recordings.
        boolean readOnly = owner.isReadOnly();
        row.deleteButton.setEnabled(!readOnly);
        row.deleteButton.setOnClickListener(readOnly ? null : new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback stops only when it belongs to this recording, so deleting another row
                // leaves the current playback running.
                if (recording.equals(owner.playbackState.recording)) {
                    owner.stopPlayback();
                }
                owner.getRecordings().remove(recording);
                // The owner redraws the list so the removed row no longer shows.
                owner.refreshList(false, false);
            }
        });
    }

    /**
     * Plays the recording's file; the listeners fill the editor's playback state once the player
     * is prepared and reset it at the end.
     */
    public void play(Recording recording) {
        // Each play builds a fresh player. On a data source error it is released at once and the
        // owner is left unchanged.
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(recording.getPath());
        } catch (IOException e) {
            player.release();
            AppUtils.showToastResource(2131952419);
            return;
        }
        // Both listeners are attached before prepareAsync, so the prepared callback cannot arrive
        // before they are in place.
        player.setOnPreparedListener(new PlayerPreparedListener(owner, recording, 0));
        player.setOnCompletionListener(new PlayerCompletionListener(owner, recording));
        // The owner holds the player while it is still preparing, before any playback state
        // exists.
        owner.mediaPlayer = player;
        player.prepareAsync();
    }

    /**
     * Keeps the three row views, looked up once per inflated row, so binding does no lookups.
     */
    public static final class RecordingHolder extends RecyclerView.ViewHolder {

        public final ImageButton playButton;
        public final TextView lengthView;
        public final ImageButton deleteButton;

        public RecordingHolder(View view) {
            super(view);
            playButton = view.findViewById(R.id.recording_play);
            lengthView = view.findViewById(R.id.recording_length);
            deleteButton = view.findViewById(R.id.recording_delete);
        }
    }
}
