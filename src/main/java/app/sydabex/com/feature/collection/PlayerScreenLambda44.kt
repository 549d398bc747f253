/*
 * Stores arguments for one of three composables in shared untyped fields, with classId recording
 * which constructor filled them. invoke casts the fields back and calls the matching composable,
 * which is PlayerMetaButton_iJQMabo for id 0, PlaylistBadge_XO_JAsU for id 1 and DetailRow_FNF3uiM
 * for id 2.
 */
package app.sydabex.com.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.vector.ImageVector
import ir.tapsell.sdk.tpsle
import kotlin.uuid.UuidKt

class PlayerScreenLambda44 : Function2<Composer?, Int, Unit> {
    // Selects which composable is rendered; set by the constructor used.
    val classId: Int
    /**
     * Holds an ImageVector, a String label or a click callback, depending on the constructor.
     */
    val first: Any
    /**
     * Holds a String text, a String value or a ComposableLambdaImpl, paired with first by the same
     * constructor.
     */
    val third: Any
    /**
     * Passed unchanged to whichever composable is chosen.
     */
    val second: Long
    val flags: Int

    constructor(flags: Int, second: Long, vector: ImageVector, text: String) {
        classId = 1
        first = vector
        third = text
        this.second = second
        this.flags = flags
    }

    /**
     * The changed argument is accepted but not stored.
     */
    constructor(label: String, value: String, second: Long, changed: Int, flags: Int) {
        classId = 2
        first = label
        third = value
        this.second = second
        this.flags = flags
    }

    constructor(onClick: () -> Unit, second: Long, content: ComposableLambdaImpl, flags: Int) {
        classId = 0
        first = onClick
        this.second = second
        third = content
        this.flags = flags
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer?, changed: Int) {
        when (classId) {
            // The casts match the field types, because each constructor sets classId together with
            // the values it stores.
            0 -> PlayerScreenKt.PlayerMetaButton_iJQMabo(first as () -> Unit, second, third as ComposableLambdaImpl, composer, AnchoredGroupPath.updateChangedFlags(flags or 1))
            // For ids 0 and 1, the stored flags get bit 1 set before they reach the callee.
            1 -> UuidKt.PlaylistBadge_XO_JAsU(first as ImageVector, third as String, second, composer, AnchoredGroupPath.updateChangedFlags(flags or 1))
            else -> tpsle.DetailRow_FNF3uiM(first as String, third as String, second, composer, AnchoredGroupPath.updateChangedFlags(1), flags)
        }
    }
}
