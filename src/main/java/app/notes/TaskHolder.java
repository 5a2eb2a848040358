/*
 * Bundles a kind code with three loosely typed slots, source, extra and target, which callers fill
 * through one of four constructors. The database constructor builds an insert adapter and an
 * update statement on the given Room database; the other constructors store whatever objects they
 * receive.
 */
package app.notes;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.rd.PageIndicatorView;
import com.melsavo.renvovo.repository.RenvoVoRoomDatabase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.HttpsURLConnection;

public final class TaskHolder {
    /**
     * All four fields are public and mutable, and a slot that no constructor sets stays null.
     */
    public int kind;
    public Object extra, source, target;

    /**
     * Sets only the kind and leaves source, extra and target null.
     */
    public TaskHolder(int kind) {

        this.kind = kind;
        
    }


    public TaskHolder(final RenvoVoRoomDatabase database) {
        // The kind is 0, and extra and target are both built on the same database, with codes 0
        // and 4 respectively.
        this(0);
        this.source = database;
        this.extra = new EntityInsertAdapter(database, 0);
        this.target = new UpdateStatements(database, 4);
    }

    public TaskHolder(final Object source, final Object extra, final Object target, final int kind) {
        this.kind = kind;
        this.source = source;
        this.extra = extra;
        this.target = target;
    }

    /**
     * Assigns the same fields as the constructor above, but its parameters take target first
     * rather than source.
     */
    public TaskHolder(final Object target, final Object source, final Object extra, final int kind,
                      final boolean reordered) {
        this.kind = kind;
        this.target = target;
        this.source = source;
        this.extra = extra;
    }

}
