package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;

import app.checklist.ChecklistItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A note together with its attachments and recordings, as the database relation, the lists and
 * the editor hand it around. The lists are never null.
 */
public final class NoteBundle implements Parcelable {

    /**
     * Lite bodies are capped at this many characters, and at most CHECKLIST_LIMIT checklist items
     * are used when building one.
     */
    public static final int LITE_BODY_LENGTH = 512;
    public static final int CHECKLIST_LIMIT = 18;

    public static final Parcelable.Creator<NoteBundle> CREATOR = new Parcelable.Creator<NoteBundle>() {
        @Override
        public NoteBundle createFromParcel(Parcel source) {
            return new NoteBundle(source);
        }

        @Override
        public NoteBundle[] newArray(int size) {
            return new NoteBundle[size];
        }
    };

    private Note2 note;
    private ArrayList<Attachment> attachments;
    private ArrayList<Recording> recordings;

    /**
     * A new note with a fresh uuid and no attachments or recordings.
     */
    public NoteBundle() {
        this.note = new Note2();
        this.attachments = new ArrayList<>();
        this.recordings = new ArrayList<>();
    }

    public NoteBundle(Parcel in) {
        this.note = in.readParcelable(Note2.class.getClassLoader());
        this.attachments = in.createTypedArrayList(Attachment.CREATOR);
        this.recordings = in.createTypedArrayList(Recording.CREATOR);
    }

    /**
     * Builds the lite body stored beside a note's body: null for a locked note or a null body,
     * the first liteBodyLength characters of a text note, and for a checklist the first
     * checklistLimit items (unchecked first when moveCheckedToBottom is set) cut to fit
     * liteBodyLength characters in all.
     */
    @Nullable
    public static String buildLiteBody(@Nullable String body, @NonNull NoteType type, boolean locked,
                                       int liteBodyLength, int checklistLimit, boolean moveCheckedToBottom) {
        if (locked || body == null) {
            return null;
        }

        if (type == NoteType.Text) {
            if (body.codePointCount(0, body.length()) <= liteBodyLength) {
                return body;
            }
            return body.substring(0, body.offsetByCodePoints(0, liteBodyLength));
        }

        AppUtils.requireTrue(type == NoteType.Checklist);
        List<ChecklistItem> items = AppUtils.serializeList(body);
        ChecklistItem.sortByChecked(items, moveCheckedToBottom);
        List<ChecklistItem> firstItems = AppUtils.firstN(checklistLimit, items);
        return AppUtils.serializeIfAnyText(ChecklistItem.truncateToFit(liteBodyLength, 1, firstItems));
    }

    /**
     * buildLiteBody with the default limits and the current move-checked-to-bottom setting.
     */
    @Nullable
    public static String toLiteBody(@Nullable String body, @NonNull NoteType type, boolean locked) {
        return buildLiteBody(body, type, locked, LITE_BODY_LENGTH, CHECKLIST_LIMIT,
                RenvoVoOptions.isMoveCheckedToBottom());
    }

    /**
     * Whether note differs from original in anything but its synced and modified timestamps: its
     * fields, attachments or recordings.
     */
    public static boolean isModified(@NonNull NoteBundle original, @NonNull NoteBundle note) {
        Note2 copy = note.getNote().copy();
        copy.setSyncedTimestamp(original.getNote().getSyncedTimestamp());
        copy.setModifiedTimestamp(original.getNote().getModifiedTimestamp());
        return !copy.equals(original.getNote())
                || !note.getAttachments().equals(original.getAttachments())
                || !note.getRecordings().equals(original.getRecordings());
    }

    /**
     * Deep copies in the same order.
     */
    @NonNull
    public static ArrayList<NoteBundle> copyAll(@NonNull List<NoteBundle> noteBundles) {
        ArrayList<NoteBundle> copies = new ArrayList<>(noteBundles.size());
        for (NoteBundle noteBundle : noteBundles) {
            copies.add(noteBundle.copy());
        }
        return copies;
    }

    /**
     * The copy equals this bundle: the note keeps its uuid and every attachment and recording is
     * copied field for field.
     */
    @NonNull
    public NoteBundle copy() {
        NoteBundle noteBundle = new NoteBundle();
        noteBundle.note = note.copy();
        for (Attachment attachment : attachments) {
            noteBundle.attachments.add(attachment.copy());
        }
        for (Recording recording : recordings) {
            noteBundle.recordings.add(recording.copy());
        }
        return noteBundle;
    }

    /**
     * A copy whose note carries a fresh uuid, everything else equal: the next candidate when this
     * note's uuid is already taken.
     */
    @NonNull
    public NoteBundle getNext() {
        NoteBundle noteBundle = copy();
        noteBundle.note = note.copy(AppUtils.newUuid());
        return noteBundle;
    }

    /**
     * The bundle itself, taken when its uuid is free.
     */
    @NonNull
    public NoteBundle getOriginal() {
        return this;
    }

    @NonNull
    public Note2 getNote() {
        return note;
    }

    public void setNote(@NonNull Note2 note) {
        AppUtils.requireTrue(note != null);
        this.note = note;
    }

    @NonNull
    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(@NonNull ArrayList<Attachment> attachments) {
        AppUtils.requireTrue(attachments != null);
        this.attachments = attachments;
    }

    @NonNull
    public ArrayList<Recording> getRecordings() {
        return recordings;
    }

    public void setRecordings(@NonNull ArrayList<Recording> recordings) {
        AppUtils.requireTrue(recordings != null);
        this.recordings = recordings;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || NoteBundle.class != o.getClass()) return false;
        NoteBundle that = (NoteBundle) o;
        if (!note.equals(that.note)) return false;
        if (!attachments.equals(that.attachments)) return false;
        return recordings.equals(that.recordings);
    }

    @Override
    public int hashCode() {
        int result = note.hashCode();
        result = 31 * result + attachments.hashCode();
        result = 31 * result + recordings.hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(note, flags);
        dest.writeTypedList(attachments);
        dest.writeTypedList(recordings);
    }
}
