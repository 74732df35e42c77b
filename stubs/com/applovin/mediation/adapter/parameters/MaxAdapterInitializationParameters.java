// Stand-in for AppLovin MAX's adapter initialization parameters (com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters): only what the project reads.
package com.applovin.mediation.adapter.parameters;

public interface MaxAdapterInitializationParameters {
    boolean isTesting();
}
