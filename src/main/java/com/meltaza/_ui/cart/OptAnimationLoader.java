package com.meltaza._ui.cart;

/**
 * SweetAlert 库中的动画加载器（loadAnimation(Context, int)），以本包的名字提供给对话框使用。
 */
public class OptAnimationLoader extends cn.pedant.SweetAlert.OptAnimationLoader {
}
