// Stand-in for ironSource's IronSourceError: an error code and its message.
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String?)
