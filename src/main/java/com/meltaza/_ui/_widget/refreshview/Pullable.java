package com.meltaza._ui._widget.refreshview;

/**
 * 如果你需要给你的ListView/GridView/WebView等添加下拉刷新/上拉加载， 那么你的ListView等需要实现此接口</br> 并在对应的方法（看方法注释）中告诉当前是否可以下拉/上拉
 * 
 */
public interface Pullable {
	/**
	 * 判断是否可以下拉，如果不需要下拉功能可以直接return false
	 * 
	 * @return true如果可以下拉否则返回false
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉，如果不需要上拉功能可以直接return false
	 * 
	 * @return true如果可以上拉否则返回false
	 */
	boolean canPullUp();
}
