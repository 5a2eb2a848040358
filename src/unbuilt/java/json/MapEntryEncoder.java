/*
 * StructEncoder whose kind picks its behaviour. Kind 1 writes a Map.Entry as a two-field object
 * through FieldWriter.writeObject. Every other kind throws EncodeException naming the object's
 * class, which is how it acts as the last-resort encoder for types nothing else matched.
 */
package json;

import encoding.EncodeException;
import encoding.FieldWriter;
import encoding.StructEncoder;

import schema.MapEntryFields;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements StructEncoder {
    // 1 encodes map entries; any other kind has no encoder.
    public final int kind;

    public MapEntryEncoder(int kind) {
        this.kind = kind;
    }

    @Override
    public final void encode(Object object, Object context) throws IOException {
        switch (kind) {
            case 0:
                throw new EncodeException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
            case 1:
                Map.Entry entry = (Map.Entry) object;
                FieldWriter ctx = (FieldWriter) context;
                // The key is written before the value. Both pass through the writer's full type
                // checks, so either one may be a nested structure.
                ctx.writeObject(MapEntryFields.KEY, entry.getKey());
                ctx.writeObject(MapEntryFields.VALUE, entry.getValue());
                break;
            default:
                throw new EncodeException("Couldn't find encoder for type " + object.getClass().getCanonicalName());
        }
    }
}
