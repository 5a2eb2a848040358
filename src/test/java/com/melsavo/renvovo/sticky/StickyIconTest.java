package com.melsavo.renvovo.sticky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickyIconTest {

    @Test
    public void iconTravelsInParcelAndShowsItsDrawableAndCategoryLabel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(StickyIcon.Pizza, 0);
        parcel.setDataPosition(0);
        StickyIcon icon = parcel.readParcelable(StickyIcon.class.getClassLoader());
        parcel.recycle();

        assertSame(StickyIcon.Pizza, icon);
        Context context = RuntimeEnvironment.getApplication();
        assertNotNull(context.getDrawable(icon.iconResourceId));
        assertEquals("Food and drink", context.getString(icon.stickyIconCategory.stringResourceId));
    }
}
