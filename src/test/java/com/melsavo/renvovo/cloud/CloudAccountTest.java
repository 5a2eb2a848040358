/*
 * Tests the account flows for RenvoVo Cloud and Google Drive. signUpAndSignIn is public, and
 * CloudSyncTest reuses it. It points the app at the local server, records a paid product, and then
 * runs the sign-up, code verification and sign-in tasks one after another on HttpHelper.executor.
 * After each task it idles the main looper so their LiveData values can be read. The Google Drive
 * test goes through the settings dialogs and then the main screen's sync prompt. It checks the
 * activity that each path starts.
 */
package com.melsavo.renvovo.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.melsavo.renvovo.MainActivity;
import com.melsavo.renvovo.R;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.StartApp;
import com.melsavo.renvovo.preference.PreferenceFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cloud.account.AccountTask;
import app.cloud.account.CloudAccountViewModel;
import app.cloud.account.CloudProvider;
import app.cloud.account.CloudRequestTask;
import app.cloud.account.CloudViewModel;
import app.demo.ProductToken;
import app.demo.PurchaseProduct;
import app.http.HttpHelper;
import app.settings.SettingsFragment;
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
        // Signing in stores the cloud product token, which must equal the token of the recorded
        // purchase.
        assertEquals(RenvoVoOptions.INSTANCE.getProductToken(), RenvoVoOptions.INSTANCE.getCloudProductToken());

        // The sign-in screen with a wrong password says so, not that the server can't be reached.
        RenvoVoCloudFragmentActivity cloud = Robolectric.buildActivity(RenvoVoCloudFragmentActivity.class,
                RenvoVoCloudHelper.getSignInIntent(RenvoVoApplication.instance)).setup().get();
        StartApp.settle();
        // The sign-in page is the nav host's primary navigation fragment, found through the host's
        // child fragment manager.
        RenvoVoCloudSignInFragment signIn = (RenvoVoCloudSignInFragment) cloud.getSupportFragmentManager()
                .findFragmentById(R.id.navHostFragment).getChildFragmentManager().getPrimaryNavigationFragment();
        signIn.emailEdit.setText("ann@example.com");
        signIn.passwordEdit.setText("a wrong password");
        signIn.signInButton.performClick();
        // The loop waits up to ten rounds for any toast; the assertion then requires the invalid
        // email or password text and no other message.
        for (int i = 0; i < 10 && ShadowToast.getTextOfLatestToast() == null; i++) {
            StartApp.settle();
        }
        assertEquals(cloud.getString(R.string.we_note_cloud_error_message_invalid_email_or_password),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleDriveSignInOpensGooglesSignInFromSettingsAndFromTheSyncPrompt() throws Exception {
        StartApp.createProviders();
        shadowOf(RenvoVoApplication.instance).grantPermissions("android.permission.POST_NOTIFICATIONS");
        AppCompatActivity settings = (AppCompatActivity) StartApp.launch(PreferenceFragmentActivity.class);
        // The settings activity's first fragment is taken to be the SettingsFragment.
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().getFragments().get(0);
        // The provider row's list, Google Drive, and Google Drive again over the offer of RenvoVo Cloud.
        fragment.findPreference("_CLOUD_PROVIDER").performClick();
        StartApp.settle();
        ListView providers = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Entry zero is clicked by its laid-out child and position.
        providers.performItemClick(providers.getChildAt(0), 0, 0);
        StartApp.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartApp.settle();
        // The stored provider confirms that choosing the negative button kept Google Drive.
        assertEquals(CloudProvider.GoogleDrive, RenvoVoOptions.INSTANCE.getCloudProvider());
        // The account row, then the data protection consent.
        fragment.findPreference("_GOOGLE_DRIVE_ACCOUNT").performClick();
        StartApp.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartApp.settle();
        // The consent's positive button leads straight to Google's sign-in activity.
        assertEquals(SignInHubActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        // The main screen's sync prompt, which a user with notes who has not synced gets from the
        // 16th start on; the consent is kept.
        RenvoVoApplication.instance.preferences.edit().putLong("APP_LAUNCHED_COUNT", 16)
                .putBoolean("SYNC_REQUIRED", true).commit();
        StartApp.saveNote("Not synced yet");
        AppCompatActivity main = (AppCompatActivity) StartApp.launch(MainActivity.class);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent queued, so the getNextStartedActivity call
        // below still finds it.
        for (int i = 0; i < 10 && shadowOf(main).peekNextStartedActivity() == null; i++) {
            StartApp.settle();
        }
        assertEquals(SignInHubActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * With a paid product and the local server, runs the requests the sign-up, verification-code
     * and sign-in buttons start, on the app's network executor, with the code the server emailed.
     */
    public static void signUpAndSignIn(String email, String password) throws Exception {
        // The local server's address is stored as the app's SERVER_ADDRESS, so every request below
        // goes to it.
        RenvoVoApplication.instance.preferences.edit().putString("SERVER_ADDRESS", LocalServer.start(0)).commit();
        // A premium subscription purchase supplies the product id and token that the requests
        // send.
        RenvoVoOptions.INSTANCE.putPurchase(PurchaseProduct.PremiumSubscription,
                new PurchaseRecord(PurchaseProduct.PremiumSubscription, "test"));
        ProductToken product = RenvoVoOptions.INSTANCE.getProductToken();

        CloudAccountViewModel account = new CloudAccountViewModel();
        // startNewRequest prepares the view model before each request it carries.
        account.startNewRequest();
        run(new AccountTask(account, new RegisterInfo(email, password, "google", product.productId, product.token, "en")));
        // A null message after a task means the request raised no error.
        assertNull(account.messageLiveData.getValue());
        SignUpResponse signUp = account.signUpLiveData.getValue();
        assertEquals(email, signUp.getEmail());

        CloudViewModel code = new CloudViewModel();
        code.reset();
        // CloudServer.sentCode gives the code that the local server would have emailed for this
        // address.
        run(new AccountTask(code, signUp.getConfirmationUuid(), CloudServer.sentCode(email), 1));
        assertNull(code.messageLiveData.getValue());
        assertEquals(email, code.verificationResultLiveData.getValue().getEmail());

        account.startNewRequest();
        // Sign-in reuses the account view model, which is why startNewRequest is called again.
        run(new CloudRequestTask(account, email, password, product.productId, product.token));
        assertNull(account.messageLiveData.getValue());
        assertNotNull(RenvoVoOptions.INSTANCE.getRenvoVoCloudAccount());
    }

    private static void run(Runnable task) throws Exception {
        // get blocks until the task ends and rethrows its failure; idle then delivers whatever the
        // task posted to the main thread.
        HttpHelper.executor.submit(task).get();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
