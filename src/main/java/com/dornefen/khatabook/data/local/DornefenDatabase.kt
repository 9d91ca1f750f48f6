/*
 * Room database definition listing all ten entity tables and giving one abstract accessor per DAO.
 * Room generates the concrete class, and DatabaseModule builds exactly one instance of it.
 */
package com.dornefen.khatabook.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.dornefen.khatabook.data.local.dao.BillDao
import com.dornefen.khatabook.data.local.dao.BusinessDao
import com.dornefen.khatabook.data.local.dao.ExpenseDao
import com.dornefen.khatabook.data.local.dao.InventoryDao
import com.dornefen.khatabook.data.local.dao.PartyDao
import com.dornefen.khatabook.data.local.dao.ReminderDao
import com.dornefen.khatabook.data.local.dao.StaffDao
import com.dornefen.khatabook.data.local.dao.TransactionDao
import com.dornefen.khatabook.data.local.entity.BillEntity
import com.dornefen.khatabook.data.local.entity.BillItemEntity
import com.dornefen.khatabook.data.local.entity.BusinessEntity
import com.dornefen.khatabook.data.local.entity.ExpenseEntity
import com.dornefen.khatabook.data.local.entity.InventoryItemEntity
import com.dornefen.khatabook.data.local.entity.PartyEntity
import com.dornefen.khatabook.data.local.entity.ReminderEntity
import com.dornefen.khatabook.data.local.entity.StaffEntity
import com.dornefen.khatabook.data.local.entity.StaffPaymentEntity
import com.dornefen.khatabook.data.local.entity.TransactionEntity

/**
 * Any change to these entities' columns needs the version raised. Because DatabaseModule registers
 * a destructive fallback, a version bump without a Migration wipes existing rows. exportSchema =
 * false means Room writes no schema JSON, so schema history is not kept on disk.
 */
@Database(
    entities = [
        BusinessEntity::class,
        PartyEntity::class,
        TransactionEntity::class,
        InventoryItemEntity::class,
        BillEntity::class,
        BillItemEntity::class,
        StaffEntity::class,
        StaffPaymentEntity::class,
        ExpenseEntity::class,
        ReminderEntity::class
    ],
    version = 11,
    exportSchema = false
)
/**
 * Each accessor is implemented by Room's generated code. DatabaseModule calls them to supply DAOs
 * for injection.
 */
abstract class DornefenDatabase : RoomDatabase() {
    abstract fun businessDao(): BusinessDao
    abstract fun partyDao(): PartyDao
    abstract fun transactionDao(): TransactionDao
    abstract fun inventoryDao(): InventoryDao
    abstract fun billDao(): BillDao
    abstract fun staffDao(): StaffDao
    abstract fun expenseDao(): ExpenseDao
    abstract fun reminderDao(): ReminderDao
}
