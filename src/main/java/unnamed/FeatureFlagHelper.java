/*
 * Several unrelated helpers share one class: the final type field decides what the three untyped
 * slots source, listeners and service hold and which methods apply. Types 1 to 4 track
 * do-not-disturb, headset output, NFC and master sync. Each keeps a context, a copy-on-write
 * callback list and a system service or registration handle. notifyStateChanged reads the current
 * state and pushes a fresh icon event or tile state to each callback. Type 10 wraps a TypedArray
 * for colour, drawable and font lookups and must be recycled after use, while types 0 and 16 print
 * a name plus a linked chain of values from toString. Lazy static getters keep one shared instance
 * each for the do-not-disturb, sync and window roles.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Parcel;
import android.os.StrictMode;
import android.os.SystemClock;
import android.os.UserManager;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;

import com.evrelix.miui.R;
import com.evrelix.miui.StatusBar.Icon.StatusBarIcon;
import com.evrelix.miui.StatusBar.SystemIcons;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.regex.Pattern;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.flow.StateFlowKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeatureFlagHelper {
    /**
     * The do-not-disturb (type 1) singleton built by getInstance.
     */
    public static FeatureFlagHelper primaryInstance;
    public static FeatureFlagHelper headsetInstance;
    public static FeatureFlagHelper nfcInstance;
    /**
     * The type 4 singleton; removeSyncListener sets it back to null once the last callback is
     * gone.
     */
    public static FeatureFlagHelper syncInstance;
    public static FeatureFlagHelper windowInstance;
    public static FeatureFlagHelper locationInstance;
    public static FeatureFlagHelper remoteConfigInstance;
    public static Boolean isolatedProcess;
    /**
     * Fixed at construction; notifyStateChanged and toString branch on it, so an instance's role
     * never changes even when its slots are filled in later.
     */
    public final int type;
    /**
     * A Context for types 1 to 4, 5 and 10, the printed name for types 0 and 16, the coroutine
     * scope for type 7 and an AtomicBoolean for type 21.
     */
    public Object source;
    /**
     * The callback list for types 1 to 4, the TypedArray for type 10, the head node of the value
     * chain for types 0 and 16, a state flow for type 7, a map for type 21 and null for type 5.
     */
    public Object listeners;
    /**
     * The NotificationManager, AudioManager, NfcAdapter (possibly null) or sync registration
     * handle for types 1 to 4, the WindowManager for type 5 and a lazily made TypedValue for type
     * 10.
     */
    public Object service;

    /**
     * Remote config of the app: its values are read through RemoteConfig, which holds the shipped
     * defaults.
     */
    public FeatureFlagHelper(GlobalScope scope) {
        this.type = 7;
        // getClass throws NullPointerException on a null scope, so a null is rejected before it is
        // stored.
        scope.getClass();
        this.source = scope;
        // The flow starts at TRUE, so collectors see true until something sets it.
        this.listeners = StateFlowKt.MutableStateFlow(Boolean.TRUE);
        // The app's remote config holds the defaults; no back end serves fetches here.
        this.service = RemoteConfig.getInstance();
    }

    /**
     * Builds the type 1 helper on the first call and returns that same object afterwards; it
     * stores the application context, not the caller's.
     */
    public static FeatureFlagHelper getInstance(Context context) {
        if (primaryInstance == null) {
            primaryInstance = new FeatureFlagHelper(context.getApplicationContext(), 1);
        }
        return primaryInstance;
    }

    /**
     * Building a type 4 helper registers a sync status listener at once; after removeSyncListener
     * clears the field, the next call registers anew.
     */
    public static FeatureFlagHelper getSyncInstance(Context context) {
        if (syncInstance == null) {
            syncInstance = new FeatureFlagHelper(context.getApplicationContext(), 4);
        }
        return syncInstance;
    }

    /**
     * Uses the slot-less constructor and fills the slots by hand; listeners stays null, so the
     * listener and notify methods are not for this instance.
     */
    public static FeatureFlagHelper getWindowInstance(Context context) {
        if (windowInstance == null) {
            Context applicationContext = context.getApplicationContext();
            FeatureFlagHelper helper = new FeatureFlagHelper(5);
            helper.listeners = null;
            helper.source = applicationContext;
            helper.service = (WindowManager) applicationContext.getSystemService("window");
            windowInstance = helper;
        }
        return windowInstance;
    }

    /**
     * Styles are resolved with no default style resource (the last argument is 0); the caller owns
     * the returned type 10 helper and must call recycleAttributes when done.
     */
    public static FeatureFlagHelper obtainFromAttributes(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr) {
        return new FeatureFlagHelper(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0));
    }

    private void notifyDndChanged() {
        int filter;
        try {
            // If the lookup throws, filter falls back to 1, which yields the inactive state with
            // the plain qs_dnd label.
            filter = ((NotificationManager) this.service).getCurrentInterruptionFilter();
        } catch (Exception e) {
            e.printStackTrace();
            filter = 1;
        }
        int sdk = Build.VERSION.SDK_INT;
        int iconRes = R.drawable.ic_remove_circle;
        // Older releases use a distinct icon per interruption filter.
        if (sdk < 29 && (filter != 0 && filter != 1)) {
            if (filter != 2) {
                if (filter == 3) {
                    iconRes = R.drawable.ic_total_silence;
                }
            } else {
                iconRes = R.drawable.ic_add_circle;
            }
        }
        // Example: filter 3 on API 28 gives ic_total_silence, active true and the qs_dnd_none
        // label; on API 29 or later the icon stays ic_remove_circle. Filter 4 keeps
        // ic_remove_circle on every release.
        boolean active = filter == 2 || filter == 3 || filter == 4;
        Context context = (Context) this.source;
        // Filters 0 and 1, and any value above 4, map to qs_dnd; 2, 3 and 4 map to the priority,
        // none and alarms labels.
        String label = filter != 0 && filter != 1 ? filter != 2 ? filter != 3 ? filter != 4 ? context.getString(R.string.qs_dnd) : context.getString(R.string.qs_dnd_alarms) : context.getString(R.string.qs_dnd_none) : context.getString(R.string.qs_dnd_priority) : context.getString(R.string.qs_dnd);
        IconEvent iconEvent = new IconEvent();
        iconEvent.drawable = ((Context) this.source).getDrawable(iconRes);
        iconEvent.active = active;
        iconEvent.label = label;
        // Holding the list's monitor makes add and remove calls from other threads wait until
        // every callback has run.
        synchronized (((CopyOnWriteArrayList) this.listeners)) {
            for (DndListener listener : (CopyOnWriteArrayList<DndListener>) this.listeners) {
                listener.onDndChanged(iconEvent);
            }
        }
    }

    private void notifyHeadsetChanged() {
        boolean connected;
        // Stops at the first device for flag 2 whose type is 22, 4 or 3; an empty array leaves
        // connected false.
        AudioDeviceInfo[] devices = ((AudioManager) this.service).getDevices(2);
        int i = 0;
        while (true) {
            if (i >= devices.length) {
                connected = false;
                break;
            } else if (devices[i].getType() != 22 && devices[i].getType() != 4 && devices[i].getType() != 3) {
                i++;
            } else {
                connected = true;
                break;
            }
        }
        Drawable drawable = ((Context) this.source).getDrawable(R.drawable.ic_headset);
        synchronized (((CopyOnWriteArrayList) this.listeners)) {
            for (StatusIconUpdater binding : (CopyOnWriteArrayList<StatusIconUpdater>) this.listeners) {
                SystemIcons systemIcons = binding.icons;
                StatusBarIcon statusBarIcon = binding.icon;
                String slot = binding.label;
                // getClass forces a NullPointerException here if a binding has no icons object,
                // before any drawable is set.
                systemIcons.getClass();
                // Each binding gets the same headset drawable, tinted with its SystemIcons' accent
                // colour, and its slot is shown or hidden according to connected.
                statusBarIcon.setIconDrawable(systemIcons.accentColor, drawable);
                systemIcons.applyIconVisibility(statusBarIcon, slot, connected);
            }
        }
    }

    private void notifyNfcChanged() {
        // A missing adapter reads as disabled, so callbacks still receive a tile state.
        boolean enabled = isNfcEnabled();
        TileState state = new TileState();
        state.icon = ((Context) this.source).getDrawable(R.drawable.ic_nfc);
        state.enabled = enabled;
        synchronized (((CopyOnWriteArrayList) this.listeners)) {
            for (NfcListener listener : (CopyOnWriteArrayList<NfcListener>) this.listeners) {
                listener.onNfcChanged(state);
            }
        }
    }

    /**
     * The list accepts duplicates, so adding the same callback twice makes it run twice per
     * change.
     */
    public void addDndListener(DndListener listener) {
        synchronized (((CopyOnWriteArrayList) this.listeners)) {
            ((CopyOnWriteArrayList) this.listeners).add(listener);
        }
        // Every callback, not only the new one, is notified right after the add, so the newcomer
        // starts with the current state.
        notifyStateChanged();
    }

    public void addNfcListener(NfcListener listener) {
        synchronized (((CopyOnWriteArrayList) this.listeners)) {
            ((CopyOnWriteArrayList) this.listeners).add(listener);
        }
        notifyStateChanged();
    }

    public void addSyncListener(SyncListener listener) {
        synchronized (((CopyOnWriteArrayList) this.listeners)) {
            ((CopyOnWriteArrayList) this.listeners).add(listener);
        }
        notifyStateChanged();
    }

    /**
     * Prefers the resource reference through AppUtils.getColorStateListCompat; a missing
     * attribute, an inline value with no resource id or a null compat result falls back to the
     * TypedArray's own lookup.
     */
    public ColorStateList getColorStateList(int index) {
        int resourceId;
        TypedArray typedArray = (TypedArray) this.listeners;
        if (typedArray.hasValue(index) && (resourceId = typedArray.getResourceId(index, 0)) != 0) {
            ColorStateList colorStateListCompat = AppUtils.getColorStateListCompat((Context) this.source, resourceId);
            if (colorStateListCompat != null) {
                return colorStateListCompat;
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * A resource reference is loaded through AppCompatResources; otherwise the TypedArray decides,
     * which covers inline values and missing attributes.
     */
    public Drawable getDrawable(int index) {
        int resourceId;
        TypedArray typedArray = (TypedArray) this.listeners;
        if (typedArray.hasValue(index) && (resourceId = typedArray.getResourceId(index, 0)) != 0) {
            return AppCompatResources.getDrawable((Context) this.source, resourceId);
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Unlike getDrawable, it returns null rather than falling back when the attribute is absent or
     * holds no resource reference.
     */
    public Drawable getDrawableIfDefined(int index) {
        if (((TypedArray) this.listeners).hasValue(index)) {
            int resourceId = ((TypedArray) this.listeners).getResourceId(index, 0);
            if (resourceId != 0) {
                Context context = (Context) this.source;
                return AppCompatResources.getDrawable(context, resourceId);
            }
        }
        return null;
    }

    /**
     * Returns null when the attribute has no font resource or the context is restricted; otherwise
     * ResourcesCompat loads the font and reports through fontCallback.
     */
    public Typeface getFontFromAttr(int index, int style, ResourcesCompat.FontCallback fontCallback) {
        TypedArray ta = (TypedArray) this.listeners;
        int resourceId = ta.getResourceId(index, 0);

        if (resourceId != 0) {
            // One TypedValue is made on first use and kept in service, so later font lookups on
            // this helper reuse it.
            if ((TypedValue) this.service == null) {
                this.service = new TypedValue();
            }
            Context context = (Context) this.source;
            TypedValue typedValue = (TypedValue) this.service;
            if (!context.isRestricted()) {
                return ResourcesCompat.getFont(context, resourceId, typedValue, style, fontCallback);
            }
        }

        return null;
    }

    /**
     * A null adapter gives false; a NullPointerException from the adapter is passed to ErrorLogger
     * and also gives false.
     */
    public boolean isNfcEnabled() {
        try {
            NfcAdapter nfcAdapter = (NfcAdapter) this.service;
            return nfcAdapter != null && nfcAdapter.isEnabled();
        } catch (NullPointerException e) {
            ErrorLogger.report(e);
            return false;
        }
    }

    /**
     * Only types 1, 2 and 3 have their own branch; every other type, sync type 4 included, takes
     * the default branch, which reads the global master sync setting and sends a sync tile state
     * to each callback.
     */
    public void notifyStateChanged() {
        switch (this.type) {
            case 1:
                notifyDndChanged();
                return;
            case 2:
                notifyHeadsetChanged();
                return;
            case 3:
                notifyNfcChanged();
                return;
            default: {
                boolean masterSyncAutomatically = ContentResolver.getMasterSyncAutomatically();
                TileState state = new TileState();
                state.icon = ((Context) this.source).getDrawable(R.drawable.ic_sync);
                state.enabled = masterSyncAutomatically;
                synchronized (((CopyOnWriteArrayList) this.listeners)) {
                    for (SyncListener listener : (CopyOnWriteArrayList<SyncListener>) this.listeners) {
                        listener.onSyncChanged(state);
                    }
                }
                return;
            }
        }
    }

    /**
     * With no adapter it shows an InfoDialog built with code 8 and returns; otherwise the NFC
     * settings action goes through AppUtils.launchActionSafely.
     */
    public void openNfcSettings() {
        boolean hasAdapter;
        NfcAdapter nfcAdapter = (NfcAdapter) this.service;
        if (nfcAdapter != null) {
            hasAdapter = true;
        } else {
            hasAdapter = false;
        }
        Context context = (Context) this.source;
        if (!hasAdapter) {
            new InfoDialog(context, 8).show();
            return;
        }
        AppUtils.launchActionSafely(context, "android.settings.NFC_SETTINGS");
    }

    @Override
    public String toString() {
        // Types 0 and 16 share one format, the name then each chained value in braces,
        // comma-separated; name Tile with values 5 and null gives Tile{5, null}, and an empty
        // chain gives Tile{}.
        switch (this.type) {
            case 0: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.source);
                builder.append('{');
                boolean first = true;
                // The head node carries no value and is skipped; the walk ends at the node whose
                // next is null.
                ValueHolder holder = (ValueHolder) ((ValueHolder) this.listeners).next;
                while (holder != null) {
                    Object value = holder.value;
                    if (first) {
                        first = false;
                    } else {
                        builder.append(", ");
                    }
                    if (value != null && value.getClass().isArray()) {
                        // Wrapping the value in a one-element array lets deepToString print any
                        // array, primitive or nested; the outer brackets are then cut, so int[]{1,
                        // 2} becomes [[1, 2]] and then [1, 2].
                        String deepToString = Arrays.deepToString(new Object[]{value});
                        builder.append(deepToString, 1, deepToString.length() - 1);
                    } else {
                        builder.append(value);
                    }
                    holder = (ValueHolder) holder.next;
                }
                builder.append('}');
                return builder.toString();
            }
            case 16: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.source);
                builder.append('{');
                boolean first = true;
                ValueHolder entry = (ValueHolder) ((ValueHolder) this.listeners).next;
                while (entry != null) {
                    Object value = entry.value;
                    if (first) {
                        first = false;
                    } else {
                        builder.append(", ");
                    }
                    if (value != null && value.getClass().isArray()) {
                        String deepToString = Arrays.deepToString(new Object[]{value});
                        builder.append(deepToString, 1, deepToString.length() - 1);
                    } else {
                        builder.append(value);
                    }
                    entry = (ValueHolder) entry.next;
                }
                builder.append('}');
                return builder.toString();
            }
            default:
                // Other types print Object's default class-and-hash form.
                return super.toString();
        }
    }

    /**
     * Returns the TypedArray to the platform; no attribute getter may be called on this helper
     * afterwards.
     */
    public void recycleAttributes() {
        ((TypedArray) this.listeners).recycle();
    }

    /**
     * Removing an absent callback changes nothing; unlike the sync variant, the singleton and its
     * service stay when the list empties.
     */
    public void removeDndListener(DndListener listener) {
        synchronized (((CopyOnWriteArrayList) this.listeners)) {
            ((CopyOnWriteArrayList) this.listeners).remove(listener);
        }
    }

    public void removeNfcListener(NfcListener listener) {
        synchronized (((CopyOnWriteArrayList) this.listeners)) {
            ((CopyOnWriteArrayList) this.listeners).remove(listener);
        }
    }

    public void removeSyncListener(SyncListener listener) {
        synchronized (((CopyOnWriteArrayList) this.listeners)) {
            ((CopyOnWriteArrayList) this.listeners).remove(listener);
            // Teardown runs whenever the list is empty after the remove, even if the callback was
            // never present; the next getSyncInstance then builds a new helper with its own
            // registration.
            int size = ((CopyOnWriteArrayList) this.listeners).size();
            if (size == 0) {
                syncInstance = null;
                Object handle = this.service;
                if (handle != null) {
                    ContentResolver.removeStatusChangeListener(handle);
                }
            }
        }
    }

    /**
     * With a String second argument this overload is chosen over the (source, listeners, service,
     * type) one, and its first argument becomes listeners, not source.
     */
    public FeatureFlagHelper(Object listeners, String source, Object service, int type) {
        this.type = type;
        this.listeners = listeners;
        this.source = source;
        this.service = service;
    }

    /**
     * Only type 21 fills the slots here: a flag starting false in source and concurrent maps in
     * listeners and service. Any other type leaves all three null for the caller to set, as
     * getWindowInstance does.
     */
    public FeatureFlagHelper(int type) {
        this.type = type;
        switch (type) {
            case 21:
                this.source = new AtomicBoolean(false);
                new ConcurrentHashMap<>();
                this.listeners = new ConcurrentHashMap<>();
                new ConcurrentHashMap<>();
                this.service = new ConcurrentHashMap<>();
                return;
            default:
                return;
        }
    }

    /**
     * Stores the four arguments as given, with no checks.
     */
    public FeatureFlagHelper(Object source, Object listeners, Object service, int type) {
        this.type = type;
        this.source = source;
        this.listeners = listeners;
        this.service = service;
    }

    /**
     * Each role gets its own callback list and keeps the given context as passed; the static
     * getters hand in the application context. Any type other than 2, 3 or 4 becomes the
     * do-not-disturb role.
     */
    public FeatureFlagHelper(Context context, int type) {
        this.type = type;
        switch (type) {
            case 2:
                this.listeners = new CopyOnWriteArrayList<>();
                this.source = context;
                this.service = (AudioManager) context.getSystemService("audio");
                return;
            case 3:
                this.listeners = new CopyOnWriteArrayList<>();
                this.source = context;
                // getDefaultAdapter can return null on a device without NFC; isNfcEnabled and
                // openNfcSettings treat that as no NFC.
                this.service = ((NfcManager) context.getSystemService("nfc")).getDefaultAdapter();
                return;
            case 4:
                this.listeners = new CopyOnWriteArrayList<>();
                this.source = context;
                // Registers at construction with mask 1; the returned handle is kept in service so
                // removeSyncListener can unregister it.
                this.service = ContentResolver.addStatusChangeListener(1, new SyncStatusListener(context));
                return;
            default:
                this.listeners = new CopyOnWriteArrayList<>();
                this.source = context;
                this.service = (NotificationManager) context.getApplicationContext().getSystemService("notification");
                return;
        }
    }

    public FeatureFlagHelper(Context context, TypedArray typedArray) {
        // The service slot stays null until getFontFromAttr needs a TypedValue.
        this.type = 10;
        this.source = context;
        this.listeners = typedArray;
    }

    public FeatureFlagHelper(String name, int type) {
        this.type = type;
        // Both branches act the same: one fresh head node goes into listeners and service alike,
        // and name becomes the prefix printed by toString.
        switch (type) {
            case 16:
                this.service = this.listeners = new ValueHolder();
                this.source = name;
                return;
            default:
                this.service = this.listeners = new ValueHolder();
                this.source = name;
                return;
        }
    }
}
