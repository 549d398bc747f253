/*
 * Turns a post's HTML into an ordered list of BlogContentBlock values using regular expressions,
 * with no DOM parser. parseBlogContent finds top-level block matches, and toContentBlock picks a
 * block kind from each match's opening tag. Helpers then strip tags, take inner HTML, read
 * attributes and decode entities. Most blocks keep their inner markup as HTML. Code text, image
 * URLs and alt text are decoded to plain strings.
 */
package app.sydabex.com.feature.blog

import java.util.regex.Pattern

/**
 * Captures the first tag name after any leading whitespace; callers lowercase it before comparing.
 */
internal val openingTagRegex = Regex("""(?is)^\s*<([a-z0-9]+)\b""")
/**
 * Decimal entities may also contain a to f, so "&#1a;" matches here but fails toIntOrNull and is
 * kept as written.
 */
private val htmlEntityRegex = Regex("&(#x?[0-9a-f]+|[a-z]+);", RegexOption.IGNORE_CASE)
/**
 * Names not listed here are left undecoded; nbsp becomes an ordinary space.
 */
private val namedHtmlEntities = mapOf(
    "amp" to "&",
    "quot" to "\"",
    "apos" to "'",
    "nbsp" to " ",
    "hellip" to "…",
    "lt" to "<",
    "gt" to ">",
    "ndash" to "–",
    "mdash" to "—",
    "laquo" to "«",
    "raquo" to "»",
)
internal val imageRegex = Regex("""(?is)<img\b[^>]*?/?>""")
internal val figCaptionRegex = Regex("""(?is)<figcaption\b[^>]*>.*?</figcaption\s*>""")
/**
 * Non-greedy, so each item ends at the first closing li tag after it.
 */
internal val listItemRegex = Regex("""(?is)<li\b[^>]*>.*?</li\s*>""")

// Top-level blocks: figures, headings, paragraphs, quotes, lists, preformatted text and bare images
internal val blogBlockRegex = Regex(
    """(?is)<figure\b[^>]*>.*?</figure\s*>|<h[1-6]\b[^>]*>.*?</h[1-6]\s*>|<p\b[^>]*>.*?</p\s*>|<blockquote\b[^>]*>.*?</blockquote\s*>|<(?:ul|ol)\b[^>]*>.*?</(?:ul|ol)\s*>|<pre\b[^>]*>.*?</pre\s*>|<img\b[^>]*?/?>"""
)

/**
 * br becomes a newline, but the later whitespace collapse turns it into a single space, so
 * "a<br>b" gives "a b".
 */
internal fun htmlToPlainText(input: String): String {
    return input
        .replace(Regex("""(?is)<br\s*/?>"""), "\n")
        .replace(Regex("(?s)<[^>]+>"), " ")
        .replace(Regex("\\s+"), " ")
        .trim()
}

/**
 * Removes only the first opening tag and a closing tag at the very end, so "<p class=x>Hi
 * <b>there</b></p>" gives "Hi <b>there</b>".
 */
internal fun innerHtml(input: String): String {
    return input
        .replaceFirst(Regex("""(?is)^<[^>]+>"""), "")
        .replace(Regex("""(?is)</[^>]+>\s*$"""), "")
        .trim()
}

/**
 * One pass only, so "&amp;lt;" becomes "&lt;", not "<".
 */
internal fun decodeBlogHtmlEntities(raw: String): String {
    return htmlEntityRegex.replace(raw) { match ->
        val value = match.groupValues[1]
        // Hex is checked before decimal, since "#x" also starts with "#"; &#x41; gives "A".
        // Unknown names or unparsable numbers keep the original text.
        when {
            value.startsWith("#x", ignoreCase = true) -> value.drop(2).toIntOrNull(16)?.let(::toUnicodeString)
            value.startsWith("#") -> value.drop(1).toIntOrNull()?.let(::toUnicodeString)
            else -> namedHtmlEntities[value.lowercase()]
        } ?: match.value
    }
}

/**
 * Rejects values above the Unicode range, such as &#x110000;, so that entity is kept as text.
 */
private fun toUnicodeString(codePoint: Int): String? {
    if (!Character.isValidCodePoint(codePoint)) return null
    return String(Character.toChars(codePoint))
}

/**
 * Uses data-src when src is blank, and returns null when both are blank; the figure branch fills
 * in the caption.
 */
internal fun parseImage(input: String): BlogContentBlock.Image? {
    val src = attribute(input, "src").ifBlank { attribute(input, "data-src") }
    if (src.isBlank()) return null
    return BlogContentBlock.Image(
        url = decodeBlogHtmlEntities(src),
        alt = decodeBlogHtmlEntities(attribute(input, "alt")),
        captionHtml = "",
    )
}

/**
 * Accepts double-quoted, single-quoted or unquoted values and returns the first non-empty capture
 * group; the result is empty when the attribute is absent or its value is empty.
 */
private fun attribute(input: String, attr: String): String {
    val match = Regex("""(?is)\b${Pattern.quote(attr)}\s*=\s*(?:"([^"]*)"|'([^']*)'|([^\s>]+))""")
        .find(input)
        ?: return ""
    return match.groupValues.drop(1).firstOrNull { it.isNotEmpty() }.orEmpty()
}

internal fun escapeAsHtml(input: String): String {
    // & is replaced first so the & inside &lt; and &gt; is not escaped again.
    return input.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
}

/**
 * The post's HTML as its top-level blocks, in order. Markup outside those blocks is left out; a
 * body with no block markup at all becomes one paragraph of its text.
 */
internal fun parseBlogContent(html: String): List<BlogContentBlock> {
    // Blocks that convert to null, such as text-free paragraphs or images without a source, are
    // dropped.
    val blocks = blogBlockRegex.findAll(html).mapNotNull { toContentBlock(it.value) }.toList()
    if (blocks.isNotEmpty() || html.isBlank()) return blocks
    // The text is decoded and then escaped again, so Paragraph.html stays markup: "a &lt; b" gives
    // "a < b", then "a &lt; b".
    return listOf(BlogContentBlock.Paragraph(escapeAsHtml(decodeBlogHtmlEntities(htmlToPlainText(html)))))
}

private fun toContentBlock(raw: String): BlogContentBlock? {
    val tag = openingTagRegex.find(raw)?.groupValues?.get(1)?.lowercase() ?: return null
    return when {
        // A figure with no usable img gives null and is dropped; a missing figcaption leaves the
        // caption empty.
        tag == "figure" -> imageRegex.find(raw)?.let { parseImage(it.value) }
            ?.copy(captionHtml = figCaptionRegex.find(raw)?.let { innerHtml(it.value) }.orEmpty())
        tag == "img" -> parseImage(raw)
        // Level is 1 to 6, because blogBlockRegex only matches h1 to h6.
        tag.length == 2 && tag[0] == 'h' && tag[1].isDigit() -> BlogContentBlock.Heading(tag[1].digitToInt(), innerHtml(raw))
        tag == "blockquote" -> BlogContentBlock.Quote(innerHtml(raw))
        // A list with no li items still yields a ListBlock with an empty item list.
        tag == "ul" || tag == "ol" -> BlogContentBlock.ListBlock(
            listItemRegex.findAll(raw).map { innerHtml(it.value) }.toList(),
            ordered = tag == "ol",
        )
        // Tags are stripped before decoding, so "&lt;b&gt;" survives as the text "<b>" and is not
        // removed as a tag.
        tag == "pre" -> BlogContentBlock.Code(decodeBlogHtmlEntities(innerHtml(raw).replace(Regex("(?s)<[^>]+>"), "")))
        else -> {
            // A paragraph holding only an image is shown as that image.
            val inner = innerHtml(raw)
            // Only p matches reach this branch.
            val image = imageRegex.find(inner)
            if (image != null && htmlToPlainText(inner).isBlank()) parseImage(image.value)
            else BlogContentBlock.Paragraph(inner).takeIf { htmlToPlainText(inner).isNotBlank() }
        }
    }
}
