/*
 * Builds the navigation drawer's content in Compose: a header, a scrolling list of menu rows
 * grouped into sections, and a footer with a subscription card, login and register buttons, social
 * links and a version line. AppDrawerContent merges a supplied menu list with a fixed default
 * catalogue. The supplied list decides order and visibility, while the catalogue supplies route,
 * icon and group, and passes any supplied label to txPanel. Rows and footer actions report route
 * strings through the one onNavigate callback, and no state is held beyond a remembered scroll
 * position. Small extensions render Persian digits and turn a bare handle into a full social URL.
 */
package app.sydabex.com.ui.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Article
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.rounded.PlaylistPlay
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.BookmarkAdded
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Explore
import androidx.compose.material.icons.rounded.Favorite
import androidx.compose.material.icons.rounded.Groups
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.LibraryMusic
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.WorkspacePremium
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.sydabex.com.R
import app.sydabex.com.core.model.DrawerMenuItem
import app.sydabex.com.core.model.SocialLinks
import app.sydabex.com.core.model.UserSession
import app.sydabex.com.core.text.tx
import app.sydabex.com.core.text.txPanel
import app.sydabex.com.ui.components.BrandMark
import app.sydabex.com.ui.haptics.LocalAppHaptics
import app.sydabex.com.ui.theme.appBorder
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appPrimarySoft
import app.sydabex.com.ui.theme.appSuccess
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appSurfaceAlt
import app.sydabex.com.ui.theme.appText
import app.sydabex.com.ui.theme.appWarning

/**
 * Shared by the footer's login and register buttons and by the promo card's call-to-action row, so
 * they keep matching corners.
 */
val DrawerButtonShape = RoundedCornerShape(12.dp)

/**
 * Indexed by decimal digit value 0 to 9; toPersianDigits reads it as persianDigits[digit], so the
 * order of the ten characters matters.
 */
val persianDigits = charArrayOf('۰', '۱', '۲', '۳', '۴', '۵', '۶', '۷', '۸', '۹')

/**
 * Lays out header, grouped menu and footer in one full-height column. The menu is derived on every
 * recomposition from menuItems plus the show flags, so changing any input rebuilds the order and
 * grouping from scratch.
 */
@Composable
fun AppDrawerContent(
    session: UserSession,
    socialLinks: SocialLinks,
    menuItems: List<DrawerMenuItem>,
    showBlog: Boolean,
    showFollowedPlaylists: Boolean,
    showTransactionsMenuItem: Boolean,
    showSubscriptionCard: Boolean,
    subscriptionDaysRemaining: Int,
    currentRoute: String?,
    onNavigate: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val haptics = LocalAppHaptics.current
    // Ids are normalised with trim and lowercase so that " Home " and "home" both match the
    // catalogue keys. If two items share a normalised id, associate keeps the last label.
    val labels = menuItems.associate { it.id.trim().lowercase() to it.label }
    val defaults = defaultDrawerMenuEntries(labels)
    // An empty list yields all 14 catalogue entries in catalogue order. Otherwise the supplied
    // order wins: items with visible false are dropped, unknown ids are silently skipped, and a
    // repeated id produces a repeated row. Example: [Search, foo, home(hidden)] gives just
    // [search].
    val orderedEntries = if (menuItems.isEmpty()) {
        defaults
    } else {
        val byId = defaults.associateBy { it.id }
        menuItems
            .filter { it.visible }
            .mapNotNull { byId[it.id.trim().lowercase()] }
    }
    // These three flags act after ordering, so they remove blog, followed_playlists or
    // transactions even when menuItems marks them visible.
    val filteredEntries = orderedEntries.filterNot { entry ->
        (entry.id == "blog" && !showBlog) ||
            ((entry.id == "followed_playlists" && !showFollowedPlaylists) ||
                (entry.id == "transactions" && !showTransactionsMenuItem))
    }
    // groupBy keeps groups in order of first appearance and keeps entry order inside each group.
    // With the defaults, artists_archive sits after the Library entries in the catalogue but still
    // lands at the end of Discover: home, explore, blog, search, artists_archive, then five
    // Library rows, then four Account rows.
    val groupedEntries = filteredEntries.groupBy { it.group }

    Column(
        modifier = modifier
            .background(appSurface)
            .fillMaxWidth()
            .fillMaxHeight()
    ) {
        DrawerHeader(session = session)

        // weight(1f) gives the list only the height left between header and footer, and the list
        // scrolls inside it. This keeps the footer pinned at the bottom however many rows there
        // are.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(bottom = 12.dp),
        ) {
            groupedEntries.forEach { (group, entries) ->
                val title = group.title
                // A group with no title still gets an 8dp gap, so consecutive groups stay visually
                // separated.
                if (title != null) {
                    DrawerSectionTitle(title)
                } else {
                    Spacer(Modifier.height(8.dp))
                }
                // Selection is exact string equality with the entry route. A nested route such as
                // "profile/likes/42" highlights no row. Haptic feedback fires before onNavigate.
                entries.forEach { entry ->
                    DrawerMenuRow(
                        entry = entry,
                        isSelected = currentRoute == entry.route,
                        onClick = {
                            haptics.perform()
                            onNavigate(entry.route)
                        }
                    )
                }
            }
        }

        // The footer's actions use fixed routes that sit outside the menu catalogue and go through
        // the same onNavigate callback.
        DrawerFooter(
            session = session,
            links = socialLinks,
            showSubscriptionCard = showTransactionsMenuItem,
            hasSubscription = showSubscriptionCard,
            daysRemaining = subscriptionDaysRemaining,
            onNavigate = onNavigate
        )
    }
}

/**
 * Draws the brand mark and, below it, a one-line greeting. The greeting needs both a logged-in
 * session and a name that is non-empty after trimming.
 */
@Composable
fun DrawerHeader(session: UserSession) {
    val trimmedName = session.displayName.trim()
    val greeting = if (session.isLoggedIn && trimmedName.isNotEmpty()) trimmedName else null
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 24.dp,
                top = 28.dp,
                end = 24.dp,
                bottom = 12.dp,
            ),
    ) {
        BrandMark(
            color = appText,
            style = MaterialTheme.typography.titleLarge,
            weight = FontWeight.Bold
        )
        if (greeting != null) {
            // tx receives a key, a default text containing a {greeting} placeholder, and the pair
            // that fills it.
            Text(
                text = tx("nav.10e6ea", "سلام، {greeting}", "greeting" to greeting),
                style = MaterialTheme.typography.labelMedium,
                color = appMuted,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * The 24dp start padding matches the header's inset, so section titles line up with the brand
 * mark.
 */
@Composable
fun DrawerSectionTitle(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 16.dp, bottom = 6.dp),
        style = MaterialTheme.typography.labelMedium,
        color = appMuted,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * Highlights the selected row three ways: a soft background, a primary-filled icon tile, and bold
 * primary-coloured text.
 */
@Composable
fun DrawerMenuRow(
    entry: DrawerMenuEntry,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    val primary = appPrimary
    // The foreground on primary is picked by luminance. Above 0.6, for example a pale primary at
    // 0.7, a near-black colour is used. At 0.6 or below, white is used.
    val onPrimary = if (primary.luminance() > 0.6f) Color(0xFF171923) else Color.White
    val bg = if (isSelected) appPrimarySoft else Color.Transparent
    // Modifier order matters here. The outer padding insets the row from the drawer edges and
    // leaves a 4dp gap between rows. clip comes before background and clickable, so the highlight
    // and ripple follow the 14dp rounded shape. The inner padding comes after clickable, so it
    // enlarges the touch area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 2.dp)
            .clip(RoundedCornerShape(14.dp))
            .background(bg)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A 36dp rounded tile behind the icon; it fills with primary only when the row is
        // selected.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(11.dp))
                .background(
                    if (isSelected) primary else appSurfaceAlt
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = entry.icon,
                contentDescription = null,
                tint = if (isSelected) onPrimary else appText.copy(alpha = 0.8f),
                modifier = Modifier.size(20.dp)
            )
        }
        Spacer(Modifier.width(14.dp))
        Text(
            text = entry.label,
            modifier = Modifier.weight(1f),
            color = if (isSelected) primary else appText,
            fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Stacks an optional subscription card, auth buttons for guests, social icons and the version
 * line. Each spacer is placed so that no empty gap appears when a section above it is absent.
 */
@Composable
fun DrawerFooter(
    session: UserSession,
    links: SocialLinks,
    showSubscriptionCard: Boolean,
    hasSubscription: Boolean,
    daysRemaining: Int,
    onNavigate: (String) -> Unit
) {
    val borderPadding = 16.dp

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = borderPadding, vertical = borderPadding),
        verticalArrangement = Arrangement.Top
    ) {
        // Subscription status card
        if (showSubscriptionCard) {
            SubscriptionCard(
                hasSubscription = hasSubscription,
                daysRemaining = daysRemaining,
                onClick = { onNavigate("profile/subscription") }
            )
        }

        // Auth Actions
        if (!session.isLoggedIn) {
            // The 12dp gap is added only when a card sits above the buttons, so a guest without a
            // card gets no leading gap.
            if (showSubscriptionCard) {
                Spacer(Modifier.height(12.dp))
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons take weight 1f, so they split the row equally around the 10dp
                // spacer.
                OutlinedButton(
                    onClick = { onNavigate("profile/login") },
                    modifier = Modifier.weight(1f),
                    shape = DrawerButtonShape
                ) {
                    Text(tx("nav.9d0eb1", "ورود"))
                }
                Spacer(Modifier.width(10.dp))
                Button(
                    onClick = { onNavigate("profile/register") },
                    modifier = Modifier.weight(1f),
                    shape = DrawerButtonShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = appPrimary
                    )
                ) {
                    Text(tx("nav.fd0ea0", "ثبت\u200cنام"))
                }
            }
        }

        // Social links — only platforms with a non-blank link are shown.
        val socialEntries = buildList {
            // Each Triple holds a drawable id, a label used as the icon's content description, and
            // the target URL. The order is fixed as Instagram, Telegram, X, whatever order the
            // links arrive in.
            if (links.instagram.isNotBlank()) {
                add(
                    Triple(
                        R.drawable.ic_brand_instagram,
                        tx("nav.c4f623", "اینستاگرام"),
                        links.instagram.toSocialUrl("https://instagram.com/")
                    )
                )
            }
            if (links.telegram.isNotBlank()) {
                add(
                    Triple(
                        R.drawable.ic_brand_telegram,
                        tx("nav.ca3d25", "تلگرام"),
                        links.telegram.toSocialUrl("https://t.me/")
                    )
                )
            }
            if (links.twitter.isNotBlank()) {
                add(
                    Triple(
                        R.drawable.ic_brand_x,
                        tx("nav.b394d6", "ایکس"),
                        links.twitter.toSocialUrl("https://x.com/")
                    )
                )
            }
        }

        // When no link is set, both the row and its 16dp top spacer are omitted.
        if (socialEntries.isNotEmpty()) {
            Spacer(Modifier.height(borderPadding))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // The 18dp spacer goes only between icons, so a single icon stays exactly centred.
                socialEntries.forEachIndexed { index, (icon, label, url) ->
                    if (index > 0) Spacer(Modifier.width(18.dp))
                    SocialIconButton(
                        icon = icon,
                        label = label,
                        url = url
                    )
                }
            }
        }

        // Version
        Spacer(Modifier.height(12.dp))
        // The version is passed in as a literal through the {version} placeholder.
        Text(
            text = tx("nav.b29feb", "نسخه {version}", "version" to "1.1.0"),
            style = MaterialTheme.typography.labelSmall,
            color = appMuted.copy(alpha = 0.75f),
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * A fixed catalogue of 14 entries. Each entry's id is also its key in labels, and each carries a
 * route, icon and group. Group order in the drawer follows the first entry of each group here, and
 * entries of one group need not be contiguous.
 */
fun defaultDrawerMenuEntries(labels: Map<String, String>): List<DrawerMenuEntry> = listOf(
    DrawerMenuEntry("home", "home", txPanel("nav.556ac8", "خانه", labels["home"]), Icons.Rounded.Home, DrawerMenuGroup.Discover),
    DrawerMenuEntry("explore", "explore", txPanel("nav.58c70b", "اکسپلور", labels["explore"]), Icons.Rounded.Explore, DrawerMenuGroup.Discover),
    DrawerMenuEntry("blog", "blog", txPanel("nav.12f303", "وبلاگ", labels["blog"]), Icons.AutoMirrored.Rounded.Article, DrawerMenuGroup.Discover),
    DrawerMenuEntry("search", "search", txPanel("nav.0da0a4", "جستجو", labels["search"]), Icons.Rounded.Search, DrawerMenuGroup.Discover),
    DrawerMenuEntry("downloads", "downloads/folders", txPanel("nav.9135e1", "دانلودها", labels["downloads"]), Icons.Rounded.Download, DrawerMenuGroup.Library),
    DrawerMenuEntry("playlists", "profile/playlists", txPanel("nav.665b6d", "پلی\u200cلیست\u200cهای من", labels["playlists"]), Icons.AutoMirrored.Rounded.PlaylistPlay, DrawerMenuGroup.Library),
    DrawerMenuEntry("likes", "profile/likes", txPanel("nav.83c00c", "علاقه\u200cمندی\u200cها", labels["likes"]), Icons.Rounded.Favorite, DrawerMenuGroup.Library),
    DrawerMenuEntry("followed_artists", "profile/followed_artists", txPanel("nav.78f077", "هنرمندان دنبال\u200cشده", labels["followed_artists"]), Icons.Rounded.Groups, DrawerMenuGroup.Library),
    DrawerMenuEntry("followed_playlists", "profile/followed_playlists", txPanel("nav.e6e7be", "پلی\u200cلیست\u200cهای دنبال\u200cشده", labels["followed_playlists"]), Icons.Rounded.BookmarkAdded, DrawerMenuGroup.Library),
    DrawerMenuEntry("artists_archive", "artists_archive", txPanel("nav.46d7fc", "آرشیو هنرمندان", labels["artists_archive"]), Icons.Rounded.LibraryMusic, DrawerMenuGroup.Discover),
    DrawerMenuEntry("notifications", "profile/notifications", txPanel("nav.0d822d", "اعلان\u200cها", labels["notifications"]), Icons.Rounded.Notifications, DrawerMenuGroup.Account),
    DrawerMenuEntry("transactions", "profile/transactions", txPanel("nav.4ad10a", "تراکنش\u200cها", labels["transactions"]), Icons.AutoMirrored.Rounded.ReceiptLong, DrawerMenuGroup.Account),
    DrawerMenuEntry("profile", "profile", txPanel("nav.a14945", "پروفایل من", labels["profile"]), Icons.Rounded.AccountCircle, DrawerMenuGroup.Account),
    DrawerMenuEntry("settings", "profile/settings", txPanel("nav.b67081", "تنظیمات", labels["settings"]), Icons.Rounded.Settings, DrawerMenuGroup.Account),
)

/**
 * Chooses one of three card variants. hasSubscription false always gives the promo, whatever
 * daysRemaining is. Otherwise 1 to 7 days gives the expiring card, and any other value (0,
 * negative, or 8 and up) gives the active card. Example: 3 gives expiring, while 0 and 30 both
 * give active.
 */
@Composable
fun SubscriptionCard(
    hasSubscription: Boolean,
    daysRemaining: Int,
    onClick: () -> Unit
) {
    val haptics = LocalAppHaptics.current
    // Haptics are wrapped here once, so all three variants share the same click behaviour without
    // each reading LocalAppHaptics.
    val onCardClick = {
        haptics.perform()
        onClick()
    }
    when {
        !hasSubscription -> SubscriptionPromoCard(onClick = onCardClick)
        daysRemaining in 1..7 -> SubscriptionExpiringCard(daysRemaining = daysRemaining, onClick = onCardClick)
        else -> SubscriptionActiveCard(daysRemaining = daysRemaining, onClick = onCardClick)
    }
}

// ── Active subscription (not expiring within 1..7 days) ────────────────────
@Composable
fun SubscriptionActiveCard(daysRemaining: Int, onClick: () -> Unit) {
    // A neutral bordered card whose status pill uses the success colour at 14% alpha behind
    // full-strength success text.
    val shape = RoundedCornerShape(16.dp)
    val success = appSuccess
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(appSurface)
            .border(1.dp, appBorder, shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SubscriptionBadge(color = appPrimary)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    tx("nav.601c9c", "اشتراک ویژه"),
                    style = MaterialTheme.typography.bodyMedium,
                    color = appText,
                    fontWeight = FontWeight.SemiBold
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    tx("nav.25c499", "فعال"),
                    style = MaterialTheme.typography.labelSmall,
                    color = success,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .clip(RoundedCornerShape(50))
                        .background(success.copy(alpha = 0.14f))
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                )
            }
            Spacer(Modifier.height(2.dp))
            Text(
                text = if (daysRemaining > 0) {
                    tx(
                        "nav.c8ef0a",
                        "{days_remain} روز باقی\u200cمانده",
                        "days_remain" to daysRemaining.toPersianDigits()
                    )
                } else {
                    tx("nav.a1c283", "دسترسی کامل به همه آهنگ\u200cها")
                },
                style = MaterialTheme.typography.labelMedium,
                color = appMuted
            )
        }
        Icon(
            Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            tint = appMuted,
            modifier = Modifier.size(20.dp)
        )
    }
}

// ── Expiring soon (1..7 days remaining) ────────────────────────────────────
@Composable
fun SubscriptionExpiringCard(daysRemaining: Int, onClick: () -> Unit) {
    // The whole card is tinted with the warning colour: 12% alpha fill and a 35% alpha border,
    // plus a solid warning pill on the trailing side.
    val shape = RoundedCornerShape(16.dp)
    val warning = appWarning
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(warning.copy(alpha = 0.12f))
            .border(1.dp, warning.copy(alpha = 0.35f), shape)
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        SubscriptionBadge(color = warning)
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(
                tx("nav.b8b9b0", "اشتراکت رو به پایانه"),
                style = MaterialTheme.typography.bodyMedium,
                color = appText,
                fontWeight = FontWeight.SemiBold
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = if (daysRemaining == 1) {
                    tx("nav.642322", "فقط یک روز دیگه باقی مونده")
                } else {
                    tx(
                        "nav.325756",
                        "فقط {days_remain} روز دیگه باقی مونده",
                        "days_remain" to daysRemaining.toPersianDigits()
                    )
                },
                style = MaterialTheme.typography.labelMedium,
                color = appMuted
            )
        }
        Spacer(Modifier.width(8.dp))
        // Renew label; the whole card handles the click.
        Text(
            text = tx("nav.74a84f", "تمدید"),
            style = MaterialTheme.typography.labelLarge,
            color = if (warning.luminance() > 0.5f) Color(0xFF171923) else Color.White,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .background(warning)
                .padding(horizontal = 14.dp, vertical = 7.dp)
        )
    }
}

// ── Promo card (no active subscription) ────────────────────────────────────
@Composable
fun SubscriptionPromoCard(onClick: () -> Unit) {
    // The colours are inverted relative to the rest of the drawer. The card is drawn in primary
    // with onPrimary content, and the call-to-action pill reverses them.
    val primary = appPrimary
    val onPrimary = if (primary.luminance() > 0.6f) Color(0xFF171923) else Color.White
    val shape = RoundedCornerShape(20.dp)
    // The gradient runs from primary to a colour 35% of the way toward black, using lerp's
    // fraction 0.35.
    val gradient = Brush.linearGradient(
        colors = listOf(primary, lerp(primary, Color.Black, 0.35f))
    )
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(gradient)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.TopStart
    ) {
        // Decorative watermark
        Icon(
            Icons.Rounded.WorkspacePremium,
            contentDescription = null,
            tint = onPrimary.copy(alpha = 0.10f),
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = 18.dp, y = (-14).dp)
                .size(110.dp)
        )
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .background(onPrimary.copy(alpha = 0.18f)),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        Icons.Rounded.WorkspacePremium,
                        contentDescription = null,
                        tint = onPrimary,
                        modifier = Modifier.size(20.dp)
                    )
                }
                Spacer(Modifier.width(10.dp))
                Text(
                    tx("nav.d55840", "موسیقی بدون محدودیت"),
                    style = MaterialTheme.typography.titleSmall,
                    color = onPrimary,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(Modifier.height(8.dp))
            Text(
                tx(
                    "nav.20cd21",
                    "با اشتراک ویژه همه آهنگ\u200cها رو بدون محدودیت گوش بده و دانلود کن."
                ),
                style = MaterialTheme.typography.labelMedium,
                color = onPrimary.copy(alpha = 0.85f)
            )
            Spacer(Modifier.height(14.dp))
            // Call-to-action row; the whole card handles the click.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(DrawerButtonShape)
                    .background(onPrimary)
                    .padding(vertical = 10.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The pill draws primary text on an onPrimary background, the reverse of the card
                // around it.
                Text(
                    tx("nav.429ec6", "دریافت اشتراک ویژه"),
                    style = MaterialTheme.typography.labelLarge,
                    color = primary,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.width(4.dp))
                Icon(
                    Icons.AutoMirrored.Rounded.KeyboardArrowRight,
                    contentDescription = null,
                    tint = primary,
                    modifier = Modifier.size(18.dp)
                )
            }
        }
    }
}

/**
 * The same hue is used twice, at 16% alpha for the circular backdrop and at full strength for the
 * icon, so any passed colour yields a matching badge.
 */
@Composable
fun SubscriptionBadge(color: Color) {
    Box(
        modifier = Modifier
            .size(40.dp)
            .clip(CircleShape)
            .background(color.copy(alpha = 0.16f)),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            Icons.Rounded.WorkspacePremium,
            contentDescription = null,
            tint = color,
            modifier = Modifier.size(22.dp)
        )
    }
}

/**
 * A 40dp circular surface around an IconButton. A tap starts an ACTION_VIEW intent for the URL
 * from the composition's context.
 */
@Composable
fun SocialIconButton(icon: Int, label: String, url: String) {
    val context = LocalContext.current

    Surface(
        modifier = Modifier.size(40.dp),
        shape = CircleShape,
        color = appSurfaceAlt
    ) {
        IconButton(onClick = {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        }) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = label,
                tint = appText,
                modifier = Modifier.size(20.dp)
            )
        }
    }
}

/**
 * Maps each character of the decimal string through persianDigits. Character.digit returns -1 for
 * non-digits, so a minus sign passes through unchanged: -12 becomes "-۱۲".
 */
fun Int.toPersianDigits(): String {
    return this.toString().map { char ->
        val digit = Character.digit(char, 10)
        if (digit >= 0) persianDigits[digit] else char
    }.joinToString("")
}

fun String.toSocialUrl(basePrefix: String): String =
    when {
        startsWith("http://") || startsWith("https://") -> this
        else -> "$basePrefix$this"
    }
