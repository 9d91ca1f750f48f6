package com.dornefen.khatabook

import com.dornefen.khatabook.core.network.ApiService
import java.io.File
import org.junit.rules.ExternalResource

/** Starts stubs/server.py on a free loopback port and points the app's server setting at it. */
class StubServerRule(private vararg val args: String) : ExternalResource() {
    private lateinit var process: Process
    val storeFile: File = File.createTempFile("synced", ".json").apply { delete() }

    override fun before() {
        process = ProcessBuilder(listOf("python3", "stubs/server.py", "--port", "0", "--store", storeFile.path) + args)
            .redirectError(ProcessBuilder.Redirect.INHERIT)
            .start()
        val first = process.inputStream.bufferedReader().readLine() ?: error("stub server did not start")
        activeUrl = first.substringAfter("listening on ")
        ApiService.baseUrl = activeUrl!!
    }

    override fun after() {
        process.destroy()
        process.waitFor()
        activeUrl = null
        ApiService.baseUrl = CLOSED_PORT
    }

    companion object {
        /** Nothing listens here: the app's calls fail as with the server down. */
        const val CLOSED_PORT = "http://127.0.0.1:9/"

        /** The running stand-in's address, for seedRule: tests without one never reach a real port. */
        var activeUrl: String? = null
    }
}
