// Stand-in for Google Mobile Ads' InitializationStatus: the result of the SDK's initialization.
package com.google.android.gms.ads.initialization

interface InitializationStatus
