/*
 * Feeds a grid with one identical stamp image per collected stamp and decides which cells play the
 * wave animation. The count starts at the previous total; updateCount later moves it to the new
 * total while recording how many leading cells stay still, and getView animates every cell whose
 * 1-based position exceeds that still count. setScale recomputes the cell size from the stamp_size
 * dimension and redraws the grid.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.AnimationResources;
import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.ViewIds;

/**
 * スタンプ表示用のアダプタークラスです。<br />
 * スタンプアニメーションのために直近のスタンプ数を保持し、
 * それをもとに表示するスタンプの状態を設定します。
 */
class StampGridAdapter extends BaseAdapter {
	@NonNull final StampFragment fragment;
	
	@NonNull private LayoutInflater inflater;
    
    // コンテキストの保存先
    @NonNull private Context context;
    
    // GridViewに表示するアイテムの数
    private int stampCount = 0;
    
    // アニメーションしないアイテムの数
    private int animatedCount = 0;
    
    // GridViewに表示するアイテムのサイズ
    private int stampSize;
    
    /**
     * @param fragment
     * @param context
     *            コンテキスト
     * @param oldStampTotalCount
     *            スタンプの数
     */
	@SuppressWarnings("deprecation")
	public StampGridAdapter(@NonNull final StampFragment fragment,
			@NonNull final Context context,
			final int oldStampTotalCount) {
		this.fragment = fragment;
        this.stampCount = oldStampTotalCount;
        this.animatedCount = oldStampTotalCount;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Cell edge in pixels is the stamp_size dimension times the fragment's scale, truncated:
        // 60 px at scale 1.5 gives 90.
        this.stampSize = (int)(this.fragment.getResources().getDimensionPixelSize(DimenResources.stamp_size)
        		* this.fragment.scale);
    }
    
    /**
     * 
     * @param scale
     * 			スタンプを表示するときのスケール
     */
    public void setScale(final float scale) {
    	// Uses the passed scale rather than the fragment's scale field, then notifyDataSetChanged
    	// makes the grid call getView again with the new size.
    	this.stampSize = (int)(this.fragment.getResources().getDimensionPixelSize(DimenResources.stamp_size)
    			* scale);
    	this.notifyDataSetChanged();
    }
    
    /**
     * アニメーションするスタンプの数を更新し、
     * ビューが再表示されたときに変更点が表示されるようにします。
     * 
     * @param animate
     * 			すべてのスタンプをアニメーションするか否か
     * @param newStampTotalCount
     *            新しいスタンプの数
     */
    public void updateCount(@Nullable final Boolean animate, final int newStampTotalCount) {
    	// The Boolean is unboxed here, so a null argument throws NullPointerException; true sets
    	// the still count to 0 so every cell animates.
    	if (animate) {
    		this.animatedCount = 0;
    	} else {
	    	// Trace: showing 3 and updating to 5 keeps 3 still, so cells 4 and 5 animate; from an
	    	// empty grid (0) to 5 keeps all 5 still, so nothing animates on the first fill.
	    	if (this.stampCount == 0) {
	    		this.animatedCount = newStampTotalCount;
	    	} else {
	    		this.animatedCount = this.stampCount;
	    	}
    	}
    	this.stampCount = newStampTotalCount;
    	this.notifyDataSetChanged();
    }

    /* (非 Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return this.stampCount;
    }

    /* (非 Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Nullable
	@Override
    public Object getItem(final int index) {
        // Items carry no data; the position itself serves as both item and id.
        return index;
    }

    /* (非 Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(final int index) {
        return index;
    }

    /* (非 Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
	@SuppressWarnings("deprecation")
	@NonNull
	@Override
    public View getView(final int index, @Nullable final View view, @Nullable final ViewGroup parent) {
		// Each call inflates a new cell and does not use the recycled view passed in, so every
		// cell is built with the current size and drawable.
		@Nullable final View tableCell = this.inflater.inflate(LayoutIds.item_stamp_image, null);
		
		@Nullable final ImageView stampIV = (ImageView)tableCell.findViewById(ViewIds.stampIV);
		stampIV.setLayoutParams(new LinearLayout.LayoutParams(this.stampSize, this.stampSize));
		stampIV.setImageDrawable(this.fragment.smallStampDrawable);
		
		@Nullable final Animation wave;
		stampIV.clearAnimation();
		// index is 0-based; with a still count of 3, index 3, the fourth cell, is the first to get
		// the wave animation.
		if ((index + 1) > this.animatedCount) {
			wave = AnimationUtils.loadAnimation(this.context, AnimationResources.wave_scale);
			stampIV.setAnimation(wave);
		}
		
        return tableCell;
    }
}
