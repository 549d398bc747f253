/*
 * Base class for a billboard ad element, holding an appearance state and a lifecycle state. Each
 * change to either state publishes the element's tag to a relay in the shared ElementRegistry,
 * keyed by adId. Subclasses create, add and remove the actual view and supply the pause, resume,
 * appear and disappear hooks. Appearing, disappearing and clicking only act while the element is
 * ACTIVE. A click either records the ad click and opens its URL, or asks the notifier to dismiss
 * the page or toggle mute. Two elements are equal when they share adId and tag.
 */
package ir.tapsell.mediation.billboard.ad.element

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import ir.tapsell.mediation.billboard.ad.draw.position.Position
import ir.tapsell.mediation.billboard.ad.draw.size.Size
import ir.tapsell.mediation.billboard.ad.draw.timing.TriggerTime
import ir.tapsell.mediation.billboard.ad.draw.visibility.Visibility
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.ad.state.ClickedAdInfo
import ir.tapsell.mediation.billboard.ad.state.FailedAdInfo
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardUtils
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.log.Tlog
import ir.tapsell.mediation.core.utils.common.rx.BehaviorRelay
import java.util.Objects

internal abstract class Element @JvmOverloads constructor(
        val type: ElementType,
        val tag: String,
        val adId: String,
        open val size: Size,
        val position: Position,
        val visibility: Visibility,
        val appearTime: TriggerTime,
        val disappearTime: TriggerTime?,
        val mandatory: Boolean,
        val onClick: OnClick,
        val animation: List<*> = emptyList<Any>()
) {
    enum class ElementType {
        Webview,
        Image,
        Button,
        Video,
        Rectangle,
        Icon,
        DeviceBackButton,
        Progress
    }

    enum class AppearanceState {
        APPEARED,
        DISAPPEARED
    }

    /**
     * PAUSED and ONSCREEN_PAUSED are published to the same paused relay.
     */
    enum class LifecycleState {
        ACTIVE,
        PAUSED,
        ONSCREEN_PAUSED,
        DESTROYED
    }

    /**
     * Does nothing unless ACTIVE, and does nothing if already APPEARED. The element becomes
     * APPEARED, its view shows and the click listener is attached only when addView reports
     * success.
     */
    fun appearView(context: Context) {
        if (lifecycleState != LifecycleState.ACTIVE) {
            logInvalidState("Appear")
            return
        }

        if (this.appearanceState == AppearanceState.APPEARED) {
            return
        }

        val viewExist = view != null
        Tlog.trace("Billboard", "Draw", "Appearing element.",
                "Tag" to this.tag,
                "ViewExists" to viewExist)

        // None of this runs unless the subclass calls doOnSuccess. The state is set to APPEARED
        // first because isShownFor requires it. An element that has appeared stays hidden when the
        // current orientation's visibility flag is false.
        addView(context) {
            setAppearanceState(AppearanceState.APPEARED)
            if (isShownFor(context)) view?.visibility = View.VISIBLE
            setOnClickListener(context)
            onAppear()
        }
    }

    fun disappearView() {
        if (lifecycleState != LifecycleState.ACTIVE) {
            logInvalidState("Disappear")
            return
        }

        if (appearanceState != AppearanceState.APPEARED) {
            return
        }

        // The hook runs while the state is still APPEARED. The view is then made INVISIBLE, so it
        // keeps its layout space and is not removed.
        onDisappear()

        setAppearanceState(AppearanceState.DISAPPEARED)

        view?.visibility = View.INVISIBLE
    }

    open fun setOnClickListener(context: Context) {
        // The check is made at click time, so a click in a hidden orientation or after
        // disappearing is logged and dropped.
        view?.setOnClickListener {
            if (!isShownFor(context)) {
                Tlog.error("Billboard", "Draw",
                        "Element click was invoked while in `Disappeared` state.",
                        "Tag" to this.tag,
                        "AppearanceState" to this.appearanceState,
                        "Visibility" to this.visibility)
            } else {
                handleClick(context)
            }
        }
    }

    /**
     * Does nothing unless ACTIVE. Every handled click first publishes the tag to the clicked
     * relay. An External click emits adClicked before any launch attempt, so the click is reported
     * even if no activity can open the URL.
     */
    fun handleClick(context: Context) {
        if (lifecycleState == LifecycleState.ACTIVE) {
            Tlog.debug("Billboard", "Draw", "Element clicked",
                    "Tag" to tag,
                    "OnClick" to onClick.type)
            registry.clickedRelay.getOrPut(adId) { BehaviorRelay() }.accept(tag)
            val notifier = onClickNotifier.adStateNotifier
            if (onClick is OnClick.External) {
                Tlog.trace("Billboard", "Show", "Triggering ad click")
                notifier.adClicked.onNext(ClickedAdInfo(adId, tag))
                val url = onClick.url
                val uri = Uri.parse(url)
                if (uri.scheme == "bazaar") {
                    val marketIntent = BillboardUtils.createBrowserIntent(uri).setPackage("com.farsitel.bazaar")
                    if (BillboardUtils.startIntent(context, marketIntent)) {
                        return
                    }
                    // Without the market app, fall back to the app's page on the web.
                    val queryParams = uri.queryParameterNames.associateWith { uri.getQueryParameter(it) }
                    val webUri = queryParams["id"]?.takeUnless { it.isBlank() }?.let { id ->
                        val builder = Uri.Builder().scheme("https").authority("cafebazaar.ir")
                                .appendPath("app").appendPath(id)
                        for ((key, value) in queryParams - "id") {
                            builder.appendQueryParameter(key, value)
                        }
                        builder.build()
                    }
                    if (webUri != null && BillboardUtils.startIntent(context, BillboardUtils.createBrowserIntent(webUri))) {
                        return
                    }
                }
                // Reached for every non-bazaar scheme, and for bazaar links when both earlier
                // attempts failed.
                if (!BillboardUtils.startIntent(context, BillboardUtils.createBrowserIntent(uri))) {
                    Tlog.error("Billboard", "Unable to launch intent for url: $url")
                    return
                }
            } else if (onClick is OnClick.Internal) {
                // Only DISMISS and MUTE act here. Any other internal action is ignored.
                when (onClick.action) {
                    OnClick.Internal.Action.DISMISS -> notifier.triggerPageDismiss(adId)
                    OnClick.Internal.Action.MUTE -> {
                        Tlog.trace("Billboard", "Show", "Triggering mute toggle")
                        notifier.muteToggled.onNext(adId)
                        return
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * The failure is always published to the showFailed relay. A mandatory element fails the whole
     * ad through adShowFailed and is not destroyed here. Any other element is marked DISAPPEARED
     * and destroyed, so the ad goes on without it.
     */
    fun onShowFailed(e: TapsellException) {
        registry.showFailedRelay.getOrPut(adId) { BehaviorRelay() }.accept(tag)
        if (mandatory) {
            Tlog.error("Billboard", "Draw",
                    "Mandatory element show failure was called. Ad will be dismissed.",
                    e, "Tag" to tag)
            val message = "Mandatory element failed to be shown. ${e.message}"
            Tlog.trace("Billboard", "Show", "Triggering ad show failure")
            adStateNotifier.adShowFailed.onNext(FailedAdInfo(adId, message))
            return
        }

        Tlog.warn("Billboard", "Draw",
                "Element show failure was invoked. The element will be destroyed.")
        setAppearanceState(AppearanceState.DISAPPEARED)
        destroyView()
    }

    abstract fun onPause()

    abstract fun onDisappear()

    abstract fun onResume()

    /**
     * Runs once the element has appeared.
     */
    abstract fun onAppear()

    /**
     * Implementations must call doOnSuccess only once the view has been added, because appearView
     * makes its state change inside that callback.
     */
    abstract fun addView(context: Context, doOnSuccess: () -> Unit)

    abstract fun removeView()

    abstract fun applyConstraints(context: Context, constraints: ConstraintSet)

    abstract fun createView(context: Context): View?

    fun destroyView() {
        if (lifecycleState != LifecycleState.DESTROYED) {
            removeView()
            setLifecycleState(LifecycleState.DESTROYED)
            view?.visibility = View.GONE
            view = null
        } else {
            logInvalidState("Destroy")
        }
    }

    /**
     * Any orientation other than landscape, including undefined, uses the portrait flag. For
     * example, with portrait=true and landscape=false, an APPEARED element reports false in
     * landscape.
     */
    fun isShownFor(context: Context): Boolean {
        return this.appearanceState == AppearanceState.APPEARED &&
                (if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    this.visibility.landscape
                } else {
                    this.visibility.portrait
                })
    }

    /**
     * Starts as DISAPPEARED. Assigning this field directly skips the registry publish that
     * setAppearanceState performs.
     */
    @JvmField
    var appearanceState: AppearanceState =
            AppearanceState.DISAPPEARED

    /**
     * Publishes on every call, even when the state has not changed. The relay for an adId is
     * created on first use.
     */
    fun setAppearanceState(state: AppearanceState) {
        this.appearanceState = state
        Tlog.trace("Billboard", "Draw", "Element new appearance state received.",
                "ElementTag" to tag,
                "State" to state.name)
        val registryOnAppearanceState = when (state) {
            AppearanceState.APPEARED -> registry.appearedRelay
            AppearanceState.DISAPPEARED -> registry.disappearedRelay
        }
        registryOnAppearanceState.getOrPut(adId) { BehaviorRelay() }.accept(tag)
    }

    /**
     * Starts as ACTIVE. Direct writes bypass the relays, just as they do for appearanceState.
     */
    @JvmField
    var lifecycleState: LifecycleState =
            LifecycleState.ACTIVE

    fun setLifecycleState(state: LifecycleState) {
        this.lifecycleState = state
        Tlog.trace("Billboard", "Draw", "Element new state received.",
                "ElementTag" to tag, "State" to state.name)
        val recluseState = when (lifecycleState) {
            LifecycleState.ACTIVE -> registry.activeRelay

            LifecycleState.PAUSED,
            LifecycleState.ONSCREEN_PAUSED -> registry.pausedRelay

            LifecycleState.DESTROYED -> registry.destroyedRelay
        }
        recluseState.getOrPut(adId) { BehaviorRelay() }.accept(tag)
    }

    /**
     * Set by subclasses and cleared by destroyView.
     */
    var view: View? = null

    /**
     * Computed once, at construction, from tag.
     */
    val tagCode = BillboardUtils.sumCharCodes(tag)

    val billboardComponent: BillboardComponent

    /**
     * Initializers run in the order they appear in the source, so this block must stay above the
     * properties below that read billboardComponent.
     */
    init {
        this.billboardComponent = TapsellInternals.getComponent(BillboardComponent::class.java)
                ?: throw TapsellException("Unable to get billboard component in element class")
    }

    /**
     * The `as` casts throw ClassCastException if a provider returns another type.
     */
    val registry: ElementRegistry = billboardComponent.elementRegistryProvider.get() as ElementRegistry

    val adStateNotifier: AdStateNotifier = billboardComponent.adStateNotifier()

    val onClickNotifier: OnClickNotifier = billboardComponent.elementNotifierProvider.get() as OnClickNotifier

    fun logInvalidState(method: String) {
        Tlog.warn("Billboard", "Draw",
                "Invalid element state was found when $method method was invoked.",
                "AppearanceState" to appearanceState.name,
                "LifecycleState" to lifecycleState.name,
                "Type" to type.name,
                "Tag" to tag)
    }

    /**
     * Final, so subclasses cannot redefine identity. Elements of different types with the same
     * adId and tag are equal. hashCode hashes the same two fields, which keeps it consistent with
     * equals.
     */
    final override fun equals(other: Any?): Boolean {
        if (other is Element) {
            return other.adId == this.adId && other.tag == this.tag
        }
        return false
    }

    final override fun hashCode(): Int {
        return Objects.hash(this.adId, this.tag)
    }
}
