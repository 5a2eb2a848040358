/*
 * Shows the attachments passed in the fragment arguments as swipeable pages in a ViewPager and
 * keeps the host activity's title set to the current position out of the total. onCreate reads the
 * list, the read-only flag and the starting index, which onSaveInstanceState carries across
 * recreation. onCreateView then builds the pager with its adapter, page-change listener and
 * transformer, moves to that index and sets the title. onActivityResult handles request 12 by
 * revoking read grants on the current attachment's URIs on old platforms.
 */
package app.attachment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.model.Attachment;
import app.share.ShareUtils;
import animation.PageTransformer;
import listener.PageChangeListener;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.attachment.ScreenSlidePagerActivity;

import java.util.ArrayList;
import java.util.Collections;

public class AttachmentPagerFragment extends Fragment
{
    public AttachmentPagerAdapter adapter;
    public ViewPager viewPager;
    public ArrayList<Attachment> attachments;
    public int index;
    public boolean readOnly;
    public final PageChangeListener pageChangeListener =
            new PageChangeListener(this, 4);

    /**
     * Needs onCreateView to have run first, because viewPager is only set there; a host activity
     * that is not a ScreenSlidePagerActivity fails the cast.
     */
    public final void updateTitle()
    {
        int currentIndex = viewPager.getCurrentItem();
        int size = attachments.size();
        // The pager position is zero-based, so item 0 of 3 attachments is shown as position 1 of
        // 3.
        String title = getString(R.string.attachments_view_title, currentIndex + 1, size);
        ((ScreenSlidePagerActivity) requireActivity()).setTitle(title);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case 12:
                // On API 19 and below, read access granted to the attachment URIs is revoked explicitly.
                if (Build.VERSION.SDK_INT <= 19)
                {
                    Context context = requireContext();
                    ArrayList<Attachment> attachmentArrayList = new ArrayList<>();
                    // Only the attachment at index gets its URIs rebuilt and revoked, not the
                    // whole list.
                    attachmentArrayList.add(attachments.get(index));
                    ArrayList<Uri> uriArrayList =
                            (ArrayList<Uri>) ShareUtils.buildAttachmentUris(requireContext(), attachmentArrayList, Collections.emptyList());
                    for (Uri uri : uriArrayList)
                        context.revokeUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        attachments = arguments.getParcelableArrayList(
                "INTENT_EXTRA_ATTACHMENTS");
        // Missing fragment arguments fail earlier, on the getParcelableArrayList call; this check
        // catches a bundle that has no attachment list.
        AppUtils.requireTrue(attachments != null);

        // After recreation the saved index wins over the launch index.
        if (savedInstanceState == null)
            index = arguments.getInt("INTENT_EXTRA_INDEX");
        else
            index = savedInstanceState.getInt("INDEX_KEY");

        readOnly = arguments.getBoolean("INTENT_EXTRA_READONLY");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                   ViewGroup container,
                   Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_screen_slide_pager, container, false);

        viewPager = rootView.findViewById(R.id.screen_slide_pager);
        adapter = new AttachmentPagerAdapter(this, getChildFragmentManager(), 0);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        viewPager.setPageTransformer(true, new PageTransformer());
        // Called after setAdapter so the pager already has pages to move to.
        viewPager.setCurrentItem(index);
        // Runs after the move so the title matches the page being shown.
        updateTitle();

        return rootView;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        outState.putInt("INDEX_KEY", index);
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        requireActivity();
    }
}
