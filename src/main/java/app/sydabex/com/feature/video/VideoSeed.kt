/*
 * Holds a list of content items and the index to start from.
 */
package app.sydabex.com.feature.video

import app.sydabex.com.core.model.ContentSummary

data class VideoSeed(val items: List<ContentSummary>, val startIndex: Int)
