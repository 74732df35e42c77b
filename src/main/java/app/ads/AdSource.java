/*
 * Marker joining the screen, subscription and JalteVo observer interfaces into one type.
 */
package app.ads;

import app.levels.JalteVoObserver;
import app.screentime.ScreenObserver;
import subscription.SubscriptionObserver;

public interface AdSource extends ScreenObserver, SubscriptionObserver, JalteVoObserver {
}
