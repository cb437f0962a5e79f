package com.calvotro.clover_app.models.presentaion

/**
 * 单个广告位的展示数据
 */
open class CSAdItemModel(var ad_key: String) : CSPresentationItemModel(ad_key) {
	var name = ""
	var type = "" //广告类型
	var link: String? = null // 跳转广告id
	var link_presentation: String? = null // RP 展示配置 ID
	var link_url_presentation: String? = null // URL展示之url地址
	var link_toolbar = true // 跳转广告是否显示 toolbar
	var link_allow_hash = true // 是否可以响应hash
	var link_allow_auto_open = true // 是否可以autoOpenUrl
	var link_skip_ask = true //跳转广告是否展示弹二次确认弹窗
	var pre_download_image_urls: List<String>? = null
	var track_urls: List<String>? = null
}
