/*
 * Opens a mail app addressed to the shop's mail extra. It builds an ACTION_SENDTO intent with a
 * mailto: URI and an empty CC list, wraps it in a chooser with a fixed prompt, and starts it from
 * the fragment.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MailClickListener implements View.OnClickListener {

	final ShopInfoFragment parent;

	MailClickListener(ShopInfoFragment parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
		emailIntent.setData(Uri.parse("mailto:"+parent.shopDetail.getExtras().getString("mail")));
		emailIntent.putExtra(android.content.Intent.EXTRA_CC,new String[]{});
		parent.startActivity(Intent.createChooser(emailIntent,"メーラーを選択してください"));
		
	
		}

	}
