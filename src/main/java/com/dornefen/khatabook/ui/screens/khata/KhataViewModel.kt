/*
 * Keeps the list-screen state for one type of party under the active business, with each party's
 * totals given, received and net balance. Once the active business emits a non-null value, its
 * party and transaction flows are combined with the chosen type and search text. Every emission
 * rebuilds the list and totals into the exposed state. loadParties and search only set input
 * flows, so the state follows by reaction. Deleting and hiding go straight to the repository and
 * reach the list only if the party flow emits again.
 */
package com.dornefen.khatabook.ui.screens.khata

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.data.local.entity.PartyEntity
import com.dornefen.khatabook.data.repository.BusinessRepository
import com.dornefen.khatabook.data.repository.PartyRepository
import com.dornefen.khatabook.data.repository.TransactionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch

@HiltViewModel
class KhataViewModel @Inject constructor(
    private val partyRepo: PartyRepository,
    private val txnRepo: TransactionRepository,
    private val businessRepo: BusinessRepository,
    private val prefs: PreferencesManager
) : ViewModel() {

    private val _state = MutableStateFlow(KhataListState())
    val state = _state.asStateFlow()

    /**
     * The value "customer", in any case, selects CUSTOMER parties, and every other value selects
     * SUPPLIER.
     */
    private val _currentType = MutableStateFlow("customer")
    private val _searchQuery = MutableStateFlow("")

    /**
     * The job is held so that a repeated call cancels the previous collection before it starts
     * another one.
     */
    private var observeJob: Job? = null

    init { observeActiveBusinessAndData() }

    private fun observeActiveBusinessAndData() {
        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            businessRepo.getActiveBusiness()
                .filterNotNull()
                .collectLatest { business ->
                    val bizId = business.id
                    combine(
                        partyRepo.getAllParties(bizId),
                        txnRepo.getTransactionsByBusiness(bizId),
                        _currentType,
                        _searchQuery
                    ) { allParties, allTxns, type, query ->
                        val filteredType = if (type.equals("customer", true)) "CUSTOMER" else "SUPPLIER"
                        // Party type is compared without regard to case.
                        val typeFilteredParties = allParties.filter { it.type.equals(filteredType, true) }

                        val list = if (query.isBlank()) typeFilteredParties
                        else typeFilteredParties.filter {
                            // Name is matched ignoring case and phone as a case-sensitive
                            // substring, so the query 98 matches any phone that contains 98.
                            it.name.contains(query, true) || it.phone.contains(query)
                        }

                        // Transactions are grouped once per emission, so each party lookup is a
                        // map read and not a scan of every transaction. A party with no
                        // transactions gets an empty list and zero totals.
                        val txnsByParty = allTxns.groupBy { it.partyId }

                        fun partyWithBalance(party: PartyEntity): PartyWithBalance {
                            val partyTxns = txnsByParty[party.id] ?: emptyList()
                            // DEBIT is given and CREDIT received, as in the totals queries:
                            // DEBIT 500 and CREDIT 200 give a balance of 200 - 500 = -300.
                            // Transaction types other than exact "CREDIT" or "DEBIT" count
                            // toward neither.
                            val given = partyTxns.filter { it.type == "DEBIT" }.sumOf { it.amount }
                            val received = partyTxns.filter { it.type == "CREDIT" }.sumOf { it.amount }
                            return PartyWithBalance(
                                party = party,
                                totalGiven = given,
                                totalReceived = received,
                                netBalance = received - given
                            )
                        }

                        val partiesWithBalance = list.map { partyWithBalance(it) }
                        // Totals cover every party of the current type, ignoring the search filter
                        val allForTypeWithBalance = typeFilteredParties.map { partyWithBalance(it) }

                        Triple(
                            partiesWithBalance,
                            allForTypeWithBalance.sumOf { it.totalGiven },
                            allForTypeWithBalance.sumOf { it.totalReceived }
                        ).let { (parties, totalGiven, totalReceived) ->
                            _state.update { current ->
                                current.copy(
                                    parties = parties,
                                    isLoading = false,
                                    searchQuery = query,
                                    totalGiven = totalGiven,
                                    totalReceived = totalReceived
                                )
                            }
                        }
                    }.collect()
                }
        }
    }

    /**
     * For example, loadParties("Customer") shows customers, while "supplier" or any other string
     * shows suppliers.
     */
    fun loadParties(type: String) { _currentType.value = type }
    fun search(query: String) { _searchQuery.value = query }

    fun deleteParty(party: PartyEntity) {
        // The job is launched in viewModelScope, so it is cancelled if the ViewModel is cleared
        // before it finishes.
        viewModelScope.launch { partyRepo.deleteParty(party) }
    }

    fun hideParty(partyId: Long, hide: Boolean) {
        viewModelScope.launch { partyRepo.hideParty(partyId, hide) }
    }
}
