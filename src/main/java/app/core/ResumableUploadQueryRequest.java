/*
 * POST request to a caller-supplied URI whose two upload headers select the resumable protocol and
 * its query command; storage and reference go to the base request.
 */
package app.core;

import android.net.Uri;

import androidx.annotation.NonNull;

public class ResumableUploadQueryRequest extends NetworkRequest {
  private final Uri uri;

  public ResumableUploadQueryRequest(@NonNull StorageApp storage, @NonNull StorageReference reference,
      @NonNull Uri uri) {
    super(storage, reference);
    this.uri = uri;
    super.addRequestHeader("X-Goog-Upload-Protocol", "resumable");
    super.addRequestHeader("X-Goog-Upload-Command", "query");
  }

  @Override
  @NonNull
  public Uri getUri() {
    return uri;
  }

  @Override
  @NonNull
  protected String getMethod() {
    return "POST";
  }
}
