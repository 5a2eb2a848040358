/*
 * Streams values as JSON through android.util.JsonWriter. It serves both as a FieldWriter for
 * named fields inside an object and as a ValueWriter for bare values. encodeValue picks an
 * encoding from the value's runtime type, checked in this order: null, Number, array, Collection,
 * Map, a registered struct encoder written as a JSON object, a registered scalar encoder, enum,
 * and finally the fallback encoder. Struct encoders call back into writeObject and the typed write
 * methods, which write a name and then a value, so nested objects recurse through
 * encodeNamedValue. ignoreNullValues decides whether null fields are left out or written as null.
 */
package json;

import encoding.EncodeException;
import encoding.FieldKey;
import encoding.FieldWriter;
import encoding.ScalarEncoder;
import encoding.StructEncoder;
import encoding.ValueWriter;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class JsonObjectWriter implements FieldWriter, ValueWriter {
    public final JsonWriter writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final StructEncoder fallbackEncoder;
    /**
     * When true, encodeNamedValue leaves out a field whose value is null, name included.
     */
    public final boolean ignoreNullValues;
    public final boolean active;

    public JsonObjectWriter(Writer writer, HashMap objectEncoders, HashMap valueEncoders, MapEntryEncoder fallbackEncoder, boolean ignoreNullValues) {
        active = true;
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final FieldWriter writeObject(FieldKey field, Object value) throws IOException {
        // Named object values go through the same type checks as top-level values, by way of
        // encodeNamedValue.
        return this.encodeNamedValue(value, field.name);
    }

    @Override
    public final FieldWriter writeLong(FieldKey field, long value) throws IOException {
        String key = field.name;
        this.checkActive();
        JsonWriter writer = this.writer;
        // The name must come before its value. JsonWriter throws IllegalStateException if a name
        // is written when no object is open.
        writer.name(key);
        this.checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final FieldWriter writeDouble(FieldKey field, double value) throws IOException {
        String key = field.name;
        this.checkActive();
        JsonWriter writer = this.writer;
        writer.name(key);
        this.checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final FieldWriter writeInt(FieldKey field, int value) throws IOException {
        String key = field.name;
        this.checkActive();
        JsonWriter writer = this.writer;
        writer.name(key);
        this.checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final FieldWriter writeBoolean(FieldKey field, boolean value) throws IOException {
        String key = field.name;
        checkActive();
        JsonWriter writer = this.writer;
        writer.name(key);
        checkActive();
        writer.value(value);
        return this;
    }

    public final JsonObjectWriter encodeValue(Object value) throws IOException {
        JsonWriter writer = this.writer;
        // A bare null is always written as JSON null. ignoreNullValues affects named fields only.
        if (value == null) {
            writer.nullValue();
            return this;
        }
        // Boxed numbers are handled before arrays and Maps, so an Integer is written as a JSON
        // number.
        if (value instanceof Number) {
            writer.value((Number) value);
            return this;
        }
        // Primitive arrays cannot be cast to Object[], so each element type has its own loop. For
        // example, int[]{1, 2} becomes [1,2]. Number[] and other object arrays recurse into
        // encodeValue for each element.
        if (value.getClass().isArray()) {
            if (value instanceof byte[]) {
                checkActive();
                // A byte array becomes one Base64 string rather than an array of numbers. For
                // example, bytes 1, 2, 3 become "AQID".
                writer.value(Base64.encodeToString((byte[]) value, 2));
                return this;
            }
            writer.beginArray();
            if (value instanceof int[]) {
                int[] items = (int[]) value;
                for (int index = 0; index < items.length; ++index) {
                    writer.value(items[index]);
                }
            } else if (value instanceof long[]) {
                long[] items = (long[]) value;
                for (int index = 0; index < items.length; ++index) {
                    long item = items[index];
                    this.checkActive();
                    writer.value(item);
                }
            } else if (value instanceof double[]) {
                double[] items = (double[]) value;
                for (int index = 0; index < items.length; ++index) {
                    writer.value(items[index]);
                }
            } else if (value instanceof boolean[]) {
                boolean[] items = (boolean[]) value;
                for (int index = 0; index < items.length; ++index) {
                    writer.value(items[index]);
                }
            } else if (value instanceof Number[]) {
                Number[] items = (Number[]) value;
                for (int index = 0; index < items.length; ++index) {
                    this.encodeValue(items[index]);
                }
            } else {
                Object[] items = (Object[]) value;
                for (int index = 0; index < items.length; ++index) {
                    this.encodeValue(items[index]);
                }
            }
            writer.endArray();
            return this;
        }

        // A Collection becomes a JSON array in its iteration order.
        if (value instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection) value) {
                this.encodeValue(item);
            }
            writer.endArray();
            return this;
        }

        if (value instanceof Map) {
            writer.beginObject();
            // Keys must be Strings. A key of any other type fails the cast, and the
            // ClassCastException is rethrown as EncodeException naming the key and its class.
            for (Object item : ((Map) value).entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                Object key = entry.getKey();
                try {
                    this.encodeNamedValue(entry.getValue(), (String) key);
                } catch (ClassCastException exception) {
                    String message = String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass());
                    throw new EncodeException(message, exception);
                }
            }
            writer.endObject();
            return this;
        }

        // Lookup uses the exact runtime class, so a subclass of a registered class is not matched.
        // Struct encoders are checked before scalar encoders, and both are checked before the enum
        // case.
        StructEncoder objectEncoder = (StructEncoder) this.objectEncoders.get(value.getClass());
        if (objectEncoder != null) {
            writer.beginObject();
            objectEncoder.encode(value, this);
            writer.endObject();
            return this;
        }

        ScalarEncoder valueEncoder = (ScalarEncoder) this.valueEncoders.get(value.getClass());
        if (valueEncoder != null) {
            valueEncoder.encode(value, this);
            return this;
        }

        // An enum that implements NumberedValue is written as its number. Any other enum is
        // written as its constant name.
        if (value instanceof Enum) {
            if (value instanceof NumberedValue) {
                int number = ((NumberedValue) value).getNumber();
                this.checkActive();
                writer.value(number);
            } else {
                String name = ((Enum) value).name();
                this.checkActive();
                writer.value(name);
            }
            return this;
        }

        // Anything left unmatched is handed to the fallback encoder inside object braces. A
        // MapEntryEncoder whose kind is not 1 throws EncodeException here.
        writer.beginObject();
        this.fallbackEncoder.encode(value, this);
        writer.endObject();
        return this;
    }

    @Override
    public final ValueWriter putString(String value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueWriter putBoolean(boolean value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    /**
     * With ignoreNullValues set, a null value writes neither name nor value. Without it, the name
     * is followed by JSON null.
     */
    public final JsonObjectWriter encodeNamedValue(Object value, String name) throws IOException {
        boolean ignoreNulls = this.ignoreNullValues;
        JsonWriter writer = this.writer;
        if (ignoreNulls) {
            if (value != null) {
                this.checkActive();
                writer.name(name);
                this.encodeValue(value);
            }
        } else {
            this.checkActive();
            writer.name(name);
            if (value == null) {
                writer.nullValue();
            } else {
                this.encodeValue(value);
            }
        }
        return this;
    }

    /**
     * Every write method runs this check first. It throws IllegalStateException when active is
     * false.
     */
    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
