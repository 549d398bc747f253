/*
 * Emits the content of a row: an 18 dp icon from NavUtils.getEdit(), an 8 dp spacer, then bold
 * text from tx with key users.87199e. lambda6 wraps it, and it is called with the row scope, the
 * Composer and a change mask.
 */
package app.sydabex.com.feature.userprofile

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SpacerKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.core.app.NavUtils

import app.sydabex.com.core.text.tx

object EditProfileButtonContent : Function3<RowScopeInstance, Composer, Number, Any?> {
    override operator fun invoke(p1: RowScopeInstance, p2: Composer, p3: Number): Any? {
        val composer = p2
        val changed = p3.toInt()
        // Skips only if bits 0x11 of changed read 0x10 and the composer is skipping. So changed =
        // 0x10 may skip, while changed = 0x11 always emits.
        if ((changed and 0x11) == 0x10 && (composer as ComposerImpl).skipping) {
            composer.skipToGroupEnd()
        } else {
            val edit = NavUtils.getEdit()
            val companion = Modifier
            IconKt.Icon_ww6aTOc(
                edit,
                null,
                SizeKt.size_3ABfNKs(companion, 18.0F),
                0L,
                composer,
                432,
                0x8
            )
            // Width only, so the spacer adds an 8 dp gap between icon and text without adding
            // height.
            SpacerKt.Spacer(SizeKt.width_3ABfNKs(companion, 8.0F), composer, 0)
            TextKt.Text__4IGK_g(
                tx(
                    "users.87199e",
                    "\u0648\u06cc\u0631\u0627\u06cc\u0634 \u067e\u0631\u0648\u0641\u0627\u06cc\u0644"
                ),
                null,
                0L,
                0L,
                FontWeight.Bold,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                196608,
                0x0,
                131038
            )
        }
        return Unit
    }
}
