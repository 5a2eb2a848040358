package app.settings;

import app.cloud.account.CloudProvider;

import ui.tabs.DialogClickListener;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.l_2;

import D3.c_2;

import g.i_2;

public class CloudProviderDialogFragment extends l_2 {

    @Override
    public final Dialog L1(Bundle savedInstanceState) {
        Bundle bundle = w;
        CloudProvider cloudProvider = bundle.getParcelable("INTENT_EXTRA_CLOUD_PROVIDER");
        String displayName = T0(2131952346, bundle.getString("INTENT_EXTRA_DISPLAY_NAME"));

        c_2 builder = new c_2(M0());
        ((i_2) builder.r).g = displayName;
        builder.l(2131952345, new DialogClickListener(this, 2, cloudProvider));
        builder.h(android.R.string.cancel, null);

        return builder.a();
    }
}
