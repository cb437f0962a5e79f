/*
 * Holds a single pro flag, false by default, nested inside device info.
 */
package com.calvotro.clover_cloud.models

class CSClientInfoModel {
    var pro: Boolean = false
}
