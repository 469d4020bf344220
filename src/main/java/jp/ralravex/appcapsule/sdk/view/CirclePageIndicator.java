/*
 * Draws one circle per ViewPager page plus a filled circle that marks the current position.
 * setViewPager registers the indicator as the pager's page listener and reads the current item.
 * Page events then update currentPage, pageOffset and snapPage and trigger a redraw. They are also
 * forwarded to any listener set through setOnPageChangeListener. Size and drawing both come from
 * the page count and radius, with centres three radii apart.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import jp.ralravex.appcapsule.sdk.AttributeIds;
import jp.ralravex.appcapsule.sdk.ColorResources;
import jp.ralravex.appcapsule.sdk.DimenResources;
import jp.ralravex.appcapsule.sdk.IdResources;

/**
 * A row of circles under a ViewPager, one per page, with the current page filled. The pager's
 * page events are passed on to the listener set with setOnPageChangeListener.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	/**
	 * In ascending id order, as obtainStyledAttributes needs; the TypedArray indexes follow it.
	 */
	private static final int[] ATTRS = new int[] {
			AttributeIds.centered, AttributeIds.strokeWidth, AttributeIds.fillColor,
			AttributeIds.pageColor, AttributeIds.radius, AttributeIds.snap,
			AttributeIds.strokeColor };

	private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float radius;
	private boolean centered;
	/** With snap the filled circle jumps to a selected page instead of following the scroll. */
	private boolean snap;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int currentPage;
	private int snapPage;
	private float pageOffset;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		// Each attribute falls back to the default style and then to the SDK's default resource,
		// index by index in ATTRS order.
		super(context, attrs, AttributeIds.vpiCirclePageIndicatorStyle);
		Resources res = getResources();
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS,
				AttributeIds.vpiCirclePageIndicatorStyle, 0);
		centered = a.getBoolean(0, res.getBoolean(IdResources.default_circle_indicator_centered));
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(a.getDimension(1,
				res.getDimension(DimenResources.default_circle_indicator_stroke_width)));
		fillPaint.setColor(a.getColor(2, res.getColor(ColorResources.default_circle_indicator_fill_color)));
		pagePaint.setColor(a.getColor(3, res.getColor(ColorResources.default_circle_indicator_page_color)));
		radius = a.getDimension(4, res.getDimension(DimenResources.default_circle_indicator_radius));
		snap = a.getBoolean(5, res.getBoolean(IdResources.default_circle_indicator_snap));
		strokePaint.setColor(a.getColor(6, res.getColor(ColorResources.default_circle_indicator_stroke_color)));
		// recycle hands the TypedArray back for reuse, so it must not be read after this.
		a.recycle();
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		viewPager.addOnPageChangeListener(this);
		currentPage = viewPager.getCurrentItem();
		snapPage = currentPage;
		invalidate();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	private int getPageCount() {
		// Reports zero pages while there is no pager or adapter, so measuring and drawing work
		// even before setViewPager.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return 0;
		}
		return viewPager.getAdapter().getCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Circle centres are three radii apart, so n circles take (3n - 1) radii.
		int width = getPaddingLeft() + getPaddingRight()
				+ (int) (Math.max(getPageCount() * 3 - 1, 0) * radius) + 1;
		// With radius 4 the height is 9 plus padding; with 5 pages the width is (15 - 1) * 4 + 1 =
		// 57 plus padding.
		int height = getPaddingTop() + getPaddingBottom() + (int) (2 * radius) + 1;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getPageCount();
		if (count == 0) {
			return;
		}
		float distance = radius * 3;
		float left = getPaddingLeft() + radius;
		float top = getPaddingTop() + radius;
		if (centered) {
			// Centering splits the leftover width. A 100-wide view with no padding, 5 pages and
			// radius 4 leaves (100 - 56) / 2 = 22, so the first centre is at 26.
			left += (getWidth() - getPaddingLeft() - getPaddingRight() - (count * 3 - 1) * radius) / 2;
		}
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * distance, top, radius, pagePaint);
			// A zero stroke width skips the outline, which would otherwise be drawn as a hairline.
			if (strokePaint.getStrokeWidth() > 0) {
				canvas.drawCircle(left + i * distance, top, radius, strokePaint);
			}
		}
		// Without snap the fill slides. Position 1 with offset 0.5 gives 1.5, halfway between the
		// second and third circles.
		float page = snap ? snapPage : currentPage + pageOffset;
		canvas.drawCircle(left + page * distance, top, radius, fillPaint);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// position is the page at the left of the scroll, and the offset runs from 0 to 1 toward
		// the next page.
		currentPage = position;
		pageOffset = positionOffset;
		invalidate();
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		snapPage = position;
		invalidate();
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
