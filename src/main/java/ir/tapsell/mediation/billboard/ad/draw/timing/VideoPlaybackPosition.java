package ir.tapsell.mediation.billboard.ad.draw.timing;

/**
 * Stateless instances compared by identity, so the three constants are told apart only by
 * reference.
 */
public final class VideoPlaybackPosition extends TriggerTime$VideoRelative$PlaybackPosition {

    public static final VideoPlaybackPosition FIRST = new VideoPlaybackPosition();
    public static final VideoPlaybackPosition SECOND = new VideoPlaybackPosition();
    public static final VideoPlaybackPosition THIRD = new VideoPlaybackPosition();
}
