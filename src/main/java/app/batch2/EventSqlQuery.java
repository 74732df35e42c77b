/*
 * Supplies one of three fixed SQL statements for the events table, chosen by kind.
 */
package app.batch2;

import androidx.room.RoomDatabase;

public final class EventSqlQuery extends androidx.appcompat.view.menu.d_2 {
    public final int kind;

    public EventSqlQuery(RoomDatabase database, int query) {
        super(database);
        this.kind = query;
    }

    @Override
    public final String createQuery() {
        // Kind 0 deletes all rows, and 1 resets every immediate_event flag to 0. Any other value
        // deletes rows whose time is below the single bound parameter.
        switch (kind) {
            case 0:
                return "DELETE FROM events";
            case 1:
                return "UPDATE events SET immediate_event = 0 WHERE immediate_event = 1";
            default:
                return "DELETE FROM events WHERE time < ?";
        }
    }
}
