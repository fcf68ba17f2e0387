/*
 * Static helpers used across the app: argument and index checks, SQLite table verification and
 * file-permission tightening, theme selection from preferences, shared-element transition setup,
 * byte escaping, PorterDuff mode mapping and a Deferred-to-ListenableFuture bridge. The checks
 * build their failure message only when a check fails. Theme lookup goes from the stored
 * preference through the ThemeManager singleton to a style resource, which
 * setUpSharedElementTransitions applies to the activity before it wires up transitions. As an
 * abstract base, each instance carries a mode that decides whether toString shows the subclass's
 * alignment description.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.transition.Transition;
import android.util.Log;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.material.transition.platform.MaterialContainerTransform;
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback;

import com.google.common.util.concurrent.ListenableFuture;
import com.evrelix.miui.MyApplication;
import com.evrelix.miui.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.Deferred;

public abstract class CommonHelpers {
    public static boolean sharedFlag;
    public static int sharedValue;
    public static final Object LOCK = new Object();
    /**
     * Fixed at construction. A value of 7 makes toString prefix the subclass's alignment
     * description; any other value keeps Object.toString.
     */
    public final int mode;

    public CommonHelpers(int mode) {
        this.mode = mode;
    }

    /**
     * Sets the resolved theme style first. When transitions are enabled, it then installs the
     * Material container-transform callback and one 300 ms transform each for enter and return,
     * both aimed at the window's content view.
     */
    public static void setUpSharedElementTransitions(Activity activity, boolean transitionsEnabled) {
        // Throws NullPointerException on a null activity before any window work.
        activity.getClass();
        activity.setTheme(getThemeResId(activity));
        if (transitionsEnabled) {
            activity.setEnterSharedElementCallback(new MaterialContainerTransformSharedElementCallback());

            Window w = activity.getWindow();
            Transition enterTransition = new MaterialContainerTransform(activity, true/* isEnterTransition */);
            enterTransition.addTarget(android.R.id.content);
            enterTransition.setDuration(300L/* duration */);
            w.setSharedElementEnterTransition(enterTransition);

            w = activity.getWindow();
            Transition returnTransition = new MaterialContainerTransform(activity, false/* isEnterTransition */);
            returnTransition.addTarget(android.R.id.content);
            returnTransition.setDuration(300L/* duration */);
            w.setSharedElementReturnTransition(returnTransition);
        }
    }

    /**
     * Accepts only modes -1 through 3; any other value is logged and ignored. The AppCompat setter
     * runs only when the mode changes, so passing 2 while 2 is already set does nothing.
     */
    public static void setDefaultNightMode2(int mode) {
        if (mode != -1 && mode != 0 && mode != 1 && mode != 2 && mode != 3) {
            Log.d("AppCompatDelegate", "setDefaultNightMode() called with an unknown mode");
            return;
        }
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            // AppCompat re-applies the mode to every live delegate.
            AppCompatDelegate.setDefaultNightMode(mode);
        }
    }

    /**
     * Maps index 0..5 to 1..6 by scanning for the entry one above vOrdinal. For example, 3 gives
     * 4, while a negative or out-of-range index such as 9 falls back to 1.
     */
    public static int fromValueIndex(int vOrdinal) {
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; ++i) {
            int n = values[i];
            if (n - 1 == vOrdinal) {
                return n;
            }
        }
        return 1;
    }

    /**
     * Produces C-style escaped text: named escapes for control bytes, the backslash and both
     * quotes, printable ASCII 32 to 126 as is, and a three-digit octal escape for everything else.
     * The output is never shorter than the input, so the builder starts at the input length.
     */
    public static String escapeBytes(byte[] input) {
        StringBuilder builder = new StringBuilder(input.length);
        for (int i = 0; i < input.length; ++i) {
            byte currentByte = input[i];
            switch (currentByte) {
                case 8: {
                    builder.append("\\b");
                    continue;
                }
                case 12: {
                    builder.append("\\f");
                    continue;
                }
                case 10: {
                    builder.append("\\n");
                    continue;
                }
                case 13: {
                    builder.append("\\r");
                    continue;
                }
                case 9: {
                    builder.append("\\t");
                    continue;
                }
                case 11: {
                    builder.append("\\v");
                    continue;
                }
                case 7: {
                    builder.append("\\a");
                    continue;
                }
                case 92: {
                    builder.append("\\\\");
                    continue;
                }
                case 34: {
                    builder.append("\\\"");
                    continue;
                }
                case 39: {
                    builder.append("\\'");
                    continue;
                }
                default: {
                    if (currentByte >= 32 && currentByte <= 126) {
                        builder.append((char) currentByte);
                        continue;
                    }
                    // Octal escape for non-printable bytes
                    builder.append('\\');
                    // The unsigned shift and masks take the byte's bits in three octal digits, and
                    // adding 48 reaches '0'. For example, byte 200 (stored as -56) becomes \310
                    // and byte 0 becomes \000. Negative bytes always land here because they are
                    // below 32.
                    builder.append((char) ((currentByte >>> 6 & (byte) 3) + 48));
                    builder.append((char) ((currentByte >>> 3 & (byte) 7) + 48));
                    builder.append((char) ((currentByte & (byte) 7) + 48));
                }
            }
        }
        return builder.toString();
    }

    /**
     * Supplies the text that toString appends after "Alignment:" when mode is 7.
     */
    public abstract String describeAlignment();

    public abstract int computeOffset(View child, int childStart, int childSize);

    public abstract int computeSingleOffset(View child, int childStart);


    @Override
    public String toString() {
        switch (this.mode) {
            case 7:
                return "Alignment:".concat(describeAlignment());
            default:
                return super.toString();
        }
    }

    /**
     * The default ignores margin and returns axisOffset unchanged.
     */
    public int passThrough(int axisOffset, int margin) {
        return axisOffset;
    }

    /**
     * Order matters: look the table up in sqlite_master, create it if absent, then read its real
     * columns. A null log tag reaches Asserts.fail instead of touching the database.
     */
    public static void verifyTable(String logger, SQLiteDatabase db, String tableName, String tableCreationString, String columnsToVerify, String[] renamedColumns) {
        Cursor tablesCursor = null;
        boolean tableExists;
        if (logger != null) {
            Set<Object> result;
            try {
                // A query failure is logged and treated as a missing table; the finally block
                // closes the cursor either way.
                tablesCursor = db.query("SQLITE_MASTER", new String[]{"name"}, "name=?", new String[]{tableName}, null, null, null);
                tableExists = tablesCursor.moveToFirst();
            } catch (SQLiteException e) {
                Log.w(logger, "Error querying for table: " + tableName, e);
                tableExists = false;
            } finally {
                if (tablesCursor != null) {
                    tablesCursor.close();
                }
            }
            if (!tableExists) {
                // Creation runs outside the try blocks, so a failing creation statement reaches
                // the caller without being logged.
                db.execSQL(tableCreationString);
            }
            try {
                result = new HashSet<Object>();
                // LIMIT 0 returns no rows but still exposes every column name; these names go into
                // a set of columns not yet accounted for.
                Cursor mySQLiteCursor = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0", null);
                try {
                    Collections.addAll(result, mySQLiteCursor.getColumnNames());
                } finally {
                    mySQLiteCursor.close();
                }
                final String[] columns = columnsToVerify.split(",");
                for (String s : columns) {
                    // Each required name must be removed from the set. Matching is exact and
                    // case-sensitive, and a name listed twice fails the second time because it is
                    // already gone. For example, "id,name" against a table holding only id throws
                    // for name.
                    if (result.remove(s)) {
                        continue;
                    }
                    throw new SQLiteException("Table " + tableName + " is missing required column: " + s);
                }
                // Pairs of (column name, statement that adds the column)
                if (renamedColumns != null) {
                    // Steps by two, so the array needs an even length. A name already present is
                    // consumed from the set; otherwise its statement runs.
                    for (int j = 0; j < renamedColumns.length; j += 2) {
                        if (result.remove(renamedColumns[j])) {
                            continue;
                        }
                        db.execSQL(renamedColumns[j + 1]);
                    }
                }
                // Columns left over were neither required nor paired; they are only logged and
                // stay in the table.
                if (!result.isEmpty()) {
                    Log.w(logger, "Table has extra columns. table, columns: " + tableName + ", " + TextUtils.join(", ", result));
                    return;
                }
                return;
            } catch (SQLiteException exception) {
                // Missing-column errors and failed add statements both arrive here; they are
                // logged with the table name and rethrown unchanged.
                Log.e(logger, "Failed to verify columns on table that was just created: " + tableName);
                throw exception;
            }
        }
        Asserts.fail("Monitor must not be null");
    }

    /**
     * Removes read and write access for every user, then grants both back to the owner only. A
     * failed step is only logged, so the later steps still run. A null tag goes to Asserts.fail
     * without touching the file.
     */
    public static void restrictDatabaseFile(String service, SQLiteDatabase service2) {
        if (service != null) {
            File file = new File(service2.getPath());
            if (!file.setReadable(false, false)) {
                Log.w(service, "Failed to turn off database read permission");
            }
            if (!file.setWritable(false, false)) {
                Log.w(service, "Failed to turn off database write permission");
            }
            if (!file.setReadable(true, true)) {
                Log.w(service, "Failed to turn on database read permission for owner");
            }
            if (!file.setWritable(true, true)) {
                Log.w(service, "Failed to turn on database write permission for owner");
                return;
            }
            return;
        }
        Asserts.fail("Monitor must not be null");
    }

    /**
     * The adapter hands in a completer, which is passed with the deferred to a CompletionListener
     * registered on it. The returned string only labels the future for debugging.
     */
    public static ListenableFuture asListenableFuture(Deferred deferred) {
        deferred.getClass();
        return CallbackToFutureAdapter.getFuture(holder -> {
            deferred.invokeOnCompletion(new CompletionListener(0, holder, deferred));
            return "Deferred.asListenableFuture";
        });
    }

    /**
     * Formats the message only when obj is null, so callers pay for formatting just on failure,
     * then hands it to Checks.reportNull.
     */
    public static void requireFutureNonNull(ListenableFuture obj, String message, Object arg) {
        if (obj != null) {
            return;
        }
        String message2 = ErrorLogger.format(message, arg);
        Checks.reportNull(message2);
    }

    public static void requireNonNullWithMessage(Object obj, String message) {
        if (obj != null) return;
        Checks.reportNull(message/* message */);
    }

    /**
     * Fills the template with errorMessageArg only when expression is false, then passes it to
     * Asserts.fail.
     */
    public static void checkTrueWithMessage(boolean expression, String errorMessageTemplate, Object errorMessageArg) {
        if (expression) return;
        String message
                = ErrorLogger.format(errorMessageTemplate, errorMessageArg);
        Asserts.fail(message/* message */);
    }

    /**
     * Throws an IllegalArgumentException with no message.
     */
    public static void checkTrue(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Position indexes may equal size, so the valid range is 0..size inclusive. For example, with
     * size 5, index 5 passes and index 6 fails.
     */
    public static void checkPositionIndex(int index, int size) {
        if (0 <= index && index <= size)
            return;

        String fmsg = badPositionMessage(index, size, "index");
        Asserts.failOutOfBounds(fmsg/* message */);
    }

    /**
     * Element indexes need 0 <= r < size. For example, r -1 gives "index (-1) must not be
     * negative" and r 5 with size 3 gives "index (5) must be less than size (3)". A non-negative r
     * with a negative size throws IllegalArgumentException instead.
     */
    public static void checkElementIndex(int r, int size) {
        if (r >= 0 && r < size) {
            return;
        }
        String msg2;
        if (r >= 0) {
            if (size < 0) {
                throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
            }
            msg2 = ErrorLogger.format("%s (%s) must be less than size (%s)", "index", r, size);
        } else {
            msg2 = ErrorLogger.format("%s (%s) must not be negative", "index", r);
        }
        throw new IndexOutOfBoundsException(msg2);
    }

    /**
     * The negative-index message is chosen before the size is checked, so a negative size is
     * reported only for a non-negative index.
     */
    public static String badPositionMessage(int index, int size, String desc) {
        if (index < 0) {
            return ErrorLogger.format("%s (%s) must not be negative", desc, index);
        }
        if (size < 0) {
            throw new IllegalArgumentException(new StringBuilder(26).append("negative size: ").append(size).toString());
        }
        return ErrorLogger.format("%s (%s) must not be greater than size (%s)", desc, index, size);
    }

    /**
     * Treats r as the start, size as the end and size2 as the length; the range is valid when 0 <=
     * start <= end <= length. The message blames the start, then the end, then their order. For
     * example, start 2, end 1 and length 5 give "end index (1) must not be less than start index
     * (2)".
     */
    public static void checkPositionIndexes(int r, int size, int size2) {
        if (r < 0 || size < r || size > size2) {
            throw new IndexOutOfBoundsException(r < 0 || r > size2 ? badPositionMessage(r, size2, "start index") : (size < 0 || size > size2) ? badPositionMessage(size, size2, "end index") : ErrorLogger.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(size), Integer.valueOf(r)));
        }
    }

    public static void requireCheck(String str, boolean z) {
        if (z) {
            return;
        }
        Asserts.failCheck(str);
    }

    /**
     * Builds the tips in display order. The background tip comes first and appears only while
     * battery optimisation still applies, so the list holds four or five items. Every item gets
     * its own key for setup. The shortcut tip has no button label and no action; the others get
     * DropListAction indexes 0 to 3.
     */
    public static LinkedList buildDropList(Activity event, long cooldown) {
        LinkedList list = new LinkedList();

        if (needsBackgroundExemption(event)) {
            DropListItem itemBackExempt = new DropListItem(event.getString(R.string.allow_app_in_background), event.getString(R.string.allow_app_in_background_desc), event.getString(android.R.string.ok), new DropListAction(event, 0));
            itemBackExempt.setup(0, cooldown, "drop_list_allow_in_background");
            list.add(itemBackExempt);
        }

        DropListItem itemHandleCustomize = new DropListItem(event.getString(R.string.guide_cust_handle_title), event.getString(R.string.guide_cust_handle), event.getString(R.string.handles), new DropListAction(event, 1));
        itemHandleCustomize.setup(0, cooldown, "drop_list_gestures_cust_handle");
        list.add(itemHandleCustomize);

        DropListItem itemQsTileToggleService = new DropListItem(event.getString(R.string.stock_qs_tile_toggle_title), event.getString(R.string.stock_qs_tile_toggle_desc), event.getString(R.string.open), new DropListAction(event, 2));
        itemQsTileToggleService.setup(30, cooldown, "drop_list_qs_tile_toggle_service");
        list.add(itemQsTileToggleService);

        DropListItem itemOpenFromShortcut = new DropListItem(event.getString(R.string.open_panel_from_shortcut), event.getString(R.string.open_panel_from_shortcut_desc), null, null);
        itemOpenFromShortcut.setup(20, cooldown, "drop_list_open_from_shortcut");
        list.add(itemOpenFromShortcut);

        DropListItem itemChangeTileToggleMethod = new DropListItem(event.getString(R.string.tip_change_tile_toggle_method), event.getString(R.string.tip_change_tile_toggle_method_desc), event.getString(android.R.string.ok), new DropListAction(event, 3));
        itemChangeTileToggleMethod.setup(1, cooldown, "drop_list_tile_toggle_method");
        list.add(itemChangeTileToggleMethod);

        return list;
    }

    /**
     * True while the system still applies battery optimisations to this app.
     */
    public static boolean needsBackgroundExemption(Context context) {
        // The SDK check comes first, so isIgnoringBatteryOptimizations, added in API 23, is never
        // called on older releases. Older releases and a missing PowerManager both give false.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return Build.VERSION.SDK_INT >= 23 && powerManager != null && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * A null core goes to AppHelper.throwUninitialized; the throw null that follows raises
     * NullPointerException if that call returns.
     */
    public static AppCore getAppContainer(Application application) {
        application.getClass();
        AppCore callback = ((MyApplication) application).core;
        if (callback != null) {
            return callback;
        } else AppHelper.throwUninitialized("core");
        throw null;
    }

    public static ThemeMode getAppTheme(Context context) {
        // Uses the default theme string when no value is saved. An unrecognised stored value falls
        // back to SYSTEM, the same result as the system key.
        String preferenceValue = Prefs.getPreferences(context, 0).getString(context.getString(R.string.app_theme_key), context.getString(R.string.default_app_theme));
        preferenceValue.getClass();
        if (preferenceValue.equals(context.getString(R.string.app_theme_key_default))) {
            return ThemeMode.LIGHT;
        } else if (preferenceValue.equals(context.getString(R.string.app_theme_key_dark))) {
            return ThemeMode.DARK;
        } else if (preferenceValue.equals(context.getString(R.string.app_theme_key_black))) {
            return ThemeMode.BLACK;
        } else if (preferenceValue.equals(context.getString(R.string.app_theme_key_system))) {
            return ThemeMode.SYSTEM;
        }

        return ThemeMode.SYSTEM;
    }

    /**
     * Creates the ThemeManager singleton on first use from the application context, then maps its
     * theme ordinal. Ordinal 0 keeps the default style, 1 gives dark, 2 gives black, and 3 gives
     * dark only when the configuration reports night. Any other ordinal throws
     * NoWhenBranchMatchedException.
     */
    public static int getThemeResId(Activity activity) {
        activity.getClass();
        if (ThemeManager.instance == null) {
            ThemeManager.instance = new ThemeManager(Objects.requireNonNull(activity.getApplicationContext()));
        }
        ThemeManager manager = ThemeManager.instance;
        manager.getClass();
        int style = R.style.app_theme_default;
        int darkStyle = R.style.app_theme_dark;
        int blackStyle = R.style.app_theme_black;
        int ordinal = ((ThemeMode) manager.theme).ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    style = blackStyle;
                } else {
                    if (ordinal != 3) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // Follow the system night mode
                    if ((manager.context.getResources().getConfiguration().uiMode & 0x30) == 32) {
                        style = darkStyle;
                    }
                }
            } else {
                style = darkStyle;
            }
        }
        return style;
    }

    /**
     * Sums element hash codes with int wraparound and counts null as 0, so equal sets give the
     * same value in any iteration order. An empty set gives 0.
     */
    public static int hashCodeOfSet(Set set2) {
        Iterator iterator = set2.iterator();
        int n = 0;
        while (true) {
            if (!iterator.hasNext()) {
                return n;
            }
            Object nextObject = iterator.next();
            Object nextObject2 = nextObject;
            n += nextObject2 != null ? nextObject2.hashCode() : 0;
        }
    }

    public static boolean isLeadingUtf8Byte(byte b) {
        // UTF-8 continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes, so anything above
        // -65 starts a character. For example, 'A' (65) and 0xE2 (-30) give true, while 0x80
        // (-128) gives false.
        return b > -65;
    }

    /**
     * Sizes the set so n elements fit under the 0.75 load factor without rehashing. Below 3 it
     * uses n + 1, so 2 gives 3; otherwise it uses n / 0.75 + 1 truncated, so 10 gives 14. From
     * 2^30 up it caps at Integer.MAX_VALUE. A negative n always takes the first branch, where
     * Checks.require gets a false condition.
     */
    public static HashSet newHashSetWithExpectedSize(int n) {
        int capacity;
        if (n < 3) {
            Checks.require("expectedSize cannot be negative but was: " + n, n >= 0);
            capacity = n + 1;
        } else {
            capacity = n < 1073741824 ? (int) ((float) n / 0.75f + 1.0f) : Integer.MAX_VALUE;
        }
        return new HashSet(capacity);
    }

    /**
     * Subtracts one and maps 1 to 18 onto the listed modes: 1 gives CLEAR, 4 gives SRC_OVER and 18
     * gives LIGHTEN. Zero and any value outside 1 to 18 give null.
     */
    public static PorterDuff.Mode toPorterDuffMode(int mode) {
        if (mode == 0) {
            return null;
        }
        PorterDuff.Mode mode2;
        switch (mode - 1) {
            case 0: {
                mode2 = PorterDuff.Mode.CLEAR;
                break;
            }
            case 1: {
                mode2 = PorterDuff.Mode.SRC;
                break;
            }
            case 2: {
                mode2 = PorterDuff.Mode.DST;
                break;
            }
            case 3: {
                mode2 = PorterDuff.Mode.SRC_OVER;
                break;
            }
            case 4: {
                mode2 = PorterDuff.Mode.DST_OVER;
                break;
            }
            case 5: {
                mode2 = PorterDuff.Mode.SRC_IN;
                break;
            }
            case 6: {
                mode2 = PorterDuff.Mode.DST_IN;
                break;
            }
            case 7: {
                mode2 = PorterDuff.Mode.SRC_OUT;
                break;
            }
            case 8: {
                mode2 = PorterDuff.Mode.DST_OUT;
                break;
            }
            case 9: {
                mode2 = PorterDuff.Mode.SRC_ATOP;
                break;
            }
            case 10: {
                mode2 = PorterDuff.Mode.DST_ATOP;
                break;
            }
            case 11: {
                mode2 = PorterDuff.Mode.XOR;
                break;
            }
            case 12: {
                mode2 = PorterDuff.Mode.ADD;
                break;
            }
            case 13: {
                mode2 = PorterDuff.Mode.MULTIPLY;
                break;
            }
            case 14: {
                mode2 = PorterDuff.Mode.SCREEN;
                break;
            }
            case 15: {
                mode2 = PorterDuff.Mode.OVERLAY;
                break;
            }
            case 16: {
                mode2 = PorterDuff.Mode.DARKEN;
                break;
            }
            case 17: {
                mode2 = PorterDuff.Mode.LIGHTEN;
                break;
            }
            default: {
                mode2 = null;
            }
        }
        return mode2;
    }

    /**
     * Nulls the slots from i inclusive to i2 exclusive. When i >= i2 nothing changes, and an index
     * past the array end throws ArrayIndexOutOfBoundsException.
     */
    public static final void fill0(Object[] array, int i, int i2) {
        array.getClass();
        while (i < i2) {
            array[i] = null;
            ++i;
        }
    }
}
