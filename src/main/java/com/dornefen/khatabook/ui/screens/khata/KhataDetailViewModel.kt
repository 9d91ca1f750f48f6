package com.dornefen.khatabook.ui.screens.khata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornefen.khatabook.data.local.entity.TransactionEntity
import com.dornefen.khatabook.data.repository.PartyRepository
import com.dornefen.khatabook.data.repository.TransactionRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class KhataDetailViewModel @Inject constructor(
    private val partyRepo: PartyRepository,
    private val txnRepo: TransactionRepository
) : ViewModel() {

    private val _state = MutableStateFlow(KhataDetailState())
    val state: StateFlow<KhataDetailState> = _state.asStateFlow()

    /** The one collector feeding the state; loading another party cancels the previous one. */
    private var detailJob: Job? = null

    fun loadPartyDetail(partyId: Long) {
        detailJob?.cancel()
        detailJob = viewModelScope.launch {
            val party = partyRepo.getPartyById(partyId)
            _state.update { it.copy(party = party) }

            // collect suspends while the flow emits, so this coroutine lasts until the next load or
            // until viewModelScope is cancelled.
            txnRepo.getTransactionsByParty(partyId).collect { list ->
                val givenTotal = list.filter { it.type == "DEBIT" }.sumOf { it.amount }
                // DEBIT is given and CREDIT received, as in the totals queries. Other types count
                // in neither total; an empty list yields 0.0 everywhere.
                val receivedTotal = list.filter { it.type == "CREDIT" }.sumOf { it.amount }
                // Balance is received minus given: given 500, received 200 gives -300. isLoading
                // clears only once a list arrives.
                _state.update {
                    it.copy(
                        transactions = list,
                        totalGiven = givenTotal,
                        totalReceived = receivedTotal,
                        netBalance = receivedTotal - givenTotal,
                        isLoading = false
                    )
                }
            }
        }
    }

    fun deleteTransaction(transaction: TransactionEntity) {
        viewModelScope.launch { txnRepo.deleteTransaction(transaction) }
    }
}
