/*
 * An OnClickListener whose onClick ignores every click it receives.
 */
package ir.tapsell.mediation.billboard.internal

import android.view.View

internal class ClickNoOpListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // do nothing
    }
}
