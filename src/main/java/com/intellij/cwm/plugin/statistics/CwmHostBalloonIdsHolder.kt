/*
 * Returns the value string of every CWMHostNotifications.DisplayId constant as balloon ids for
 * usage statistics.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

class CwmHostBalloonIdsHolder : BalloonIdsHolder {

  override fun getBalloonIds(): List<String> {
    // Ids keep the enum's declaration order, and repeated value strings are not removed.
    return CWMHostNotifications.DisplayId.values().map { it.value }
  }
}
