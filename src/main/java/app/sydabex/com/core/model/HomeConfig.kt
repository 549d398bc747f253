/*
 * Holds one setting, sliderStyle, which is "fullwidth" when not given.
 */
package app.sydabex.com.core.model

data class HomeConfig(
    val sliderStyle: String = "fullwidth",
)
