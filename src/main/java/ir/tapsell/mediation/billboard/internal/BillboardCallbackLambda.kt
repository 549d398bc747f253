/*
 * Packs the arguments of three callback kinds into one invokable object, told apart by variant.
 * Variant 0 sends a WebView click from a JavascriptBridge as an IntentData, and any unknown
 * variant does the same through a PlayableJsInterface. Variant 1 updates a SaveableHolder and
 * re-registers its entry. Variant 2 builds a fresh FrameLayout for a native ad and hands it to the
 * billboard manager. Each field is cast back to its expected type in invoke, so a caller must pass
 * arguments in the order its constructor declares.
 */
package ir.tapsell.mediation.billboard.internal

import android.app.Activity
import android.widget.FrameLayout
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.runtime.saveable.Saver
import com.google.android.gms.internal.time.zzbb
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adapter.legacy.internal.NativeAdInfo
import ir.tapsell.mediation.adnetwork.adapter.NativeAdShowRequest
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.internal.CallbackDispatcher
import ir.tapsell.mediation.internal.DispatchLambda3

/**
 * The six slots are untyped; their meaning depends entirely on variant, and a wrong type only
 * fails as a ClassCastException when invoke runs.
 */
internal class BillboardCallbackLambda private constructor(
    val variant: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?
) : () -> Unit {

    /**
     * Always variant 1; holder, saver, registry, key, value and inputs go to first through sixth.
     */
    constructor(
        holder: SaveableHolder<*>,
        saver: Saver<*, *>,
        registry: SaveableStateRegistry?,
        key: String,
        value: Any?,
        inputs: Array<out Any?>
    ) : this(1, holder, saver, registry, key, value, inputs)

    /**
     * The caller picks the variant: 0 casts the third slot to JavascriptBridge, and any value
     * other than 0, 1 or 2 casts it to PlayableJsInterface.
     */
    constructor(
        actionType: String,
        uri: String,
        jsInterface: WebViewJsInterface,
        isService: String,
        requestCode: String,
        extra: String?,
        variant: Int
    ) : this(variant, actionType, uri, jsInterface, isService, requestCode, extra)

    /**
     * Always variant 2; the ad id sits in the third slot and is used both as the map key and as
     * the tpsla argument.
     */
    constructor(
        activity: Activity,
        billboardManager: zzbb,
        adId: String,
        nativeAdInfo: NativeAdInfo,
        showRequest: NativeAdShowRequest,
        adView: NativeAdView
    ) : this(2, activity, billboardManager, adId, nativeAdInfo, showRequest, adView)

    override fun invoke() {
        when(variant) {
            0 -> {
                // The log is written before dispatch, so a click is traced even if the dispatcher
                // throws.
                Tlog.trace("Billboard", "Webview ad was clicked.", "ActionType" to first as String, "URI" to second as String)
                ((third as JavascriptBridge).dispatcher as CallbackDispatcher).invoke(
                    IntentData(
                        actionType = first as String,
                        uri = second as String,
                        isService = fourth as String,
                        requestCode = fifth as String,
                        extra = (sixth as String?)
                    )
                )
            }
            1 -> {
                val holder = first as SaveableHolder<Any?>
                val newRegistry = third as SaveableStateRegistry?
                var propertyChanged = false
                if (holder.registry != newRegistry){
                    holder.registry = newRegistry
                    propertyChanged = true
                }
                val newKey = fourth as String
                if(holder.key != newKey){
                    holder.key = newKey
                    propertyChanged = true
                }
                
                holder.saver = second as Saver<Any?, Any>
                holder.value = fifth
                holder.inputs = sixth as Array<out Any?>
                // Nothing is registered again if the holder has no entry. For example, with the
                // same registry and a key changed from "a" to "b", the old entry is unregistered,
                // cleared and registered again under "b".
                holder.entry?.let {
                    if (propertyChanged) {
                        it.unregister()
                        holder.entry = null
                        holder.register()
                    }
                }
            }
            2 -> {
                val activity = first as Activity
                val altLayout = FrameLayout(activity)

                val billboardManager = second as zzbb
                (billboardManager.zzd as MutableMap<String, FrameLayout>).put(third as String, altLayout)
                val onLoadCallback = sixth as NativeAdView
                billboardManager.tpsla(activity, third as String, fourth as NativeAdInfo, altLayout, fifth as NativeAdShowRequest, DispatchLambda3(billboardManager, altLayout, onLoadCallback, fifth as NativeAdShowRequest, 6))
            }
            else -> {
                Tlog.trace("Billboard", "Webview ad was clicked.", "ActionType" to first as String, "URI" to second as String)
                ((third as PlayableJsInterface).dispatcher as CallbackDispatcher).invoke(
                    IntentData(
                        actionType = first as String,
                        uri = second as String,
                        isService = fourth as String,
                        requestCode = fifth as String,
                        extra = (sixth as String?)
                    )
                )
            }
        }
    }
}
