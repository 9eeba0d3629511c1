/*
 * Pairs a key with a list of strings and passes both to a KeyValuesWriter, turning the list into
 * an array first.
 */
package app.core;

import java.util.List;

public class KeyValuesEntry {

    public String key;
    public List<String> values;

    public KeyValuesEntry(String key, List<String> values) {
        this.key = key;
        this.values = values;
    }

    public void writeTo(KeyValuesWriter writer){

        writer.writeValues(key, values.toArray(new String[0]));
    }
}
