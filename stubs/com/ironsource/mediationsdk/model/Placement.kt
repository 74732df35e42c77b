// Stand-in for ironSource's model types: a rewarded Placement, and a network's NetworkSettings (its
// provider and instance names).
package com.ironsource.mediationsdk.model

open class Placement

class NetworkSettings(val providerName: String, val providerInstanceName: String)
