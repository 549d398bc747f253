/*
 * Draws the app-update prompt with one class in two roles: kind 0 builds the outer card with a
 * fade-and-scale entrance and hosts a remembered kind-1 instance as its content, and kind 1 lays
 * out the hero, badge, title, optional version, notes and actions. The forced flag runs through
 * both: it picks the badge and the hint text and decides whether a dismiss button exists at all,
 * in line with IntroViewModel.dismissUpdate clearing only a non-forced update. The update button
 * wraps onUpdateClick with a haptic tap.
 */
package app.sydabex.com.feature.intro

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.RocketLaunch
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.sydabex.com.core.model.AppUpdateInfo
import app.sydabex.com.core.text.tx
import app.sydabex.com.ui.haptics.AppHaptics
import app.sydabex.com.ui.theme.appMuted
import app.sydabex.com.ui.theme.appPrimary
import app.sydabex.com.ui.theme.appSurface
import app.sydabex.com.ui.theme.appText
import app.sydabex.com.ui.theme.appTokens

/** Kind 0 is the animated update card; kind 1 is the card's column content. */
class UpdateDialogContent(
    private val forced: Boolean,
    private val updateInfo: AppUpdateInfo,
    private val haptics: AppHaptics,
    private val onUpdateClick: () -> Unit,
    private val onDismiss: () -> Unit,
    private val kind: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Kind decides the role, and any value other than 0 draws the content, so the kind 1
        // passed below selects the column.
        if (kind == 0) {
            // Remembered so that recomposition keeps the animation's progress; a fresh Animatable
            // would snap the card back to its start value of 0.
            val entrance = remember { Animatable(0f) }
            // Keyed on Unit, the entrance starts when the card enters composition and is not
            // restarted by later recompositions.
            LaunchedEffect(Unit) { runUpdateEntranceAnimation(entrance) }
            // The card is at most 420 dp wide and fills the width only up to that, with 24 dp kept
            // on each side.
            val cardModifier = Modifier
                .padding(horizontal = 24.dp)
                .widthIn(max = 420.dp)
                .fillMaxWidth()
            // Reading entrance inside the graphicsLayer block applies each animation frame in the
            // layer phase rather than by recomposing the card.
            val layeredModifier = cardModifier.graphicsLayer {
                alpha = entrance.value
                // Scale runs from 0.9 at entrance 0, through 0.95 at 0.5, to 1.0 at 1, while alpha
                // follows entrance directly.
                scaleX = 0.9f + 0.1f * entrance.value
                scaleY = 0.9f + 0.1f * entrance.value
            }
            // Keyed on all five captured values, so the Surface receives the same content object
            // until one of them changes.
            val content = remember(forced, updateInfo, haptics, onUpdateClick, onDismiss) {
                UpdateDialogContent(forced, updateInfo, haptics, onUpdateClick, onDismiss, 1)
            }
            Surface(
                modifier = layeredModifier,
                shape = RoundedCornerShape(appTokens.radii.dialog),
                color = appSurface,
                shadowElevation = 24.dp,
            ) { content() }
        } else {
            // In kind 1 the hero sits above a padded inner column, whose 20 dp bottom padding ends
            // the card.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                UpdateHero(appPrimary, Icons.Rounded.RocketLaunch)
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, end = 24.dp, bottom = 20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    UpdateBadge(forced)
                    Spacer(Modifier.height(12.dp))
                    val title = tx("intro.update_title", "\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f {app_name} \u0622\u0645\u0627\u062f\u0647 \u0627\u0633\u062a")
                    // The title is bold and centred.
                    Text(
                        text = title,
                        color = appText,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    // A blank version drops both the 14 dp spacer and the version transition,
                    // leaving only the 16 dp spacer between title and notes.
                    if (updateInfo.version.isNotBlank()) {
                        Spacer(Modifier.height(14.dp))
                        VersionTransition(updateInfo.version)
                    }
                    Spacer(Modifier.height(16.dp))
                    // The forced or optional hint is chosen here and passed along with
                    // updateInfo.message to UpdateNotes.
                    val hint = if (forced) {
                        tx("intro.d72294", "\u0628\u0631\u0627\u06cc \u0627\u062f\u0627\u0645\u0647 \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u0627\u067e \u0628\u0627\u06cc\u062f \u0622\u0646 \u0631\u0627 \u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc \u06a9\u0646\u06cc\u062f.")
                    } else {
                        tx("intro.b64b3f", "\u0646\u0633\u062e\u0647 \u062c\u062f\u06cc\u062f \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u062f\u0631 \u062f\u0633\u062a\u0631\u0633 \u0627\u0633\u062a.")
                    }
                    UpdateNotes(updateInfo.message, hint)
                    Spacer(Modifier.height(22.dp))
                    // The tap fires before the update link opens.
                    val updateClick = remember(haptics, onUpdateClick) {
                        { haptics.tap(); onUpdateClick() }
                    }
                    // A pill radius far above half the 52 height gives a fully rounded button.
                    Button(
                        onClick = updateClick,
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        shape = RoundedCornerShape(appTokens.radii.pill),
                        colors = ButtonDefaults.buttonColors(containerColor = appPrimary, contentColor = Color.White),
                        elevation = ButtonDefaults.buttonElevation(0.dp),
                    ) {
                        // The 20 dp icon and an 8 dp gap sit before the bold label inside the 52
                        // dp button.
                        Icon(Icons.Rounded.Download, contentDescription = null, modifier = Modifier.size(20.dp))
                        Spacer(Modifier.width(8.dp))
                        Text(tx("intro.update_now", "\u0628\u0647\u200c\u0631\u0648\u0632\u0631\u0633\u0627\u0646\u06cc"), fontWeight = FontWeight.Bold)
                    }
                    // Without forced, a 48 dp dismiss button follows a 4 dp gap; the forced branch
                    // offers no way to close the card from here.
                    if (!forced) {
                        Spacer(Modifier.height(4.dp))
                        TextButton(
                            onClick = onDismiss,
                            modifier = Modifier.fillMaxWidth().height(48.dp),
                            shape = RoundedCornerShape(appTokens.radii.pill),
                        ) {
                            Text(tx("intro.update_later", "\u0628\u0639\u062f\u0627\u064b"), color = appMuted)
                        }
                    } else {
                        // The forced branch puts a small muted line between 12 dp and 4 dp
                        // spacers, in the place the dismiss button would take.
                        Spacer(Modifier.height(12.dp))
                        val forcedHint = tx("intro.update_forced_hint", "\u0627\u06cc\u0646 \u0646\u0633\u062e\u0647 \u062f\u06cc\u06af\u0631 \u067e\u0634\u062a\u06cc\u0628\u0627\u0646\u06cc \u0646\u0645\u06cc\u200c\u0634\u0648\u062f")
                        // This line is drawn in appMuted at 0.8 alpha, so it is fainter than the
                        // dismiss label's full appMuted.
                        Text(
                            text = forcedHint,
                            color = appMuted.copy(alpha = 0.8f),
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        Spacer(Modifier.height(4.dp))
                    }
                }
            }
        }
    }
}
