/*
 * Calls view helpers that may be missing at runtime. On the first NoSuchMethodError, a static flag
 * is cleared, so every later call of that kind, from any instance, does nothing. On API 28,
 * setViewFlags instead writes the View's private mViewFlags field by reflection, looking the field
 * up only once.
 */
package unnamed;

import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class TransitionViewUtils extends ErrorLogger {

    public static boolean transformMatrixSupported = true;
    public static boolean groupMatrixSupported = true;
    public static boolean leftTopRightBottomSupported = true;
    public static boolean viewFlagsSupported = true;

    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        if (leftTopRightBottomSupported) {
            try {
                ViewLayoutHelper.setLeftTopRightBottom(view, left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                leftTopRightBottomSupported = false;
            }
        }
    }

    public void setViewFlags(View view, int viewFlags) {
        if (Build.VERSION.SDK_INT == 28) {
            // The lookup is marked done even when it fails, so a missing field is not searched for
            // again, and a null field then makes each API 28 call a no-op.
            if (!viewFlagsFieldFetched) {
                try {
                    viewFlagsField = View.class.getDeclaredField("mViewFlags");
                    viewFlagsField.setAccessible(true);
                } catch (NoSuchFieldException e) {
                    Log.i("ViewUtilsApi19", "fetchViewFlagsField: ");
                }
                viewFlagsFieldFetched = true;
            }
            if (viewFlagsField != null) {
                try {
                    final int oldViewFlags = viewFlagsField.getInt(view);
                    // Clear the visibility bits before applying the new value.
                    final int newViewFlags = (oldViewFlags & ~0xC) | viewFlags;
                    viewFlagsField.setInt(view, newViewFlags);
                }
                catch (IllegalAccessException ignored) {

                }
            }
        } else if (viewFlagsSupported) {
            try {
                ViewVisibilityHelper.setViewFlags(view, viewFlags);
            } catch (NoSuchMethodError e) {
                viewFlagsSupported = false;
            }
        }
    }

    public void transformMatrixFromView(View view, Matrix transform) {
        if (transformMatrixSupported) {
            try {
                MatrixHelper.transformFromView(view, transform);
            } catch (NoSuchMethodError e) {
                transformMatrixSupported = false;
            }
        }
    }

    public void transformMatrixFromGroup(ViewGroup group, Matrix transform) {
        if (groupMatrixSupported) {
            try {
                MatrixHelper.transformFromGroup(group, transform);
            } catch (NoSuchMethodError e) {
                groupMatrixSupported = false;
            }
        }
    }

}
