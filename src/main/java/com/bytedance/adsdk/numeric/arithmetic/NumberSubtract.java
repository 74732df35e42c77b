/*
 * Subtracts one boxed number from another using Java's binary numeric promotion, and returns the
 * boxed difference. The public method reads a as an int, long, float or double by its runtime
 * class and calls the matching private overload. That overload reads b the same way and applies
 * the primitive minus, so the result takes the wider of the two types. Byte and Short count as
 * int, and other Number classes throw UnsupportedOperationException.
 */
package com.bytedance.adsdk.numeric.arithmetic;

import util.HashUtils;

/**
 * Evaluates "a - b" for two boxed numbers, widening both sides like Java does.
 */
public class NumberSubtract {

    /**
     * An int minus an int stays int and wraps on overflow, so Integer.MIN_VALUE - 1 gives
     * Integer.MAX_VALUE. Short 5 minus Byte 2 likewise returns Integer 3, not a Short.
     */
    private static Object subtract(int a, Number b) {
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a - b.intValue();
        } else if (b instanceof Long) {
            return a - b.longValue();
        } else if (b instanceof Float) {
            return a - b.floatValue();
        } else if (b instanceof Double) {
            return a - b.doubleValue();
        } else {
            throw new UnsupportedOperationException(HashUtils.concat(b, "This type of addition operation is not supported"));
        }
    }

    /**
     * A long minus a float yields a float, so 10L - 0.5f returns Float 9.5.
     */
    private static Object subtract(long a, Number b) {
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a - b.intValue();
        } else if (b instanceof Long) {
            return a - b.longValue();
        } else if (b instanceof Float) {
            return a - b.floatValue();
        } else if (b instanceof Double) {
            return a - b.doubleValue();
        } else {
            throw new UnsupportedOperationException(HashUtils.concat(b, "This type of addition operation is not supported"));
        }
    }

    private static Object subtract(float a, Number b) {
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a - b.intValue();
        } else if (b instanceof Long) {
            return a - b.longValue();
        } else if (b instanceof Float) {
            return a - b.floatValue();
        } else if (b instanceof Double) {
            return a - b.doubleValue();
        } else {
            throw new UnsupportedOperationException(HashUtils.concat(b, "This type of addition operation is not supported"));
        }
    }

    /**
     * Any double operand makes the difference a Double, whatever the type of b.
     */
    private static Object subtract(double a, Number b) {
        if (b instanceof Integer || b instanceof Short || b instanceof Byte) {
            return a - b.intValue();
        } else if (b instanceof Long) {
            return a - b.longValue();
        } else if (b instanceof Float) {
            return a - b.floatValue();
        } else if (b instanceof Double) {
            return a - b.doubleValue();
        } else {
            // At this point a's type has already been accepted, so only b can be the unsupported
            // operand.
            throw new UnsupportedOperationException(HashUtils.concat(b, "This type of addition operation is not supported"));
        }
    }

    /**
     * Entry point whose result is typed Object. Callers must check its class to learn whether the
     * difference is an Integer, Long, Float or Double.
     */
    public static Object subtract(Number a, Number b) {
        if (a instanceof Integer || a instanceof Short || a instanceof Byte) {
            return subtract(a.intValue(), b);
        } else if (a instanceof Long) {
            return subtract(a.longValue(), b);
        } else if (a instanceof Float) {
            return subtract(a.floatValue(), b);
        } else if (a instanceof Double) {
            return subtract(a.doubleValue(), b);
        } else {
            throw new UnsupportedOperationException(HashUtils.concat(a, "This type of addition operation is not supported"));
        }
    }
}
