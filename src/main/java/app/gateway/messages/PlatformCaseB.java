/*
 * Same three cases as PlatformCaseA, in a separate enum type.
 */
package app.gateway.messages;

public enum PlatformCaseB {
    ANDROID,
    IOS,
    PLATFORMSPECIFIC_NOT_SET;
}
