package app.storage;

import androidx.appcompat.view.menu.d_2;
import app.coroutines.Database;

public final class EventCountStatement extends d_2 {

    public final int kind;

    public EventCountStatement(Database database, int stmtKind) {
        super(database);
        this.kind = stmtKind;
    }

    @Override
    public final String e() {
        // Kind 0 increments one named row. Every other kind deletes all rows.
        switch (kind) {
            case 0:
                return "UPDATE events_count SET event_count = event_count + 1 WHERE name = ?";
            default:
                return "DELETE FROM events_count";
        }
    }
}
