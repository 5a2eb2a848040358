/*
 * Holds content to share (attachments, subject and text) as one observable value in a ViewModel,
 * so it survives configuration changes.
 */
package com.melsavo.renvovo.share;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.model.Attachment;

import java.util.List;

public class ShareViewModel extends ViewModel {
    /**
     * Holds no value until a ShareData is set.
     */
    private final MutableLiveData<ShareData> shareData = new MutableLiveData<>();

    public MutableLiveData<ShareData> getShareData() {
        return shareData;
    }

    public static class ShareData {
        public final List<Attachment> attachments;
        public final String subject;
        public final String text;

        private ShareData(List<Attachment> attachments, String subject, String text) {
            this.attachments = attachments;
            this.subject = subject;
            this.text = text;
        }

        /**
         * This is the only way to build a ShareData, since the constructor is private. The list is
         * stored as passed, so later changes the caller makes to it show through the final field.
         */
        public static ShareData create(List<Attachment> attachments, String subject, String text) {
            return new ShareData(attachments, subject, text);
        }
    }
}
