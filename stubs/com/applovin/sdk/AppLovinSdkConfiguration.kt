// Stand-in for com.applovin.sdk.AppLovinSdkConfiguration: what initialize reports back.
package com.applovin.sdk

class AppLovinSdkConfiguration(val sdkKey: String, val mediationProvider: String?)
