// Stand-in for the IDE platform's client sessions.
package com.intellij.openapi.client

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.project.Project

class ClientProjectSession(val project: Project, val clientId: ClientId)

object ClientSessionsManager {
  /**
   * Always a new session and never null, whereas the platform returns null when that client has no
   * session.
   */
  fun getProjectSession(project: Project, clientId: ClientId): ClientProjectSession? = ClientProjectSession(project, clientId)
}
