/*
 * Marker interface over ImpressionData; AdResult is one of its implementers.
 */
package ad.mediation;

import app.ads.impression.ImpressionData;

public interface AdLoadable extends ImpressionData {
}
