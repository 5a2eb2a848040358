/*
 * Hosts a pager fragment that shows attachments full screen, with delete and share actions in the
 * toolbar when the screen is not read-only. Deletions edit the fragment's attachment list in
 * place. Once something has been deleted, finish returns the remaining list to the caller with
 * RESULT_OK; otherwise the result is RESULT_CANCELED. The deleted flag is saved and restored, so
 * the result survives activity recreation.
 */
package com.melsavo.renvovo.attachment;

import androidx.core.view.ViewCompat;

import app.model.Attachment;

import K8.PaddingListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.AppUtils;

import androidx.core.view.WindowCompat;

import app.share.ShareUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.attachment.AttachmentPagerFragment;

import java.util.ArrayList;
import java.util.Collections;

import androidx.core.content.ContextCompat;

public class ScreenSlidePagerActivity extends AppCompatActivity {

    public AttachmentPagerFragment slidePagerFragment;
    public boolean readOnly;
    public boolean deletePressedOnce = false;
    public Toolbar toolbar;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void finish() {
        // Even deleting every attachment gives RESULT_OK with an empty list, which lets the caller
        // tell "all removed" apart from "nothing changed".
        if (deletePressedOnce) {
            Intent returnIntent = new Intent();
            ArrayList<Attachment> attachments = slidePagerFragment.attachments;
            AppUtils.requireTrue(attachments != null);

            returnIntent.putParcelableArrayListExtra(
                    "INTENT_EXTRA_ATTACHMENTS",
                    attachments);

            setResult(Activity.RESULT_OK, returnIntent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        super.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        getWindow().setStatusBarColor(
                ContextCompat.getColor(this, android.R.color.transparent)
        );

        setContentView(R.layout.activity_screen_slide_pager);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The launching intent must carry extras; the same bundle becomes the fragment's
        // arguments.
        readOnly = extras.getBoolean("INTENT_EXTRA_READONLY");

        if (savedInstanceState == null) {
            slidePagerFragment = new AttachmentPagerFragment();
            slidePagerFragment.setArguments(extras);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_layout, slidePagerFragment, null);
            fragmentTransaction.commit();
        } else {
            // After recreation the FragmentManager has already restored the fragment, so it is
            // looked up by its container instead of being created again.
            FragmentManager fragmentManager = getSupportFragmentManager();
            slidePagerFragment = (AttachmentPagerFragment) fragmentManager.findFragmentById(R.id.fragment_layout);
            deletePressedOnce = savedInstanceState.getBoolean("DELETE_PRESSED_ONCE_KEY");
        }

        // Cancelled is the default result, and finish replaces it once a delete has happened.
        setResult(Activity.RESULT_CANCELED);

        // The toolbar's padding at creation is captured in a Rect and passed, together with 6, to
        // the PaddingListener that handles the toolbar's window insets.
        ViewCompat.setOnApplyWindowInsetsListener(
                toolbar,
                new PaddingListener(
                        6,
                        new Rect(
                                toolbar.getPaddingLeft(),
                                toolbar.getPaddingTop(),
                                toolbar.getPaddingRight(),
                                toolbar.getPaddingBottom())));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // In read-only mode the menu stays empty, so only the home action can reach
        // onOptionsItemSelected.
        if (!readOnly) {
            getMenuInflater().inflate(R.menu.menu_screen_slide_pager, menu);
        }
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home: {
                finish();
                break;
            }
            case 2131361860: {
                // Removes the current attachment from the pager.
                AttachmentPagerFragment fragment = slidePagerFragment;
                AppUtils.requireTrue(!fragment.readOnly);
                if (AppUtils.isValidIndex(fragment.index, fragment.attachments.size())) {
                    fragment.attachments.remove(fragment.index);
                    fragment.adapter.notifyDataSetChanged();
                    int size = fragment.attachments.size();
                    if (size > 0) {
                        // The selection is clamped to the new last item. For example, deleting
                        // index 2 out of 3 leaves size 2 and selects item 1.
                        fragment.viewPager.setCurrentItem(Math.min(fragment.index, size - 1));
                    }
                    fragment.updateTitle();
                }
                // The flag is set even when the index was out of range, so finish may return an
                // unchanged list with RESULT_OK.
                deletePressedOnce = true;
                if (slidePagerFragment.attachments.isEmpty()) { finish(); }
                break;
            }
            case 2131361887: {
                // Hands the current attachment alone to the attachment helper.
                AttachmentPagerFragment fragment = slidePagerFragment;
                AppUtils.requireTrue(!fragment.readOnly);
                // The fragment's index must be valid here, because it is not range-checked before
                // the get.
                Attachment attachment = fragment.attachments.get(fragment.index);
                ArrayList<Attachment> attachments = new ArrayList<>();
                attachments.add(attachment);
                ShareUtils.shareNote(fragment, fragment.requireContext(), null, null, attachments, Collections.emptyList());
                break;
            }
            default: {
                return super.onOptionsItemSelected(item);
            }
        }
        return true;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag keeps finish returning the edited list after a configuration change.
        outState.putBoolean("DELETE_PRESSED_ONCE_KEY", deletePressedOnce);
    }
}
