package app.sydabex.com.feature.intro

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector
import app.sydabex.com.feature.video.VideoPlayerScreenKt
import kotlin.jvm.functions.Function0
import kotlin.uuid.UuidKt

// Kind 0 shows the update hero with an icon; any other kind shows the resume banner with a click action.
class UpdateHeroBanner(
    private val payload: Any,
    changedFlags: Int,
    private val kind: Int,
    private val color: Long,
) : (Composer, Int) -> Unit {
    /**
     * The payload is cast by kind. It must be an ImageVector for kind 0 and a click action for any
     * other kind, or the cast throws.
     */
    override fun invoke(composer: Composer, changed: Int) {
        if (kind == 0) {
            UuidKt.UpdateHero_Iv8Zu3U(color, payload as ImageVector, composer, AnchoredGroupPath.updateChangedFlags(1))
        } else {
            VideoPlayerScreenKt.ResumeBanner(AnchoredGroupPath.updateChangedFlags(1), color, composer, payload as Function0<*>)
        }
    }
}
