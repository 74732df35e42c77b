// Stand-in for the Moloco SDK's (minified) device service: the app context [a] it reads.
package com.moloco.sdk.internal.services

import android.content.Context

class i_2(@JvmField val a: Context)
