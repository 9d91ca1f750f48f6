package com.dornefen.khatabook

import com.dornefen.khatabook.core.network.AppUpdateResponse

/** Downloads and installs the given update through the activity's UpdateManager. */
internal suspend fun MainActivity.downloadAndInstallUpdate(response: AppUpdateResponse) {
    // Suspends until downloadAndInstall returns.
    updateManager.downloadAndInstall(response)
}
