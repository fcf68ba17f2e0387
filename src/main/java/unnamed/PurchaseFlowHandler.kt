package unnamed

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.InputEvent

import com.android.billingclient.api.Purchase

import java.io.File

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The constructor sets kind: 1 for a purchase, 3 for a data store update, otherwise the caller's
 * value.
 */
class PurchaseFlowHandler {
    private val kind: Int
    private var payload: Any? = null
    private var holder: Any? = null
    private val extra: Any?

    constructor(
        purchase: Purchase,
        repo: BillingRepository,
        consumable: BooleanHolder
    ) {
        kind = 1
        payload = purchase
        holder = repo
        extra = consumable
    }

    constructor(
        dataStore: FileDataStore,
        transform: SuspendBlock
    ) {
        kind = 3
        payload = dataStore
        extra = transform
    }

    constructor(
        target: Any,
        kind: Int
    ) {
        this.kind = kind
        extra = target
    }

    constructor(
        first: Any,
        second: Any,
        third: Any,
        kind: Int
    ) {
        this.kind = kind
        holder = first
        payload = second
        extra = third
    }

    suspend fun launchBilling(
        repo: BillingRepository,
        activity: Activity,
        params: BillingParams
    ) {
        val billingClient = repo.billingClient
        val products = params.productParams as ArrayList<*>?
        if (products == null || products.isEmpty()) {
            Failures.illegalArgument("Details of the products must be provided.")
            return
        }
        if (products.any { it == null }) {
            Failures.illegalArgument("ProductDetailsParams cannot be null.")
            return
        }
        val builder = FlowParams()
        // Only the first product's details decide whether a package name is present.
        builder.hasPackageName = !(products[0] as ProductParams).details.json.optString("packageName").isEmpty()
        // The old purchase token/id and the external transaction id are never set here.
        val hasOldPurchase = !TextUtils.isEmpty(null) || !TextUtils.isEmpty(null)
        val noExternalTransactionId = TextUtils.isEmpty(null)
        if (hasOldPurchase && !noExternalTransactionId) {
            Failures.illegalArgument("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            return
        }
        builder.updateParams = UpdateParams(16)
        builder.extraParams = ArrayList<Any?>()
        val productList = params.productParams as ArrayList<*>?
        builder.productParams = if (productList != null) {
            ProductsList.copyOf(productList)
        } else {
            EmptyProductsList.EMPTY
        }
        // Response code 0 means the flow started; only then is billingLaunched emitted, otherwise
        // the failure is just logged.
        val result = billingClient.startPurchaseFlow(activity, builder)
        if (result.responseCode == 0) {
            repo.billingLaunched.emit(true)
        } else {
            Log.e("ki", "Billing failed: + ${result.debugMessage}")
        }
    }

    suspend fun handlePurchase(
        repo: BillingRepository,
        purchase: Purchase,
        consumable: BooleanHolder
    ): Any? {
        val purchased = repo.purchasedProducts
        val json = purchase.c

        // A purchase is consumed only when its products are consumable; a mixture is rejected.
        for (product in purchase.a()) {
            val sku = product as String
            val consumableIds = repo.consumableIds
            if (consumableIds != null && consumableIds.contains(sku)) {
                consumable.value = true
                continue
            }
            if (consumable.value) {
                Log.e("ki", "Purchase cannot contain a mixture of consumableand non-consumable items: " + purchase.a())
                consumable.value = false
                break
            }
        }
        // Consumed purchases skip acknowledgement and are reported as purchased straight away.
        if (consumable.value) {
            repo.consume(purchase)
            purchased.tryEmit(purchase.a())
            return Unit
        }

        // A missing "acknowledged" field counts as already acknowledged.
        if (json.optBoolean("acknowledged", true)) return Unit

        val billingClient = repo.billingClient
        // The "token" field wins; "purchaseToken" is only the fallback.
        val token = json.optString("token", json.optString("purchaseToken"))
        if (token == null) {
            Failures.illegalArgument("Purchase token must be set")
            return null
        }

        val acknowledgeParams = AcknowledgeParams().apply { purchaseToken = token }
        // The callback gets the deferred, so the await below suspends until acknowledgement
        // answers.
        val deferred = CompletableDeferred<BillingResponse>()
        val acknowledgeType = ResultCallback(7, false).apply { target = deferred }
        billingClient.acknowledge(acknowledgeParams, acknowledgeType)

        val ack = deferred.await()
        // A failed acknowledgement is only logged; the purchase is still reported below.
        if (ack.responseCode == 0) {
            for (sku in purchase.a()) {
                repo.setProductState(sku as String, ProductState.PURCHASED_AND_ACKNOWLEDGED)
            }
        } else {
            Log.e("ki", "Error acknowledging purchase: ${purchase.a()}")
        }

        if (repo.checkOrderIds) {
            val orderId = json.optString("orderId").let { oid -> if (oid.isNullOrEmpty()) null else oid }
            // Orders without an id or whose id does not start with "GPA" go to the suspicious flow.
            val isSuspicious = orderId == null || (orderId.isNotEmpty() && orderId.length > 0 && !orderId.startsWith("GPA"))
            if (isSuspicious) {
                repo.suspiciousPurchases.emit(purchase.a())
            } else {
                purchased.tryEmit(purchase.a())
            }
        } else {
            purchased.tryEmit(purchase.a())
        }
        return Unit
    }

    suspend fun collectFlow(dataStore: FileDataStore, collector: FlowCollector<Any?>): Any? {
        // The current state is read on the data store's own context before any later updates are
        // collected.
        val state: DataState = withContext(dataStore.scope.coroutineContext, ReadStep(dataStore, null, 2))
        // DataReady emits its value at once, FinalState ends without emitting and ReadFailed
        // rethrows its error.
        when (state) {
            is DataReady -> collector.emit(state.value)
            is UninitializedState -> {
                Failures.illegalState("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                return null
            }
            is ReadFailed -> throw state.error
            is FinalState -> return Unit
            else -> {}
        }
        val flow = dataStore.stateHolder.state
        val flow2 = flow.onStart(ReadStep(dataStore, null, 0))
            .takeWhile(StatePredicate(2, null, 0))
            .dropWhile(StaleStateFilter(state, null, 0))
        val flow3 = MappedFlow(flow2, 2).onCompletion(CompletionStep(dataStore, null))
        collector.emitAll(flow3)
        return Unit
    }

    suspend fun sendDeferred(dataStore: FileDataStore, scope: CoroutineScope): Any? {
        val deferred = CompletableDeferred<Any?>()
        val current = dataStore.stateHolder.currentState()
        // extra must hold a SuspendBlock, as the data store constructor sets it; otherwise this
        // cast throws.
        val fn = extra as SuspendBlock
        val message = UpdateMessage(fn, deferred, current, scope.coroutineContext)
        val actor = dataStore.writeActor
        // trySend never suspends; a closed channel throws its cause, or ClosedSendChannelException
        // when closed without one.
        val result = actor.messages.trySend(message)
        return when {
            result.isClosed -> {
                val cause = result.exceptionOrNull()
                throw cause ?: ClosedSendChannelException("Channel was closed normally")
            }
            result.isSuccess -> {
                // The first pending message starts the consumer.
                if (actor.counter.value.getAndIncrement() == 0) {
                    actor.scope.launch(block = ActorTask(actor, null, 16))
                }
                // Suspends until the deferred carried in the message is completed.
                deferred.await()
            }
            else -> {
                Failures.illegalState("Check failed.")
                null
            }
        }
    }

    suspend fun handleUriEvent(handler: UriActionHandler, uri: Uri, event: InputEvent) {
        handler.manager.register(uri, event)
    }

    suspend fun watchFile(file: File, producer: ProducerScope<Any?>) {
        val listener = ChangeCallback(1, file, producer)
        // Listeners are grouped by canonical parent directory, so different paths to one directory
        // share an observer.
        val canonicalDir = file.getParentFile().getCanonicalFile()
        val canonicalPath = canonicalDir.getPath()
        // The lock makes lookup, insertion and the first-listener check one step across callers.
        synchronized(DirectoryObserver.LOCK) {
            val observer = DirectoryObserver.observers.getOrPut(canonicalPath) { DirectoryObserver(canonicalPath) }
            observer.listeners.add(listener)
            // Watching starts with the first listener of a directory.
            if (observer.listeners.size == 1) {
                observer.startWatching()
            }
        }
        val registration = UnregisterAction(1, canonicalPath, listener)
        // One Unit is sent at once so collectors get an initial signal before any change.
        producer.send(Unit)
        // Suspends until the producer closes, then runs the unregister action for this listener.
        producer.awaitClose(CloseAction(1, registration))
    }
}
