/*
 * Tells which platform-specific branch is filled, or that none is.
 */
package app.gateway.messages;

public enum PlatformCaseA {
    ANDROID,
    IOS,
    PLATFORMSPECIFIC_NOT_SET;
}
