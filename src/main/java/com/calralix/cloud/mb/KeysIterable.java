/*
 * Lets a for-each loop walk a JSONObject's keys by handing out the iterator that its keys() method
 * returns.
 */
package com.calralix.cloud.mb;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 対象のJSONObjectからキーの一覧を取得するiteratorを返します。
 */
class KeysIterable implements Iterable<String> {
    private final JSONObject jsonObject;

    KeysIterable(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public Iterator<String> iterator() {
    	return jsonObject.keys();
    }
}
