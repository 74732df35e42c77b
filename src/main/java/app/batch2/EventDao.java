/*
 * Declares storage operations on EventDbo records: single and batch inserts, reads by id or up to
 * a limit, updates, counts and several forms of deletion.
 */
package app.batch2;

import java.util.List;

import event.storage.EventDbo;

public interface EventDao {
    long insertEvent(EventDbo event);

    List getEventsLimited(int maxEvents);

    void deleteEvent(EventDbo event);

    long count();

    int deleteOlderThan(long timestampThreshold);

    void deleteAll();

    EventDbo getEvent(long eventId);

    void insertEvents(List<EventDbo> events);

    void updateEvent(EventDbo event);

    void cleanUp();
}
