/*
 * Immutable share payload of subject, text and a raw-typed image list held by reference, not
 * copied.
 */
package app.share.task;

import java.util.ArrayList;
import java.util.List;

public final class ShareContent
{
    public final List images;
    public final String subject;
    public final String text;

    public ShareContent(String subject, String text, ArrayList images)
    {
        this.images = images;
        this.subject = subject;
        this.text = text;
    }
}
