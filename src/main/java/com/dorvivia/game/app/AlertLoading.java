/*
 * Shows a modal loading dialog: a translucent black full-screen layer with a rounded card that
 * holds a stepping twelve-spoke spinner and an optional caption. Setters only store values in
 * fields. createView builds the view tree once, onCreateView caches that root and reuses it, and
 * onViewCreated then applies the stored title through doInitial. The in and out animators animate
 * the card, child 0 of the root, for 150 ms and run the supplied callback only when the animation
 * ends. The inner spinner reads the outer colour field on every draw and the duration field on its
 * first attach.
 */
package com.dorvivia.game.app;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.game.animation.AnimatorCreator;
import com.dorvivia.game.animation.LambdaAnimator;
import com.dorvivia.game.compat.ResourcesCompat;
import com.dorvivia.game.drawable.LambdaGradientDrawable;

public class AlertLoading extends Alert implements Internal.IViewCreator {

    /**
     * Protected aliases filled in by createView; mTitle points to the same TextView as mTitleView.
     */
    protected View mBackgroundView;
    protected TextView mTitle;
    /**
     * Null or empty hides the caption entirely in doInitial, including the built-in default text.
     */
    private String mTitleText;
    private int mTitleColor;
    private View mRootView;
    /**
     * Scrim opacity in 0..1. It is used both as the root's black alpha (0.5 gives (int)127.5 =
     * 127) and as the window dim amount in onStart.
     */
    private float mAlpha = 0.5f;
    /**
     * Milliseconds for one full spinner revolution.
     */
    private long mDuration = 500;
    private int mBackgroundColor = Color.WHITE;
    /**
     * Base spoke colour; each spoke scales this colour's own alpha channel, so a translucent
     * colour gives fainter spokes overall.
     */
    private int mLoadingColor = 0xFF666666;
    private TextView mTitleView;
    protected ImageRotate mLoadingView;

    public AlertLoading() {
        mTitleColor = Color.parseColor("#000000");
        // Root is cast to ViewGroup and its first child is the card built in createView, so that
        // child order must hold. The creator passed in supplies an alpha fade on the card as the
        // alternative animator.
        setAlertInAnimatorExecutor(new OnAlertAnimatorExecutor() {
            @Override
            public void executeAnimator(View root, final Runnable runnable) {
                final ViewGroup contentView = (ViewGroup) root;
                LambdaAnimator.with(
                        AnimatorCreator.createLollipopCircularRevealInAnim(contentView.getChildAt(0), new AnimatorCreator.UnderLollipopAnimatorCreator() {
                            @Override
                            public Animator create() {
                                return AnimatorCreator.createAlphaInAnim(contentView.getChildAt(0));
                            }
                        })).setDuration(150).addEndListener(new LambdaAnimator.Listener() {
                    @Override
                    public void listen(Animator animation) {
                        // The caller's continuation runs only after the 150 ms animation finishes.
                        runnable.run();
                    }
                }).start();
            }
        });
        setAlertOutAnimatorExecutor(new OnAlertAnimatorExecutor() {
            @Override
            public void executeAnimator(View root, final Runnable runnable) {
                final ViewGroup contentView = (ViewGroup) root;
                LambdaAnimator.with(
                        AnimatorCreator.createLollipopCircularRevealOutAnim(contentView.getChildAt(0), new AnimatorCreator.UnderLollipopAnimatorCreator() {
                            @Override
                            public Animator create() {
                                return AnimatorCreator.createAlphaOutAnim(contentView.getChildAt(0));
                            }
                        })).setDuration(150).addEndListener(new LambdaAnimator.Listener() {
                    @Override
                    public void listen(Animator animation) {
                        runnable.run();
                    }
                }).start();
            }
        });
    }

    /**
     * Needs createView to have run first, because mTitleView is only assigned there.
     */
    private void doInitial() {
        if (TextUtils.isEmpty(mTitleText)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(mTitleText);
            mTitleView.setTextColor(mTitleColor);
        }
    }

    @Override
    public View createView(Context context) {
        LinearLayout root = null;
        {
            {
                // Alpha is computed once here; because the root is cached, a later setAlpha
                // changes only the window dim and not this background.
                int alpha = (int) (255 * mAlpha);
                int color = Color.argb(alpha, 0, 0, 0);
                root = new LinearLayout(context);
                root.setOrientation(LinearLayout.VERTICAL);
                root.setGravity(Gravity.CENTER);
                // Taps on the card do not get here because the card is clickable and consumes
                // them. Turning clicks off before dismissing makes further taps during the out
                // animation do nothing, so cancel runs only once.
                root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCanceledOnTouchOutside) {
                            v.setClickable(false);
                            onCancel(getDialog());
                            dismiss();
                        }
                    }
                });
                root.setBackgroundColor(color);
            }
            {
                LinearLayout container = new LinearLayout(context);
                // The card has a fixed size of 136 by 116 dp, so a long caption has to fit within
                // that width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ResourcesCompat.dp(136f), ResourcesCompat.dp(116f));
                container.setGravity(Gravity.CENTER);
                container.setOrientation(LinearLayout.VERTICAL);
                container.setClickable(true);
                {
                    LambdaGradientDrawable drawable = LambdaGradientDrawable.create();
                    drawable.setColor(mBackgroundColor);
                    drawable.setCornerRadius(ResourcesCompat.dp(12f));
                    drawable.into(container);
                }
                container.setLayoutParams(params);
                root.addView(container);
                {
                    // The spinner is a 40 dp square; its spokes are drawn from its centre and top
                    // edge.
                    ImageRotate loadingView = new ImageRotate(context);
                    loadingView.setLayoutParams(new LinearLayout.LayoutParams(ResourcesCompat.dp(40f), ResourcesCompat.dp(40f)));
                    container.addView(loadingView);
                    mLoadingView = loadingView;
                }
                {
                    TextView title = new TextView(context);
                    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    titleParams.topMargin = ResourcesCompat.dp(4);
                    title.setTextColor(Color.parseColor("#333333"));
                    title.setGravity(Gravity.CENTER);
                    // Placeholder text; doInitial always replaces it with mTitleText or hides the
                    // view.
                    title.setText("加载中");
                    title.setLayoutParams(titleParams);
                    container.addView(title);

                    {
                        int padding = ResourcesCompat.dp(8);
                        title.setPadding(padding, 0, padding, 0);
                    }
                    mTitleView = title;
                }
                mBackgroundView = container;
                mTitle = mTitleView;
            }
        }
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached root must be detached from an earlier
        // container before it is returned again.
        if (mRootView != null) {
            if (mRootView.getParent() != null) {
                ((ViewGroup) (mRootView.getParent())).removeView(mRootView);
            }
        } else {
            mRootView = createView(getActivity());
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The transparent window background and full-screen layout leave only the root's scrim
            // and the card visible.
            getDialog().getWindow().setDimAmount(mAlpha);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // An outside tap turns the root's clicks off; a reused root gets them back here.
        view.setClickable(true);
        doInitial();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Takes effect on the root colour only before the first createView; the dim amount is
     * reapplied on each onStart.
     */
    public AlertLoading setAlpha(float alpha) {
        mAlpha = alpha;
        return this;
    }

    /**
     * Read only while the card is built, so it must be set before the dialog is first shown.
     */
    public AlertLoading setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
        return this;
    }

    /**
     * Must be set before the spinner first attaches to a window.
     */
    public AlertLoading setDuration(long duration) {
        mDuration = duration;
        return this;
    }

    /**
     * Read in onDraw, so a change shows on the spinner's next redraw.
     */
    public AlertLoading setLoadingColor(int loadingColor) {
        mLoadingColor = loadingColor;
        return this;
    }

    /**
     * These listener setters drop their argument and return this, so none of these callbacks is
     * ever registered for this dialog.
     */
    @Override
    public Alert setOnAlertCreateDialogListener(OnAlertCreateDialogListener onAlertCreateDialogListener) {
        return this;
    }

    @Override
    public Alert setOnAlertCreateListener(OnAlertCreateListener onAlertCreateListener) {
        return this;
    }

    @Override
    public Alert setOnAlertCreateViewListener(OnAlertCreateViewListener onAlertCreateViewListener) {
        return this;
    }

    @Override
    public Alert setOnAlertStartListener(OnAlertStartListener onAlertStartListener) {
        return this;
    }

    @Override
    public Alert setOnAlertViewCreatedListener(OnAlertViewCreatedListener onAlertViewCreatedListener) {
        return this;
    }

    public AlertLoading setTitle(String title) {
        // Passing null or "" hides the caption.
        return setTitle(title, Color.parseColor("#000000"));
    }

    public AlertLoading setTitle(String titleText, int titleColor) {
        mTitleText = titleText;
        mTitleColor = titleColor;
        return this;
    }

    /**
     * Draws its own spokes in onDraw and animates by rotating the whole view, so the image content
     * of the ImageView is not used.
     */
    private class ImageRotate extends ImageView {
        private Paint mPaint;
        private ValueAnimator valueAnimator;

        public ImageRotate(Context context) {
            super(context);
        }

        public ImageRotate(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ImageRotate(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            try {
                if (valueAnimator == null) {
                    // Created once per view and restarted on every attach. mDuration is read only
                    // here, so setDuration has no effect on a spinner that has already been
                    // attached. One revolution takes mDuration, so the default 500 ms gives a 30°
                    // step about every 42 ms.
                    valueAnimator = ValueAnimator.ofFloat(0, 360);
                    valueAnimator.setDuration(mDuration);
                    valueAnimator.setInterpolator(new LinearInterpolator());
                    valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            try {
                                // The value runs 0..360 linearly. For example, 75 gives 2.5, which
                                // truncates to 2, so the rotation is 60°; 359 gives 11, so the
                                // rotation is 330°.
                                float value = (float) animation.getAnimatedValue();
                                // snap the rotation to 30-degree steps, one per spoke
                                float angle = value / 30;
                                setRotation(((int) angle) * 30);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
                valueAnimator.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            try {
                if (valueAnimator != null) {
                    // The animator repeats forever, so it is cancelled on detach to stop it
                    // running for a view that is gone; the next attach starts it again.
                    valueAnimator.cancel();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (mPaint == null) {
                // Built lazily once; the round cap and 2 dp stroke width shape each drawLine
                // spoke.
                mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPaint.setStrokeWidth(ResourcesCompat.dp(2));
            }
            int loadingColor = mLoadingColor;
            // There are twelve spokes 30° apart. Alpha falls by 6.5% per spoke: i = 0 keeps the
            // full alpha and i = 11 keeps 28.5%, so with the default opaque colour the last
            // spoke's alpha is (int)(255 × 0.285) = 72.
            for (int i = 0; i < 12; i++) {
                float unit = 1F - i * 0.065f;
                int alpha = (int) (Color.alpha(loadingColor) * unit);
                mPaint.setColor(Color.argb(alpha, Color.red(loadingColor), Color.green(loadingColor), Color.blue(loadingColor)));
                float startY = ResourcesCompat.dp(3f);
                float stopY = ResourcesCompat.dp(8f);
                // Each spoke runs from 3 dp to 8 dp below the top edge at the horizontal centre.
                // Rotating about the centre moves the next spoke into place, and twelve 30° turns
                // add up to 360°, which returns the canvas to its starting angle.
                canvas.drawLine(canvas.getWidth() / 2, startY, canvas.getWidth() / 2, stopY, mPaint);
                canvas.rotate(30f, canvas.getWidth() / 2, canvas.getHeight() / 2);
            }
        }
    }
}
