package com.melsavo.renvovo.reminder;

import S2.D_2;
import S2.E_2;
import S2.L_2;
import S2.M_2;

import T2.s_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melsavo.renvovo.RenvoVoApplication;

public class BootBroadcastReceiver extends BroadcastReceiver {

    /**
     * A public no-argument constructor lets the system create this receiver.
     */
    public BootBroadcastReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        s_2 workManager = L_2.t(RenvoVoApplication.instance);
        final String workTag = "com.melsavo.renvovo.reminder.BootBroadcastReceiverWorker";

        // This tag must equal the one added to the request below.
        workManager.f0(workTag);

        M_2 workRequestBuilder = new D_2(BootBroadcastReceiverWorker.class);
        workRequestBuilder.d.add(workTag);

        workManager.o((E_2) workRequestBuilder.a());
    }
}
