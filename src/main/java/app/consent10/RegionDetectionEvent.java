/*
 * Adds one consent-region field to an event builder, chosen by the type given at construction.
 * Type 0 writes an int under "applies", and any other type writes a string under
 * "region_detection"; both read from the AppliesProvider held in source.
 */
package app.consent10;

import app.ads.info.EventBuilder;

import app.events.EventHandler;

import consent.applies.AppliesProvider;

import consent.applies.AppliesSource;

public final class RegionDetectionEvent implements EventHandler {
  public final AppliesSource source;
  public final int sourceType;

  public RegionDetectionEvent(AppliesProvider consentProvider, int type) {
    this.sourceType = type;
    this.source = consentProvider;
  }

  @Override
  public final void onEvent(EventBuilder builder) {
    if (this.sourceType == 0) {
      int applies = 0;
      AppliesProvider provider = (AppliesProvider)this.source;
      // Region ordinals map 0 to -1, 1 to 1, 2 to 2 and 3 to 0, so ordinal 3 writes an applies of
      // 0.
      switch(provider.getRegion().ordinal()) {
          case 0 -> applies = -1;
          case 1 -> applies = 1;
          case 2 -> applies = 2;
          case 3 -> applies = 0;
          default -> throw new kotlin.NoWhenBranchMatchedException();
      }

      builder.addInt(applies, "applies");
    } else {
      String region = "";
      AppliesProvider provider = (AppliesProvider)this.source;
      // Source ordinal 0 gives "no_response" without reading the region; with ordinal 1 the region
      // names the string, and region ordinal 0 gives an empty one.
      switch(provider.getRegionSource().ordinal()) {
          case 1 -> {
              switch(provider.getRegion().ordinal()) {
                  case 1 -> region = "eu_server";
                  case 2 -> region = "ca_server";
                  case 3 -> region = "non_eu_server";
                  case 0 -> region = "";
                  default -> throw new kotlin.NoWhenBranchMatchedException();
              }
          }
          case 0 -> region = "no_response";
          default -> throw new kotlin.NoWhenBranchMatchedException();
      }

      builder.addString(region, "region_detection");
    }
  }
}
