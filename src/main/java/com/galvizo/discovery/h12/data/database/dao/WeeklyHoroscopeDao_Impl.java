/*
 * Persists and observes weekly horoscope rows in weeklyhoroscopeentity, with week in the place
 * that month holds in the monthly table. Its insert-or-replace adapter and shared delete statement
 * are built once in the constructor and reused by the suspending insert and delete, each of which
 * wraps its statement in a transaction. observeWeeklyHoroscope returns a Flow of the row for one
 * week and language, or null, refreshed after each write to the table. The repository keys the
 * week column as weekYear * 100 + ISO week, so week 7 of year Y is stored as Y * 100 + 7.
 */
package com.galvizo.discovery.h12.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvizo.discovery.h12.data.database.entity.WeeklyHoroscopeEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WeeklyHoroscopeDao_Impl implements WeeklyHoroscopeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WeeklyHoroscopeEntity> __insertionAdapterOfWeeklyHoroscopeEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteWeeklyHoroscope;

  public WeeklyHoroscopeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWeeklyHoroscopeEntity = new EntityInsertionAdapter<WeeklyHoroscopeEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) sends a zero id as NULL, which lets the table assign the key for a new
        // entity. A nonzero id replaces the row that already holds it, because of OR REPLACE.
        return "INSERT OR REPLACE INTO `WeeklyHoroscopeEntity` (`id`,`lang`,`data`,`week`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WeeklyHoroscopeEntity entity) {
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
        // When the repository is the caller, this value is the combined year-and-week key rather
        // than a bare week number, so it can exceed 53.
        statement.bindLong(4, entity.getWeek());
      }
    };
    this.__preparedStmtOfDeleteWeeklyHoroscope = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM weeklyhoroscopeentity WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertWeeklyHoroscope(final WeeklyHoroscopeEntity horoscope,
      final Continuation<? super Unit> $completion) {
    // endTransaction in finally closes the transaction on every path. Only a completed insert
    // followed by setTransactionSuccessful commits, so a failed bind or constraint error leaves
    // the table unchanged.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWeeklyHoroscopeEntity.insert(horoscope);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteWeeklyHoroscope(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement taken by acquire must be released after use whatever happens, hence the
        // outer finally around the whole transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWeeklyHoroscope.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteWeeklyHoroscope.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<WeeklyHoroscopeEntity> observeWeeklyHoroscope(final int week, final String lang) {
    // Both arguments are bound here, before the flow is built, so every rerun of the query uses
    // the same week and lang. A null lang matches no row.
    final String _sql = "SELECT * FROM weeklyhoroscopeentity WHERE week = ? AND lang = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, week);
    _argIndex = 2;
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"weeklyhoroscopeentity"}, new Callable<WeeklyHoroscopeEntity>() {
      @Override
      @Nullable
      public WeeklyHoroscopeEntity call() throws Exception {
        // Column indexes are looked up by name on each run and throw if the result lacks one, so a
        // renamed column fails at read time instead of filling the wrong fields.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfWeek = CursorUtil.getColumnIndexOrThrow(_cursor, "week");
          final WeeklyHoroscopeEntity _result;
          // An empty result yields null rather than an exception, and the repository's first()
          // call reads that null as nothing cached.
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
            final int _tmpWeek;
            _tmpWeek = _cursor.getInt(_cursorIndexOfWeek);
            _result = new WeeklyHoroscopeEntity(_tmpId,_tmpLang,_tmpData,_tmpWeek);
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
        // Releasing the query only at finalize keeps its bound arguments valid for every emission
        // of the flow.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // The list is empty because the entity has only int and String columns.
    return Collections.emptyList();
  }
}
