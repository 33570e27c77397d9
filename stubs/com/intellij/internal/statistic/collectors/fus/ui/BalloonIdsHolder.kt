// Stand-in for the IDE platform's usage statistics extension.
package com.intellij.internal.statistic.collectors.fus.ui

interface BalloonIdsHolder {
  fun getBalloonIds(): List<String>
}
