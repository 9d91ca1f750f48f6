/*
 * Loads one party into observable state and saves a new or edited party for the active business.
 * Both run in viewModelScope. Saving reads the active business id from preferences, builds the
 * entity, then inserts or updates it, with isLoading true for the whole step.
 */
package com.dornefen.khatabook.ui.screens.party

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.data.local.entity.PartyEntity
import com.dornefen.khatabook.data.repository.PartyRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

@HiltViewModel
class AddPartyViewModel @Inject constructor(
    private val repo: PartyRepository,
    private val prefs: PreferencesManager
) : ViewModel() {

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    private val _party = MutableStateFlow<PartyEntity?>(null)
    val party: StateFlow<PartyEntity?> = _party

    fun loadParty(partyId: Long) {
        viewModelScope.launch {
            // Whatever the repository returns, null included, replaces the previous value.
            _party.value = repo.getPartyById(partyId)
        }
    }

    fun saveParty(
        type: String, name: String, phone: String, address: String,
        gstin: String, notes: String, openingBalance: Double,
        openingBalanceType: String, existingId: Long? = null,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // first() takes only the current id and stops collecting the preferences flow.
                val businessId = prefs.activeBusinessId.first()
                // An id of 0 marks a new row; type is upper-cased, so "customer" is stored as
                // "CUSTOMER".
                val party = PartyEntity(
                    id = existingId ?: 0,
                    businessId = businessId,
                    name = name,
                    phone = phone,
                    address = address,
                    gstin = gstin,
                    type = type.uppercase(),
                    openingBalance = openingBalance,
                    openingBalanceType = openingBalanceType,
                    notes = notes
                )
                // A null existingId means insert; any other id, even 0, goes to update.
                if (existingId == null) repo.addParty(party)
                else repo.updateParty(party)
                // Runs only if the write did not throw.
                onSuccess()
            } finally {
                // Resets the flag even when the read or write throws, so loading never stays true.
                _isLoading.value = false
            }
        }
    }
}
