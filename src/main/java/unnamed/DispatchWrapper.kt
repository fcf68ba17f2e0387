/*
 * Wraps one target object, chosen at construction together with an integer kind, and implements
 * many unrelated callback interfaces over it. Each method casts target to the type it needs, so
 * only methods that match how the instance was built can run without a ClassCastException. Kind 26
 * holds an EnumMap of consent statuses that setStatusFromCode and putStatus edit and toString
 * renders. The kind constructor with 9 creates a one-count latch that the success, failure and
 * cancel callbacks release. The RecyclerView methods shift or flag holders in both the attached
 * children and the view cache, and the companion builds cache file names and prints log errors.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.widget.Toast
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.ProxyBillingActivityV2
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat
import com.evrelix.miui.Fragment.LayoutFragment
import com.evrelix.miui.R
import com.evrelix.miui.activity.SystemIconsActivity
import com.evrelix.miui.app.ui.advancedslider.AdvancedSliderPreference
import com.evrelix.miui.ui.tile.GradientsFragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.EnumMap
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DispatchWrapper : AdapterCallback, ContentQuery, BillingSetupListener, MenuHoverCallback, SuccessCallback,
    FailureCallback, CancelCallback, MetadataLoader, PreferenceClickCallback, InstanceProvider, PurchasesCallback,
    ValueProvider, RateDialogListener, GradientCallback, MenuCallback, ResultCallback {

    /**
     * Set once by every constructor; the kind constructor uses it to build the target, and
     * toString and get branch on it.
     */
    @JvmField
    val kind: Int

    /**
     * The single object every method works on; a method called on an instance built for another
     * kind fails its cast.
     */
    @JvmField
    var target: Any?

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 7, 9, 26 and 29 get a fixed target: none, a latch with count 1, an empty consent
        // map and an empty HashMap. Every other kind gets a composite info factory.
        target = when (kind) {
            7 -> null
            9 -> CountDownLatch(1)
            26 -> EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
            29 -> HashMap<Any?, Any?>()
            else -> {
                val registry = ProtoRuntime.instance
                var factory: InfoFactory
                // The factory class is looked up by name at runtime; any failure to load it, find
                // getInstance or invoke it falls back to the shared fallbackFactory.
                try {
                    val o = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory")
                    val declaredMethod = o.getDeclaredMethod("getInstance")
                    factory = declaredMethod.invoke(null) as InfoFactory
                } catch (e: Exception) {
                    factory = fallbackFactory
                }
                // The composite holds the default instance first and the loaded or fallback
                // factory second.
                val factories = arrayOf<InfoFactory>(SimpleInfoFactory.defaultInstance, factory)
                val composite = CompositeInfoFactory()
                composite.factories = factories
                val charset = ProtoInternal.charset
                composite
            }
        }
    }

    constructor(owner: ComponentOwner) {
        kind = 28
        target = owner.component
    }

    constructor(map: EnumMap<ConsentType, ConsentStatus>) {
        kind = 26
        // Copies the given map into a fresh EnumMap, so later putStatus calls change only this
        // copy and never the caller's map.
        val enumMap = EnumMap<ConsentType, ConsentStatus>(ConsentType::class.java)
        target = enumMap
        enumMap.putAll(map)
    }

    constructor(i: Int, o: Any?) {
        kind = i
        target = o
    }

    constructor(k: SliderListener, preference: AdvancedSliderPreference) {
        kind = 4
        // The preference argument is not stored; only the listener becomes the target.
        target = k
    }

    constructor(view: Context) {
        kind = 13
        // Keeps the application context rather than the passed one, so holding this wrapper does
        // not keep an activity alive.
        target = view.applicationContext
    }

    constructor(view: Context, uri: Uri) {
        kind = 15
        // acquireUnstableContentProviderClient returns null when no provider matches the uri;
        // queryProvider and close both allow that null target.
        target = view.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    /**
     * Needs the kind-26 EnumMap as target. A code outside the listed values, such as 10 or -5,
     * stores UNSET rather than failing, and any earlier entry for k is overwritten.
     */
    fun setStatusFromCode(k: ConsentType, i: Int) {
        val status = when (i) {
            -30 -> ConsentStatus.TCF
            -20 -> ConsentStatus.API
            -10 -> ConsentStatus.MANIFEST
            0 -> ConsentStatus.API
            30 -> ConsentStatus.INITIALIZATION
            else -> ConsentStatus.UNSET
        }
        (target as EnumMap<ConsentType, ConsentStatus>)[k] = status
    }
    fun putStatus(k: ConsentType, status: ConsentStatus) {
        (target as EnumMap<ConsentType, ConsentStatus>)[k] = status
    }

    /**
     * Queries the acquired client with the selection "query = ?", so e supplies the value bound to
     * the placeholder and c the projection. It returns null when there is no client or when the
     * remote call throws RemoteException.
     */
    override fun queryProvider(q: Uri, c: Array<String>?, e: Array<String>?): Cursor? {
        val contentProviderClient = target as ContentProviderClient? ?: return null
        return try {
            contentProviderClient.query(q, c, "query = ?", e, null, null)
        } catch (ex: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", ex)
            null
        }
    }
    override fun applyGradientColors(colors: GradientColors) {
        // Looks up the start and end color preferences by their resource keys on the fragment held
        // in target and hands each the matching gradient color. A key that resolves to another
        // preference type fails the cast.
        val k = target as GradientsFragment
        val colorPicker1 =
            k.f(k.getString(R.string.key_tile_enabled_gradient_color_start))
        (colorPicker1 as ColorPreferenceCompat).E(colors.startColor)
        val colorPicker2 =
            k.f(k.getString(R.string.key_tile_enabled_gradient_color_end))
        (colorPicker2 as ColorPreferenceCompat).E(colors.endColor)
    }
    override fun startEmojiInit(helper: LoaderCallback) {
        // With zero core threads, at most one thread and an unbounded queue, tasks run one at a
        // time on a single worker. That worker exits after 15 idle seconds.
        val threadPoolExecutor = ThreadPoolExecutor(
            0,
            1,
            15,
            TimeUnit.SECONDS,
            LinkedBlockingDeque(),
            NamedThreadFactory("EmojiCompatInitializer")
        )
        threadPoolExecutor.allowCoreThreadTimeOut(true)
        threadPoolExecutor.execute(LoaderTask(this, helper, threadPoolExecutor, 3))
    }


    override fun close() {
        // A null target, as when no provider matched in the uri constructor, makes this a no-op.
        val closeable = target as ContentProviderClient?
        closeable?.let {
            if (it is AutoCloseable) {
                it.close()
            } else if (it is ExecutorService) {
                ExecutorUtils.closeExecutor(it)
            } else {
                it.release()
            }
        }
    }

    override fun openPlayStore(dialog: RateDialog) {
        // Uses the dialog held in target, not the argument. When no activity handles the VIEW
        // intent a short toast is shown instead, and the dialog is dismissed in both cases.
        val k = target as RateDialog
        val context = k.context
        val data = Uri.parse("market://details?id=com.example.miui")
        try {
            context.startActivity(Intent("android.intent.action.VIEW", data))
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(
                context,
                "Couldn't find PlayStore on this device",
                Toast.LENGTH_SHORT
            ).show()
        }
        k.dismiss()
    }

    override fun onMenuItemClick(menu: MenuModel?, item: MenuItem?): Boolean {
        // Always reports the click as not handled.
        return false
    }

    override fun onBillingResult(result: Any) {
        // Turns an activity result into a billing response for the proxy activity held in target,
        // then finishes that activity.
        val proxyBillingActivityV2 = target as ProxyBillingActivityV2
        val bundle: Bundle?

        val result = result as ActivityResultData
        val intent = result.data
        val intExtra = result.resultCode

        // A missing result intent leaves the bundle null.
        if (intent == null) {
            bundle = null
        } else {
            bundle = intent.extras
        }


        var mutableBundle: Bundle? = bundle
        // For any result code other than RESULT_OK, the extras, or a new empty Bundle when there
        // were none, get error reason 134 and a details string naming the code. For example,
        // RESULT_CANCELED gives "...error resultCode: 0".
        if (intExtra != Activity.RESULT_OK) {
            var builder = StringBuilder()
            builder.append("Launch external link flow finished with resultCode: ")
            builder.append(intExtra)

            var mutableBundle2 = mutableBundle
            if (mutableBundle2 == null) {
                mutableBundle2 = Bundle()
            }

            BillingLog.warn("ProxyBillingActivityV2", builder.toString())

            builder = StringBuilder()
            builder.append("Launch external link flow finished with error resultCode: ")
            builder.append(intExtra)

            mutableBundle2.putInt("INTERNAL_LOG_ERROR_REASON", 134)
            mutableBundle2.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", builder.toString())
            mutableBundle = mutableBundle2
        }

        // The billing response code is parsed from the intent, separately from the activity result
        // code checked above.
        val billingReceiver = BillingLog.parseResponse(intent, "ProxyBillingActivityV2")
        val billingResponseCode = billingReceiver.responseCode

        val resultReceiver = proxyBillingActivityV2.q
        // The code and bundle go to the receiver read from q when it is non-null; otherwise the
        // result is only logged.
        if (resultReceiver != null) {
            resultReceiver.send(billingResponseCode, mutableBundle)
        } else {
            BillingLog.warn(
                "ProxyBillingActivityV2",
                "Launch external link flow result receiver is null"
            )
        }

        var builder2 = StringBuilder()
        builder2.append("Launch external link flow finished with billing responseCode: ")
        builder2.append(billingResponseCode)

        // Only a nonzero billing response is logged, but the activity is finished on every path.
        if (billingResponseCode != 0) {
            BillingLog.warn("ProxyBillingActivityV2", builder2.toString())
        }
        proxyBillingActivityV2.finish()
    }

    override fun onPreferenceClick(preference: Preference) {
        val mode = LayoutConfig.mode
        // Opens SystemIconsActivity from the fragment held in target; requireActivity and
        // requireContext throw if the fragment is not attached.
        val k = target as LayoutFragment
        ActivityStarter.start(
            k.requireActivity(),
            Intent(k.requireContext(), SystemIconsActivity::class.java)
        )
    }

    override fun onItemHoverExit(menu: MenuModel?, item: MenuItem?) {
        ((target as CascadingMenuHost).handler).removeCallbacksAndMessages(menu)
    }

    override fun onBillingSetupFinished(result: BillingOutcome) {
        val responseCode = result.responseCode
        val readableDebugMessage = result.debugMessage
        Log.d("pi", "onBillingSetupFinished: " + responseCode + " " + readableDebugMessage)
        val k = target as BillingHelper
        // Response code 0 resets the reconnect delay to 1000 ms and launches the query task in the
        // helper's scope. Any other code goes to scheduleReconnect, the same path a lost
        // connection takes.
        if (responseCode == 0) {
            k.reconnectDelayMs = 1000L
            k.scope.launch(block = BillingQueryTask(k, null, 0) as suspend CoroutineScope.() -> Unit)
            return
        }
        BillingHelper.scheduleReconnect(k)
    }

    override fun onItemHoverEnter(menu: MenuModel?, it: MenuItemModel) {
        val k = target as CascadingMenuHost
        val handler = k.handler
        // Clearing with a null token drops every pending hover runnable before a new one is
        // posted, so only the latest hover can fire.
        handler.removeCallbacksAndMessages(null)
        val shownMenus = k.shownMenus
        // Example: with shown menus [A, B], hovering in A hands entry B to the runnable, while
        // hovering in B hands null because getOrNull(2) is out of range.
        val indexOfFirst = shownMenus.indexOfFirst { o -> menu == (o as ShownMenuEntry).menu }
        // A menu that is not currently shown gets no runnable, but the clear above still applies.
        if (indexOfFirst == -1) {
            return
        }
        // The runnable fires 200 ms after the hover on the uptime clock and carries menu as its
        // token, so onItemHoverExit can cancel it.
        handler.postAtTime(
            HoverRunnable(this, shownMenus.getOrNull(indexOfFirst + 1) as ShownMenuEntry?, it, menu, 0),
            menu,
            SystemClock.uptimeMillis() + 200
        )
    }

    override fun onBillingServiceDisconnected() {
        val k = target as BillingHelper
        Log.d("pi", "onBillingServiceDisconnected")
        BillingHelper.scheduleReconnect(k)
    }

    override fun onMenuModeChange(menu: MenuModel?) {
        // Toggles the overflow panel: it is closed when showing, and otherwise opened only if the
        // window callback accepts it in onPreparePanel.
        val k = target as ToolbarMenuHost
        val p = k.actionBar
        val callback = k.windowCallback

        // 108 is the support action bar panel feature id
        if (p.toolbar.isOverflowMenuShowing()) {
            callback.onPanelClosed(108, menu)
        } else if (callback.onPreparePanel(0, null, menu)) {
            callback.onMenuOpened(108, menu)
        }
    }

    fun dispatchUpdate(updateOp: PendingUpdate) {
        // Routes a queued update to the matching callback on the RecyclerView's w with its start
        // and count. Command codes other than 1, 2, 4 and 8 are ignored.
        val k = target as RecyclerView
        when (updateOp.command) {
            1 -> {
                k.w.onItemsAdded(updateOp.start, updateOp.count)
            }

            2 -> {
                k.w.onItemsRemoved(updateOp.start, updateOp.count)
            }

            4 -> {
                // Only the update callback also receives the RecyclerView itself.
                k.w.onItemsUpdated(k, updateOp.start, updateOp.count)
            }

            8 -> {
                k.w.onItemsMoved(updateOp.start, updateOp.count)
            }
        }
    }

    override fun onFailure(e: Exception) {
        // Success, failure and cancel each count the latch down. With a count of 1, the first
        // outcome releases the waiters and later ones have no effect.
        val countDownLatch = target as CountDownLatch
        countDownLatch.countDown()
    }

    fun findViewHolderAt(position: Int): RowHolder? {
        // Scans every child, hidden ones included, for a holder bound to position that is not
        // removed. The first such holder whose view is not hidden is returned at once.
        val k = target as RecyclerView
        val childCount = k.o.unfilteredCount()
        var holder: RowHolder? = null
        for (i in 0 until childCount) {
            val childViewHolderInt: RowHolder? = RecyclerView.K(k.o.childAt(i))
            if (childViewHolderInt != null && !childViewHolderInt.isRemoved() && childViewHolderInt.position == position) {
                val childHelper = k.o
                if (!childHelper.hiddenViews.contains(childViewHolderInt.itemView)) {
                    return childViewHolderInt
                }
                // A matching holder whose view is hidden is only remembered; the check after the
                // loop then logs and returns null for it.
                holder = childViewHolderInt
            }
        }

        if (holder != null) {
            val childHelper = k.o
            if (!childHelper.hiddenViews.contains(holder.itemView)) {
                return holder
            }
            if (RecyclerView.K0) {
                Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden")
            }
        }
        return null
    }

    /**
     * Looks for a finished, non-temp cache file for the key, trying JSON, then ZIP, then GZIP. The
     * first that exists wins, and null means none does; each lookup may create the cache directory
     * through getNetworkCacheDir.
     */
    fun findCachedFile(cacheKey: String): File? {
        val cachedFile = File(getNetworkCacheDir(), cacheFileName(cacheKey, CacheFileType.JSON, false))

        if (cachedFile.exists()) {
            return cachedFile
        }

        val cachedFileZip = File(getNetworkCacheDir(), cacheFileName(cacheKey, CacheFileType.ZIP, false))
        if (cachedFileZip.exists()) {
            return cachedFileZip
        }

        val cachedFileGzip = File(getNetworkCacheDir(), cacheFileName(cacheKey, CacheFileType.GZIP, false))
        if (cachedFileGzip.exists()) {
            return cachedFileGzip
        }

        return null
    }

    fun notifyItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) {
        val k = target as RecyclerView
        val childCount = k.o.unfilteredCount()
        // The range is half-open: start 3 and count 2 touch positions 3 and 4 but not 5.
        val positionEnd = positionStart + itemCount
        for (i in 0 until childCount) {
            val child = k.o.childAt(i)
            val childViewHolderInt = RecyclerView.K(child)

            if (childViewHolderInt != null && !childViewHolderInt.shouldIgnore()) {
                val position = childViewHolderInt.position

                if (position >= positionStart && position < positionEnd) {
                    childViewHolderInt.addFlags(2)

                    // A null payload adds flag 1024. Once that flag is set, later payloads are no
                    // longer collected for the holder.
                    if (payload == null) {
                        childViewHolderInt.addFlags(1024)
                    } else if ((childViewHolderInt.flags and 1024) == 0) {
                        // The payload list is created lazily, and the unmodifiable view wraps that
                        // same list, so it reflects every later add.
                        if (childViewHolderInt.payloads == null) {
                            childViewHolderInt.payloads = ArrayList()
                            childViewHolderInt.unmodifiablePayloads =
                                Collections.unmodifiableList(childViewHolderInt.payloads)
                        }
                        childViewHolderInt.payloads.add(payload)
                    }
                    val layoutParams = child.layoutParams as RowLayoutParams
                    layoutParams.insetsDirty = true
                }
            }
        }

        // Cached holders in range get flag 2 and are passed to recycleCachedAt. Walking from the
        // last index down keeps the indexes still to be visited valid even if that call removes
        // entry i.
        val cache = k.l
        val size = cache.cachedViews.size
        for (i in size - 1 downTo 0) {
            val childViewHolderInt = cache.cachedViews[i] as RowHolder?
            if (childViewHolderInt != null) {
                val position = childViewHolderInt.position
                if (position >= positionStart && position < positionEnd) {
                    childViewHolderInt.addFlags(2)
                    cache.recycleCachedAt(i)
                }
            }
        }
        k.s0 = true
    }

    override fun toString(): String {
        // Kind 26 serializes as "1" followed by each ConsentType's status code in enum declaration
        // order, with a missing entry written as UNSET's code. Every other kind uses the default
        // Object string.
        return when (kind) {
            26 -> {
                val sb = StringBuilder("1")
                ConsentType.values().forEach {
                    var status = (this.target as EnumMap<ConsentType, ConsentStatus>)[it]
                    if (status == null) {
                        status = ConsentStatus.UNSET
                    }
                    sb.append(status.code)
                }
                sb.toString()
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * Shifts holders at or after positionStart by itemCount: inserting 3 items at 5 moves a holder
     * at 5 to 8 and leaves one at 4 alone. Attached holders that shouldIgnore are skipped while
     * cached ones are not, and only the attached pass sets structureChanged.
     */
    fun offsetPositionsForInsert(positionStart: Int, itemCount: Int) {
        val k = target as RecyclerView
        val childCount = k.o.unfilteredCount()
        for (i in 0 until childCount) {
            val childViewHolderInt: RowHolder? = RecyclerView.K(k.o.childAt(i))
            if (childViewHolderInt != null && !childViewHolderInt.shouldIgnore()) {
                if (childViewHolderInt.position >= positionStart) {
                    if (RecyclerView.K0) {
                        Log.d(
                            "RecyclerView", "offsetPositionRecordsForInsert attached child " +
                                    i + " holder " + childViewHolderInt + " now at position " +
                                    (childViewHolderInt.position + itemCount)
                        )
                    }
                    childViewHolderInt.offsetPosition(itemCount, false)
                    k.o0.structureChanged = true
                }
            }
        }

        val cache = k.l
        val size = cache.cachedViews.size
        for (i in 0 until size) {
            val holder: RowHolder? = cache.cachedViews[i] as RowHolder?
            if (holder != null && holder.position >= positionStart) {
                if (RecyclerView.K0) {
                    Log.d(
                        "RecyclerView", "offsetPositionRecordsForInsert cached " +
                                i + " holder " + holder + " now at position " +
                                (holder.position + itemCount)
                    )
                }
                holder.offsetPosition(itemCount, false)
            }
        }
        k.requestLayout()
        k.r0 = true
    }

    /**
     * Moves the holder at fromPosition to toPosition and shifts every holder in between by one
     * toward the vacated slot.
     */
    fun offsetPositionsForMove(fromPosition: Int, toPosition: Int) {
        val k = target as RecyclerView
        val childCount = k.o.unfilteredCount()
        val start: Int
        val end: Int
        val inBetweenOffset: Int
        // Example: moving 2 to 5 gives the range [2, 5], so the holder at 2 gets +3 and lands on
        // 5, while holders at 3, 4 and 5 get -1. Moving 5 to 2 gives the holder at 5 -3 and
        // holders at 2, 3 and 4 +1.
        if (fromPosition < toPosition) {
            start = fromPosition
            end = toPosition
            inBetweenOffset = -1
        } else {
            start = toPosition
            end = fromPosition
            inBetweenOffset = 1
        }

        for (i in 0 until childCount) {
            val childViewHolderInt: RowHolder? = RecyclerView.K(k.o.childAt(i))
            // Unlike the insert pass, attached holders are not filtered by shouldIgnore here.
            if (childViewHolderInt != null) {
                val pos = childViewHolderInt.position
                if (pos >= start && pos <= end) {
                    if (RecyclerView.K0) {
                        Log.d(
                            "RecyclerView",
                            "offsetPositionRecordsForMove attached child " + i + " holder " + childViewHolderInt
                        )
                    }
                    if (childViewHolderInt.position == fromPosition) {
                        childViewHolderInt.offsetPosition(toPosition - fromPosition, false)
                    } else {
                        childViewHolderInt.offsetPosition(inBetweenOffset, false)
                    }
                    k.o0.structureChanged = true
                }
            }
        }

        val cache = k.l
        // The cached pass uses the same range and offset as the attached pass.
        val cachedStart: Int
        val cachedEnd: Int
        val cachedOffset: Int
        if (fromPosition < toPosition) {
            cachedStart = fromPosition
            cachedEnd = toPosition
            cachedOffset = -1
        } else {
            cachedStart = toPosition
            cachedEnd = fromPosition
            cachedOffset = 1
        }

        val size = cache.cachedViews.size
        for (i in 0 until size) {
            val holder: RowHolder? = cache.cachedViews[i] as RowHolder?
            if (holder != null) {
                val pos = holder.position
                if (pos >= cachedStart && pos <= cachedEnd) {
                    if (pos == fromPosition) {
                        holder.offsetPosition(toPosition - fromPosition, false)
                    } else {
                        holder.offsetPosition(cachedOffset, false)
                    }
                    if (RecyclerView.K0) {
                        Log.d(
                            "RecyclerView",
                            "offsetPositionRecordsForMove cached child " + i + " holder " + holder
                        )
                    }
                }
            }
        }
        k.requestLayout()
        k.r0 = true
    }

    /**
     * Completes the deferred held in target. requireNonNull throws on a null argument, and a
     * deferred that is already completed keeps its first value.
     */
    fun completeWithResult(billingResult: BillingOutcome, purchasesList: List<*>) {
        (target as CompletableDeferred<PurchasesResult>).complete(PurchasesResult(Objects.requireNonNull(billingResult), Objects.requireNonNull(purchasesList)))
    }

    fun getNetworkCacheDir(): File {
        val k = target as CacheContext
        val context = k.context as Context
        val file = File(context.cacheDir, "lottie_network_cache")
        // A plain file with the directory's name is deleted first so that the directory can be
        // created in its place.
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    @Throws(IOException::class)
    fun writeCacheFile(
        cacheKey: String,
        inputStream: InputStream,
        extension: CacheFileType
    ): File {
        // Copies the stream into a temp-named cache file in 1024-byte chunks and returns that
        // file, truncating any existing file of that name. The input stream is closed here, and
        // both streams are closed even when a read or write throws.
        val file = File(
            getNetworkCacheDir(),
            cacheFileName(cacheKey, extension, true)
        )
        inputStream.use { input ->
            val outputStream = FileOutputStream(file)
            outputStream.use { output ->
                val buffer = ByteArray(1024)
                var read: Int
                while ((input.read(buffer).also { read = it }) != -1) {
                    outputStream.write(buffer, 0, read)
                }
                outputStream.flush()
            }
        }
        return file
    }


    fun isPlayStoreVersionSufficient(): Boolean {
        // Reads the package info of com.android.vending with flags 128 and compares its
        // versionCode to the fixed threshold. A missing package wrapper or any exception yields
        // false after a warning.
        val k = target as MeasurementService
        try {
            val packageInfoSource = PackageWrappers.forContext(k.context)
            if (packageInfoSource == null) {
                val logger = k.logger
                MeasurementService.checkInitialized(logger)
                logger.warning.log("Failed to get PackageManager for Install Referrer Play Store compatibility check")
                return false
            }
            val installerPackageInfo = packageInfoSource.getPackageInfo(128, "com.android.vending")
            return installerPackageInfo.versionCode >= 80837300
        } catch (e: Exception) {
            val logger = k.logger
            MeasurementService.checkInitialized(logger)
            logger.warning.logWithError(e, "Failed to retrieve Play Store version for Install Referrer")
            return false
        }
    }


    override fun onCanceled() {
        val countDownLatch = target as CountDownLatch
        countDownLatch.countDown()
    }
    override fun onSuccess(value: Any?) {
        val countDownLatch = target as CountDownLatch
        countDownLatch.countDown()
    }
    /**
     * Kind 11 builds ContextDependencies from the held context with fresh supplier and factory
     * instances, and kind 14 returns the supplied context's package name. Any other kind wraps the
     * supplied backend in StorageAccess.
     */
    override fun get(): Any? = if (kind != 11) {
        if (kind != 14) {
            val backend: StorageBackend = (target as BackendSupplier).get() as StorageBackend
            StorageAccess(backend)
        } else {
            val context: Context = (target as ContextSupplier).get() as Context
            var packageName: String? = context.packageName
            // A null package name is reported through failNull; if that call returns, null is
            // given back.
            if (packageName == null) {
                Checks.failNull("Cannot return null from a non-@Nullable @Provides method")
                packageName = null
            }
            packageName
        }
    } else {
        val context = (target as ContextHolder).context as Context
        ContextDependencies(
            context,
            DispatchSupplier(23),
            DispatchFactory(20)
        )
    }

    companion object {
        /**
         * Used by the kind constructor when the factory class cannot be loaded reflectively.
         */
        @JvmField
        val fallbackFactory: SimpleInfoFactory = SimpleInfoFactory(1)

        @JvmField
        val loggingSupport: LoggingSupport = LoggingSupport()

        @JvmStatic
        fun printLogRecord(s: String, message: LogRecord) {
            val sb = StringBuilder()
            // Nanoseconds are cut to milliseconds, so 1,500,000,000 ns becomes 1500 ms.
            val date = Date(message.timestampNanos / 1000000)
            sb.append(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(date))
            sb.append(": logging error [")
            val site: LogSite? = message.logSite
            if (site != null) {
                LogFormatting.appendLogSite(1, site, sb)
                val append: StringBuilder = sb.append("]: ").append(s)
                System.err.println(append)
                System.err.flush()
                return
            }
            Failures.fail("cannot request log site information prior to postProcess()")
        }

        @JvmStatic
        fun cacheFileName(cacheKey: String, extension: CacheFileType, isLottieTempFile: Boolean): String {
            val uniqueEs = extension.suffix
            val extension: String = if (isLottieTempFile) ".temp$uniqueEs" else uniqueEs
            // Every run of non-word characters is dropped, so "a/b-c" becomes "abc".
            val sanitizedKey: String = cacheKey.replace("\\W+".toRegex(), "")
            val length: Int = 242 - extension.length
            val hashedKey: String
            // Keys longer than 242 minus the extension length are replaced by their MD5 digest as
            // 32 lowercase hex characters, from 16 bytes at two digits each. If MD5 is
            // unavailable, the key is cut to that length instead.
            if (sanitizedKey.length > length) {
                val messageDigest: MessageDigest?
                try {
                    messageDigest = MessageDigest.getInstance("MD5")
                } catch (ignored: NoSuchAlgorithmException) {
                    hashedKey = sanitizedKey.substring(0, length)
                    return "lottie_cache_$hashedKey$extension"
                }
                val digest: ByteArray = messageDigest!!.digest(sanitizedKey.toByteArray())
                val hashKey = StringBuilder()
                for (b in digest.indices) {
                    val h = digest[b]
                    // For a Byte, %02x prints the unsigned value, so -1 gives "ff" rather than a
                    // signed number.
                    hashKey.append(java.lang.String.format("%02x", h))
                }
                hashedKey = hashKey.toString()
            } else {
                hashedKey = sanitizedKey
            }
            return "lottie_cache_$hashedKey$extension"
        }

    }
}
