package cn.dravanor.beans

/**
 * 表情面板的一个分类：图标、类型、assets/emot 下的目录，active 为当前选中
 */
class EmojiTab(val title: String, val type: Int, val path: String, var active: Boolean)
