/*
 * Shows the ad skip label in a padded row: a plain skip text once skipping is allowed, otherwise a
 * countdown text whose seconds value has each decimal digit swapped for an entry of persianDigits.
 * Both values are fixed at construction, so each change of state needs a new instance.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.sydabex.com.core.text.tx

/**
 * Holds no state of its own; callers render it by calling the instance as a function.
 */
class AdSkipBadgeContent(
    private val skipAvailable: Boolean,
    private val secondsRemaining: Int
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The branch depends only on skipAvailable, so secondsRemaining is ignored once
            // skipping is allowed.
            Text(
                text = if (skipAvailable) {
                    tx("player.e39cf1", "رد کردن")
                } else {
                    tx(
                        "player.267e3e",
                        "رد کردن در {seconds} ثانیه",
                        "seconds" to secondsRemaining.toString().map { character ->
                            val index = Character.digit(character, 10)
                            if (index >= 0) persianDigits[index] else character
                        }.joinToString(separator = "")
                    )
                },
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}
