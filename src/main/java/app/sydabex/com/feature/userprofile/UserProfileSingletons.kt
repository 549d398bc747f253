/*
 * Keeps seven top-level composable lambdas, so every caller shares the same lambda object.
 */
package app.sydabex.com.feature.userprofile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

val lambda1: @Composable () -> Unit = UserProfileLambda.instance0

val lambda2: @Composable () -> Unit = UserProfileLambda.instance1

val lambda3: @Composable () -> Unit = UserProfileLambda.instance2

val lambda4: @Composable () -> Unit = UserProfileLambda.instance3

val lambda5: @Composable () -> Unit = UserProfileLambda.instance4

/**
 * This one wraps the row content EditProfileButtonContent, while the others are UserProfileLambda
 * bodies.
 */
val lambda6: @Composable RowScope.() -> Unit = { EditProfileButtonContent(this) }

val lambda7: @Composable () -> Unit = UserProfileLambda.instance5
