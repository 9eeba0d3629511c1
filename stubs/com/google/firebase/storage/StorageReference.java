// Stand-in for Firebase Storage (not served): a reference to a file in cloud storage. There is no
// storage service here, so opening its content fails.
package com.google.firebase.storage;

import java.io.IOException;
import java.io.InputStream;

public class StorageReference {
    private final String path;

    public StorageReference(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public InputStream openStream() throws IOException {
        throw new IOException("Firebase Storage is not available: " + path);
    }
}
