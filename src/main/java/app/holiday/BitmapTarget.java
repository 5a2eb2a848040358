package app.holiday;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Shows the loaded bitmap on the title input. A cleared load leaves the current drawable in place.
 */
public final class BitmapTarget extends CustomTarget
  {
  public final HolidayFragment fragment;

  public BitmapTarget(HolidayFragment fragment)
    {
    super();
    this.fragment = fragment;
    }

  @Override
  public final void onResourceReady(Object resource, Transition transition)
    {
    Bitmap bitmap = (Bitmap) resource;
    fragment.titleInput.setIcon(new BitmapDrawable(fragment.getResources(), bitmap));
    }

  @Override
  public final void onLoadCleared(Drawable drawable)
    {
    }
  }
