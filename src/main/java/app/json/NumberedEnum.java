/*
 * JsonDataEncoderContext writes enums implementing this as their getNumber() value instead of
 * their name.
 */
package app.json;

public interface NumberedEnum {
    int getNumber();
}
