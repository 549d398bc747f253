/*
 * Composable slot lambdas for the player screen: a play/pause icon, sheet drag handles, an empty
 * slot, a slider thumb and a clear-queue icon. As top-level values, each is one shared instance
 * that callers pass instead of building a new lambda at each use.
 */
package app.sydabex.com.feature.collection

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.DeleteSweep
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.theme.appMuted

/**
 * The Boolean is the animated target state. True shows Pause and false shows PlayArrow, and the
 * content description follows the same flag.
 */
internal val playerLambda1: @Composable AnimatedContentScope.(Boolean) -> Unit = { isPlaying -> Icon(if (isPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow, contentDescription = if (isPlaying) tx("player.6836d2", "توقف") else tx("player.7083cf", "پخش"), modifier = Modifier.size(36.dp), tint = Color(0xFF111318)) }

internal val playerLambda2: @Composable (() -> Unit) = { PlayerSheetDragHandle() }

internal val playerLambda3: @Composable (() -> Unit) = { PlayerSheetDragHandle() }

/**
 * Empty content for a slot that must be filled but should draw nothing.
 */
internal val playerLambda4: @Composable (() -> Unit) = {}

internal val playerLambda5: @Composable (() -> Unit) = { PlayerSheetDragHandle() }

/**
 * Ignores the slider state and always draws a fixed 16 dp white circle.
 */
internal val playerLambda6: @Composable (SliderState) -> Unit = { Box(Modifier.size(16.dp).clip(CircleShape).background(Color.White)) }

internal val playerLambda7: @Composable (() -> Unit) = { Icon(Icons.Rounded.DeleteSweep, contentDescription = tx("player.e7acaf", "پاک کردن صف پخش"), tint = appMuted) }
