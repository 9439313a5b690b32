/*
 * A LinearLayout whose width can be pinned to a fixed pixel value. setAdjustWidth stores the width
 * and asks for a new layout, and the next measure pass uses an exact width spec in place of the
 * parent's.
 */
package com.dorvivia.game.app;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class Internal {

    public interface IViewCreator {
        View createView(Context context);
    }

    /**
     * The dialog card: measured at the adjust width when one is set.
     */
    public static class InternalView extends LinearLayout {
        private int mAdjustWidth;

        public InternalView(Context context) {
            super(context);
        }

        public void setAdjustWidth(int adjustWidth) {
            mAdjustWidth = adjustWidth;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Zero or a negative value keeps the parent's width spec, so setting 0 turns the
            // override off.
            if (mAdjustWidth > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(mAdjustWidth, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
