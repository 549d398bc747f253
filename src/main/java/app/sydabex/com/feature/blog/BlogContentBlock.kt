/*
 * Models one piece of a parsed post body as a closed set of block kinds, so a when over them must
 * handle every case.
 */
package app.sydabex.com.feature.blog

sealed interface BlogContentBlock {
    data class Paragraph(val html: String) : BlogContentBlock
    data class Heading(val level: Int, val html: String) : BlogContentBlock
    /**
     * captionHtml is empty unless the image came from a figure that has a figcaption.
     */
    data class Image(val url: String, val alt: String, val captionHtml: String) : BlogContentBlock
    data class Quote(val html: String) : BlogContentBlock
    data class ListBlock(val itemsHtml: List<String>, val ordered: Boolean) : BlogContentBlock
    data class Code(val text: String) : BlogContentBlock
}
