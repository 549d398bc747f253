/*
 * Models a click as either opening an external URL or an internal action of dismiss, mute or none,
 * with each subclass fixing its ClickType through the constructor.
 */
package ir.tapsell.mediation.billboard.ad.element

import com.squareup.moshi.JsonClass

internal sealed class OnClick(val type: ClickType) {

    @JsonClass(generateAdapter = true)
    data class External(val url: String) : OnClick(ClickType.EXTERNAL)

    @JsonClass(generateAdapter = true)
    data class Internal(val action: Action) : OnClick(ClickType.INTERNAL) {
        enum class Action { DISMISS, MUTE, NO_ACTION }
    }

    enum class ClickType { INTERNAL, EXTERNAL }
}
