/*
 * Shows a paged product search result and fetches further pages as the list scrolls. onCreate
 * reads the starting paging state from the ECProduct argument. buildQuery turns an offset and a
 * sort key into a parameter string for the current search mode, and searchProducts posts that
 * string through Volley. ProductResponseListener3 or ProductErrorListener then update the
 * package-visible fields that this class reads back: adapter, page, pageCount, pageSize, loading,
 * appliedSort and progressDialog2. A sort button in the action bar opens a single-choice dialog
 * whose choice starts a fresh search from offset 0, and tapping a row opens that item's URL in the
 * web view activity.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ThemedActionBarActivity;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.data.ECProduct;
import jp.ralravex.appcapsule.sdk.data.ECProductItem;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.BodyRequest;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.SearchMode;
import jp.ralravex.appcapsule.sdk.view.ACListView;
import jp.ralravex.appcapsule.sdk.view.FootViewType;

public class ProductListFragment extends ProductSearchFragment implements android.content.DialogInterface.OnClickListener, android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener, jp.ralravex.appcapsule.sdk.view.OnLoadListener {
    jp.ralravex.appcapsule.sdk.view.ProductListAdapter adapter;
    /**
     * Index of the sort option whose results are on screen. It is copied from selectedSort only
     * when a response arrives, and it is used both as the dialog's preselected item and in the
     * re-search check.
     */
    int appliedSort;
    private Context context;
    /**
     * True while a next-page request is pending, so onLoadMore sends at most one at a time;
     * ProductResponseListener3 resets it when a page arrives.
     */
    Boolean loading;
    ACListView listView;
    /**
     * With pageCount and pageSize: the 1-based position of the first item of the latest page, the
     * total hit count and the items per page, all overwritten by each response.
     */
    int page;
    int pageCount;
    int pageSize;
    private ECProduct product;
    /**
     * Created and shown only when a search starts at offset 0; the response, error and pause paths
     * cancel it if it is still showing.
     */
    ProgressDialog progressDialog2;
    /**
     * Option index picked in the sort dialog; it may not be applied yet.
     */
    int selectedSort;
    /**
     * Sort parameter reused for next-page requests; it changes only when sortProducts actually
     * starts a new search.
     */
    private String sortOrder;

    public ProductListFragment() {
        sortOrder = "-score";
        appliedSort = 0;
        selectedSort = 0;
        loading = Boolean.valueOf(false);
        // This is only a default, because onCreate replaces it from the argument.
        pageSize = 20;
    }

    // Builds the search parameters for the current search mode; offset 0 starts a new search
    private String buildQuery(int i, String s) {
        // Only a new search shows the loading footer and a progress dialog, so next-page requests
        // show no dialog.
        if (i == 0) {
            listView.setFootviewType(FootViewType.LOADING);
            progressDialog2 = new ProgressDialog(getActivity());
            progressDialog2.setMessage(getString(StringRes.searching));
            progressDialog2.setProgressStyle(0);
            progressDialog2.show();
        }
        // The search mode name is kept in the product's description. Keyword mode sends the
        // URL-encoded brand as the query, followed by the imageUrl text as is. For example, brand
        // "bag", empty imageUrl, offset 0 and sort "-score" give
        // "&query=bag&offset=0&sort=-score".
        if (product.getDescription().equals(SearchMode.KEYWORD.name()))
        {
            StringBuilder stringbuilder = null;
            try
            {
                stringbuilder = new StringBuilder("&query=");
                String encoded = URLEncoder.encode(product.getBrand(), "UTF-8");
                stringbuilder.append(encoded).append(product.getImageUrl()).append("&offset=").append(i).append("&sort=").append(s);
            }
            catch(Exception exception) { }
            return stringbuilder.toString();
        }
        // Score mode sends only offset and sort; any other mode is treated as a category search,
        // with the product's SKU as category_id.
        if (product.getDescription().equals(SearchMode.SCORE.name()))
            return (new StringBuilder("&offset=")).append(i).append("&sort=").append(s).toString();
        else
            return (new StringBuilder("&category_id=")).append(product.getSku()).append("&offset=").append(i).append("&sort=").append(s).toString();
    }

    // Lets the retry listeners run the search again
    static void retrySearch(ProductListFragment fragment, String query) {
        fragment.searchProducts(query);
    }

    private void searchProducts(String s) {
        AppUtils.logVerbose((new StringBuilder("searchProduct:  ")).append(s).toString());
        // Without a network no request is sent: the progress dialog closes, and a retry dialog can
        // rerun the same parameter string through RetrySearchListener.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            if (progressDialog2 != null && progressDialog2.isShowing())
                progressDialog2.cancel();
            DialogHelper.showRetryDialogWithCode(getActivity(), new RetrySearchListener(this, s), null, StringRes.dialog_cancel);
            return;
        } else {
            // The built parameter string is encoded once more as the single form value "params",
            // next to the app id and a fixed API type and version; the success listener reads the
            // response as an InputStream.
            Map<String, String> params = new HashMap<String, String>();
            params.put("app_id", getConfig().getAppId());
            params.put("api_type", "yahoo_itemsearch");
            params.put("params", URLEncoder.encode(s));
            params.put("api_version", "2");
            BodyRequest bodyrequest = new BodyRequest(Request.Method.POST, "http://api.backend.example/api", params, new ProductResponseListener3(this), new ProductErrorListener(this, s));
            getRequestQueue().add(bodyrequest);
            return;
        }
    }

    public void addSortButton() {
        // The action bar's custom view must be a RelativeLayout; removeSortButton and onClick find
        // the button again by its id btn_sort.
        RelativeLayout relativelayout = (RelativeLayout)getActivity().getActionBar().getCustomView();
        Button button = new Button(getActivity());
        button.setId(ViewIds.btn_sort);
        button.setText(getString(StringRes.sort_product));
        button.setTextSize(0, getResources().getDimensionPixelSize(DimenResources.textsize14));
        // The text colour comes from page "0" of the application's page data, under the key made
        // from "1" and text_color.
        int i = AppUtils.parseColor((String)((CapsuleApplication)getActivity().getApplication()).getPage("0").getIndexMap().get(AppUtils.makeKey("1", ViewAttribute.text_color)));
        button.setTextColor(i);
        button.setOnClickListener(this);
        // -2 is WRAP_CONTENT, and rules 11 and 15 are ALIGN_PARENT_RIGHT and CENTER_VERTICAL,
        // which put the button at the right edge, centred vertically.
        android.widget.RelativeLayout.LayoutParams layoutparams = new android.widget.RelativeLayout.LayoutParams(-2, -2);
        layoutparams.addRule(11);
        layoutparams.addRule(15);
        layoutparams.rightMargin = getResources().getDimensionPixelSize(jp.ralravex.appcapsule.sdk.DimenResources.margin4dp);
        relativelayout.addView(button, layoutparams);
    }

    /**
     * Joins the URL-encoded direction prefix with the key: ("+", "price") gives "%2Bprice" and
     * ("-", "score") gives "-score". A search runs only when the picked option differs from the
     * one on screen. It always restarts at offset 0, and the new key is kept in sortOrder for
     * paging.
     */
    public void sortProducts(String prefix, String sortKey) {
        try {
            StringBuilder builder = new StringBuilder(URLEncoder.encode(prefix, "UTF-8"));
            builder.append(sortKey);
            sortKey = builder.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (appliedSort != selectedSort) {
            sortOrder = sortKey;
            searchProducts(buildQuery(0, sortKey));
        }
    }
    /**
     * Called from onStop, so the button that onStart adds is not duplicated when the fragment
     * starts again.
     */
    public void removeSortButton() {
        RelativeLayout relativelayout = (RelativeLayout)getActivity().getActionBar().getCustomView();
        Button button = (Button)relativelayout.findViewById(ViewIds.btn_sort);
        relativelayout.removeView(button);
    }

    @Override
    public void onLoadMore() {
        // page is 1-based: stops paging once the last shown position (page + pageSize - 1)
        // reaches the total; e.g. page 1, size 20, count 21 gives 21 > 21 false, so the 21st loads.
        if (page + pageSize > pageCount)
            listView.post(new FooterHideRunnable(listView));
        else
        if (!loading.booleanValue())
        {
            // Offset is page + pageSize - 1, the zero-based index of the next item: page 1 with
            // size 20 gives offset 20.
            loading = Boolean.valueOf(true);
            searchProducts(buildQuery((page + pageSize) - 1, sortOrder));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept as the context for the adapter built in onCreateView.
        context = activity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // The choice is recorded before sortProducts compares it with appliedSort. The index is
        // the position in the product_sort array shown by the dialog; values outside 0 to 4 only
        // close the dialog.
        selectedSort = i;
        dialoginterface.cancel();
        switch (i) {
        default:
            break;

        case 0:
            sortProducts("-", "score");
            break;

        case 1:
            sortProducts("+", "price");
            break;

        case 2:
            sortProducts("-", "price");
            break;

        case 3:
            sortProducts("-", "sold");
            break;

        case 4:
            sortProducts("-", "review_count");
            break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIds.btn_sort)
        {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
            // The applied sort is preselected, and this fragment receives the choice through its
            // DialogInterface onClick.
            builder.setSingleChoiceItems(getResources().getStringArray(jp.ralravex.appcapsule.sdk.MiscResources.product_sort), appliedSort, this);
            AlertDialog alertdialog = builder.create();
            alertdialog.setCanceledOnTouchOutside(true);
            alertdialog.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The "product" argument must be present. Its rank, price and stock carry the start
        // position, total count and page size, read the same way that ProductResponseListener3
        // reads each result.
        product = (ECProduct)getArguments().getParcelable("product");
        page = product.getRank();
        pageCount = product.getPrice();
        pageSize = product.getStock();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        ViewGroup layout = (ViewGroup)layoutinflater.inflate(LayoutIds.fragment_aclistview, viewgroup, false);
        listView = (ACListView)layout.findViewById(ViewIds.listview);
        listView.setLoadNotification(this);
        // The adapter starts with the argument's variant list, and the response listener later
        // clears or appends to the adapter's items.
        adapter = new jp.ralravex.appcapsule.sdk.view.ProductListAdapter(context, product.getVariants(), new ImageLoader(getRequestQueue(), BitmapCache.getInstance()));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Transparent cache colour hint and a white (-1) background.
        listView.setCacheColorHint(Color.argb(0, 0, 0, 0));
        listView.setBackgroundColor(-1);
        return layout;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        Bundle bundle = new Bundle();
        // The tapped variant's title and URL become the web view's page title and address.
        bundle.putString("pageTitle", ((ECProductItem)product.getVariants().get(i)).getTitle());
        bundle.putString("url_key", ((ECProductItem)product.getVariants().get(i)).getUrl());
        Intent intent = new Intent(getActivity(), AppUtils.loadClass(getActivity(), "WebviewActivity"));
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes a search dialog that is still open when the screen pauses.
        if (progressDialog2 != null && progressDialog2.isShowing())
            progressDialog2.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        removeSortButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        addSortButton();
        ((ThemedActionBarActivity)getActivity()).addBackButton();
        ECProduct ecproduct = (ECProduct)getArguments().getParcelable("product");
        // An empty product name falls back to the generic product list title.
        if (ecproduct.getProductName().equals(""))
            ((ThemedActionBarActivity)getActivity()).setTitleText(getString(StringRes.product_list));
        else
            ((ThemedActionBarActivity)getActivity()).setTitleText(ecproduct.getProductName());
    }
}
