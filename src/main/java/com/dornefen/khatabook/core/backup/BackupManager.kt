package com.dornefen.khatabook.core.backup

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.data.local.DornefenDatabase
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Keeps one copy of the database file in the app's own storage (files/backup/) and reads it back
 * into the open database, so Room's observers see the restored rows.
 */
@Singleton
class BackupManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val db: DornefenDatabase,
    private val prefs: PreferencesManager
) {
    private val dbName get() = db.openHelper.databaseName!!
    private val backupFile get() = File(File(context.filesDir, "backup"), dbName)

    /** Copies the database file, with the WAL written into it first; returns the backup time stored. */
    suspend fun backup(): Long = withContext(Dispatchers.IO) {
        db.openHelper.writableDatabase.query("PRAGMA wal_checkpoint(FULL)").use { it.moveToFirst() }
        context.getDatabasePath(dbName).copyTo(backupFile, overwrite = true)
        val time = System.currentTimeMillis()
        prefs.setLastBackupTime(time)
        time
    }

    /**
     * Replaces every table's rows with the backup's in one transaction; false when there is no
     * backup on this device. The rows are written through Room's own connection, where its
     * invalidation triggers live. (ATTACH is not used: on a WAL database Android turns WAL off for
     * it, which reopens that connection and drops Room's triggers.)
     */
    suspend fun restore(): Boolean = withContext(Dispatchers.IO) {
        if (!backupFile.exists()) return@withContext false
        val sdb = db.openHelper.writableDatabase
        SQLiteDatabase.openDatabase(backupFile.path, null, SQLiteDatabase.OPEN_READWRITE).use { backup ->
            sdb.beginTransaction()
            try {
                TABLES.asReversed().forEach { sdb.execSQL("DELETE FROM `$it`") }
                TABLES.forEach { table ->
                    backup.rawQuery("SELECT * FROM `$table`", null).use { rows ->
                        while (rows.moveToNext()) sdb.insert(table, SQLiteDatabase.CONFLICT_ABORT, rows.rowValues())
                    }
                }
                sdb.setTransactionSuccessful()
            } finally {
                sdb.endTransaction()
            }
        }
        db.invalidationTracker.refreshVersionsAsync()
        // The screens that read the active business from the preferences follow the restored one.
        db.businessDao().getActiveBusiness().first()?.let { prefs.setActiveBusinessId(it.id) }
        true
    }

    /** The cursor's current row, each column keeping its stored type. */
    private fun Cursor.rowValues() = ContentValues().also { values ->
        for (i in 0 until columnCount) {
            val name = getColumnName(i)
            when (getType(i)) {
                Cursor.FIELD_TYPE_NULL -> values.putNull(name)
                Cursor.FIELD_TYPE_INTEGER -> values.put(name, getLong(i))
                Cursor.FIELD_TYPE_FLOAT -> values.put(name, getDouble(i))
                Cursor.FIELD_TYPE_BLOB -> values.put(name, getBlob(i))
                else -> values.put(name, getString(i))
            }
        }
    }

    private companion object {
        /** Parents before the tables whose foreign keys point at them. */
        val TABLES = listOf(
            "businesses", "parties", "bills", "bill_items", "inventory",
            "staff", "staff_payments", "expenses", "reminders", "transactions"
        )
    }
}
