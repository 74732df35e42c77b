/*
 * Creates parameterized SQL for Room-style statements and fills in their placeholders from an
 * object. createQuery supplies the text and bind writes the values. The object passed to bind must
 * match the kind given at construction: an EventDbo for kinds 0 and 1, and a WorkSpec otherwise. A
 * mismatch causes a ClassCastException.
 */
package app.batch2;

import sqlite.SqlStatement;

import app.core.WorkSpec;

import app.coroutines.Database;
import app.coroutines.StatementAdapter;

import app.executor.AnalyticsPartnerSets;

import androidx.fragment.app.z_2;
import androidx.work.h_2;

import util.ArrayUtils;

import event.storage.EventDbo;

// kind selects the statement: 0 deletes an event, 1 updates an event, otherwise updates a WorkSpec
public final class EventStatementBinder extends StatementAdapter {
    public final int kind;
    public final Object target;

    public EventStatementBinder(Object obj, Database database, int binder) {
        super(database, 0);
        this.kind = binder;
        this.target = obj;
    }

    @Override
    public final String createQuery() {
        // Kind 1 has six placeholders, where the sixth repeats the id as the WHERE key. The
        // WorkSpec update has 28: twenty-seven columns, then the id again.
        switch (kind) {
            case 0:
                return "DELETE FROM `events` WHERE `id` = ?";
            case 1:
                return "UPDATE OR ABORT `events` SET `id` = ?,`time` = ?,`name` = ?,`payload_text` = ?,`immediate_event` = ? WHERE `id` = ?";
            default:
                return "UPDATE OR ABORT `WorkSpec` SET `id` = ?,`state` = ?,`worker_class_name` = ?,`input_merger_class_name` = ?,`input` = ?,`output` = ?,`initial_delay` = ?,`interval_duration` = ?,`flex_duration` = ?,`run_attempt_count` = ?,`backoff_policy` = ?,`backoff_delay_duration` = ?,`last_enqueue_time` = ?,`minimum_retention_duration` = ?,`schedule_requested_at` = ?,`run_in_foreground` = ?,`out_of_quota_policy` = ?,`period_count` = ?,`generation` = ?,`required_network_type` = ?,`requires_charging` = ?,`requires_device_idle` = ?,`requires_battery_not_low` = ?,`requires_storage_not_low` = ?,`trigger_content_update_delay` = ?,`trigger_max_content_delay` = ?,`content_uri_triggers` = ? WHERE `id` = ?";
        }
    }

    @Override
    public final void bind(SqlStatement sqlStatement, Object obj) {
        // Both event kinds go through bindEvent, which switches on kind again to choose between
        // binding one parameter and binding six.
        switch (kind) {
            case 0:
                bindEvent(sqlStatement, (EventDbo) obj);
                return;
            case 1:
                bindEvent(sqlStatement, (EventDbo) obj);
                return;
            default:
                WorkSpec workSpec = (WorkSpec) obj;
                String id = workSpec.id;
                // i starts at 1 and is reused further down as the out-of-quota value. It stays 1
                // when the policy index is 1 and becomes 0 when the index is 0.
                int i = 1;
                // Each nullable string here binds NULL instead of calling bindString with null.
                if (id == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindString(1, id);
                }
                sqlStatement.bindLong(2, AnalyticsPartnerSets.toDbLong(workSpec.state));
                String workerClassName = workSpec.workerClassName;
                if (workerClassName == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, workerClassName);
                }
                String inputMergerClassName = workSpec.inputMergerClassName;
                if (inputMergerClassName == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, inputMergerClassName);
                }
                // When converting input yields null, column 5 gets NULL rather than a blob; output
                // is handled the same way for column 6.
                byte[] dbBytes = h_2.c(workSpec.input);
                if (dbBytes == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindBlob(5, dbBytes);
                }
                byte[] dbBytes2 = h_2.c(workSpec.output);
                if (dbBytes2 == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindBlob(6, dbBytes2);
                }
                sqlStatement.bindLong(7, workSpec.initialDelay);
                sqlStatement.bindLong(8, workSpec.intervalDuration);
                sqlStatement.bindLong(9, workSpec.flexDuration);
                sqlStatement.bindLong(10, workSpec.runAttemptCount);
                int backoffPolicy = workSpec.backoffPolicy;
                com.mbridge.msdk.c.b.c_2.p(backoffPolicy, "backoffPolicy");
                int backoffIndex = ArrayUtils.toIndex(backoffPolicy);
                int backoffValue;
                // Index 0 binds 0 and index 1 binds 1. Any other index throws z_2 before the
                // statement runs, so a policy outside these two never reaches the database.
                if (backoffIndex != 0) {
                    if (backoffIndex != 1) {
                        throw new z_2(6);
                    }
                    backoffValue = 1;
                } else {
                    backoffValue = 0;
                }
                sqlStatement.bindLong(11, backoffValue);
                sqlStatement.bindLong(12, workSpec.backoffDelayDuration);
                sqlStatement.bindLong(13, workSpec.lastEnqueueTime);
                sqlStatement.bindLong(14, workSpec.minimumRetentionDuration);
                sqlStatement.bindLong(15, workSpec.scheduleRequestedAt);
                sqlStatement.bindLong(16, workSpec.runInForeground ? 1 : 0);
                int out_of_quota_policy = workSpec.outOfQuotaPolicy;
                com.mbridge.msdk.c.b.c_2.p(out_of_quota_policy, "policy");
                int policyIndex = ArrayUtils.toIndex(out_of_quota_policy);
                // Same mapping as the backoff policy: index 0 gives 0, index 1 keeps i at 1, and
                // anything else throws.
                if (policyIndex == 0) {
                    i = 0;
                } else if (policyIndex != 1) {
                    throw new z_2(6);
                }
                sqlStatement.bindLong(17, i);
                sqlStatement.bindLong(18, workSpec.periodCount);
                sqlStatement.bindLong(19, workSpec.generation);
                androidx.work.d_2 constraints = workSpec.constraints;
                // Without constraints, all eight constraint columns from 20 to 27 are bound NULL.
                // Otherwise the fields a to h are bound to those columns in order, with booleans
                // stored as 1 or 0.
                if (constraints != null) {
                    sqlStatement.bindLong(20, AnalyticsPartnerSets.toDbInt(constraints.a));
                    sqlStatement.bindLong(21, constraints.b ? 1 : 0);
                    sqlStatement.bindLong(22, constraints.c ? 1 : 0);
                    sqlStatement.bindLong(23, constraints.d ? 1 : 0);
                    sqlStatement.bindLong(24, constraints.e ? 1 : 0);
                    sqlStatement.bindLong(25, constraints.f);
                    sqlStatement.bindLong(26, constraints.g);
                    sqlStatement.bindBlob(27, AnalyticsPartnerSets.toDbBytes(constraints.h));
                } else {
                    sqlStatement.bindNull(20);
                    sqlStatement.bindNull(21);
                    sqlStatement.bindNull(22);
                    sqlStatement.bindNull(23);
                    sqlStatement.bindNull(24);
                    sqlStatement.bindNull(25);
                    sqlStatement.bindNull(26);
                    sqlStatement.bindNull(27);
                }
                // The id is read again and bound at position 28 as the WHERE key, so the row whose
                // id equals the new id value is the one updated.
                String specId = workSpec.id;
                if (specId == null) {
                    sqlStatement.bindNull(28);
                } else {
                    sqlStatement.bindString(28, specId);
                }
        }
    }

    /**
     * Kind 0 binds only the id at position 1 for the delete. Any other kind binds the five
     * columns, storing immediate as 1 or 0, and then the id again at position 6 for the WHERE
     * clause.
     */
    public final void bindEvent(SqlStatement sqlStatement, EventDbo event) {
        switch (kind) {
            case 0:
                sqlStatement.bindLong(1, event.eventId);
                return;
            default:
                sqlStatement.bindLong(1, event.eventId);
                sqlStatement.bindLong(2, event.timestamp);
                String name = event.name;
                if (name == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindString(3, name);
                }
                String payloadText = event.payloadText;
                if (payloadText == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindString(4, payloadText);
                }
                sqlStatement.bindLong(5, event.immediate ? 1 : 0);
                sqlStatement.bindLong(6, event.eventId);
        }
    }
}
