package app.attachment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import androidx.viewpager.widget.PagerAdapter;

/**
 * One page per attachment of the pager fragment's list, read live so a removed attachment
 * disappears on the next notifyDataSetChanged.
 */
public final class AttachmentPagerAdapter extends FragmentStatePagerAdapter {

    public final AttachmentPagerFragment fragment;

    public AttachmentPagerAdapter(AttachmentPagerFragment fragment, FragmentManager fm, int behavior) {
        super(fm, behavior);
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.attachments.size();
    }

    @Override
    public Fragment getItem(int position) {
        AttachmentPageFragment page = new AttachmentPageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("INTENT_EXTRA_ATTACHMENT", fragment.attachments.get(position));
        page.setArguments(bundle);
        return page;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are rebuilt after a removal, so none keeps a stale attachment.
        return PagerAdapter.POSITION_NONE;
    }
}
