package com.bumptech.glide;

import app.footer.FooterInfo;
import app.message.MessagePrompt;
import app.message.MessageType;
import app.model.Note2;
import app.model.NoteBundle;
import app.tasks.ChecklistFragment;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;

import io.github.luizgrp.sectionedrecyclerviewadapter.LoadState;

import kotlin.Triple;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the paged search result lists (the shrinker moved them into this package).
 */
public final class PagedListHelper {

    private PagedListHelper() {
    }

    /**
     * Splits a page of notes, keeping their order, into the active notes, the archived notes and
     * the trashed notes.
     */
    public static Triple<List<NoteBundle>, List<NoteBundle>, List<NoteBundle>> c(List notes) {
        List<NoteBundle> active = new ArrayList<>();
        List<NoteBundle> archived = new ArrayList<>();
        List<NoteBundle> trashed = new ArrayList<>();
        for (Object item : notes) {
            NoteBundle bundle = (NoteBundle) item;
            Note2 note = bundle.getNote();
            if (note.isTrashed()) {
                trashed.add(bundle);
            } else if (note.isArchived()) {
                archived.add(bundle);
            } else {
                active.add(bundle);
            }
        }
        return new Triple<>(active, archived, trashed);
    }

    /**
     * The section states that show a split page: the notes section is EMPTY when it has no notes,
     * and the archive and trash sections are LOADED and shown only when they have notes.
     */
    public static ChecklistFragment f(Triple<List<NoteBundle>, List<NoteBundle>, List<NoteBundle>> lists) {
        LoadState notesState = lists.getFirst().isEmpty() ? LoadState.EMPTY : LoadState.LOADED;
        return new ChecklistFragment(notesState, LoadState.LOADED, LoadState.LOADED, !lists.getSecond().isEmpty(), !lists.getThird().isEmpty());
    }

    /**
     * Whether the list shows its load-more row.
     */
    public static boolean d(FooterInfo footerInfo) {
        return footerInfo.visible;
    }

    /**
     * The message the trash list shows above its notes: the 30-day notice while the trash holds
     * notes and its next shown time has come, else none.
     */
    public static MessagePrompt e(List notes) {
        if (notes.isEmpty()) {
            return new MessagePrompt(MessageType.None, 0, false);
        }
        long next = RenvoVoApplication.instance.preferences.getLong("TRASH_MESSAGE_SECTION_NEXT_SHOWN_TIMESTAMP", 0L);
        if (0 < next && System.currentTimeMillis() >= next) {
            return new MessagePrompt(MessageType.Trash, R.string.trash_message, true);
        }
        return new MessagePrompt(MessageType.None, 0, false);
    }
}
