/*
 * Collects static helpers and a small abstract base. Below Android 13, POST_NOTIFICATIONS is not a
 * runtime permission, so the helpers treat it specially: checks report it from whether
 * notifications are enabled, requests drop it, and rationale queries return false. Other helpers
 * convert durations to milliseconds with saturation, look up resources, rebuild quick-settings
 * tiles from a stored key list, and format or clear array ranges. The instance part keeps a type
 * code that toString uses and leaves distance, position and alignment-name calculations to
 * subclasses.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import androidx.collection.SparseArrayCompat;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.common.util.concurrent.ListenableFuture;
import com.evrelix.miui.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import kotlin.time.DurationUnit;
import kotlinx.coroutines.Deferred;

public abstract class CompatUtils {

    public static int cachedIndex = -1;

    public static Class contextClass;

    public static final int MODE_NONE = 0;

    public static final String[] INTERPOLATOR_NAMES = {
            "standard",
            "accelerate",
            "decelerate",
            "linear"
    };

    // Marks a removed slot in the values of an IntObjectArray
    public static final Object DELETED = new Object();

    /**
     * Bridges a coroutine Deferred to a Guava future. A CompletionListener holding the completer
     * is registered with invokeOnCompletion, and the returned string is only the label
     * CallbackToFutureAdapter uses when describing the future.
     */
    public static ListenableFuture asListenableFuture(final Deferred deferred) {
        return CallbackToFutureAdapter.getFuture(completer -> {
            deferred.invokeOnCompletion(new CompletionListener(0, completer, deferred));
            return "Deferred.asListenableFuture";
        });
    }

    /**
     * Below Android 13, POST_NOTIFICATIONS is reported as granted or denied from
     * areNotificationsEnabled. Any other permission, or any permission on newer releases, is
     * checked against this process's pid and uid. A null permission goes to Checks.nullFailure,
     * and 0 is returned if that call does not throw.
     */
    public static int checkSelfPermission(Context context, String permission) {
        if (permission != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                    && TextUtils.equals(
                    Manifest.permission.POST_NOTIFICATIONS, permission)) {
                // Android T以下，根据NotificationManagerCompat.from(context).areNotificationsEnabled()判断是否有权限
                if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                    return PackageManager.PERMISSION_GRANTED;
                } else {
                    return PackageManager.PERMISSION_DENIED;
                }
            }
            return context.checkPermission(
                    permission, android.os.Process.myPid(), android.os.Process.myUid());
        } else {
            Checks.nullFailure("permission must be non-null");
            return 0;
        }
    }

    public static final Object getValue(SparseArrayCompat array, int key) {
        return array.get(key);
    }

    /**
     * Converts value from the given unit to milliseconds and clamps the result to plus or minus
     * 4611686018427387903. DurationUnit ordinals 2 to 6 are MILLISECONDS through DAYS, and each
     * maps to its factor.
     */
    public static final long toSaturatedMillis(long value, DurationUnit unit) {
        long multiplier;
        switch (unit.ordinal()) {
            case 2:
                multiplier = 1;
                break;
            case 3:
                multiplier = 1000;
                break;
            case 4:
                multiplier = 60000;
                break;
            case 5:
                multiplier = 3600000;
                break;
            case 6:
                multiplier = 86400000;
                break;
            default:
                // Any other unit goes to Checks.illegalArgument, and 0 is returned if that does not
                // throw.
                Checks.illegalArgument("Wrong unit for millisMultiplier: " + unit);
                return 0L;
        }
        // Zero in any unit is 0, and 1 of a unit is its multiplier, which passes the limit check
        // for every accepted unit.
        if (value == 0) {
            return 0L;
        }
        if (value == 1) {
            if (multiplier <= 4611686018427387903L) {
                return multiplier;
            }
        } else if (multiplier == 1) {
            // Milliseconds need no scaling, so the value is returned as is when it is at most the
            // limit.
            if (value <= 4611686018427387903L) {
                return value;
            }
        } else {
            // Bit length of the product tells whether the multiplication may overflow
            int bits = 128 - Long.numberOfLeadingZeros(Math.abs(value)) - Long.numberOfLeadingZeros(multiplier);
            // The bit lengths of |value| and multiplier add up to a bound on the product's bit
            // length, so below 63 the product is under 2^62 and fits. Example: 5000 seconds gives
            // 13 + 10 = 23 bits and returns 5000000.
            if (bits < 63) {
                return value * multiplier;
            }
            // At exactly 63 bits the product still fits in a long but may exceed the limit, so it
            // is computed and then compared.
            if (bits <= 63) {
                long product = value * multiplier;
                if (product <= 4611686018427387903L) {
                    return product;
                }
            }
        }
        // Anything that reaches here is out of range and saturates to the limit, carrying the sign
        // of value.
        return value < 0 ? -4611686018427387903L : 4611686018427387903L;
    }

    /**
     * Resolves through the context's theme, so colour state lists that refer to theme attributes
     * get that theme's values.
     */
    public static ColorStateList loadColorStateList(Context context, int id) {
        return ResourcesCompat.getColorStateList(context.getResources(), id, context.getTheme());
    }

    /**
     * Finds a descendant of view by the textual name of an id resource in the context's package. A
     * null view, or a name with no such id (getIdentifier returns 0), gives null.
     */
    public static View findViewByIdName(View view, String idName) {
        if (view == null) return null;

        Context context = view.getContext();
        Resources resources = context.getResources();
        int resourceId = 0;

        try {
            resourceId = resources.getIdentifier(
                    idName, "id", context.getPackageName());
        } catch (Resources.NotFoundException e) {
            ErrorLogger.log(e);
        }

        return resourceId == 0
                ? null
                : view.findViewById(resourceId);
    }

    /**
     * Builds fifteen start/end colour pairs in this fixed order, each with 0.0 as the third
     * argument. Arrays.asList gives a fixed-size list backed by the array, so adding or removing
     * throws UnsupportedOperationException.
     */
    static public List createGradientPalette(Context context) {
        GradientColors[] palette = {
                new GradientColors(context.getColor(R.color.gradient16_start), context.getColor(R.color.gradient16_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient11_start), context.getColor(R.color.gradient11_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient6_start), context.getColor(R.color.gradient6_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient14_start), context.getColor(R.color.gradient14_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient18_start), context.getColor(R.color.gradient18_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient4_start), context.getColor(R.color.gradient4_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient9_start), context.getColor(R.color.gradient9_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient17_start), context.getColor(R.color.gradient17_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient1_start), context.getColor(R.color.gradient1_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient13_start), context.getColor(R.color.gradient13_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient10_start), context.getColor(R.color.gradient10_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient2_start), context.getColor(R.color.gradient2_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient20_start), context.getColor(R.color.gradient20_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient21_start), context.getColor(R.color.gradient21_end), 0.0),
                new GradientColors(context.getColor(R.color.gradient7_start), context.getColor(R.color.gradient7_end), 0.0),
        };

        return Arrays.asList(palette);
    }

    /**
     * Tile keys are stored as one string joined by ";;;". A missing or empty value falls back to a
     * fresh copy of BaseQsTile.defaultTileKeys. Stored keys listed in RestrictedTiles.KEYS are
     * dropped unless TileSupport reports full support.
     */
    public static LinkedHashMap loadTiles(Context context, boolean includeApps) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String tilesString = sharedPreferences.getString("qs_active_tiles2asd1", "");
        if (tilesString == null || tilesString.equals("")) {
            return BaseQsTile.createTiles(context, new LinkedList<>(BaseQsTile.defaultTileKeys), includeApps);
        } else {
            // The split array is copied into a LinkedList because the list from Arrays.asList
            // cannot shrink, and removeIf below would throw.
            LinkedList<String> tileArray = new LinkedList<>(Arrays.asList(tilesString.split(";;;")));
            if (!TileSupport.isFullyEnabled(context))
                tileArray.removeIf((Predicate<String>) RestrictedTiles.KEYS::contains);
            return BaseQsTile.createTiles(context, tileArray, includeApps);
        }
    }

    /**
     * Returns true only when the collection is a SortedSet whose ordering equals the given
     * comparator; a null set comparator stands for Comparator.naturalOrder(). The getClass calls
     * make either null argument fail at once with NullPointerException.
     */
    public static boolean isSameComparator(Comparator comparator, Collection thisCollection) {
        comparator.getClass();
        thisCollection.getClass();
        Comparator comparator2;
        if (thisCollection instanceof SortedSet) {
            comparator2 = ((SortedSet) thisCollection).comparator();
            if (comparator2 == null) {
                comparator2 = Comparator.naturalOrder();
            }
        } else {
            return false;
        }
        return comparator.equals(comparator2);
    }

    public static void registerReceiverCompat(
            Context context, BroadcastReceiver receiver, IntentFilter filter) {
        ReceiverCompat.registerReceiver(context, receiver, filter);
    }

    /**
     * Any null or empty entry ends the call through Checks.argumentFailure, and nothing is
     * requested. Below Android 13, POST_NOTIFICATIONS entries are found by index and left out of
     * the request; for example, CAMERA plus POST_NOTIFICATIONS on Android 12 requests CAMERA
     * alone.
     */
    public static void requestPermissionsCompat(
            final Activity activity, final String[] permissions, int requestCode) {
        HashSet<Integer> notificationPermissionIndex = new HashSet<>();
        for (int i = 0; i < permissions.length; i++) {
            if (TextUtils.isEmpty(permissions[i])) {
                Checks.argumentFailure(
                        Prefs.concat(new StringBuilder("Permission request for permissions "),
                                Arrays.toString(permissions),
                                " must not contain null or empty values"));
                return;
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permissions[i])) {
                    notificationPermissionIndex.add(i);
                }
            }
        }
        String[] requestPermissions = null;
        if (notificationPermissionIndex.size() > 0) {
            requestPermissions = new String[permissions.length - notificationPermissionIndex.size()];
        } else {
            requestPermissions = permissions;
        }

        // 小于T版本的Android，并且包含POST_NOTIFICATIONS权限时移除请求
        if (notificationPermissionIndex.size() > 0) {
            // With nothing left to ask for, returning here skips requestPermissions, so no result
            // callback follows this call.
            if (notificationPermissionIndex.size() == permissions.length) {
                return;
            }
            int pos = 0;
            for (int i = 0; i < permissions.length; i++) {
                if (!notificationPermissionIndex.contains(i)) {
                    requestPermissions[pos++] = permissions[i];
                }
            }
        }
        // Activities that implement the validator get to check the request code before the request
        // is sent.
        if (activity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
            ((ActivityCompat.RequestPermissionsRequestCodeValidator) activity).validateRequestPermissionsRequestCode(requestCode);
        }
        activity.requestPermissions(requestPermissions, requestCode);
    }

    public abstract int calculateDistance(View parent, int child);

    public abstract int calculatePosition(View parent, int child, int mode);

    /**
     * Nulls the half-open range from i up to but not including i2; nothing happens when i2 is not
     * above i.
     */
    public static final void clearRange(Object[] objArr, int i, int i2) {
        for (int i3 = i; i3 < i2; i3++) {
            objArr[i3] = null;
        }
    }

    /**
     * By default returns the first value and ignores the second; subclasses may override this.
     */
    public int resolveOffset(int i, int i2) {
        return i;
    }

    /**
     * Type code read by toString; the value 7 prints the alignment name from getAlignmentName.
     */
    public final int type;

    public CompatUtils(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 7:
                return "Alignment:".concat(getAlignmentName());
            default:
                return super.toString();
        }
    }

    public abstract String getAlignmentName();

    /**
     * Below Android 13, POST_NOTIFICATIONS never needs a rationale, so false is returned. From 12L
     * on, the activity is asked directly. On Android 12 exactly, the PackageManager method of the
     * same name is called by reflection, falling back to the activity if reflection fails.
     */
    public static boolean shouldShowRationale(
            Activity activity, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
            try {
                PackageManager manager = activity.getApplication().getPackageManager();
                Method method = PackageManager.class.getMethod(
                        "shouldShowRequestPermissionRationale", String.class);
                return ((Boolean) method.invoke(manager, permission));
            } catch (NoSuchMethodException
                     | InvocationTargetException
                     | IllegalAccessException e) {
                return activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        return activity.shouldShowRequestPermissionRationale(permission);
    }

    /**
     * Formats i2 elements, starting at offset i, as "[a, b]". An element that is the collection
     * itself prints as "(this Collection)", so a self-containing collection does not recurse.
     * Example: {x, y, z} with i = 1 and i2 = 2 gives "[y, z]".
     */
    public static final String collectionToString(Object[] objArr, int i, int i2, Object thisCollection) {
        StringBuilder sb = new StringBuilder((i2 * 3) + 2);
        sb.append("[");
        for (int i3 = 0; i3 < i2; i3++) {
            if (i3 > 0) {
                sb.append(", ");
            }
            Object obj = objArr[i + i3];
            if (obj == thisCollection) {
                sb.append("(this Collection)");
            } else {
                sb.append(obj);
            }
        }
        sb.append("]");
        return sb.toString();
    }

    public static void showToggleFailed(final Context context) {
        AppHelper.showToast(Toast.LENGTH_SHORT, context, context.getString(R.string.tile_toggle_failed));
    }

    /**
     * Mixes the bits by multiplying, rotating left by 15 and multiplying again, all with int
     * wraparound; 0 maps to 0.
     */
    public static int hashInt(int i) {
        return Integer.rotateLeft(i * (-862048943), 15) * 461845907;
    }

    /**
     * Identical references, including two nulls, are equal; otherwise obj1.equals decides, so a
     * null obj1 with a non-null obj2 gives false.
     */
    public static boolean equalsNullable(Object obj1, Object obj2) {
        return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
    }

}
