/*
 * Home screen of the store, with a keyword search box, a strip of product image tiles and a
 * category list led by a view history entry. onStart sets the title and styles, then either loads
 * products and categories or redraws what earlier responses left in product and categories3.
 * Network callbacks store their results and post message 0 for products or 1 for categories to
 * SplashHandler. onPause removes both messages. Tiles open links through WebLinkClickListener and
 * category rows go to CategoryClickListener. A parsed category result opens a CategoryFragment on
 * the parent stack.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ThemedActionBarActivity;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.ECCategory;
import jp.ralravex.appcapsule.sdk.data.ECProduct;
import jp.ralravex.appcapsule.sdk.data.ECProductItem;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.view.ACSearchView;

public class HomeFragment extends ProductSearchFragment {

    /**
     * Key of the application settings page read in onAttach, also used to build the key of the
     * screen title.
     */
    private final String settingsPageId = "1";
    ACSearchView searchView;
    ECProduct product;
    private LinearLayout itemsLayout;
    private LinearLayout categoryLayout;
    private MapHolder settings;
    /**
     * Rows for the category list: index 0 is the history entry added in onStoreCategoriesReady,
     * and the store's categories follow it.
     */
    private List categories3;
    private View.OnClickListener categoryClickListener = new CategoryClickListener(this);
    Boolean loading = false;
    final Handler handler;

    private View.OnClickListener linkClickListener = new WebLinkClickListener(this);

    public HomeFragment() {

        // The handler is made in the constructor, before any callback can post to it.
        this.handler = new SplashHandler(this);
    }

    @Override
    public void onCategoriesParsed(List categories, String categoryName, String categoryId) {

        if (categories != null && categories.size() != 0) {
            // Builds a synthetic category from the parsed children. Its code, categoryId, becomes
            // the title of the CategoryFragment placed in the parent's container.
            ECCategory category = new ECCategory();
            category.setName(categoryName);
            category.setCode(categoryId);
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
    public void onProductParsed(ECProduct product) {
        // A null product is dropped, so any earlier product stays stored.
        if (product != null) {
            this.product = product;
            handler.sendEmptyMessage(0);
        }

    }

    @Override
    public void onStoreCategoriesReady(List categories) {
        if (categories != null) {
            // A fresh list is built each time: first a history entry whose code is the
            // view_history string, then every store category. For example, 4 store categories give
            // 5 rows.
            categories3 = new ArrayList();
            ECCategory category = new ECCategory();
            category.setCode(getString(StringRes.view_history));
            categories3.add(category);
            categories3.addAll(categories);
            handler.sendEmptyMessage(1);
        }

    }

    public void loadProducts() {

        // Both requests start together only when a network is available. Otherwise a retry dialog
        // is shown with CloseDialogListener and FinishActivityListener as its actions and
        // dialog_finish as a string resource.
        if (AppUtils.isNetworkAvailable(getActivity())) {

            loadDefaultProducts();
            loadStoreCategories();

        } else {
            DialogHelper.showRetryDialogWithCode(getActivity(), new CloseDialogListener
                            (this),
                    new FinishActivityListener(this),
                    StringRes.dialog_finish);
        }
    }

    public void showProductImages(List<ECProductItem> productItems) {

        // A null or empty list leaves the current tiles in place. Otherwise all tiles are rebuilt.
        if (productItems != null && productItems.size() != 0) {
            itemsLayout.removeAllViews();
            ImageLoader imgLoader = new ImageLoader(getRequestQueue(), BitmapCache.getInstance());

            for (int i = 0; i < productItems.size(); i++) {
                LinearLayout itemImage = (LinearLayout) LayoutInflater.from(getActivity())
                        .inflate(LayoutIds.item_image,
                                null);
                // The tag holds the title at index 0 and the link URL at index 1 for the shared
                // link click listener.
                itemImage.setTag(new String[]{productItems.get(i).getTitle(), productItems.get(i).getLinkUrl()});
                itemImage.setOnClickListener(linkClickListener);
                ((NetworkImageView) itemImage.findViewById(ViewIds.imageIv))
                        .setImageUrl(productItems.get(i).getImageUrl(), imgLoader);
                ((TextView) itemImage.findViewById(ViewIds.imageTv))
                        .setText(productItems.get(i).getTitle());
                itemsLayout.addView(itemImage);
            }
        }

    }

    public void showCategoryList() {

        if (categories3 != null && categories3.size() != 0) {
            categoryLayout.removeAllViews();

            for (int j = 0; j < categories3.size(); j++) {

                LinearLayout category = (LinearLayout) LinearLayout.inflate(getActivity(),
                        LayoutIds.item_list, null);
                // The category object itself is the tag, so one shared click listener can tell the
                // rows apart.
                category.setTag(categories3.get(j));
                category.setOnClickListener(categoryClickListener);
                ((TextView) category.findViewById(ViewIds.text1))
                        .setText(
                                Html.fromHtml((
                                        (ECCategory) categories3.get(j)).getCode()));
                categoryLayout.addView(category);

            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        CapsuleApplication pallet = (CapsuleApplication) activity.getApplication();
        settings = pallet.getPage(settingsPageId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup mainView = (ViewGroup) inflater.inflate(LayoutIds.fragment_ec_home, container,
                false);

        ImageView topImageIv = (ImageView) mainView.findViewById(ViewIds.topImageIv);
        ViewAttribute tag = ViewAttribute.bg_img;
        // The top image is shown only when the settings hold a non-empty bg_img value under the
        // key built from the image view's tag. That value is not used otherwise; the drawable
        // named top_image is loaded instead.
        String value = (String) settings.getIndexMap()
                .get(AppUtils.makeKey(topImageIv.getTag(), tag));
        if (value != null && !value.equals("")) {
            topImageIv.setVisibility(View.VISIBLE);

            int resId = getActivity().getResources()
                    .getIdentifier("top_image", "drawable", getActivity().getPackageName());

            DrawableUtils.fitImageToWidth(getActivity(), topImageIv, resId);

        }
        searchView = (ACSearchView) mainView.findViewById(ViewIds.keyWordSearch);

        searchView.setOnQueryTextListener(new SearchQueryListener(this));

        itemsLayout = (LinearLayout) mainView.findViewById(ViewIds.itemsLL);

        categoryLayout = (LinearLayout) mainView.findViewById(ViewIds.categoryListLL);

        return mainView;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pending redraw messages are dropped while paused, and onStart later redraws from the
        // stored fields.
        handler.removeMessages(0);
        handler.removeMessages(1);
    }

    @Override
    public void onStart() {
        super.onStart();

        String title = (String) settings.getIndexMap().get(AppUtils.makeKey(settingsPageId, ViewAttribute.text));
        ((ThemedActionBarActivity) getActivity()).setTitleText(title);

        ViewGroup view = (ViewGroup) getView();
        applyStyles(view, settings);

        // If nothing has loaded yet, both are fetched. Otherwise each part is redrawn from its
        // field or, if empty, fetched again; for example, a product with no variants triggers
        // loadDefaultProducts.
        if ((product == null && categories3 == null)) {

            loadProducts();

        } else {

            if (product != null && product.getVariants().size() != 0) {
                showProductImages(product.getVariants());

            } else {
                loadDefaultProducts();

            }
            if (categories3 != null && categories3.size() != 0) {
                showCategoryList();

            } else {
                loadStoreCategories();
            }

            // The splash is hidden here only on the path where stored data exists.
            getView().findViewById(ViewIds.splash).setVisibility(View.GONE);

        }

        loading = false;

    }
}
