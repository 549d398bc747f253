/*
 * Holds streaming limits; the defaults give zero free tracks, zero demo seconds and no demo
 * categories.
 */
package app.sydabex.com.core.model

data class StreamPolicy(
    val freeTracksLimit: Int = 0,
    val demoSeconds: Int = 0,
    val demoApplyAll: Boolean = true,
    val demoCategories: Set<Long> = emptySet(),
)
