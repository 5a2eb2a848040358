/*
 * Robolectric test that a stored note appears as a row in MainActivity's list, and that tapping
 * the row starts NewGenericFragmentActivity showing the note's text. holds checks whether any
 * TextView under a view shows exactly the text. rowShowing walks the tree and returns a
 * RecyclerView child for which holds is true.
 */
package app.notes3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotesFragmentTest {

    @Test
    public void clickingANoteRowOpensTheEditorOnItsText() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Call the plumber");
        Activity main = StartApp.launch(MainActivity.class);
        View row = null;
        // The list fills asynchronously, so the search retries after each settle, up to 10 times,
        // before the assertion reports the row missing.
        for (int i = 0; i < 10 && row == null; i++) {
            StartApp.settle();
            row = rowShowing(main.getWindow().getDecorView(), "Call the plumber");
        }
        assertNotNull("the main list shows the note", row);
        row.performClick();
        StartApp.settle();
        // The click only records the started intent in the shadow. The editor is then built from
        // that same intent, so it gets the extras the list sent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NewGenericFragmentActivity.class.getName(), intent.getComponent().getClassName());

        NewGenericFragmentActivity editor = Robolectric.buildActivity(NewGenericFragmentActivity.class, intent).setup().get();
        StartApp.settle();
        List<String> screen = StartApp.screen(editor);
        assertTrue(String.join("\n", screen), screen.contains("Call the plumber"));
    }

    /** The innermost list row (a RecyclerView's child) that holds a text view with the text. */
    public static View rowShowing(View view, String text) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // Recursion comes before the own-child check, so a row inside a nested list wins
                // over the outer row that contains it.
                View row = rowShowing(child, text);
                if (row != null) {
                    return row;
                }
                if (view instanceof RecyclerView && holds(child, text)) {
                    return child;
                }
            }
        }
        return null;
    }

    private static boolean holds(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals compares characters, so styled text still matches, but the whole text
            // must match, not a part of it.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
