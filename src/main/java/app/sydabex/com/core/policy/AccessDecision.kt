/*
 * Outcome of an access check, which by default allows access with no preview limit.
 */
package app.sydabex.com.core.policy

data class AccessDecision(
    val resolution: AccessResolution = AccessResolution.Allowed,
    val previewLimitMs: Long? = null,
    val message: String = "",
    val notice: String? = null,
    val countsAsDailyFreePlay: Boolean = false,
) {
    /**
     * Both Allowed and Demo count as allowed; computed once at construction from resolution.
     */
    val isAllowed: Boolean = resolution == AccessResolution.Allowed || resolution == AccessResolution.Demo
}
