/*
 * Consumes every long click, so the view's default long-press handling never runs.
 */
package ir.tapsell.mediation.billboard.internal

import android.view.View

internal class BillboardWebViewLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = true
}
