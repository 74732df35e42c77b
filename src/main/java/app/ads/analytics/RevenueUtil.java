/*
 * Multiplies an impression's revenue by 1000 using BigDecimal. Going through the string form turns
 * 0.0012 into exactly 1.2 before the conversion back to double.
 */
package app.ads.analytics;

import app.ads.impression.ImpressionData;

import java.math.BigDecimal;

public abstract class RevenueUtil {

    public static final BigDecimal SCALE = new BigDecimal(1000);

    public static final double toScaledRevenue(ImpressionData impression) {
        return new BigDecimal(String.valueOf(impression.getRevenue())).multiply(SCALE).doubleValue();
    }

}
