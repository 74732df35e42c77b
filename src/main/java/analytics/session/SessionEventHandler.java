/*
 * Suspend lambda that reacts to a session's state and logs ad analytics. State 101 builds and
 * sends an ad_start_session event, then a one-off event for selected session counts. It next
 * checks hours since install to fire milestone events guarded by preference flags, updates a
 * consecutive-day counter and finally calls reportOpen. State 102 reports a close with a reason
 * code, 103 only reopens, and every other state does nothing.
 */
package analytics.session;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import android.app.Activity;
import android.os.Bundle;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2;

import java.util.concurrent.TimeUnit;

import app.ads.info.EventBuilder;
import app.ads.info.EventImpl;

import kotlin.ResultKt;

import app.session2.Session;
import app.session2.SessionBase;

import app.settings2.AdSettings2;
import app.settings2.ConfigStore;

import app.util.AppUtils;

import analytics.tracker.EventTracker;

import activity.ActivityTracker2;

public final class SessionEventHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the argument given to create; invokeSuspend casts it to Session.
     */
    public Object event;
    public final AdEventTracker tracker;

    public SessionEventHandler(AdEventTracker tracker, Continuation continuation) {
        super(2, continuation);
        this.tracker = tracker;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SessionEventHandler handler = new SessionEventHandler(this.tracker, continuation);
        handler.event = value;
        return handler;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        // invokeSuspend's return value is discarded, so invoke always returns Unit and this lambda
        // never suspends.
        SessionEventHandler handler = (SessionEventHandler) this.create((SessionBase) value, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Session session = (Session) (SessionBase) this.event;
        int state = session.getState();
        // Close reason used by state 102: 2 by default, 1 when a finishing activity is found.
        int closeReason = 2;
        switch (state) {
            case 101:
                // Pre-increment means the first state 101 seen by this tracker gives 1 and is
                // tagged "launch", while each later one gives 2 or more and is tagged "altTab".
                int closeCount = ++this.tracker.closeCount;
                NativeAdController controller = this.tracker.nativeAdController;
                // Calling getClass on controller throws NullPointerException if it is null before
                // any event is built.
                controller.getClass();
                EventBuilder builder = new EventBuilder("ad_start_session".toString());
                builder.put(closeCount == 1 ? "launch" : "altTab", "type");
                // Each of the three controller sources is handed the builder before build, so all
                // of them can add to the event.
                controller.latInfoProvider.onEvent(builder);
                controller.bannerStore.onEvent(builder);
                controller.rewardStore.onEvent(builder);
                EventImpl event = builder.build();
                EventTracker defaultEvent = controller.defaultConfig;
                q_2.k1(event, defaultEvent);
                // Only the values 2, 3, 4, 5, 10, 20 and 30 send a start_session_N event; a value
                // such as 7 or 1 sends none of them.
                int count = session.getSessionId();
                if (count != 2) {
                    if (count != 3) {
                        if (count != 4) {
                            if (count != 5) {
                                if (count != 10) {
                                    if (count != 20) {
                                        if (count == 30) {
                                            String name = "start_session_30".toString();
                                            Bundle bundle = AppUtils.INSTANCE.createBundle(name, "name");
                                            EventImpl eventImpl = new EventImpl(name, bundle);
                                            ((EventTracker) defaultEvent).registerEvent(eventImpl);
                                        }
                                    } else {
                                        String name = "start_session_20".toString();
                                        Bundle bundle = AppUtils.INSTANCE.createBundle(name, "name");
                                        EventImpl eventImpl = new EventImpl(name, bundle);
                                        ((EventTracker) defaultEvent).registerEvent(eventImpl);
                                    }
                                } else {
                                    String name = "start_session_10".toString();
                                    Bundle bundle = AppUtils.INSTANCE.createBundle(name, "name");
                                    EventImpl eventImpl = new EventImpl(name, bundle);
                                    ((EventTracker) defaultEvent).registerEvent(eventImpl);
                                }
                            } else {
                                String name = "start_session_5".toString();
                                Bundle bundle = AppUtils.INSTANCE.createBundle(name, "name");
                                EventImpl eventImpl = new EventImpl(name, bundle);
                                ((EventTracker) defaultEvent).registerEvent(eventImpl);
                            }
                        } else {
                            String name = "start_session_4".toString();
                            Bundle bundle = AppUtils.INSTANCE.createBundle(name, "name");
                            EventImpl eventImpl = new EventImpl(name, bundle);
                            ((EventTracker) defaultEvent).registerEvent(eventImpl);
                        }
                    } else {
                        String name = "start_session_3".toString();
                        Bundle bundle = AppUtils.INSTANCE.createBundle(name, "name");
                        EventImpl eventImpl = new EventImpl(name, bundle);
                        ((EventTracker) defaultEvent).registerEvent(eventImpl);
                    }
                } else {
                    String name = "start_session_2".toString();
                    Bundle bundle = AppUtils.INSTANCE.createBundle(name, "name");
                    EventImpl eventImpl = new EventImpl(name, bundle);
                    ((EventTracker) defaultEvent).registerEvent(eventImpl);
                }

                // getClass here only throws if calendar is null; the time itself comes from
                // System.currentTimeMillis.
                this.tracker.calendar.getClass();
                long now = System.currentTimeMillis();
                // Whole hours since install, truncated; for example 47 h 59 min gives 47, which
                // still counts as under 48.
                long hours = TimeUnit.MILLISECONDS.toHours(now - ((Number) this.tracker.adRepository.installTime.getValue()).longValue());
                ConfigStore store = this.tracker.eventStore;
                AdSettings2 settings;
                // Fires once per install: the preference flag set after logging blocks repeats,
                // and this requires the session value to be 2 within the first 48 hours.
                if (count == 2 && hours < 48L) {
                    settings = (AdSettings2) store;
                    if (!settings.getPrefs().getBoolean("session_nearest2days", false)) {
                        String name = "session_nearest2days".toString();
                        Bundle bundle = AppUtils.INSTANCE.createBundle(name, "name");
                        EventImpl eventImpl = new EventImpl(name, bundle);
                        ((EventTracker) defaultEvent).registerEvent(eventImpl);
                        settings.setFlag("session_nearest2days");
                    }
                }

                // Hours in the range 24 to 47 count as the first day after install.
                if (24L <= hours && hours < 48L) {
                    settings = (AdSettings2) store;
                    if (!settings.getPrefs().getBoolean("day1session", false)) {
                        String name = "day1session".toString();
                        Bundle bundle = AppUtils.INSTANCE.createBundle(name, "name");
                        EventImpl eventImpl = new EventImpl(name, bundle);
                        ((EventTracker) defaultEvent).registerEvent(eventImpl);
                        settings.setFlag("day1session");
                    }
                }

                // Hours in the range 48 to 71 count as the second day after install.
                if (48L <= hours && hours < 72L) {
                    settings = (AdSettings2) store;
                    if (!settings.getPrefs().getBoolean("day2session", false)) {
                        String name = "day2session".toString();
                        Bundle bundle = AppUtils.INSTANCE.createBundle(name, "name");
                        EventImpl eventImpl = new EventImpl(name, bundle);
                        ((EventTracker) defaultEvent).registerEvent(eventImpl);
                        settings.setFlag("day2session");
                    }
                }

                // The consecutive-day counter is only maintained during the first 120 hours after
                // install.
                if (hours < 120L) {
                    settings = (AdSettings2) store;
                    int days = settings.getPrefs().getInt("consecutive_days", 0);
                    long elapsed = now - ((Number) this.tracker.adRepository.installTime.getValue()).longValue();
                    // one more day while still inside the next day window, restart at 1 once a day was skipped
                    if (elapsed >= days * 86400000L && elapsed < (days + 1) * 86400000L) {
                        // With stored days 2, an elapsed time of 2.5 days lies in [2, 3) days, so
                        // days becomes 3. A second session on that day finds 2.5 below 3 days and
                        // not in [3, 4), so days stays 3. The products are long because the
                        // literal is long, so they cannot overflow int.
                        days = days + 1;
                    } else if (elapsed >= (days + 1) * 86400000L) {
                        // For example stored days 2 with elapsed 4.2 days is past the 3-day mark,
                        // so the streak restarts at 1.
                        days = 1;
                    }

                    // Written on every qualifying session, even when days did not change.
                    AppUtils.INSTANCE.putIntPreference(settings.getPrefs(), "editor", "consecutive_days", days);
                    // Logged only the first time the counter reaches 5, because the flag is then
                    // set.
                    if (days == 5 && !settings.getPrefs().getBoolean("days5_session1_each", false)) {
                        String name = "days5_session1_each".toString();
                        Bundle bundle = AppUtils.INSTANCE.createBundle(name, "name");
                        EventImpl eventImpl = new EventImpl(name, bundle);
                        ((EventTracker) defaultEvent).registerEvent(eventImpl);
                        settings.setFlag("days5_session1_each");
                    }
                }

                // Opening is reported only after all start events for this session have been sent.
                this.tracker.reportOpen();
                return Unit.INSTANCE;
            case 102:
                // A null activity leaves the close reason at 2.
                Activity activity = ((ActivityTracker2) this.tracker.connectivity).getAnyActivity();
                if (activity != null && activity.isFinishing()) {
                    closeReason = 1;
                }

                this.tracker.reportClose(closeReason);
                return Unit.INSTANCE;
            // State 103 reports an open without sending any start events, then reaches the common
            // Unit return.
            case 103:
                this.tracker.reportOpen();
        }

        return Unit.INSTANCE;
    }
}
