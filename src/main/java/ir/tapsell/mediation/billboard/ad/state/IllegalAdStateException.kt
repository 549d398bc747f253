/*
 * Wraps a detail message in a fixed illegal billboard ad state prefix.
 */
package ir.tapsell.mediation.billboard.ad.state

import ir.tapsell.mediation.core.internal.TapsellException

internal class IllegalAdStateException(message: String) :
    TapsellException("Illegal Billboard ad state was encountered: $message")
