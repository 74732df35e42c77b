/*
 * Room database implementation for the single "events" table. createOpenHelper wraps a
 * RoomOpenHelper in the SQLite helper that the configured factory builds, and
 * createInvalidationTracker watches that one table. getEtsDao lazily builds one shared
 * EventDaoImpl. The migration and converter hooks report nothing: no auto-migrations, no specs,
 * and an empty converter list for EventDao.
 */
package com.lorrafen.analytics.ets.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.InvalidationTracker;

import app.batch2.EventDao;

import ads.adview.DbCallback;

import app.batch2.EventDaoImpl;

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

public final class EtsDatabase_Impl extends EtsDatabase {
   public volatile EventDaoImpl etsDao;

   @Override
   public final InvalidationTracker createInvalidationTracker() {
      HashMap tableMap = new HashMap(0);
      HashMap viewMap = new HashMap(0);
      return new InvalidationTracker(this, tableMap, viewMap, new String[]{"events"});
   }

   @Override
   public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
      // The two hash strings are RoomOpenHelper's identity and legacy hashes, which it checks
      // against what is stored in an existing database file when the file is opened.
      RoomOpenHelper callback = new RoomOpenHelper(configuration, new DbCallback(this, 2, 1), "e4a8c43342f7e7b006d3f8d2d41c6e81", "93640c935eb758808377e2e9f81b7935");
      SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
      builder.name(configuration.name);
      builder.callback(callback);
      return configuration.sqliteOpenHelperFactory.create(builder.build());
   }

   @Override
   public final List getAutoMigrations(Map specs) {
      return Arrays.asList(new androidx.room.migration.Migration[0]);
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   public final Map getRequiredTypeConverters() {
      HashMap converters = new HashMap();
      converters.put(EventDao.class, Collections.emptyList());
      return converters;
   }

   @Override
   public final EventDao getEtsDao() {
      // Double-checked locking: the volatile read lets callers skip the lock once the DAO exists.
      // The second check inside the lock stops two threads that both saw null from building two
      // instances.
      if (this.etsDao != null) {
         return this.etsDao;
      }

      EventDaoImpl dao;
      synchronized (this) {
         if (this.etsDao == null) {
            this.etsDao = new EventDaoImpl(this);
         }

         dao = this.etsDao;
      }
      return dao;
   }
}
