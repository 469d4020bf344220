/*
 * Receiver ShopListFragment registers for its UPDATE_SHOPLIST action; any matching broadcast,
 * whatever its extras, makes the fragment reset its list.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ShopListReceiver extends BroadcastReceiver {
    final ShopListFragment fragment;
    ShopListReceiver(ShopListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.resetShopList();
    }
}
