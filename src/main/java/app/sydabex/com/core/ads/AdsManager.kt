/*
 * Coordinates ads for the whole process by merging the access policy with SDK readiness into one
 * ad state, tracking the resumed activity that can host fullscreen ads, keeping one preloaded
 * break ad and pooling inline ad slots. Every emission of the merged state may start SDK
 * initialization once and then calls prepareBreak, so a break ad is requested whenever policy or
 * readiness changes. Lifecycle callbacks keep the host fields that hostActivity reads current.
 * Slots from createInlineSlot come back through releaseInlineAd, which either keeps or destroys
 * them and then trims the pool.
 */
package app.sydabex.com.core.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.util.Log

import app.sydabex.com.core.model.AdPlacement
import app.sydabex.com.core.model.TapsellConfig
import app.sydabex.com.core.policy.AccessPolicyRepository

import java.lang.ref.WeakReference
import java.util.LinkedHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Process-wide ad coordinator. */
class AdsManager(context: Context, repository: AccessPolicyRepository) {

    val app: Application = context.applicationContext as Application
    val network: TapsellAdNetwork = TapsellAdNetwork

    val sdkReady = MutableStateFlow(false)

    val state: StateFlow<AdsState>

    var host: WeakReference<Activity>? = null
    var hostResumed = false
    var initStarted = false
    var hostResumedAtMs = 0L

    /**
     * Yields the host only while it is resumed and neither finishing nor destroyed, otherwise
     * null.
     */
    fun hostActivity(): Activity? =
        host?.get()?.takeIf { hostResumed && !it.isFinishing && !it.isDestroyed }

    var breakAdId: String? = null
    var breakZoneId: String = ""
    var breakFormat: FullscreenFormat = FullscreenFormat.Interstitial
    var breakLoadedAtMs: Long = 0
    var breakLoading: Boolean = false
    var breakRetryAtMs: Long = 0

    fun betweenTracksPlacement(): AdPlacement? =
        state.value.placement { it.betweenTracks }

    /** A loaded break ad is only reused for 30 minutes. */
    fun loadedBreakAd(): String? {
        val id = breakAdId ?: return null
        // Loaded at 1,000 ms, the ad is still returned at 1,800,999 ms (difference 1,799,999) and
        // is null from 1,801,000 ms.
        return id.takeIf { SystemClock.elapsedRealtime() - breakLoadedAtMs < 30 * 60_000L }
    }

    fun prepareBreak() {
        val placement = betweenTracksPlacement() ?: return
        val format = if (placement.format == "rewarded") FullscreenFormat.Rewarded
            else FullscreenFormat.Interstitial
        // A cached ad for another zone or format no longer fits the placement, so it is dropped
        // and a fresh request can follow.
        if (breakAdId != null && (breakZoneId != placement.zoneId || breakFormat != format)) {
            breakAdId = null
        }
        val now = SystemClock.elapsedRealtime()
        // Nothing is requested while a load is in flight, a fresh ad exists or the failure backoff
        // is running.
        if (breakLoading || loadedBreakAd() != null || now < breakRetryAtMs) return
        breakLoading = true
        val zoneId = placement.zoneId
        // Listener, timeout and failure path may all report; only the first result counts.
        var finished = false
        val finish: (String?) -> Unit = { id ->
            if (!finished) {
                finished = true
                breakLoading = false
                breakAdId = id
                breakZoneId = placement.zoneId
                breakFormat = format
                breakLoadedAtMs = SystemClock.elapsedRealtime()
                if (id == null) {
                    // A failure at 5,000 ms blocks new requests until 65,000 ms.
                    breakRetryAtMs = SystemClock.elapsedRealtime() + 60_000L
                }
            }
        }
        // If nothing has reported within 20 seconds, the load counts as failed; a later success is
        // then ignored by the finished guard.
        mainHandler.postDelayed({ finish(null) }, 20_000L)
        runCatching {
            network.requestFullscreenAd(zoneId, format, finish)
        }.onFailure {
            Log.w("TapsellAds", "Ad request failed for zone $zoneId", it)
            finish(null)
        }
    }

    /** Access-ordered, so iteration starts with the least recently used slot. */
    val inlineSlots = LinkedHashMap<String, InlineAdSlot>(16, 0.75f, true)

    fun createInlineSlot(
        activity: Activity,
        request: InlineAdRequest,
        style: InlineAdStyle,
        widthPx: Long,
    ): InlineAdSlot {
        val slotState = MutableStateFlow<InlineAdState>(InlineAdState.Loading)
        // The ad handle pushes its state changes into the slot's flow.
        val onState: (InlineAdState) -> Unit = { slotState.value = it }
        val handle: InlineAd = when (request.format) {
            InlineFormat.Banner -> BannerAd(activity, request, onState)
            InlineFormat.Native -> NativeAd(activity, request, style, onState)
        }
        // Loading is posted, so the slot returns at once in Loading and is updated later through
        // onState.
        mainHandler.post { handle.load() }
        return InlineAdSlot(
            handle,
            request,
            WeakReference(activity),
            widthPx,
            slotState,
        )
    }

    fun releaseInlineAd(key: String, slot: InlineAdSlot) {
        slot.inUse = false
        // A slot that is not the pooled entry for its key, or that failed, is destroyed; a healthy
        // pooled slot stays for reuse.
        if (inlineSlots[key] !== slot || slot.mutableState.value == InlineAdState.Failed) {
            if (inlineSlots[key] === slot) inlineSlots.remove(key)
            slot.handle.destroy()
        }
        trimInlineSlots()
    }

    /** Keeps at most 12 pooled slots, destroying the oldest ones that are not in use. */
    fun trimInlineSlots() {
        val iterator = inlineSlots.values.iterator()
        // With 15 slots, excess is 3; in-use slots are skipped, so the pool can stay above 12 if
        // too few are free.
        var excess = inlineSlots.size - 12
        while (excess > 0 && iterator.hasNext()) {
            val slot = iterator.next()
            if (!slot.inUse) {
                iterator.remove()
                slot.handle.destroy()
                excess--
            }
        }
    }

    init {
        // The main dispatcher keeps these fields changed on the same thread as the lifecycle
        // callbacks, and SupervisorJob stops one failing child from cancelling the scope.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

        state = combine(repository.state, sdkReady) { policy, ready ->
            val config = policy.config.tapsell
            AdsState(
                config = config,
                allowed = config.enabled && !(config.hideForVip && policy.isSubscriber),
                sdkReady = ready,
            )
        }.stateIn(
            scope = scope,
            started = SharingStarted.Eagerly,
            initialValue = AdsState(TapsellConfig(), allowed = false, sdkReady = false),
        )

        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

            override fun onActivityStarted(activity: Activity) = Unit

            override fun onActivityResumed(activity: Activity) {
                host = WeakReference(activity)
                hostResumed = true
                hostResumedAtMs = SystemClock.elapsedRealtime()
            }

            override fun onActivityPaused(activity: Activity) {
                // Only the current host's pause clears the flag, so an older activity pausing
                // after a newer one resumed changes nothing.
                if (host?.get() === activity) hostResumed = false
            }

            override fun onActivityStopped(activity: Activity) = Unit

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

            override fun onActivityDestroyed(activity: Activity) {
                if (host?.get() === activity) {
                    host = null
                    hostResumed = false
                }
            }
        })

        scope.launch {
            state.collect { s ->
                if (s.allowed && !initStarted) {
                    initStarted = true
                    network.initialize(app) { sdkReady.value = it }
                }
                // Runs on every emission, so a changed placement or readiness triggers a new break
                // request.
                prepareBreak()
            }
        }
    }

}
