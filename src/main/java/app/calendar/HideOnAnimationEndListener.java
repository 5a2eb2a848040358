/*
 * Hides a floating button by setting it to View.GONE (8) when its animation ends. Kind 0 casts the
 * host to CalendarFragment and hides addButton; any other kind casts to CalendarFragment2 and
 * hides floatingButton. Start and repeat events do nothing.
 */
package app.calendar;

import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

public final class HideOnAnimationEndListener implements Animation.AnimationListener
{
    public final int kind;
    public final Fragment host;

    /**
     * The host must be the fragment class that matches kind, or onAnimationEnd throws
     * ClassCastException.
     */
    public HideOnAnimationEndListener(int kind, Fragment host)
    {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        switch (kind)
        {
            case 0:
                ((CalendarFragment) host).addButton.setVisibility(8);
                break;
            default:
                ((CalendarFragment2) host).floatingButton.setVisibility(8);
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
        switch (kind)
        {
            default:
                break;
        }
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        switch (kind)
        {

            default:
                break;
        }
    }

    private void onAnimationStop(Animation animation)
    {
    }

    private void onAnimationFinish(Animation animation)
    {
    }

    private void onAnimationBegin(Animation animation)
    {
    }

    private void onAnimationLoop(Animation animation)
    {
    }
}
