/*
 * Covers sticky notes and their icons. The first test sends StickyIcon through a Parcel and checks
 * that the same constant comes back and that its drawable and category label resolve. The second
 * saves a text note and an already-sticky checklist, opens the text note's editor, picks Coffee in
 * the icon dialog and confirms, then backs out. It then checks the stored flag and icon, and the
 * notification posted under the sticky tag with the note's id as an int. It also checks that
 * starting the main screen reposts both notes with their text, and that the notification's first
 * action unsticks the note.
 */
package com.melsavo.renvovo.sticky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Parcel;

import androidx.appcompat.app.AlertDialog;

import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.NewGenericFragmentActivityTest;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.model.Note2;
import app.model.NoteBundle;
import app.model.NoteType;
import app.sticky.StickyIconFragment;
import sticky.StickyIconDialog;

@RunWith(RobolectricTestRunner.class)
public class StickyIconTest {

    @Test
    public void iconTravelsInParcelAndShowsItsDrawableAndCategoryLabel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(StickyIcon.Pizza, 0);
        // Rewinds to the start so the read sees what was just written.
        parcel.setDataPosition(0);
        StickyIcon icon = parcel.readParcelable(StickyIcon.class.getClassLoader());
        parcel.recycle();

        // assertSame checks identity: unparcelling must give back the constant itself, not an
        // equal copy.
        assertSame(StickyIcon.Pizza, icon);
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(context.getDrawable(icon.iconResourceId));
        assertEquals("Food and drink", context.getString(icon.stickyIconCategory.stringResourceId));
    }

    @Test
    public void theEditorsStickItemSticksTheNoteAndItsNotificationsUnstickTakesItOff() throws Exception {
        StartApp.createProviders();
        Context context = RuntimeEnvironment.getApplication();
        // Granted so the app can post notifications, which the later assertions read.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        StartApp.save(StartApp.note("Spare keys", NoteType.Text, "Under the blue pot"));
        // A checklist's body is a JSON array of items; this one has the single item "Bread".
        NoteBundle list = StartApp.note("Shopping", NoteType.Checklist, "[{\"text\":\"Bread\"}]");
        // Made sticky before saving, so it gets a notification on the main screen's start although
        // the test never sticks it.
        list.getNote().setSticky(true);
        StartApp.save(list);
        ActivityController<NewGenericFragmentActivity> editor = NewGenericFragmentActivityTest.openFromList("Spare keys");
        NewGenericFragmentActivity activity = editor.get();
        shadowOf(activity).clickMenuItem(R.id.action_stick);
        StartApp.settle();

        // The dialog's grid: the None icon, then the food header and Coffee.
        StickyIconDialog dialog = (StickyIconDialog) activity.noteFragment.getParentFragmentManager()
                .findFragmentByTag("STICKY_ICON_DIALOG_FRAGMENT");
        StickyIconFragment icons = (StickyIconFragment) dialog.getChildFragmentManager()
                .findFragmentById(R.id.sticky_icon_container);
        // Adapter positions count the header as a row, so position 2 is the second icon item.
        icons.recyclerView.findViewHolderForAdapterPosition(2).itemView.performClick();
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        // Backing out and finishing the lifecycle runs before the stored note is read.
        activity.getOnBackPressedDispatcher().onBackPressed();
        editor.pause().stop().destroy();
        StartApp.settle();

        Note2 stuck = NewGenericFragmentActivityTest.stored("Spare keys").getNote();
        assertTrue(stuck.isSticky());
        assertSame(StickyIcon.Coffee, stuck.getStickyIcon());
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        // Notifications are keyed by the sticky tag and the note id cast to int.
        Notification notification = shadowOf(notifications).getNotification("com.melsavo.renvovo.sticky", (int) stuck.getId());
        assertEquals("Spare keys", shadowOf(notification).getContentTitle().toString());
        // The main screen's start posts every sticky note again, with its text.
        StartApp.launch(MainActivity.class);
        notification = shadowOf(notifications).getNotification("com.melsavo.renvovo.sticky", (int) stuck.getId());
        assertEquals("Under the blue pot", shadowOf(notification).getContentText().toString());
        Notification checklist = shadowOf(notifications).getNotification("com.melsavo.renvovo.sticky", (int) NewGenericFragmentActivityTest.stored("Shopping").getNote().getId());
        // The checklist's notification text is built from its items, not the raw JSON body.
        assertEquals("\u2610 Bread", shadowOf(checklist).getContentText().toString());

        // The notification's Unstick action.
        notification.actions[0].actionIntent.send();
        StartApp.settle();
        assertFalse(NewGenericFragmentActivityTest.stored("Spare keys").getNote().isSticky());
        // Only the checklist's notification should remain once the keys note is unstuck.
        assertEquals(1, shadowOf(notifications).size());
    }
}
