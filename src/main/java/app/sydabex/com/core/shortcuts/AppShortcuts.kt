package app.sydabex.com.core.shortcuts

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.annotation.DrawableRes
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.graphics.drawable.IconCompat

import app.sydabex.com.core.security.SecureConfig

/** Builds the launcher's app shortcuts. */
object AppShortcuts {
    fun shortcut(
        context: Context,
        id: String,
        rank: Int,
        shortLabel: String,
        longLabel: String,
        @DrawableRes iconRes: Int,
        intent: Intent,
    ): ShortcutInfoCompat = ShortcutInfoCompat.Builder(context, id)
        .setRank(rank)
        .setShortLabel(shortLabel)
        .setLongLabel(longLabel)
        .setIcon(IconCompat.createWithResource(context, iconRes))
        .setIntent(intent)
        .build()

    /** Opens the site page [path] (e.g. "search") inside the app, as a link to the site would. */
    fun deepLinkIntent(context: Context, path: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(SecureConfig.siteOrigin + path.trimStart('/')))
            .setPackage(context.packageName)
}
