/*
 * Interface for producing a Cursor from a content Uri query.
 */
package app.core;

import android.database.Cursor;
import android.net.Uri;

interface CursorSource {
    Cursor query(Uri uri);
}
