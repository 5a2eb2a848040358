/*
 * Turns content shared into the app into notes. On the first handling of a send intent, plain text
 * becomes a new note that opens directly in the note screen, while one or more images are handed
 * to a ShareRunnable on ImageUtils.executor with a subject and text derived from the intent.
 * share() turns a list of URIs into attachment entries and posts the resulting ShareContent back
 * to the main thread. The activity's ShareViewModel reports loading state to `observer`. A flag
 * stored in the launch intent, together with the saved-state check, keeps a share from being
 * processed twice when the activity is recreated.
 */
package com.melsavo.renvovo.share;

import app.model.Note2;
import app.model.NoteType;
import app.model.NoteBundle;
import app.model.AttachmentKind;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AndroidRuntimeException;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import b2.ActivityObserver;

import app.attachment.ImageUtils;
import app.attachment.Attachments;
import app.attachment.TimedQueue;
import com.melsavo.renvovo.FragmentType;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.on_pause.TaskAffinity;
import com.melsavo.renvovo.widget.TaskAffinityNewGenericFragmentActivity;

import app.reminder.ReminderHelper;

import app.background.DispatchRunnable;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.KClass;

import app.notes.NoteIntents;
import app.notes.WorkHelper;

import app.share.task.ShareContent;
import app.share.task.ShareRunnable;
import app.share.task.ShareViewModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ShareLauncherFragmentActivity extends AppCompatActivity
{
    public static final int requestCode = 0;
    public ShareViewModel viewModel;
    /**
     * True when the launch intent already carried the launched extra, which means an earlier run
     * of this activity has already handled it.
     */
    public boolean wasLaunched;
    /**
     * Registered on the view model's loadingState in onCreate, bound to this activity as lifecycle
     * owner.
     */
    public final ActivityObserver observer = new ActivityObserver(7, this);

    /**
     * Each URI is imported, and a null result skips that URI. Every other result is turned into an
     * entry from its four fields plus shareOptions. The payload is posted even when no entry
     * survives, carrying an empty list.
     */
    public final void share(String subject, String description, ArrayList<Uri> uriList, AttachmentKind shareOptions)
    {
        ArrayList shareImageList = new ArrayList<>();

        for (Uri uri : uriList)
        {
            // The entries collected so far are passed in along with each URI.
            TimedQueue mainTable = ImageUtils.importImage(uri, shareImageList, this);

            if (mainTable == null)
            {
                continue;
            }

            Object shareImage = ImageUtils.createEntry(
                    (Attachments)mainTable.times,
                    (String)mainTable.values,
                    mainTable.head,
                    mainTable.size,
                    shareOptions);
            shareImageList.add(shareImage);
        }

        ShareContent payload = new ShareContent(subject, description, shareImageList);
        // Posting through a main-looper Handler delivers the payload on the main thread, whatever
        // thread share() runs on.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DispatchRunnable(this, 25, payload));
    }

    /**
     * Requires a note that is neither archived nor trashed. It opens that note in a fresh task,
     * then closes this activity's task.
     */
    public final void startNoteActivity(NoteBundle lockListener)
    {
        {
            AppUtils.requireTrue(true);
        }

        AppUtils.requireTrue(!lockListener.getNote().isArchived());
        AppUtils.requireTrue(!lockListener.getNote().isTrashed());

        FragmentType fragmentType = FragmentType.Notes;
        RenvoVoApplication.instance.clearForegroundState();
        {
            FirebaseCrashlytics.getInstance().setCustomKey("launcher", "ShareLauncherFragmentActivity");
        }

        Intent intent = new Intent(this, TaskAffinityNewGenericFragmentActivity.class);
        NoteIntents.putNoteExtras(intent, lockListener, TaskAffinity.Launcher);
        WorkHelper.putFragmentTypeExtra(intent, fragmentType);

        // NEW_TASK with CLEAR_TASK clears any existing task for the target and starts it as the
        // root of a new one, so the note screen does not stack on an earlier instance.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP;
        flags |= Intent.FLAG_ACTIVITY_SINGLE_TOP;
        flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        flags |= Intent.FLAG_ACTIVITY_CLEAR_TASK;
        intent.addFlags(flags);

        try
        {
            startActivity(intent);
        }
        catch (AndroidRuntimeException ex)
        {
            ex.getMessage();
        }

        // Runs even when startActivity threw, so the share launcher never stays open behind the
        // note.
        finishAffinity();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ViewModelStore store = getViewModelStore();
        ViewModelProvider.Factory defaultFactory = getDefaultViewModelProviderFactory();
        // The key is built the same way ViewModelProvider.get(Class) builds its default key, so
        // the same ShareViewModel instance is returned across configuration changes.
        ViewModelProvider factory = new ViewModelProvider(
                store,
                defaultFactory);
        KClass kClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(ShareViewModel.class);
        String canonicalName = kClass.getQualifiedName();
        if (canonicalName == null)
        {
            // Local and anonymous classes can not be ViewModels
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = (ShareViewModel) factory.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName), ShareViewModel.class);
        // Drops observers this activity registered earlier, leaving only `observer` attached for
        // this owner.
        viewModel.loadingState.removeObservers(this);
        viewModel.loadingState.observe(this, observer);

        Intent launchIntent = this.getIntent();
        // The first creation reads false and then writes true back into the intent. A recreation
        // that reuses the intent reads true and skips handling.
        wasLaunched = launchIntent.getBooleanExtra("_INTENT_EXTRA_LAUNCHED", false);
        launchIntent.putExtra("_INTENT_EXTRA_LAUNCHED", true);
        this.setIntent(launchIntent);

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        if (!wasLaunched &&
            savedInstanceState == null)
        {
            // Only SEND and SEND_MULTIPLE with a MIME type are handled. Other types reach no
            // branch and nothing is created.
            if (Intent.ACTION_SEND.equals(action) && type != null)
            {
                if ("text/plain".equals(type))
                {
                    NoteBundle lockListener = new NoteBundle();
                    Note2 note = lockListener.getNote();
                    String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                    String text = intent.getStringExtra(Intent.EXTRA_TEXT);

                    if (!AppUtils.isNullOrEmpty(subject))
                    {
                        // The subject wins as the title and is capped at 48 characters; for
                        // example, a 60-character subject keeps its first 48.
                        String title = subject.substring(0, Math.min(subject.length(), 48));
                        note.setTitle(title);
                    }
                    else if (!AppUtils.isNullOrEmpty(text))
                    {
                        // Without a subject, the title is the first line of the first 48
                        // characters of text. For example, "Hi\nthere" gives "Hi". Text that
                        // starts with a line break leaves lines[0] empty, so no title is set.
                        String textForTitle = text.substring(0, Math.min(text.length(), 48));
                        String[] lines = textForTitle.split("\\r?\\n");

                        if (lines.length >= 1 && !AppUtils.isNullOrEmpty(lines[0]))
                        {
                            note.setTitle(lines[0]);
                        }
                    }

                    NoteType noteType = NoteType.Text;

                    if (!AppUtils.isNullOrEmpty(text))
                    {
                        note.setBody(text);

                        // The lite body is built from the body only when there is text, so an
                        // empty share gets none.
                        String liteBody = NoteBundle.toLiteBody(text, noteType, false);
                        note.setLiteBody(liteBody);
                    }

                    note.setType(noteType);
                    // The new note takes the color currently selected in the options.
                    note.setColorIndex(RenvoVoOptions.getSelectedColorIndex());
                    note.setCustomColor(RenvoVoOptions.getSelectedCustomColor());

                    long timestamp = System.currentTimeMillis();
                    note.setCreatedTimestamp(timestamp);
                    ReminderHelper.clearReminder(lockListener.getNote());

                    // Hands off to the note screen; this activity ends there through
                    // finishAffinity.
                    startNoteActivity(lockListener);
                }
                else if (type.startsWith("image/"))
                {
                    String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                    String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                    // Unlike the text path, the fallback subject is the first 48 characters of
                    // text, line breaks included. Empty values are then turned into null, and the
                    // text itself is kept whole.
                    if (!AppUtils.isNullOrEmpty(subject))
                    {
                        subject = subject.substring(0, Math.min(subject.length(), 48));
                    }
                    else if (!AppUtils.isNullOrEmpty(text))
                    {
                        subject = text.substring(0, Math.min(text.length(), 48));
                    }
                    if (AppUtils.isNullOrEmpty(subject))
                    {
                        subject = null;
                    }
                    if (AppUtils.isNullOrEmpty(text))
                    {
                        text = null;
                    }

                    Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    ArrayList<Uri> imageUriList = new ArrayList<>();
                    imageUriList.add(imageUri);

                    // Image import runs off the main thread. The last argument is 0 on this
                    // single-image path and 1 on the multiple-image path.
                    ImageUtils.executor.execute(new ShareRunnable(this, subject, text, imageUriList, 0));

                }
            }
            else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null)
            {
                if (type.startsWith("image/"))
                {
                    String subject = intent.getStringExtra(Intent.EXTRA_SUBJECT);
                    String text = intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (!AppUtils.isNullOrEmpty(subject))
                    {
                        subject = subject.substring(0, Math.min(subject.length(), 48));
                    }
                    else if (!AppUtils.isNullOrEmpty(text))
                    {
                        subject = text.substring(0, Math.min(text.length(), 48));
                    }
                    if (AppUtils.isNullOrEmpty(subject))
                    {
                        subject = null;
                    }
                    if (AppUtils.isNullOrEmpty(text))
                    {
                        text = null;
                    }

                    // A missing stream list becomes an empty list, so the runnable always receives
                    // a non-null list.
                    ArrayList<Uri> imageUriList = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                    if (imageUriList == null)
                    {
                        imageUriList = new ArrayList<>();
                    }

                    ImageUtils.executor.execute(new ShareRunnable(this, subject, text, imageUriList, 1));
                }
            }
        }
    }
}
