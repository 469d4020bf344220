/*
 * Splits the icon menu items into grid pages and creates one MenuIconPageFragment per page,
 * passing its index and the items per page.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MenuIconPagerAdapter extends FragmentPagerAdapter {
  int pageCount = 0;
  int itemsPerPage;
  final MenuIconParentFragment fragment;

  public MenuIconPagerAdapter(MenuIconParentFragment pf,
    FragmentManager fm, int rowLimit) {
    super(fm);
    fragment  = pf;
    // Rows are capped at rowLimit but kept at least 1, and the result is written back to the
    // parent fragment.
    fragment.rows = fragment.rows <= rowLimit ? fragment.rows : Math.max(1, rowLimit);
    itemsPerPage = fragment.rows * fragment.columns;
    // Rounds up: 3 rows capped to 2 with 2 columns gives 4 per page, so 10 items give 10 / 4 + 1 =
    // 3 pages; 0 items still give 1 page.
    if (fragment.itemCount > itemsPerPage) {
      if (fragment.itemCount % itemsPerPage == 0) {
        pageCount = fragment.itemCount / itemsPerPage;
      } else {
        pageCount = fragment.itemCount / itemsPerPage + 1;
      }
    } else {
      pageCount = 1;
    }
  }

  @Override
  public int getCount() {
    return pageCount;
  }

  @Override
  public Fragment getItem(int position) {
    return MenuIconPageFragment
      .newInstance(position, itemsPerPage,fragment.columns);
  }
}
