// Stand-in for the Moloco SDK's ad-renderer error codes under their own name (the error codes a_2).
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

typealias ErrorCode = a_2
