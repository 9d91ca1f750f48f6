/*
 * Loads one party and one transaction for the add or edit screen, and saves a transaction through
 * the repository. loadParty and loadTransaction each launch a fetch in viewModelScope and publish
 * the result to a read-only StateFlow, which stays null until the fetch completes. saveTransaction
 * reads the active business id, builds the entity, then inserts or updates it while isLoading is
 * true.
 */
package com.dornefen.khatabook.ui.screens.khata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.data.local.entity.PartyEntity
import com.dornefen.khatabook.data.local.entity.TransactionEntity
import com.dornefen.khatabook.data.repository.PartyRepository
import com.dornefen.khatabook.data.repository.TransactionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class AddTransactionViewModel @Inject constructor(
    private val txnRepo: TransactionRepository,
    private val partyRepo: PartyRepository,
    private val prefs: PreferencesManager
) : ViewModel() {

    /**
     * Each flow is exposed as a read-only StateFlow, and only this ViewModel writes the mutable
     * backing flows.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading
    private val _party = MutableStateFlow<PartyEntity?>(null)
    val party: StateFlow<PartyEntity?> = _party
    private val _transaction = MutableStateFlow<TransactionEntity?>(null)
    val transaction: StateFlow<TransactionEntity?> = _transaction

    /**
     * Each call launches its own fetch, so overlapping calls race and whichever finishes last sets
     * the value.
     */
    fun loadParty(partyId: Long) {
        viewModelScope.launch {
            _party.value = partyRepo.getPartyById(partyId)
        }
    }

    fun loadTransaction(transactionId: Long) {
        viewModelScope.launch {
            _transaction.value = txnRepo.getTransactionById(transactionId)
        }
    }

    fun saveTransaction(
        partyId: Long,
        type: String,
        amount: Double,
        description: String,
        date: Long,
        paymentMode: String,
        transactionId: Long? = null,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // first() takes the current value and stops collecting, so a later business switch
                // does not change this save.
                val businessId = prefs.activeBusinessId.first()
                // With a null transactionId the id becomes 0L and the entity is added; with 42 it
                // keeps id 42 and is updated.
                val transaction = TransactionEntity(
                    id = transactionId ?: 0L,
                    businessId = businessId,
                    partyId = partyId,
                    type = type,
                    amount = amount,
                    description = description,
                    date = date,
                    paymentMode = paymentMode
                )
                // A null id means a new entry; otherwise the existing one is replaced
                if (transactionId == null) txnRepo.addTransaction(transaction)
                else txnRepo.updateTransaction(transaction)
                // This runs only after the add or update returns without throwing.
                onSuccess()
            } finally {
                // The finally block clears the flag even when the business-id read or the
                // repository call throws.
                _isLoading.value = false
            }
        }
    }
}
