/*
 * Answers a fixed set of position and size queries along one axis of a LinearManager, so code
 * calling b through o can lay out children without knowing the direction. Orientation 0 maps every
 * query to left, right, width and the horizontal offset; any other value maps it to top, bottom,
 * height and the vertical offset. Each method casts this.b to LinearManager, and m and n share the
 * Rect held in this.c as scratch space.
 */
package layout;

import android.graphics.Rect;
import android.view.View;
import androidx.emoji2.text.g;

public final class OrientationMarginHelper extends g {
    // 0 = horizontal, anything else = vertical
    public final int orientation;
    /**
     * The orientation is final, so one helper serves one axis for its whole life.
     */
    public OrientationMarginHelper(LinearManager layoutManager, int orientation) {
        super(layoutManager);
        this.orientation = orientation;
    }

    // Decorated end edge plus the trailing margin.
    @Override
    public final int b(View view) {
        switch (this.orientation) {
            case 0: {
                LayoutParams params = (LayoutParams)view.getLayoutParams();
                // Example: decorated right 300 with right margin 16 gives 316.
                return ((LinearManager)this.b).getDecoratedRight(view) + params.rightMargin;
            }
            default: {
                LayoutParams params = (LayoutParams)view.getLayoutParams();
                return ((LinearManager)this.b).getDecoratedBottom(view) + params.bottomMargin;
            }
        }
    }
    // Decorated size along the orientation, margins included.
    @Override
    public final int c(View view) {
        switch (this.orientation) {
            case 0: {
                LayoutParams params = (LayoutParams)view.getLayoutParams();
                // Example: decorated width 200 with left and right margins of 8 each gives 216.
                return ((LinearManager)this.b).getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }
            default: {
                LayoutParams params = (LayoutParams)view.getLayoutParams();
                // Vertical example: decorated height 48 with top and bottom margins of 4 each
                // gives 56.
                return ((LinearManager)this.b).getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }
        }
    }
    // Decorated size across the orientation, margins included.
    @Override
    public final int d(View view) {
        switch (this.orientation) {
            case 0: {
                LayoutParams params = (LayoutParams)view.getLayoutParams();
                // For each orientation c and d measure opposite axes: here c uses width and d uses
                // height.
                return ((LinearManager)this.b).getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            }
            default: {
                LayoutParams params = (LayoutParams)view.getLayoutParams();
                return ((LinearManager)this.b).getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            }
        }
    }
    // Decorated start edge minus the leading margin.
    @Override
    public final int e(View view) {
        switch (this.orientation) {
            case 0: {
                LayoutParams params = (LayoutParams)view.getLayoutParams();
                // Example: decorated left 40 with left margin 8 gives 32, so e and b together
                // enclose the child with both margins.
                return ((LinearManager)this.b).getDecoratedLeft(view) - params.leftMargin;
            }
            default: {
                LayoutParams params = (LayoutParams)view.getLayoutParams();
                return ((LinearManager)this.b).getDecoratedTop(view) - params.topMargin;
            }
        }
    }
    // Full size of the layout manager along the orientation.
    @Override
    public final int f() {
        switch (this.orientation) {
            case 0: {
                // Padding is included here, unlike g and l.
                return ((LinearManager)this.b).width;
            }
            default: {
                return ((LinearManager)this.b).height;
            }
        }
    }
    // End position after the end padding.
    @Override
    public final int g() {
        switch (this.orientation) {
            case 0: {
                // Example: width 1080 with right padding 24 gives 1056.
                return ((LinearManager)this.b).width - ((LinearManager)this.b).getPaddingRight();
            }
            default: {
                return ((LinearManager)this.b).height - ((LinearManager)this.b).getPaddingBottom();
            }
        }
    }
    // End padding.
    @Override
    public final int h() {
        switch (this.orientation) {
            case 0: {
                return ((LinearManager)this.b).getPaddingRight();
            }
            default: {
                return ((LinearManager)this.b).getPaddingBottom();
            }
        }
    }
    // Measure mode along the orientation.
    @Override
    public final int i() {
        switch (this.orientation) {
            case 0: {
                // i and j return opposite modes for the same orientation, so i follows the main
                // axis and j the cross axis.
                return ((LinearManager)this.b).widthMode;
            }
            default: {
                return ((LinearManager)this.b).heightMode;
            }
        }
    }
    // Measure mode across the orientation.
    @Override
    public final int j() {
        switch (this.orientation) {
            case 0: {
                return ((LinearManager)this.b).heightMode;
            }
            default: {
                return ((LinearManager)this.b).widthMode;
            }
        }
    }
    // Start padding.
    @Override
    public final int k() {
        switch (this.orientation) {
            case 0: {
                return ((LinearManager)this.b).getPaddingLeft();
            }
            default: {
                return ((LinearManager)this.b).getPaddingTop();
            }
        }
    }
    // Space left between start and end padding.
    @Override
    public final int l() {
        switch (this.orientation) {
            case 0: {
                // Example: width 1080 with 24 of padding on each side leaves 1032, which equals
                // g() minus k().
                return ((LinearManager)this.b).width - ((LinearManager)this.b).getPaddingLeft() - ((LinearManager)this.b).getPaddingRight();
            }
            default: {
                return ((LinearManager)this.b).height - ((LinearManager)this.b).getPaddingTop() - ((LinearManager)this.b).getPaddingBottom();
            }
        }
    }
    // End edge of the decorated bounds.
    @Override
    public final int m(View view) {
        switch (this.orientation) {
            case 0: {
                // The Rect is filled before one side is read, so after a call it holds the bounds
                // of the last view passed to m or n.
                Rect rect = (Rect) this.c;
                ((LinearManager)this.b).getDecoratedBoundsWithMargins(rect, view);
                // Unlike b, the end edge comes from the bounds rectangle filled with margins
                // rather than from the decorated right plus rightMargin.
                return rect.right;
            }
            default: {
                Rect rect = (Rect) this.c;
                ((LinearManager)this.b).getDecoratedBoundsWithMargins(rect, view);
                return rect.bottom;
            }
        }
    }
    // Start edge of the decorated bounds.
    @Override
    public final int n(View view) {
        switch (this.orientation) {
            case 0: {
                Rect rect = (Rect) this.c;
                ((LinearManager)this.b).getDecoratedBoundsWithMargins(rect, view);
                // Same fill as m, reading the start side instead.
                return rect.left;
            }
            default: {
                Rect rect = (Rect) this.c;
                ((LinearManager)this.b).getDecoratedBoundsWithMargins(rect, view);
                return rect.top;
            }
        }
    }
    // Moves all children along the orientation.
    @Override
    public final void o(int amount) {
        switch (this.orientation) {
            case 0: {
                ((LinearManager)this.b).offsetChildrenHorizontal(amount);
                return;
            }
            default: {
                ((LinearManager)this.b).offsetChildrenVertical(amount);
                return;
            }
        }
    }
}
