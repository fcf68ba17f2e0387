package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar

import androidx.core.widget.NestedScrollView
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.behavior.SwipeDismissBehavior
import com.evrelix.miui.Fragment.AdvancedFragment
import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout

import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Shared holder whose [type] selects which of the implemented callbacks it serves;
 * [object] is the wrapped target of that callback.
 */
class WrapperHolder : PreferenceClickCallback, MenuHoverCallback, BillingStateCallback, MenuPresenterCallback,
        SuccessCallback, FailureCallback, CanceledCallback, ValueProvider, DismissCallback, ResultCallback,
        ViewModelFactory, BoundsCallback, ViewCommand, RepoLoader, InstanceFactory {

    val type: Int
    var `object`: Any? = null

    constructor(purchaseManager: PurchaseManager) {
        type = 16
        `object` = purchaseManager
    }

    constructor(activity: Activity, eventName: String) {
        type = 19

        val view: View = ProgressBar(activity)
        // Bottom padding of 16 dp keeps the spinner off the dialog's edge.
        view.setPadding(0, 0, 0, DisplayUtils.dpToPx(activity, 16))
        val builder = DialogBuilder(activity)
        val params = builder.params as DialogParams
        params.title = null
        params.message = eventName
        params.view = view
        params.cancelable = true
        `object` = builder.create()
    }

    constructor(context: Context) {
        type = 13
        `object` = context.applicationContext
    }

    constructor(weight: Int) {
        type = weight

        // Weight 9 gets a latch of one, so the first success, failure or cancel callback releases
        // it.
        `object` = when (weight) {
            1 -> ListSavedState(3, arrayOf<Component>(DefaultComponents.standard, sharedEntry))
            9 -> CountDownLatch(1)
            18 -> HashSet<Any?>()
            else -> CopyOnWriteArrayList<Any?>()
        }
    }

    constructor(type: Int, `object`: Any?) {
        this.type = type
        this.`object` = `object`
    }

    constructor(type: Int, callback: Boolean) {
        this.type = type
    }

    override fun onMenuClosed(menu: MenuModel, allMenusAreClosing: Boolean) {
        (`object` as ActivityDelegate).closeActionMenu(menu)
    }

    override fun performDismiss(view: View): Boolean {
        val behavior = `object` as SwipeDismissBehavior<*>
        if (behavior.r(view)) {
            val rtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val direction = behavior.e
            // The view moves a full width left when direction is 0 under RTL or 1 under LTR,
            // otherwise right.
            val offset = if (direction == 0 && rtl || direction == 1 && !rtl) -view.width else view.width
            view.offsetLeftAndRight(offset)
            view.alpha = 0.0f
            val listener = behavior.b
            if (listener != null) {
                listener.onDismiss(view)
            }
            return true
        }
        return false
    }

    override fun onPreferenceChosen(preference: Preference) {
        val advancedFragment = `object` as AdvancedFragment
        if (!advancedFragment.requestRuntimePermission()) {
            // When the check returns false, coarse location is requested with code 99 and no
            // broadcast is sent.
            advancedFragment.requestPermissions(arrayOf("android.permission.ACCESS_COARSE_LOCATION"), 99)
            return
        }
        val intent = Intent()
        intent.setAction("com.example.miui.WIFI_SSID_CHANGED")
        advancedFragment.appContext.sendBroadcast(intent)
    }

    override fun create(modelClass: Class<*>): ScopedModel? {
        // isAssignableFrom also accepts any supertype of PurchaseViewModel, which still receives a
        // PurchaseViewModel.
        if (modelClass.isAssignableFrom(PurchaseViewModel::class.java)) {
            return PurchaseViewModel(`object` as PurchaseManager)
        }
        ErrorHelper.illegalArgument("Unknown ViewModel class")
        return null
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResult(result: Any?) {
        val map = result as Map<*, *>
        val manager = `object` as FragmentRegistry
        // Keys and values come from the same map, so index i of each refers to the same entry.
        val permissions = (map.keys as Collection<String>).toTypedArray()
        val granted = ArrayList(map.values)
        val grantResults = IntArray(granted.size)
        for (i in 0 until granted.size) {
            // True maps to 0 and false to -1, the platform's granted and denied codes.
            grantResults[i] = if (granted[i] as Boolean) 0 else -1
        }
        // Results are matched to the oldest pending request; an empty queue means nothing was
        // requested.
        val request = manager.launchedFragments.pollFirst() as PendingPermissionRequest?
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for $this")
            return
        }
        val who = request.who
        val requestCode = request.requestCode
        val fragment = manager.fragmentStore.findByWho(who)
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment $who")
            return
        }
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDismissed() {
        val view = `object` as OverlayView
        view.reset()
        val viewManager = view.viewManager
        if (viewManager != null) {
            try {
                // Any exception from removal is swallowed, so dismissal ends quietly after the
                // reset above.
                viewManager.removeView(view)
            } catch (e: Exception) {
            }
        }
    }

    override fun parentEnd(): Int {
        val layoutManager = `object` as androidx.recyclerview.widget.a
        return layoutManager.o - layoutManager.H()
    }

    override fun get(): Any? {
        when (type) {
            11 -> {
                val context = (`object` as WrapperHolder).`object` as Context
                return ContextBundle(context, IndexedComponent(22), IndexedAction(20))
            }
            14 -> {
                var packageName: String? = ((`object` as ValueProvider).get() as Context).packageName
                if (packageName == null) {
                    ErrorHelper.nullPointer("Cannot return null from a non-@Nullable @Provides method")
                    packageName = null
                }
                return packageName
            }
            else -> return `object`
        }
    }

    override fun onItemHoverExit(menu: MenuModel, item: MenuItem) {
        (`object` as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    override fun childStart(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerItemParams
        // Margins count as part of the child, so its start moves up by topMargin.
        return androidx.recyclerview.widget.a.F(view) - layoutParams.topMargin
    }

    override fun onCanceled() {
        (`object` as CountDownLatch).countDown()
    }

    override fun onItemHoverEnter(menu: MenuModel, item: MenuEntry) {
        val popup = `object` as CascadingPopup
        val handler = popup.handler
        // Clears every pending hover callback, whatever menu it was posted for.
        handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val size = showingMenus.size
        var index = 0
        while (true) {
            if (index >= size) {
                // -1 marks a menu not currently showing, and then nothing is posted.
                index = -1
                break
            }
            if (menu === (showingMenus[index] as ShownMenuInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        // The runnable gets the menu shown after the hovered one, or null when it is the last.
        index++
        val next = if (index < showingMenus.size) showingMenus[index] as ShownMenuInfo else null
        // Uses the uptime clock that postAtTime expects, 200 ms ahead; the menu token lets
        // onItemHoverExit cancel it.
        handler.postAtTime(HoverRunnable(this, next, item, menu, 0), menu, SystemClock.uptimeMillis() + 200L)
    }

    override fun load(callback: RepoLoadCallback) {
        val threadFactory = NamedThreadFactory("EmojiCompatInitializer")
        val queue = LinkedBlockingDeque<Runnable>()
        // Core size 0, at most one thread and an unbounded deque: tasks run one at a time on a
        // thread that exits after 15 s idle.
        val executor = ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, queue, threadFactory)
        executor.allowCoreThreadTimeOut(true)
        executor.execute(LoadTask(this, callback, executor, 3))
    }

    override fun onSuccess(result: Any?) {
        (`object` as CountDownLatch).countDown()
    }

    override fun createWithExtras(modelClass: Class<*>, extras: ModelExtras): ScopedModel? {
        return create(modelClass)
    }

    override fun childAt(index: Int): View? {
        return (`object` as androidx.recyclerview.widget.a).v(index)
    }

    override fun onSetupFinished(result: BillingOutcome) {
        val responseCode = result.responseCode
        val debugMessage = result.debugMessage
        Log.d("ki", "onBillingSetupFinished: $responseCode $debugMessage")
        val manager = `object` as BillingClientManager
        // Response code 0 resets the retry delay to 1 s before connecting.
        if (responseCode == 0) {
            manager.retryDelayMs = 1000L
            manager.scope.launch(block = ConnectLambda(manager, null, 0))
            return
        }
        // The retry is posted with the current delay before it doubles, capped at 900000 ms: 1 s,
        // 2 s, 4 s … 512 s, then 900 s thereafter.
        BillingClientManager.handler.postDelayed(TypedRunnable(4, manager), manager.retryDelayMs)
        manager.retryDelayMs = Math.min(manager.retryDelayMs * 2L, 900000L)
    }

    override fun parentStart(): Int {
        return (`object` as androidx.recyclerview.widget.a).K()
    }

    override fun childEnd(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerItemParams
        return androidx.recyclerview.widget.a.z(view) + layoutParams.bottomMargin
    }

    override fun onServiceDisconnected() {
        Log.d("ki", "onBillingServiceDisconnected")
        val manager = `object` as BillingClientManager
        // Same backoff as a failed setup, but the delay is not reset here, so it keeps growing
        // from its current value.
        BillingClientManager.handler.postDelayed(TypedRunnable(4, manager), manager.retryDelayMs)
        manager.retryDelayMs = Math.min(manager.retryDelayMs * 2L, 900000L)
    }

    override fun onFailure(e: Exception) {
        (`object` as CountDownLatch).countDown()
    }

    override fun onOpenSubMenu(menu: MenuModel): Boolean {
        val callback = (`object` as ActivityDelegate).window.callback
        if (callback != null) {
            callback.onMenuOpened(108, menu)
        }
        return true
    }

    @Suppress("UNCHECKED_CAST")
    fun complete(billingResult: BillingOutcome?, list: List<*>?) {
        (`object` as CompletableDeferred<PurchasesResult>).complete(
                PurchasesResult(Objects.requireNonNull(billingResult), Objects.requireNonNull(list))
        )
    }

    @Suppress("UNCHECKED_CAST")
    fun setTranslationY(translationY: Int) {
        val layout = `object` as SlidingUpPanelLayout
        val state = layout.panelStateListener
        // Saves the prior state only when not already dragging, so repeated calls keep the
        // pre-drag state.
        if (state !== SlidePanelState.DRAGGING) layout.slideState = state
        layout.setPanelStateInternal(SlidePanelState.DRAGGING)
        val pivotSlidePosition = layout.panelTopFor(0f)
        // set the current slide position
        layout.mSlideOffset = (
                if (layout.isSlidingUp)
                    (pivotSlidePosition - translationY).toFloat()
                else
                    (translationY - pivotSlidePosition).toFloat()
                ) / layout.slideRange
        layout.updateSlideViews()
        // notify all listeners of the new slide offset
        synchronized(layout.mPanelSlideListeners) {
            for (listener in layout.mPanelSlideListeners as CopyOnWriteArrayList<PanelSlideCallback>) {
                listener.onPanelSlide(layout.mSlideOffset)
            }
        }
        (`object` as SlidingUpPanelLayout).invalidate()
    }

    fun setTextColor() {
        when (this.type) {
            // Type 20 stops a NestedScrollView; every other type is treated as a RecyclerView.
            20 -> (`object` as NestedScrollView).m.abortAnimation()
            else -> {
                val recyclerView = `object` as RecyclerView
                // Scroll state 0 is idle; the fling callback, scroller and smooth scroller are
                // then halted so nothing resumes the scroll.
                recyclerView.setScrollState(0)
                val flinger = recyclerView.l0
                flinger.recyclerView.removeCallbacks(flinger)
                flinger.scroller.abortAnimation()
                val layoutManager = recyclerView.w
                if (layoutManager != null) {
                    val smoothScroller = layoutManager.e
                    if (smoothScroller != null) {
                        smoothScroller.stop()
                    }
                }
            }
        }
    }

    companion object {
        @Volatile
        @JvmField
        var sInstance: WrapperHolder? = null

        @JvmField
        val sharedEntry = IndexedComponent(26)
    }
}
