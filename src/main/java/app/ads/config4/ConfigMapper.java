/*
 * Single-method mapper from a ConfigDto to an untyped Object result.
 */
package app.ads.config4;

import app.config.dto.ConfigDto;

public interface ConfigMapper {
    Object map(ConfigDto dto);
}
