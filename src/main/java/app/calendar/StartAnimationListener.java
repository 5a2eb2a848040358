/*
 * Chains two animations: when the observed animation ends, the stored animation starts on a
 * floating button. Kind 0 targets addButton of CalendarFragment and any other kind floatingButton
 * of CalendarFragment2. Start and repeat events do nothing.
 */
package app.calendar;

import android.view.animation.Animation;

import androidx.fragment.app.Fragment;

public final class StartAnimationListener implements Animation.AnimationListener
{
    public final int kind;
    public final Fragment host;
    /**
     * The next animation to run; the parameter of onAnimationEnd is the one that just finished,
     * which is why this field is qualified with this.
     */
    public final Animation animation;

    public StartAnimationListener(Fragment host, Animation animation, int kind)
    {
        this.kind = kind;
        this.host = host;
        this.animation = animation;
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        switch (kind)
        {
            case 0:
                ((CalendarFragment) host).addButton.startAnimation(this.animation);
                break;
            default:
                ((CalendarFragment2) host).floatingButton.startAnimation(this.animation);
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
