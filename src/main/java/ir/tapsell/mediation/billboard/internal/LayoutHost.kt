/*
 * Pairs a context and an ElementDrawer with a ConstraintLayout that stays null until assigned.
 */
package ir.tapsell.mediation.billboard.internal

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout

internal class LayoutHost(val context: Context, val host: ElementDrawer) {
    var layout: ConstraintLayout? = null
}
