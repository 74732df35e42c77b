/*
 * Decides whether one boxed number is greater than another using Java's binary numeric promotion,
 * and returns a Boolean. The public method reads a as an int, long, float or double according to
 * its runtime class and passes it to the matching private overload. That overload reads b the same
 * way and applies the primitive > operator. Byte and Short are treated as int. Any other Number
 * class, on either side, ends in UnsupportedOperationException.
 */
package com.bytedance.adsdk.numeric.arithmetic;

import util.HashUtils;

/**
 * Evaluates "a > b" for two boxed numbers, widening both sides like Java does.
 */
public class NumberCompare {

    /**
     * When both sides are int-sized, the comparison is exact. A long, float or double b widens a
     * instead, so Integer 3 against Double 2.5 compares 3.0 > 2.5 and returns true.
     */
    private static Object greaterThan(int a, Number b) {
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a > b.intValue();
        } else if (b instanceof Long) {
            return a > b.longValue();
        } else if (b instanceof Float) {
            return a > b.floatValue();
        } else if (b instanceof Double) {
            return a > b.doubleValue();
        } else {
            // Reached for Number subclasses outside the four boxed kinds handled above, such as
            // BigDecimal or AtomicInteger.
            throw new UnsupportedOperationException(HashUtils.concat(b, "This type of addition operation is not supported"));
        }
    }

    /**
     * A float or double b converts a to floating point first, and that conversion can round. For
     * 16777217L against 16777216f, a becomes 16777216f, so the comparison is 16777216f > 16777216f
     * and returns false.
     */
    private static Object greaterThan(long a, Number b) {
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a > b.intValue();
        } else if (b instanceof Long) {
            return a > b.longValue();
        } else if (b instanceof Float) {
            return a > b.floatValue();
        } else if (b instanceof Double) {
            return a > b.doubleValue();
        } else {
            throw new UnsupportedOperationException(HashUtils.concat(b, "This type of addition operation is not supported"));
        }
    }

    private static Object greaterThan(float a, Number b) {
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a > b.intValue();
        } else if (b instanceof Long) {
            return a > b.longValue();
        } else if (b instanceof Float) {
            return a > b.floatValue();
        } else if (b instanceof Double) {
            return a > b.doubleValue();
        } else {
            throw new UnsupportedOperationException(HashUtils.concat(b, "This type of addition operation is not supported"));
        }
    }

    /**
     * Every branch widens b to double, so the result equals comparing both values as doubles, and
     * a NaN on either side gives false.
     */
    private static Object greaterThan(double a, Number b) {
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a > b.intValue();
        } else if (b instanceof Long) {
            return a > b.longValue();
        } else if (b instanceof Float) {
            return a > b.floatValue();
        } else if (b instanceof Double) {
            return a > b.doubleValue();
        } else {
            throw new UnsupportedOperationException(HashUtils.concat(b, "This type of addition operation is not supported"));
        }
    }

    /**
     * Entry point that dispatches on a's runtime class. Byte and Short share the int path with
     * Integer. The result is a boxed Boolean typed as Object.
     */
    public static Object greaterThan(Number a, Number b) {
        if (a instanceof Integer || a instanceof Short || a instanceof Byte) {
            return greaterThan(a.intValue(), b);
        } else if (a instanceof Long) {
            return greaterThan(a.longValue(), b);
        } else if (a instanceof Float) {
            return greaterThan(a.floatValue(), b);
        } else if (a instanceof Double) {
            return greaterThan(a.doubleValue(), b);
        } else {
            throw new UnsupportedOperationException(HashUtils.concat(a, "This type of addition operation is not supported"));
        }
    }
}
