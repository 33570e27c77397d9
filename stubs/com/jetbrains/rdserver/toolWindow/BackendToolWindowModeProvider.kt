// Stand-in for the remote backend's tool window modes: the host fills the unsupported ids.
package com.jetbrains.rdserver.toolWindow

import com.intellij.openapi.client.ClientProjectSession

enum class BackendToolWindowMode {
  SUPPORTED, UNSUPPORTED;

  val isUnsupported get() = this == UNSUPPORTED
}

object BackendToolWindowModeProvider {
  val unsupportedToolWindowIds = HashSet<String>()

  fun getBackendToolWindowMode(id: String, session: ClientProjectSession) =
    if (id in unsupportedToolWindowIds) BackendToolWindowMode.UNSUPPORTED else BackendToolWindowMode.SUPPORTED
}
