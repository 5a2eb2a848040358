package dao;

import app.notes.NoteAdHelper;
import app.notes.NoteIntents;
import app.notes.RecordingUtils;
import app.notes.RecoveryEmailDao;

/**
 * The DAOs that both notes databases hand out, the main one and every named (backup or extract)
 * copy, so that code such as the tab navigation update or a database merge works on either.
 */
public interface DaoProvider {

    TabInfoDao getTabInfoDao();

    RecordingDao recordingDao();

    IntentUtils attachmentDao();

    ReminderNotifier getReminderNotifier();

    NoteIntents noteDao();

    NoteAdHelper noteHelper();

    ConfigDao getConfigDao();

    RecordingUtils getPasswordDao();

    RecoveryEmailDao recoveryEmailDao();
}
