/*
 * Expects the holder to report exactly one balloon id, backend.toolwindow.unsupported, so any
 * added id fails this test.
 */
package com.intellij.cwm.plugin.statistics

import org.junit.Assert.assertEquals
import org.junit.Test

class CwmHostBalloonIdsHolderTest {
  @Test
  fun listsTheIdOfEveryHostNotification() {
    assertEquals(listOf("backend.toolwindow.unsupported"), CwmHostBalloonIdsHolder().getBalloonIds())
  }
}
