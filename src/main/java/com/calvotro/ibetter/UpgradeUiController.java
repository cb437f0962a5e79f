/*
 * Implements CSProHintView.UIController without declaring any members of its own.
 */
package com.calvotro.ibetter;

import com.calvotro.clover_cloud.ui.view.CSProHintView;

public final class UpgradeUiController implements CSProHintView.UIController {
}
