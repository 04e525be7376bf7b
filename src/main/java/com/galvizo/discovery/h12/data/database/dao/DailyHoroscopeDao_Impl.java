/*
 * Implements the daily horoscope DAO on Room. Its insert, update and delete are each a suspending
 * call in its own transaction. Two queries by date and language return Flows: one for the whole
 * row and one for the decans column alone. Dates cross the database boundary through Converters as
 * epoch milliseconds, both when entities are bound and when rows are read, so a date passed to a
 * query must be the exact millisecond value that was stored. Both Flows watch the
 * dailyhoroscopeentity table, so any insert, update or delete re-runs them and emits the current
 * match.
 */
package com.galvizo.discovery.h12.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvizo.discovery.h12.data.database.Converters;
import com.galvizo.discovery.h12.data.database.entity.DailyHoroscopeEntity;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DailyHoroscopeDao_Impl implements DailyHoroscopeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DailyHoroscopeEntity> __insertionAdapterOfDailyHoroscopeEntity;

  // One Converters instance shared by the insert, update and read paths.
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<DailyHoroscopeEntity> __updateAdapterOfDailyHoroscopeEntity;

  // Shared DELETE statement; each deleteDailyHoroscope call acquires it before binding and
  // releases it afterward.
  private final SharedSQLiteStatement __preparedStmtOfDeleteDailyHoroscope;

  public DailyHoroscopeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyHoroscopeEntity = new EntityInsertionAdapter<DailyHoroscopeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same nullif(?, 0) rule as the compatibility insert: an id of 0 is bound as NULL, and a
        // nonzero id replaces the row with that id.
        return "INSERT OR REPLACE INTO `DailyHoroscopeEntity` (`id`,`lang`,`data`,`date`,`decans`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DailyHoroscopeEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getLang() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLang());
        }
        if (entity.getData() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getData());
        }
        // The Date becomes its getTime() milliseconds. A null date is stored as NULL, and such a
        // row is never matched by the date = ? queries below.
        final Long _tmp = __converters.dateToTimestamp(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (entity.getDecans() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDecans());
        }
      }
    };
    this.__updateAdapterOfDailyHoroscopeEntity = new EntityDeletionOrUpdateAdapter<DailyHoroscopeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Finds the row by the id in the WHERE parameter and rewrites every column. If no row has
        // that id, nothing changes and no error is raised. OR REPLACE resolves a constraint clash
        // by removing the conflicting row.
        return "UPDATE OR REPLACE `DailyHoroscopeEntity` SET `id` = ?,`lang` = ?,`data` = ?,`date` = ?,`decans` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DailyHoroscopeEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getLang() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLang());
        }
        if (entity.getData() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getData());
        }
        final Long _tmp = __converters.dateToTimestamp(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, _tmp);
        }
        if (entity.getDecans() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getDecans());
        }
        // The WHERE id repeats the SET id, so an update never moves a row to a different id.
        statement.bindLong(6, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteDailyHoroscope = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM dailyhoroscopeentity WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertDailyHoroscope(final DailyHoroscopeEntity horoscope,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDailyHoroscopeEntity.insert(horoscope);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateDailyHoroscope(final DailyHoroscopeEntity horoscope,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the UPDATE for this one entity inside the surrounding transaction.
          __updateAdapterOfDailyHoroscopeEntity.handle(horoscope);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteDailyHoroscope(final long id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Acquired and bound before the transaction opens; the outer finally releases it even if
        // the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDailyHoroscope.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // An id with no row deletes nothing and still completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteDailyHoroscope.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<String> observeDailyDecansByDate(final long date, final String lang) {
    // Selects only decans, so no Date is converted here and this query cannot hit the null-date
    // throw in observeDailyByDate.
    final String _sql = "SELECT decans FROM dailyhoroscopeentity WHERE date = ? AND lang = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The date is compared as raw milliseconds: a row saved with Date(86400000) matches only
    // 86400000, and 86400001 finds nothing.
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"dailyhoroscopeentity"}, new Callable<String>() {
      @Override
      @Nullable
      public String call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          if (_cursor.moveToFirst()) {
            // Column 0 is decans, the only column selected. A NULL decans and a missing row both
            // emit null, so collectors cannot tell them apart.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement once the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<DailyHoroscopeEntity> observeDailyByDate(final long date, final String lang) {
    final String _sql = "SELECT * FROM dailyhoroscopeentity WHERE date = ? AND lang = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    // Watches the same table as the decans Flow, so one write re-runs both queries.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"dailyhoroscopeentity"}, new Callable<DailyHoroscopeEntity>() {
      @Override
      @Nullable
      public DailyHoroscopeEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDecans = CursorUtil.getColumnIndexOrThrow(_cursor, "decans");
          final DailyHoroscopeEntity _result;
          // Only the first matching row is mapped; no match emits null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getString(_cursorIndexOfLang);
            }
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            final Date _tmpDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            final Date _tmp_1 = __converters.fromTimestamp(_tmp);
            // date = ? never matches a NULL date, so a matched row always has one; this throw
            // keeps the entity's Date non-null.
            if (_tmp_1 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.util.Date', but it was NULL.");
            } else {
              _tmpDate = _tmp_1;
            }
            final String _tmpDecans;
            if (_cursor.isNull(_cursorIndexOfDecans)) {
              _tmpDecans = null;
            } else {
              _tmpDecans = _cursor.getString(_cursorIndexOfDecans);
            }
            _result = new DailyHoroscopeEntity(_tmpId,_tmpLang,_tmpData,_tmpDate,_tmpDecans);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement once the callable is garbage-collected, not after each
        // run.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the Converters used here is created with new in this class.
    return Collections.emptyList();
  }
}
