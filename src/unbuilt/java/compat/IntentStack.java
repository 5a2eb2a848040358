package compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.ads.Wf;
import com.google.android.gms.internal.ads.eu;
import com.google.android.gms.internal.ads.nm;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Either a list of intents making up a task back stack, started with
 * {@link #startActivities()}, or a sequence split from text by an {@code nm}.
 */
public final class IntentStack implements Iterable {
    public final Object source;
    public final Object items;

    /**
     * 0 means an intent list built from a Context, and 1 means text split by an nm. source and
     * items change type with kind, so kind-0 methods fail with a ClassCastException on kind 1.
     */
    public final int kind;

    public IntentStack(Context source) {
        this.kind = 0;

        this.source = source;
        this.items = new ArrayList<Intent>();
    }

    public IntentStack(nm source, CharSequence charSequence) {
        this.kind = 1;

        this.source = source;
        this.items = charSequence;
    }

    /**
     * Add a new Intent pointing to the given ComponentName, and including its expected parent
     * activity hierarchy as declared in the application's manifest.
     *
     * @param componentName The name of the component to add
     */
    public void addParents(ComponentName componentName) {
        final Context context = (Context) source;
        final ArrayList<Intent> intents = (ArrayList<Intent>) items;
        // Every intent found is inserted at the same index, pushing earlier finds back. If X is
        // found and then Y, the list ends with Y, X, so the last one found comes first.
        int insertAt = intents.size();
        try {
            Intent intent = com.bumptech.glide.c_2.t(context,
                    componentName);
            while (intent != null) {
                intents.add(insertAt, intent);
                intent = com.bumptech.glide.c_2.t(context, intent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A component the package manager cannot find surfaces as an IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Start the task as it is defined by this builder.
     * <p>
     *     The first intent in the array is the root of the task and is launched with
     *     {@link Intent#FLAG_ACTIVITY_NEW_TASK}, {@link Intent#FLAG_ACTIVITY_CLEAR_TASK} and
     *     {@link Intent#FLAG_ACTIVITY_TASK_ON_HOME} set.
     * </p>
     *
     * @throws IllegalStateException If there are no intents defined in this builder
     */
    public void startActivities() {
        final ArrayList<Intent> intents = (ArrayList<Intent>) items;
        if (intents.isEmpty()) {
            throw new IllegalStateException(
                    "No intents added to TaskStackBuilder; cannot startActivities");
        }
        // The first element is replaced by a copy, so the stored intent keeps its flags and the
        // builder can be started again.
        Intent[] intentsArray = intents.toArray(new Intent[0]);
        intentsArray[0] = new Intent(intentsArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);

        G.b_2.a((Context) source, intentsArray, null);
    }

    @Override
    public Iterator iterator() {
        // Kind 1 iterates the text through the splitter's r. Any other kind iterates the stored
        // intents.
        switch (kind) {
            case 1: {
                nm splitter = (nm) source;
                return ((eu) splitter.r).A(splitter, (CharSequence) items);
            }
            default: {
                return ((ArrayList<Intent>) items).iterator();
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            // Kind 0 keeps Object's default string. Kind 1 wraps in brackets what Wf.D writes with
            // the ", " separator.
            case 0: {
                return super.toString();
            }
            default: {
                StringBuilder buf = new StringBuilder();
                buf.append('[');
                Wf.D(buf, this, ", ");
                buf.append(']');
                return buf.toString();
            }
        }
    }
}
