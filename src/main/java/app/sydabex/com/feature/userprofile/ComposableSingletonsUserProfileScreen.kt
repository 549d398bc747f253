/*
 * Keeps seven top-level ComposableLambdaImpl values. Each binds one fixed body to its own integer
 * key, so every caller shares the same lambda object.
 */
package app.sydabex.com.feature.userprofile

import androidx.compose.runtime.internal.ComposableLambdaImpl

val lambda1 = ComposableLambdaImpl(-1963680393, false, UserProfileLambda.instance0)

val lambda2 = ComposableLambdaImpl(1362528871, false, UserProfileLambda.instance1)

val lambda3 = ComposableLambdaImpl(-906507197, false, UserProfileLambda.instance2)

val lambda4 = ComposableLambdaImpl(-654032892, false, UserProfileLambda.instance3)

val lambda5 = ComposableLambdaImpl(82687656, false, UserProfileLambda.instance4)

/**
 * This one wraps the three-argument row content EditProfileButtonContent, while the others wrap
 * two-argument UserProfileLambda bodies.
 */
val lambda6 = ComposableLambdaImpl(331375625, false, EditProfileButtonContent)

val lambda7 = ComposableLambdaImpl(-1448329424, false, UserProfileLambda.instance5)
