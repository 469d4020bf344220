/*
 * Drives a product search form with a keyword box, three option rows with checkboxes, a price
 * range and a search button styled from page data. onAttach loads the page-"2" data from the
 * application. onCreateView, through applyStyles, and onStart, for the title, both read that data,
 * so it must be set before the view is built. A search starts from the button or from
 * SearchQueryListener2 on keyboard submit. search checks the keyword and the prices, then passes
 * the keyword and an options query string to the inherited searchWithQuery.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.Map;
import java.util.regex.Pattern;

import jp.ralravex.appcapsule.sdk.ThemedActionBarActivity;
import jp.ralravex.appcapsule.sdk.CapsuleApplication;
import jp.ralravex.appcapsule.sdk.R;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.Constants;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.DrawableUtils;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.view.ACSearchView;

public class ECSearchFragment extends ProductSearchFragment implements View.OnClickListener {

	private CheckBox availabilityCb;
	private CheckBox shippingCb;
	private CheckBox discountCb;
	private EditText priceFromEt;
	private EditText priceToEt;
	/**
	 * Left package-private because SearchQueryListener2 clears its focus on submit.
	 */
	ACSearchView keywordSearchView;
	private Button searchButton;
	/**
	 * Selects this screen's entry in the application's page data in onAttach.
	 */
	private final String pageId = "2";
	private MapHolder pageData;

	/**
	 * The button's background colour is looked up in the index map under its tag combined with
	 * bg_color and wrapped in a selectable layer for press feedback. setCompoundDrawables draws
	 * the icon with the bounds set just before it, so those bounds have to be set first.
	 */
	@Override
	public void applyStyles(ViewGroup rootView, MapHolder pageData) {
		super.applyStyles(rootView, pageData);
		Map<String, String> indexMap = pageData.getIndexMap();
		String key = AppUtils.makeKey(this.searchButton.getTag(), ViewAttribute.bg_color);
		String searchBtnBgColor = (String) indexMap.get(key);
		Drawable bg = DrawableUtils.createColorBackground(searchBtnBgColor);
		bg = DrawableUtils.createSelectableLayer(getActivity(), bg);
		this.searchButton.setBackgroundDrawable(bg);
		this.searchButton.setTextColor(Color.WHITE);
		
		int padding8dp = getResources().getDimensionPixelSize(R.dimen.margin8dp);
		this.searchButton.setPadding(padding8dp, padding8dp, padding8dp, padding8dp);
		Drawable leftIcon = DrawableUtils.tintBitmapResource(getActivity(), R.drawable.ic_search_btn, "#FFFFFF");
		int d24 = getResources().getDimensionPixelSize(R.dimen.icon_wh);
		leftIcon.setBounds(1, 1, d24, d24);
		searchButton.setCompoundDrawables(leftIcon, null, null, null);
		
	}

	/**
	 * The keyword goes on to the price check if it is blank after trimming or fully matches
	 * Constants.allowedCharsPattern in COMMENTS mode; any other keyword only shows a toast.
	 * Options are added in a fixed order, and prices go in as typed. With availability and
	 * discount checked and prices 100 and 500, the string is
	 * "&availability=1&discount=1&price_from=100&price_to=500".
	 */
	public void search() {
		
		String searchTxt = this.keywordSearchView.getQuery().toString().trim();		
		Pattern pattern = Pattern.compile(Constants.allowedCharsPattern, Pattern.COMMENTS);
		if(searchTxt.equals("")||pattern.matcher(searchTxt).matches()) {
			String price_from = priceFromEt.getText().toString();
			String price_to = priceToEt.getText().toString();
			// Either price may be empty. With both set, from must not exceed to, so 100..50 shows
			// the dialog. Non-numeric or out-of-int-range text shows the dialog too.
			if (price_from.equals("") || price_to.equals("") || pricesInOrder(price_from, price_to)) {
				StringBuffer optionsBuffer = new StringBuffer();
				if (availabilityCb.isChecked()) {
					optionsBuffer.append("&availability").append("=").append(1);
				}
				if (shippingCb.isChecked()) {
					optionsBuffer.append("&shipping").append("=").append(1);
				}
				if (discountCb.isChecked()) {
					optionsBuffer.append("&discount").append("=").append(1);
				}
				if (!price_from.equals("")) {
					optionsBuffer.append("&price_from").append("=").append(priceFromEt.getText());
				}
				if (!price_to.equals("")) {
					optionsBuffer.append("&price_to").append("=").append(priceToEt.getText());
				}
				searchWithQuery(searchTxt, optionsBuffer.toString());
			} else {
				DialogHelper.showMessageDialog(getActivity(), R.string.error_title, R.string.msg_nofound, null);
			}
		} else {
			Toast.makeText(this.getActivity(), this.getString(R.string.have_special_character), Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * Compares int values, not text, so "0100" and "100" count as equal and pass.
	 */
	private static boolean pricesInOrder(String from, String to) {
		try {
			return Integer.parseInt(from) <= Integer.parseInt(to);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Casts the application to CapsuleApplication and caches the page data that onCreateView uses
	 * right after this.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		CapsuleApplication app = (CapsuleApplication) activity.getApplication();
		this.pageData = app.getPage(pageId);
	}

	/**
	 * A tap anywhere on an option row flips that row's checkbox, so the whole row acts as the
	 * toggle.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.stockLL) {
			availabilityCb.setChecked(!availabilityCb.isChecked());
		} else if (view.getId() == R.id.postageLL) {
			shippingCb.setChecked(!shippingCb.isChecked());
		} else if (view.getId() == R.id.saleLL) {
			discountCb.setChecked(!discountCb.isChecked());
		} else if (view.getId() == R.id.searchBtn) {
			search();
		}
	}

	/**
	 * applyStyles reads searchButton's tag, so the button has to be looked up before that call.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView rootView = (ScrollView) inflater.inflate(R.layout.fragment_ec_search, container, false);
		LinearLayout mainll = (LinearLayout) rootView.findViewById(R.id.mainLL);
		LinearLayout stockLL;
		LinearLayout postageLL;
		LinearLayout saleLL;
		
		this.keywordSearchView = (ACSearchView) mainll.findViewById(R.id.keyWordSearch);
		this.keywordSearchView.setOnQueryTextListener(new SearchQueryListener2(this));
		stockLL = (LinearLayout) mainll.findViewById(R.id.stockLL);
		postageLL = (LinearLayout) mainll.findViewById(R.id.postageLL);
		saleLL = (LinearLayout) mainll.findViewById(R.id.saleLL);
		stockLL.setOnClickListener(this);
		postageLL.setOnClickListener(this);
		saleLL.setOnClickListener(this);		
		this.availabilityCb = (CheckBox) mainll.findViewById(R.id.stockCb);
		this.shippingCb = (CheckBox) mainll.findViewById(R.id.postageCb);
		this.discountCb = (CheckBox) mainll.findViewById(R.id.saleSw);
		this.priceFromEt = (EditText) mainll.findViewById(R.id.priceFromEv);
		this.priceToEt = (EditText) mainll.findViewById(R.id.priceToEv);
		this.searchButton = (Button) mainll.findViewById(R.id.searchBtn);
		searchButton.setOnClickListener(this);
		applyStyles(mainll, this.pageData);
		return rootView;
	}

	/**
	 * The title is the page text stored under key "1" with the text attribute, and the host
	 * activity must be a ThemedActionBarActivity.
	 */
	@Override
	public void onStart() {
		super.onStart();
		MapHolder pageData = this.pageData;
		Map<String, String> allText = pageData.getIndexMap();
		String key = AppUtils.makeKey("1", ViewAttribute.text);
		String headerTitle = allText.get(key);
		((ThemedActionBarActivity) getActivity()).setTitleText(headerTitle);
	}
}
