/*
 * Builds the icon menu pager once the ViewPager can report its size, turning the available space
 * into a row limit for MenuIconPagerAdapter and attaching the page indicator.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.view.View;

class MenuIconPageSetupTask implements Runnable {

  final MenuIconParentFragment fragment;

  MenuIconPageSetupTask(MenuIconParentFragment fragment){
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // A zero or too-small height makes this zero. The adapter then keeps one row.
    int rows = fragment.computeRowCount(fragment.viewPager.getWidth(), fragment.viewPager.getHeight(), fragment.columns);
    fragment.pagerAdapter = new MenuIconPagerAdapter(fragment, fragment
      .getActivity().getSupportFragmentManager(), rows);
    fragment.viewPager.setAdapter(fragment.pagerAdapter);
    fragment.pageIndicator.setViewPager(fragment.viewPager);
    // A single page has nothing to swipe between, so the indicator is hidden.
    if (fragment.pagerAdapter.getCount() == 1) {
      fragment.pageIndicator.setVisibility(View.GONE);
    }
  }
}
