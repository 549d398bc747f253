/*
 * Holds exemption sets by kind, each empty by default; types holds strings, the others Long ids.
 */
package app.sydabex.com.core.model

data class ExemptTaxonomies(
    val categories: Set<Long> = emptySet(),
    val tags: Set<Long> = emptySet(),
    val artists: Set<Long> = emptySet(),
    val genres: Set<Long> = emptySet(),
    val types: Set<String> = emptySet(),
)
