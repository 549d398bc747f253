/*
 * Provides button content for a row: a single Text whose string comes from tx.
 */
package app.sydabex.com.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import app.sydabex.com.core.text.tx

val OfflineBannerButtonLambda: @Composable RowScope.() -> Unit = { Text(tx("common.047b2c", "تلاش مجدد")) }
