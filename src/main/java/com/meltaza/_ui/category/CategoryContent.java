package com.meltaza._ui.category;

/**
 * 主页的分类标签
 */
public class CategoryContent extends CategoryFragment {
}
