/*
 * Saves four notes, opens search from the main screen's menu and types two queries into the search
 * field. It checks the screen text after each query. The first query shows that matching ignores
 * case: "dentist" finds "Dentist appointment". The second shows that an underscore is taken
 * literally rather than as SQL LIKE's any-single-character wildcard.
 */
package com.melsavo.renvovo.search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentActivityTest {

    @Test
    public void aQueryFindsASavedNote() throws Exception {
        StartApp.createProviders();
        StartApp.saveNote("Dentist appointment");
        StartApp.saveNote("Buy milk");
        StartApp.saveNote("plan_a");
        StartApp.saveNote("planxa");
        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        // Clicking the menu item only records the intent it starts; the test builds the search
        // activity from that intent itself.
        shadowOf(main).clickMenuItem(R.id.action_search);
        Intent intent = shadowOf(main).getNextStartedActivity();

        SearchFragmentActivity search = Robolectric.buildActivity(SearchFragmentActivity.class, intent).setup().get();
        StartApp.settle();
        // The field is set only after settling, so the screen has finished loading before the
        // query changes.
        search.searchView.editText.setText("dentist");
        StartApp.settle();

        List<String> screen = StartApp.screen(search);
        String shown = String.join("\n", screen);
        // Only lines starting with "row: " count as results, so the note's text appearing
        // elsewhere on screen does not pass.
        assertTrue(shown, screen.stream().anyMatch(line -> line.startsWith("row: ") && line.contains("Dentist appointment")));
        assertTrue(shown, screen.stream().noneMatch(line -> line.contains("Buy milk")));

        // An underscore in the query matches an underscore only.
        search.searchView.editText.setText("n_a");
        StartApp.settle();
        screen = StartApp.screen(search);
        shown = String.join("\n", screen);
        assertTrue(shown, screen.stream().anyMatch(line -> line.startsWith("row: ") && line.contains("plan_a")));
        // "planxa" has an x where the query has its underscore: a wildcard underscore would match
        // it, a literal one does not.
        assertTrue(shown, screen.stream().noneMatch(line -> line.contains("planxa")));
    }
}
