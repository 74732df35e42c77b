package facebookinit

import sdkcore.SdkInitializer

/**
 * Starts the Facebook SDK.
 */
interface FacebookInitializer : SdkInitializer
