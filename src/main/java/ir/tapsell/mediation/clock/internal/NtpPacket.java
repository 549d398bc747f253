/*
 * Immutable value form of one NTP packet: six byte header fields and six double timings, with
 * field-by-field equals, a matching hashCode and a readable toString. Equality compares doubles
 * with Double.compare, so it agrees with the hash even for NaN and negative zero.
 */
package ir.tapsell.mediation.clock.internal;

public final class NtpPacket {
    /**
     * Leap indicator; under the NTP standard a value of 3 marks a server whose clock is not
     * synchronized.
     */
    public final byte warningLeapSecond;
    public final byte protocolVersion;
    /**
     * NTP mode: 3 is a client request and 4 is a server reply.
     */
    public final byte protocolMode;
    /**
     * Stratum 1 means a primary reference source; 0 is unspecified, and larger values count hops
     * away from a primary source.
     */
    public final byte stratum;
    /**
     * Log2 of seconds: a value of 6 means 2^6 = 64 seconds between polls.
     */
    public final byte maximumPollIntervalPowerOfTwo;
    /**
     * Signed log2 of seconds, which Java's signed byte can hold: -20 means 2^-20 s, about 0.95
     * microseconds.
     */
    public final byte precisionPowerOfTwo;
    public final double rootDelaySeconds;
    public final double rootDispersionSeconds;
    /**
     * Timestamps count seconds from the NTP epoch, not the Unix epoch, so they must be shifted by
     * the gap between the two before use as Java millisecond time.
     */
    public final double referenceTimeSecondsSince1900;
    public final double originateTimeSecondsSince1900;
    public final double receiveTimeSecondsSince1900;
    public final double transmitTimeSecondsSince1900;

    public NtpPacket(byte warningLeapSecond, byte protocolVersion, byte protocolMode,
            byte stratum, byte maximumPollIntervalPowerOfTwo, byte precisionPowerOfTwo,
            double rootDelaySeconds, double rootDispersionSeconds,
            double referenceTimeSecondsSince1900, double originateTimeSecondsSince1900,
            double receiveTimeSecondsSince1900, double transmitTimeSecondsSince1900) {
        this.warningLeapSecond = warningLeapSecond;
        this.protocolVersion = protocolVersion;
        this.protocolMode = protocolMode;
        this.stratum = stratum;
        this.maximumPollIntervalPowerOfTwo = maximumPollIntervalPowerOfTwo;
        this.precisionPowerOfTwo = precisionPowerOfTwo;
        this.rootDelaySeconds = rootDelaySeconds;
        this.rootDispersionSeconds = rootDispersionSeconds;
        this.referenceTimeSecondsSince1900 = referenceTimeSecondsSince1900;
        this.originateTimeSecondsSince1900 = originateTimeSecondsSince1900;
        this.receiveTimeSecondsSince1900 = receiveTimeSecondsSince1900;
        this.transmitTimeSecondsSince1900 = transmitTimeSecondsSince1900;
    }

    /**
     * Checks the byte fields first, then the doubles, and returns false at the first mismatch.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NtpPacket)) return false;

        NtpPacket that = (NtpPacket) other;

        if (this.warningLeapSecond != that.warningLeapSecond) return false;
        if (this.protocolVersion != that.protocolVersion) return false;
        if (this.protocolMode != that.protocolMode) return false;
        if (this.stratum != that.stratum) return false;
        if (this.maximumPollIntervalPowerOfTwo
                != that.maximumPollIntervalPowerOfTwo) return false;
        if (this.precisionPowerOfTwo != that.precisionPowerOfTwo) return false;
        // Double.compare rather than == makes NaN equal NaN and 0.0 differ from -0.0, matching
        // Double.hashCode.
        if (Double.compare(this.rootDelaySeconds, that.rootDelaySeconds) != 0) return false;
        if (Double.compare(this.rootDispersionSeconds,
                that.rootDispersionSeconds) != 0) return false;
        if (Double.compare(this.referenceTimeSecondsSince1900,
                that.referenceTimeSecondsSince1900) != 0) return false;
        if (Double.compare(this.originateTimeSecondsSince1900,
                that.originateTimeSecondsSince1900) != 0) return false;
        if (Double.compare(this.receiveTimeSecondsSince1900,
                that.receiveTimeSecondsSince1900) != 0) return false;
        return Double.compare(this.transmitTimeSecondsSince1900,
                that.transmitTimeSecondsSince1900) == 0;
    }

    @Override
    public int hashCode() {
        // Folds all twelve fields in declaration order with a multiplier of 31; int overflow just
        // wraps, which is harmless for hashing.
        int _hash = Byte.hashCode(warningLeapSecond);
        _hash = 31 * _hash + Byte.hashCode(protocolVersion);
        _hash = 31 * _hash + Byte.hashCode(protocolMode);
        _hash = 31 * _hash + Byte.hashCode(stratum);
        _hash = 31 * _hash + Byte.hashCode(maximumPollIntervalPowerOfTwo);
        _hash = 31 * _hash + Byte.hashCode(precisionPowerOfTwo);
        _hash = 31 * _hash + Double.hashCode(rootDelaySeconds);
        _hash = 31 * _hash + Double.hashCode(rootDispersionSeconds);
        _hash = 31 * _hash + Double.hashCode(referenceTimeSecondsSince1900);
        _hash = 31 * _hash + Double.hashCode(originateTimeSecondsSince1900);
        _hash = 31 * _hash + Double.hashCode(receiveTimeSecondsSince1900);
        _hash = 31 * _hash + Double.hashCode(transmitTimeSecondsSince1900);
        return _hash;
    }

    @Override
    public String toString() {
        // Lists every field by name in declaration order, in the Kotlin data-class style.
        return "NtpPacket(warningLeapSecond=" + warningLeapSecond + ", protocolVersion=" +
                protocolVersion + ", protocolMode=" + protocolMode + ", stratum=" + stratum +
                ", maximumPollIntervalPowerOfTwo=" + maximumPollIntervalPowerOfTwo +
                ", precisionPowerOfTwo=" + precisionPowerOfTwo + ", rootDelaySeconds=" +
                rootDelaySeconds + ", rootDispersionSeconds=" + rootDispersionSeconds +
                ", referenceTimeSecondsSince1900=" + referenceTimeSecondsSince1900 +
                ", originateTimeSecondsSince1900=" + originateTimeSecondsSince1900 +
                ", receiveTimeSecondsSince1900=" + receiveTimeSecondsSince1900 +
                ", transmitTimeSecondsSince1900=" + transmitTimeSecondsSince1900 + ")";
    }
}
