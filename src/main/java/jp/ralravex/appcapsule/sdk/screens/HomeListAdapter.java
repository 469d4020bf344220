/*
 * Lays out the home screen's RecyclerView as one flat list: an optional header image carousel,
 * then up to two sections, each a title row, its item rows and an optional "more" row.
 * setNoticeCount and setCouponCount cap each section at the fragment's limit. getItemCount and
 * getItemViewType derive every row's type from those counts, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder maps a position back to an index in noticeItems or
 * couponItems. The fragment's isNoticeMode decides whether notices or coupons fill the first
 * section. Both counts start at zero, so a section shows nothing, not even its title, until its
 * count is set.
 */
package jp.ralravex.appcapsule.sdk.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import jp.ralravex.appcapsule.sdk.LayoutIds;
import jp.ralravex.appcapsule.sdk.StringRes;
import jp.ralravex.appcapsule.sdk.ViewIds;
import jp.ralravex.appcapsule.sdk.common.AppUtils;
import jp.ralravex.appcapsule.sdk.common.BitmapCache;
import jp.ralravex.appcapsule.sdk.common.PageType;
import jp.ralravex.appcapsule.sdk.view.HomeTopImage;

public class HomeListAdapter extends RecyclerView.Adapter {

	/**
	 * ImageURLローダー
	 */
	private ImageLoader imageLoader;

	/**
	 * インフレータ
	 */
	private LayoutInflater inflater;

	/**
	 * 親フラグメント
	 */
	final SlideHomeFragment fragment;

	/**
	 * お知らせ・クーポンの項目数
	 */
	private int noticeCount = 0;
	/**
	 * noticeCount sizes the first section and couponCount the second, whichever item list fills
	 * each.
	 */
	private int couponCount = 0;

	/**
	 * 「すべて見る」を表示するフラグ
	 */
	private int noticeMoreFlag = 0;
	/**
	 * Each flag is 0 or 1 so it can be added straight into position arithmetic as the optional
	 * "more" row.
	 */
	private int couponMoreFlag = 0;
	
	/**
	 * Adapter定数
	 */
	private final int headerViewType = 1;
	private final int firstTitleViewType = 11;
	private final int firstMoreViewType = 12;
	/**
	 * firstViewType always creates a NoticeViewHolder and secondViewType a CouponViewHolder2, in
	 * either section; the fallback type 0 matches none of these constants.
	 */
	private final int firstViewType = 13;
	private final int secondTitleViewType = 21;
	private final int secondMoreViewType = 22;
	private final int secondViewType = 23;

	/**
	 * メインビジュアルの有無
	 */
	private int topImageCount = 0;

	/**
	 * 表示個数を設定、上限を超えている場合は「すべて見る」を表示
	 * @param count
	 */
	public void setNoticeCount(int count) {
		// Reset first so a later uncapped count removes a "more" row left by an earlier capped
		// one.
		noticeMoreFlag = 0;
		// A limit of 0 means no cap. With limit 5, count 8 gives 5 rows plus a "more" row, while
		// count 5 gives 5 rows and none.
		if(fragment.firstItemsMax == 0){
			noticeCount = count;						
		}else if(count > fragment.firstItemsMax){
			noticeCount = fragment.firstItemsMax;
			noticeMoreFlag = 1;
		}else {
			noticeCount = count;		
		}		
	}

	/**
	 * 表示個数を設定、上限を超えている場合は「すべて見る」を表示
	 * @param count
	 */
	public void setCouponCount(int count) {
		couponMoreFlag = 0;
		// The same capping rule applies to the second section, using secondItemsMax.
		if(fragment.secondItemsMax == 0){
			couponCount = count;					
		}else if(count > fragment.secondItemsMax){
			couponCount = fragment.secondItemsMax;
			couponMoreFlag = 1;
		}else {
			couponCount = count;		
		}
		
	}

	/**
	 * 子コンテンツを開く
	 * @param pageId
	 * @param pageTitle
	 * @param shopId
	 */
	public void openContent(String pageId, String pageTitle, String shopId) {
		// Shop coupon and shop notice pages also receive the shop id and a shop_category landing
		// type; any other page gets only its title and id. pageId must not be null, since equals
		// is called on it.
		if (pageId.equals(PageType.SHOP_COUPON.getCode()) ||
			pageId.equals(PageType.SHOP_NOTICE.getCode())) {
			Bundle bundle = new Bundle();
			bundle.putString("pageTitle", pageTitle);
			bundle.putString("pageId", pageId);
			bundle.putString("notificationPageTitle", pageTitle);
			bundle.putString("notificationPageId", pageId);
			bundle.putString("notificationShopId", shopId);
			bundle.putString("notificationLandingType", "shop_category");
			Intent intent = new Intent();
			intent.putExtras(bundle);
			// The target activity class is resolved by name at run time through
			// AppUtils.loadClass.
			intent.setClass(fragment.getActivity(), AppUtils.loadClass(fragment.getActivity(), "ContentActivity"));
			fragment.startActivity(intent);							
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("pageTitle", pageTitle);
			bundle.putString("pageId", pageId);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(fragment.getActivity(), AppUtils.loadClass(fragment.getActivity(), "ContentActivity"));
			fragment.startActivity(intent);							
		}
	}
	
	/**
	 * コンストラクタ
	 * @param context
	 */
	public HomeListAdapter(SlideHomeFragment f, Context context) {
		this.fragment = f;

		// The header row is decided once, here: 1 when imageList has at least one entry, else 0.
		topImageCount = 0;
		inflater = LayoutInflater.from(context);
		// Every row's images load through the fragment's request queue, with the cache returned by
		// BitmapCache.getInstance.
		imageLoader = new ImageLoader(fragment.getRequestQueue(), BitmapCache.getInstance());
		if(fragment.imageList != null && fragment.imageList.length != 0){
			topImageCount = 1;
		}
	}

	/**
	 * リスト内のView数を設定して返却
	 */
	@Override
	public int getItemCount() {
		// Example: header present, 3 capped first items and 2 uncapped second items give 1 +
		// (1+3+1) + (1+2+0) = 9 rows.
		int size = topImageCount;
		if (noticeCount != 0) {
			size += 1 + noticeCount + noticeMoreFlag;
		} 
		if (couponCount != 0) {
			size += 1 + couponCount + couponMoreFlag;
		} 
		return size;
	}

	/**
	 * Viewの種類を判定して返却
	 */
	@Override
	public int getItemViewType(int position) {

		// The header, when present, shifts every later row down by one.
		if(topImageCount == 1 && position == 0){
			// トップイメージ
			return headerViewType;
		}
		// NOTIFICATION
		if (noticeCount != 0) {
			// Continuing the example, position 0 is the header, 1 the first title, 2 to 4 the
			// first items, 5 its "more" row, 6 the second title and 7 to 8 the second items.
			if (position == topImageCount) {
				return firstTitleViewType;					
			} else if (position > topImageCount && position < topImageCount + 1 + noticeCount) {
				// In notice mode the first section uses notice rows, otherwise coupon rows.
				if(fragment.isNoticeMode){
					return firstViewType;
				}else{
					return secondViewType;					
				}
			} else if(noticeMoreFlag == 1 && position == topImageCount + 1 + noticeCount){
				return firstMoreViewType;
			} else {
				// COUPON
				if (couponCount != 0) {
					// The second section begins after the first section's title, items and "more"
					// row.
					if (position == topImageCount + 1 + noticeCount + noticeMoreFlag) {
						return secondTitleViewType;					
					} else if (position > topImageCount + 2 + noticeCount + noticeMoreFlag - 1 &&
							   position < topImageCount + 2 + noticeCount + noticeMoreFlag + couponCount) {
						// The second section always uses the opposite row type to the first.
						if(fragment.isNoticeMode){
							return secondViewType;
						}else{
							return firstViewType;							
						}
					} else if(couponMoreFlag == 1 && position == topImageCount + 2 + noticeCount + noticeMoreFlag + couponCount){
						return secondMoreViewType;
					}
				}
			}
		} else {
			// COUPON
			if (couponCount != 0) {
				// With an empty first section, the second section starts right after the header.
				if (position == topImageCount) {
					return secondTitleViewType;					
				} else if (position > topImageCount && position < topImageCount + 1 + couponCount) {
					if(fragment.isNoticeMode){
						return secondViewType;
					}else{
						return firstViewType;
					}
				} else if(couponMoreFlag == 1 && position == topImageCount + 1 + couponCount){
					return secondMoreViewType;
				}
			}
		}
		// A position outside all computed rows returns 0, which onCreateViewHolder turns into an
		// EmptyHolder.
		return 0;
	}

	/**
	 * カスタムセルの各要素にデータセット
	 */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    	
        // The header needs no binding because its images were set in onCreateViewHolder.
        if(holder instanceof HomeTopImageHolder){
        
        }
        else if(holder instanceof FirstLabelHolder){
        	((FirstLabelHolder) holder).label.setText(fragment.firstPageText);
        }
        else if(holder instanceof SecondLabelHolder){
            ((SecondLabelHolder) holder).label.setText(fragment.secondPageText);
        }
        else if(holder instanceof FirstMoreLabelHolder){
            ((FirstMoreLabelHolder) holder).label.setText(fragment.firstPageText+" 一覧");
        }
        else if(holder instanceof SecondMoreLabelHolder){
            ((SecondMoreLabelHolder) holder).label.setText(fragment.secondPageText+" 一覧");
        }
        else if(holder instanceof NoticeViewHolder){
            // Skipping the header and this section's title gives the list index; in the example,
            // position 3 gives 3-1-1 = 1.
            int nPos = position-topImageCount-1;
            // When notices fill a non-empty second section, the first section's title, items and
            // "more" row are skipped too; position 7 gives 7-1-1-3-1-1 = 0.
            if(!fragment.isNoticeMode && noticeCount != 0){
            	nPos = nPos-noticeCount-1-noticeMoreFlag;            	
            }
            ((NoticeViewHolder) holder).title.setText(fragment.noticeItems.get(nPos).getThumbnailUrl()); //title
            ((NoticeViewHolder) holder).subtitle.setText(AppUtils.formatDateSlash(fragment.noticeItems.get(nPos).getText())); //subtitle
            ((NoticeViewHolder) holder).dateText.setText(fragment.noticeItems.get(nPos).getLinkUrl());//date
            //image
            ((NoticeViewHolder) holder).thumbnail.setImageUrl(fragment.noticeItems.get(nPos).getDate(), imageLoader);
            ((NoticeViewHolder) holder).itemView.setTag(fragment.noticeItems.get(nPos));
        }
        else if(holder instanceof CouponViewHolder2){
            // Coupon rows use the same mapping; here the extra skip applies in notice mode, where
            // coupons fill the second section.
            int nPos = position-topImageCount-1;
            if(fragment.isNoticeMode && noticeCount != 0){
            	nPos = nPos-noticeCount-1-noticeMoreFlag;            	
            }
            ((CouponViewHolder2) holder).title.setText(fragment.couponItems.get(nPos).getThumbnailUrl()); //title
            ((CouponViewHolder2) holder).subtitle.setText(fragment.couponItems.get(nPos).getText()); //subtitle
            ((CouponViewHolder2) holder).dateText.setText(fragment.getString(StringRes.date_limit,AppUtils.formatDateSlash(fragment.couponItems.get(nPos).getEndDate()), AppUtils.formatDateSlash(fragment.couponItems.get(nPos).getPlace())));//date
            // A non-empty getColor value is formatted into coupon_lot_count1; otherwise a fixed
            // text is shown.
            if (!fragment.couponItems.get(nPos).getColor().equals("")) {
                ((CouponViewHolder2) holder).limitText.setText(fragment.getString(StringRes.coupon_lot_count1, fragment.couponItems.get(nPos).getColor()));
            } else {
                ((CouponViewHolder2) holder).limitText.setText("残り:無制限");
            }
            //image
            ((CouponViewHolder2) holder).thumbnail.setImageUrl(fragment.couponItems.get(nPos).getDate(), imageLoader);
            ((CouponViewHolder2) holder).badgeImage.setImageUrl(fragment.couponItems.get(nPos).getPrice(), imageLoader);
            ((CouponViewHolder2) holder).itemView.setTag(fragment.couponItems.get(nPos));
        }
    } 

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View vi;
		RecyclerView.ViewHolder holder;
        if (viewType == headerViewType){
        	// The header carousel is built with its images, auto-scroll setting and timing once,
        	// at creation.
        	HomeTopImage HIA = new HomeTopImage(fragment.getActivity());
			HIA.setImages(fragment.imageList, fragment.autoScroll, fragment.mainVisualTime);

			HIA.setTapListener(new HomeTopImageTapListener(this));
			vi = HIA;
			holder = new HomeTopImageHolder(this, vi);
		}else if(viewType == firstTitleViewType){
			// 新着
			vi = inflater.inflate(LayoutIds.item_label, parent, false);
			// Title rows take the fragment's tag colours; "more" rows keep their layout's own
			// colours.
			vi.setBackgroundColor(AppUtils.parseColor(fragment.tagBgColor));
			TextView tv = (TextView)vi.findViewById(ViewIds.tv1);
			tv.setTextColor(AppUtils.parseColor(fragment.tagTextColor));
			holder = new FirstLabelHolder(this, vi);
		}else if(viewType == secondTitleViewType){
			// おトク
			vi = inflater.inflate(LayoutIds.item_label, parent, false);
			vi.setBackgroundColor(AppUtils.parseColor(fragment.tagBgColor));
			TextView tv = (TextView)vi.findViewById(ViewIds.tv1);
			tv.setTextColor(AppUtils.parseColor(fragment.tagTextColor));
			holder = new SecondLabelHolder(this, vi);
		}else if(viewType == firstMoreViewType){
			// 新着すべて見る
			vi = inflater.inflate(LayoutIds.item_label_more, parent, false);
			holder = new FirstMoreLabelHolder(this, vi);
		}else if(viewType == secondMoreViewType){
			// おトクすべて見る
			vi = inflater.inflate(LayoutIds.item_label_more, parent, false);
			holder = new SecondMoreLabelHolder(this, vi);
		}else if(viewType == firstViewType){
			// Notification
			vi = inflater.inflate(LayoutIds.list_item_notice, parent, false);
			// Item holders attach their own click listeners, which read the item bound into the
			// row's tag.
			holder = new NoticeViewHolder(this, vi);
		}else if(viewType == secondViewType){
			// Coupon
			vi = inflater.inflate(LayoutIds.list_item_coupon, parent, false);
			holder = new CouponViewHolder2(this, vi);
		}else{
			// Type 0 and any other unknown type get an empty View.
			vi = new View(fragment.getActivity());
			holder = new EmptyHolder(this, vi);
		}

		return holder;
	}
}
