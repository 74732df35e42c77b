package bannerneeded

/** Decides on each timer tick whether a banner is needed; [onTick] runs on every tick. */
interface BannerNeededController {
    val onTick: () -> Unit
}
