/*
 * Opens the stamp guide page when clicked: it packs the page title, the STAMP_GUIDE page id and
 * the fragment's Stamp into a bundle, hands it to a new StampGuideFragment and asks the parent
 * FragmentStackFragment to swap it into containerFL.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.PageType;

/**
 * ユーザーがスタンプガイドをクリックしたときにスタンプガイド画面を開きます。
 *
 */
class StampGuideClickListener implements View.OnClickListener {

	@NonNull final StampFragment fragment;
	
	@SuppressWarnings("javadoc")
	StampGuideClickListener(@NonNull final StampFragment fragment) {
		this.fragment = fragment;
	}
	
	/* (非 Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(@Nullable final View v) {
		@Nullable final Bundle pageBundle;
		
        // スタンプが取得できていなければ何もしない
        if (this.fragment.stamp == null) {
			return;
		}
		
        // ページ情報を保持するバンドル
        pageBundle = new Bundle();
        // ページタイトルをバンドルに保存
        pageBundle.putString("pageTitle", this.fragment.arguments.getString("pageTitle"));
        // ページIDをバンドルに保存
        pageBundle.putString("pageId", PageType.STAMP_GUIDE.getCode());
        // The Stamp travels as a Parcelable, and StampGuideFragment reads it back under the same
        // "stamp" key.
        pageBundle.putParcelable("stamp", this.fragment.stamp);
        
        // スタンプガイド画面をコンテンツエリアに差し込む
        @Nullable final StampGuideFragment stampGuide = new StampGuideFragment();
        // The parent fragment must be a FragmentStackFragment or the cast throws
        // ClassCastException; the empty tag and true are passed to replaceFragment as they stand.
        stampGuide.setArguments(pageBundle);
        ((FragmentStackFragment)this.fragment.getParentFragment()).replaceFragment(stampGuide,
            ViewIds.containerFL, "", true);
	}
}
