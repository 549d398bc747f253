package app.sydabex.com.ui.haptics

import android.view.HapticFeedbackConstants

/** Named feedback for [AppHaptics.perform]: the effect to play and the view-based fallback. */
enum class AppHapticStyle(val effect: AppHaptics.Effect, val fallbackConstant: Int) {
    Click(AppHaptics.Effect.CLICK, HapticFeedbackConstants.CONTEXT_CLICK),
    Success(AppHaptics.Effect.DOUBLE, HapticFeedbackConstants.CONFIRM),
    Warning(AppHaptics.Effect.HEAVY, HapticFeedbackConstants.REJECT),
    Cancel(AppHaptics.Effect.TICK, HapticFeedbackConstants.CLOCK_TICK),
}
