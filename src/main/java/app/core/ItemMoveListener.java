/*
 * Callbacks reporting that list items were swapped or moved between two positions.
 */
package app.core;

public interface ItemMoveListener {

  void onSwapped(int fromPosition, int targetPosition);
  void onMoved(int startPosition, int endPosition);
}
