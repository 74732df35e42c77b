/*
 * Converts doubles by a factor of 1000 using BigDecimal. Values are parsed through their decimal
 * string, so 0.1 stays 0.1 instead of its binary expansion.
 */
package app.money;

import java.math.BigDecimal;

public abstract class MoneyUtils {
    public static final BigDecimal THOUSAND = new BigDecimal("1000");

    /**
     * Dividing by 1000 always terminates, so divide without a scale cannot throw; for example,
     * 1500.0 gives 1.5. NaN or infinite input fails when the BigDecimal is built.
     */
    public static final double fromMinorUnits(double value) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
        BigDecimal bigDecimal2 = THOUSAND;
        return bigDecimal.divide(bigDecimal2).doubleValue();
    }

    /**
     * For example, 1.5 becomes 1500.0.
     */
    public static final double toMinorUnits(double value) {
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(value));
        BigDecimal multiply = bigDecimal.multiply(THOUSAND);
        return multiply.doubleValue();
    }
}
