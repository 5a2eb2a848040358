package app.media;

import java.util.List;

import app.notes.RecordingUtils;

/**
 * Background cleanup of attachment files; kind 0 deletes the recordings that the old list holds
 * and the new one no longer does.
 */
public final class AttachmentCleanupTask implements Runnable {
    public final List oldAttachments;
    public final List newAttachments;
    public final int kind;

    public AttachmentCleanupTask(List oldAttachments, List newAttachments, int kind) {
        this.oldAttachments = oldAttachments;
        this.newAttachments = newAttachments;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            default:
                RecordingUtils.deleteRemovedAttachments(oldAttachments, newAttachments);
                return;
        }
    }
}
