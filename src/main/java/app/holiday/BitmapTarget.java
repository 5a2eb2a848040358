package app.holiday;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.image.ImageTarget;

/**
 * Shows the loaded bitmap on the title input. A failed load leaves the current drawable in place.
 */
public final class BitmapTarget extends ImageTarget
  {
  public final HolidayFragment fragment;

  public BitmapTarget(HolidayFragment fragment)
    {
    super();
    this.fragment = fragment;
    }

  @Override
  public final void onResourceReady(Object resource)
    {
    Bitmap bitmap = (Bitmap) resource;
    fragment.titleInput.x(new BitmapDrawable(fragment.R0(), bitmap));
    }

  @Override
  public final void onLoadFailed(Drawable drawable)
    {
    }
  }
