/*
 * Builds the profile tab from ProfileViewModel's uiState. The session, the server's profile menu
 * flags and the profile links decide which rows exist. Each row is a ProfileRowSpec that pairs a
 * label and icon with one of the screen's callbacks. The rows are grouped into library, account
 * and link lists and drawn in one LazyColumn under the account card, followed by a logout row for
 * signed-in users and a version line. List scrolling is reported upward as top-bar progress, and
 * logout is handed to the shared bottom-sheet alert as its primary action rather than called
 * directly.
 */
package app.sydabex.com.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Link
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Person
import androidx.compose.material.icons.rounded.Person2
import androidx.compose.material.icons.rounded.PlaylistPlay
import androidx.compose.material.icons.rounded.QueueMusic
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.work.impl.utils.WorkForegroundUpdaterLambda
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.core.model.UserSession
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.Artwork
import app.sydabex.com.ui.components.GlobalBottomSheetAlertAction
import app.sydabex.com.ui.components.GlobalBottomSheetAlertConfig
import app.sydabex.com.ui.components.GlobalBottomSheetAlertState
import app.sydabex.com.ui.navigation.LocalBottomChromeInset
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appPrimarySoft
import app.sydabex.com.ui.theme.appSuccess
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.appWarning
import app.sydabex.com.ui.theme.brandDanger

/**
 * The profile tab: the account card, the library and account sections the server's profile menu
 * enables, the profile links and, for a signed-in user, the logout row. Each entry only calls its
 * callback; the navigation graph decides where it leads.
 */
@Composable
fun ProfileScreen(
    onOpenSubscription: () -> Unit,
    onOpenEdit: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenLink: (String, String, Boolean) -> Unit,
    onOpenTransactions: () -> Unit,
    onOpenPlaylists: () -> Unit,
    onOpenFollowedArtists: () -> Unit,
    onOpenLikes: () -> Unit,
    onOpenFollowedPlaylists: (() -> Unit)?,
    onOpenDownloads: () -> Unit,
    onOpenNotifications: () -> Unit,
    onOpenHistory: () -> Unit,
    onOpenPublicProfile: ((Any?) -> Unit)?,
    onLogin: () -> Unit,
    onRegister: () -> Unit,
    alertState: GlobalBottomSheetAlertState,
    onTopBarScrollProgressChanged: (Float) -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen recomposes from the latest uiState each time it comes back into view.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // session and menu are read on every recomposition, and all three row lists below are rebuilt
    // from them, so a change to either updates the sections at once.
    val session = uiState.session
    val menu = uiState.profileMenu
    // The list state is remembered, so the LaunchedEffect keyed on it starts once and keeps
    // following the same list instead of restarting on every recomposition.
    val listState = rememberLazyListState()
    // The context is needed both for warming the WebView and by the link rows' click handler.
    val context = LocalContext.current

    // observeTopBarScroll runs for as long as this composable stays composed and is cancelled when
    // the screen leaves composition.
    LaunchedEffect(listState) {
        observeTopBarScroll(listState, onTopBarScrollProgressChanged)
    }
    // Profile links that open inside the app use a WebView, so one is warmed up ahead of the tap.
    LaunchedEffect(uiState.profileLinks) {
        // Re-runs whenever the profile links change; the flag is true as soon as at least one link
        // is marked inApp, e.g. three links with one inApp give true.
        warmWebViewIfNeeded(uiState.profileLinks.any { it.inApp }, context)
    }

    // Library rows in display order; each flag only adds its own row, so reordering these blocks
    // reorders the section.
    val libraryActions = buildList {
        // Needs both the menu flag and the view model's panel visibility; e.g. playlists=true with
        // playlistsPanelVisible=false hides the row.
        if (menu.playlists && uiState.playlistsPanelVisible) {
            add(ProfileRowSpec(tx("profile.4a1b9e", "پلی‌لیست‌های من"), Icons.Rounded.QueueMusic, onOpenPlaylists))
        }
        // The callback is nullable, so a host that passes null drops the row even when the menu
        // enables it. The null check also smart-casts the parameter so it can go straight into the
        // spec.
        if (menu.followedPlaylists && onOpenFollowedPlaylists != null) {
            add(ProfileRowSpec(tx("profile.0d2b41", "پلی‌لیست‌های دنبال‌شده"), Icons.Rounded.PlaylistPlay, onOpenFollowedPlaylists))
        }
        // Likes, downloads and history depend on their menu flag alone, so guests see them too.
        if (menu.likes) add(ProfileRowSpec(tx("profile.4f2c8a", "علاقه‌مندی‌ها"), Icons.Rounded.Favorite, onOpenLikes))
        if (menu.followedArtists) {
            add(ProfileRowSpec(tx("profile.7b3e51", "هنرمندان دنبال‌شده"), Icons.Rounded.Person2, onOpenFollowedArtists))
        }
        if (menu.downloads) add(ProfileRowSpec(tx("profile.9f0c13", "دانلودها"), Icons.Rounded.Download, onOpenDownloads))
        if (menu.history) add(ProfileRowSpec(tx("profile.1e7d44", "اخیراً پخش شده"), Icons.Rounded.History, onOpenHistory))
    }
    // Account rows mix menu flags with subscription and session state, so some rows vanish on
    // logout even when the menu enables them.
    val accountActions = buildList {
        // The subscription row also needs vipEnabled; with VIP off the menu flag alone shows
        // nothing.
        if (menu.subscription && uiState.vipEnabled) {
            add(ProfileRowSpec(tx("profile.c3a9f2", "اشتراک ویژه"), Icons.Rounded.WorkspacePremium, onOpenSubscription))
        }
        // Transactions are listed only for a logged-in session.
        if (menu.transactions && session.isLoggedIn) {
            add(ProfileRowSpec(tx("profile.5d8e07", "تراکنش‌ها"), Icons.AutoMirrored.Rounded.ReceiptLong, onOpenTransactions))
        }
        // Needs three things at once: the menu flag, a logged-in session and a non-null
        // public-profile callback.
        if (menu.publicProfile && session.isLoggedIn && onOpenPublicProfile != null) {
            // Unlike the other rows, this one wraps its callback so it can pass session.userId.
            // The lambda captures the session read at this recomposition.
            add(ProfileRowSpec(tx("profile.2ab6c0", "پروفایل عمومی"), Icons.Rounded.Person) { onOpenPublicProfile(session.userId) })
        }
        if (menu.notifications) {
            add(ProfileRowSpec(tx("profile.0d822d", "اعلان‌ها"), Icons.Rounded.Notifications, onOpenNotifications))
        }
        // Settings is the last account row whenever its flag is on.
        if (menu.settings) add(ProfileRowSpec(tx("profile.a8f6c3", "تنظیمات"), Icons.Rounded.Settings, onOpenSettings))
    }
    // Links with a blank name or a blank link are dropped. Each remaining link becomes a row whose
    // click builds WorkForegroundUpdaterLambda from the link, onOpenLink, the session and the
    // context, then invokes it immediately.
    val linkActions = uiState.profileLinks
        .filter { it.name.isNotBlank() && it.link.isNotBlank() }
        .map { link -> ProfileRowSpec(link.name, Icons.Rounded.Link) { WorkForegroundUpdaterLambda(link, onOpenLink, session, context, 7)() } }

    // The bottom padding adds LocalBottomChromeInset so the last item can scroll clear of the
    // bottom chrome; e.g. a 64dp inset gives 28 + 64 = 92dp.
    LazyColumn(
        modifier = modifier.fillMaxSize().background(appBackground),
        state = listState,
        contentPadding = PaddingValues(
            start = 20.dp,
            top = 12.dp,
            end = 20.dp,
            bottom = 28.dp + LocalBottomChromeInset.current,
        ),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        // Fixed item keys keep each item's identity when sections above or below it appear or
        // disappear.
        item(key = "hero") {
            // The hero card itself chooses between the signed-in and guest layouts.
            ProfileHeroCard(session, uiState, onOpenSubscription, onOpenEdit, onLogin, onRegister)
        }
        // Empty action lists add no item, so no empty section card is drawn.
        if (libraryActions.isNotEmpty()) item(key = "library") { ProfileLibrarySection(libraryActions) }
        // Account rows go in their own card after the library card.
        if (accountActions.isNotEmpty()) item(key = "account") { ProfileAccountSection(accountActions) }
        if (linkActions.isNotEmpty()) {
            item(key = "links") {
                // The links card uses the success colour as accent, and the same colour at 14%
                // alpha as the icon tile background.
                ProfileSection(tx("profile.972f0d", "بیشتر"), linkActions, appSuccess, appSuccess.copy(alpha = 0.14f))
            }
        }
        // Logging out is offered only while the session is logged in.
        if (session.isLoggedIn) {
            item(key = "logout") {
                // viewModel::logout is passed as a reference, not called; ProfileLogoutRow stores
                // it in the alert's primary action.
                ProfileLogoutRow(alertState, viewModel::logout)
            }
        }
        item(key = "version") {
            // Joins the version and device labels with a spaced bullet, skipping null or blank
            // ones. With a blank device label only the version shows and no separator appears;
            // with both missing the line is empty.
            Text(
                text = listOfNotNull(uiState.appVersionLabel, uiState.deviceLabel).filter { it.isNotBlank() }.joinToString("  •  "),
                modifier = Modifier.fillMaxWidth(),
                color = appMuted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/** Top-bar progress from the list scroll: 0 at the top, 1 once the first item is 120px away. */
internal fun profileScrollProgress(index: Int, offset: Int): Float =
    if (index > 0) 1f else (offset / 120f).coerceIn(0f, 1f)

/** The account card: the signed-in user's card, or the guest card with sign-in buttons. */
@Composable
internal fun ProfileHeroCard(
    session: UserSession,
    uiState: ProfileUiState,
    onOpenSubscription: () -> Unit,
    onOpenEdit: () -> Unit,
    onLogin: () -> Unit,
    onRegister: () -> Unit,
) {
    // The choice rests on session.isLoggedIn alone; uiState supplies only the subscription values
    // for the signed-in card.
    if (session.isLoggedIn) {
        // A blank display name falls back to the translated default.
        val name = session.displayName.ifBlank { tx("profile.47cd3a", "کاربر {app_name}") }
        // The arguments are positional, so they must follow LoggedInProfileCard's order: name,
        // avatar url, email, the three subscription values, then the subscription and edit
        // callbacks.
        LoggedInProfileCard(
            name,
            session.avatarUrl,
            session.email,
            uiState.vipEnabled,
            uiState.isSubscriber,
            uiState.remainingDays,
            onOpenSubscription,
            onOpenEdit,
        )
    } else {
        // Guests get only the login and register actions, and no subscription line.
        GuestProfileCard(onLogin, onRegister)
    }
}

/**
 * Wraps LoggedInProfileCardContent in a SectionCard. It passes name as displayName and forwards
 * every other argument unchanged.
 */
@Composable
fun LoggedInProfileCard(
    name: String,
    avatarUrl: String,
    email: String,
    vipEnabled: Boolean,
    isSubscriber: Boolean,
    remainingDays: Int,
    onSubscriptionClick: () -> Unit,
    onEditClick: () -> Unit,
) {
    SectionCard {
        LoggedInProfileCardContent(
            avatarUrl = avatarUrl,
            displayName = name,
            email = email,
            vipEnabled = vipEnabled,
            isSubscriber = isSubscriber,
            remainingDays = remainingDays,
            onSubscriptionClick = onSubscriptionClick,
            onEditClick = onEditClick,
        )
    }
}

@Composable
fun GuestProfileCard(onLogin: () -> Unit, onRegister: () -> Unit) {
    SectionCard {
        Column(
            modifier = Modifier.fillMaxWidth().padding(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Passing null always shows the placeholder person icon, since the guest has no
            // avatar.
            ProfileAvatar(avatarUrl = null)
            Text(
                text = tx("profile.1c7f0b", "وارد حساب کاربری خود شوید"),
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = tx("profile.6e2d9a", "برای ساخت پلی‌لیست، دنبال کردن هنرمندان و همگام‌سازی علاقه‌مندی‌ها وارد شوید."),
                color = appMuted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Both buttons take weight 1f, so login and register split the row width equally at a
            // height of 48dp.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // The label is supplied through the content slot as loginButtonLabel rather than
                // an inline lambda; registerButtonLabel does the same below.
                Button(
                    onClick = onLogin,
                    modifier = Modifier.weight(1f).height(48.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = appPrimary),
                    content = loginButtonLabel,
                )
                // Register uses the outlined style with the same shape and size, so it reads as
                // the secondary action.
                OutlinedButton(
                    onClick = onRegister,
                    modifier = Modifier.weight(1f).height(48.dp),
                    shape = RoundedCornerShape(14.dp),
                    content = registerButtonLabel,
                )
            }
        }
    }
}

/** A round avatar; a blank or missing url shows a person icon on the soft primary colour. */
@Composable
fun ProfileAvatar(avatarUrl: String?) {
    // clip comes before background, so both the soft colour and any artwork are cut to the 58dp
    // circle.
    Box(
        modifier = Modifier.size(58.dp).clip(CircleShape).background(appPrimarySoft),
        contentAlignment = Alignment.Center,
    ) {
        // isNullOrBlank covers the guest card's null and an empty or whitespace url from the
        // session alike.
        if (avatarUrl.isNullOrBlank()) {
            Icon(Icons.Rounded.Person, contentDescription = null, tint = appPrimary, modifier = Modifier.size(30.dp))
        } else {
            // The artwork fills the whole circle, replacing the placeholder colour.
            Artwork(url = avatarUrl, modifier = Modifier.fillMaxSize())
        }
    }
}

/**
 * The subscription line of the account card: the days left while subscribed, otherwise an offer.
 * The numbers come from the server's subscription status; nothing here decides what is paid.
 */
@Composable
internal fun SubscriptionSummary(remainingDays: Int, onClick: () -> Unit, isSubscriber: Boolean) {
    // Subscribers get the success accent, others the warning accent. The same colour tints the
    // icon and, at 12% alpha, the row background.
    val accent = if (isSubscriber) appSuccess else appWarning
    // clickable sits after clip so the ripple stays inside the rounded shape, and before padding
    // so the whole padded area responds to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick)
            .background(accent.copy(alpha = 0.12f))
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Rounded.WorkspacePremium, contentDescription = null, tint = accent, modifier = Modifier.size(22.dp))
        Text(
            text = if (isSubscriber) {
                // remainingDays is passed as the "days" argument for the {days} placeholder; e.g.
                // 12 yields the active text with 12 in that slot.
                tx("profile.8d1f5e", "اشتراک ویژه فعال است • {days} روز باقی‌مانده", "days" to remainingDays)
            } else {
                // The offer text ignores remainingDays, so a stale day count never shows for
                // non-subscribers.
                tx("profile.3b7c6a", "اشتراک ویژه ندارید؛ برای خرید اشتراک بزنید")
            },
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The arrow is an auto-mirrored icon, so it flips with the layout direction.
        Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, contentDescription = null, tint = appMuted)
    }
}

/** A titled card of action rows, tinted with [accent]. */
@Composable
fun ProfileSection(
    title: String,
    actions: List<ProfileRowSpec>,
    accent: Color,
    accentContainer: Color,
) {
    // The section label sits 8dp above its card.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ProfileSectionLabel(title)
        SectionCard {
            ProfileScreenKtSectionCardColumnLambda {
                // ProfileSectionContent draws the action rows with the section's accent and
                // container colours.
                ProfileSectionContent(actions, accent, accentContainer)
            }
        }
    }
}

/**
 * The label style is shared by profile sections and SettingsSection, so both screens' headings
 * match.
 */
@Composable
fun ProfileSectionLabel(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 4.dp),
        color = appMuted,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelLarge,
    )
}

/**
 * One tappable row: an icon tile, a title that takes the remaining width and a trailing arrow,
 * optionally followed by a divider.
 */
@Composable
internal fun ProfileActionRow(
    title: String,
    icon: ImageVector,
    accent: Color,
    accentContainer: Color,
    showDivider: Boolean,
    onClick: () -> Unit,
) {
    Column(Modifier.fillMaxWidth()) {
        // clickable comes before padding, so the padding is part of the tap target.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(40.dp).clip(RoundedCornerShape(12.dp)).background(accentContainer),
                contentAlignment = Alignment.Center,
            ) {
                Icon(icon, contentDescription = null, tint = accent, modifier = Modifier.size(21.dp))
            }
            // weight 1f pushes the arrow to the far end, whatever the title's length.
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyLarge,
            )
            Icon(Icons.AutoMirrored.Rounded.KeyboardArrowLeft, contentDescription = null, tint = appMuted)
        }
        // The divider starts at 68dp, which is 16dp row padding + 40dp icon tile + 12dp spacing,
        // so it lines up under the title rather than the icon.
        if (showDivider) {
            // A 1dp-high Spacer with a background serves as the divider line.
            Spacer(Modifier.fillMaxWidth().padding(start = 68.dp).height(1.dp).background(appBorder.copy(alpha = 0.6f)))
        }
    }
}

/** The logout row; logging out is confirmed in the shared bottom-sheet alert first. */
@Composable
internal fun ProfileLogoutRow(alertState: GlobalBottomSheetAlertState, onLogout: () -> Unit) {
    // A tap does not log out. It only assigns a new config to alertState, with onLogout stored as
    // the primary action's callback.
    LogoutRow {
        // Each tap assigns a fresh config, replacing whatever alert config was set before.
        alertState.config = GlobalBottomSheetAlertConfig(
            title = tx("profile.15e25a", "خروج از حساب کاربری"),
            message = tx("profile.d2e4b1", "آیا می‌خواهید از حساب کاربری خود خارج شوید؟"),
            icon = Icons.Rounded.Person,
            accent = brandDanger,
            primaryAction = GlobalBottomSheetAlertAction(tx("profile.7f0e2c", "خروج"), onLogout),
        )
    }
}

@Composable
fun LogoutRow(onClick: () -> Unit) {
    SectionCard {
        // The logout content is drawn with brandDanger, the same accent the confirmation uses.
        LogoutRowContent(onClick = onClick, danger = brandDanger)
    }
}
