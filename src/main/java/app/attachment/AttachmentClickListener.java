package app.attachment;

import j8.CollageViewListener;

/**
 * A collage listener that takes the tapped attachment's index as onAttachmentClick.
 */
public interface AttachmentClickListener extends CollageViewListener {

    void onAttachmentClick(int index);

    @Override
    default void onCollageViewAttachmentClick(int index) {
        onAttachmentClick(index);
    }
}
