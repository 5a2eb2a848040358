package onpause;

import app.model.Attachment;
import app.model.Recording;

import java.util.ArrayList;

/**
 * An on_pause_plain_note row with the attachments and recordings saved with it (the sorted
 * on-pause attachment and recording rows of its on_pause_id). The lists are never null.
 */
public final class OnPauseWithItems {
    public OnPausePlainNote entry;
    public ArrayList<Attachment> items;
    public ArrayList<Recording> affinities;
}
