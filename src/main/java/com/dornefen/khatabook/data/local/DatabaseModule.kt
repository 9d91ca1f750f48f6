/*
 * Hilt module, installed in the singleton component, that builds the app's single Room database
 * and hands out its DAOs and a shared PreferencesManager. Each DAO is pulled from the one database
 * instance, so every repository works against the same database file.
 */
package com.dornefen.khatabook.data.local

import android.content.Context
import androidx.room.Room
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.data.local.dao.BillDao
import com.dornefen.khatabook.data.local.dao.BusinessDao
import com.dornefen.khatabook.data.local.dao.ExpenseDao
import com.dornefen.khatabook.data.local.dao.InventoryDao
import com.dornefen.khatabook.data.local.dao.PartyDao
import com.dornefen.khatabook.data.local.dao.ReminderDao
import com.dornefen.khatabook.data.local.dao.StaffDao
import com.dornefen.khatabook.data.local.dao.TransactionDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): DornefenDatabase {
        // With fallbackToDestructiveMigration, if the version in DornefenDatabase changes and no
        // Migration is registered, Room drops and recreates the tables, and all stored ledger data
        // is erased.
        return Room.databaseBuilder(context, DornefenDatabase::class.java, "dornefen_khatabook.db")
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * These DAO providers are not scoped, so each injection calls the accessor again, but always
     * on the same singleton database.
     */
    @Provides fun provideBusinessDao(db: DornefenDatabase): BusinessDao = db.businessDao()
    @Provides fun providePartyDao(db: DornefenDatabase): PartyDao = db.partyDao()
    @Provides fun provideTransactionDao(db: DornefenDatabase): TransactionDao = db.transactionDao()
    @Provides fun provideInventoryDao(db: DornefenDatabase): InventoryDao = db.inventoryDao()
    @Provides fun provideBillDao(db: DornefenDatabase): BillDao = db.billDao()
    @Provides fun provideStaffDao(db: DornefenDatabase): StaffDao = db.staffDao()
    @Provides fun provideExpenseDao(db: DornefenDatabase): ExpenseDao = db.expenseDao()
    @Provides fun provideReminderDao(db: DornefenDatabase): ReminderDao = db.reminderDao()

    /**
     * A singleton built with the application context, so it outlives any activity and is shared by
     * everyone who injects it.
     */
    @Provides
    @Singleton
    fun providePreferencesManager(@ApplicationContext context: Context): PreferencesManager {
        return PreferencesManager(context)
    }
}
