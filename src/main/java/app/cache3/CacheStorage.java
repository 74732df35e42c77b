/*
 * Combines the cache and campaign source contracts into one type and adds nothing of its own.
 */
package app.cache3;

import app.nortabex.CacheSource;
import app.campaigns.CampaignSource;

public interface CacheStorage extends CacheSource, CampaignSource {
}
