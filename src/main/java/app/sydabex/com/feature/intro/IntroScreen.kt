/*
 * Draws the launch screen shown while IntroViewModel bootstraps: a gradient background, a centred
 * logo or typed-out app name chosen from the appearance config, and a bottom status area that
 * swaps between a spinner and an error panel. IntroScreen collects uiState from the view model and
 * reacts to three parts of it. When isReadyToEnterMain becomes true it calls onFinished. When
 * updateInfo is non-null it shows UpdateDialog. When errorText is set it shows ErrorState, whose
 * retry button runs bootstrap again. AnimatedLogo, TypewriterAppName and ErrorState are the pieces
 * it composes; they keep their own animation state.
 */
package app.sydabex.com.feature.intro

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseOutBack
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.WifiOff
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.sydabex.com.R
import app.sydabex.com.core.appearance.CachedLogo
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.components.BrandLogoImage
import app.sydabex.com.ui.components.openExternalLink
import app.sydabex.com.ui.theme.LocalAppearanceConfig
import app.sydabex.com.ui.theme.LocalBrandLogo
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appText
import app.sydabex.com.ui.theme.appWarning
import app.sydabex.com.ui.theme.resolveAppearance
import kotlinx.coroutines.delay

@Composable
fun IntroScreen(
    onFinished: () -> Unit,
    viewModel: IntroViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on the flag, so the effect restarts only when the flag changes. The inner check is
    // needed because the effect also runs on first composition while the flag is still false.
    LaunchedEffect(uiState.isReadyToEnterMain) {
        if (uiState.isReadyToEnterMain) {
            onFinished()
        }
    }

    // Whether the dialog shows follows the state alone, so dismissal goes through the view model's
    // dismissUpdate rather than any local flag.
    uiState.updateInfo?.let { updateInfo ->
        UpdateDialog(
            updateInfo = updateInfo,
            onUpdate = {
                context.openExternalLink(updateInfo.link)
            },
            onDismiss = viewModel::dismissUpdate
        )
    }

    // Any non-null errorText counts as an error, including an empty string.
    val hasError = uiState.errorText != null
    val introConfig = LocalAppearanceConfig.current
    // Remembered per config object, so the gradient colours are recomputed only when the
    // appearance config changes.
    val introAppearance = remember(introConfig) { resolveAppearance(introConfig) }
    Box(
        Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(introAppearance.introBackgroundStart, introAppearance.introBackgroundEnd)
                )
            )
    ) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            val introMode = introConfig.intro
            // The mode is trimmed and compared case-insensitively, so " Text " selects the
            // typewriter name; a blank or any other value falls through to the logo.
            if (introMode.mode.isNotBlank() && introMode.mode.trim().equals("text", ignoreCase = true)) {
                TypewriterAppName()
            } else {
                // hasSiteLogo tells AnimatedLogo that a logo URL is configured, so it can wait for
                // the cached logo instead of showing the bundled drawable.
                AnimatedLogo(logo = LocalBrandLogo.current, hasSiteLogo = introMode.logoUrl.isNotBlank())
            }
        }

        // Fills the screen but stacks from the bottom, keeping the status 28dp above the
        // navigation bar inset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .padding(bottom = 28.dp),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Animates only on the boolean, so a new message while already in error swaps without
            // a transition. During the exit animation errorText may already be null, which is why
            // orEmpty is used.
            AnimatedContent(targetState = hasError, label = "intro-status") { hasInternetError ->
                if (hasInternetError) {
                    ErrorState(
                        message = uiState.errorText.orEmpty(),
                        onTryAgain = viewModel::bootstrap
                    )
                } else {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = appPrimary,
                        strokeWidth = 3.dp
                    )
                }
            }
            Spacer(Modifier.height(14.dp))
            // tx receives a key, a default template with a {version} placeholder, and the pair
            // that fills it.
            Text(
                text = tx("intro.b29feb", "نسخه {version}", "version" to "1.1.0"),
                color = appMuted.copy(alpha = 0.75f),
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

@Composable
fun AnimatedLogo(
    logo: CachedLogo?,
    hasSiteLogo: Boolean
) {
    // A configured remote logo that is not cached yet renders nothing, so the bundled drawable
    // never flashes first. The entrance animation starts only once the logo arrives.
    if (logo == null && hasSiteLogo) return

    // Runs 0 to 1 over 650 ms with EaseOutBack, which overshoots past 1 briefly before settling.
    // The same value drives both alpha and scale.
    val entrance = remember { Animatable(0f) }

    LaunchedEffect(Unit) {
        entrance.animateTo(
            targetValue = 1f,
            animationSpec = tween(durationMillis = 650, easing = EaseOutBack)
        )
    }

    // Loops scale between 0.97 and 1.03 linearly, reversing every 1400 ms, for as long as the logo
    // is composed.
    val pulse = rememberInfiniteTransition(label = "intro-logo-pulse")
    val pulseScale by pulse.animateFloat(
        initialValue = 0.97f,
        targetValue = 1.03f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1400, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "intro-logo-pulse-scale"
    )

    // Sized relative to the centred parent Box: 80% of its width and 40% of its height.
    val baseModifier = Modifier
        .fillMaxWidth(0.8f)
        .fillMaxHeight(0.4f)
        .alpha(entrance.value)

    // The entrance and pulse values multiply. Midway through the entrance, 0.5 × 1.03 gives 0.515;
    // once the entrance settles at 1, only the pulse remains.
    val finalScale = entrance.value * pulseScale
    val scaledModifier = baseModifier.scale(finalScale)

    if (logo != null) {
        BrandLogoImage(
            logo = logo,
            modifier = scaledModifier
        )
    } else {
        // Bundled fallback, used only when there is no cached logo and no logo URL is configured.
        Image(
            painter = painterResource(id = R.drawable.logo_transparency),
            contentDescription = null,
            modifier = scaledModifier
        )
    }
}

@Composable
fun TypewriterAppName() {
    val text = "بالیوود موزیک"
    var visibleChars by remember { mutableStateOf(0) }

    // Keyed on a constant, so it runs once each time this enters composition. It restarts from
    // zero and reveals one more character every 90 ms, so ten characters take about 900 ms.
    LaunchedEffect(text) {
        visibleChars = 0
        while (visibleChars < text.length) {
            delay(90)
            visibleChars++
        }
    }

    // take shows the first visibleChars UTF-16 chars. The loop stops at text.length, so the whole
    // string is shown at the end.
    Text(
        text = text.take(visibleChars),
        color = appText,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.headlineMedium
    )
}

/**
 * Shows a warning icon in a tinted circle, a fixed title, the caller's message and a retry button,
 * stacked and centred.
 */
@Composable
fun ErrorState(
    message: String,
    onTryAgain: () -> Unit
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Surface(
            modifier = Modifier.size(56.dp),
            shape = CircleShape,
            color = appWarning.copy(alpha = 0.14f)
        ) {
            Box(contentAlignment = Alignment.Center) {
                Icon(
                    imageVector = Icons.Rounded.WifiOff,
                    contentDescription = null,
                    tint = appWarning,
                    modifier = Modifier.size(30.dp)
                )
            }
        }
        Spacer(Modifier.height(16.dp))
        Text(
            text = tx("intro.990481", "مشکلی در اتصال پیش آمد"),
            color = appText,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = message,
            color = appMuted,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
        Spacer(Modifier.height(20.dp))
        // onTryAgain is passed straight through, so each tap runs the caller's retry, here
        // viewModel.bootstrap.
        Button(
            onClick = onTryAgain,
            colors = ButtonDefaults.buttonColors(containerColor = appPrimary)
        ) {
            Icon(Icons.Rounded.Refresh, contentDescription = null)
            Text(tx("intro.db6d4a", "دوباره تلاش کن"), modifier = Modifier.padding(horizontal = 8.dp))
        }
    }
}
