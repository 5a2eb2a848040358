/*
 * Declares the recording-table work done by RecordingDaoImpl: a name lookup, whole rows,
 * name-and-checksum pairs, id-and-name pairs, and batch rewrites of directory and checksum.
 */
package dao;

import app.attachment.Attachments;
import app.model.FileEntity;
import app.model.FileRecord;
import app.model.Recording;
import app.notes.FileChecksumUpdate;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the recording table.
 */
public abstract class RecordingDao {

    public abstract boolean exists(String name);

    public abstract ArrayList<Recording> getAll();

    public abstract void updateDirectory(Attachments directory);

    public abstract ArrayList<FileRecord> getChecksums();

    public abstract ArrayList<FileEntity> getFiles();

    public abstract void updateChecksums(List<FileChecksumUpdate> updates);
}
