/*
 * Page screen that picks a fragment from the intent's pageId extra, then sets up the inherited
 * action bar with a back button, the pageTitle extra and the navigation colors.
 */
package jp.ralravex.appcapsule.sdk;

import android.os.Bundle;

import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.screens.DeepLinkWebFragment;
import jp.ralravex.appcapsule.sdk.screens.SimpleWebFragment;
import jp.ralravex.appcapsule.sdk.screens.WebPageFragment;

public class PageActivity extends HomeActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must carry extras, since pageId and pageTitle are read from them without a
		// null check.
		Bundle bundle = getIntent().getExtras();
		String pageId = bundle.getString("pageId");
		
		// The link-list page code gets a DeepLinkWebFragment built from the title and url_key. Any
		// other non-empty id gets a WebPageFragment, and a missing or empty id gets a
		// SimpleWebFragment; both of these receive all extras.
		if (pageId != null && !pageId.equals("")) {
			if (pageId.equals(PageType.LINK_LIST.getCode())) {
				DeepLinkWebFragment webPage = DeepLinkWebFragment.newInstance(
						bundle.getString("pageTitle"),
						bundle.getString("url_key"), false);
				getSupportFragmentManager().beginTransaction()
						.add(android.R.id.content, webPage).commit();
			} else {
				WebPageFragment simplePage = new WebPageFragment();
				simplePage.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction()
						.add(android.R.id.content, simplePage).commit();
			}
		} else {
			SimpleWebFragment simplePage = new SimpleWebFragment();
			simplePage.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, simplePage).commit();
		}
		addBackButton();
		setTitleText(bundle.getString("pageTitle"));
		setActionBarBackground(naviBgColor);
		setTitleColor(naviTextColor);
	}

}
