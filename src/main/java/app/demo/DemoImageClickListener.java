/*
 * Click handler that opens DemoImagePagerActivity on the tapped image. It takes the context from
 * the host fragment, puts the whole image list and the tapped index into an Intent, and starts the
 * activity. Both switch branches run the same steps, so kind does not change the result.
 */
package app.demo;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.billing.DemoImagePagerActivity;

import java.util.ArrayList;

public final class DemoImageClickListener implements View.OnClickListener
{
    public final int kind;
    public final Fragment host;
    public final ArrayList images;
    public final int index;

    public DemoImageClickListener(Fragment host, ArrayList images, int index, int kind)
    {
        this.kind = kind;
        this.host = host;
        this.images = images;
        this.index = index;
    }

    @Override
    public final void onClick(View v)
    {
        switch (kind) {
            case 0:
                // host must be a DemoImageFragment2, or this cast throws ClassCastException.
                Context context = ((DemoImageFragment2)host).getContext();

                // getContext returns null once the fragment is detached, and the click is then
                // dropped.
                if (context == null)
                    return;

                Intent intent = new Intent(context, DemoImagePagerActivity.class);
                intent.putExtra("INTENT_EXTRA_DEMO_IMAGES", images);
                intent.putExtra("INTENT_EXTRA_INDEX", index);
                AppLogger logger = AppUtils.defaultSortOption;
                // With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is reused and
                // the activities above it are cleared, instead of another pager being stacked.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                break;
            default:
                Context context2 = ((DemoImageFragment2)host).getContext();

                if (context2 == null)
                    return;

                Intent intent2 = new Intent(context2, DemoImagePagerActivity.class);
                intent2.putExtra("INTENT_EXTRA_DEMO_IMAGES", images);
                intent2.putExtra("INTENT_EXTRA_INDEX", index);
                AppLogger logger2 = AppUtils.defaultSortOption;
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context2.startActivity(intent2);
                break;
        }
    }

}
