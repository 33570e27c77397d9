// Stand-in for the IDE platform's client id.
package com.intellij.codeWithMe

class ClientId(val value: String) {
  companion object {
    val localId = ClientId("Host")
  }
}
