/*
 * Holds one menu label in a public field set by the constructor.
 */
package com.melbezo.pos.core.model;

/**
 * 我的页面菜单项
 */
public class MenuInfo {
    public String text;

    public MenuInfo(String text) {
        this.text = text;
    }
}
