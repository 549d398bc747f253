/*
 * Normalizes a link string into an absolute URL and opens it through a VIEW intent; blank links
 * are dropped and any exception from starting the activity is swallowed by runCatching.
 */
package app.sydabex.com.ui.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.openExternalLink(url: String) {
    val externalUrl = url.toExternalUrl()
    if (externalUrl.isEmpty()) return
    runCatching {
        startActivity(browserIntent(this@openExternalLink, externalUrl))
    }
}

private val schemePrefix = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*:")

fun String.toExternalUrl(): String {
    val value = trim()
    if (value.isEmpty()) return value
    if (value.contains(schemePrefix)) return value
    if (value.startsWith("//")) return "https:$value"

    val base = "https://app.example/".trimEnd('/')
    return when {
        value.startsWith("/") -> "$base$value"
        value.substringBefore('/').contains('.') -> "https://$value"
        else -> "$base/$value"
    }
}

/** A VIEW intent for [url]; started from a non-activity context it opens in a new task. */
fun browserIntent(context: Context, url: String): Intent =
    Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
        if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
