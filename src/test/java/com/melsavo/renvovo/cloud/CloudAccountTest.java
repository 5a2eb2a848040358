package com.melsavo.renvovo.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cloud.account.AccountTask;
import app.cloud.account.CloudAccountViewModel;
import app.cloud.account.CloudRequestTask;
import app.cloud.account.CloudViewModel;
import app.demo.ProductToken;
import app.demo.PurchaseProduct;
import app.http.HttpHelper;
import billing.PurchaseRecord;
import localserver.CloudServer;
import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {

    @Test
    public void anAccountSignedUpAndConfirmedWithTheEmailedCodeSignsIn() throws Exception {
        StartApp.createProviders();
        signUpAndSignIn("ann@example.com", "long enough password");

        assertEquals("ann@example.com", RenvoVoOptions.INSTANCE.getRenvoVoCloudAccount().email);
        assertEquals(RenvoVoOptions.INSTANCE.getProductToken(), RenvoVoOptions.INSTANCE.getCloudProductToken());
    }

    /**
     * With a paid product and the local server, runs the requests the sign-up, verification-code
     * and sign-in buttons start, on the app's network executor, with the code the server emailed.
     */
    public static void signUpAndSignIn(String email, String password) throws Exception {
        RenvoVoApplication.instance.preferences.edit().putString("SERVER_ADDRESS", LocalServer.start(0)).commit();
        RenvoVoOptions.INSTANCE.putPurchase(PurchaseProduct.PremiumSubscription,
                new PurchaseRecord(PurchaseProduct.PremiumSubscription, "test"));
        ProductToken product = RenvoVoOptions.INSTANCE.getProductToken();

        CloudAccountViewModel account = new CloudAccountViewModel();
        account.startNewRequest();
        run(new AccountTask(account, new RegisterInfo(email, password, "google", product.productId, product.token, "en")));
        assertNull(account.messageLiveData.getValue());
        SignUpResponse signUp = account.signUpLiveData.getValue();
        assertEquals(email, signUp.getEmail());

        CloudViewModel code = new CloudViewModel();
        code.reset();
        run(new AccountTask(code, signUp.getConfirmationUuid(), CloudServer.sentCode(email), 1));
        assertNull(code.messageLiveData.getValue());
        assertEquals(email, code.verificationResultLiveData.getValue().getEmail());

        account.startNewRequest();
        run(new CloudRequestTask(account, email, password, product.productId, product.token));
        assertNull(account.messageLiveData.getValue());
        assertNotNull(RenvoVoOptions.INSTANCE.getRenvoVoCloudAccount());
    }

    private static void run(Runnable task) throws Exception {
        HttpHelper.executor.submit(task).get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
