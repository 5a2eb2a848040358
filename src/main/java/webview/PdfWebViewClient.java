/*
 * Turns a loaded WebView into a multi-page PDF, saves it in the app cache and shares it through a
 * chooser. The page is laid out at a fixed width, cut into page-height strips and written to a
 * file named after the title. The file is then exposed through a FileProvider URI, which is also
 * stored on the launcher activity.
 */
package webview;

import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.print.PdfLauncherFragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Once the note's HTML has loaded, draws the page onto A4 pages of a PDF in the cache folder and
 * offers the file to other apps; whatever the chooser returns (request 57) closes the launcher.
 */
public final class PdfWebViewClient extends WebViewClient {

    // A4 at 72 points per inch.
    public static final int PAGE_WIDTH = 595;
    public static final int PAGE_HEIGHT = 842;

    public final PdfLauncherFragmentActivity activity;
    public final String title;

    public PdfWebViewClient(PdfLauncherFragmentActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // An exact width and an unspecified height let the view report its full content height;
        // the max keeps at least one page.
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(PAGE_WIDTH, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
        int contentHeight = Math.max(view.getMeasuredHeight(), 1);
        view.layout(0, 0, PAGE_WIDTH, contentHeight);

        PdfDocument document = new PdfDocument();
        // Ceiling division: content 1700 points tall gives (1700 + 841) / 842 = 3 pages.
        int pages = (contentHeight + PAGE_HEIGHT - 1) / PAGE_HEIGHT;
        for (int i = 0; i < pages; i++) {
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, i + 1).create());
            // Shifting the canvas up by i page heights puts only the i-th strip onto this page.
            page.getCanvas().translate(0, -i * PAGE_HEIGHT);
            view.draw(page.getCanvas());
            document.finishPage(page);
        }

        // A blank title gives note.pdf. In any other title, each character that is not a letter,
        // digit, space, underscore or hyphen becomes an underscore, so a/b gives a_b.pdf. A file
        // of the same name is overwritten.
        String name = AppUtils.isBlank(title) ? "note" : title.replaceAll("[^\\p{L}\\p{N} _-]", "_");
        File file = new File(activity.getCacheDir(), name + ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            document.writeTo(out);
        } catch (IOException e) {
            // A failed write closes both the document and the launcher without sharing anything.
            document.close();
            activity.finish();
            return;
        }
        document.close();

        Uri uri = FileProvider.getUriForFile(activity, "com.melsavo.renvovo.fileprovider", file);
        activity.uri = uri;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(Intent.createChooser(intent, title), 57);
    }
}
