package cn.dravanor.beans;

/**
 * 社区页的一个标签
 */
public class ForumTab {
}
