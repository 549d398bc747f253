/*
 * Ready-made composable labels for the collection screen, each passing a key and a Persian literal
 * to tx.
 */
package app.sydabex.com.feature.collection

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.sydabex.com.core.text.tx

/**
 * The first two are RowScope lambdas and fit row-based slots such as button content.
 */
internal val collectionLambda1: @Composable (RowScope.() -> Unit) = { Text(tx("collection.5e8fdd", "بله")) }

internal val collectionLambda2: @Composable (RowScope.() -> Unit) = { Text(tx("collection.36f5eb", "خیر")) }

internal val collectionLambda3: @Composable (() -> Unit) = { Text(tx("collection.8f5cb8", "دانلود گروهی")) }
