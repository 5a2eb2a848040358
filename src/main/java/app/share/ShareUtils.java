/*
 * Turns a note's attachments and recordings into shareable content URIs, then builds a share
 * intent whose action, MIME type and streams depend on how many URIs there are and which types
 * resolve. The note chooser can also offer print and PDF launcher intents. A separate method
 * shares an invitation text with a fixed or affiliate link. Another renders a title, rows of
 * images and text into a standalone HTML page.
 */
package app.share;

import app.demo.ShopHelper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.melsavo.renvovo.AppLogger;
import com.melsavo.renvovo.RenvoVoApplication;
import com.melsavo.renvovo.AppUtils;
import com.melsavo.renvovo.billing.Affiliate;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.model.Attachment;
import app.model.Recording;
import app.demo.Feature;
import app.demo.AffiliateStore;
import app.http.AppLink;
import app.http.HttpHelper;

/**
 * Static helpers for sharing notes and the app.
 */
public final class ShareUtils {

    /**
     * Attachments are converted first and recordings after, in list order. A path the FileProvider
     * refuses is skipped, so the result can be shorter than the two lists combined, and empty
     * lists give an empty result.
     */
    public static ArrayList<Uri> buildAttachmentUris(Context context,
                                                  List<Attachment> attachments,
                                                  List<Recording> recordings) {
        final ArrayList<Uri> uriList = new ArrayList<>();
        for (final Attachment attachment : attachments) {
            Uri uri;
            try {
                AppLogger logger = AppUtils.defaultSortOption;
                // getUriForFile throws IllegalArgumentException when the file lies outside the
                // provider's configured paths, and the catch turns that into a skip.
                uri = FileProvider.getUriForFile(context, "com.melsavo.renvovo.fileprovider", new File(attachment.getPath()));
            } catch (IllegalArgumentException e) {
                continue;
            }
            uriList.add(uri);
        }
        for (final Recording recording : recordings) {
            Uri uri;
            try {
                AppLogger logger = AppUtils.defaultSortOption;
                uri = FileProvider.getUriForFile(context, "com.melsavo.renvovo.fileprovider", new File(recording.getPath()));
            } catch (IllegalArgumentException e) {
                continue;
            }
            uriList.add(uri);
        }
        return uriList;
    }

    public static void shareNote(Fragment activity,
                                 Context context,
                                 String subject,
                                 String text,
                                 List<Attachment> attachments,
                                 List<Recording> recordings) {
        AppUtils.requireTrue(attachments != null);
        AppUtils.requireTrue(recordings != null);

        final ArrayList<Uri> uris = buildAttachmentUris(context, attachments, recordings);
        final Intent intent = new Intent();
        // With no URIs only the subject and text are sent.
        if (uris.isEmpty()) {
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
        } else if (uris.size() == 1) {
            intent.setAction(Intent.ACTION_SEND);
            Uri uri = uris.get(0);
            String type = RenvoVoApplication.instance.getContentResolver().getType(uri);
            // A single URI is attached only when the resolver knows its type; otherwise the share
            // degrades to plain text without the stream.
            if (!AppUtils.isBlank(type)) {
                intent.setType(type);
                intent.putExtra(android.content.Intent.EXTRA_STREAM, uris.get(0));
            } else {
                intent.setType("text/plain");
            }
        } else {
            // The set collapses duplicate types and ignores blank ones, so its size counts
            // distinct known types.
            HashSet<String> types = new HashSet<>();
            for (Uri uri : uris) {
                String newType = RenvoVoApplication.instance.getContentResolver().getType(uri);
                if (!AppUtils.isBlank(newType)) {
                    types.add(newType);
                }
            }
            if (types.size() > 1) {
                intent.setAction(android.content.Intent.ACTION_SEND_MULTIPLE);
                intent.setType("*/*");
                intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
            } else if (types.size() == 1) {
                intent.setAction(android.content.Intent.ACTION_SEND_MULTIPLE);
                intent.setType(types.iterator().next());
                intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
            } else {
                // No type resolved for any URI, so none of them is attached.
                intent.setAction(Intent.ACTION_SEND);
                intent.setType("text/plain");
            }
        }

        // Subject and text are added only when non-blank, so receivers never see empty extras.
        if (!AppUtils.isBlank(subject)) {
            intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        }
        if (!AppUtils.isBlank(text)) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }

        // On KitKat and below, every package that can handle this intent is granted read access to
        // every URI, so whichever app the user picks can open the shared files.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.KITKAT) {
            List<ResolveInfo> resInfoList = context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                for (Uri uri : uris) {
                    context.grantUriPermission(packageName,
                            uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
            }
        }

        // Nothing is launched when no activity handles the send intent, which avoids a chooser
        // with no targets.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            final String chooserTitle = context.getString(com.melsavo.renvovo.R.string.share_note_with);
            final ArrayList<android.content.Intent> vc = new ArrayList<>();
            // Each block adds an explicit intent to a launcher in this app, the locked variant
            // when PrintPdf is unavailable. It carries subject, text and a copy of the attachments
            // but not the recordings. The first block targets printing and the second targets PDF.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Intent printIntent = new Intent();
                if (ShopHelper.isCategoryAvailable(Feature.PrintPdf)) {
                    printIntent.setClassName(
                            "com.melsavo.renvovo",
                            "com.melsavo.renvovo.print.PrintLauncherFragmentActivity");
                } else {
                    printIntent.setClassName(
                            "com.melsavo.renvovo",
                            "com.melsavo.renvovo.print.PrintLockLauncherFragmentActivity");
                }
                printIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                printIntent.putExtra(Intent.EXTRA_TEXT, text);
                AppLogger logger = AppUtils.defaultSortOption;
                printIntent.putParcelableArrayListExtra("EXTRA_ATTACHMENTS", new ArrayList<>(attachments));
                vc.add(printIntent);
            }
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                Intent printIntent = new Intent();
                if (ShopHelper.isCategoryAvailable(Feature.PrintPdf)) {
                    printIntent.setClassName(
                            "com.melsavo.renvovo",
                            "com.melsavo.renvovo.print.PdfLauncherFragmentActivity");
                } else {
                    printIntent.setClassName(
                            "com.melsavo.renvovo",
                            "com.melsavo.renvovo.print.PdfLockLauncherFragmentActivity");
                }
                printIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                printIntent.putExtra(Intent.EXTRA_TEXT, text);
                AppLogger logger = AppUtils.defaultSortOption;
                printIntent.putParcelableArrayListExtra("EXTRA_ATTACHMENTS", new ArrayList<>(attachments));
                vc.add(printIntent);
            }
            // The launcher intents in EXTRA_INITIAL_INTENTS appear in the chooser alongside the
            // apps resolved for the send intent.
            final Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
            if (!vc.isEmpty()) {
                chooserIntent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS,
                        vc.toArray(new Parcelable[vc.size()]));
            }
            try {
                // Starting through the fragment with request code 12 routes the result to that
                // fragment's onActivityResult. Any exception while starting is caught, so no share
                // happens then.
                activity.startActivityForResult(chooserIntent, 12);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * The link is the fixed share link unless an affiliate is stored, in which case it is the
     * affiliate URL base followed by the affiliate id. It is formatted into the share text and
     * started from the given context.
     */
    public static void shareApp(Context context) {
        final Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        final String msg = context.getString(com.melsavo.renvovo.R.string.share_renvovo_content);
        final String shareLink = "https://link.example/app";
        Affiliate affiliate = AffiliateStore.getAffiliate();
        final String link = affiliate == null ? shareLink : (HttpHelper.getUrl(AppLink.RENVOVO_AFFILIATE) + affiliate.getId());

        final String text = context.getString(
                com.melsavo.renvovo.R.string.share_renvovo_text,
                link);
        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, msg);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);

        final String chooserTitle = context.getString(com.melsavo.renvovo.R.string.share_with);
        final Intent chooserIntent = Intent.createChooser(sendIntent, chooserTitle);
        context.startActivity(chooserIntent);
    }

    public static String buildHtml(
            String title,
            String text,
            ArrayList<Attachment> images) {
        final StringBuilder builder = new StringBuilder();
        builder.append("<html><head>")
                .append("<meta http-equiv=\"Content-Type\" content=\"text/html;charset=UTF-8\"/>")
                .append("<title>");
        // Escaping makes markup in the title show as text. A blank title becomes null so that
        // neither the title tag nor the heading is written.
        title = AppUtils.isBlank(title) ? null : Html.escapeHtml(title);
        if (!AppUtils.isBlank(title)) {
            builder.append(title);
        }
        builder.append("</title>")
                .append("</head>")
                .append("<body>");
        if (!AppUtils.isBlank(title)) {
            builder.append("<p><h1>")
                    .append(title)
                    .append("</h1></p>");
        }

        // Holds one entry per image across all rows, appended in row order, so the global index i
        // used below lines up with its image.
        final ArrayList<Float> heightRatios = new ArrayList<>();

        final int totalImages = images.size();
        final int aSpanCount = 3;
        // Images are laid out in rows of three; the last row holds the remaining one or two when
        // the count isn't a multiple of three.
        for (int firstIndexInclusive = 0;
             firstIndexInclusive < totalImages;
             firstIndexInclusive += aSpanCount) {
            // Zero font size removes the whitespace gaps browsers put between inline images, so a
            // row's percentages can add to 100%.
            builder.append("<div style=\"font-size: 0\">");
            final int endIndexExclusive = firstIndexInclusive + aSpanCount;
            // The shortest image in the row and its width form the reference that every other
            // image is scaled against.
            int lowestHeight = Integer.MAX_VALUE;
            int correspondingWidth = 0;
            for (int i = firstIndexInclusive, n = Math.min(totalImages, endIndexExclusive); i < n; ++i) {
                final Attachment attachment = images.get(i);
                if (attachment.getHeight() < lowestHeight) {
                    lowestHeight = attachment.getHeight();
                    correspondingWidth = attachment.getWidth();
                }
            }
            float total = 0.0F;
            for (int i = firstIndexInclusive, n = Math.min(totalImages, endIndexExclusive); i < n; ++i) {
                final Attachment attachment = images.get(i);
                // This is the image's width once it is scaled to the row's lowest height, in units
                // of the reference width. For 100x50 and 100x100, the lowest height is 50 and the
                // reference width is 100. That gives 1.0 and 50/100*1 = 0.5, with a total of 1.5.
                float widthRatio = (float) attachment.getWidth() / correspondingWidth;
                float newHeight = (float) lowestHeight / attachment.getHeight() * widthRatio;
                heightRatios.add(newHeight);
                total += newHeight;
            }
            for (int i = firstIndexInclusive, n = Math.min(totalImages, endIndexExclusive); i < n; ++i) {
                final Attachment attachment = images.get(i);
                final float heightRatio = heightRatios.get(i);
                // Continuing the example, the shares are 66.7% and 33.3%, which renders both
                // images at the same height across the full row.
                float percentage = heightRatio / total * 100;
                builder.append("<img src=\"")
                        .append("file://" + attachment.getPath())
                        .append("\" width=\"")
                        .append(percentage)
                        .append("%\">");
            }
            builder.append("</div>");
        }
        if (!AppUtils.isBlank(text)) {
            // Html.toHtml escapes special characters and turns line breaks into paragraph and
            // break tags, so plain note text keeps its layout in the page.
            final SpannableString spannable = new SpannableString(text);
            builder.append(Html.toHtml(spannable));
        }

        builder.append("</body></html>");

        return builder.toString();
    }
}
