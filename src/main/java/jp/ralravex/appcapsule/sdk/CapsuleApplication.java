/*
 * Holds app-wide state for the SDK: a config read at startup from a raw properties resource, the
 * parsed design.xml page document, and maps of item lists, tabs, shops, folders and other data
 * that screens put in and read back. parseAppData parses design.xml, keeps the Document and
 * records its status, id and version in shared preferences. loadPage and findImageUrls query that
 * document with XPath, and getPage caches each page's MapHolder by id until clearPageCache.
 * registerPush uses the loaded config to register the installation for push, and onCreate runs
 * loadConfig so the config exists before any activity starts.
 */
package jp.ralravex.appcapsule.sdk;

import android.app.Application;
import android.content.SharedPreferences;

import com.calralix.cloud.mb.NCMB;
import com.calralix.cloud.mb.NCMBInstallation;
import com.calralix.cloud.mb.NCMBPush;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import jp.ralravex.appcapsule.sdk.prefs.PrefKeys;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.CrashReporter;
import jp.ralravex.appcapsule.sdk.data.GroupFolder;
import jp.ralravex.appcapsule.sdk.data.ItemInfo;
import jp.ralravex.appcapsule.sdk.data.MapHolder;
import jp.ralravex.appcapsule.sdk.data.PassCodeSetting;
import jp.ralravex.appcapsule.sdk.data.PointCardList;
import jp.ralravex.appcapsule.sdk.data.ShopCategoryList;
import jp.ralravex.appcapsule.sdk.data.ShopList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CapsuleApplication extends Application {
	private String pushToken;
	private String senderId;
	private ItemInfo config;
	/**
	 * Like tabLists, shopCategoryMap, shopMap and folderMap, this map is created lazily on the
	 * first put, so every getter and clear checks for null first.
	 */
	private Map itemLists;
	private Map tabLists;
	private ShopCategoryList shopCategories;
	private Map shopCategoryMap;
	private ShopList shops;
	private Map shopMap;
	private PointCardList pointCards;
	private List announcements;
	private List menuItems;
	private Map folderMap;
	private PassCodeSetting passCodeSetting;
	/**
	 * Starts empty; setPageHistory replaces it with the caller's own list object.
	 */
	private List pageHistory = new ArrayList<String>();
	/**
	 * Keyed by page id. Only clearPageCache empties it; clearDocument leaves cached pages in
	 * place.
	 */
	private Map pageCache = new HashMap<String, MapHolder>();
	private Document document;

	/**
	 * Parses the page on first request only. Because loadPage returns an empty holder on any
	 * failure, a failed page is cached too until clearPageCache.
	 */
	public MapHolder getPage(String id) {
		MapHolder map = (MapHolder) pageCache.get(id);
		if (map == null) {
			map = loadPage(id);
			pageCache.put(id,map);
		}
		return map;
	}
	public void registerPushIfEnabled() {
		AppUtils.logVerbose("BaseApplication geoPush");
		SharedPreferences settings = this.getSharedPreferences(PrefKeys.PREFS_NAME, 0);
		// Push registration is on by default when IS_PUSH_ENABLE has never been stored.
		if (settings.getBoolean("IS_PUSH_ENABLE", true)) {
			registerPush();
		} else {
			AppUtils.logVerbose("push unregister");
		}
	}
	public void putItemList(String category, List items) {
		if (itemLists == null) {
			itemLists = new HashMap<String, List>();
		}
		// Replaces any list already stored under the same category.
		if (itemLists.containsKey(category)) itemLists.remove(category);
		itemLists.put(category, items);
	}
	public void putFolder(String id, GroupFolder folder) {
		if (folderMap == null) {
			folderMap = new HashMap<String, GroupFolder>();
		}
		folderMap.put(id, folder);
	}
	public void putShopCategories(String shopId, ShopCategoryList categories) {
		if (shopCategoryMap == null) {
			shopCategoryMap = new HashMap<String, ShopCategoryList>();
		}
		shopCategoryMap.put(shopId, categories);
	}
	public void putShops(String key, ShopList categories) {
		if (shopMap == null) {
			shopMap = new HashMap<String, ShopList>();
		}
		shopMap.put(key, categories);
	}
	public void setPageHistory(List pageHistory) {
		this.pageHistory = pageHistory;
	}

	public void setShopCategoryMap(Map shopCategoryMap) {
		this.shopCategoryMap = shopCategoryMap;
	}
	public void setPassCodeSetting(PassCodeSetting passCodeSetting) {
		this.passCodeSetting = passCodeSetting;
	}
	public void setPointCards(PointCardList pointCards) {
		this.pointCards = pointCards;
	}
	public void setShopCategories(ShopCategoryList shopCategories) {
		this.shopCategories = shopCategories;
	}
	public void setShops(ShopList shops) {
		this.shops = shops;
	}
	public void setConfig(ItemInfo config) {
		this.config = config;
	}

	/**
	 * Reads the app's settings from res/raw/app_config (one key=value a line) into the config. An
	 * empty mobile-backend key leaves that push off.
	 */
	public void loadConfig() {
		Properties settings = new Properties();
		// On an IOException the properties stay empty, so every key below falls back to an empty
		// string.
		try {
			InputStream input = getResources().openRawResource(
					getResources().getIdentifier("app_config", "raw", getPackageName()));
			settings.load(input);
			input.close();
		} catch (IOException e) {
			AppUtils.logError("app_config: " + e.getMessage());
		}
		ItemInfo info = new ItemInfo();
		info.setAppId(settings.getProperty("app_id", ""));
		info.setAppKey(settings.getProperty("app_key", ""));
		info.setSenderId(settings.getProperty("sender_id", ""));
		info.setNiftyAppKey(settings.getProperty("nifty_app_key", ""));
		info.setNiftyClientKey(settings.getProperty("nifty_client_key", ""));
		info.setMapKey(settings.getProperty("map_key", ""));
		info.setStoreId(settings.getProperty("store_id", ""));
		info.setStorePath(settings.getProperty("store_path", ""));
		setConfig(info);
	}

	public MapHolder loadPage(String id) {
		AppUtils.logVerbose("getPageData");
		MapHolder map = new MapHolder();
		XPathFactory factory = XPathFactory.newInstance();
		XPath xpath = factory.newXPath();
		try {
			// Selects the page element whose id attribute equals id. If none matches, the result
			// is null, the next call throws, and the catch returns the holder with nothing added.
			Element pageElem = (Element) xpath.compile(
					"/app/page[@id='"+id+"']").evaluate(
							this.loadDocument(),XPathConstants.NODE);
			// getElementsByTagName searches all descendants, so content elements nested at any
			// depth under the page are read too.
			NodeList rows = pageElem.getElementsByTagName("content");
			if(rows!=null && rows.getLength()!=0){
				for(int j=0;j<rows.getLength();j++){
					Element e = (Element)rows.item(j);
					String eId = e.getAttribute("id");
					NodeList nl = e.getChildNodes();
					for(int i=0; i < nl.getLength(); i++) {
						Node node = nl.item(i);
						// Skips text, whitespace and comment nodes between the child elements.
						if(node.getNodeType() == Element.ELEMENT_NODE) {
							Element cElem = (Element)node;
							String tag = cElem.getNodeName();
							// For example, under <content id="top"> a child <shop_list> is
							// converted to a map in the item map under joinKey("top","shop_list").
							// A child <title> has its text stored in the index map under
							// joinKey("top","title").
							if (tag.contains("_list")) {
								Map cMap = AppUtils.elementToMap(cElem);
								map.getItemMap().put(AppUtils.joinKey(eId,tag), cMap);
							} else {
								map.getIndexMap().put(AppUtils.joinKey(eId,tag), cElem.getTextContent());
							}
						}
					}
				}
			}
		} catch (Exception e) {
			CrashReporter.getInstance().logException(e);
		}
		return map;
	}
	public void registerPush() {
		// The app id, app key and sender id must all be non-null and non-empty, otherwise
		// registration is skipped without logging. config is set by loadConfig in onCreate.
		if(config.getAppId()!=null &&
				config.getAppKey()!=null &&
				config.getSenderId()!=null &&
				!config.getAppId().equals("") &&
				!config.getAppKey().equals("") &&
				!config.getSenderId().equals("")){
			// The backend client is initialized first so that getCurrentInstallation below works
			// against the configured app.
			NCMB.initialize(this.getApplicationContext(), config.getAppId(), config.getAppKey());
			final NCMBInstallation installation = NCMBInstallation.getCurrentInstallation();

			// RegistrationCallbackを渡して登録IDを取得
			installation.getRegistrationIdInBackground(config.getSenderId(),new PushRegistrationCallback(this, installation));

			/*
				プッシュ通知の既定の遷移先をSplashActivityに設定
			 */
			NCMBPush.setDefaultPushCallback(this, AppUtils.loadClass(this,"SplashActivity"));

		}
	}

	/**
	 *  アイテム一覧リストPut
	 */
	public void putTabList(String listName, List itemList) {
		if (tabLists == null) {
			tabLists = new HashMap<String, List>();
		}
		// Replaces any list already stored under the same name.
		if (tabLists.containsKey(listName)) tabLists.remove(listName);
		tabLists.put(listName, itemList);
	}

	public void setAnnouncements(List announcements) {
		this.announcements = announcements;
	}
	public void setShopMap(Map shopMap) {
		this.shopMap = shopMap;
	}
	public Document loadDocument() {
		FileInputStream input = null;
		Document doc = null;
		// Reuses only a document that parseAppData stored. This method never assigns this.document
		// itself, so before parseAppData, or after clearDocument, each call parses design.xml
		// again from the app's private files.
		if (this.document != null) {
			AppUtils.logVerbose("doc != null");
			doc = this.document;
		} else {
			AppUtils.logVerbose("doc == null");
			try {
				input = openFileInput("design.xml");
			} catch (FileNotFoundException e) {
				CrashReporter.getInstance().logException(e);
			}
			// A missing file leaves input null, and a parse error leaves doc null; in both cases
			// the caller gets null.
			if (input != null) {
				try {
					DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
					DocumentBuilder db = dbf.newDocumentBuilder();
					doc = db.parse(input);
				} catch (Exception e) {
					CrashReporter.getInstance().logException(e);
				}
			}
		}
		return doc;
	}
	public void setSenderId(String senderId) {
		this.senderId = senderId;
	}
	public void setMenuItems(List menuItems) {
		this.menuItems = menuItems;
	}
	public void setFolderMap(Map folderMap) {
		this.folderMap = folderMap;
	}

	/**
	 * The next loadDocument call will read design.xml from disk again.
	 */
	public void clearDocument() {
		this.document = null;
	}

	public void setPushToken(String pushToken) {
		this.pushToken = pushToken;
	}

	public GroupFolder getFolder(String folderId) {
		return folderMap == null ? null : (GroupFolder) folderMap.get(folderId);
	}
	public void clearPageCache() {
		pageCache.clear();
	}
	public ShopCategoryList getShopCategories(String shopId) {
		return shopCategoryMap == null ? null : (ShopCategoryList) shopCategoryMap.get(shopId);
	}

	public void parseAppData() {
		AppUtils.logVerbose("parseAppData");
		String appId = "";
		String version = "";
		String appStatus = "";
		String message = "";
		SharedPreferences settings = this.getSharedPreferences(PrefKeys.PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// When design.xml is absent or unparsable there is no document: the empty status recorded
		// makes the splash show its API error instead of going on without pages.
		this.document = this.loadDocument();
		if (this.document == null) {
			editor.putString("APP_STATUS", appStatus);
			editor.putString("MESSAGE", message);
			editor.commit();
			return;
		}

		// 公開状況を取得
		if (this.document.getElementsByTagName("appstatus").item(0) != null) {
			appStatus = this.document.getElementsByTagName("appstatus").item(0).getTextContent();
			// Any status other than "1" stores only the status and message and returns. APP_ID and
			// VERSION keep whatever values were stored before.
			if (!appStatus.equals("1")) {
				if (this.document.getElementsByTagName("message").item(0) != null) {
					message = this.document.getElementsByTagName("message").item(0).getTextContent();
				}
				editor.putString("APP_STATUS", appStatus);
				editor.putString("MESSAGE", message);
				editor.commit();
				return;
			}

		}

		// AppIdの取得
		if (this.document.getElementsByTagName("app_id").item(0) != null) {
			appId = this.document.getElementsByTagName("app_id").item(0).getTextContent();
		}

		// versionの取得
		if (this.document.getElementsByTagName("android_version").item(0) != null) {
			version = this.document.getElementsByTagName("android_version").item(0).getTextContent();
		}

		// All four keys are written in one synchronous commit, so they can be read as soon as this
		// method returns.
		editor.putString("APP_ID", appId);
		editor.putString("VERSION", version);
		editor.putString("APP_STATUS", appStatus);
		editor.putString("MESSAGE", message);
		editor.commit();
	}
	public List findImageUrls() {
		AppUtils.logVerbose("getPageData");
		List imageUrls = new ArrayList<String>();
		XPathFactory factory = XPathFactory.newInstance();
		XPath xpath = factory.newXPath();
		try {
			NodeList imageList = (NodeList)xpath.compile(
					"//*[text()[contains(.,'.png') or contains(.,'.jpg')]]").evaluate(
							this.loadDocument(),XPathConstants.NODESET);
			for (int i = 0; i < imageList.getLength(); i++) {
				String eTxt = imageList.item(i).getTextContent();
				imageUrls.add(eTxt);
			}
		} catch (Exception e) {
			CrashReporter.getInstance().logException(e);
		}
		return imageUrls;
	}

	public ShopList getShops(String key) {
		return shopMap == null ? null : (ShopList) shopMap.get(key);
	}
	public List getItemList(String category) {
		// Returns null when no list has been put yet or the category has no list.
		return itemLists == null ? null : itemLists.get(category) != null ? (List) itemLists.get(category) : null;
	}
	public ItemInfo getConfig() {
		return config;
	}
	public List getPageHistory() {
		return pageHistory;
	}
	public List getTabList(String category) {
		return tabLists == null ? null : tabLists.get(category) != null ? (List) tabLists.get(category) : null;
	}
	public String getSenderId() {
		return senderId;
	}
	public String getPushToken() {
		return pushToken;
	}
	public ShopCategoryList getShopCategories() {
		return shopCategories;
	}

	public ShopList getShops() {
		return shops;
	}
	/**
	 * Clears both the keyed shop map and the single shop list; the shop category data is kept.
	 */
	public void clearShops() {
		this.shopMap = null;
		this.shops = null;
	}
	public PointCardList getPointCards() {
		return pointCards;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		// Application.onCreate runs before any activity, so config is set before registerPush can
		// read it.
		loadConfig();
		CrashReporter.getInstance().init(this);
	}

	public List getAnnouncements() {
		return announcements;
	}
	/**
	 * Empties the map but keeps it allocated; a map that was never created is left null.
	 */
	public void clearItemLists() {
		if(itemLists != null){
			itemLists.clear();
		}
	}
	public void clearTabLists() {
		if(tabLists != null){
			tabLists.clear();
		}
	}
	public List getMenuItems() {
		return menuItems;
	}
	public PassCodeSetting getPassCodeSetting() {
		return passCodeSetting;
	}

}
