/*
 * Gson adapter for the declared type Object. Reading turns any JSON value into plain Java lists,
 * maps, strings, doubles, booleans or null, and writing delegates to the adapter for the value's
 * runtime class. FACTORY hands it out only when the raw requested type is exactly Object and
 * returns null otherwise, which lets Gson try other factories.
 */
package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class ObjectTypeAdapter extends TypeAdapter<Object> {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == Object.class) {
                return (TypeAdapter<T>) new ObjectTypeAdapter(gson);
            }
            return null;
        }
    };

    private final Gson gson;

    ObjectTypeAdapter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // Recurses into arrays and objects, so the nesting depth follows the input.
        JsonToken token = in.peek();
        switch (token) {
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    list.add(read(in));
                }
                in.endArray();
                return list;
            }

            case BEGIN_OBJECT: {
                // LinkedTreeMap keeps keys in insertion order, and a repeated key overwrites the
                // earlier value.
                Map<String, Object> map = new LinkedTreeMap<>();
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    Object value = read(in);
                    map.put(name, value);
                }
                in.endObject();
                return map;
            }

            case STRING:
                return in.nextString();

            case NUMBER:
                // Every number becomes a Double, so 3 reads as 3.0 and large longs may lose
                // precision.
                return in.nextDouble();

            case BOOLEAN:
                return in.nextBoolean();

            case NULL:
                in.nextNull();
                return null;

            default:
                // Reached for tokens where no value starts, such as END_DOCUMENT or a stray NAME.
                throw new IllegalStateException();
        }
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // Looks up the runtime class, so a String value is written by Gson's String adapter.
        TypeAdapter<Object> typeAdapter = (TypeAdapter<Object>) gson.getAdapter(value.getClass());
        // If that lookup returns this adapter, the value is a bare Object. It is written as {} so
        // that write does not recurse forever.
        if (typeAdapter instanceof ObjectTypeAdapter) {
            out.beginObject();
            out.endObject();
            return;
        }

        typeAdapter.write(out, value);
    }
}
