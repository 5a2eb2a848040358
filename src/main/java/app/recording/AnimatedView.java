/*
 * Builds one recording's row in code as a horizontal LinearLayout that handles its own two
 * buttons. Every tap first releases the fragment's media. Delete then removes the recording from
 * the note model and has the fragment rebuild its recordings. Play on an idle row makes a new
 * MediaPlayer, prepares it asynchronously and stores it as fragment.mediaPlayer. The playing flag
 * changes only through play and stop, and both redraw the icons and tint through refresh.
 */
package app.recording;

import android.content.Context;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.checklist.PlayerPreparedListener;
import app.model.Recording;
import app.notes.RecordingUtils;
import app.notes3.NoteFragment;

import com.melsavo.renvovo.AppUtils;

import java.io.IOException;

/**
 * One recording of the text editor: a play button, its length and a delete button, in the note's
 * text colour. Playing uses the editor's single MediaPlayer, so starting one recording stops the
 * other; the editor's releaseMedia stops it again.
 */
public final class AnimatedView extends LinearLayout implements View.OnClickListener {

    /**
     * The editor this row belongs to, which supplies the text colour, the note's recording list
     * and the shared player.
     */
    public final NoteFragment fragment;
    public final Recording recording;
    public final ImageButton playButton;
    public final TextView lengthText;
    public final ImageButton deleteButton;
    /**
     * Changed only by play and stop. onClick reads it to choose between stopping and starting.
     */
    public boolean playing = false;

    public AnimatedView(NoteFragment fragment, Recording recording) {
        super(fragment.requireContext());
        this.fragment = fragment;
        this.recording = recording;
        Context context = getContext();
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new ImageButton(context);
        playButton.setBackground(null);
        playButton.setOnClickListener(this);
        addView(playButton);
        lengthText = new TextView(context);
        // Zero width with weight 1 lets the text fill the room between the two buttons, which
        // pushes delete to the row's end.
        addView(lengthText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        deleteButton = new ImageButton(context);
        deleteButton.setBackground(null);
        deleteButton.setImageResource(android.R.drawable.ic_menu_delete);
        deleteButton.setOnClickListener(this);
        addView(deleteButton);
        // Set once from the stored length. refresh changes only the colour, never the text.
        lengthText.setText(RecordingUtils.formatDuration(recording.getLength()));
        refresh();
    }

    public final Recording getRecording() {
        return recording;
    }

    public final void setDeleteImageButtonVisibility(int visibility) {
        deleteButton.setVisibility(visibility);
    }

    /**
     * Takes the note's current text colour and the play or pause icon.
     */
    public final void refresh() {
        // SRC_IN keeps each icon's shape but paints it in the note's text colour, so calling this
        // again after a colour change recolours the whole row.
        int color = fragment.getTextColor();
        lengthText.setTextColor(color);
        playButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        deleteButton.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public final void stop() {
        playing = false;
        refresh();
    }

    @Override
    public final void onClick(View view) {
        NoteFragment fragment = this.fragment;
        // Read before releaseMedia runs, so the choice below rests on the state the user tapped,
        // whatever releaseMedia changes.
        boolean wasPlaying = playing;
        fragment.releaseMedia();
        // Any playback has already been released, including that of another recording.
        if (view == deleteButton) {
            fragment.getNoteModel().getRecordings().remove(recording);
            fragment.updateRecordings(true);
            return;
        }
        // A tap on a playing row only stops it; the release above was the whole action.
        if (wasPlaying) {
            return;
        }
        MediaPlayer player = new MediaPlayer();
        // The editor's PlayerPreparedListener starts the player once it is prepared and marks the
        // view showing this recording as playing.
        player.setOnPreparedListener(new PlayerPreparedListener(fragment, recording, 1));
        // Releases only when the finished player is still the fragment's current one, so an older
        // player cannot release a newer one started by a later tap.
        player.setOnCompletionListener(completed -> {
            if (fragment.mediaPlayer == completed) {
                fragment.releaseMedia();
            }
        });
        try {
            player.setDataSource(recording.getPath());
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            player.release();
            AppUtils.showToastResource(2131952419);
            return;
        }
        // Stored only after preparation has started without error.
        fragment.mediaPlayer = player;
    }

    public final void play() {
        playing = true;
        refresh();
    }
}
