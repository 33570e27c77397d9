/*
 * Keeps one project's observable set of client ids and an observable on/off flag that starts
 * false, so listeners react to changes.
 */
package com.intellij.cwm.plugin.common.users

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableSet

class UserManager(val project: Project) {
  val followers = ViewableSet<ClientId>()
  val sessionEnabled = Property(false)

  companion object {
    fun getInstance(project: Project): UserManager = project.getService(UserManager::class.java)
  }
}
