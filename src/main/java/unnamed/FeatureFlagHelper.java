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

public final class FeatureFlagHelper implements UploadCallback, ResponseCallback, ServiceCall, ValueProvider, ValueSupplier {
    public static FeatureFlagHelper primaryInstance;
    public static FeatureFlagHelper headsetInstance;
    public static FeatureFlagHelper nfcInstance;
    public static FeatureFlagHelper syncInstance;
    public static FeatureFlagHelper windowInstance;
    public static FeatureFlagHelper locationInstance;
    public static FeatureFlagHelper remoteConfigInstance;
    public static Boolean isolatedProcess;
    public final int type;
    public Object source;
    public Object listeners;
    public Object service;

    /**
     * The order matters. Fetch settings are applied, then defaults are written, then a fetch is
     * started whose result is activated before the completion callback sees this helper. A
     * defaults failure is logged and the fetch still runs.
     */
    public FeatureFlagHelper(GlobalScope scope) {
        this.type = 7;
        ImmediateExecutor immediateExecutor = ImmediateExecutor.INSTANCE;
        // getClass throws if the scope is null, so a missing scope fails here and not later.
        scope.getClass();
        this.source = scope;
        this.listeners = StateFlowKt.MutableStateFlow(Boolean.TRUE);
        ValuePair[] defaultPairs = {new ValuePair("validate_order_id", Boolean.TRUE), new ValuePair("default_handle_right", Boolean.TRUE), new ValuePair("show_in_app_review_after_purchase", Boolean.FALSE), new ValuePair("show_in_app_review_app_open", Boolean.FALSE), new ValuePair("show_rate_dialog", Boolean.TRUE), new ValuePair("show_in_app_review_panel_open_count", Boolean.FALSE), new ValuePair("in_app_review_panel_open_count_threshold", 10L)};
        // Insertion order is kept, and capacity is sized for the seven defaults so the map does
        // not resize.
        Map defaults = new LinkedHashMap<>(MapSizing.capacity(7));
        for (int i = 0; i < 7; i++) {
            ValuePair pair = defaultPairs[i];
            defaults.put(pair.first, pair.second);
        }
        AppContainer app = AppContainer.getInstance();
        app.checkNotDeleted();
        RemoteConfig remoteConfig = ((RemoteConfigRegistry) app.componentRuntime.get(RemoteConfigRegistry.class)).getDefault();
        remoteConfig.getClass();
        ConfigSettings settings = new ConfigSettings(0);
        // 3600 seconds is one hour between fetches.
        settings.minimumFetchIntervalSeconds = 3600L;
        ConfigSettings appliedSettings = new ConfigSettings(0);
        appliedSettings.minimumFetchIntervalSeconds = settings.minimumFetchIntervalSeconds;
        Executor configExecutor = remoteConfig.executor;
        TaskUtils.call(configExecutor, new SettingsTask(1, remoteConfig, appliedSettings));
        HashMap stringDefaults = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) defaults.entrySet()) {
            Object value = entry.getValue();
            // Byte arrays become text through the String constructor. Everything else uses
            // toString, so 10L is stored as "10" and Boolean.TRUE as "true".
            if (value instanceof byte[]) {
                stringDefaults.put((String) entry.getKey(), new String((byte[]) value));
            } else {
                stringDefaults.put((String) entry.getKey(), value.toString());
            }
        }
        try {
            ConfigContainerBuilder builder = ConfigContainer.newBuilder();
            builder.configs = new JSONObject(stringDefaults);
            ConfigContainer container = builder.build();
            remoteConfig.defaultsStore.put(container).onSuccessTask(immediateExecutor, new ContinuationStep(6));
        } catch (JSONException e) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
            TaskUtils.forResult(null);
        }
        this.service = remoteConfig;
        FetchHandler fetchHandler = remoteConfig.fetchHandler;
        // 43200 seconds (12 hours) is used when no interval has been saved.
        long minimumFetchInterval = ((FetchMetadata) fetchHandler.metadata).prefs.getLong("minimum_fetch_interval_in_seconds", 43200L);
        HashMap headers = new HashMap<>((Map) fetchHandler.customHeaders);
        headers.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        ((InstallationIdSource) fetchHandler.installations).getToken().continueWithTask((Executor) fetchHandler.executor, new FetchContinuation(fetchHandler, minimumFetchInterval, headers)).onSuccessTask(immediateExecutor, new ContinuationStep(7)).onSuccessTask(configExecutor, new ActivateContinuation(remoteConfig)).addOnCompleteListener(new CompletionCallback(13, this));
    }

    public static FeatureFlagHelper getInstance(Context context) {
        if (primaryInstance == null) {
            primaryInstance = new FeatureFlagHelper(context.getApplicationContext(), 1);
        }
        return primaryInstance;
    }

    public static FeatureFlagHelper getSyncInstance(Context context) {
        if (syncInstance == null) {
            syncInstance = new FeatureFlagHelper(context.getApplicationContext(), 4);
        }
        return syncInstance;
    }

    /**
     * The application context is held instead of the caller's context, so the cached instance does
     * not keep an Activity reachable.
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

    public static FeatureFlagHelper obtainFromAttributes(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr) {
        return new FeatureFlagHelper(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0));
    }

    private void notifyDndChanged() {
        int filter;
        try {
            filter = ((NotificationManager) this.service).getCurrentInterruptionFilter();
        } catch (Exception e) {
            e.printStackTrace();
            // If the filter cannot be read, it is treated as 1 (INTERRUPTION_FILTER_ALL), which
            // shows DND as off.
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
        // Priority (2), none (3) and alarms (4) count as active. All (1) and unknown (0) do not.
        boolean active = filter == 2 || filter == 3 || filter == 4;
        Context context = (Context) this.source;
        // Any unrecognised filter value falls back to the generic DND label.
        String label = filter != 0 && filter != 1 ? filter != 2 ? filter != 3 ? filter != 4 ? context.getString(R.string.qs_dnd) : context.getString(R.string.qs_dnd_alarms) : context.getString(R.string.qs_dnd_none) : context.getString(R.string.qs_dnd_priority) : context.getString(R.string.qs_dnd);
        IconEvent iconEvent = new IconEvent();
        iconEvent.icon = ((Context) this.source).getDrawable(iconRes);
        iconEvent.active = active;
        iconEvent.label = label;
        // Listeners are called while the list lock is held, so a slow callback delays add and
        // remove calls on other threads.
        synchronized (((CopyOnWriteArrayList) this.listeners)) {
            for (DndListener listener : (CopyOnWriteArrayList<DndListener>) this.listeners) {
                listener.onDndChanged(iconEvent);
            }
        }
    }

    private void notifyHeadsetChanged() {
        boolean connected;
        // Only output devices are scanned. Wired headset (3), wired headphones (4) and USB headset
        // (22) count as connected, and Bluetooth devices do not.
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
            for (HeadsetIconBinding binding : (CopyOnWriteArrayList<HeadsetIconBinding>) this.listeners) {
                SystemIcons systemIcons = binding.systemIcons;
                StatusBarIcon statusBarIcon = binding.icon;
                String slot = binding.slot;
                int defaultSlot = SystemIcons.DEFAULT_SLOT;
                systemIcons.getClass();
                // Each icon gets its drawable and the current tint before its visibility is set.
                statusBarIcon.setDrawable(drawable, systemIcons.iconTint);
                systemIcons.setIconVisible(statusBarIcon, slot, connected);
            }
        }
    }

    private void notifyNfcChanged() {
        boolean enabled = isNfcEnabled();
        ConnectivityState state = new ConnectivityState();
        state.icon = ((Context) this.source).getDrawable(R.drawable.ic_nfc);
        state.enabled = enabled;
        synchronized (((CopyOnWriteArrayList) this.listeners)) {
            for (NfcListener listener : (CopyOnWriteArrayList<NfcListener>) this.listeners) {
                listener.onNfcChanged(state);
            }
        }
    }

    public void registerFlags(FlagPayload payload, Set names, String key) {
        // The observer is added once per instance: getAndSet lets only the first call with a
        // non-empty name set through. An empty set skips registration but still stores the bytes
        // below.
        if (!names.isEmpty() && !((AtomicBoolean) this.source).getAndSet(true)) {
            // Double-checked creation, so only one registry is built even when threads race here.
            if (FlagRegistry.instance == null) {
                synchronized (FlagRegistry.class) {
                    if (FlagRegistry.instance == null) {
                        FlagRegistry.instance = new FlagRegistry(0);
                    }
                }
            }
            FlagRegistry registry = FlagRegistry.instance;
            RegistryObserver observer = new RegistryObserver(6);
            ((CopyOnWriteArrayList) registry.observers).add(0, observer);
        }
        byte[] bytes = payload.toBytes();
        ConcurrentHashMap values = (ConcurrentHashMap) this.listeners;
        if (Build.VERSION.SDK_INT >= 24) {
            MapCompat.merge(values, key, new BytesUpdater(bytes));
        } else {
            byte[] previous = (byte[]) values.putIfAbsent(key, bytes);
            if (previous != null) {
                // This replaces the merge below API 24. Equal bytes end the loop. Otherwise the
                // replace is retried against the latest value until it lands, so a concurrent
                // writer never gets overwritten by a stale read.
                for (; !Arrays.equals(previous, bytes) && !values.replace(key, previous, bytes); previous = (byte[]) values.get(key)) {}
            }
        }
        nextName: for (String name : (Set<String>) names) {
            AtomicReference reference = (AtomicReference) ((ConcurrentHashMap) this.service)
                    .putIfAbsent(name, new AtomicReference<>(new FlagEntry(key, bytes)));
            // A null result means this call just inserted a fresh single entry, so there is
            // nothing left to merge.
            if (reference != null) {
                // Insert or update the entry in the sorted per-name array, retrying on concurrent changes.
                while (true) {
                    Object current = reference.get();
                    FlagEntry[] updated;
                    if (current instanceof FlagEntry) {
                        FlagEntry entry = (FlagEntry) current;
                        if (key.equals(entry.key)) {
                            // The same key is updated in place and nothing new is published, so no
                            // compare-and-set is needed.
                            entry.update(bytes);
                            break;
                        }
                        FlagEntry added = new FlagEntry(key, bytes);
                        // A single entry becomes a two-element array ordered by key, which keeps
                        // the binary search valid.
                        if (key.compareTo(entry.key) < 0) {
                            updated = new FlagEntry[]{added, entry};
                        } else {
                            updated = new FlagEntry[]{entry, added};
                        }
                    } else {
                        FlagEntry[] entries = (FlagEntry[]) current;
                        // The per-name array stays sorted by key, so a binary search finds the
                        // slot. A miss returns -(insertion point) - 1. Example: keys [a, c] and
                        // key b give -2, so insertAt is 1 and tail is 1.
                        int found = Arrays.binarySearch(entries, key);
                        if (found >= 0) {
                            entries[found].update(bytes);
                            break;
                        }
                        int insertAt = ~found;
                        int length = entries.length;
                        int newLength = length + 1;
                        int tail = length - insertAt;
                        if (tail == 0) {
                            updated = Arrays.copyOf(entries, newLength);
                        } else {
                            updated = new FlagEntry[newLength];
                            System.arraycopy(entries, 0, updated, 0, insertAt);
                            System.arraycopy(entries, insertAt, updated, insertAt + 1, tail);
                        }
                        updated[insertAt] = new FlagEntry(key, bytes);
                    }
                    // If the swap fails and the reference still holds the array just read, only
                    // the swap is retried. If another thread changed it, the outer loop rereads
                    // and rebuilds from the new value. Success moves on to the next name.
                    do {
                        if (reference.compareAndSet(current, updated)) {
                            continue nextName;
                        }
                    } while (reference.get() == current);
                }
            }
        }
    }

    /**
     * Synchronized, so two calls cannot both pass the interval check before the timestamp changes.
     */
    public synchronized void logApiCall(int status, int errorCode, long startTime, long endTime) {
        ((AnalyticsHost) this.source).clock.getClass();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        AtomicLong lastLogTime = (AtomicLong) this.service;
        // Reports at most once every 30 minutes.
        if (lastLogTime.get() == -1L || elapsedRealtime - lastLogTime.get() > 1800000L) {
            TelemetryClient client = (TelemetryClient) this.listeners;
            List invocations = Arrays.asList(new MethodInvocation[]{new MethodInvocation(36301, status, 0, startTime, endTime, null, null, 0, errorCode)});
            PendingResult result = client.log(new TelemetryData(0, invocations));
            TelemetryFailureListener failureListener = new TelemetryFailureListener(this, elapsedRealtime);
            result.getClass();
            result.addOnFailureListener(TaskExecutors.direct, failureListener);
        }
    }

    public boolean isFileStorageEnabled() {
        StorageSettings settings = ((FlagStore) this.listeners).storageConfig.getStorageSettings();
        return settings.hasStorageTypes() && ((AbstractCollection) settings.getStorageTypes()).contains(StorageType.FILE);
    }

    @Override
    public void onUploadFinished(String url, int status, Throwable error, byte[] body, Map headers) {
        switch (this.type) {
            case 22:
                ((AnalyticsService) this.service).onBatchUploadResult(true, status, error, body, (String) this.source, (ArrayList) this.listeners, headers);
                return;
            default: {
                long rowId = ((QueuedBatch) this.listeners).rowId;
                AnalyticsService analytics = (AnalyticsService) this.service;
                String appId = (String) this.source;
                analytics.getScheduler().checkOnWorkerThread();
                analytics.checkInitialized();
                try {
                    if (body == null) {
                        body = new byte[0];
                    }
                    // Only 200 or 204 with no error deletes the batch. It then uploads the next
                    // batch while online with more pending, and otherwise schedules an upload.
                    if ((status == 200 || status == 204) && error == null) {
                        UploadQueueStore database = analytics.database;
                        AnalyticsService.ensureInitialized(database);
                        database.deleteBatch(rowId);
                        analytics.getLogger().verbose.logArgs(appId, status, "Successfully uploaded batch from upload queue. appId, status");
                        NetworkMonitor network = analytics.network;
                        AnalyticsService.ensureInitialized(network);
                        if (network.isConnected()) {
                            UploadQueueStore pending = analytics.database;
                            AnalyticsService.ensureInitialized(pending);
                            if (pending.hasPendingUploads(appId)) {
                                analytics.uploadNextBatch(appId);
                                return;
                            }
                        }
                        analytics.scheduleUpload();
                        return;
                    }
                    // The log gets at most the first 32 characters of the response, and only when
                    // there is no exception to report.
                    String response = new String(body, StandardCharsets.UTF_8);
                    String preview = response.substring(0, Math.min(32, response.length()));
                    analytics.getLogger().warning.logFormatted("Network upload failed. Will retry later. appId, status, error", appId, status,
                            error == null ? preview : error);
                    UploadQueueStore database = analytics.database;
                    AnalyticsService.ensureInitialized(database);
                    // A failed upload keeps the batch queued and bumps its retry count before
                    // rescheduling.
                    database.incrementRetryCount(rowId);
                    analytics.scheduleUpload();
                } finally {
                    analytics.uploading = false;
                    analytics.releaseUploadLock();
                }
                return;
            }
        }
    }

    @Override
    public void accept(Object client, Object completion) {
        TaskCompletion taskCompletion = (TaskCompletion) completion;
        BinderProxy proxy = (FlagServiceProxy) ((FlagClient) client).getService();
        FlagCallbackStub callback = new FlagCallbackStub((FlagRequestHandler) this.listeners, (ListenerHandle) this.service);
        String packageName = (String) this.source;
        Parcel parcel = proxy.obtainData();
        parcel.writeString(packageName);
        ParcelUtils.writeBinder(parcel, callback);
        proxy.transact(parcel, 28);
    }

    /**
     * The new listener is sent the current state at once. The other listeners receive it too.
     */
    public void addDndListener(DndListener listener) {
        synchronized (((CopyOnWriteArrayList) this.listeners)) {
            ((CopyOnWriteArrayList) this.listeners).add(listener);
        }
        notifyStateChanged();
    }

    @Override
    public void onUploadResponse(int status, Throwable error, byte[] body) {
        SgtmUploader uploader = (SgtmUploader) this.source;
        uploader.checkOnWorkerThread();
        UploadRow row = (UploadRow) this.service;
        UploadStatus uploadStatus;
        // 304 counts as success here as well.
        if ((status == 200 || status == 204 || status == 304) && error == null) {
            AnalyticsLogger logger = ((AnalyticsHost) uploader.host).logger;
            AnalyticsHost.ensureInitialized(logger);
            logger.verbose.logArg(row.rowId, "[sgtm] Upload succeeded for row_id");
            uploadStatus = UploadStatus.SUCCESS;
        } else {
            AnalyticsLogger logger = ((AnalyticsHost) uploader.host).logger;
            AnalyticsHost.ensureInitialized(logger);
            logger.error.logFormatted("[sgtm] Upload failed for row_id. response, exception", row.rowId, status, error);
            // Status codes listed in the backoff flag delay the next attempt.
            if (Arrays.asList(((String) FlagKeys.sgtmBackoffCodes.get(null)).split(",")).contains(String.valueOf(status))) {
                uploadStatus = UploadStatus.BACKOFF;
            } else {
                uploadStatus = UploadStatus.FAILURE;
            }
        }
        AtomicReference result = (AtomicReference) this.listeners;
        UploadStorage storage = ((AnalyticsHost) uploader.host).getStorage();
        long rowId = row.rowId;
        UploadStatusUpdate update = new UploadStatusUpdate(rowId, uploadStatus.code, row.uploadTime);
        storage.checkOnWorkerThread();
        storage.checkInitialized();
        AppMetadata metadata = storage.getAppMetadata(true);
        // The row's new status is written through the storage service before any waiter is
        // released.
        storage.runOnService(new StorageTask(storage, metadata, update, 14, false));
        AnalyticsLogger logger = ((AnalyticsHost) uploader.host).logger;
        AnalyticsHost.ensureInitialized(logger);
        logger.verbose.logArgs(rowId, uploadStatus, "[sgtm] Updated status for row_id");
        // Setting the value and calling notifyAll under the same monitor wakes threads waiting on
        // this reference.
        synchronized (result) {
            result.set(uploadStatus);
            result.notifyAll();
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        switch (this.type) {
            case 13: {
                // Each entry gets its own clone, so changes to the copy's entries never reach this
                // helper.
                FeatureFlagHelper copy = new FeatureFlagHelper(((TimedEntry) this.source).clone());
                ArrayList entries = (ArrayList) this.service;
                int size = entries.size();
                int i = 0;
                while (i < size) {
                    Object item = entries.get(i);
                    i++;
                    TimedEntry entry = (TimedEntry) item;
                    ((ArrayList) copy.service).add(entry.clone());
                }
                return copy;
            }
            default:
                return super.clone();
        }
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

    public void encode(BatchedLogRequest request, ByteArrayOutputStream stream) throws IOException {
        HashMap encoders;
        EncoderContext context = new EncoderContext(stream, encoders = (HashMap) this.source, (HashMap) this.listeners, (FallbackEncoder) this.service);
        ObjectEncoder encoder = (FallbackEncoder) encoders.get(BatchedLogRequest.class);
        // Encoding fails with an EncodingException when no encoder is registered for the request
        // type.
        if (encoder == null) {
            throw new EncodingException("No encoder for " + String.valueOf(BatchedLogRequest.class));
        }
        encoder.encode(request, context);
    }

    public ColorStateList getColorStateList(int index) {
        int resourceId;
        TypedArray typedArray = (TypedArray) this.listeners;
        // A resource id of 0 means the attribute holds no reference, so the TypedArray value is
        // read directly. A null compat lookup does the same.
        if (typedArray.hasValue(index) && (resourceId = typedArray.getResourceId(index, 0)) != 0) {
            ColorStateList colorStateListCompat = AppUtils.getColorStateListCompat((Context) this.source, resourceId);
            if (colorStateListCompat != null) {
                return colorStateListCompat;
            }
        }
        return typedArray.getColorStateList(index);
    }

    @Override
    public Object get() {
        switch (this.type) {
            case 8: {
                Context context = (Context) ((CachedProvider) this.source).get();
                EventClock eventClock = (EventClock) ((CachedProvider) this.listeners).get();
                UptimeClock uptimeClock = (UptimeClock) ((ValueSource) this.service).get();
                return new BackendContextFactory(context, eventClock, uptimeClock);
            }
            case 9: {
                DatabaseOpener opener = (DatabaseOpener) ((CachedProvider) this.source).get();
                StoreConfig storeConfig = (StoreConfig) ((CachedProvider) this.listeners).get();
                DataSource dataSource = (DataSource) ((LazyProvider) this.service).get();
                return new EventStore(opener, storeConfig, dataSource);
            }
            default: {
                ClockSource eventClock = new ClockSource(23);
                ValueSource uptimeClock = new ValueSource(20);
                EventScheduler scheduler = (EventScheduler) ((LoaderHolder) this.source).get();
                EventUploader uploader = (EventUploader) ((UploaderProvider) this.listeners).get();
                WorkInitializer initializer = (WorkInitializer) ((WorkInitializer) this.service).get();
                return new ServiceLocator(eventClock, uptimeClock, scheduler, uploader, initializer);
            }
        }
    }

    public Drawable getDrawable(int index) {
        int resourceId;
        TypedArray typedArray = (TypedArray) this.listeners;
        if (typedArray.hasValue(index) && (resourceId = typedArray.getResourceId(index, 0)) != 0) {
            return ResourceHelper.loadDrawable((Context) this.source, resourceId);
        }
        return typedArray.getDrawable(index);
    }

    /**
     * Returns null unless the attribute holds a non-zero resource reference. The drawable is
     * looked up while holding the loader's lock.
     */
    public Drawable getDrawableIfDefined(int index) {
        if (((TypedArray) this.listeners).hasValue(index)) {
            int resourceId = ((TypedArray) this.listeners).getResourceId(index, 0);
            if (resourceId != 0) {
                DrawableLoader loader = DrawableLoader.get();
                Context context = (Context) this.source;
                Drawable drawable;
                synchronized (loader) {
                    drawable = loader.resourceManager.getDrawable(resourceId, context, true);
                }
                return drawable;
            }
        }
        return null;
    }

    public Typeface getFontFromAttr(int index, int style, FontCallback fontCallback) {
        TypedArray ta = (TypedArray) this.listeners;
        int resourceId = ta.getResourceId(index, 0);

        if (resourceId != 0) {
            // One TypedValue is created lazily and reused for later font lookups.
            if ((TypedValue) this.service == null) {
                this.service = new TypedValue();
            }
            Context context = (Context) this.source;
            TypedValue typedValue = (TypedValue) this.service;
            ThreadLocal threadLocal = FontLoader.typedValueCache;
            // A restricted context, or a missing font resource, gives null.
            if (!context.isRestricted()) {
                return FontLoader.loadFont(context, resourceId, typedValue, style, fontCallback, true, false);
            }
        }

        return null;
    }

    /**
     * A missing adapter reads as disabled.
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
     * Type 1 reports DND, 2 headset and 3 NFC. Every other type reports the master sync setting.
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
                ConnectivityState state = new ConnectivityState();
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
            // Without an NFC adapter a dialog is shown instead of opening the NFC settings screen.
            new AdbDialogLauncher(context, 8).show();
            return;
        }
        AppUtils.launchActionSafely(context, "android.settings.NFC_SETTINGS");
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0: {
                StringBuilder builder = new StringBuilder(32);
                builder.append((String) this.source);
                builder.append('{');
                boolean first = true;
                // The list begins with a head node that holds no value, so printing starts at its
                // successor.
                ValueHolder holder = (ValueHolder) ((ValueHolder) this.listeners).next;
                while (holder != null) {
                    Object value = holder.value;
                    if (first) {
                        first = false;
                    } else {
                        builder.append(", ");
                    }
                    if (value != null && value.getClass().isArray()) {
                        // Wrapping in Object[] lets deepToString print primitive arrays. The outer
                        // brackets are then cut off. Example: int[]{1, 2} gives "[[1, 2]]", which
                        // becomes "[1, 2]".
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
                LinkedEntry entry = (LinkedEntry) ((LinkedEntry) this.listeners).next;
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
                    entry = (LinkedEntry) entry.next;
                }
                builder.append('}');
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    /**
     * After recycling, the TypedArray must not be read, so this has to be the last call on an
     * attribute-backed helper.
     */
    public void recycleAttributes() {
        ((TypedArray) this.listeners).recycle();
    }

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
            // Removing the last sync listener clears the cached instance and unregisters the
            // status handle. The next getSyncInstance call then builds and registers a new one.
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
     * Returns flag values for the stored package name. It tries the shared storage file first and
     * falls back to this package's own snapshot file. Every failure path returns defaults with a
     * status instead of throwing. The one exception is a malformed name, which returns null.
     */
    public FlagSnapshotResult loadSnapshot() {
        String packageName = (String) this.source;
        FlagStore store = (FlagStore) this.listeners;
        Context context = store.context;
        MemoizedSupplier storageSupplier = store.fileStorage;
        int sdk = Build.VERSION.SDK_INT;
        // From API 24 the storage read is skipped until the user unlocks the device, and defaults
        // are returned.
        if (sdk >= 24) {
            if (!UserUnlockChecker.isUserUnlocked(context)) {
                FlagSnapshot snapshot = FlagSnapshot.getDefaultInstance();
                LoadStatus status = new LoadStatus(3, 17, 3);
                return new FlagSnapshotResult(snapshot, status);
            }
        } else {
            UserManager userManager = UserUnlockChecker.userManager;
        }
        // The isolated-process check is cached for the life of the process. Before API 28 the
        // method is reached by reflection, and any reflective failure counts as not isolated.
        if (isolatedProcess == null) {
            if (sdk >= 28) {
                isolatedProcess = android.os.Process.isIsolated();
            } else {
                try {
                    Object result = android.os.Process.class.getMethod("isIsolated", (Class[]) null)
                            .invoke(android.os.Process.class, (Object[]) null);
                    result.getClass();
                    isolatedProcess = (Boolean) result;
                } catch (ReflectiveOperationException e) {
                    isolatedProcess = Boolean.FALSE;
                }
            }
        }
        // An isolated process gets defaults without touching storage.
        if (!isolatedProcess) {
            SharedStorageInfo info = store.storageConfig.getSharedStorageInfo();
            FlagPayload payload = info.flagData;
            StorageType fileType = StorageType.FILE;
            LogTag tag = FlagLogging.TAG;
            // Only the part before '#' is checked against the allow and block lists. Example:
            // "pkg#x" is checked as "pkg". A name without '#' that contains '@' is rejected and
            // the method returns null.
            int separatorIndex = packageName.indexOf("#");
            String basePackage;
            if (separatorIndex < 0) {
                if (packageName.contains("@")) {
                    Checks.reportInvalid("Invalid package name: ".concat(packageName));
                    return null;
                }
                basePackage = packageName;
            } else {
                basePackage = packageName.substring(0, separatorIndex);
            }
            int reason;
            // Any nonzero reason below skips the shared read and is kept as that read's status.
            if (info.enabled) {
                if (info.storageAvailable && info.storageTypes.contains(fileType)) {
                    if (payload.size() != 0) {
                        List allowedPackages = info.allowedPackages;
                        // An empty allow list admits every package. A non-empty one admits only
                        // the packages it lists. The block list is applied after it.
                        if (!allowedPackages.isEmpty() && !allowedPackages.contains(basePackage)) {
                            reason = 5;
                        } else if (info.blockedPackages.contains(basePackage)) {
                            reason = 6;
                        } else {
                            reason = 0;
                        }
                    } else {
                        reason = 4;
                    }
                } else {
                    reason = 3;
                }
            } else {
                reason = 14;
            }
            ReadResult readResult;
            readShared: {
                if (reason != 0) {
                    LoadStatus status = new LoadStatus(reason);
                    readResult = new ReadResult(null, status);
                } else {
                    try {
                        String dataDir = info.dataDir;
                        // An empty configured directory falls back to the data directory from the
                        // stored application info. If that is absent, the method returns the empty
                        // view without reading.
                        if (dataDir.isEmpty()) {
                            OptionalValue gmsInfo = (OptionalValue) store.gmsInfo.get();
                            if (!gmsInfo.isPresent()) {
                                LogUtils.log(Level.WARNING, store.getLoggerName(), null, "Unable to get GMS application info, using defaults.");
                                SnapshotView empty = SnapshotView.EMPTY;
                                LoadStatus status = new LoadStatus(3, 7, 3);
                                readResult = new ReadResult(empty, status);
                                break readShared;
                            }
                            dataDir = ((ApplicationInfo) gmsInfo.get()).dataDir;
                        }
                        String separator = File.separator;
                        String relativePath = info.relativePath;
                        // The builder capacity is the exact joined length. String.valueOf means a
                        // null part counts as "null".
                        int prefixLength = String.valueOf(dataDir).length() + String.valueOf(separator).length();
                        int pathLength = String.valueOf(relativePath).length();
                        String sharedDir = new StringBuilder(prefixLength + pathLength).append(dataDir).append(separator).append(relativePath).toString();
                        FeatureFlagHelper fileHelper = new FeatureFlagHelper(payload, packageName);
                        Uri.Builder builder = new Uri.Builder().scheme("file");
                        String snapshotPath = fileHelper.getSnapshotFile().toString();
                        int uriLength = String.valueOf(separator).length() + sharedDir.length() + String.valueOf(separator).length()
                                + snapshotPath.length();
                        Uri uri = builder.appendEncodedPath(new StringBuilder(uriLength).append(separator).append(sharedDir)
                                .append(separator).append(snapshotPath).toString()).build();
                        // Disk reads are allowed on this thread only for the read. The finally
                        // block restores the caller's policy, even when the read throws.
                        StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();
                        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(threadPolicy).permitDiskReads()
                                .build());
                        try {
                            FileStorage storage = (FileStorage) storageSupplier.get();
                            boolean strict = info.parseOptions.isStrict();
                            ReadOptions options = new ReadOptions();
                            options.strict = strict;
                            SnapshotView snapshot = (SnapshotView) storage.read(uri, options);
                            LoadStatus status = new LoadStatus(5, 2, 3);
                            readResult = new ReadResult(snapshot, status);
                        } catch (FileNotFoundException e) {
                            LogUtils.log(Level.INFO, store.getLoggerName(), null, "Shared storage file not found for %s", packageName);
                            LoadStatus status = new LoadStatus(8);
                            readResult = new ReadResult(null, status);
                        } catch (SnapshotParseException e) {
                            LogUtils.log(Level.SEVERE, store.getLoggerName(), e, "Failed to parse snapshot from shared storage for %s", packageName);
                            LoadStatus status = new LoadStatus(9);
                            readResult = new ReadResult(null, status);
                        } finally {
                            StrictMode.setThreadPolicy(threadPolicy);
                        }
                    } catch (Exception e) {
                        LogUtils.log(Level.WARNING, store.getLoggerName(), e, "Failed to read shared file for %s", packageName);
                        SnapshotView empty = SnapshotView.EMPTY;
                        LoadStatus status = new LoadStatus(3, 10, 3);
                        readResult = new ReadResult(empty, status);
                    }
                }
            }
            LoadStatus sharedStatus = readResult.status;
            SnapshotView sharedSnapshot = readResult.snapshot;
            // A shared snapshot wins. Without one, the shared failure reason is carried into the
            // status of the local read.
            if (sharedSnapshot != null) {
                return new FlagSnapshotResult(sharedSnapshot, sharedStatus);
            }
            int sharedReason = sharedStatus.reason;
            FlagSnapshotResult result;
            try {
                FileStorage storage = (FileStorage) storageSupplier.get();
                Uri uri = (Uri) this.service;
                MessageParser parser = (MessageParser) FlagSnapshot.getDefaultInstance().dynamicMethod(7);
                ExtensionRegistry emptyRegistry = ExtensionRegistry.EMPTY;
                int runtimeVersion = ProtoRuntime.VERSION;
                ExtensionRegistry registry = ExtensionRegistry.GENERATED;
                ParsedMessage message;
                // The stream is closed when parsing finishes or fails.
                try (InputStream stream = StreamUtils.buffered(storage.openForRead(uri))) {
                    message = ((StreamParser) parser).parseFrom(stream, registry);
                }
                FlagSnapshot snapshot = (FlagSnapshot) message;
                LoadStatus status = new LoadStatus(4, sharedReason, 3);
                result = new FlagSnapshotResult(snapshot, status);
            } catch (IOException | RuntimeException e) {
                LogUtils.log(Level.INFO, store.getLoggerName(), null, "Unable to retrieve flag snapshot for %s, using defaults.", packageName);
                if (isFileStorageEnabled()) {
                    SnapshotView empty = SnapshotView.EMPTY;
                    LoadStatus status = new LoadStatus(3, 16, 3);
                    result = new FlagSnapshotResult(empty, status);
                } else {
                    FlagSnapshot snapshot = FlagSnapshot.getDefaultInstance();
                    LoadStatus status = new LoadStatus(3, 11, 3);
                    result = new FlagSnapshotResult(snapshot, status);
                }
            }
            return result;
        }
        FlagSnapshot snapshot = FlagSnapshot.getDefaultInstance();
        LoadStatus status = new LoadStatus(3, 18, 3);
        return new FlagSnapshotResult(snapshot, status);
    }

    public File getSnapshotFile() {
        String directory = (String) ((MemoizedSupplier) this.listeners).get();
        String name = (String) ((MemoizedSupplier) this.service).get();
        // The path is the directory, a slash, the name and ".pb". Example: "dir" and "name" give
        // "dir/name.pb". Both suppliers are memoized, so repeated calls reuse the first values.
        return new File(directory + "/" + name + ".pb");
    }

    public FeatureFlagHelper(Object listeners, String source, Object service, int type) {
        this.type = type;
        this.listeners = listeners;
        this.source = source;
        this.service = service;
    }

    public FeatureFlagHelper(AnalyticsService analytics, String appId, Object batch, int type) {
        this.type = type;
        this.source = appId;
        this.listeners = batch;
        this.service = analytics;
    }

    public FeatureFlagHelper(int type) {
        this.type = type;
        switch (type) {
            case 13:
                // Both entries start empty and the list starts with no entries.
                this.source = new TimedEntry("", 0L, null);
                this.listeners = new TimedEntry("", 0L, null);
                this.service = new ArrayList<>();
                return;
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

    public FeatureFlagHelper(Context context, AnalyticsHost analyticsHost) {
        this.type = 17;
        // -1 marks that no API call has been logged yet.
        this.service = new AtomicLong(-1L);
        TelemetryOptions options = new TelemetryOptions("measurement:api");
        this.listeners = new TelemetryClient(context, TelemetryClient.API, options, ApiSettings.DEFAULT);
        this.source = analyticsHost;
    }

    public FeatureFlagHelper(FlagPayload payload, String packageName) {
        this.type = 20;
        this.source = StorageRoots.DEFAULT;
        // Each supplier runs its task on the first get only and returns that value afterwards.
        this.listeners = SupplierUtils.memoize(new BoundTask(this, payload, 8, false));
        this.service = SupplierUtils.memoize(new LinkedEntry(14, this, packageName));
    }

    public FeatureFlagHelper(FlagStore store, String packageName) {
        this.type = 24;
        this.listeners = store;
        this.source = packageName;
        Context context = store.context;
        Pattern packagePattern = StoragePaths.PACKAGE_PATTERN;
        UriBuilder builder = new UriBuilder(context, 5);
        builder.setModule("phenotype");
        int length = String.valueOf(packageName).length();
        // The capacity adds 4: one for "/" and three for ".pb". Example: "pkg" becomes "/pkg.pb",
        // 7 characters.
        builder.setRelativePath(new StringBuilder(length + 4).append("/").append(packageName).append(".pb").toString());
        this.service = builder.build();
    }

    public FeatureFlagHelper(TimedEntry entry) {
        this.type = 13;
        this.source = entry;
        this.listeners = entry.clone();
        this.service = new ArrayList<>();
    }

    public FeatureFlagHelper(Object source, Object listeners, Object service, int type) {
        this.type = type;
        this.source = source;
        this.listeners = listeners;
        this.service = service;
    }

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
                // The default adapter is null on devices without NFC. isNfcEnabled and
                // openNfcSettings handle that case.
                this.service = ((NfcManager) context.getSystemService("nfc")).getDefaultAdapter();
                return;
            case 4:
                this.listeners = new CopyOnWriteArrayList<>();
                this.source = context;
                // Mask 1 is SYNC_OBSERVER_TYPE_SETTINGS. The returned handle is what
                // removeSyncListener unregisters.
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
        this.type = 10;
        this.source = context;
        this.listeners = typedArray;
    }

    public FeatureFlagHelper(Context context, LocationManager locationManager) {
        this.type = 12;
        this.service = new LocationStatusCache(1);
        this.source = context;
        this.listeners = locationManager;
    }

    public FeatureFlagHelper(String name, int type) {
        this.type = type;
        switch (type) {
            case 16:
                // listeners and service share one head node, which toString skips.
                this.service = this.listeners = new LinkedEntry(8, false);
                this.source = name;
                return;
            default:
                this.service = this.listeners = new ValueHolder(21, false);
                this.source = name;
                return;
        }
    }
}
