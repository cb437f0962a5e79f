package com.calvotro.clover_app.models.presentaion

class CSCloseHybridView : CSAdBaseHybridModel(STYLE_NAME) {
	companion object {
		const val STYLE_NAME = "close"
	}

	var title: String? = "关闭广告"
	var height: Int? = null //icon高度
	var width: Int? = null //icon宽度
	var url: String? = null //icon图片
	/**
	 * Offsets of the corner close button from the top and right edges.
	 */
	var top: Int = 10 //top指右上角按钮距离顶部的间距
	var right: Int = 20 //right指右上角按钮距离右部的间距
	var bottom: Int = 10 //与上述 top right 同
	/**
	 * Only 0 and 1 are meaningful.
	 */
	var button_style: Int = 0 //0 1 代表二选一
	var hidden: Boolean = false //是否隐藏右上角关闭按钮
	var close_with_bg: Boolean = false //是否跟随背景色变化

	var countdown: Int = 0 //倒计时
	var countdown_action: Int = 0
}
