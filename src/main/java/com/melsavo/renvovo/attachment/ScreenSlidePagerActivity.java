package com.melsavo.renvovo.attachment;

import D1.G_2;

import G8.Attachment;

import K8.InsetsListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import b2.T_2;
import b2.a_2;

import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoUtils;

import d.J_2;
import d.m_2;

import h9.AttachmentDialogs;

import j.k;

import j8.SlidePagerFragment;

import java.util.ArrayList;
import java.util.Collections;

import r1.e_2;

/**
 * Pager over a note's attachments. The caller gets the list back only if something was deleted.
 */
public class ScreenSlidePagerActivity extends k {

    public SlidePagerFragment slidePagerFragment;
    public boolean readOnly;
    public boolean deletePressedOnce = false;
    public Toolbar toolbar;

    public static final int DEFAULT_FLAG = 0;

    @Override
    public final void finish() {
        // The fragment's current list is returned only after a delete. Otherwise the result is
        // cancelled and the caller keeps its own list.
        if (deletePressedOnce) {
            Intent returnIntent = new Intent();
            ArrayList<Attachment> attachments = slidePagerFragment.attachments;
            RenvoVoUtils.check(attachments != null);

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

        m_2.a(this, J_2.a(
                e_2.c(this, android.R.color.transparent)
        ));

        setContentView(R.layout.activity_screen_slide_pager);

        toolbar = findViewById(R.id.toolbar);
        K(toolbar);
        I().F(true);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // getExtras() gives null for an intent without extras, so the launching intent must carry
        // them.
        readOnly = extras.getBoolean("INTENT_EXTRA_READONLY");

        // On first creation the fragment is built from the intent extras. After re-creation the
        // fragment manager restores it, so it is found by container id, and the delete flag comes
        // from the saved state.
        if (savedInstanceState == null) {
            slidePagerFragment = new SlidePagerFragment();
            slidePagerFragment.D1(extras);
            T_2 fragmentManager = F();
            a_2 fragmentTransaction = new a_2(fragmentManager);
            fragmentTransaction.j(R.id.fragment_layout, slidePagerFragment, null);
            fragmentTransaction.e(false);
        } else {
            T_2 fragmentManager = F();
            slidePagerFragment = (SlidePagerFragment) fragmentManager.B(R.id.fragment_layout);
            deletePressedOnce = savedInstanceState.getBoolean("DELETE_PRESSED_ONCE_KEY");
        }

        setResult(Activity.RESULT_CANCELED);

        G_2.l(
                toolbar,
                new InsetsListener(
                        6,
                        new Rect(
                                toolbar.getPaddingLeft(),
                                toolbar.getPaddingTop(),
                                toolbar.getPaddingRight(),
                                toolbar.getPaddingBottom())));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Read-only mode shows no menu, and both item handlers also check that the fragment is not
        // read-only.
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
                SlidePagerFragment fragment = slidePagerFragment;
                RenvoVoUtils.check(!fragment.readOnly);
                // The index is checked before removal. The pager then stays at the same position,
                // or moves to the new last item if the removed one was last.
                if (RenvoVoUtils.isValidIndex(fragment.currentPosition, fragment.attachments.size())) {
                    fragment.attachments.remove(fragment.currentPosition);
                    fragment.adapter.h();
                    int size = fragment.attachments.size();
                    if (size > 0) {
                        fragment.viewPager.setCurrentItem(Math.min(fragment.currentPosition, size - 1));
                    }
                    fragment.onAttachmentsChanged();
                }
                deletePressedOnce = true;
                // When the last attachment is deleted the screen closes and returns the empty
                // list.
                if (slidePagerFragment.attachments.isEmpty()) { finish(); }
                break;
            }
            case 2131361887: {
                // Hands the current attachment alone to the attachment helper.
                SlidePagerFragment fragment = slidePagerFragment;
                RenvoVoUtils.check(!fragment.readOnly);
                Attachment attachment = fragment.attachments.get(fragment.currentPosition);
                ArrayList<Attachment> attachments = new ArrayList<>();
                attachments.add(attachment);
                // The list holds only this attachment; the second list is empty.
                AttachmentDialogs.handleAttachments(fragment, fragment.N0(), null, null, attachments, Collections.emptyList());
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
        // Saved so that a re-created activity still returns the list after a delete.
        outState.putBoolean("DELETE_PRESSED_ONCE_KEY", deletePressedOnce);
    }
}
