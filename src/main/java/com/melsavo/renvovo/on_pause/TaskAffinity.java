package com.melsavo.renvovo.on_pause;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

/**
 * The task an editor runs in: the app's own task or one started from a launcher shortcut or
 * widget. code is what on_pause_plain_note.task_affinity stores.
 */
public enum TaskAffinity implements Parcelable {
    Default(0),
    Launcher(1);

    public static final SparseArray<TaskAffinity> valuesByCode = new SparseArray<>();

    static {
        for (TaskAffinity taskAffinity : values()) {
            valuesByCode.put(taskAffinity.code, taskAffinity);
        }
    }

    public static final Parcelable.Creator<TaskAffinity> CREATOR = new Parcelable.Creator<TaskAffinity>() {
        @Override
        public TaskAffinity createFromParcel(Parcel source) {
            return TaskAffinity.valueOf(source.readString());
        }

        @Override
        public TaskAffinity[] newArray(int size) {
            return new TaskAffinity[size];
        }
    };

    public final int code;

    TaskAffinity(int code) {
        this.code = code;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
