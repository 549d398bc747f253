package ir.tapsell.mediation.billboard.internal

/**
 * The ad JSON's name for [TextTruncation].
 */
typealias TextEllipsize = TextTruncation
