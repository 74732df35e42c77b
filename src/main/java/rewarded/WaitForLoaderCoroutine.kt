/*
 * Calls loader.startLoading; startLoad runs this next to loadFloors in one scope.
 */
package rewarded

internal suspend fun waitForLoader(loader: RewardedMediatorLoader) {
    loader.startLoading()
}
