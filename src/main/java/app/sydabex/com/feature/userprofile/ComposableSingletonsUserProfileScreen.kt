/*
 * Keeps seven top-level ComposableLambdaImpl values. Each binds one fixed body to its own integer
 * key, so every caller shares the same lambda object.
 */
package app.sydabex.com.feature.userprofile

import androidx.compose.runtime.internal.ComposableLambdaImpl

val lambda1 = ComposableLambdaImpl(-1963680393, UserProfileLambda.instance0, false)

val lambda2 = ComposableLambdaImpl(1362528871, UserProfileLambda.instance1, false)

val lambda3 = ComposableLambdaImpl(-906507197, UserProfileLambda.instance2, false)

val lambda4 = ComposableLambdaImpl(-654032892, UserProfileLambda.instance3, false)

val lambda5 = ComposableLambdaImpl(82687656, UserProfileLambda.instance4, false)

/**
 * This one wraps the three-argument row content EditProfileButtonContent, while the others wrap
 * two-argument UserProfileLambda bodies.
 */
val lambda6 = ComposableLambdaImpl(331375625, EditProfileButtonContent, false)

val lambda7 = ComposableLambdaImpl(-1448329424, UserProfileLambda.instance5, false)
