/*
 * Draws a divider taken from the theme's listDivider attribute after each attached child of a
 * RecyclerView, and reserves room for it. The constructor resolves the drawable and checks the
 * orientation. getItemOffsets then pads each item on its bottom (vertical) or its right
 * (horizontal). onDraw hands off to drawVertical or drawHorizontal, which paint the divider into
 * that gap. The orientation field is the state that offsetting and drawing share, so both work on
 * the same axis.
 */
package jp.ralravex.appcapsule.sdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ListViewのボーダー線表示をRecyclerViewで行うためのクラスです
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Single-entry attribute array passed to obtainStyledAttributes, so index 0 of the resulting
     * TypedArray is listDivider.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    /**
     * Resolved once in the constructor and reused for every child; its bounds are moved before
     * each draw.
     */
    private Drawable divider;

    /**
     * 縦にするか横にするか
     */
    private int orientation;

    /**
     * Constructor
     *
     * @param context     呼び出し元のContext
     * @param orientation RecyclerViewの種類
     *                RecyclerView.VERTICAL or RecyclerView.HORIZONTAL
     */
    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        // Recycling returns the TypedArray to the pool; the drawable read on the line before stays
        // usable.
        styledAttributes.recycle();
        // Goes through setOrientation, so an invalid value throws during construction.
        setOrientation(orientation);
    }

    /**
     * 縦の制御をするか横の制御するか
     * RecyclerViewの縦と横のことを指します(アイテムビューの設定ではありません)
     * RecyclerView.VERTICAL/RecyclerView.HORIZONTAL
     * をそれぞれ指定してください
     *
     * @param orientation RecyclerView.VERTICAL or RecyclerView.HORIZONTAL
     */
    public void setOrientation(int orientation) {

        // Only the two RecyclerView constants pass. Any other value throws
        // IllegalArgumentException and leaves the stored orientation unchanged.
        if (orientation != RecyclerView.VERTICAL &&
                orientation != RecyclerView.HORIZONTAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    /**
     * RecyclerViewが縦のときにアイテム間に区切り線をつけるメソッド
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the parent's width inside its padding. For example, width 1080 with
        // 16px padding on each side gives left 16 and right 1064.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Only currently attached children are visited, so each visible row gets one divider below
        // it, including the last row.
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // The divider starts just past the child's bottom margin and is as tall as the
            // drawable's intrinsic height. For example, bottom 200, margin 8 and a 2px divider
            // give top 208 and bottom 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * RecyclerViewが横のときにアイテム間に区切り線をつけるメソッド
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // Like drawVertical, but the divider's vertical extent is the parent's height inside its
        // top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // Each divider begins at the child's right edge plus its right margin, in the gap
            // reserved on the right by getItemOffsets.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * 各アイテムの区切り線の分の余白を設定するメソッド
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {

        // Any orientation other than VERTICAL takes the horizontal branch; setOrientation ensures
        // that this means HORIZONTAL.
        if (orientation == RecyclerView.VERTICAL) {
            //各アイテムの下に線をつけます
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            //各アイテムの右に線をつけます
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    /**
     * 描画の際の処理
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // ItemDecoration.onDraw runs before the item views are drawn, so the dividers sit beneath
        // item content.
        if (orientation == RecyclerView.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
}
