/*
 * Tells whether a string value, an int value or neither is set.
 */
package app.gateway.messages;

public enum ValueCase {
    STRING_VALUE,
    INT_VALUE,
    VALUE_NOT_SET;
}
