/*
 * Added to every tab view by MenuTabFragment. It lets a repeated tap on the selected tab reset
 * that tab's fragment stack.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.MotionEvent;
import android.view.View;

class TabTouchListener3 implements View.OnTouchListener {

	private final MenuTabFragment menu;

	TabTouchListener3(MenuTabFragment menuTabFragment) {
		menu = menuTabFragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = false;
		// 選択中のタブを再度タップしたらスタックを戻す
		if (event.getAction() == MotionEvent.ACTION_UP
				&& v.equals(menu.tabHost.getCurrentTabView())) {
			String tag = menu.tabHost.getCurrentTabTag();
			FragmentStackFragment f = (FragmentStackFragment) menu
					.getChildFragmentManager().findFragmentByTag(tag);
			f.clearBackStack();
			ret = true;
		}
		return ret;
	}
}
