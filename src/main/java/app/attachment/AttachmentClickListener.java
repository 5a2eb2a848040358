package app.attachment;

/**
 * Told the index of the attachment tapped in a collage.
 */
public interface AttachmentClickListener {

    void onAttachmentClick(int index);
}
