/*
 * Dialog that pages through demo images with a title, a page indicator and previous and next
 * buttons. newInstance puts the list into the fragment arguments, onCreate reads it back into
 * demoImages, and onCreateView builds a ViewPager over it and sets up the first page by hand. The
 * calls must come in that order, because onCreateView needs demoImages already loaded and
 * non-empty. Page changes go to PagerPageChangeListener, which is given the title, the indicator
 * and both buttons.
 */
package app.demo;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.rd.PageIndicatorView;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.Fonts;
import com.melsavo.renvovo.NoteColor;
import com.melsavo.renvovo.R;

import java.util.ArrayList;
import java.util.HashMap;

import actions.DispatchClickListener;
import app.renvovo.dispatch.DispatchRunnable;
import androidx.core.content.ContextCompat;

public class DemoImageDialogFragment extends DialogFragment
{
    /**
     * DemoImagePagerAdapter and DemoImageFragment2 use the same key string for their own bundles.
     */
    private static final String INTENT_EXTRA_DEMO_IMAGES = "INTENT_EXTRA_DEMO_IMAGES";

    /**
     * The list is stored in a Bundle under INTENT_EXTRA_DEMO_IMAGES, and onCreate reads it back from
     * that same key.
     */
    public static DemoImageDialogFragment newInstance(ArrayList demoImages)
    {
        DemoImageDialogFragment demoImageDialog = new DemoImageDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(INTENT_EXTRA_DEMO_IMAGES, demoImages);
        demoImageDialog.setArguments(bundle);

        return demoImageDialog;
    }

    /**
     * Null until onCreate runs.
     */
    public ArrayList demoImages;

    public DemoImageDialogFragment()
    {
        // Required empty public constructor
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // This runs on the dialog before any content is set, since requestFeature throws once
        // content exists.
        dialog.getWindow().requestFeature(STYLE_NO_TITLE);

        return dialog;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // getArguments is null unless the fragment was given arguments, as newInstance does, and
        // this line would then throw.
        demoImages = arguments.getParcelableArrayList(INTENT_EXTRA_DEMO_IMAGES);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view;
        ImageButton previousButton;
        ImageButton nextButton;
        TextView titleTextView;
        ViewPager viewPager;
        PageIndicatorView pageIndicatorView;

        view = inflater.inflate(R.layout.fragment_demo_image_dialog, container, false);

        previousButton = view.findViewById(R.id.left_button);
        nextButton = view.findViewById(R.id.right_button);

        titleTextView = view.findViewById(R.id.title_text_view);
        viewPager = view.findViewById(R.id.view_pager);
        pageIndicatorView = view.findViewById(R.id.page_indicator_view);

        AppUtils.applyTypefaceRecursive(titleTextView, Fonts.Regular);

        // The page count comes from demoImages, so the list must already be set here; onCreate reads it
        // from the arguments.
        viewPager.setAdapter(new DemoImagePagerAdapter(getChildFragmentManager(), demoImages));
        viewPager.addOnPageChangeListener(new PagerPageChangeListener(this, titleTextView, pageIndicatorView, previousButton, nextButton));

        previousButton.setOnClickListener(new PagerNextListener(viewPager, 0));
        nextButton.setOnClickListener(new DispatchClickListener(this, 6, viewPager));
        // The indicator count matches the adapter's getCount, since both are the list size.
        pageIndicatorView.setCount(demoImages.size());
        pageIndicatorView.setClickListener(new IndicatorClickListener(viewPager, 0));

        viewPager.setCurrentItem(0);
        HashMap cache = ShopHelper.productsById;
        NoteColor white = NoteColor.White;
        // Title, indicator and previous button are set for page 0 directly here; get(0) throws
        // IndexOutOfBoundsException on an empty list.
        titleTextView.setText(((DemoShopItem)demoImages.get(0)).title);
        titleTextView.setTextColor(ContextCompat.getColor(requireContext(), white.selectedTextColorResourceId));
        pageIndicatorView.setSelection(0);
        previousButton.setVisibility(View.INVISIBLE);
        // With a single image there is no later page, so next is hidden too. With two images, next
        // stays visible. Example: size 1 leaves both buttons hidden.
        if (demoImages.size() <= 1)
            nextButton.setVisibility(View.INVISIBLE);

        AppUtils.runOnLayout(view, new DispatchRunnable(this, 14));

        return view;
    }

}
