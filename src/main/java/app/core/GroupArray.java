package app.core;

import androidx.annotation.Nullable;

import java.util.Arrays;
import com.google.android.exoplayer2.source.TrackGroup;

/**
 * An immutable array of {@link TrackGroup}.
 */
public final class GroupArray {

  /** The length of the array. */
  public final int length;

  private final TrackGroup[] groups;

  // Lazily initialized hashcode.
  private int cachedHash;

  /** @param groups The groups. */
  public GroupArray(TrackGroup... groups) {
    // The array is kept as passed, not copied.
    this.groups = groups;
    this.length = groups.length;
  }

  @SuppressWarnings({"EqualsGetClass", "ReferenceEquality"})
  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    GroupArray other = (GroupArray) obj;
    return Arrays.equals(groups, other.groups);
  }

  @Override
  public int hashCode() {
    if (cachedHash == 0) {
      // Zero means "not yet computed"; 527 is 17 * 31. For example, an empty array hashes to 1,
      // giving 528.
      cachedHash = 527 + Arrays.hashCode(groups);
    }
    return cachedHash;
  }

  /** Returns an array of all the groups. */
  public TrackGroup[] getGroups() {
    // Returns a clone, so callers cannot change the stored array.
    return groups.clone();
  }

  /** Returns the group at a given index. */
  @Nullable
  public TrackGroup getGroup(int index) {
    // Throws for an index outside 0 to length - 1.
    return groups[index];
  }
}
