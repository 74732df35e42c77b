/*
 * Supplies one of two fixed SQL strings to a shared Room statement, picked by kind.
 */
package app.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class EventCountStatement extends SharedSQLiteStatement {

    public final int kind;

    public EventCountStatement(RoomDatabase database, int stmtKind) {
        super(database);
        this.kind = stmtKind;
    }

    @Override
    public final String createQuery() {
        // Kind 0 increments one name's event_count; any other kind deletes every events_count row.
        switch (kind) {
            case 0:
                return "UPDATE events_count SET event_count = event_count + 1 WHERE name = ?";
            default:
                return "DELETE FROM events_count";
        }
    }
}
