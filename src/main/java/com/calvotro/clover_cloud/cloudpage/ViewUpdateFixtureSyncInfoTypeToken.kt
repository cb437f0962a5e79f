/*
 * Gson type token that lets JSON be deserialized into CSSyncInfoModel.
 */
package com.calvotro.clover_cloud.cloudpage

import com.calvotro.clover_cloud.cloudpage.models.CSSyncInfoModel
import com.google.gson.reflect.TypeToken

class ViewUpdateFixtureSyncInfoTypeToken : TypeToken<CSSyncInfoModel>()
