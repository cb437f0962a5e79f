package com.calvotro.ibetter.models.messages;

/**
 * 刷新首页数据消息
 */
public class MessageRefreshHomeData {
}
