/*
 * A ConfigService subtype that declares no members of its own.
 */
package consent3;

public interface AdsComponent extends ConfigService {

}
