/*
 * Builds and sends form POST requests to one backend API for item searches, store category lookups
 * and pages of store category items, and parses the XML replies into ECProduct and ECCategory
 * objects. Each load method checks the network first; when offline it shows a retry dialog whose
 * listener calls the same method again with the same arguments. Replies go to separate listener
 * classes, which cancel the shared progressDialog and call back into the parse methods and the
 * empty hook methods. The top-level category list is kept in a static field, so later
 * loadStoreCategories calls skip the network.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import jp.ralravex.appcapsule.sdk.CustomActionBarActivity;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BodyRequest;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.common.DialogHelper;
import jp.ralravex.appcapsule.sdk.common.ViewAttribute;
import jp.ralravex.appcapsule.sdk.data.ECCategory;
import jp.ralravex.appcapsule.sdk.data.ECProduct;
import jp.ralravex.appcapsule.sdk.data.ECProductItem;
import jp.ralravex.appcapsule.sdk.data.MapHolder;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ProductSearchFragment extends PageRouterFragment {
	/**
	 * Spinner shown by the searches and by first-page loads. The response and error listeners in
	 * this package cancel it, and so does onPause if it is still showing; each new search replaces
	 * it with a fresh dialog.
	 */
	ProgressDialog progressDialog;
	/**
	 * Top-level category list shared by all instances through setCategories. loadStoreCategories
	 * reuses it when it is non-null and non-empty instead of fetching it again.
	 */
	public static List categories;
	/**
	 * Requests the first 10 hits sorted by descending score and shows no spinner. When offline,
	 * the retry dialog's second button goes to FinishClickListener instead of a plain cancel.
	 */
	public void loadDefaultProducts() {

		if (!AppUtils.isNetworkAvailable(getActivity())) {
			DialogHelper.showRetryDialogWithCode(getActivity(), new SearchRetryListener(this), new FinishClickListener(this), StringRes.dialog_finish);
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("app_id", getConfig().getAppId());
		map.put("api_type", "yahoo_itemsearch");
		// The whole query string is URL-encoded once more to become the value of a single params
		// field. For example, "&sort=-score&hits=10" becomes "%26sort%3D-score%26hits%3D10". The
		// one-argument encode uses the platform default charset.
		map.put("params", URLEncoder.encode("&sort=-score&hits=10"));
		map.put("api_version", "2");
		String URL = "http://api.backend.example/api";
		BodyRequest requeust = new BodyRequest(Method.POST, URL, map,
				new ProductResponseListener2(this),
				new ApiErrorListener(this));

		// Caching is off, so Volley never answers this POST from its response cache.
		requeust.setShouldCache(false);
		getRequestQueue().add(requeust);
	}



	/**
	 * Pushes a ProductListFragment that carries the bundle into the parent's container. The parent
	 * fragment must be a FragmentStackFragment, or the cast throws.
	 */
	public void showProductList(Bundle bundle) {
		ProductListFragment productListFragment = new ProductListFragment();
		productListFragment.setArguments(bundle);
		((FragmentStackFragment) getParentFragment()).replaceFragment(productListFragment, ViewIds.containerFL,
				"productListFragment", true);
	}

	/**
	 * Styles views in the container, found by tag, from the holder's index map, whose keys have
	 * the form "viewIndex&attribute". For example, "3&text_color" with "#FF0000" sets that colour
	 * on the TextView tagged "3". Every key must contain "&", or array[1] throws. Index "1", the
	 * value "logo.png" and tags with no matching view are skipped.
	 */
	public void applyStyles(final ViewGroup container, final MapHolder holder) {
		for (Iterator<Entry<String, String>> iterator = holder.getIndexMap().entrySet().iterator(); iterator.hasNext();) {
			Entry<String, String> id = iterator.next();
			String[] array = id.getKey().split("&");
			String viewIndex = array[0];
			String viewAttribute = array[1];
			String value = id.getValue();

			if (viewIndex.equals("1")) {
				continue;
			}
			if (container.findViewWithTag(viewIndex) != null) {
				if (!value.equals("logo.png")) {

					if (viewAttribute.equals(ViewAttribute.text.name())) {
						TextView textView = (TextView) container.findViewWithTag(viewIndex);
						textView.setText(value);
					}
					// Background colours pass "#FFFFFF" to parseColorWithDefault as the default,
					// while text colours go through parseColor with no default argument.
					if (viewAttribute.equals(ViewAttribute.bg_color.name())) {
						container.findViewWithTag(viewIndex).setBackgroundColor(AppUtils.parseColorWithDefault(value, "#FFFFFF"));
					}
					if (viewAttribute.equals(ViewAttribute.text_color.name())) {
						TextView textView = (TextView) container.findViewWithTag(viewIndex);
						textView.setTextColor(AppUtils.parseColor(value));
					}
					// An image value names a drawable: "banner.png" becomes "banner", which is
					// looked up in the app's package and then shown. getIdentifier returns 0 when
					// no drawable has that name.
					if (viewAttribute.equals(ViewAttribute.bg_img.name())) {
						value = value.replace(".png", "");
						int id1 = getResources().getIdentifier(value, "drawable", getActivity().getPackageName());
						ImageView imageView = (ImageView) container.findViewWithTag(viewIndex);
						imageView.setImageResource(id1);
						imageView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}
	/**
	 * Runs a score-sorted item search behind a spinner. The sort argument is not put into the
	 * request; it only travels to the response, error and offline retry listeners.
	 */
	public void searchSorted(String sort) {
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			DialogHelper.showRetryDialogWithCode(getActivity(), new ClickActionListener(this, sort), null, StringRes.dialog_cancel);
			return;
		}
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(StringRes.searching));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		Map<String, String> map = new HashMap<String, String>();
		map.put("app_id", getConfig().getAppId());
		map.put("api_type", "yahoo_itemsearch");
		map.put("params", URLEncoder.encode("&sort=-score"));
		map.put("api_version", "2");
		String URL = "http://api.backend.example/api";
		BodyRequest requeust = new BodyRequest(Method.POST, URL, map, new ScoreResponseListener(this, sort), new ScoreErrorListener(this, sort));
		requeust.setShouldCache(false);
		getRequestQueue().add(requeust);
	}

	/**
	 * Encodes the query as UTF-8 and appends extraParams as they are, then encodes the combined
	 * string again as the params value. For example, the query "red shoe" becomes "red+shoe", so
	 * params starts with "%26query%3Dred%2Bshoe".
	 */
	public void searchWithQuery(String query, String extraParams) {
		String newString = null;
		try {
			newString = URLEncoder.encode(query, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Java always supports UTF-8, so this return is not expected to run; if it did, no
			// dialog or request would follow.
			return;
		}
		// The network check comes after encoding, so the retry listener holds the raw query and
		// encodes it again on retry.
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			DialogHelper.showRetryDialogWithCode(getActivity(), new ActionClickListener(this, query, extraParams), null,
					StringRes.dialog_cancel);
			return;
		}
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage(getString(StringRes.searching));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		Map<String, String> map = new HashMap<String, String>();
		map.put("app_id", getConfig().getAppId());
		map.put("api_type", "yahoo_itemsearch");
		map.put("params", URLEncoder.encode("&query=" + newString + extraParams));
		map.put("api_version", "2");
		String URL = "http://api.backend.example/api";
		BodyRequest requeust = new BodyRequest(Method.POST, URL, map, new KeywordResponseListener(this, extraParams), new SearchErrorListener(
				this, query, extraParams));
		requeust.setShouldCache(false);
		getRequestQueue().add(requeust);
	}

	/**
	 * Fetches one page of 20 items of a store category, beginning at the position given by start
	 * as a string. Only start "1" shows a spinner and later opens a new list screen. size and
	 * reload are not sent; they go to the listeners, and on a 400 reply reload decides whether to
	 * fall back to loadStoreCategory.
	 */
	public void loadStoreCategoryItems(String pageKey, String start, String size, final Boolean reload) {
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			DialogHelper.showRetryDialogWithCode(getActivity(), new ConfirmRetryListener(this, pageKey, start, size, reload), null, StringRes.dialog_cancel);
			return;
		}

		// Show a progress dialog only when loading the first page
		if (start.equals("1")) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setMessage(getString(StringRes.searching));
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.show();
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("app_id", getConfig().getAppId());
		map.put("api_type", "yahoo_lookup_store_category_items");
		map.put("params", URLEncoder.encode("&page_key=" + pageKey + "&start=" + start + "&results=20"));
		map.put("api_version", "2");
		String URL = "http://api.backend.example/api";

		BodyRequest requeust = new BodyRequest(Method.POST, URL, map, new ProductResponseListener(this, start, size, pageKey), new SearchFailureListener(
				this, reload, pageKey, size, start));

		requeust.setShouldCache(false);
		getRequestQueue().add(requeust);
	}


	/**
	 * Streams the item search XML. The Query text goes into brand and the ResultSet attributes
	 * into rank, price and stock. Each non-empty Hit becomes an ECProductItem that is added to
	 * variants at its end tag. Name, Price and Url are read only at depth 5, and SalePrice and
	 * Medium only at depth 6, so elements with those names at other depths are ignored.
	 */
	public ECProduct parseItemSearch(InputStream in) {
		ECProduct product = new ECProduct();
		XmlPullParser parser = Xml.newPullParser();
		ECProductItem item = null;
		try {
			parser.setInput(in, "utf-8");
			int type = parser.getEventType();

			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
					case XmlPullParser.START_TAG:
						String startName = parser.getName();
						if (startName.equalsIgnoreCase("Query")) {
							// Advances onto the element's content; only a TEXT event counts as the
							// value, and the next() at the bottom of the loop then moves past it.
							type = parser.next();
							if (type == XmlPullParser.TEXT) {
								product.setBrand(parser.getText());
							}
						} else if (startName.equalsIgnoreCase("ResultSet")) {
							product.setRank(parser.getAttributeValue(null, "firstResultPosition"));
							product.setPrice(parser.getAttributeValue(null, "totalResultsAvailable"));
							product.setStock(parser.getAttributeValue(null, "totalResultsReturned"));
						} else if (startName.equalsIgnoreCase("Hit")) {
							// An empty Hit creates no item, so its end tag adds nothing. The field
							// branches below use item, so they rely on those elements appearing
							// only inside a non-empty Hit.
							if (!parser.isEmptyElementTag()) {
								item = new ECProductItem();
							}
						} else if (startName.equalsIgnoreCase("Name")) {
							type = parser.next();
							if (type == XmlPullParser.TEXT && parser.getDepth() == 5) {
								item.setName(parser.getText());
							}
						} else if (startName.equalsIgnoreCase("Price")) {
							type = parser.next();
							if (type == XmlPullParser.TEXT && parser.getDepth() == 5) {
								item.setPrice(parser.getText());
							}
						} else if (startName.equalsIgnoreCase("SalePrice")) {
							type = parser.next();
							if (type == XmlPullParser.TEXT && parser.getDepth() == 6) {
								// A SalePrice replaces Price only when it is non-empty and not
								// "0". For example, Price 1200 with SalePrice 980 gives 980, while
								// SalePrice 0 keeps 1200.
								if (parser.getText() != null && !parser.getText().equals("") && !parser.getText().equals("0"))
									item.setPrice(parser.getText());
							}
						} else if (startName.equalsIgnoreCase("Medium")) {
							type = parser.next();
							if (type == XmlPullParser.TEXT && parser.getDepth() == 6) {
								item.setImageUrl(parser.getText());
							}
						} else if (startName.equalsIgnoreCase("Url")) {
							type = parser.next();
							if (type == XmlPullParser.TEXT && parser.getDepth() == 5) {
								item.setUrl(parser.getText());
							}
						}
						break;
					case XmlPullParser.END_TAG:
						String endName = parser.getName();
						if (endName.equalsIgnoreCase("Hit") && item != null) {
							product.getVariants().add(item);
							item = null;
						}
						break;
				}
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			CrashReporter.getInstance().logException(e);
		} catch (IOException e) {
			CrashReporter.getInstance().logException(e);
		}
		return product;
	}

	/**
	 * Streams the store category items XML. The ResultSet attribute totalResultsReturned goes into
	 * price and ReturnedResults into stock, which ProductResponseListener tests for zero. Each
	 * Result start tag opens a new item, which is added at its end tag. No depth is checked, so a
	 * later element with the same name inside one Result overwrites an earlier one.
	 */
	public ECProduct parseStoreProducts(InputStream in) {
		XmlPullParser parser = Xml.newPullParser();
		ECProduct product = new ECProduct();
		ECProductItem item = null;
		try {
			parser.setInput(in, "utf-8");
			int type = parser.getEventType();

			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
					case XmlPullParser.START_TAG:
						String startName = parser.getName();
						if (startName.equalsIgnoreCase("ResultSet")) {
							product.setPrice(parser.getAttributeValue(null, "totalResultsReturned"));
							product.setStock(parser.getAttributeValue(null, "ReturnedResults"));
						} else if (startName.equalsIgnoreCase("Result")) {
							item = new ECProductItem();
						} else if (startName.equalsIgnoreCase("PageKey")) {
							type = parser.next();
							if (type == XmlPullParser.TEXT) {
								// The item link is built from a fixed prefix, the configured store
								// id and the PageKey text; images below likewise get a fixed
								// prefix before the Image text.
								item.setUrl("http://store.shopping.yahoo.co.jp/" + getConfig().getStoreId() + "/" + parser.getText() + ".html");
							}
						} else if (startName.equalsIgnoreCase("Name")) {
							type = parser.next();
							if (type == XmlPullParser.TEXT) {
								item.setName(parser.getText());
							}
						} else if (startName.equalsIgnoreCase("Price")) {
							type = parser.next();
							if (type == XmlPullParser.TEXT) {
								item.setPrice(parser.getText());
							}
						} else if (startName.equalsIgnoreCase("SalePrice")) {
							type = parser.next();
							if (type == XmlPullParser.TEXT) {
								if (parser.getText() != null && !parser.getText().equals("") && !parser.getText().equals("0"))
									item.setPrice(parser.getText());
							}
						} else if (startName.equalsIgnoreCase("Image")) {
							type = parser.next();
							if (type == XmlPullParser.TEXT) {
								item.setImageUrl("http://item.shopping.c.yimg.jp/i/j/" + parser.getText());
							}
						}
						break;
					case XmlPullParser.END_TAG:
						String endName = parser.getName();
						// A Result end tag adds the current item even if no field was filled. This
						// case has no break, but it is the last case, so nothing falls through.
						if (endName.equalsIgnoreCase("Result")) {
							product.getVariants().add(item);
						}
				}
				type = parser.next();
			}
		} catch (XmlPullParserException e) {
			CrashReporter.getInstance().logException(e);
		} catch (IOException e) {
			CrashReporter.getInstance().logException(e);
		}
		return product;
	}
	/**
	 * Parses a DOM and selects category nodes by XPath. An empty key takes the Child nodes of
	 * every Result that have PageType=2 and HiddenPage=0; any other key takes the PageType=2
	 * children of the first Result only, with no hidden filter. Each node becomes an ECCategory
	 * with PageKey as its name and Title as its code. On a checked parse error, the list built so
	 * far is returned.
	 */
	public List parseCategories(final InputStream result, String pageKey) {
		List categories = new ArrayList();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			try {
				// reject DOCTYPE declarations so that no external entity is resolved
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// the parser does not support this feature
			}
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(result);
			XPath xPath = XPathFactory.newInstance().newXPath();
			XPathExpression expr;
			if (pageKey.equals("")) {
				expr = xPath.compile("/App/ResultSet/Result/Children/Child[PageType=2 and HiddenPage=0]");
			} else {
				expr = xPath.compile("/App/ResultSet/Result[1]/Children/Child[PageType=2]");
			}
			NodeList categoryNodes = (NodeList) expr.evaluate(doc, XPathConstants.NODESET);

			for (int i = 0; i < categoryNodes.getLength(); i++) {
				Element cp = (Element) categoryNodes.item(i);
				ECCategory category = new ECCategory();
				category.setName(xPath.evaluate("PageKey", cp));
				category.setCode(xPath.evaluate("Title", cp));

				// getElementsByTagName searches all descendants, so this picks the first Children
				// element anywhere below the node. A category with no Children, or with no child
				// nodes in it, is added as a leaf; whitespace text inside Children counts as a
				// child node.
				Element child = (Element) cp.getElementsByTagName("Children").item(0);
				if (child == null || child.getChildNodes().getLength() == 0) {
					// add current category in list
					categories.add(category);
				} else {
					// Descendant Child elements at any depth are flattened into one items list.
					// Each must have PageKey and Title elements with a text child, or the chained
					// item(0) calls throw a NullPointerException, which escapes this method.
					NodeList nodes = child.getElementsByTagName("Child");
					for (int j = 0; j < nodes.getLength(); j++) {
						Element childnode = (Element) nodes.item(j);
						ECCategory childCategory = new ECCategory();
						childCategory.setName(childnode.getElementsByTagName("PageKey").item(0).getChildNodes().item(0).getNodeValue());
						childCategory.setCode(childnode.getElementsByTagName("Title").item(0).getChildNodes().item(0).getNodeValue());
						category.getItems().add(childCategory);
					}
					categories.add(category);
				}
			}
		} catch (XPathExpressionException e) {
			AppUtils.logError("parseStoreCategory:" + e);
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			AppUtils.logError("parseStoreCategory:" + e);
			e.printStackTrace();
		} catch (SAXException e) {
			AppUtils.logError("parseStoreCategory:" + e);
			e.printStackTrace();
		} catch (IOException e) {
			AppUtils.logError("parseStoreCategory:" + e);
			e.printStackTrace();
		}
		return categories;
	}


	/**
	 * Gives the cached top-level list straight to onStoreCategoriesReady when it has entries. A
	 * null or empty cache starts the index lookup with an empty key and an empty extra value.
	 */
	public void loadStoreCategories() {
		if (categories != null && categories.size() != 0) {
			onStoreCategoriesReady(categories);
		} else {
			loadStoreCategory("", "");
		}
	}
	/**
	 * Looks up a store category page: an empty key asks for the index page by page_id, and any
	 * other key asks by page_key. No spinner is shown, and extraParams is not sent but only handed
	 * to the listeners. CategoryResponseListener applies the same empty-key test to decide whether
	 * the list is cached.
	 */
	public void loadStoreCategory(String pageKey, String extraParams) {
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			DialogHelper.showRetryDialogWithCode(getActivity(), new LookupRetryListener(this, pageKey, extraParams), null, StringRes.dialog_cancel);
			return;
		}
		StringBuilder queryParams = new StringBuilder();
		if (pageKey.equals("")) {
			queryParams.append("&page_id=index");
		} else {
			queryParams.append("&page_key=");
			queryParams.append(pageKey);
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("app_id", getConfig().getAppId());
		map.put("api_type", "yahoo_lookup_store_category");
		map.put("params", URLEncoder.encode(queryParams.toString()));
		map.put("api_version", "2");
		String URL = "http://api.backend.example/api";

		BodyRequest requeust = new BodyRequest(Method.POST, URL, map, new CategoryResponseListener(this, pageKey, extraParams), new RetryErrorListener(
				this, pageKey, extraParams));
		requeust.setShouldCache(false);
		getRequestQueue().add(requeust);
	}

	/**
	 * Empty hook that CategoryResponseListener calls with the list for a non-empty page key and
	 * the extra value.
	 */
	public void onCategoriesParsed(List categories, String pageKey, String extraParams) {
	}

	/**
	 * Empty hook that receives the top-level list, either fresh from the index lookup or from the
	 * static cache.
	 */
	public void onStoreCategoriesReady(List categories) {
	}

	/**
	 * Empty hook that receives a later page, one whose start is not "1", when it returned at least
	 * one result.
	 */
	public void onStoreProductParsed(ECProduct products) {
	}

	public void onProductParsed(ECProduct products) {
	}

	/**
	 * Works like showProductList but pushes ProductListFragment2 under its own tag;
	 * ProductResponseListener calls it for the first page of store category items.
	 */
	public void showStoreProductList(Bundle bundle) {
		ProductListFragment2 productListFragment = new ProductListFragment2();
		productListFragment.setArguments(bundle);
		((FragmentStackFragment) getParentFragment()).replaceFragment(productListFragment, ViewIds.containerFL,
				"storeProductListFragment", true);
	}


	/**
	 * Writes the static field, so the list is shared by every instance and outlives this fragment.
	 */
	public void setCategories(List categories) {
		ProductSearchFragment.categories = categories;
	}
	@Override
	public void onPause() {
		super.onPause();
		// Cancels a spinner that is still showing when the fragment pauses. A reply that arrives
		// later finds it not showing and skips the cancel.
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// The host activity must be a CustomActionBarActivity, or the cast throws; the back button
		// is removed on every start.
		CustomActionBarActivity customActivity = (CustomActionBarActivity) getActivity();
		customActivity.removeBackButton();
	}

	
}
