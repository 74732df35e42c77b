// Stand-in for the Moloco SDK's (minified) OpenRTB bid model that a publisher renders.
package com.moloco.sdk.internal.ortb.model

class A
