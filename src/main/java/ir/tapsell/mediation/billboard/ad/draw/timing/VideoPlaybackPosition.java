package ir.tapsell.mediation.billboard.ad.draw.timing;

/**
 * Stateless instances compared by identity, so quarter, half and threeQuarter are told apart only by
 * reference.
 */
public final class VideoPlaybackPosition extends TriggerTime.VideoRelative.PlaybackPosition {

    public static final VideoPlaybackPosition quarter = new VideoPlaybackPosition();
    public static final VideoPlaybackPosition half = new VideoPlaybackPosition();
    public static final VideoPlaybackPosition threeQuarter = new VideoPlaybackPosition();
}
