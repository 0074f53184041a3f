/*
 * Implemented by widgets that repaint themselves when tint() is called.
 */
package com.bilibili.magicasakura.widgets;

/**
 * 换肤后重新着色的控件
 */
public interface Tintable {
    void tint();
}
