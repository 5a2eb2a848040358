package com.melsavo.renvovo.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.TypedValue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;

import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.NewGenericFragmentActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.notes3.NoteFragment;
import app.settings.SettingsFragment;
import app.theme2.TextSize;

@RunWith(RobolectricTestRunner.class)
public class PreferenceTest {

    @Test
    public void aTextSizeChosenInSettingsIsStoredAndUsedByTheEditor() throws Exception {
        StartApp.createProviders();
        AppCompatActivity settings = (AppCompatActivity) StartApp.launch(PreferenceFragmentActivity.class);
        SettingsFragment fragment = null;
        for (Fragment f : settings.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingsFragment) {
                fragment = (SettingsFragment) f;
            }
        }
        ListPreference textSize = fragment.findPreference("_TEXT_SIZE");
        // As the preference's list dialog does with the entry picked.
        if (textSize.callChangeListener("VeryLarge")) {
            textSize.setValue("VeryLarge");
        }
        StartApp.settle();

        assertEquals(TextSize.VeryLarge, RenvoVoOptions.INSTANCE.getTextSize());
        assertTrue(settings.getSharedPreferences(settings.getPackageName() + "_preferences", 0)
                .getString("TEXT_SIZE", "").contains("VeryLarge"));

        MainActivity main = (MainActivity) StartApp.launch(MainActivity.class);
        shadowOf(main).clickMenuItem(R.id.action_add_text);
        NewGenericFragmentActivity editor = Robolectric.buildActivity(NewGenericFragmentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        StartApp.settle();
        float expected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, editor.getResources().getDisplayMetrics());
        assertEquals(expected, ((NoteFragment) editor.noteFragment).bodyEditText.getTextSize(), 0.01f);
    }
}
