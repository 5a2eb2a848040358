/*
 * One page of the image pager. It reads the list and its own index from the arguments, shows that
 * item's image, and makes a tap open the pager activity at the same index through
 * DemoImageClickListener.
 */
package app.demo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.R;

import java.util.ArrayList;

public class DemoImageFragment2 extends Fragment
{
    public DemoImageFragment2()
    {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Bundle arguments;
        ArrayList images;
        int index;
        View view;
        ImageView imageView;
        DemoShopItem item;

        arguments = getArguments();
        images = arguments.getParcelableArrayList("INTENT_EXTRA_DEMO_IMAGES");
        index = arguments.getInt("INTENT_EXTRA_INDEX");

        // index must lie in 0..size-1; DemoImagePagerAdapter.getItem supplies the page position,
        // which is always below getCount.
        item = (DemoShopItem) images.get(index);

        view = inflater.inflate(R.layout.fragment_demo_image, container, false);
        imageView = view.findViewById(R.id.image_view);
        imageView.setImageResource(item.imageResId);
        // this is passed as host because the listener casts host to DemoImageFragment2.
        imageView.setOnClickListener(new DemoImageClickListener(this, images, index, 0));

        return view;
    }

}
