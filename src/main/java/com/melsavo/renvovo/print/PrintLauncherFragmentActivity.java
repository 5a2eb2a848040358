/*
 * Loads a WebView page from the intent's subject, text and attachments through a print-specific
 * client, once the PDF feature is available. onCreate either loads at once or opens the purchase
 * flow with code 56. onActivityResult rechecks availability for that code and loads or finishes;
 * any other code goes to the superclass.
 */
package com.melsavo.renvovo.print;

import webview.PrintWebViewClient;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.melsavo.renvovo.AppUtils;

import app.share.ShareUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import app.demo.ShopHelper;
import app.demo.Feature;
import app.demo.PurchaseProduct;

public class PrintLauncherFragmentActivity extends AppCompatActivity {

    public static final int NONE_CODE = 0;

    /**
     * Requires extras that include a non-null "EXTRA_ATTACHMENTS" list. The settings keep file
     * URLs usable while blocking cross-origin file access and content URIs. The HTML is loaded
     * with no base URL, and the PrintWebViewClient receives this activity.
     */
    public final void loadContent() {

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        String title = extras.getString(Intent.EXTRA_SUBJECT);
        String body = extras.getString(Intent.EXTRA_TEXT);
        ArrayList attachments = extras.getParcelableArrayList("EXTRA_ATTACHMENTS");
        AppUtils.requireTrue(attachments != null);

        WebView webView = new WebView(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(false);

        PrintWebViewClient webViewClient = new PrintWebViewClient(0, this);
        webView.setWebViewClient(webViewClient);

        String html = ShareUtils.buildHtml(title, body, attachments);
        webView.loadDataWithBaseURL(null,
                html,
                "text/HTML",
                "UTF-8",
                null);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The result code is ignored. The activity loads if the feature is now available and
        // closes otherwise, so it never stays open without content.
        switch (requestCode) {

            // Back from the paywall.
            case 56: {

                if (ShopHelper.isCategoryAvailable(Feature.PrintPdf)) {
                    loadContent();
                } else {
                    finish();
                }
            }
            break;

            default: {

                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When the feature is missing and the activity is recreated, it only waits for the pending
        // code 56 result instead of starting the purchase flow again.
        if (ShopHelper.isCategoryAvailable(Feature.PrintPdf)) {
            loadContent();
        } else if (savedInstanceState == null) {
            ShopHelper.launch(this, PurchaseProduct.PrintPdfLite, 56);
        }
    }
}
