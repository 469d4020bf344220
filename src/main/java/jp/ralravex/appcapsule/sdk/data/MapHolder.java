/*
 * Each getter makes its untyped HashMap the first time it is called, then hands every caller that
 * same map.
 */
package jp.ralravex.appcapsule.sdk.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 初回アクセス時に生成されるMapを保持する
 */
public class MapHolder {

	private Map itemMap;
	private Map indexMap;
	
	public Map getItemMap() {
		if (itemMap == null) itemMap = new HashMap();
		return itemMap;
	}
	
	public Map getIndexMap() {
		if (indexMap == null) indexMap = new HashMap();
		return indexMap;
	}
}
