/*
 * Extends the search fragment helper with a count of the pages stacked in the filter menu, and
 * that count decides whether pop may remove anything. replace sets the count to one, each add of a
 * fragment not yet added raises it, pop lowers it, and removeFragmentForRefreshData clears the
 * menu and sets it to zero.
 */
package com.meltaza._ui.product;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.meltaza._ui.search.SearchFragmentHelper;

import java.util.List;

/**
 * 侧滑筛选菜单的fragment切换：筛选主页（ProductList_Filter_Normal）用 replace 放入，
 * 品类页、属性页用 add 叠加在上面（进回退栈），pop 一次关闭最上面的一页。
 * 提交时同 SearchFragmentHelper 一样先收起软键盘。
 */
public class ProductList_Filter_FragmentHelper extends SearchFragmentHelper {

	/** 当前叠加的fragment数：筛选主页为1，打开品类或属性页后为2 */
	private int fragmentCount = 0;

	public ProductList_Filter_FragmentHelper(Activity activity) {
		super(activity);
	}

	@Override
	public void add(int layoutId, Fragment fragment, FragmentManager fm) {
		// 已经显示的页面不重复叠加，也不计数
		if (!fragment.isAdded()) {
			super.add(layoutId, fragment, fm);
			fragmentCount++;
		}
	}

	/**
	 * 换成新的筛选主页，先清掉叠加在上面的子页面
	 */
	@Override
	public void replace(int layoutId, Fragment fragment, FragmentManager fm) {
		// The back stack is cleared inclusively first, so no earlier sub-page stays around the new
		// main page.
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		super.replace(layoutId, fragment, fm);
		fragmentCount = 1;
	}

	/**
	 * 关闭最上面叠加的一页；只剩筛选主页时不做任何事
	 *
	 * @return 是否关闭了一页
	 */
	@Override
	public boolean pop(FragmentManager fm) {
		// A count of 0 or 1 means the main page or nothing is showing, so nothing is popped. For
		// example, a count of 2 pops to 1, and the next call returns false.
		if (fragmentCount < 2) {
			return false;
		}
		fm.popBackStack();
		fragmentCount--;
		return true;
	}

	public int currentFragmentCount() {
		return fragmentCount;
	}

	/**
	 * 新的一页搜索结果到达时，移除菜单中的全部fragment，随后用新数据重建筛选主页
	 */
	public void removeFragmentForRefreshData(FragmentManager fm) {
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		List<Fragment> fragments = fm.getFragments();
		if (fragments != null && !fragments.isEmpty()) {
			FragmentTransaction ft = fm.beginTransaction();
			for (Fragment fragment : fragments) {
				if (fragment != null) {
					ft.remove(fragment);
				}
			}
			commit(ft);
		}
		// The count stays at zero until the next replace sets it to 1, so pop returns false in
		// between.
		fragmentCount = 0;
	}
}
