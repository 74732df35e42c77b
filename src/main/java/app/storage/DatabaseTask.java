/*
 * Runs one of several database, file or callback operations chosen by an integer kind, with target
 * and argument cast to the types that kind expects. call() does the database work directly:
 * inserting or reading event counts, updating through a registry statement, and reading a single
 * placement row. Kinds 4 and 6 are handed to createTask(), which returns a Play services Task.
 * Each database branch closes what it opens (transaction, cursor, query, statement) in a finally
 * block, so failures reach the caller only after cleanup. A wrong pairing of kind and object types
 * shows up as a ClassCastException at the first cast.
 */
package app.storage;

import sqlite.SqliteStatement;
import crash.BreadcrumbLogger;
import crash.DataCollectionToken;
import crash.SessionState;
import files.FileCleaner;
import files.FileStore;
import filters.CrashFileFilter;
import base.Unit;
import app.core.CompositeHandler;
import app.core.MediationHolder;
import android.database.Cursor;
import android.util.Log;
import androidx.appcompat.view.menu.d_2;
import app.eventcount.EventCountDbo;
import app.coroutines.Database;
import database.EventCountDao;
import app.coroutines.Query;
import app.ads.dispatch.DelayedTask;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.moloco.sdk.internal.publisher.v_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.q_2;
import ui.render.SdkWiring;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

// kind selects which operation call() performs on target and argument
public final class DatabaseTask implements Callable {

    /**
     * Chooses the branch in both call() and createTask(). Values 0 to 7 have their own cases in
     * call(), and any other value falls to the placement-row read.
     */
    public final int kind;
    /**
     * Object the operation acts on: a DelayedTask for kinds 0 to 2, a BreadcrumbLogger for 5, a
     * MediationHolder for 4, a SessionState for 6, and a com.moloco.sdk.internal.db.d_2 for 7 and
     * the default.
     */
    public final Object target;
    /**
     * Per-kind input: an EventCountDbo for 0, a name String for 1, a Query for 2 and the default,
     * a Runnable for 3, a Boolean for 4, a breadcrumb String for 5, an SdkWiring for 6 and an a_2
     * row for 7.
     */
    public final Object argument;

    public DatabaseTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        // Unit is the result of the two insert branches, which have nothing else to return.
        Unit u = Unit.INSTANCE;
        int k = kind;
        Object arg = argument;
        Object tgt = target;
        switch (k) {
            // Inserts one EventCountDbo inside a transaction. endTransaction sits in finally, so
            // the transaction is closed even when insert throws, and setTransactionSuccessful is
            // reached only if insert returned.
            case 0: {
                    DelayedTask task = (DelayedTask) tgt;
                    ((Database) task.database).beginTransaction();
                    try {
                        ((EventCountDao) task.dao).insert((EventCountDbo) arg);
                        ((Database) task.database).setTransactionSuccessful();
                    } finally {
                        ((Database) task.database).endTransaction();
                    }
                    return u;
                }
            // Runs the statement taken from task.registry with name bound to parameter 1.
            case 1: {
                    DelayedTask task = (DelayedTask) tgt;
                    SqliteStatement stmt = ((d_2) task.registry).c();
                    String name = (String) arg;
                    // A null name goes through bindNull instead of bindString.
                    if (name == null) stmt.bindNull(1);
                    else stmt.bindString(1, name);
                    ((Database) task.database).beginTransaction();
                    try {
                        Integer result = stmt.executeUpdateDelete();
                        ((Database) task.database).setTransactionSuccessful();
                        // The Integer from executeUpdateDelete is returned from inside try. The
                        // finally block still ends the transaction and then passes stmt back to
                        // task.registry through j, on success and on failure alike.
                        return result;
                    } finally {
                        ((Database) task.database).endTransaction();
                        ((d_2) task.registry).j(stmt);
                    }
                }
            // Reads every row of the query into EventCountDbo objects. No rows gives an empty
            // list, not null.
            case 2: {
                    DelayedTask task = (DelayedTask) tgt;
                    Query query = (Query) arg;
                    Database db = (Database) task.database;
                    Query q = query;
                    // The cursor comes from v_2.v0 with the database and query. Both are released
                    // in the finally block whether the loop finishes or throws.
                    Cursor cursor = v_2.v0(db, q);
                    try {
                        // Both indexes come from q_2.c0 with the column names before the loop and
                        // are reused for every row.
                        int nameIdx = q_2.c0(cursor, "name");
                        int countIdx = q_2.c0(cursor, "event_count");
                        // Presizing with getCount avoids list growth while copying; the loop still
                        // stops on moveToNext, not on the count.
                        ArrayList list = new ArrayList(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // A SQL NULL name is kept as a null String rather than read through
                            // getString.
                            String name = cursor.isNull(nameIdx) ? null : cursor.getString(nameIdx);
                            int count = cursor.getInt(countIdx);
                            list.add(new EventCountDbo(name, count));
                        }
                        return list;
                    } finally {
                        cursor.close();
                        q.release();
                    }
                }
            // Inside this branch k is 3, so the inner switch always takes its case 3 and runs the
            // Runnable argument; target is not read.
            case 3:
                switch (k) {
                    case 3:
                        Runnable r2 = (Runnable) arg;
                        r2.run();
                        break;
                    default:
                        BreadcrumbLogger.logBreadcrumb((BreadcrumbLogger) tgt, (String) arg, false);
                        break;
                }
                return null;
            // Kinds 4 and 6 return the Task built by createTask() as the call result.
            case 4:
                return createTask();
            // Here k is 5, so the inner switch skips case 3 and takes default. That logs argument
            // as a breadcrumb on the BreadcrumbLogger target, passing false as the last argument.
            case 5:
                switch (k) {
                    case 3:
                        Runnable r3 = (Runnable) arg;
                        r3.run();
                        break;
                    default:
                        BreadcrumbLogger.logBreadcrumb((BreadcrumbLogger) tgt, (String) arg, false);
                        break;
                }
                return null;
            case 6:
                return createTask();
            // Same insert-in-transaction shape as kind 0, using dao.a for the transaction and
            // dao.b to insert the a_2 row.
            case 7: {
                    com.moloco.sdk.internal.db.d_2 dao = (com.moloco.sdk.internal.db.d_2) tgt;
                    Database db2 = dao.a;
                    db2.beginTransaction();
                    try {
                        dao.b.insert((com.moloco.sdk.internal.db.a_2) arg);
                        db2.setTransactionSuccessful();
                    } finally {
                        db2.endTransaction();
                    }
                    return u;
                }
            // Any other kind reads at most one row. moveToFirst takes the first row if there is
            // one, and an empty result returns null.
            default: {
                    com.moloco.sdk.internal.db.d_2 daoBase = (com.moloco.sdk.internal.db.d_2) tgt;
                    Query query2 = (Query) arg;
                    Database db3 = daoBase.a;
                    Query q2 = query2;
                    Cursor c = v_2.v0(db3, q2);
                    try {
                        int idxPlacement = q_2.c0(c, "placementId");
                        int idxDayShown = q_2.c0(c, "dayAdsShown");
                        int idxDayStart = q_2.c0(c, "dayStartUtcMillis");
                        int idxHourShown = q_2.c0(c, "hourAdsShown");
                        int idxHourStart = q_2.c0(c, "hourStartUtcMillis");
                        if (c.moveToFirst()) {
                            String placementId = c.isNull(idxPlacement) ? null : c.getString(idxPlacement);
                            int dayShown = c.getInt(idxDayShown);
                            // The two start times become null Longs when their column is SQL NULL.
                            // The two counts are read with getInt without a null check.
                            Long dayStart = c.isNull(idxDayStart) ? null : c.getLong(idxDayStart);
                            int hourShown = c.getInt(idxHourShown);
                            Long hourStart = c.isNull(idxHourStart) ? null : c.getLong(idxHourStart);
                            return new com.moloco.sdk.internal.db.a_2(placementId, dayShown, dayStart, hourShown, hourStart);
                        }
                        return null;
                    } finally {
                        // Cursor and query are released here whether a row was built, null was
                        // returned or an exception was thrown.
                        c.close();
                        q2.release();
                    }
                }
        }
    }

    /**
     * Builds the Task for kinds 4 and 6. Kind 4 either deletes or sends cached crash reports
     * according to the Boolean argument. Every other kind starts a session through
     * SessionState.startSession with the SdkWiring argument.
     */
    public final Task createTask() {
        int k = kind;
        Object arg = argument;
        Object tgt = target;
        switch (k) {
            case 4: {
                    // Unboxing throws NullPointerException if argument is null.
                    boolean enabled = ((java.lang.Boolean) arg).booleanValue();
                    Task result;
                    // false: logs at verbose level when that level is enabled for the
                    // FirebaseCrashlytics tag, deletes the cached reports, completes
                    // reportsHandled and returns a Task that has already finished.
                    if (!enabled) {
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                        }
                        MediationHolder holder = (MediationHolder) tgt;
                        BreadcrumbLogger logger = (BreadcrumbLogger) holder.logger;
                        CrashFileFilter filter = BreadcrumbLogger.crashFileFilter;
                        // Files in filesDir are listed through the crash file filter, so only the
                        // files it accepts are deleted here. Results of delete are not checked.
                        java.io.File[] files = ((File) logger.fileStore.filesDir).listFiles(filter);
                        List<java.io.File> fileList = (List<File>) FileStore.toFileList(files);
                        for (java.io.File f : fileList) {
                            f.delete();
                        }
                        // Next, every file in the reports, priority reports and native reports
                        // directories of the cleaner's FileStore is removed through
                        // FileCleaner.deleteAll.
                        FileStore fileStore = ((FileCleaner) ((BreadcrumbLogger) holder.logger).fileCleanup.cleaner).fileStore;
                        java.io.File[] ncr = ((File) fileStore.reportsDir).listFiles();
                        FileCleaner.deleteAll(FileStore.toFileList(ncr));
                        java.io.File[] val = ((File) fileStore.priorityReportsDir).listFiles();
                        FileCleaner.deleteAll(FileStore.toFileList(val));
                        java.io.File[] sess = ((File) fileStore.nativeReportsDir).listFiles();
                        FileCleaner.deleteAll(FileStore.toFileList(sess));
                        ((BreadcrumbLogger) holder.logger).reportsHandled.trySetResult(null);
                        // Tasks.forResult(null) gives a Task that has already succeeded, so
                        // continuations added to it run without waiting.
                        result = Tasks.forResult(null);
                    } else {
                        // true: logs at debug level, approves data collection by completing the
                        // token's approval source, then chains onto holder.waitTask.
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                        }
                        boolean send = enabled;
                        MediationHolder holder = (MediationHolder) tgt;
                        BreadcrumbLogger logger = (BreadcrumbLogger) holder.logger;
                        DataCollectionToken token = logger.dataCollection;
                        if (!send) {
                            token.getClass();
                            throw new IllegalStateException("An invalid data collection token was used.");
                        }
                        // trySetResult returns false instead of throwing when approval was already
                        // completed, so a second send does not fail here.
                        TaskCompletionSource tcs = (TaskCompletionSource) token.approval;
                        tcs.trySetResult(null);
                        Executor exec = (Executor) ((BreadcrumbLogger) holder.logger).worker.executor;
                        Task waitTask = (Task) holder.waitTask;
                        // CompositeHandler receives this task, the executor and 0. onSuccessTask
                        // runs it on exec only after waitTask succeeds. If waitTask fails, the
                        // returned Task fails with the same exception; otherwise it takes the
                        // outcome of the Task the handler returns.
                        CompositeHandler handler = new CompositeHandler(this, exec, 0);
                        result = waitTask.onSuccessTask(exec, handler);
                    }
                    return result;
                }
            default:
                // Kind 6, and any other kind passed directly to createTask(), starts a session on
                // the SessionState target.
                return SessionState.startSession((SessionState) tgt, (SdkWiring) arg);
        }
    }
}
