// Stand-in for the outside Tapsell SDK (ir.tapsell.sdk), written from its callers in this tree; it serves no ads.
package ir.tapsell.sdk

/** Options for showing a full-screen ad; the callers use the defaults. */
class TapsellShowOptions
