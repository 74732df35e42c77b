// Stand-in for the RenlaRix ad SDK's video clickthrough modes (com.renlarix.sdk.video.ClickthroughBehaviour).
package com.renlarix.sdk.video

enum class ClickthroughBehaviour { CTA_ONLY }
