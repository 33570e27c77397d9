// Stand-in for the IDE host: opens a project, starts the plug-in and lets a guest follow.
package com.intellij.idea

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.statistics.CwmHostBalloonIdsHolder
import com.intellij.cwm.plugin.toolWindow.BackendToolwindowUnsupportedNotificationStartupActivity
import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.openapi.wm.ex.ToolWindowEx
import com.intellij.toolWindow.InternalDecoratorImpl
import com.intellij.ui.EditorNotificationPanel
import com.jetbrains.rdserver.toolWindow.BackendToolWindowModeProvider

fun main() {
  println("Balloon ids: " + CwmHostBalloonIdsHolder().getBalloonIds())

  val project = Project()
  val toolWindows = ToolWindowManager.getInstance(project)
  BackendToolWindowModeProvider.unsupportedToolWindowIds += listOf("Terminal", "Services", "Debug")
  for (id in listOf("Project", "Terminal", "Services")) {
    toolWindows.registerToolWindow(id)
    toolWindows.showToolWindow(id)
  }
  BackendToolwindowUnsupportedNotificationStartupActivity().runActivity(project)

  val users = UserManager.getInstance(project)
  val guest = ClientId("Guest")
  users.sessionEnabled.value = true
  users.followers.add(guest)
  toolWindows.registerToolWindow("Debug")
  toolWindows.showToolWindow("Debug")
  printHeaders(toolWindows)
  users.followers.remove(guest)
  printHeaders(toolWindows)
}

private fun printHeaders(toolWindows: ToolWindowManager) {
  for (id in toolWindows.toolWindowIds) {
    val header = ((toolWindows.getToolWindow(id) as ToolWindowEx).decorator as InternalDecoratorImpl).headerComponent as? EditorNotificationPanel
    println("$id: " + (header?.getText() ?: "no header"))
  }
}
