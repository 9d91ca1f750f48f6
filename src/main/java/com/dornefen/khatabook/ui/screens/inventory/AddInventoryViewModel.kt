/*
 * Backs an add-or-edit inventory form. saveItem builds an InventoryItemEntity under the active
 * business id and inserts or updates it through the repository. loadItem reads one item into the
 * item flow. isLoading is true while a save runs.
 */
package com.dornefen.khatabook.ui.screens.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.data.local.entity.InventoryItemEntity
import com.dornefen.khatabook.data.repository.InventoryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@HiltViewModel
class AddInventoryViewModel @Inject constructor(
    private val repo: InventoryRepository,
    private val prefs: PreferencesManager
) : ViewModel() {
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    fun saveItem(
        name: String, description: String, sku: String, category: String,
        unit: String, salePrice: Double, purchasePrice: Double, taxRate: Double,
        openingStock: Double, lowStockAlert: Double, hsnCode: String, existingId: Long? = null,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // first() reads the current active business id once, instead of collecting the
                // flow.
                val bizId = prefs.activeBusinessId.first()
                // An edit keeps the stock that sales and purchases moved, shifted by any change of
                // the opening stock.
                val existing = existingId?.let { repo.getItemById(it) }
                // Example: stored currentStock 50 with openingStock 20, edited to opening 30,
                // gives 50 + 30 − 20 = 60. A new item starts at its opening stock.
                val item = InventoryItemEntity(
                    id = existingId ?: 0L,
                    businessId = bizId,
                    name = name, description = description, sku = sku,
                    hsnCode = hsnCode, category = category, unit = unit,
                    salePrice = salePrice, purchasePrice = purchasePrice,
                    taxRate = taxRate, openingStock = openingStock,
                    currentStock = existing?.let { it.currentStock + openingStock - it.openingStock } ?: openingStock,
                    lowStockAlert = lowStockAlert
                )
                // A null existingId inserts with id 0; otherwise the row with that id is updated.
                if (existingId == null) repo.addItem(item) else repo.updateItem(item)
                // Runs only if the save did not throw; the finally block still clears isLoading on
                // failure.
                onSuccess()
            } finally { _isLoading.value = false }
        }
    }

    private val _item = MutableStateFlow<InventoryItemEntity?>(null)
    val item: StateFlow<InventoryItemEntity?> = _item

    fun loadItem(id: Long) {
        viewModelScope.launch {
            // item stays null until this read completes.
            _item.value = repo.getItemById(id)
        }
    }
}
