/*
 * Room database implementation for the "events_count" table, built like the events database: a
 * RoomOpenHelper passed through the configured SQLite helper factory, an invalidation tracker on
 * that one table, and empty auto-migration and converter lists. Its DAO is a DelayedTask.
 * getEventsCountDao fills in its database, setupHelper, updateSupplier and deleteSupplier fields
 * before publishing it.
 */
package com.lorrafen.analytics.ml.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ads.adview.DbCallback;

import app.core.InsertionAdapter;

import app.ads.dispatch.DelayedTask;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;

import androidx.room.migration.Migration;

import eventscount.EventsCountDao;
import app.storage.EventCountStatement;

public final class EventsCountDatabase_Impl extends EventsCountDatabase {
   public volatile DelayedTask eventsCountDao;

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      HashMap tableMap = new HashMap(0);
      HashMap viewMap = new HashMap(0);
      // Only this table is tracked, so invalidation observers hear only about writes to
      // events_count.
      return new InvalidationTracker(this, tableMap, viewMap, "events_count");
   }

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      RoomOpenHelper callback = new RoomOpenHelper(configuration, new DbCallback(this, 1, 2), "3df645a35b99d9c1283210566c98facb", "f0e60e2bc220751776f7920d25132dfe");
      SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
      builder.name(configuration.name);
      builder.callback(callback);
      return configuration.sqliteOpenHelperFactory.create(builder.build());
   }

   @Override
   public final List getAutoMigrations(Map specs) {
      return Arrays.asList(new Migration[0]);
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   public final Map getRequiredTypeConverters() {
      HashMap converters = new HashMap();
      converters.put(EventsCountDao.class, Collections.emptyList());
      return converters;
   }

   @Override
   public final EventsCountDao getEventsCountDao() {
      // This is the fast path without the lock. Because the field is volatile, a non-null value
      // read here is the fully wired DAO.
      if (this.eventsCountDao != null) {
         return this.eventsCountDao;
      }

      DelayedTask dao;
      synchronized (this) {
         if (this.eventsCountDao == null) {
            DelayedTask newDao = new DelayedTask();
            newDao.database = this;
            newDao.setupHelper = new InsertionAdapter(newDao, this, 8);
            newDao.updateSupplier = new EventCountStatement(this, 0);
            newDao.deleteSupplier = new EventCountStatement(this, 1);
            // The DAO is assigned only after every field is set, so a thread on the unlocked fast
            // path never sees a DAO with null helpers. Moving this line earlier would break that.
            this.eventsCountDao = newDao;
         }

         dao = this.eventsCountDao;
      }
      return dao;
   }
}
