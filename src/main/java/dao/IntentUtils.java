/*
 * Declares the attachment table operations that IntentUtilsImpl carries out with Room: existence
 * and count checks, whole-table reads in three shapes, and bulk directory and checksum writes.
 */
package dao;

import app.attachment.Attachments;
import app.model.Attachment;
import app.model.FileEntity;
import app.model.FileRecord;
import app.notes.FileChecksumUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the attachment table.
 */
public abstract class IntentUtils {

    public abstract boolean exists(String name);

    public abstract ArrayList<String> getNames();

    public abstract int count();

    public abstract ArrayList<Attachment> getAll();

    /**
     * Every row read at call time is moved; see IntentUtilsImpl.
     */
    public abstract void updateDirectory(Attachments directory);

    public abstract ArrayList<FileRecord> getChecksums();

    public abstract ArrayList<FileEntity> getFiles();

    public abstract void updateChecksums(List<FileChecksumUpdate> updates);
}
