package consentdata

/** The CCPA consent state under the name the privacy settings use. */
typealias ConsentState = datasharing.DataSharingState
