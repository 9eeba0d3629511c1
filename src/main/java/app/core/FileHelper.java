/*
 * Wraps java.io.File creation, existence checks and length reads in overridable instance methods.
 */
package app.core;

import java.io.File;

class FileHelper {
    public File createFile(String str) {
        return new File(str);
    }

    public boolean fileExists(File file) {
        return file.exists();
    }

    public long fileLength(File file) {
        return file.length();
    }
}
