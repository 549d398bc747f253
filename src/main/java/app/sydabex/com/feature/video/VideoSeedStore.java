package app.sydabex.com.feature.video;

public abstract class VideoSeedStore {
   public static final SeedLruCache cache = new SeedLruCache(24, 0.75F, true, 0);
}
