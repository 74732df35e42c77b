/*
 * Single-method callback that is handed a ControllerAttemptData through onRevenue.
 */
package app.ads.analytics;

import app.ads.data.ControllerAttemptData;

public interface RevenueListener {

    void onRevenue(ControllerAttemptData data);

}
