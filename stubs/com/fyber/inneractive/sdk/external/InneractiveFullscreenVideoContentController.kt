// Stand-in for com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController: the
// video part of a fullscreen unit; it holds nothing.
package com.fyber.inneractive.sdk.external

class InneractiveFullscreenVideoContentController
