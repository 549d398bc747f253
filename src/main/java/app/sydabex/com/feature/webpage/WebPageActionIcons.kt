/*
 * Draws the icon for one of two web-page actions, chosen by kind. Kind 0 shows a refresh icon
 * labelled for reload, and any other value shows an open-in-new icon labelled for opening in the
 * browser. Both branches tint the icon with the app's muted color and pass the label as its
 * content description.
 */
package app.sydabex.com.feature.webpage

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.OpenInNew
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appMuted

class WebPageActionContent(@JvmField val kind: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            0 -> Icon(Icons.Rounded.Refresh, tx("profile.webpage_reload", "بارگذاری مجدد"), tint = appMuted)
            else -> Icon(Icons.AutoMirrored.Rounded.OpenInNew, tx("profile.webpage_open_browser", "باز کردن در مرورگر"), tint = appMuted)
        }
    }

    companion object {
        /**
         * Shared instances with kinds 0 and 1; kind 1 is handled by the default branch.
         */
        @JvmField
        val RELOAD = WebPageActionContent(0)

        @JvmField
        val OPEN_IN_BROWSER = WebPageActionContent(1)
    }
}
