/*
 * Receives a broadcast that carries a scanned code. It reads the CODE_TEXT and CODE_FORMAT extras
 * and passes both to PointCardDetailFragment.saveBarcode, which drops the pair unless both values
 * are non-empty.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class BarcodeReceiver extends BroadcastReceiver {

    final PointCardDetailFragment owner;

    BarcodeReceiver(PointCardDetailFragment pointCardDetailFragment) {
        this.owner = pointCardDetailFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        String code_text = extras.getString("CODE_TEXT");
        String code_format = extras.getString("CODE_FORMAT");

        owner.saveBarcode(code_text, code_format);
    }

}
