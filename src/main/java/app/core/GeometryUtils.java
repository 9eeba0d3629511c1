/*
 * Static helpers for Lottie drawing: turning ShapeData curves into an Android Path, collecting
 * matching key paths, linear interpolation, clamping, and integer floor division and modulo.
 */
package app.core;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;
import androidx.annotation.FloatRange;
import com.airbnb.lottie.animation.content.KeyPathElementContent;
import com.airbnb.lottie.model.CubicCurveData;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.model.content.ShapeData;

/**
 * Utility functions.
 */
public class GeometryUtils {

  /**
   * A scratch point that fillPath reuses for the previous vertex instead of allocating one per
   * curve. Because it is shared, fillPath must not run on two threads at once.
   */
  private static final PointF lastPoint = new PointF();

  public static void addMatchingChild(KeyPath prop, int frame, List<KeyPath> animations, KeyPath parentProp, KeyPathElementContent group) {
    // When the property matches the group's name at the given frame value, the key path is
    // extended with that name and resolved against the group before it is collected.
    if (prop.matches(group.getName(), frame)) {
      animations.add(parentProp.addKey(group.getName()).resolve(group));
    }
  }

  private static int floorDiv(int x, int y) {
    int r = x / y;
    // Integer division truncates toward zero, so when the signs differ and a remainder exists the
    // result steps down by one. Example: floorDiv(-7, 2) gets -3 from x / y, and -3 * 2 is not -7,
    // so it returns -4.
    if ((x ^ y) < 0 && (r * y != x)) r--;
    return r;
  }

  public static void fillPath(ShapeData shapeData, Path outPath) {
    outPath.reset();
    PointF initialPoint = shapeData.getInitialPoint();
    outPath.moveTo(initialPoint.x, initialPoint.y);
    lastPoint.set(initialPoint.x, initialPoint.y);
    for (int i = 0; i < shapeData.getCurves().size(); i++) {
      CubicCurveData curveData = shapeData.getCurves().get(i);
      PointF cp1 = curveData.getControlPoint1();
      PointF cp2 = curveData.getControlPoint2();
      PointF vertex = curveData.getVertex();
      // A straight segment is drawn when the control points coincide with the end points
      if (cp1.equals(lastPoint) && cp2.equals(vertex)) {
        outPath.lineTo(vertex.x, vertex.y);
      } else {
        outPath.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
      }
      // Each vertex is recorded so the next curve's straight-segment test compares against that
      // curve's real start.
      lastPoint.set(vertex.x, vertex.y);
    }
    if (shapeData.isClosed()) {
      outPath.close();
    }
  }

  public static float lerpFloat(float a, float b, @FloatRange(from = 0D, to = 1D) float t) {
    return a + t * (b - a);
  }

  public static double lerp(double a, double b, @FloatRange(from = 0D, to = 1D) double t) {
    return a + t * (b - a);
  }

  public static int lerpInt(int a, int b, @FloatRange(from = 0D, to = 1D) float t) {
    // The cast truncates toward zero, so lerpInt(0, 10, 0.25f) gives 2 from 2.5.
    return (int) (a + t * (b - a));
  }

  public static boolean inRange(float value, float min, float max) {
    return (value >= min) && (value <= max);
  }

  public static PointF addPoints(PointF p1, PointF p2) {
    return new PointF(p1.x + p2.x, p1.y + p2.y);
  }

  private static int floorMod(int x, int y) {
    // The result takes the divisor's sign: floorMod(-7, 2) = -7 - 2 * -4 = 1.
    return x - y * floorDiv(x, y);
  }

  static int floorModFloat(float x, float y) {
    // Both arguments are truncated to int first, so floorModFloat(5.9f, 2.5f) becomes floorMod(5,
    // 2) = 1. A divisor below 1 in magnitude truncates to 0 and throws ArithmeticException.
    return floorMod((int) x, (int) y);
  }

  public static float clampFloat(float value, float min, float max) {
    // If min exceeds max, the result is min, because Math.max is applied last.
    return Math.max(min, Math.min(max, value));
  }

  public static double clampDouble(double value, double min, double max) {
    return Math.max(min, Math.min(max, value));
  }

  public static int clampInt(int value, int min, int max) {
    return Math.max(min, Math.min(max, value));
  }

}
