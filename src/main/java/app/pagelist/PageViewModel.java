package app.pagelist;

import androidx.lifecycle.D_2;
import androidx.lifecycle.W_2;

public final class PageViewModel extends W_2
{
    /**
     * Created once per view model and never reassigned.
     */
    public final D_2 pageState = new D_2();
}
