// Stand-in for MagicIndicator's ...commonnavigator.indicators.TriangularPagerIndicator (not served by
// the registry): a line along the bottom with a small triangle under the selected tab, following the
// pager as it scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.List;

public class TriangularPagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private List<View> mTitleViews;
    private int mLineHeight;
    private int mLineColor;
    private final int mTriangleHeight;
    private final int mTriangleWidth;
    private int mPosition;
    private float mOffset;

    public TriangularPagerIndicator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mLineHeight = (int) (3 * density);
        mTriangleHeight = (int) (8 * density);
        mTriangleWidth = (int) (14 * density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mLineColor);
        int height = getHeight();
        canvas.drawRect(0, height - mLineHeight, getWidth(), height, mPaint);
        if (mTitleViews == null || mTitleViews.isEmpty()) {
            return;
        }
        int current = Math.max(0, Math.min(mPosition, mTitleViews.size() - 1));
        int next = Math.min(current + 1, mTitleViews.size() - 1);
        float centerX = center(mTitleViews.get(current)) + (center(mTitleViews.get(next))
                - center(mTitleViews.get(current))) * mOffset;
        float base = height - mLineHeight;
        mPath.reset();
        mPath.moveTo(centerX - mTriangleWidth / 2f, base);
        mPath.lineTo(centerX, base - mTriangleHeight);
        mPath.lineTo(centerX + mTriangleWidth / 2f, base);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    private static float center(View view) {
        return (view.getLeft() + view.getRight()) / 2f;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Jumps the triangle straight to the selected tab and drops the offset. MagicIndicator's
        // own indicator does nothing on this call and moves only through onPageScrolled.
        mPosition = position;
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitleViews = titleViews;
        invalidate();
    }

    public void setLineColor(int lineColor) {
        mLineColor = lineColor;
        invalidate();
    }

    public void setLineHeight(int lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }
}
