/*
 * Forwards the stored version, color, muted color and forced flag to UuidKt.VersionChip_eopBjH0,
 * passing extra through unchanged and setting bit 0 of flags via updateChangedFlags.
 */
package app.sydabex.com.feature.intro

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import kotlin.uuid.UuidKt

class VersionChipLambda(
    private val flags: Int,
    private val extra: Int,
    private val color: Long,
    private val muted: Long,
    private val version: String,
    private val forced: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) { UuidKt.VersionChip_eopBjH0(version, color, muted, forced, composer, AnchoredGroupPath.updateChangedFlags(flags or 1), extra) }
}
