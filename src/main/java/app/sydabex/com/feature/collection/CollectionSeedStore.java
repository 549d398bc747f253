/*
 * Shares one access-ordered SeedLruCache of kind 2, which keeps at most 48 ContentSummary entries.
 */
package app.sydabex.com.feature.collection;

import app.sydabex.com.feature.video.SeedLruCache;

public abstract class CollectionSeedStore {
   public static final SeedLruCache cache = new SeedLruCache(48, 0.75F, true, 2);
}
