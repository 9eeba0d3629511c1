/*
 * Animates Vec2Value keyframes; each createAnimator call wraps the inherited keyframes in a new
 * KeyframeSet.
 */
package app.core;

import java.util.List;

public class KeyframeTrackAnimator extends BaseKeyframeAnimator<Vec2Value, Vec2Value> {
  public KeyframeTrackAnimator(List<Keyframe<Vec2Value>> keyframes) {
    super(keyframes);
  }

  @Override
  public KeyframeSet createAnimator() {
    return new KeyframeSet(keyframes);
  }
}
