package com.dornefen.khatabook

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.isRoot
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app as its host does (README: `mvn -B -q test -Dtest=AppHost`): MainActivity launched by
 * Robolectric with DornefenApp, the real Hilt graph, database and preferences, then prints what each
 * window shows (the screen, and a dialog such as the update offer over it). Not a test: surefire runs
 * it only when named.
 */
@RunWith(RobolectricTestRunner::class)
class AppHost {
    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun showScreen() {
        compose.waitUntil(20_000) { windows().any { it.children.isNotEmpty() } }
        Thread.sleep(1000)
        compose.waitForIdle()
        println("=== Dornefen KhataBook: what the screen shows ===")
        windows().forEachIndexed { index, root ->
            println("--- window ${index + 1}")
            print(root, "")
        }
    }

    private fun windows() = compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()

    private fun print(node: SemanticsNode, indent: String) {
        val c = node.config
        val parts = listOfNotNull(
            c.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.takeIf { it.isNotBlank() },
            c.getOrNull(SemanticsProperties.EditableText)?.text?.let { "[field: $it]" },
            c.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { "($it)" }
        )
        if (parts.isNotEmpty()) println(indent + parts.joinToString(" "))
        node.children.forEach { print(it, if (parts.isNotEmpty()) "$indent  " else indent) }
    }
}
