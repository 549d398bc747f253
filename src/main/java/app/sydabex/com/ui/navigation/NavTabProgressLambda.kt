/*
 * Stores a Float progress value into a shared SnapshotStateMap under a tab key chosen by the
 * integer id fixed at construction. Several instances can share one map, each writing only its own
 * entry, and the map is the only state they touch.
 */
package app.sydabex.com.ui.navigation

import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * Scroll-progress callback for a specific tab slot.
 *
 * The class id picks the tab key string:
 *   0 → "profile"  1 → "home"  2 → "search"  3 → "explore"  else → "blog"
 *
 * `invoke(value)` stores [value] directly into the map under that key.
 */
class NavTabProgressLambda(
    val `$map`: SnapshotStateMap<String, Float>,
    val `$classId`: Int,
) : Function1<Float, Unit> {
    /**
     * Each call overwrites the previous value for that key. There is no clamping or range check,
     * so any Float, including negatives or NaN, is stored as-is. Because the map is a
     * SnapshotStateMap, composables reading that key are recomposed after the write.
     */
    override operator fun invoke(value: Float) {
        when (`$classId`) {
            0 -> {
                `$map`.put("profile", value)
            }
            else -> {
                when (`$classId`) {
                    1 -> {
                        `$map`.put("home", value)
                    }
                    else -> {
                        when (`$classId`) {
                            2 -> {
                                `$map`.put("search", value)
                            }
                            else -> {
                                when (`$classId`) {
                                    3 -> {
                                        `$map`.put("explore", value)
                                    }
                                    else -> {
                                        // Any id outside 0–3, such as -1 or 7, ends up here, so an
                                        // out-of-range id writes the "blog" entry instead of
                                        // failing.
                                        `$map`.put("blog", value)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
