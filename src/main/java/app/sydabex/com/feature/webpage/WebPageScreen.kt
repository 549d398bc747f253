/*
 * An in-app web page: a top bar with the title, reload and open-in-browser, a load progress line,
 * and the page in a WebView that is made once the screen's enter transition has settled. A page
 * that fails to load shows an error with a retry, which makes the view anew.
 */
package app.sydabex.com.feature.webpage

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import android.webkit.WebView

import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.ErrorBlock
import app.sydabex.com.ui.components.HeaderBackButton
import app.sydabex.com.ui.components.openExternalLink
import app.sydabex.com.ui.theme.appBackground
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appText

/**
 * [shareToken] adds the signed-in user's token to the page address. [showBack] hides the back
 * button where the page is a tab of its own.
 */
@Composable
fun WebPageScreen(
    url: String,
    title: String,
    shareToken: Boolean,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    viewModel: WebPageViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // Collected with the lifecycle, so a new session value recomposes the screen. A changed token
    // yields a new pageUrl, which is part of the view's key below, so it brings a fresh WebView.
    val session = viewModel.preferences.session.collectAsStateWithLifecycle().value
    // With sharing on, a token "abc" turns "page" into "page?user_token=abc"; with sharing off,
    // the address is used as given.
    val pageUrl = if (shareToken) withUserToken(url, session.userToken) else url
    // These states outlive recomposition and are passed into WebPageViewFactory, whose chrome and
    // view clients write progress, loading, error and shown back, so the progress line and error
    // block react to page events.
    val progress = remember { mutableIntStateOf(0) }
    val loading = remember { mutableStateOf(true) }
    val error = remember { mutableStateOf(false) }
    val shown = remember { mutableStateOf(false) }
    val started = remember { mutableStateOf(false) }
    val attempts = remember { mutableIntStateOf(0) }
    // Null until the factory has run, after loadUrl. Reload, open-in-browser and disposal read it
    // with a safe call, so until then they fall back to pageUrl or do nothing.
    val webView = remember { mutableStateOf<WebView?>(null) }
    // Handed to the factory as an ARGB int, so the WebView's own background matches the column
    // behind it.
    val backgroundColor = appBackground

    // Keyed on Unit, so it starts once while the screen stays composed; it receives started, which
    // gates creating the WebView below.
    LaunchedEffect(Unit) { WebPageScreenEnterEffect(true, started)() }
    DisposableEffect(Unit) {
        // Destroys whichever view the holder has when the screen leaves composition; if no view
        // was ever made, nothing happens.
        onDispose { webView.value?.destroy() }
    }

    Column(modifier = modifier.fillMaxSize().background(appBackground)) {
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (showBack) HeaderBackButton(onClick = onBack)
            Text(
                text = title,
                color = appText,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
            )
            // The error flag is cleared before reloading, so the overlay drops and the progress
            // line can show while the page loads again.
            IconButton(
                onClick = {
                    error.value = false
                    webView.value?.reload()
                },
                content = { WebPageActionContent.RELOAD() },
            )
            // Prefers the view's current address, which follows in-page navigation, over pageUrl;
            // with sharing on, pageUrl still carries the token.
            IconButton(
                onClick = { context.openExternalLink(webView.value?.url ?: pageUrl) },
                content = { WebPageActionContent.OPEN_IN_BROWSER() },
            )
        }
        val fraction = remember { WebPageScreenLambda5(progress, 0) }
        // The line hides while an error shows, even if loading is still set.
        if (loading.value && !error.value) {
            LinearProgressIndicator(
                progress = { fraction() as Float },
                modifier = Modifier.fillMaxWidth(),
                color = appPrimary,
            )
        }
        Box(modifier = Modifier.fillMaxSize()) {
            if (started.value) {
                // A retry changes the key, so a fresh view loads the page again.
                key(attempts.intValue, pageUrl) {
                    // The factory runs once for each key value: it attaches the clients, starts
                    // loading and stores the new view in the holder.
                    AndroidView(
                        factory = WebPageViewFactory(
                            backgroundColor.toArgb(),
                            pageUrl,
                            progress,
                            loading,
                            error,
                            shown,
                            webView,
                        ),
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
            // Drawn after the view in the same Box, so it sits on top, and its opaque background
            // hides the failed page.
            if (error.value) {
                ErrorBlock(
                    tx("profile.webpage_error", "بارگذاری صفحه انجام نشد."),
                    Modifier.fillMaxSize().background(appBackground),
                ) {
                    WebPageScreenLambda5(progress, 1)()
                    // Cleared before the attempt count changes, so the overlay is gone when the
                    // new view starts loading.
                    error.value = false
                    WebPageScreenLambda5(attempts, 2)()
                }
            }
        }
    }
}

/** The link with the user's token as its user_token query parameter; a blank token leaves it. */
private fun withUserToken(url: String, token: String): String {
    // An address that already has a user_token parameter is returned unchanged, so the token is
    // never added twice.
    if (token.isBlank() || url.contains("user_token=")) return url
    // The separator depends on whether a query exists: "page?x=1" becomes
    // "page?x=1&user_token=abc". The token is percent-encoded, so a space turns into %20.
    return url + (if (url.contains("?")) "&" else "?") + "user_token=" + Uri.encode(token)
}
