/*
 * Handles a tap on a home-screen category view. The view's tag must be an ECCategory, because it
 * is cast without a check. That category decides whether the tap opens a web page, loads a product
 * list on the HomeFragment, or pushes a nested CategoryFragment.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import jp.ralravex.appcapsule.sdk.data.ECCategory;
import jp.ralravex.appcapsule.sdk.common.AppUtils;

class CategoryClickListener implements android.view.View.OnClickListener {
    final HomeFragment fragment;

    CategoryClickListener(HomeFragment homefragment) {
        fragment = homefragment;
    }

    @Override
    public void onClick(View view) {
        ECCategory ecCategory = (ECCategory) view.getTag();
        // The history entry is recognised by its code equalling the localized view_history string,
        // so it opens the web view at a fixed address instead of acting as a category.
        if (ecCategory.getCode().equals(fragment.getString(jp.ralravex.appcapsule.sdk.StringRes.view_history))) {
            Bundle bundle = new Bundle();
            bundle.putString("pageTitle", fragment.getString(jp.ralravex.appcapsule.sdk.StringRes.view_history));
            bundle.putString("url_key", "http://shopping.yahoo.co.jp/my/view_history/");
            // The web view activity class is resolved by name at run time through
            // AppUtils.loadClass.
            Intent intent = new Intent(fragment.getActivity(), AppUtils.loadClass(fragment.getActivity(), "WebviewActivity"));
            intent.putExtras(bundle);
            fragment.startActivity(intent);
        }
        else
        {
            // A category without sub-categories opens its product list directly
            if (ecCategory.getItems().size() == 0) {
                fragment.loadStoreCategoryItems(ecCategory.getName(), "1", ecCategory.getCode(), Boolean.valueOf(true));
                return;
            }
            // A category with sub-items is handed as a parcelable to a new CategoryFragment,
            // titled with its code. That fragment replaces the content of containerFL through the
            // parent fragment, with the final flag set to true. The parent must be a
            // FragmentStackFragment, or the cast fails.
            Bundle bundle1 = new Bundle();
            bundle1.putParcelable("Category", ecCategory);
            bundle1.putString("pageTitle", ecCategory.getCode());
            CategoryFragment categoryFragment = new CategoryFragment();
            categoryFragment.setArguments(bundle1);
            ((FragmentStackFragment) fragment.getParentFragment()).replaceFragment(categoryFragment, jp.ralravex.appcapsule.sdk.ViewIds.containerFL, "", true);
        }
    }
}
