package app.attachment;

import com.melsavo.renvovo.AppUtils;

/**
 * What an image import made: the directory (times), the file name (values), and the image's
 * width (head) and height (size).
 */
public final class TimedQueue
{
    public Object times;
    public Object values;
    public int size;
    public int head;

    /**
     * Head and size must both be positive.
     */
    public TimedQueue(Attachments attachments, String str, int head, int size)
    {
        AppUtils.requireTrue(head > 0);
        AppUtils.requireTrue(size > 0);

        this.times = attachments;
        this.values = str;
        this.head = head;
        this.size = size;
    }
}
