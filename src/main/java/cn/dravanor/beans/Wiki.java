package cn.dravanor.beans;

/**
 * 社区的百科
 */
public class Wiki {
}
