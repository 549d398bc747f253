/*
 * Four revenue precision levels, each carrying a fixed int code from 0 to 3 that getValue returns
 * and that matches its declaration order.
 */
package ir.tapsell.mediation.adnetwork.adapter;

public enum RevenuePrecisionType {
    UNKNOWN(0), ESTIMATED(1), PUBLISHER_PROVIDED(2), PRECISE(3);

    public static final RevenuePrecisionType$Companion Companion = new RevenuePrecisionType$Companion();
    private final int value;

    RevenuePrecisionType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
