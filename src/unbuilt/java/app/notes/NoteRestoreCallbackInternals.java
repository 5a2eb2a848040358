package app.notes;

import android.view.View;
import android.view.ViewGroup;

import app.dialog.ThumbnailLayoutTask;
import app.model.Note;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Callback;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Out for good: library code that the shrinker merged into
 * NoteRestoreCallback, kept verbatim as the nested class below; not built.
 */
public final class NoteRestoreCallbackInternals {

/**
 * Library code that the shrinker had merged into NoteRestoreCallback: Firebase Remote Config's
 * fetch continuation. No app code calls it; it is kept as it came and not built.
 */
/**
 * Each constructor fills the five Object fields with different types. Only the method matching the
 * constructor used may be called: restoreNotes, call or u. Any other pairing fails its casts with
 * ClassCastException.
 */
public final class NoteRestoreCallback implements Callback, w3.a_2 {
    public final Object owner;
    public final Object secondary;
    public final Object tertiary;
    public final Object extra;
    public final Object last;

    public NoteRestoreCallback(o5.f_2 owner, w3.o_2 task1, w3.o_2 task2, Date date, HashMap map3) {
        this.owner = owner;
        this.last = task1;
        this.tertiary = task2;
        this.extra = date;
        this.secondary = map3;
    }

    @Override
    public Object u(w3.o_2 response) {
        o5.f_2 owner = (o5.f_2) this.owner;
        w3.o_2 installations = (w3.o_2) this.last;
        w3.o_2 auth = (w3.o_2) this.tertiary;
        Date lastProcessedTimestamp = (Date) this.extra;
        HashMap customHeaders = (HashMap) this.secondary;

        w3.o_2 nextResponse;
        // The installation ID is checked before the auth token. Either failure returns a failed
        // result carrying the exception of that task as its cause.
        if (!installations.l()) {
            Exception error = new n5.c_2("Firebase Installations failed to get installation ID for fetch.", installations.h());
            return NoteIntents.forException(error);
        } else if (!auth.l()) {
            Exception error = new n5.c_2("Firebase Installations failed to get installation auth token for fetch.", auth.h());
            return NoteIntents.forException(error);
        } else {

            String installationId = (String) installations.i();
            String authToken = ((e5.a_2) auth.i()).a;
            try {
                o5.d_2 fetchResponse1 = owner.a(installationId, authToken, lastProcessedTimestamp, customHeaders);
                // A non-zero fetchResponse1.a returns the fetch result directly; only zero goes on
                // to the chained task.
                if (fetchResponse1.a != 0) {
                    return NoteIntents.forResult(fetchResponse1);
                }
                nextResponse = owner.e.d(fetchResponse1.b)
                        .m(owner.c, new m2.h(fetchResponse1, 4));
            } catch (n5.d_2 e) {
                return NoteIntents.forException(e);
            }
        }
        return nextResponse;
    }
}
}
