/*
 * Shows one full-screen onboard ad inside an activity. onCreate pulls the notifiers and registries
 * from the billboard component, finds the ad id in the intent or saved state, looks the ad up,
 * then attaches this activity and the ad's container view and draws it. If any of these steps
 * fails, the activity finishes. Later callbacks work by the ad's id: back presses and
 * configuration changes reach listeners registered for that id, pause and resume push the id into
 * relays, and a non-configuration destroy triggers the ad's destroy.
 */
package ir.tapsell.mediation.billboard.ad

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import ir.tapsell.mediation.adapter.billboard.internal.OnboardAdsHolder
import ir.tapsell.mediation.billboard.ad.state.AdStateNotifier
import ir.tapsell.mediation.billboard.ad.state.FailedAdInfo
import ir.tapsell.mediation.billboard.internal.AdStateRegistry
import ir.tapsell.mediation.billboard.internal.BillboardComponent
import ir.tapsell.mediation.billboard.internal.BillboardValues
import ir.tapsell.mediation.billboard.internal.FullScreenOnboardAd
import ir.tapsell.mediation.billboard.internal.OnboardAdRegistry
import ir.tapsell.mediation.core.internal.TapsellException
import ir.tapsell.mediation.core.internal.TapsellInternals
import ir.tapsell.mediation.core.internal.TapsellUtils
import ir.tapsell.mediation.core.internal.log.Tlog


class FullScreenAdActivity : Activity() {

    private lateinit var onboardAdsHolder: OnboardAdsHolder
    private lateinit var stateHolder: AdStateNotifier
    private lateinit var backButtonClickNotifier: AdStateRegistry
    private lateinit var orientationChangeNotifier: OnboardAdRegistry

    /**
     * Stays null unless onCreate reaches the end of its success path; every later callback checks
     * it before touching the ad.
     */
    private var fullScreenAd: FullScreenOnboardAd? = null

    override fun onBackPressed() {
        fullScreenAd?.let {
            // Runs every listener registered for this ad's id. super.onBackPressed is not called,
            // so the back key by itself never finishes the activity.
            backButtonClickNotifier.subscriptions[it.ad.id]?.forEach { listener -> listener() }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        fullScreenAd?.let {
            // The trailing Unit keeps the let result non-null, so the error log below fires only
            // when fullScreenAd is null, not when no callback exists for the id.
            orientationChangeNotifier.callbacks[it.ad.id]?.invoke()
            Unit
        }?: Tlog.error("Billboard", "Activity","Config change was called while no ad info was available.")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it is in place before the window is set
        // up.
        setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        super.onCreate(savedInstanceState)
        try {
            val provisionComp = (TapsellInternals.getComponent(BillboardComponent::class.java)
                ?: throw TapsellException("Unable to get billboard component in ad activity"))

            onboardAdsHolder =  provisionComp.adapterComponent
            stateHolder = provisionComp.adStateNotifier()
            // If the provider returns another type, the cast throws and the catch below logs the
            // error and finishes the activity.
            backButtonClickNotifier = provisionComp.dependentNotifierProvider.get() as AdStateRegistry
            orientationChangeNotifier = provisionComp.derivedStateProvider.get() as OnboardAdRegistry

            // Intent extras take precedence over the saved instance state
            val adId = (intent?.extras ?: savedInstanceState)?.getString("fullscreen-ad-id")
                ?: run {
                    TapsellUtils.cpuExecutor { BillboardValues.logMissingAdId() }
                    // A null id falls through to the else branch below, which finishes the
                    // activity.
                    null
                }

            val onboardAd = if (adId != null) {
                val adObject = onboardAdsHolder.getOnboardAd(adId)
                if (adObject is FullScreenOnboardAd) {
                    adObject
                } else {
                    // A lookup that returns null or a non-fullscreen ad is reported as a show
                    // failure for this id.
                    TapsellUtils.cpuExecutor { stateHolder.adShowFailed.onNext(FailedAdInfo(adId, "No fullscreen ad was found with the provided id.")) }
                    null
                }
            } else { null }

            if (onboardAd != null) {
                onboardAd.activity = this@FullScreenAdActivity
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33, back gestures arrive through the dispatcher, so they are routed
                    // into the same onBackPressed logic.
                    onBackInvokedDispatcher.registerOnBackInvokedCallback(
                        OnBackInvokedDispatcher.PRIORITY_DEFAULT
                    ) { onBackPressed() }
                }
                onboardAd.container.let {
                    (it.parent as? ViewGroup)?.removeView(it)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        it.setOnApplyWindowInsetsListener { _, insets -> insets.consumeSystemWindowInsets() }
                    }
                    setContentView(it)
                    onboardAd.draw()
                    // Assigned after draw, so if draw throws the field stays null and the catch
                    // finishes the activity.
                    fullScreenAd = onboardAd
                }
            } else {
                finishAfterTransition()
            }
        } catch (e: Exception) {
            Tlog.error("Billboard",
                "Show",
                "Unknown error occurred in fullscreen ad activity creation",
                e
            )
            finishAfterTransition()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skipped when the activity is recreated for a configuration change, so the ad is not
        // destroyed during that recreation.
        if (!isChangingConfigurations) {
            fullScreenAd?.let { stateHolder.triggerDestroy(it.ad.id) }
        }
    }

    override fun onPause() {
        super.onPause()
        fullScreenAd?.let {
            // Clearing the activity lets onResume tell a return from pause apart from the first
            // resume after onCreate.
            it.activity = null
            it.ad.id.also { adId ->
                Tlog.trace("Billboard", "Show", "Triggering ad pause")
                stateHolder.pauseRelay.onNext(adId)
            }
        }?: Tlog.error("Billboard", "Activity","Cannot trigger ad resume due to missing ad info.")
    }

    override fun onResume() {
        super.onResume()
        fullScreenAd?.let {
            // The first resume after onCreate finds the activity already set, so the ready event
            // is sent only after a pause.
            if (it.activity == null) {
                it.ad.id.also { adId ->
                    Tlog.trace("Billboard", "Show", "Triggering ad resume")
                    stateHolder.adReadyRelay.onNext(adId)
                }
                it.activity = this@FullScreenAdActivity
            }
        }?: Tlog.error("Billboard", "Activity","Cannot trigger ad resume due to missing ad info.")
    }


    override fun onSaveInstanceState(outState: Bundle) {
        fullScreenAd?.let {
            // Saved under the same key that onCreate reads, so a recreated activity can find the
            // ad when the intent has no extras.
            outState.putString("fullscreen-ad-id", it.ad.id)
        }?: Tlog.error("Billboard", "Activity","Saved instance was called while no ad info was available.")
        super.onSaveInstanceState(outState)
    }
}
