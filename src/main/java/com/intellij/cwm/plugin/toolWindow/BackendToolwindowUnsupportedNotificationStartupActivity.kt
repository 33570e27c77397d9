/*
 * When a project opens, builds a tracker for it and keeps no reference, so all the work rests on
 * that construction.
 */
package com.intellij.cwm.plugin.toolWindow

import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.StartupActivity

internal class BackendToolwindowUnsupportedNotificationStartupActivity : StartupActivity {
  override fun runActivity(project: Project) {
    BackendToolwindowUnsupportedNotificationTracker(project)
  }
}
