/*
 * Screen that lists store categories and drills into them, one fragment per level. Without
 * arguments it is the root level: onStart shows a splash and loads the store's categories, and
 * onStoreCategoriesReady stores them and posts message 1 so CategoryHandler refreshes the adapter.
 * With a Category argument it shows that category's children. Tapping a category with children
 * opens a new CategoryFragment on the parent stack. Tapping one with none requests its items, and
 * onCategoriesParsed then opens the result or shows a toast.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.List;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ThemedActionBarActivity;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.ECCategory;
import jp.ralravex.appcapsule.sdk.data.MapHolder;

public class CategoryFragment extends ProductSearchFragment implements AdapterView.OnItemClickListener {

    private MapHolder settings;

    /**
     * Rows shown by the adapter. It is filled from the argument category in onCreateView or from
     * onStoreCategoriesReady, and CategoryHandler reads it.
     */
    List categories2;

    ListView listView;
    CategoryAdapter adapter;
    private ECCategory category;
    /**
     * Set in onCreateView and unboxed in onStart, so onCreateView must run first.
     */
    private Boolean isRoot;
    /**
     * Bound to the looper of the thread that creates the fragment. Adapter updates are posted to
     * it instead of being made inside the callback.
     */
    private Handler handler = new CategoryHandler(this);

    @Override
    public void onCategoriesParsed(List categories, String categoryId, String name) {

        if (categories != null && categories.size() != 0) {

            // The results are wrapped in a synthetic category whose name holds categoryId and
            // whose code holds name. The code also becomes the title of the next screen.
            ECCategory category = new ECCategory();
            category.setName(categoryId);
            category.setCode(name);
            category.setItems(categories);
            Bundle args = new Bundle();
            args.putParcelable("Category", category);
            args.putString("pageTitle", category.getCode());

            CategoryFragment categoryFragment = new CategoryFragment();
            categoryFragment.setArguments(args);
            ((FragmentStackFragment) getParentFragment()).replaceFragment(categoryFragment,
                    ViewIds.containerFL, "",
                    true);
        } else {
            Toast.makeText(getActivity(), getString(StringRes.msg_nofound_by_category),
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void onStoreCategoriesReady(List categories) {

        // The splash is hidden even when categories is null, in which case the list stays as it
        // was.
        getView().findViewById(ViewIds.splash).setVisibility(View.GONE);
        if (categories != null) {
            this.categories2 = categories;
            handler.sendEmptyMessage(1);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        CapsuleApplication pallet = (CapsuleApplication) activity.getApplication();
        // Settings come from the application page keyed "3", and onStart reads the root title from
        // them.
        settings = pallet.getPage("3");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(LayoutIds.fragment_listview, container,
                false);
        listView = (ListView) view.findViewById(ViewIds.listview);
        if (getArguments() == null) {

            isRoot = true;
        } else {
            category = getArguments().getParcelable("Category");
            categories2 = category.getItems();
            isRoot = false;
        }
        adapter = new CategoryAdapter(this, getActivity(), categories2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With one header row, list position 0 is the header and is ignored. Later positions shift
        // down by one, e.g. position 3 maps to categories2 index 2.
        if (listView.getHeaderViewsCount() == 1) {
            if (position == 0) {
                return;
            }
            position -= 1;
        }

        // A category with no child items loads its products instead, passing its name, "1" and its
        // code.
        if (((ECCategory) categories2.get(position)).getItems().size() == 0) {

            loadStoreCategoryItems(((ECCategory) categories2.get(position)).getName(), "1",
                    ((ECCategory) categories2.get(position)).getCode(), true);


        } else {
            Bundle args = new Bundle();
            args.putParcelable("Category", (Parcelable) categories2.get(position));
            args.putString("pageTitle", ((ECCategory) categories2.get(position)).getCode());

            CategoryFragment categoryFragment = new CategoryFragment();
            categoryFragment.setArguments(args);

            ((FragmentStackFragment) getParentFragment()).replaceFragment(categoryFragment,
                    ViewIds.containerFL, "",
                    true);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (isRoot) {
            String title = (String) settings.getIndexMap().get(AppUtils.makeKey("1", ViewAttribute.text));
            ((ThemedActionBarActivity) getActivity()).setTitleText(title);

        } else {

            ((ThemedActionBarActivity) getActivity()).addBackButton();

            String title = getArguments().getString("pageTitle");
            ((ThemedActionBarActivity) getActivity()).setTitleText(title);

        }

        // An empty or missing list means data is still needed, so the splash covers the screen
        // until onStoreCategoriesReady hides it.
        if (categories2 == null || categories2.size() == 0) {

            getView().findViewById(ViewIds.splash).setVisibility(View.VISIBLE);

            loadStoreCategories();
        } else {
            getView().findViewById(ViewIds.splash).setVisibility(View.GONE);

        }

    }

}
