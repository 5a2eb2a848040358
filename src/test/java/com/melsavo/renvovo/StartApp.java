package com.melsavo.renvovo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;

import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import app.model.NoteBundle;
import app.model.NoteType;
import app.notes.WidgetUpdateTask;
import app.notes3.NoteHolder;
import app.reminder.ReminderHelperTest;

/**
 * The start command: creates the application under Robolectric, launches MainActivity, or the
 * activity that -Dactivity names (com.melsavo.renvovo.X or a full class name), and prints what
 * the screen shows: its texts, each list row's texts on one line, and the screens it opens.
 * -Dnote saves a text note with that title first, through the app's own data layer. The cloud
 * and holiday servers' stand-in starts on this machine. The name lies outside surefire's
 * test patterns, so only its own invocation runs it:
 * mvn -q test -Dtest=StartApp [-Dactivity=search.SearchFragmentActivity] [-Dnote="Buy milk"]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        createProviders();
        // The cloud and holiday servers' stand-in runs on this machine; the setting points the app at it.
        RenvoVoApplication.instance.preferences.edit().putString("SERVER_ADDRESS", localserver.LocalServer.start(0)).commit();
        String note = System.getProperty("note");
        if (note != null) {
            saveNote(note);
        }
        String name = System.getProperty("activity", "MainActivity");
        Class<?> type;
        try {
            type = Class.forName("com.melsavo.renvovo." + name);
        } catch (ClassNotFoundException e) {
            type = Class.forName(name);
        }
        Activity activity = launch(type.asSubclass(Activity.class));
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        for (String line : screen(activity)) {
            System.out.println(line);
        }
        // The screens it opens, as the system would start them next.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("-> " + next.getComponent().getClassName());
        }
    }

    public static void saveNote(String title) throws Exception {
        save(note(title, NoteType.Text, null));
    }

    /** A new note with its body, and the lite body that the lists show, as the editor sets them. */
    public static NoteBundle note(String title, NoteType type, String body) {
        NoteBundle bundle = new NoteBundle();
        bundle.getNote().setTitle(title);
        bundle.getNote().setType(type);
        bundle.getNote().setBodyAndUpdateLength(body);
        bundle.getNote().setLiteBody(NoteBundle.toLiteBody(body, type, false));
        bundle.getNote().setCreatedTimestamp(System.currentTimeMillis());
        return bundle;
    }

    /** Saves a note as the editor does: WidgetUpdateTask mode 0, off the main thread. */
    public static void save(NoteBundle bundle) throws Exception {
        FutureTask<Void> save = new FutureTask<>(() ->
                RenvoVoRoomDatabase.getInstance().runInTransaction(new WidgetUpdateTask(0, bundle)), null);
        new Thread(save).start();
        save.get();
    }

    /**
     * Creates the manifest's content providers, as a device does before anything else runs and
     * Robolectric does not: WorkManager and the process lifecycle start there.
     */
    public static void createProviders() throws Exception {
        freshProcess();
        Context context = RuntimeEnvironment.getApplication();
        // A device names the app's process after its package; Robolectric leaves the name unset
        // once the manifest's application holds meta-data, and WorkManager runs work only there.
        context.getApplicationInfo().processName = context.getPackageName();
        ProviderInfo[] providers = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class))
                    .create(provider);
        }
    }

    /**
     * Robolectric gives each test a new application but keeps the static state of the classes it
     * loaded: what a process builds once (the database, the options' preferences, the process
     * lifecycle's activity counts) is started again for the new application, as a new process does.
     */
    private static void freshProcess() throws Exception {
        RenvoVoRoomDatabase.instance = null;
        Field preferences = RenvoVoOptions.class.getDeclaredField("sharedPreferences");
        preferences.setAccessible(true);
        preferences.set(RenvoVoOptions.INSTANCE, RenvoVoApplication.instance.preferences);
        RenvoVoOptions.INSTANCE.refresh();
        Object process = ProcessLifecycleOwner.get();
        for (String counter : new String[] {"mStartedCounter", "mResumedCounter"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(counter);
            field.setAccessible(true);
            field.setInt(process, 0);
        }
        for (String sent : new String[] {"mPauseSent", "mStopSent"}) {
            Field field = ProcessLifecycleOwner.class.getDeclaredField(sent);
            field.setAccessible(true);
            field.setBoolean(process, true);
        }
    }

    /**
     * Runs the work the app enqueued under this tag as the work manager does once its time and
     * constraints are met (Robolectric's network never is): the worker made from its stored spec
     * and input.
     */
    public static ListenableWorker.Result runEnqueued(String tag) throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(RenvoVoApplication.instance);
        WorkInfo info = workManager.getWorkInfosByTag(tag).get().get(0);
        return ReminderHelperTest.onWorker(() -> {
            WorkSpec spec = workManager.getWorkDatabase().workSpecDao().getWorkSpec(info.getId().toString());
            WorkerParameters parameters = new WorkerParameters(info.getId(), spec.input, info.getTags(),
                    new WorkerParameters.RuntimeExtras(), spec.runAttemptCount, workManager.getConfiguration().getExecutor(),
                    workManager.getWorkTaskExecutor(), workManager.getConfiguration().getWorkerFactory(), null, null);
            return ((Worker) workManager.getConfiguration().getWorkerFactory()
                    .createWorkerWithDefaultFallback(RenvoVoApplication.instance, spec.workerClassName, parameters)).doWork();
        });
    }

    public static Activity launch(Class<? extends Activity> type) throws Exception {
        Activity activity = Robolectric.buildActivity(type).setup().get();
        settle();
        return activity;
    }

    /** Lets background loads post their results and the main looper lay out what they bring. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts of the activity's window and of a dialog it shows, a list row to a line. */
    public static List<String> screen(Activity activity) {
        List<String> lines = new ArrayList<>();
        walk(activity.getWindow().getDecorView(), lines);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            lines.add("-- dialog");
            walk(dialog.getWindow().getDecorView(), lines);
        }
        return lines;
    }

    private static void walk(View view, List<String> lines) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                lines.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean list = view instanceof RecyclerView || view instanceof AdapterView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                List<String> texts = new ArrayList<>();
                walk(child, texts);
                if (list && !holdsList(child) && !texts.isEmpty()) {
                    lines.add("row: " + String.join(" | ", texts));
                } else {
                    lines.addAll(texts);
                }
            }
        }
    }

    private static boolean holdsList(View view) {
        if (view instanceof RecyclerView || view instanceof AdapterView) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsList(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first note row that the activity's lists show, once they have loaded; null if none. */
    public static View noteRow(Activity activity) throws InterruptedException {
        View row = null;
        for (int i = 0; i < 10 && row == null; i++) {
            settle();
            row = findRow(activity.getWindow().getDecorView());
        }
        return row;
    }

    private static View findRow(View view) {
        if (view.getParent() instanceof RecyclerView
                && ((RecyclerView) view.getParent()).getChildViewHolder(view) instanceof NoteHolder) {
            return view;
        }
        if (view instanceof ViewGroup && view.isShown()) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View row = findRow(((ViewGroup) view).getChildAt(i));
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }
}
