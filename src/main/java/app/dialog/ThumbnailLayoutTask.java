/*
 * Callback that, when a dialog's window is shorter than targetHeight, shrinks two views to equal
 * squares and reverses their order in their container.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.melsavo.renvovo.Callback;

import androidx.appcompat.app.AppCompatDialog;

public final class ThumbnailLayoutTask implements Callback {
  public final AppCompatDialog host;
  public final int targetHeight;
  public final View firstView;
  public final View secondView;
  public final ViewGroup container;

  public ThumbnailLayoutTask(
          AppCompatDialog host,
          int targetHeight,
          View firstView,
          View secondView,
          ViewGroup container) {
    this.host = host;
    this.targetHeight = targetHeight;
    this.firstView = firstView;
    this.secondView = secondView;
    this.container = container;
  }

  @Override
  public final void call() {
    // Height is read when the callback runs; a window at least targetHeight tall is left
    // unchanged.
    int decorViewHeight = host.getWindow().getDecorView().getHeight();
    if (decorViewHeight >= targetHeight) {
      return;
    }

    // Window is too short: shrink both views to a third of the target height and swap their order
    int thumbNailWidth = targetHeight / 3;
    int thumbNailHeight = thumbNailWidth;
    ViewGroup.LayoutParams newParams = new ViewGroup.LayoutParams(thumbNailWidth, thumbNailHeight);
    firstView.setLayoutParams(newParams);

    // A fresh params object per view, since each view keeps the object it is given.
    newParams = new ViewGroup.LayoutParams(thumbNailWidth, thumbNailHeight);
    secondView.setLayoutParams(newParams);

    container.removeAllViews();
    container.addView(secondView);
    container.addView(firstView);
  }
}
