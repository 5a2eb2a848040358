package webview;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melsavo.renvovo.print.PrintLauncherFragmentActivity;

/**
 * Kind 0: once the note's HTML has loaded, hands the page to the system print service and closes
 * the launcher; the print dialog is the system's own screen.
 */
public final class PrintWebViewClient extends WebViewClient {

    public final int kind;
    public final PrintLauncherFragmentActivity activity;

    public PrintWebViewClient(int kind, PrintLauncherFragmentActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        String jobName = view.getTitle();
        PrintDocumentAdapter adapter = view.createPrintDocumentAdapter(jobName);
        printManager.print(jobName, adapter, new PrintAttributes.Builder().build());
        activity.finish();
    }
}
