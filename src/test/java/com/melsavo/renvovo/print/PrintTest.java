/*
 * Checks that a print launch, after a Premium purchase is recorded, finishes the activity and
 * builds a web page from the intent's subject and text. LoadingWebView replaces Robolectric's
 * WebView through @Config. It saves each HTML string it is given in a static field and runs the
 * page-load callbacks as soon as a client is set. launchPaid prepares the providers and the
 * purchase, builds and sets up the activity, then settles it; the test reads the recorded page
 * afterwards.
 */
package com.melsavo.renvovo.print;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsavo.renvovo.RenvoVoOptions;
import com.melsavo.renvovo.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import app.demo.PurchaseProduct;
import billing.PurchaseRecord;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrintTest.LoadingWebView.class)
public class PrintTest {

    /**
     * A WebView whose pages finish loading, as a device's do, so the page-loaded step runs; it
     * keeps the last page it was given.
     */
    @Implements(WebView.class)
    public static class LoadingWebView extends ShadowWebView {
        /**
         * Static, so the test can read it after the activity has gone; it keeps the page from the
         * most recent load and stays null until one happens.
         */
        static String lastPage;

        @Implementation
        @Override
        protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
            // Saved before delegating, so the test sees exactly the HTML the activity generated.
            lastPage = data;
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }

        @Implementation
        @Override
        protected void setWebViewClient(WebViewClient client) {
            super.setWebViewClient(client);
            // super runs first so the client is stored before the callbacks reach it; without this
            // call, Robolectric's WebView never finishes a page and the code waiting for that
            // would not run.
            performSuccessfulPageLoadClientCallbacks();
        }
    }

    @Test
    public void aPaidPrintHandsTheNoteToThePrintServiceAndCloses() throws Exception {
        Activity print = launchPaid(PrintLauncherFragmentActivity.class);
        // A finishing activity shows the launch handed off and closed instead of staying open.
        assertTrue(print.isFinishing());
        // The page itself is the failure message, so a miss shows what was rendered.
        assertTrue(LoadingWebView.lastPage, LoadingWebView.lastPage.contains("Recipe"));
        assertTrue(LoadingWebView.lastPage, LoadingWebView.lastPage.contains("Flour, eggs, milk"));
    }

    private static Activity launchPaid(Class<? extends Activity> type) throws Exception {
        StartApp.createProviders();
        // The purchase is stored before the activity is built, so it is already present while the
        // activity starts.
        RenvoVoOptions.INSTANCE.putPurchase(PurchaseProduct.Premium, new PurchaseRecord(PurchaseProduct.Premium, "test"));
        Intent intent = new Intent().putExtra(Intent.EXTRA_SUBJECT, "Recipe")
                .putExtra(Intent.EXTRA_TEXT, "Flour, eggs, milk")
                .putParcelableArrayListExtra("EXTRA_ATTACHMENTS", new ArrayList<>());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Settling after setup lets work posted during start-up run before the caller checks
        // isFinishing.
        StartApp.settle();
        return activity;
    }
}
