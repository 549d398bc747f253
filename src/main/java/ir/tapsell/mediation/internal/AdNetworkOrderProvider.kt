package ir.tapsell.mediation.internal

object AdNetworkOrderProvider : () -> Any? {

    /**
     * Evaluated once, on the first read of a property that uses it as its lazy initializer.
     */
    override fun invoke() = AdNetworkOrder.order

}
