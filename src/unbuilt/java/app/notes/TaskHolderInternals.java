/*
 * Bundles several unrelated helpers into one holder whose meaning depends on which constructor
 * built it: each constructor writes a distinct number into kind and fills the untyped source,
 * extra and target slots with that helper's collaborators. The methods then cast those slots back
 * to the types their constructor stored, so each method only works on a holder made by the
 * matching constructor. Data flows stay within one kind. For example, the string-and-map
 * constructor feeds fetch, which builds a query URL and issues a GET. The AppDetails constructor
 * feeds buildSettingsUrl. The measuring constructor's list and request object are reused by
 * collectConstraintWidgets, measureWidget and layoutWidget. The field-collector constructor's maps
 * are filled by addValue before copyValues writes them out.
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
import com.google.android.gms.internal.ads.Qb;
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
import animationdata.AnimationValue;
import arrays.ArrayConverter;
import coreutil.ObjectPool;
import coreutil.ValuePair;
import coroutine.ExecutionContext;
import customtabs.TabService;
import drawer.NavigationDelegate;
import emojispans.SpanProvider;
import flatdata.MetadataEntry;
import glyphs.GlyphPaint;
import glyphs.GlyphPaintApi23;
import indicatoranimation.IndicatorAnimator;
import keyframeanimation.ShapeAnimation;
import layoutmeasure.MeasureRequest;
import layoutwidgets.LayoutContainer;
import layoutwidgets.LayoutWidget;
import layoutwidgets.SizeBehaviour;
import masks.MaskShape;
import measurers.WidgetMeasurer;
import network.HttpResult;
import objectpool.ObjectFactory;
import objectpool.ObjectResetter;
import objectpool.PooledObject;
import pageindicator.IndicatorListener;
import sessions.AppDetails;
import tokens.TokenResponseCode;
import tokens.TokenResultValue;

/**
 * Out for good: library code that the shrinker merged into
 * TaskHolder, kept verbatim as the nested class below; not built.
 */
public final class TaskHolderInternals {

/**
 * Library code that the shrinker had merged into TaskHolder: object pools, Firebase settings and
 * installation-token requests, EmojiCompat spans, Lottie mask animations, ConstraintLayout
 * measuring, the page indicator, custom tabs and toolbar navigation helpers. No app code uses it;
 * it is kept as it came and not built.
 */
public final class TaskHolder implements ObjectPool, NavigationDelegate {
    /**
     * Tag written by each constructor (3, 4, 5, 7, 8, 10, 11, 13, 15, 16, 17 or 18, one per
     * constructor); toString reads it to choose the deep-link format for 16.
     */
    public int kind;
    /**
     * Untyped slots whose contents are fixed by the constructor; a method used on a holder from
     * another constructor fails its cast or meets a null slot.
     */
    public Object extra, source, target;

    public TaskHolder(final IndicatorListener _object) {

        this.kind = 3;
        this.target = _object;

        // The DataHolder must exist first because its indicator object is handed, with this
        // holder, to the animator; setListener later writes into that same indicator.
        final DataHolder _source = new DataHolder(1);
        this.source = _source;
        final Qb _systemUrlStreamHandler_Object = _source.getIndicator();
        this.extra = new IndicatorAnimator(_systemUrlStreamHandler_Object, this);
    }

    public TaskHolder(final AppDetails _source, final ExecutionContext httpTransport) {
        this.kind = 17;
        this.source = _source;
        this.extra = httpTransport;
        // This fixed string becomes the authority of the URL assembled by buildSettingsUrl, while
        // source supplies the app id and version details.
        this.target = "@CawcaFr";
    }

    public TaskHolder(final Intent intent) {

        kind = 16;

        // Any of the three values may be null; toString leaves out whichever ones are null.
        final Uri _uri = intent.getData();
        final String _action = intent.getAction();
        final String _type = intent.getType();

        this.source = _uri;
        this.extra = _action;
        this.target = _type;
    }

    public TaskHolder(final Toolbar _source) {
        kind = 11;
        this.source = _source;
        // Icon and description are snapshots taken now, so getIcon and a later
        // setNavigationContentDescription(0) return the toolbar's state as it was at construction.
        extra = _source.getNavigationIcon();
        target = _source.getNavigationContentDescription();
    }

    public TaskHolder(final Object connectionSettings) {
        kind = 10;
        // Two fresh maps: extra collects per-field values through addValue, and copyValues reads
        // both maps and writes into the target object.
        source = new com.google.api.client.util.c_2();
        extra = new com.google.api.client.util.c_2();
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        target = connectionSettings;
    }

    public TaskHolder(final androidx.biometric.v_2 _object) {

        this.kind = 7;
        // Only target is set here; source and extra stay null.
        this.target = _object;
    }

    public TaskHolder(final Qb systemUrlStreamHandler, final SpanProvider header, final androidx.emoji2.text.f_2 _config) {

        this.kind = 8;

        this.source = header;
        this.extra = systemUrlStreamHandler;
        // hasGlyph later reads target back as its metadata loader, so the third argument must be
        // that loader type.
        this.target = _config;
    }

    public TaskHolder(final Runnable onRequestConnectionSettingsUpdated) {

        this.kind = 5;

        // The copy-on-write list tolerates iteration while entries are added or removed from
        // another thread; the map and the runnable are only stored here.
        this.extra = new CopyOnWriteArrayList<>();
        this.target = new HashMap<>();
        this.source = onRequestConnectionSettingsUpdated;
    }

    public TaskHolder(final String deviceId, final HashMap<String, String> headers) {

        this.kind = 4;

        this.source = deviceId;
        // The map passed in here becomes the query parameters in fetch through buildQueryUrl, not
        // request headers.
        this.extra = headers;

        // Starts empty; fetch sends every entry of this map as a request header, so only entries
        // added later are sent.
        this.target = new HashMap<String, String>();
    }

    public TaskHolder(final List<MaskShape> _viewModels) {
        kind = 13;
        this.target = _viewModels;
        // Both lists are presized to the mask count and filled in mask order, so index i in
        // source, extra and target refers to the same mask.
        this.source = new ArrayList<ShapeAnimation>(_viewModels.size());
        this.extra = new ArrayList<>(_viewModels.size());
        for (int i = 0; i < _viewModels.size(); i++) {
            //noinspection unchecked
            ((ArrayList<ShapeAnimation>) this.source).add(
                    new ShapeAnimation((List) _viewModels.get(i).path.keyframes));
            //noinspection unchecked,rawtypes
            ((ArrayList) this.extra).add(_viewModels.get(i).opacity.createAnimation());
        }
    }

    public TaskHolder(final TabService iRemoteVoid, final ComponentName componentName) {
        this.kind = 15;
        this.source = iRemoteVoid;
        this.extra = componentName;
        // Left null explicitly; only the service and the component are kept.
        this.target = null;
    }

    public TaskHolder(final LayoutContainer widgetContainer) {
        this.kind = 18;
        this.source = new ArrayList<>();
        // One MeasureRequest is reused by every measureWidget call, and the list is refilled by
        // collectConstraintWidgets, so measuring on this holder is not reentrant.
        this.extra = new MeasureRequest();
        //noinspection AssignmentOrReturnOfFieldWithMutableType
        this.target = widgetContainer;
    }

    @Override
    public boolean release(Object instance) {
        // Marks the object as recycled before resetting it and returning it to the inner pool; the
        // result is whatever the inner pool reports.
        if (instance instanceof PooledObject) {
            ((PooledObject) instance).getStateVerifier().recycled = true;
        }
        ((ObjectResetter) extra).reset(instance);
        return ((ObjectPool) target).release(instance);
    }

    @NonNull
    @Override
    public Object acquire() {
        // Reuses a pooled instance when the inner pool has one and only otherwise creates a new
        // one; either way the recycled flag is cleared below so the caller gets an object marked
        // live.
        Object instance = ((ObjectPool) target).acquire();
        if (instance == null) {
            instance = ((ObjectFactory) source).create();
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                instance.getClass().toString();
            }
        }
        if (instance instanceof PooledObject) {
            ((PooledObject) instance).getStateVerifier().recycled = false;
        }

        return instance;
    }

    public static final String TAG = "FactoryPools";

    @NonNull
    public TokenResultValue build() {

        // Only the expiry timestamp in extra is checked, so source and target may be null. With
        // extra null this throws "Missing required properties: tokenExpirationTimestamp".
        String missingProperties = "";

        if ((Long) extra == null) {
            missingProperties += " tokenExpirationTimestamp";
        }

        if (!missingProperties.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missingProperties);
        }
        return new TokenResultValue((String) source, (Long) extra, (TokenResponseCode) target);
    }

    @Override
    public void setNavigationIcon2(final Drawable _navigationIcon, final int _navigationContentDescription) {

        ((Toolbar)source).setNavigationIcon(_navigationIcon);
        // Goes through the local setter so a resource id of 0 restores the description captured at
        // construction.
        this.setNavigationContentDescription(_navigationContentDescription);
    }

    /**
     * Sends a GET to the URL built from source and extra, with 10 s connect and read timeouts, and
     * reads the whole body as UTF-8. On any failure it closes the stream, disconnects and rethrows
     * the original throwable. On success it also closes and disconnects before returning the
     * status code and body. HttpURLConnection's getInputStream throws for error statuses, so those
     * reach the caller as exceptions rather than as an HttpResult.
     */
    public HttpResult fetch() throws IOException {
        InputStream _inputStream = null;
        HttpsURLConnection connection = null;
        int _responseCode;
        String _requestContent = null;
        try {
            final String url = buildQueryUrl((String) source, (Map<String, String>) extra);
            final URL requestUrl = new URL(url);

            connection = (HttpsURLConnection) requestUrl.openConnection();

            connection.setReadTimeout(REQUEST_TIMEOUT_MILLIS);
            connection.setConnectTimeout(REQUEST_TIMEOUT_MILLIS);
            connection.setRequestMethod("GET");

            // Headers come from target, the map created empty by the constructor.
            for (final Map.Entry<String, String> entry : ((HashMap<String, String>) (target)).entrySet()) {
                connection.addRequestProperty(entry.getKey(), entry.getValue());
            }

            connection.connect();

            _responseCode = connection.getResponseCode();
            _inputStream = connection.getInputStream();

            if (_inputStream != null) {
                Reader reader = new BufferedReader(
                        new InputStreamReader(_inputStream, "UTF-8"));
                // Reads 8192 chars at a time and appends only the count actually read, so a short
                // final read adds no stale characters.
                char[] tmp = new char[8192];
                StringBuilder builder = new StringBuilder();
                int size = 0;
                while ((size = reader.read(tmp)) != -1) {
                    builder.append(tmp, 0, size);
                }
                _requestContent = builder.toString();
            }
        } catch (final Throwable t) {
            if (_inputStream != null) {
                _inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
            throw t;
        }

        if (_inputStream != null) {
            _inputStream.close();
        }

        connection.disconnect();
        return new HttpResult(_responseCode, _requestContent);
    }

    public static String buildQueryUrl(final String url, final Map<String, String> params)
            throws UnsupportedEncodingException {

        final StringBuilder builder = new StringBuilder();
        final Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        {
            // The first entry is written outside the loop so no "&" precedes it.
            final Map.Entry<String, String> entry = iterator.next();
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(
                    entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }

        while (iterator.hasNext()) {
            final Map.Entry<String, String> entry = iterator.next();
            builder.append("&");
            builder.append(entry.getKey());
            builder.append("=");
            builder.append(
                    entry.getValue() != null ? URLEncoder.encode(entry.getValue(), "UTF-8") : "");
        }

        final String queryParams = builder.toString();

        if (queryParams.isEmpty()) {
            return url;
        }

        if (url.contains("?")) {
            return url.endsWith("&") ? url.concat(queryParams) : url.concat("&").concat(queryParams);
        } else {
            return url.concat("?").concat(queryParams);
        }
    }

    /**
     * Decides once per metadata entry whether the font can draw text[start, end) as a glyph and
     * caches the answer in the entry's state: 0 triggers the check, 2 means drawable and 1 means
     * not. Later calls only read the cached value.
     */
    public boolean hasGlyph(final CharSequence text,
                            final int start,
                            final int end,
                            final androidx.emoji2.text.l_2 emojiMetadata) {

        if (emojiMetadata.c == 0) {
            final androidx.emoji2.text.f_2 metadataLoader = (androidx.emoji2.text.f_2) target;
            final MetadataEntry emoji = emojiMetadata.c();

            final int offset = emoji.fieldOffset(8);
            // The stored short is read only when the entry has that field; otherwise it counts as
            // 0, which passes the comparison below on any API level.
            final short emojiSdk = offset != 0 ? ((ByteBuffer) emoji.buffer).getShort(offset + emoji.position) : 0;

            final boolean hasGlyph;
            // From API 23 the platform check always runs; below it, entries whose stored value
            // exceeds the running SDK level are rejected without measuring.
            if (Build.VERSION.SDK_INT >= 23 || emojiSdk <= Build.VERSION.SDK_INT) {
                final androidx.emoji2.text.d_2 fontLoader = (androidx.emoji2.text.d_2) metadataLoader;
                final ThreadLocal<StringBuilder> workStringBuilder = androidx.emoji2.text.d_2.b;

                // Per-thread builder reused across calls and cleared before the range is copied,
                // so concurrent threads never share it.
                if (workStringBuilder.get() == null) workStringBuilder.set(new StringBuilder());

                final StringBuilder sb = workStringBuilder.get();
                sb.setLength(0);
                for (int i = start; i < end; ++i) sb.append(text.charAt(i));

                final Paint paint = fontLoader.a;
                final String string = sb.toString();
                if (Build.VERSION.SDK_INT >= 23) {
                    hasGlyph = GlyphPaintApi23.hasGlyph(paint, string);
                } else {
                    // Below API 23 a heuristic is used. A lone whitespace character counts as
                    // drawable, and a zero-width result counts as missing.
                    final int length = string.length();
                    if (length == 1 && Character.isWhitespace(string.charAt(0))) {
                        hasGlyph = true;
                    } else {
                        final float missingGlyphWidth = paint.measureText("\udb3f\udffd");
                        final float emGlyphWidth = paint.measureText("m");
                        final float width = paint.measureText(string);
                        if (width == 0.0F) {
                            hasGlyph = false;
                        } else {
                            // several code points count only when drawn as one glyph narrower than their parts
                            boolean singleGlyph = true;
                            if (string.codePointCount(0, string.length()) > 1) {
                                // Two or more code points wider than two "m" widths cannot be one
                                // merged glyph. Otherwise their combined width must be smaller
                                // than the sum of their separate widths: parts measuring 10 each
                                // and 10 together pass, while 20 together (not less than 10 + 10)
                                // fails.
                                if (width > emGlyphWidth * 2.0F) {
                                    singleGlyph = false;
                                } else {
                                    float sumWidth = 0.0F;
                                    int next;
                                    for (int i = 0; i < length; i = next) {
                                        next = Character.charCount(string.codePointAt(i)) + i;
                                        sumWidth += paint.measureText(string, i, next);
                                    }
                                    if (width >= sumWidth) {
                                        singleGlyph = false;
                                    }
                                }
                            }
                            if (!singleGlyph) {
                                hasGlyph = false;
                            } else if (width == missingGlyphWidth) {
                                // same width as the missing glyph: compare the drawn bounds
                                final ThreadLocal rectPairs = GlyphPaint.rectPairs;
                                // Per-thread Rect pair, cleared before reuse so bounds from an
                                // earlier call cannot affect the comparison.
                                ValuePair pair = (ValuePair) rectPairs.get();
                                if (pair == null) {
                                    pair = new ValuePair(new Rect(), new Rect());
                                    //noinspection unchecked
                                    rectPairs.set(pair);
                                } else {
                                    ((Rect) pair.first).setEmpty();
                                    ((Rect) pair.second).setEmpty();
                                }
                                final Rect missingGlyphBounds = (Rect) pair.first;
                                paint.getTextBounds("\udb3f\udffd", 0, 2, missingGlyphBounds);
                                final Object textBounds = pair.second;
                                paint.getTextBounds(string, 0, length, (Rect) textBounds);
                                hasGlyph = !missingGlyphBounds.equals(textBounds);
                            } else {
                                hasGlyph = true;
                            }
                        }
                    }
                }
            } else {
                hasGlyph = false;
            }

            // Caches the result; the state never returns to 0 here, so the check does not repeat
            // for this entry.
            emojiMetadata.c = hasGlyph ? 2 : 1;
        }

        return emojiMetadata.c == 2;
    }

    @Override
    public Drawable getIcon() {
        // Returns the icon captured at construction, not the toolbar's current icon.
        return (Drawable) extra;
    }

    @Override
    public Context getContext2() {
        return ((Toolbar)source).getContext();
    }

    @Override
    public boolean isNavigationVisible() {
        // Fixed answer for every toolbar holder.
        return true;
    }

    @Override
    public void setNavigationContentDescription(@StringRes final int resId) {
        final Toolbar toolbar = (Toolbar) source;
        // A resource id of 0 means no resource, so the description captured at construction is
        // restored instead.
        if (resId == 0) {
            toolbar.setNavigationContentDescription((CharSequence) target);
        } else {
            toolbar.setNavigationContentDescription(resId);
        }
    }

    /**
     * Deletes a whole span at the caret as one unit on a delete key. It acts only with no modifier
     * keys and a collapsed caret (start equals end and neither is -1). Otherwise it returns false
     * so the caller's default handling runs.
     */
    public static boolean deleteEmojiSpan(Editable buffer, KeyEvent event, boolean isForward) {

        if (!KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
            return false;
        }
        final int cursorIndex;
        {
            final int selectionStart = Selection.getSelectionStart(buffer);
            final int selectionEnd = Selection.getSelectionEnd(buffer);

            if (selectionStart == -1 || selectionEnd == -1) {
                return false;
            }

            if (selectionStart != selectionEnd) {
                return false;
            }

            cursorIndex = selectionStart;
        }

        final int firstSpanStart, firstSpanEnd;
        {
            final androidx.emoji2.text.s_2[] spans = buffer.getSpans(cursorIndex, cursorIndex, androidx.emoji2.text.s_2.class);

            if (spans == null || spans.length <= 0) return false;

            final androidx.emoji2.text.s_2[] sortedSpans = spans;

            androidx.emoji2.text.s_2 firstSpan = null;

            int foundSpanStart = -1;
            int foundSpanEnd = -1;

            for (final androidx.emoji2.text.s_2 sortedSpan : sortedSpans) {

                final int spanStart = buffer.getSpanStart(sortedSpan);
                final int spanEnd = buffer.getSpanEnd(sortedSpan);

                // Forward delete takes a span starting at the caret, backspace one ending at it,
                // and either direction one strictly containing it. For a span over [3, 5), caret 5
                // with backspace and caret 4 in either direction both delete 3..5. The first match
                // in the order getSpans returns wins.
                if ((isForward && spanStart == cursorIndex)
                        || (!isForward && spanEnd == cursorIndex)
                        || (cursorIndex > spanStart && cursorIndex < spanEnd)) {
                    firstSpan = sortedSpan;
                    foundSpanStart = spanStart;
                    foundSpanEnd = spanEnd;
                    break;
                }
            }

            if (firstSpan != null) {
                firstSpanStart = foundSpanStart;
                firstSpanEnd = foundSpanEnd;
            } else {
                return false;
            }
        }

        // Removes the span's entire text range; returning true tells the caller the key was
        // handled.
        buffer.delete(firstSpanStart, firstSpanEnd);

        return true;
    }

    @Override
    public String toString() {
        // Only the deep-link kind gets a custom format and null parts are skipped; a request with
        // only the action "VIEW" prints "NavDeepLinkRequest{ action=VIEW }". Every other kind uses
        // Object's default.
        switch (this.kind) {
            case 16:
                StringBuilder sb = new StringBuilder();
                sb.append("NavDeepLinkRequest{");
                Uri uri = (Uri) this.source;
                if (uri != null) {
                    sb.append(" uri=").append(String.valueOf(uri));
                }
                String action = (String) this.extra;
                if (action != null) {
                    sb.append(" action=").append(action);
                }
                String mimeType = (String) this.target;
                if (mimeType != null) {
                    sb.append(" mimetype=").append(mimeType);
                }
                sb.append(" }");
                //noinspection SpellCheckingInspection
                return sb.toString();
            default:
                return super.toString();
        }

    }

    /**
     * Groups values by Field in extra. The first call for a field creates its entry with the given
     * element type, and each value is appended in call order; later calls for the same field are
     * expected to pass the same type.
     */
    public void addValue(Field field, Class<?> fieldType, Serializable value) {
        com.google.api.client.util.c_2 fieldMap = (com.google.api.client.util.c_2) this.extra;
        com.google.api.client.util.d_2 fieldMapValue = (com.google.api.client.util.d_2) fieldMap.get(field);
        if (fieldMapValue == null) {
            fieldMapValue = new com.google.api.client.util.d_2(fieldType);
            fieldMap.put(field, fieldMapValue);
        }
        com.bumptech.glide.c_2.e(fieldType == fieldMapValue.a);
        fieldMapValue.b.add(value);
    }

    /**
     * Call after all addValue calls. Both passes turn each accumulated value list into an array of
     * its stored element type. Entries from source go into target used as a Map, and entries from
     * extra are handed with their Field and target to a helper.
     */
    public void copyValues() {
        final Iterator iterator = new androidx.datastore.preferences.protobuf.o0_2(
                (com.google.api.client.util.c_2) source, 1).iterator();
        while (iterator.hasNext()) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            final com.google.api.client.util.d_2 value = (com.google.api.client.util.d_2) entry.getValue();
            //noinspection unchecked,rawtypes
            ((Map) this.target).put(entry.getKey(), ArrayConverter.toArray(value.b, value.a));
        }
        final Iterator fieldIterator = new androidx.datastore.preferences.protobuf.o0_2(
                (com.google.api.client.util.c_2) extra, 1).iterator();
        while (fieldIterator.hasNext()) {
            final Map.Entry entry = (Map.Entry) fieldIterator.next();
            final com.google.api.client.util.d_2 value = (com.google.api.client.util.d_2) entry.getValue();
            com.google.api.client.util.n_2.d((Field) entry.getKey(), this.target, ArrayConverter.toArray(value.b, value.a));
        }
    }

    /**
     * Stores the listener in the indicator held by the DataHolder in source, then invalidates
     * target when one is set so the view redraws with it.
     */
    public void setListener(AnimationValue _listener) {

        ((Qb) ((DataHolder) source).indicator).a_3 = _listener;

        if (target != null) {
            ((PageIndicatorView) target).invalidate();
        }
    }

    public void collectConstraintWidgets(LayoutContainer container) {

        final ArrayList<LayoutWidget> items = (ArrayList<LayoutWidget>) this.source;
        // Cleared first so widgets from an earlier pass don't linger; the list is rebuilt from the
        // container's current children.
        items.clear();
        final int size = container.children.size();
        for (int i = 0; i < size; i++) {
            final LayoutWidget widget = (LayoutWidget) container.children.get(i);
            // A widget is kept when either its width or its height behaviour is MATCH_CONSTRAINT.
            if (widget.dimensionBehaviours[0] == SizeBehaviour.MATCH_CONSTRAINT
                    || widget.dimensionBehaviours[1] == SizeBehaviour.MATCH_CONSTRAINT) {
                items.add(widget);
            }
        }
        // Flags the container's dependency graph so it is rebuilt on the next pass.
        container.dependencyGraph.needsRebuild = true;
    }

    public boolean measureWidget(final int level,
                                 final WidgetMeasurer measurer,
                                 final LayoutWidget measure) {

        // Fills the shared request with the widget's current behaviours, size and the given level,
        // and clears needsSolverPass so only the measurer can set it for this call.
        final MeasureRequest measureWrapper = (MeasureRequest) this.extra;

        measureWrapper.horizontalBehaviour = measure.dimensionBehaviours[0];
        measureWrapper.verticalBehaviour = measure.dimensionBehaviours[1];
        measureWrapper.horizontalDimension = measure.getWidth();
        measureWrapper.verticalDimension = measure.getHeight();
        measureWrapper.needsSolverPass = false;
        measureWrapper.measureStrategy = level;

        final SizeBehaviour a = measureWrapper.horizontalBehaviour;
        final SizeBehaviour MATCH_PARENT = SizeBehaviour.MATCH_CONSTRAINT;
        final boolean horizontalMatchConstraints = a == MATCH_PARENT;
        final boolean verticalMatchConstraints = measureWrapper.verticalBehaviour == MATCH_PARENT;
        final boolean horizontalUseRatio = horizontalMatchConstraints && measure.dimensionRatio > 0;
        final boolean verticalUseRatio = verticalMatchConstraints && measure.dimensionRatio > 0;
        final int[] mResolvedMatchConstraints = measure.resolvedMatchConstraints;

        // A MATCH_CONSTRAINT side with a positive dimension ratio and resolved value 4 is sent as
        // FIXED, so the measurer keeps the size already in the request. With ratio 1.5 and
        // resolved[0] == 4, the current width is measured as fixed.
        if (horizontalUseRatio && mResolvedMatchConstraints[0] == 4) {
            measureWrapper.horizontalBehaviour = SizeBehaviour.FIXED;
        }
        if (verticalUseRatio && mResolvedMatchConstraints[1] == 4) {
            measureWrapper.verticalBehaviour = SizeBehaviour.FIXED;
        }

        measurer.measure(measure, measureWrapper);

        measure.setWidth(measureWrapper.measuredWidth);
        measure.setHeight(measureWrapper.measuredHeight);
        measure.hasBaseline = measureWrapper.measuredHasBaseline;
        // hasBaseline ends true only for a positive measured baseline: 12 gives true, 0 gives
        // false.
        measure.hasBaseline = (measure.baselineDistance = measureWrapper.measuredBaseline) > 0;

        // Strategy is reset to 0 after the call so the next measurement starts from the caller's
        // level.
        measureWrapper.measureStrategy = 0;

        return measureWrapper.needsSolverPass;
    }

    public void layoutWidget(final LayoutContainer parent, final int padding, final int width, final int height) {

        // Minimums are zeroed while the new width and height are applied, then restored; a
        // negative earlier minimum comes back as 0, for example -1 becomes 0.
        final int preW = parent.minWidth;
        final int preH = parent.minHeight;
        parent.minWidth = 0;
        parent.minHeight = 0;
        parent.setWidth(width);
        parent.setHeight(height);
        if (preW < 0) {
            parent.minWidth = 0;
        } else {
            parent.minWidth = preW;
        }
        if (preH < 0) {
            parent.minHeight = 0;
        } else {
            parent.minHeight = preH;
        }
        ((LayoutContainer) target).pass = (padding);
        ((LayoutContainer) this.target).layout();
    }

    /**
     * 10 000 ms, that is 10 s, applied to both the connect and the read timeout in fetch.
     */
    private static final int REQUEST_TIMEOUT_MILLIS = 10000;

    public static final String FIREBASE_PLATFORM = "android";
    public static final String FIREBASE_APPENDED_PATH = "settings";
    public static final String FIREBASE_SDK_PATH = "gmp";
    public static final String FIREBASE_PLATFORMS_PATH = "platforms";
    public static final String FIREBASE_QUERY_PARAMETER_VERSION_INFO = "build_version";
    public static final String FIREBASE_QUERY_PARAMETER_LIBRARY_VERSION = "display_version";
    public static final String FIREBASE_VERSION_PATH = "v2";
    private static final String FIREBASE_SETTINGS_PATH = "spi";

    private static final String GOOGLE_SCHEME = "https";

    @NonNull
    public static final URL buildSettingsUrl(final TaskHolder _you) throws MalformedURLException {

        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme(GOOGLE_SCHEME)
                .authority((String) _you.target)
                .appendPath(FIREBASE_SETTINGS_PATH)
                .appendPath(FIREBASE_VERSION_PATH)
                .appendPath(FIREBASE_PLATFORMS_PATH)
                .appendPath(FIREBASE_PLATFORM)
                .appendPath(FIREBASE_SDK_PATH);

        final AppDetails projectRef = (AppDetails) _you.source;

        uriBuilder = uriBuilder.appendPath(projectRef.appId).appendPath(FIREBASE_APPENDED_PATH);

        uriBuilder =
                uriBuilder
                        .appendQueryParameter(FIREBASE_QUERY_PARAMETER_VERSION_INFO, projectRef.androidDetails.buildVersion)
                        .appendQueryParameter(FIREBASE_QUERY_PARAMETER_LIBRARY_VERSION, projectRef.androidDetails.displayVersion);

        return new URL(uriBuilder.build().toString());
    }
}
}
