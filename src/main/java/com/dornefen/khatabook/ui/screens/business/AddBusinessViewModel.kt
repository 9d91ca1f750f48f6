/*
 * Creates a business from the form fields, makes it the active business and marks first launch as
 * done, then calls onSuccess. The steps run in order inside one coroutine, so a throw at any step
 * skips the later ones and onSuccess.
 */
package com.dornefen.khatabook.ui.screens.business

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.data.local.entity.BusinessEntity
import com.dornefen.khatabook.data.repository.BusinessRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AddBusinessViewModel @Inject constructor(
    private val repo: BusinessRepository,
    private val prefs: PreferencesManager
) : ViewModel() {
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    fun createBusiness(
        name: String, ownerName: String, phone: String,
        address: String, gstin: String, category: String,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            // Reset in the finally block, so isLoading clears even when a step throws.
            _isLoading.value = true
            try {
                val business = BusinessEntity(
                    name = name, ownerName = ownerName, phone = phone,
                    address = address, gstin = gstin, category = category,
                    isActive = true
                )
                val id = repo.createBusiness(business)
                // Uses the id returned by createBusiness, so the business must be stored before it
                // can become active.
                prefs.setActiveBusinessId(id)
                prefs.setFirstLaunchDone()
                onSuccess()
            } finally {
                _isLoading.value = false
            }
        }
    }
}
