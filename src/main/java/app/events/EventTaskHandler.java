/*
 * Bundles three callbacks in one class: an HTTP response parser, a function that wraps a list into
 * a NoteDao, and a consumer that opens a password dialog for an alarm. The payload field carries
 * the context each callback needs, so its type must match the callback being used.
 */
package app.events;

import app.notes.NoteIntents;

import app.calendar.LockHelper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.http.HttpHelper;
import app.http.ResponseParser;

import app.model.Alarm;
import app.model.NoteDao;
import model.PageInfo;

import app.callbacks.PasswordAction;

import app.notes3.NoteFragment;
import app.notes3.NoteFragmentListener;

import androidx.arch.core.util.Function;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Selectable;
import com.melsavo.renvovo.on_pause.TaskAffinity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;

import kotlin.text.Charsets;

public final class EventTaskHandler implements Function, ResponseParser, Selectable {
    // Selects which of the bundled callbacks this instance performs.
    public final int kind;
    /**
     * Cast differently by each callback: to a Class in parse, a PageInfo in apply and a
     * NoteFragmentListener in accept; a mismatched payload fails with ClassCastException at call
     * time.
     */
    public final Object payload;

    public EventTaskHandler(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Sets up a parser whose payload is String.class, so parse hands String.class to
     * HttpHelper.readValue.
     */
    public EventTaskHandler() {
        this.kind = 7;
        this.payload = String.class;
    }

    @Override
    public final Object parse(HttpURLConnection httpURLConnection) throws IOException {
        BufferedReader bufferedReader = null;
        try {
            // Any status other than 200 returns null without opening the input stream.
            if (httpURLConnection.getResponseCode() == 200) {
                bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                Object readValue = HttpHelper.readValue(bufferedReader, (Class) this.payload);
                AppUtils.closeQuietly(bufferedReader);
                return readValue;
            }
            return null;
        } catch (Throwable th) {
            AppUtils.closeQuietly(bufferedReader);
            throw th;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // There is only a default branch, so every kind builds a NoteDao from the payload and the
        // given list.
        switch (this.kind) {
            default:
                return new NoteDao((PageInfo) this.payload, (List) obj);
        }
    }

    @Override
    public final void accept(Object obj) {
        Alarm alarm = (Alarm) obj;
        NoteFragmentListener listener = (NoteFragmentListener) this.payload;
        // A null alarm does nothing; otherwise the toolbar visibility is set to 4 and the prompt
        // flag is raised before the dialog is shown.
        if (alarm != null) {
            NoteFragment noteFragment = listener.fragment;
            noteFragment.setToolbarVisibility(4);
            noteFragment.passwordPromptVisible = true;
            LockHelper.showPasswordDialog(alarm, PasswordAction.Edit, noteFragment.getNoteModel(), listener.fragment, 30, TaskAffinity.Default, null);
        }
    }
}
