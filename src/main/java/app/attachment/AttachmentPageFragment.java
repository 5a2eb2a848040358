/*
 * Inflates a page and has Glide load the image file of the Attachment into its image view. The
 * Attachment comes from the "INTENT_EXTRA_ATTACHMENT" argument that AttachmentPagerAdapter.getItem
 * sets on each page.
 */
package app.attachment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.model.Attachment;

import com.bumptech.glide.Glide;
import com.melsavo.renvovo.R;

import java.io.File;

/**
 * One attachment of the pager, its image file shown whole.
 */
public class AttachmentPageFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment_page, container, false);
        // requireArguments throws if no bundle was set, so this page works only when it is built
        // through the adapter, which always supplies one.
        Attachment attachment = requireArguments().getParcelable("INTENT_EXTRA_ATTACHMENT");
        ImageView imageView = view.findViewById(R.id.image_view);
        Glide.with(this).load(new File(attachment.getPath())).into(imageView);
        return view;
    }
}
