/*
 * Backs a bill form: it lists the active business's parties, loads a stored bill with its items
 * for editing, and turns the form's items into bill and item entities that it creates or updates
 * through the bill repository, with onSuccess called only after that write returns.
 */
package com.dornefen.khatabook.ui.screens.bills

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornefen.khatabook.core.datastore.PreferencesManager
import com.dornefen.khatabook.data.local.entity.BillEntity
import com.dornefen.khatabook.data.local.entity.BillItemEntity
import com.dornefen.khatabook.data.local.entity.PartyEntity
import com.dornefen.khatabook.data.repository.BillRepository
import com.dornefen.khatabook.data.repository.PartyRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class CreateBillViewModel @Inject constructor(
    private val billRepo: BillRepository,
    private val partyRepo: PartyRepository,
    private val prefs: PreferencesManager
) : ViewModel() {

    /**
     * Set true when saveBill starts and reset in its finally block, so it clears even when a step
     * throws.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /** The active business's parties, for the party chooser. */
    @OptIn(ExperimentalCoroutinesApi::class)
    val parties: StateFlow<List<PartyEntity>> = prefs.activeBusinessId
        .flatMapLatest { partyRepo.getAllParties(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The bill being edited with its items, null until loadBill has read them. */
    private val _bill = MutableStateFlow<Pair<BillEntity, List<BillItemEntity>>?>(null)
    val bill: StateFlow<Pair<BillEntity, List<BillItemEntity>>?> = _bill

    fun loadBill(billId: Long) {
        viewModelScope.launch {
            // An id with no stored bill ends the coroutine here and leaves bill unchanged.
            val bill = billRepo.getBillById(billId) ?: return@launch
            // first() takes one snapshot of the items flow, so later item changes don't reach bill
            // until loadBill runs again.
            _bill.value = bill to billRepo.getBillItems(billId).first()
        }
    }

    fun saveBill(
        partyId: Long?,
        billType: String,
        items: List<BillItem>,
        notes: String,
        paymentMode: String,
        billDate: Long,
        dueDate: Long?,
        discount: Double,
        billId: Long? = null,
        onSuccess: () -> Unit
    ) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // Reads the active business id once, at save time, and files the bill under it.
                val bizId = prefs.activeBusinessId.first()

                // Example: one item with quantity 2, rate 50 and taxRate 18 gives subtotal 100 and
                // tax 18.
                val subtotal = items.sumOf { it.quantity * it.rate }
                val tax = items.sumOf { it.quantity * it.rate * (it.taxRate / 100) }
                // Discount is a percentage of the summed item amounts: amounts totalling 1000 with
                // discount 10 give total 900 and discountAmount 100.
                val total = items.sumOf { it.amount } * (1 - discount / 100)

                // An edited bill keeps its number and payments; only a new bill fetches the next
                // number.
                val existing = billId?.let { billRepo.getBillById(it) }
                // existing is null for a new bill or an id with no stored row, and either case
                // takes a fresh number.
                val billNumber = existing?.billNumber ?: billRepo.getNextBillNumber(bizId)


                // Id is 0 for a new bill and billId for an edit; paidAmount and status come from
                // the stored bill, else 0.0 and UNPAID.
                val bill = BillEntity(
                    id = billId ?: 0,
                    businessId = bizId,
                    partyId = partyId,
                    billNumber = billNumber,
                    billType = billType,
                    billDate = billDate,
                    dueDate = dueDate,
                    subtotal = subtotal,
                    discountAmount = items.sumOf { it.amount } * discount / 100,
                    taxAmount = tax,
                    totalAmount = total,
                    paidAmount = existing?.paidAmount ?: 0.0,
                    notes = notes,
                    status = existing?.status ?: "UNPAID",
                    paymentMode = paymentMode
                )

                // Every item is built with billId 0, so this code links items to the bill only by
                // passing both in one repository call.
                val itemEntities = items.map {
                    BillItemEntity(
                        billId = 0,
                        name = it.name,
                        quantity = it.quantity,
                        unit = it.unit,
                        rate = it.rate,
                        discount = it.discount,
                        taxRate = it.taxRate,
                        amount = it.amount
                    )
                }

                // billId, not whether a stored bill was found, picks create or update.
                if (billId == null) {
                    billRepo.createBill(bill, itemEntities)
                } else {
                    billRepo.updateBill(bill, itemEntities)
                }
                onSuccess()
            } finally {
                _isLoading.value = false
            }
        }
    }
}
