/*
 * Builds the three icon buttons of the khata detail top bar inside a RowScope, reading the party
 * and totals from the shared detail state when clicked. The call button opens the dialer with the
 * trimmed phone number. The message button composes a balance text, stores it with the phone and
 * name in remembered state, and opens a dialog whose SMS and WhatsApp buttons use those stored
 * values. The edit button navigates to the add-party route for this party id with a supplier or
 * customer label. A missing number or a failed activity launch shows a short toast instead of
 * crashing.
 */
package com.dornefen.khatabook.ui.screens.khata

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavController
import com.dornefen.khatabook.ui.components.formatAmountFull
import com.dornefen.khatabook.ui.navigation.Screen
import kotlin.math.abs

/** Top bar actions of the khata detail screen: call, send balance message and edit party. */
internal class KhataDetailTopBarActions(
    private val state: State<KhataDetailState>,
    private val context: Context,
    private val navController: NavController,
    private val partyId: Long
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The lambda is remembered with state and context as keys, so it is rebuilt only when
        // either changes. It reads state.value at click time, so it always sees the current party.
        val callParty: () -> Unit = remember(state, context) {
            {
                val phone = state.value.party?.phone?.trim()
                // A null party, a null phone, or a phone of only whitespace all reach this branch
                // after trim.
                if (phone.isNullOrEmpty()) {
                    Toast.makeText(context, "Phone number not available for this contact", Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // startActivity throws if no app handles the intent, and the catch turns that
                    // into a toast.
                    try {
                        val dialIntent = Intent(Intent.ACTION_DIAL).apply {
                            data = Uri.parse("tel:$phone")
                        }
                        context.startActivity(dialIntent)
                    } catch (e: Exception) {
                        Toast.makeText(context, "Cannot open dialer: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        IconButton(onClick = callParty) {
            Icon(Icons.Default.Call, contentDescription = "Call")
        }

        // The message action below sets these four values together, and the dialog reads them.
        // They stay set after the dialog closes and are overwritten on the next send.
        var showMessageOptionDialog by remember { mutableStateOf(false) }
        var pendingMessageText by remember { mutableStateOf("") }
        var pendingPhone by remember { mutableStateOf("") }
        var pendingName by remember { mutableStateOf("") }

        if (showMessageOptionDialog) {
            // Both send choices sit in the text slot, so the confirm slot is left empty and only
            // Cancel goes in the dismiss slot.
            AlertDialog(
                onDismissRequest = { showMessageOptionDialog = false },
                confirmButton = {},
                dismissButton = {
                    TextButton(onClick = { showMessageOptionDialog = false }) {
                        Text("Cancel")
                    }
                },
                icon = { Icon(Icons.Default.Email, contentDescription = null) },
                title = { Text("Send Message") },
                text = {
                    Column {
                        Text("Send a balance reminder to $pendingName ($pendingPhone)")
                        // The dialog is hidden before the launch, so it stays closed whether or
                        // not the launch succeeds.
                        TextButton(onClick = {
                            showMessageOptionDialog = false
                            try {
                                val smsIntent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$pendingPhone")).apply {
                                    putExtra("sms_body", pendingMessageText)
                                }
                                context.startActivity(smsIntent)
                            } catch (e: Exception) {
                                Toast.makeText(context, "Cannot open messaging app: ${e.message}", Toast.LENGTH_SHORT).show()
                            }
                        }) {
                            Text("SMS")
                        }
                        TextButton(onClick = {
                            showMessageOptionDialog = false
                            try {
                                // Only digits go into the link, so "+12 345-678" becomes
                                // "12345678".
                                val digits = pendingPhone.filter { it.isDigit() }
                                // Uri.encode percent-encodes the message, so spaces and
                                // punctuation survive as the query text.
                                val whatsappIntent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://wa.me/$digits?text=${Uri.encode(pendingMessageText)}")
                                )
                                context.startActivity(whatsappIntent)
                            } catch (e: Exception) {
                                Toast.makeText(context, "Cannot open WhatsApp: ${e.message}", Toast.LENGTH_SHORT).show()
                            }
                        }) {
                            Text("WhatsApp")
                        }
                    }
                }
            )
        }

        val messageParty: () -> Unit = remember(state, context) {
            {
                val phone = state.value.party?.phone?.trim().orEmpty()
                val name = state.value.party?.name ?: "Customer"
                // A positive balance means more was given than received. Given 500 and received
                // 200 gives 300, reported as pending. Given 100 and received 150 gives -50,
                // reported as an advance credit of 50.
                val balance = state.value.totalGiven - state.value.totalReceived
                // Differences below one paisa count as a settled khata
                val balanceText = if (abs(balance) < 0.01) {
                    "Khata is fully settled (\u20b90.00)"
                } else if (balance > 0.0) {
                    "pending balance is \u20b9" + formatAmountFull(balance)
                } else {
                    "advance credit balance is \u20b9" + formatAmountFull(abs(balance))
                }
                val msg = "Dear " + name + ", Namaskar from Green Valley Traders. Your current " + balanceText +
                    ". Thank you for your business!"

                // The dialog opens only when a number exists. The pending values are written
                // before the flag, so the dialog shows this party's text.
                if (phone.isNotEmpty()) {
                    pendingPhone = phone
                    pendingName = name
                    pendingMessageText = msg
                    showMessageOptionDialog = true
                } else {
                    Toast.makeText(context, "Phone number not available for this contact", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
        IconButton(onClick = messageParty) {
            Icon(Icons.Default.Email, contentDescription = "Message")
        }

        val editParty: () -> Unit = remember(state, navController, partyId) {
            {
                // A null party or null type fails the case-insensitive match, so anything other
                // than SUPPLIER opens the form as a customer.
                val partyTypeLabel =
                    if (state.value.party?.type.equals("SUPPLIER", ignoreCase = true)) "supplier" else "customer"
                navController.navigate(
                    Screen.AddParty.createRoute(
                        partyTypeLabel,
                        partyId
                    )
                )
            }
        }
        IconButton(onClick = editParty) {
            Icon(Icons.Default.Edit, contentDescription = "Edit")
        }
    }
}
