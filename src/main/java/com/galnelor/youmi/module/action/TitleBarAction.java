/*
 * Adds a depth-first search for the first TitleBar under a view group. It also supplies empty
 * defaults for the three title bar callbacks, so implementers override only the clicks they need.
 */
package com.galnelor.youmi.module.action;

import android.view.View;
import android.view.ViewGroup;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 * 标题栏意图
 */
public interface TitleBarAction extends OnTitleBarListener {

    /**
     * 获取标题栏对象
     */
    TitleBar getTitleBar();

    /**
     * 递归查找布局中的标题栏，没有时返回 null
     */
    default TitleBar findTitleBar(ViewGroup group) {
        // A null group ends the search with null instead of throwing.
        if (group == null) {
            return null;
        }
        // Children are visited in order, and each ViewGroup child is searched fully before its
        // next sibling. The first TitleBar in this depth-first order wins, even if another one
        // sits at a shallower level later on.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            } else if (view instanceof ViewGroup) {
                TitleBar titleBar = findTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    default void onLeftClick(View v) {
    }

    @Override
    default void onTitleClick(View v) {
    }

    @Override
    default void onRightClick(View v) {
    }
}
