/*
 * Maps a view's bounds into a CoordinatorLayout's coordinate space. mapRectToLayout fills the rect
 * with the view's size and has buildLayoutMatrix compose the transforms of every ancestor up to
 * the layout. It then maps the rect through that matrix and rounds the result back to ints. A
 * Matrix and a RectF are kept per thread and reused between calls.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class DescendantRectUtils {
    public static final ThreadLocal<Matrix> MATRIX_CACHE = new ThreadLocal<>();
    public static final ThreadLocal<RectF> RECT_CACHE = new ThreadLocal<>();

    public static void mapRectToLayout(CoordinatorLayout coordinatorLayout, View view, Rect rect) {
        rect.set(0, 0, view.getWidth(), view.getHeight());
        Matrix matrix = MATRIX_CACHE.get();
        if (matrix == null) {
            matrix = new Matrix();
            MATRIX_CACHE.set(matrix);
        } else {
            matrix.reset();
        }
        buildLayoutMatrix(coordinatorLayout, view, matrix);
        RectF rectF = RECT_CACHE.get();
        if (rectF == null) {
            rectF = new RectF();
            RECT_CACHE.set(rectF);
        }
        rectF.set(rect);
        matrix.mapRect(rectF);
        // Adding 0.5 before the int cast rounds non-negative edges to the nearest integer, e.g.
        // 12.6 becomes 13; for negative edges the cast truncates toward zero, so -3.7 gives -3.
        rect.set((int) (rectF.left + 0.5f), (int) (rectF.top + 0.5f), (int) (rectF.right + 0.5f), (int) (rectF.bottom + 0.5f));
    }

    public static void buildLayoutMatrix(CoordinatorLayout coordinatorLayout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // Recursing first applies the outermost ancestor's offset first. Each parent's scroll is
        // then subtracted before the child's left, top and own matrix are pre-applied. The walk
        // stops at the layout itself or at a parent that is not a View.
        if ((parent instanceof View) && parent != coordinatorLayout) {
            View view2 = (View) parent;
            buildLayoutMatrix(coordinatorLayout, view2, matrix);
            matrix.preTranslate((float) (-view2.getScrollX()), (float) (-view2.getScrollY()));
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        if (!view.getMatrix().isIdentity()) {
            matrix.preConcat(view.getMatrix());
        }
    }
}
