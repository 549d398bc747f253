/*
 * Holds content access settings as an immutable value.
 */
package app.sydabex.com.core.model

/**
 * With no arguments, VIP is off, the policy is "public" and every set is empty.
 */
data class ContentAccessConfig(
    val vipEnabled: Boolean = false,
    val globalPolicy: String = "public",
    val globalTargets: Set<String> = emptySet(),
    val restrictedRoles: Set<String> = emptySet(),
    val exemptTaxonomies: ExemptTaxonomies = ExemptTaxonomies()
)
