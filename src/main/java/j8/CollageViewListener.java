package j8;

/**
 * Told which attachment of a CollageView was tapped, by its index in the view's list.
 */
public interface CollageViewListener {

    void onCollageViewAttachmentClick(int index);
}
