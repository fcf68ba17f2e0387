/*
 * Keyframe that copies points, interpolators and frames from another keyframe and, at
 * construction, builds a Path from the start point to the end point. The path is a cubic using the
 * source keyframe's two control points, or a straight line when either control point is missing or
 * both are zero. curvePath stays null when either point is null or the two points coincide.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public final class CurvePathKeyframe extends AnimationKeyframe {

    public final AnimationKeyframe keyframe;
    public Path curvePath;

    public CurvePathKeyframe(CacheValue lottieComposition, AnimationKeyframe keyframe2) {
        super(lottieComposition, (PointF) keyframe2.startValue, (PointF) keyframe2.endValue, keyframe2.interpolator, keyframe2.xInterpolator, keyframe2.yInterpolator, keyframe2.startFrame, keyframe2.endFrame);
        this.keyframe = keyframe2;
        buildCurvePath();
    }

    public final void buildCurvePath() {
        boolean hasCurve;
        Object endValue = this.endValue;
        Object startValue = this.startValue;

        if (endValue != null && startValue != null) {
            PointF startPoint = (PointF) startValue;
            PointF endPoint = (PointF) endValue;
            // hasCurve is true when the two points are equal, and in that case no path is built.
            hasCurve = startPoint.equals(endPoint.x, endPoint.y) ? true : false;
        } else {
            hasCurve = false;
        }

        if (startValue != null && this.endValue != null && !hasCurve) {
            PointF startPoint = (PointF) startValue;
            PointF endPoint = (PointF) this.endValue;
            PointF control1 = keyframe.pathControlPoint1;
            PointF control2 = keyframe.pathControlPoint2;
            Matrix matrix = GraphicsUtils.sharedMatrix;
            Path path = new Path();
            path.moveTo(startPoint.x, startPoint.y);

            if (control1 != null && control2 != null && (control1.length() != 0.0f || control2.length() != 0.0f)) {
                // Control points are offsets: the first from the start, the second from the end.
                // Start (0,0), end (10,0), offsets (2,5) and (-2,5) give controls at (2,5) and
                // (8,5).
                path.cubicTo(startPoint.x + control1.x, startPoint.y + control1.y, endPoint.x + control2.x, endPoint.y + control2.y, endPoint.x, endPoint.y);
            } else {
                path.lineTo(endPoint.x, endPoint.y);
            }
            curvePath = path;
        }
    }
}
