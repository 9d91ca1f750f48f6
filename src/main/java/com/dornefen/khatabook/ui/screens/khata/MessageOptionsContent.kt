/*
 * A private composable that shows a prepared message and lets the user send it by WhatsApp, SMS or
 * the system share sheet. It reads the recipient name, phone and text from MutableState holders
 * owned by the caller, and the only state it writes is showMessageOptionDialog. The caller must
 * fill the three pending values before showing this content. Each button calls a local handler
 * that closes the dialog, builds an Intent and starts it through the given Context. If WhatsApp or
 * SMS cannot be launched, a Toast is shown instead of the error propagating.
 */
package com.dornefen.khatabook.ui.screens.khata

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Body of the message-option dialog: recipient, message preview and WhatsApp / SMS / share buttons.
@Composable
private fun MessageOptionsContent(
    context: Context,
    pendingName: MutableState<String>,
    pendingPhone: MutableState<String>,
    pendingMessageText: MutableState<String>,
    showMessageOptionDialog: MutableState<Boolean>
) {
    fun onWhatsAppClick() {
        // The dialog is closed before the launch attempt, so it stays closed even when the launch
        // fails and only the Toast appears.
        showMessageOptionDialog.value = false
        // Every non-digit is removed: "+91 98765-43210" becomes "919876543210", which has 12
        // digits and gets no prefix, while "98765 43210" becomes "9876543210" and gets the prefix
        // below.
        val cleaned = pendingPhone.value.replace(Regex("[^0-9]"), "")
        // Ten-digit numbers get the 91 country code prefix
        val phone = if (cleaned.length == 10) "91$cleaned" else cleaned
        // The message is percent-encoded so that spaces, ampersands and newlines stay inside the
        // text parameter. The phone needs no encoding because it now holds only digits.
        val url = "https://api.whatsapp.com/send?phone=$phone&text=${Uri.encode(pendingMessageText.value)}"
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        } catch (e: Exception) {
            // The launch can throw, for example ActivityNotFoundException when no app handles the
            // link. Any exception ends here.
            Toast.makeText(context, "WhatsApp not installed or cannot open", Toast.LENGTH_SHORT).show()
        }
    }
    fun onSmsClick() {
        showMessageOptionDialog.value = false
        try {
            // Unlike the WhatsApp path, this passes the phone string as typed, without stripping
            // non-digits. The sms_body extra carries the prefilled message text.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:${pendingPhone.value}"))
            intent.putExtra("sms_body", pendingMessageText.value)
            context.startActivity(intent)
        } catch (e: Exception) {
            // When the SENDTO launch throws, the code retries once with ACTION_VIEW on an sms:
            // URI. The Toast appears only if this second attempt also fails, and it shows the
            // second exception's message.
            try {
                val fallback = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse("sms:${pendingPhone.value}")
                    putExtra("sms_body", pendingMessageText.value) }
                context.startActivity(fallback)
            } catch (ex: Exception) {
                Toast.makeText(context, "Cannot open SMS app: ${ex.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }
    fun onShareClick() {
        showMessageOptionDialog.value = false
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, pendingMessageText.value)
        }
        // The chooser makes the user pick a target app each time, rather than any default handler
        // being used.
        context.startActivity(Intent.createChooser(shareIntent, "Share Reminder via"))
    }
    // The children are laid out top to bottom: recipient, message preview, prompt, then the three
    // buttons, with 10dp between each.
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = "To: ${pendingName.value} (${pendingPhone.value})",
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.SemiBold
        )
        Surface(
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f),
            shape = RoundedCornerShape(8.dp),
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(
                text = pendingMessageText.value,
                style = MaterialTheme.typography.bodySmall,
                modifier = Modifier.padding(10.dp)
            )
        }
        Text(
            text = "Choose how to send the message:",
            style = MaterialTheme.typography.labelMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Button(
            onClick = { onWhatsAppClick() },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF25D366))
        ) {
            Text(text = "Whatsapp")
        }
        Button(
            onClick = { onSmsClick() },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF1976D2))
        ) {
            // The Spacer adds 6dp of space before the SMS label inside the button.
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = "SMS")
        }
        OutlinedButton(
            onClick = { onShareClick() },
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(10.dp)
        ) {
            Text(text = "Share")
        }
    }
}
