package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.AppOpsManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Trace;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.IconCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.snackbar.Snackbar;

import com.evrelix.miui.R;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AppUtils {

    public static final LruCache cache = new LruCache(24);

    public static void sendFeedbackEmail(Context context, String subject, String prefix) {
        Intent intent = new Intent(Intent.ACTION_SENDTO)
                .setData(Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"})
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, prefix);

        if (intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
    }

    public static void openPlayStore(Context context) {
        Uri dmarketURI = Uri.parse("market://details?id=" + "com.example.miui");
        Intent dmarketIntent = new Intent(Intent.ACTION_VIEW,dmarketURI);
        dmarketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(dmarketIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.miui")));
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    public static void requestPermissionsCompat(
            Activity activity,
            String[] permissions,
            int requestCode) {
        HashSet<Integer> emittedPermissionIndices = new HashSet<>();
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (TextUtils.isEmpty(permission)) {
                Asserts.fail(
                        "Permission request for permissions "
                                + Arrays.toString(permissions)
                                + " must not contain null or empty values");
                return;
            }

            if (Build.VERSION.SDK_INT < 33
                    && TextUtils.equals(permission, Manifest.permission.POST_NOTIFICATIONS)) {
                emittedPermissionIndices.add(i);
            }
        }

        String[] permissionsToRequest;
        int lengthWithoutIgnored = emittedPermissionIndices.size();
        if (lengthWithoutIgnored > 0) {
            permissionsToRequest = new String[permissions.length - lengthWithoutIgnored];
        } else {
            permissionsToRequest = permissions;
        }

        if (lengthWithoutIgnored > 0) {
            if (lengthWithoutIgnored == permissions.length) return;

            for (int i = 0, j = 0; i < permissions.length; i++) {
                if (!emittedPermissionIndices.contains(i)) {
                    permissionsToRequest[j] = permissions[i];
                    j++;
                }
            }
        }

        if (activity instanceof ActivityCompat.RequestPermissionsRequestCodeValidator) {
            ((ActivityCompat.RequestPermissionsRequestCodeValidator) activity).validateRequestPermissionsRequestCode(
                    requestCode);
        }

        // This is just a wrapper to the built-in requestPermissions method.
        activity.requestPermissions(permissionsToRequest, requestCode);
    }

    public static void sendQsUpdateBroadcast(int what, Context context, String broadcastIntent) {
        Intent intent = new Intent(broadcastIntent);
        intent.putExtra("com.example.miui.QS_UPDATE", what);
        sendBroadcastSafely(context, intent);
    }

    public static void sendBroadcastSafely(Context context, Intent intent) {
        if (context != null && intent != null) {
            try {
                context.sendBroadcast(intent);
            } catch (SecurityException e) {
                CrashReporter.log(e);
            }
        }
    }

    public static void sendBroadcastAction(Context context, String intent) {
        sendBroadcastSafely(context, new Intent(intent));
    }

    public static void sendBroadcastBoolean(Context context, String filter, String extra, boolean update) {
        Intent intent = new Intent(filter);
        intent.putExtra(extra, update);
        sendBroadcastSafely(context, intent);
    }

    public static void dispatchLocalBroadcast(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.example.miui.CLOSE_PANEL"));
    }

    public static void tintDrawable(Drawable drawable, int color) {
        if (drawable != null) drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void tintDrawableWithAlpha(Drawable drawable, int color) {
        if (drawable == null) return;

        // Tint only with the color, without the alpha value.
        tintDrawable(drawable, Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
        // Then apply the alpha.
        drawable.setAlpha(Color.alpha(color));
    }

    public static void tintImageView(ImageView view, int color) {
        if (view == null) return;

        view.setColorFilter(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)),
                PorterDuff.Mode.SRC_ATOP);
        view.setAlpha((float) Color.alpha(color) / 255F);
    }

    public static void setOutlineFromPath(Outline outline, Path path) {
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path);
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                outline.setConvexPath(path);
            } catch (IllegalArgumentException e) {
            }
        } else {
            if (path.isConvex()) outline.setConvexPath(path);
        }
    }

    public static int getSystemSettingInt(Context context, String setting) {
        try {
            return Settings.System.getInt(context.getContentResolver(), setting);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static void putSystemSettingInt(int value, Context context, String key) {
        try {
            Settings.System.putInt(context.getContentResolver(), key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareFile(Activity activity, File file) {
        Uri contentUri = AppUtils.getUriForFile(activity, file);
        activity.startActivity(
                Intent.createChooser(new Intent(Intent.ACTION_SEND)
                                .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                .setDataAndType(contentUri, activity.getContentResolver().getType(contentUri))
                                .putExtra(Intent.EXTRA_STREAM, contentUri),
                        activity.getString(R.string.share)));
    }

    public static boolean shouldShowPermissionRationale(Activity attributionSource, String permission) {
        if (Build.VERSION.SDK_INT < 33
                && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
            return false;
        }

        if (Build.VERSION.SDK_INT >= 32) {
            return attributionSource.shouldShowRequestPermissionRationale(permission);
        } else if (Build.VERSION.SDK_INT == 31) {
            try {
                PackageManager pm = attributionSource.getApplication().getPackageManager();
                Method method =
                        PackageManager.class.getMethod("shouldShowRequestPermissionRationale", String.class);
                return (boolean) method.invoke(pm, permission);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException ex) {
                return attributionSource.shouldShowRequestPermissionRationale(permission);
            }
        } else {
            return attributionSource.shouldShowRequestPermissionRationale(permission);
        }
    }

    public static void showSnackbarFromResource(View view, int resId, int duration, Context fallbackContext) {
        showSnackbar(view, fallbackContext.getString(resId), duration, fallbackContext);
    }

    public static void showSnackbar(View view, String text, int duration, Context fallbackContext) {
        if (AndroidHelpers.isApiLevelAtLeast(22) && view != null) {
            Snackbar.make(view, text, duration).show();
        } else {
            AppUtils.showToast(Toast.LENGTH_LONG, fallbackContext, text);
        }
    }

    public static void showToast(int length, Context context, String text) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                Toast.makeText(context, text, length).show();
            } catch (RuntimeException exception) {
                CrashReporter.log(exception);
            }
        } else {
            new Handler(Looper.getMainLooper())
                    .post(
                            () -> AppUtils.showToast(length, context, text));
        }
    }

    public static boolean launchIntentSafely(Context context, Intent intent) {
        if (intent == null) return false;

        try {
            AppUtils.sendBroadcastAction(context, "com.example.miui.LAUNCHED_ACTIVITY");
            
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            if (Build.VERSION.SDK_INT >= 36) {
                ActivityOptions options = ActivityOptions.makeBasic();
                options = PendingIntentOptions.forApi36(options);
                pendingIntent.send(options.toBundle());
            } else if (Build.VERSION.SDK_INT >= 34)
                pendingIntent.send(
                        PendingIntentOptions.forApi34(ActivityOptions.makeBasic()).toBundle());
            else pendingIntent.send();

            return true;
        } catch (PendingIntent.CanceledException exception) {
            exception.printStackTrace();
            CrashReporter.log(exception);
        } catch (ActivityNotFoundException | SecurityException exception) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS:
                        new InfoDialog(context, 4).show();
                        break;
                }
            }

            exception.printStackTrace();
        }

        return false;
    }

    public static boolean launchActionSafely(Context context, String action) {
        return launchIntentSafely(context, new Intent(action));
    }

    public static int getThemeAttributeValue(Context context, String path) {
        Resources.Theme theme = context.getTheme();
        if (theme != null) {
            TypedValue value = new TypedValue();
            int resourceId = context.getResources().getIdentifier(path, "attr", context.getPackageName());
            if (resourceId != 0) {
                theme.resolveAttribute(resourceId, value, /* resolveRefs= */ true);
                return value.data;
            }
        }
        return -1;
    }

    public static void checkExactArgCount(String operator, int expected, List args) {
        if (args.size() != expected) {
            failArgumentCount(
                    /* expected= */ expected,
                    /* got= */ args.size(),
                    operator,
                    " operation requires ");
        }
    }

    public static void checkMinArgCount(String operator, int expected, List args) {
        if (args.size() < expected) {
            failArgumentCount(
                    /* expected= */ expected,
                    /* got= */ args.size(),
                    operator,
                    " operation requires at least ");
        }
    }

    public static void checkMaxArgCount(String operator, int expected, ArrayList args) {
        if (args.size() > expected) {
            failArgumentCount(
                    /* expected= */ expected,
                    /* got= */ args.size(),
                    operator,
                    " operation requires at most ");
        }
    }

    public static void validateThemeAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.ThemeEnforcement, defStyleAttr, defStyleRes);

        boolean isMaterialTheme = a.getBoolean(1, false);
        a.recycle();

        if (isMaterialTheme) {
            TypedValue value = new TypedValue();
            boolean hasMaterialComponentFlag =
                    context.getTheme().resolveAttribute(R.attr.isMaterialTheme, value, true)
                            && (value.type != TypedValue.TYPE_INT_BOOLEAN || value.data != 0);

            if (!hasMaterialComponentFlag) {
                checkStyleAttributes(context, colorPrimaryVariantAttrs, "Theme.MaterialComponents");
            }
        }
        checkStyleAttributes(context, colorPrimaryAttrs, "Theme.AppCompat");
    }

    public static int checkSelfPermissionCompat(Context context, String permission) {
        if (permission == null) {
            Checks.failNull("permission must be non-null");
            return PackageManager.PERMISSION_GRANTED;
        }
        if (Build.VERSION.SDK_INT < 33
                && TextUtils.equals(Manifest.permission.POST_NOTIFICATIONS, permission)) {
            NotificationManagerCompat wrapper = NotificationManagerCompat.from(context);
            int mode;
            if (Build.VERSION.SDK_INT >= 24) {
                boolean isUidAllowed = wrapper.areNotificationsEnabled();
                mode = isUidAllowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED;
            } else {
                AppOpsManager appOpsManager =
                        (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                ApplicationInfo appInfo = context.getApplicationInfo();
                String pkg = context.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                try {
                    Class<?> appOpsMgrClz = Class.forName(AppOpsManager.class.getName());
                    Method checkOp =
                            appOpsMgrClz.getMethod(
                                    "checkOpNoThrow", new Class[]{int.class, int.class, String.class});
                    Field opField = appOpsMgrClz.getDeclaredField("OP_POST_NOTIFICATION");
                    int value = (int) opField.get(Integer.class);
                    mode = (int) checkOp.invoke(appOpsManager, value, uid, pkg);
                } catch (
                        ClassNotFoundException
                                | NoSuchMethodException
                                | NoSuchFieldException
                                | InvocationTargetException
                                | IllegalAccessException
                                | RuntimeException ignored) {
                    mode = AppOpsManager.MODE_ALLOWED;
                }
            }
            return mode != AppOpsManager.MODE_ALLOWED
                    ? PackageManager.PERMISSION_DENIED
                    : PackageManager.PERMISSION_GRANTED;
        } else {
            return context.checkPermission(
                    permission, android.os.Process.myPid(), android.os.Process.myUid());
        }
    }

    public static void validateTextAppearance(
            Context context,
            AttributeSet attrs,
            int[] attributeSet,
            int defStyleAttr,
            int styleResId,
            int... textAppearanceResIds) {

        TypedArray a = context.obtainStyledAttributes(
                        attrs, R.styleable.ThemeEnforcement, defStyleAttr, styleResId);

        if (!a.getBoolean(2, false)) {
            a.recycle();
            return;
        }

        boolean hasValidTextAppearance;
        if (textAppearanceResIds.length == 0) {
            int textAppearanceId = a.getResourceId(0, -1);
            hasValidTextAppearance = textAppearanceId != -1;
        } else {
            boolean isAllValid = false;
            TypedArray textAppearance =
                    context.obtainStyledAttributes(attrs, attributeSet, defStyleAttr, styleResId);
            for (int id : textAppearanceResIds) {
                int textAppearanceId = textAppearance.getResourceId(id, -1);
                if (textAppearanceId == -1) {
                    isAllValid = false;
                    break;
                } else {
                    isAllValid = true;
                }
            }
            textAppearance.recycle();
            hasValidTextAppearance = isAllValid;
        }
        a.recycle();

        if (!hasValidTextAppearance) {
            Asserts.fail(
                    "This component requires that you specify a valid TextAppearance attribute. Update your"
                            + " app theme to inherit from Theme.MaterialComponents (or a descendant).");
        }
    }

    public static void checkStyleAttributes(Context context, int[] attributeSet, String styleName) {
        TypedArray array = context.obtainStyledAttributes(attributeSet);
        int i = 0;
        while (i < attributeSet.length) {
            if (array.hasValue(i)) {
                i++;
            } else {
                array.recycle();
                Asserts.fail(
                        "The style on this component requires your app theme to be "
                                + styleName
                                + " (or a descendant).");
                return;
            }
        }
        array.recycle();
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                if (closeable instanceof InputStream) {
                    ((InputStream) closeable).close();
                } else if (closeable instanceof OutputStream) {
                    ((OutputStream) closeable).close();
                } else {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static Drawable combineDrawables(Drawable backgroundDrawable, Drawable drawable,
                                            int drawableWidth, int drawableHeight) {
        if (backgroundDrawable == null) {
            return drawable;
        }
        if (drawable == null) {
            return backgroundDrawable;
        }
        if (drawableWidth == -1) {
            drawableWidth = drawable.getIntrinsicWidth();
            if (drawableWidth == -1) {
                drawableWidth = backgroundDrawable.getIntrinsicWidth();
            }
        }
        if (drawableHeight == -1) {
            drawableHeight = drawable.getIntrinsicHeight();
            if (drawableHeight == -1) {
                drawableHeight = backgroundDrawable.getIntrinsicHeight();
            }
        }
        if (drawableWidth > backgroundDrawable.getIntrinsicWidth()
                || drawableHeight > backgroundDrawable.getIntrinsicHeight()) {
            float f = (float) drawableWidth / (float) drawableHeight;
            if (f
                    >= (float) backgroundDrawable.getIntrinsicWidth()
                            / backgroundDrawable.getIntrinsicHeight()) {
                drawableWidth = backgroundDrawable.getIntrinsicWidth();
                drawableHeight = (int) ((float) drawableWidth / f);
            } else {
                drawableHeight = backgroundDrawable.getIntrinsicHeight();
                drawableWidth = (int) ((float) drawableHeight * f);
            }
        }
        LayerDrawable combinedDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, drawable});
        combinedDrawable.setLayerSize(1, drawableWidth, drawableHeight);
        combinedDrawable.setLayerGravity(1, 17);
        return combinedDrawable;
    }

    public static boolean isUtf8LeadByte(byte b) {
        return b > -65;
    }

    public static float clamp(float v, float min, float max) {
        if (v < min) v = min;
        if (v > max) v = max;

        return v;
    }

    private static void failArgumentCount(int expected, int got, String operator, String requirement) {
        Checks.illegalArgument(operator + requirement + expected + " parameters found " + got);
    }

    public static Icon toIcon(IconCompat icon, Context context) {
        return icon.toIcon(context);
    }

    public static int doubleToInt32(double doubleValue) {
        if (Double.isNaN(doubleValue)
                || Double.isInfinite(doubleValue)
                || doubleValue == 0.0
                || doubleValue == -0.0) {
            return 0;
        }

        // Truncate towards zero, wrap modulo 2^32, then narrow to int.
        return (int) (long) ((doubleValue > 0.0 ? 1 : -1) * Math.floor(Math.abs(doubleValue)) % 4.294967296E9);
    }

    public static Drawable applyTint(@Nullable Drawable drawable, @Nullable ColorStateList tint,
                                     @Nullable PorterDuff.Mode tintMode) {
        if (drawable == null) {
            return null;
        }
        if (tint != null) {
            drawable = drawable.mutate();
            drawable.setTintList(tint);
            if (tintMode != null) {
                drawable.setTintMode(tintMode);
            }
        }
        return drawable;
    }

    public static double truncateDouble(double x) {
        if (Double.isNaN(x)) {
            return 0.0;
        }
        if (!Double.isInfinite(x) && x != 0.0) {
            return (double) (x > 0.0 ? 1 : -1) * Math.floor(Math.abs(x));
        }
        return x;
    }

    public static boolean deleteRecursive(File root) {
        if (root.isDirectory()) {
            boolean success = true;
            File[] children = root.listFiles();
            if (children == null) return false;
            for (File child : children) {
                success = deleteRecursive(child) && success;
            }
            success = root.delete() && success;
            return success;
        } else {
            root.delete();
            return true;
        }
    }

    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        );
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null)
            return null;

        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Nullable
    public static View findNotificationHeader(Context context, View parent) {
        int headerId = 0;
        try {
            headerId = context.getResources().getIdentifier("android:id/notification_header",
                    "id", context.getPackageName());
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }

        if (headerId == 0)
            return null;
        else
            return parent.findViewById(headerId);
    }

    public static ArrayList flattenChildViews(ViewGroup viewGroup) {
        ArrayList views = new ArrayList();
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = viewGroup.getChildAt(i);
            if (!(child instanceof ViewGroup))
                views.add(child);
            else
                views.addAll(flattenChildViews((ViewGroup) child));
        }
        return views;
    }

    public static int[] addCheckedState(int[] stateSet) {
        for (int i = 0; i < stateSet.length; i++) {
            int state = stateSet[i];
            // Return early if the stateSet already contains the checked state.
            if (state == android.R.attr.state_checked) {
                return stateSet;
            } else if (state == 0) {
                // When an empty state is found, we update it to our checked state and return it.
                int[] newSet = stateSet.clone();
                newSet[i] = android.R.attr.state_checked;
                return newSet;
            }
        }

        // Add the checked state as there was no empty state.
        int[] newSet = java.util.Arrays.copyOf(stateSet, stateSet.length + 1);
        newSet[stateSet.length] = android.R.attr.state_checked;
        return newSet;
    }

    @Nullable
    public static ColorStateList getColorStateListCompat(Context context, @ColorRes int id) {
        return ResourcesCompat.getColorStateList(context.getResources(), id, context.getTheme());
    }

    public static int dpToPxRounded(Context context, int dp) {
        return (int) Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                context.getResources().getDisplayMetrics()
        ));
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.example.miui", file);
    }

    /** A dialog with a title, a message and OK. */
    public static void showDialog(android.app.Activity activity, String title, String message) {
        new DialogBuilder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static boolean checkAdbEnabledOrShowDialog(Context context, SharedPreferences prefs) {
        if (AdbStatus.isEnabled(context)) {
            return true;
        } else {
            if (!prefs.getBoolean("KEY_SHOW_ADB_DIALOG", false)) {
                new InfoDialog(context, 0).show();
                return false;
            } else {
                return true;
            }
        }
    }

    public static boolean isIntervalElapsed(long hours, String prefKey, SharedPreferences prefs,
                                            boolean doOnceOnly, long idleCheckCooldown) {
        long expiryTime = prefs.getLong(prefKey, 0);
        long currentTime = System.currentTimeMillis();
        if (doOnceOnly && (expiryTime == -1)) return false;

        if (expiryTime == 0)
            prefs.edit().putLong(prefKey, currentTime).apply();

        if ((currentTime - idleCheckCooldown) > (hours * 3600 * 1000)) {
            if (doOnceOnly) prefs.edit().putLong(prefKey, -1).apply();
            return true;
        } else return false;
    }

    public static boolean isFromSource(MotionEvent event, int source) {
        return (event.getSource() & source) == source;
    }

    public static TypedArray obtainValidatedStyledAttributes(
            Context context,
            AttributeSet set,
            int[] attrs,
            int defStyleAttr,
            int defStyleRes,
            int... textAppearanceResIds) {
        validateThemeAttributes(context, set, defStyleAttr, defStyleRes);
        validateTextAppearance(
                context, set, attrs, defStyleAttr, defStyleRes, textAppearanceResIds);
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }

    public static final int[] colorPrimaryAttrs = new int[]{R.attr.colorPrimary};
    public static final int[] colorPrimaryVariantAttrs = new int[]{R.attr.colorPrimaryVariant};
}
