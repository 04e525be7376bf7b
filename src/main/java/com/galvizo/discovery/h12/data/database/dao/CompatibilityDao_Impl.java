/*
 * Implements the compatibility DAO on Room. Its insert writes a whole row inside a transaction.
 * Its query turns the row for a sign and language into a Flow. Writes reuse an insertion adapter
 * built once in the constructor, while each observeCompatibility call builds its own bound query.
 * The Flow watches the compatibilityentity table, so every insert re-runs the query and emits the
 * current row to collectors without a new request.
 */
package com.galvizo.discovery.h12.data.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.galvizo.discovery.h12.data.database.entity.CompatibilityEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CompatibilityDao_Impl implements CompatibilityDao {
  private final RoomDatabase __db;

  // Built once and reused for every insert; bind below fills its parameters for each entity.
  private final EntityInsertionAdapter<CompatibilityEntity> __insertionAdapterOfCompatibilityEntity;

  public CompatibilityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompatibilityEntity = new EntityInsertionAdapter<CompatibilityEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) binds NULL instead of an id of 0, leaving the table to fill the id in. A
        // nonzero id such as 7 is written as given, and OR REPLACE then overwrites an existing row
        // 7 instead of failing.
        return "INSERT OR REPLACE INTO `CompatibilityEntity` (`id`,`lang`,`sign`,`data`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CompatibilityEntity entity) {
        // Parameter order must match the column list above: id, lang, sign, data.
        statement.bindLong(1, entity.getId());
        // A null lang is stored as SQL NULL; observeCompatibility's lang = ? never matches such a
        // row.
        if (entity.getLang() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getLang());
        }
        statement.bindLong(3, entity.getSign());
        if (entity.getData() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getData());
        }
      }
    };
  }

  @Override
  public Object insertCompatibility(final CompatibilityEntity compatibility,
      final Continuation<? super Unit> $completion) {
    // true runs the callable in Room's transaction context; the suspending call resumes through
    // $completion when it returns or throws.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, so endTransaction in finally
        // rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCompatibilityEntity.insert(compatibility);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /** Emits null while no row matches. */
  @Override
  public Flow<CompatibilityEntity> observeCompatibility(final int sign, final String lang) {
    final String _sql = "SELECT * FROM compatibilityentity WHERE sign = ? AND lang = ?";
    // Pooled statement with two parameters; it is released only in finalize, so it stays bound for
    // as long as the Flow lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, sign);
    _argIndex = 2;
    // With lang bound to NULL, lang = ? matches no row, so the Flow emits only null.
    if (lang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lang);
    }
    // The table array is what Room's invalidation tracker watches to re-run call() after writes;
    // false runs each query outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"compatibilityentity"}, new Callable<CompatibilityEntity>() {
      @Override
      @Nullable
      public CompatibilityEntity call() throws Exception {
        // Each run opens a fresh cursor on the same bound statement, so every emission reflects
        // the table's current contents.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfLang = CursorUtil.getColumnIndexOrThrow(_cursor, "lang");
          final int _cursorIndexOfSign = CursorUtil.getColumnIndexOrThrow(_cursor, "sign");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final CompatibilityEntity _result;
          // Only the first matching row is mapped; further rows with the same sign and lang are
          // skipped.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpLang;
            if (_cursor.isNull(_cursorIndexOfLang)) {
              _tmpLang = null;
            } else {
              _tmpLang = _cursor.getString(_cursorIndexOfLang);
            }
            final int _tmpSign;
            _tmpSign = _cursor.getInt(_cursorIndexOfSign);
            final String _tmpData;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null;
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData);
            }
            _result = new CompatibilityEntity(_tmpId,_tmpLang,_tmpSign,_tmpData);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed on every path, including a throw from getColumnIndexOrThrow.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement once the callable is garbage-collected, not after each
        // query.
        _statement.release();
      }
    });
  }

  // Empty because this DAO converts no types.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
