package app.share.task;

import androidx.lifecycle.D_2;
import androidx.lifecycle.W_2;

public final class ShareViewModel extends W_2
{
    /**
     * Created once with the view model and never replaced.
     */
    public final D_2 loadingState = new D_2();
}
