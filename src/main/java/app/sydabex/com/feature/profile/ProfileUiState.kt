package app.sydabex.com.feature.profile

import app.sydabex.com.core.model.ProfileLink
import app.sydabex.com.core.model.ProfileMenuConfig
import app.sydabex.com.core.model.UserSession

/**
 * Immutable snapshot of the profile screen's data: session, VIP and subscriber flags, remaining
 * days, menu and links, and the version and device labels.
 */
data class ProfileUiState(val session: UserSession, val vipEnabled: Boolean, val isSubscriber: Boolean, val remainingDays: Int, val playlistsPanelVisible: Boolean, val profileMenu: ProfileMenuConfig, val profileLinks: List<ProfileLink>, val appVersionLabel: String?, val deviceLabel: String)
