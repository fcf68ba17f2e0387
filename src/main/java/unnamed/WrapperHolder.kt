/*
 * Adapts one stored object to several callback, factory and provider interfaces: a constructor
 * fixes the integer type and stores the object, and most members cast that object to the class
 * they need. Callers must invoke only the members matching what was stored, or the cast fails.
 * get() and setTextColor() also branch on type, and the three task listeners share one latch.
 */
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
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

import com.google.android.material.behavior.SwipeDismissBehavior
import com.evrelix.miui.Fragment.AdvancedFragment
import com.evrelix.miui.SlidingUpPanel.SlidingUpPanelLayout

import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import javax.inject.Provider

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Shared holder whose [type] selects which of the implemented callbacks it serves;
 * [object] is the wrapped target of that callback.
 */
class WrapperHolder : Preference.OnPreferenceClickListener, BillingClientStateListener,
        OnSuccessListener<Any?>, OnFailureListener, OnCanceledListener, Provider<Any?>,
        ViewModelProvider.Factory {

    /**
     * Fixed at construction; after that only get(), for 14, and setTextColor(), for 20, read it.
     */
    val type: Int
    @JvmField
    var target: Any? = null
    var `object`: Any?
        get() = target
        set(value) {
            target = value
        }

    constructor(purchaseManager: PurchaseManager) {
        type = 16
        `object` = purchaseManager
    }

    /**
     * Type 19: the target becomes a titleless, cancelable dialog with eventName as its message and
     * a ProgressBar view padded 16 dp at the bottom.
     */
    constructor(activity: Activity, eventName: String) {
        type = 19

        val view: View = ProgressBar(activity)
        view.setPadding(0, 0, 0, AppHelper.dpToPx(activity, 16f))
        val builder = DialogBuilder(activity)
        val params = builder.params as AlertParams
        params.title = null
        params.message = eventName
        params.view = view
        params.cancelable = true
        `object` = builder.create()
    }

    /**
     * Type 13 holds the application context, so no Activity passed in is kept alive by this
     * holder.
     */
    constructor(context: Context) {
        type = 13
        `object` = context.applicationContext
    }

    /**
     * The int is both type and selector: 9 stores a latch of count 1, 18 an empty HashSet, and any
     * other value an empty CopyOnWriteArrayList.
     */
    constructor(weight: Int) {
        type = weight

        `object` = when (weight) {
            9 -> CountDownLatch(1)
            18 -> HashSet<Any?>()
            else -> CopyOnWriteArrayList<Any?>()
        }
    }

    constructor(type: Int, `object`: Any?) {
        this.type = type
        this.`object` = `object`
    }

    /**
     * The flag is unused and target stays null, so the casting members fail until object is
     * assigned.
     */
    constructor(type: Int, callback: Boolean) {
        this.type = type
    }

    /**
     * Without location permission it asks for coarse location with request code 99 and stops;
     * otherwise it broadcasts an intent with a fixed action. Both paths return true, marking the
     * click as handled.
     */
    override fun onPreferenceClick(preference: Preference): Boolean {
        val advancedFragment = `object` as AdvancedFragment
        if (!advancedFragment.isLocationPermissionGranted()) {
            advancedFragment.requestPermissions(arrayOf("android.permission.ACCESS_COARSE_LOCATION"), 99)
            return true
        }
        val intent = Intent()
        intent.setAction("com.example.miui.WIFI_SSID_CHANGED")
        advancedFragment.context.sendBroadcast(intent)
        return true
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts any supertype of GradientsViewModel, which still receives a
        // GradientsViewModel.
        if (modelClass.isAssignableFrom(GradientsViewModel::class.java)) {
            return GradientsViewModel(`object` as PurchaseManager) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

    /**
     * Bottom edge inside the padding: height 800 with paddingBottom 24 gives 776.
     */
    fun parentEnd(): Int {
        val layoutManager = `object` as RecyclerView.LayoutManager
        return layoutManager.height - layoutManager.paddingBottom
    }

    /**
     * Type 14 reads a Context from a wrapped Provider and returns its package name; a null name is
     * reported through Checks.nullFailure, and null is returned if that call returns. Other types
     * return the target unchanged.
     */
    override fun get(): Any? {
        when (type) {
            14 -> {
                var packageName: String? = ((`object` as Provider<*>).get() as Context).packageName
                if (packageName == null) {
                    Checks.nullFailure("Cannot return null from a non-@Nullable @Provides method")
                    packageName = null
                }
                return packageName
            }
            else -> return `object`
        }
    }

    /**
     * Decorated top minus top margin, so the margin counts as part of the child: decorated top 100
     * with margin 8 gives 92.
     */
    fun childStart(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (`object` as RecyclerView.LayoutManager).getDecoratedTop(view) - layoutParams.topMargin
    }

    /**
     * Cancel, success and failure each count down once, so with the count of 1 from the type 9
     * constructor, whichever outcome arrives first releases threads waiting on the latch.
     */
    override fun onCanceled() {
        (`object` as CountDownLatch).countDown()
    }

    override fun onSuccess(result: Any?) {
        (`object` as CountDownLatch).countDown()
    }

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        return create(modelClass)
    }

    fun childAt(index: Int): View? {
        return (`object` as RecyclerView.LayoutManager).getChildAt(index)
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // The billing repository resets or grows its retry delay and reconnects.
        (`object` as BillingRepository).onBillingSetupFinished(result)
    }

    fun parentStart(): Int {
        return (`object` as RecyclerView.LayoutManager).paddingTop
    }

    /**
     * Mirror of childStart: decorated bottom 300 with margin 8 gives 308.
     */
    fun childEnd(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (`object` as RecyclerView.LayoutManager).getDecoratedBottom(view) + layoutParams.bottomMargin
    }

    override fun onBillingServiceDisconnected() {
        (`object` as BillingRepository).onBillingServiceDisconnected()
    }

    override fun onFailure(e: Exception) {
        (`object` as CountDownLatch).countDown()
    }

    /**
     * requireNonNull throws before completion if either argument is null; otherwise the deferred
     * gets the pair, and later calls change nothing because a completed deferred keeps its first
     * value.
     */
    @Suppress("UNCHECKED_CAST")
    fun complete(billingResult: BillingResult?, list: List<*>?) {
        (`object` as CompletableDeferred<Pair<BillingResult, List<*>>>).complete(
                Pair(Objects.requireNonNull(billingResult)!!, Objects.requireNonNull(list)!!)
        )
    }

    /**
     * Type 20 asks a NestedScrollView for a zero-distance smooth scroll; every other type stops a
     * RecyclerView's scroll.
     */
    fun setTextColor() {
        when (this.type) {
            20 -> (`object` as NestedScrollView).smoothScrollBy(0, 0)
            else -> {
                val recyclerView = `object` as RecyclerView
                // The scroll state goes to idle; the fling, the scroller and any smooth scroller
                // are halted so nothing resumes the scroll.
                recyclerView.stopScroll()
            }
        }
    }

    companion object {
        @Volatile
        @JvmField
        var sInstance: WrapperHolder? = null

    }
}
