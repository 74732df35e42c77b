// Stand-in for com.google.android.gms.ads.ResponseInfo: the id of the response that served an ad.
package com.google.android.gms.ads

class ResponseInfo(val responseId: String?)
