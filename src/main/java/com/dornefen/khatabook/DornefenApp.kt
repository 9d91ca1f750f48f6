/*
 * Application class from which Hilt builds the app-wide dependency graph.
 */
package com.dornefen.khatabook

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class DornefenApp : Hilt_DornefenApp()
