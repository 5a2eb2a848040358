/*
 * Hands a subject, text and image list to the share launcher activity's share method on whatever
 * thread runs it, always marking the attachments as images.
 */
package app.share.task;

import com.melsavo.renvovo.share.ShareLauncherFragmentActivity;

import app.model.AttachmentKind;

import java.util.ArrayList;
import java.util.List;

public final class ShareRunnable implements Runnable
{
    final public int mode;
    final public ShareLauncherFragmentActivity activity;
    final public String subject;
    final public String text;
    final public List images;

    public ShareRunnable(
        ShareLauncherFragmentActivity activity,
        String subject,
        String text,
        ArrayList images,
        int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.subject = subject;
        this.text = text;
        // Stored as the ArrayList the constructor requires, which is why run can cast it back.
        this.images = images;
    }

    @Override
    public final void run()
    {
        String subject = this.subject;
        ShareLauncherFragmentActivity activity = this.activity;
        String text = this.text;
        List images = this.images;

        // The 0 case and the default branch do the same thing, so every mode value produces an
        // identical share call.
        switch (mode)
        {
        case 0:
            int requestCode = ShareLauncherFragmentActivity.requestCode;
            AttachmentKind type = AttachmentKind.Image;
            activity.share(subject, text, (ArrayList) images, type);
            break;
        default:
            requestCode = ShareLauncherFragmentActivity.requestCode;
            type = AttachmentKind.Image;
            activity.share(subject, text, (ArrayList) images, type);
            break;
        }
    }
}
