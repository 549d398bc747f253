/*
 * Each instance serves one of three unrelated roles, and the constructor chosen decides what the
 * shared fields hold. In the GoogleApiManager role, a service binding report is handed to the
 * manager's zar.post as a SdkRunnables task, and deliverConnectionResult later looks up the
 * manager's entry for the stored key and passes it the result. In the function role, getValue
 * reads the source and reruns the calculator only when nothing is cached or the comparator reports
 * a change. The pager constructor only fills state holders. The methods of one role need an
 * instance built by that role's constructor, because each method casts the fields to that role's
 * types.
 */
package ir.tapsell.mediation.core.internal

import androidx.compose.foundation.lazy.layout.LazyLayoutNearestRangeState
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ApiKey
import com.google.android.gms.common.api.internal.GoogleApiManager
import com.google.android.gms.common.api.internal.zabq
import com.google.android.gms.common.internal.BaseGmsClient.ConnectionProgressReportCallbacks

import ir.tapsell.sdk.SdkRunnables

import kotlin.reflect.KProperty

// Depending on the constructor used, this is a connection progress callback of a GoogleApiManager,
// a property delegate that recalculates its value when its source changes, or pager position state.
class ConnectionReportDelegate : ConnectionProgressReportCallbacks {

    @JvmField
    val source: Any?
    @JvmField
    val keyOrComparator: Any?

    @JvmField
    var cachedValue: Any? = null
    /**
     * Holds the GoogleApiManager in the first role, the last calculated value in the second and a
     * LazyLayoutNearestRangeState in the third.
     */
    @JvmField
    var managerOrState: Any? = null
    @JvmField
    var calculator: Any? = null

    // true once managerOrState holds the value calculated from cachedValue
    @JvmField
    var hasCachedValue: Boolean = false

    /**
     * The result is wrapped with this delegate and posted through zar rather than handled on the
     * calling thread.
     */
    override fun onReportServiceBinding(result: ConnectionResult) {
        (managerOrState as GoogleApiManager).zar.post(
            SdkRunnables.TaskRunnable(this, 10, result)
        )
    }

    constructor(
        manager: GoogleApiManager,
        client: Api.Client,
        key: ApiKey<*>,
    ) {
        this.managerOrState = manager
        this.calculator = null
        this.cachedValue = null
        this.hasCachedValue = false
        this.source = client
        this.keyOrComparator = key
    }

    constructor(
        function: () -> Any?,
        calculatorFunction: (Any?) -> Any?,
        comparator: (Any?, Any?) -> Any?,
    ) {
        this.source = function
        this.calculator = calculatorFunction
        this.keyOrComparator = comparator
    }

    constructor(userId: Int, emojiSizeDp: Float, pagerState: PagerState) {
        this.source = pagerState
        this.keyOrComparator = mutableIntStateOf(userId)
        this.cachedValue = mutableFloatStateOf(emojiSizeDp)
        this.managerOrState = LazyLayoutNearestRangeState(
            userId,
            30,
            100
        )
    }

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): Any? {
        val current = (this.source as () -> Any?).invoke()
        // The comparator gets the previous source value first and must return a Boolean. For
        // example, with EqualityFunction.EQUAL, a source that returns 3 twice runs calculator(3)
        // once, and a later 4 runs it again.
        if (
            !hasCachedValue || !((keyOrComparator as (Any?, Any?) -> Any?).invoke(
                cachedValue,
                current
            ) as Boolean)
        ) {
            this.cachedValue = current
            this.managerOrState = (calculator as (Any?) -> Any?).invoke(current)
            hasCachedValue = true
        }

        return managerOrState
    }

    /**
     * If the manager has no entry for this key, nothing happens.
     */
    fun deliverConnectionResult(result: ConnectionResult) {
        ((managerOrState as GoogleApiManager).zan[keyOrComparator as ApiKey<*>] as zabq<*>?)
            ?.zas(result)
    }
}
