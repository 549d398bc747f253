package app.sydabex.com.ui.haptics

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Tactile feedback that drives the [Vibrator] directly with predefined
 * [VibrationEffect]s, falling back to [View.performHapticFeedback] when the direct
 * vibration fails.
 */
class AppHaptics(
    val view: View,
    val vibrator: Vibrator?,
) {
    enum class Effect { CLICK, HEAVY, TICK, DOUBLE }

    /**
     * Worked out once at construction. When false, fire does nothing at all, not even the
     * view-based fallback.
     */
    val isSupported: Boolean = vibrator != null && vibrator.hasVibrator()

    /** Plain single tap. */
    fun tap() = fire(Effect.CLICK, HapticFeedbackConstants.KEYBOARD_TAP)

    fun click() = fire(Effect.CLICK, HapticFeedbackConstants.CONTEXT_CLICK)

    fun tick() = fire(Effect.TICK, HapticFeedbackConstants.CLOCK_TICK)

    fun perform(style: AppHapticStyle = AppHapticStyle.Click) = fire(style.effect, style.fallbackConstant)

    fun success() = perform(AppHapticStyle.Success)

    fun warning() = perform(AppHapticStyle.Warning)

    fun fire(effect: Effect, fallbackConstant: Int) {
        val ownerView = view
        if (!isSupported) return
        // Respect the user's system touch-feedback setting; treat it as enabled if it
        // can't be read.
        val allowed = try {
            Settings.System.getInt(
                ownerView.context.contentResolver,
                Settings.System.HAPTIC_FEEDBACK_ENABLED,
                1
            ) != 0
        } catch (_: Throwable) {
            true
        }
        if (!allowed) return
        // Any failure of the direct vibration counts as "not played" so the view-based
        // fallback below can take over instead of crashing.
        val oemWorked = vibrator?.let { v ->
            try {
                // createPredefined exists only from API 29, so predefined must stay behind this
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    v.vibrate(predefined(effect))
                } else {
                    // Before API 29 only a fixed-duration vibration is available.
                    v.vibrate(
                        when (effect) {
                            // Durations are in milliseconds. TICK shares CLICK's 12 ms, and DOUBLE
                            // is a single 32 ms pulse, not two.
                            Effect.CLICK, Effect.TICK -> 12L
                            Effect.HEAVY -> 22L
                            Effect.DOUBLE -> 32L
                        }
                    )
                }
                // This only means vibrate did not throw, not that the motor ran. The fallback is
                // still skipped.
                true
            } catch (_: Throwable) {
                false
            }
        } ?: false
        // Use the view-based path only when the direct vibration did not play, so the
        // feedback never fires twice.
        if (!oemWorked) {
            // The flag plays feedback even if this view has haptics disabled. The system setting
            // was already checked above.
            ownerView.performHapticFeedback(
                fallbackConstant,
                HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
            )
        }
    }

    companion object {
        fun predefined(effect: Effect): VibrationEffect = when (effect) {
            Effect.CLICK -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK)
            Effect.HEAVY -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK)
            Effect.TICK -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK)
            Effect.DOUBLE -> VibrationEffect.createPredefined(VibrationEffect.EFFECT_DOUBLE_CLICK)
        }
    }
}
