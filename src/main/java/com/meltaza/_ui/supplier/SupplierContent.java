package com.meltaza._ui.supplier;

/**
 * 主页的供应商标签
 */
public class SupplierContent extends SupplierFragment {
}
