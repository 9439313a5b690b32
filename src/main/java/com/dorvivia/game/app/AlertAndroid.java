/*
 * Builds a full-screen alert dialog in code. createView assembles a fixed view tree once and
 * caches it in mRootView, and onViewCreated then calls doInitial to push the fields stored by the
 * chained setters into that tree. The root is a translucent column made of top whitespace, a
 * middle row and bottom whitespace. The middle row holds left whitespace, the column with the
 * white card, and a right close area, and the entry and exit animators find that column by child
 * position. Every button runs its listener, if one is set, and then dismisses. The dividers follow
 * the scroll position through the inner ScrollView and OverScrollListener.
 */
package com.dorvivia.game.app;

import android.animation.Animator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivia.game.animation.AnimatorCreator;
import com.dorvivia.game.animation.LambdaAnimator;
import com.dorvivia.game.compat.HtmlCompat;
import com.dorvivia.game.compat.ResourcesCompat;
import com.dorvivia.game.drawable.LambdaDrawable;
import com.dorvivia.game.drawable.LambdaGradientDrawable;
import com.dorvivia.game.drawable.LambdaStateListDrawable;

/**
 * Implements Internal.IViewCreator through createView, so the tree can be built from any Context.
 * The setters below only store fields and return this, and nothing reaches the views until
 * doInitial runs.
 */
public class AlertAndroid extends Alert implements Internal.IViewCreator {
    /**
     * Opacity used twice: as the alpha of the root background (0.5 gives (int) (0.5 * 255) = 127)
     * and as the window dim amount in onStart.
     */
    private float mAlpha = 0.5f;

    private int mTitleColor = Color.parseColor("#000000");
    private int mContentColor = Color.parseColor("#333333");

    private String mTitleText;
    private String mContentText;

    /**
     * Also acts as the switch for the close buttons: doInitial shows the whitespace areas holding
     * them only while this is non-null.
     */
    private OnAlertClickListener mCloseListener;

    /**
     * When true, doInitial parses mContentText with HtmlCompat.fromHtml and gives the content view
     * a LinkMovementMethod so its links respond to taps.
     */
    private boolean mContentHtml = false;
    private boolean mContentIsSelectable = true;

    /**
     * Positive and negative carry non-empty default text, so doInitial shows them unless a setter
     * passes null or an empty string.
     */
    private String mPositiveText = "确定";
    private int mPositiveColor = Color.parseColor("#3478f6");

    private String mNegativeText = "取消";
    private int mNegativeColor = Color.parseColor("#3478f6");

    /**
     * Empty by default, so the ignore button stays hidden until setIgnoreButton gives it text.
     */
    private String mIgnoreText = "";
    private int mIgnoreColor = Color.parseColor("#3478f6");

    /**
     * Applied through Paint.setFakeBoldText in doInitial, not through a bold typeface.
     */
    private boolean mNegativeTextBold = false;
    private boolean mPositiveTextBold = true;
    private boolean mIgnoreTextBold = false;

    /**
     * Optional. Each button's click handler calls its listener when non-null and dismisses the
     * alert either way.
     */
    private OnAlertClickListener mNegativeListener;
    private OnAlertClickListener mPositiveListener;
    private OnAlertClickListener mIgnoreListener;

    /**
     * Built once by createView and returned again by later onCreateView calls, so the view fields
     * below keep pointing into this same tree.
     */
    private View mRootView;

    /**
     * Whitespace around the card. doInitial hides all four and then shows one pair, only when a
     * close listener is set.
     */
    private View mTop;
    private View mLeft;
    private View mRight;
    private View mBottom;

    /**
     * mCloseView sits inside mRight and mBottomCloseView inside mBottom; both are ImageRotate
     * crosses on white circles.
     */
    private ImageView mCloseView;
    private ImageView mBottomCloseView;

    private TextView mTitleView;
    private TextView mContentView;

    private TextView mIgnoreView;
    private TextView mNegativeView;
    private TextView mPositiveView;

    /**
     * Dividers below the title and below the scrolling content. Their visibility follows the
     * scroll position.
     */
    private View mBottomLine;
    private View mTopLine;

    /**
     * Installs circular-reveal entry and exit animations of 150 ms each. Both find the animated
     * view by position: the root's child 1 is the middle row, and that row's child 1 is the column
     * holding the card. Reordering the children added in createView would animate a different view
     * or fail the ViewGroup cast.
     */
    public AlertAndroid() {
        setAlertInAnimatorExecutor(new AlertAndroid.OnAlertAnimatorExecutor() {
            @Override
            public void executeAnimator(View view, final Runnable runnable) {
                ViewGroup parent = (ViewGroup) ((ViewGroup) view).getChildAt(1);
                Animator animator = AnimatorCreator.createLollipopCircularRevealInAnim(parent.getChildAt(1));
                LambdaAnimator.with(animator).setDuration(150).addEndListener(new LambdaAnimator.Listener() {
                    @Override
                    public void listen(Animator animation) {
                        // The caller's runnable runs only once the reveal ends, so whatever it
                        // triggers waits the full 150 ms.
                        runnable.run();
                    }
                }).start();
            }
        });

        setAlertOutAnimatorExecutor(new AlertAndroid.OnAlertAnimatorExecutor() {
            @Override
            public void executeAnimator(View view, final Runnable runnable) {
                ViewGroup parent = (ViewGroup) ((ViewGroup) view).getChildAt(1);
                Animator animator = AnimatorCreator.createLollipopCircularRevealOutAnim(parent.getChildAt(1));
                LambdaAnimator.with(animator).setDuration(150).addEndListener(new LambdaAnimator.Listener() {
                    @Override
                    public void listen(Animator animation) {
                        runnable.run();
                    }
                }).start();
            }
        });
    }

    /**
     * Builds the pressed background for the three buttons. It is a RippleDrawable with no content
     * layer, so nothing is drawn at rest. Its mask is a rounded rectangle with 2.5 dp corners, the
     * same radius as the card, and it clips the ripple to that shape.
     */
    Drawable createRippleDrawable() {
        int[][] states = {
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_activated},
                new int[]{}
        };

        // Every state maps to the same translucent black, so pressed, focused, activated and
        // default ripples look alike.
        int color = Color.parseColor("#25000000");
        int colorPressed = Color.parseColor("#25000000");
        int[] colors = new int[]{
                colorPressed,
                colorPressed,
                colorPressed,
                color
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);

        // Eight radii, an x and a y value for each of the four corners.
        float[] outerR = new float[]{ResourcesCompat.dp(2.5f), ResourcesCompat.dp(2.5f),
                ResourcesCompat.dp(2.5f), ResourcesCompat.dp(2.5f),
                ResourcesCompat.dp(2.5f), ResourcesCompat.dp(2.5f),
                ResourcesCompat.dp(2.5f), ResourcesCompat.dp(2.5f)};

        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable colorDrawable = new ShapeDrawable();
        colorDrawable.setShape(rr);
        // The mask only limits where the ripple is drawn; its opaque fill is not drawn as a layer.
        colorDrawable.getPaint().setColor(Color.parseColor("#000000"));
        colorDrawable.getPaint().setStyle(Paint.Style.FILL);

        return new RippleDrawable(
                colorStateList,
                null,
                colorDrawable
        );
    }

    /**
     * Override this method to add your custom view into alert
     */
    @Override
    public View createView(Context context) {
        // lp is reused as a variable, but every child gets a fresh instance before
        // setLayoutParams, so no two views share params.
        LinearLayout.LayoutParams lp;

        // Root column filling the dialog window. Its translucent background comes from mAlpha, and
        // the 16 dp padding keeps the card and close buttons off the screen edges.
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(Color.argb((int) (mAlpha * 255), 0, 0, 0));
        container.setPadding(ResourcesCompat.dp(16), ResourcesCompat.dp(16)
                , ResourcesCompat.dp(16), ResourcesCompat.dp(16));

        // Taps that land on the root outside the card cancel and dismiss only when
        // mCanceledOnTouchOutside is set. Clicks are turned off first, so a second tap during the
        // dismissal cannot call onCancel again.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AlertAndroid.this.mCanceledOnTouchOutside) {
                    v.setClickable(false);
                    onCancel(getDialog());
                    dismiss();
                }
            }
        });

        // Child 0 of the root, 80 dp high. It is shown only in portrait with a close listener.
        View topWhitespace = new View(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesCompat.dp(80));
        topWhitespace.setLayoutParams(lp);
        container.addView(topWhitespace);
        mTop = topWhitespace;

        // Child 1 of the root. Height 0 with weight 1 takes all the height the top and bottom
        // whitespace leave; the constructor's animators depend on this index.
        LinearLayout middleContainer = new LinearLayout(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        middleContainer.setGravity(Gravity.CENTER_VERTICAL);
        middleContainer.setLayoutParams(lp);
        container.addView(middleContainer);

        // Child 0 of the middle row, 80 dp wide. Shown only in landscape with a close listener, it
        // balances the close area on the right so the card stays centred.
        View leftWhitespace = new View(context);
        lp = new LinearLayout.LayoutParams(ResourcesCompat.dp(80), ViewGroup.LayoutParams.MATCH_PARENT);
        leftWhitespace.setLayoutParams(lp);
        middleContainer.addView(leftWhitespace);
        mLeft = leftWhitespace;


        // Child 1 of the middle row and the view the animators reveal. Width 0 with weight 1 takes
        // the space between the side areas.
        LinearLayout verticalContainer = new LinearLayout(context);
        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        verticalContainer.setGravity(Gravity.CENTER);
        verticalContainer.setLayoutParams(lp);
        middleContainer.addView(verticalContainer);


        // The white card. It is made clickable so taps on it are consumed here and never reach the
        // root's outside-tap listener.
        Internal.InternalView internalView = new Internal.InternalView(context);
        internalView.setAdjustWidth(getAdjustWidth());
        internalView.setClickable(true);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Rounded white background of 2.5 dp, the same radius as the ripple mask.
        LambdaGradientDrawable.create()
                .setCornerRadius(ResourcesCompat.dp(2.5f))
                .setColor(Color.WHITE)
                .into(internalView);

        internalView.setOrientation(LinearLayout.VERTICAL);
        internalView.setLayoutParams(lp);
        verticalContainer.addView(internalView);
        // render internalView padding
        internalView.setPadding(0, ResourcesCompat.dp(24)
                , 0, ResourcesCompat.dp(10));

        // render mTitle
        TextView title = new TextView(context);
        // Title. doInitial replaces its text and color, or hides it when mTitleText is empty.
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        title.setTextColor(Color.parseColor("#000000"));
        title.setText("温馨提示");
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setLayoutParams(lp);
        internalView.addView(title);
        // render mTitle padding
        title.setPadding(ResourcesCompat.dp(16), 0, ResourcesCompat.dp(16), 0);
        mTitleView = title;


        // Upper divider, 1 dp high. doInitial makes it INVISIBLE and the scroll listener toggles
        // it afterwards.
        View tmpView = new View(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesCompat.dp(1));
        tmpView.setBackgroundColor(Color.parseColor("#cccccc"));
        lp.topMargin = ResourcesCompat.dp(6);
        tmpView.setLayoutParams(lp);
        internalView.addView(tmpView);
        mTopLine = tmpView;


        // render scrollView content
        ScrollView scrollView = new ScrollView(context);
        // Height 0 with weight 1 lets the scroll area take whatever height the card has left after
        // the title, the dividers and the button row.
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        lp.weight = 1;
        scrollView.setLayoutParams(lp);
        internalView.addView(scrollView);

        // A ScrollView holds a single child, so the content text goes inside this column. It takes
        // FrameLayout params because ScrollView is a FrameLayout subclass.
        LinearLayout contentContainer = new LinearLayout(context);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setLayoutParams(fl);
        scrollView.addView(contentContainer);
        // hide the vertical scroll bar
        scrollView.setVerticalScrollBarEnabled(false);

        // render mContent
        TextView content = new TextView(context);
        // Content text. doInitial sets its text, color, HTML handling and selection, or hides it.
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content.setTextColor(Color.parseColor("#666666"));
        lp.topMargin = ResourcesCompat.dp(6);
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        content.setText("123456");
        content.setLayoutParams(lp);
        contentContainer.addView(content);
        // render content padding
        content.setPadding(ResourcesCompat.dp(16), 0, ResourcesCompat.dp(16), ResourcesCompat.dp(6));
        mContentView = content;


        // Lower divider, placed after the scroll area and toggled the same way as the upper one.
        tmpView = new View(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesCompat.dp(1));
        tmpView.setBackgroundColor(Color.parseColor("#cccccc"));
        lp.bottomMargin = ResourcesCompat.dp(6);
        tmpView.setLayoutParams(lp);
        internalView.addView(tmpView);
        mBottomLine = tmpView;

        // render bottom button container
        LinearLayout buttonContainer = new LinearLayout(context);
        // Button row, 40 dp high: ignore on the left, then a right-aligned group with negative
        // before positive.
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesCompat.dp(40));
        buttonContainer.setLayoutParams(lp);
        internalView.addView(buttonContainer);
        // render bottom button container padding
        buttonContainer.setPadding(ResourcesCompat.dp(16), 0, ResourcesCompat.dp(16), 0);

        // render ignore button
        TextView buttonIgnore = new TextView(context);
        // The text and color set here are overwritten by doInitial, which also hides the button
        // when mIgnoreText is empty.
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buttonIgnore.setText("忽略");
        buttonIgnore.setTextColor(Color.parseColor("#008000"));
        buttonIgnore.setGravity(Gravity.CENTER_VERTICAL);
        buttonIgnore.setLayoutParams(lp);
        buttonContainer.addView(buttonIgnore);
        buttonIgnore.setPadding(ResourcesCompat.dp(8), 0, ResourcesCompat.dp(8), 0);
        mIgnoreView = buttonIgnore;


        // Width 0 with weight 1 takes the rest of the row and right-aligns its children, which
        // pushes negative and positive to the right edge.
        LinearLayout buttonRightContainer = new LinearLayout(context);
        lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        buttonRightContainer.setGravity(Gravity.RIGHT);
        buttonRightContainer.setLayoutParams(lp);
        buttonContainer.addView(buttonRightContainer);

        // render negative button
        TextView buttonNegative = new TextView(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buttonNegative.setText("忽略");
        buttonNegative.setTextColor(Color.parseColor("#008000"));
        buttonNegative.setGravity(Gravity.CENTER_VERTICAL);
        buttonNegative.setLayoutParams(lp);
        buttonRightContainer.addView(buttonNegative);
        buttonNegative.setPadding(ResourcesCompat.dp(8), 0, ResourcesCompat.dp(8), 0);
        mNegativeView = buttonNegative;


        // render positive button
        TextView buttonPositive = new TextView(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        buttonPositive.setText("忽略");
        buttonPositive.setTextColor(Color.parseColor("#008000"));
        buttonPositive.setGravity(Gravity.CENTER_VERTICAL);
        buttonPositive.setLayoutParams(lp);
        buttonRightContainer.addView(buttonPositive);
        buttonPositive.setPadding(ResourcesCompat.dp(8), 0, ResourcesCompat.dp(8), 0);
        mPositiveView = buttonPositive;

        // Child 2 of the middle row, 80 dp wide. It holds mCloseView and is shown only in
        // landscape with a close listener.
        LinearLayout closeContainer = new LinearLayout(context);
        lp = new LinearLayout.LayoutParams(ResourcesCompat.dp(80), ViewGroup.LayoutParams.MATCH_PARENT);
        closeContainer.setGravity(Gravity.CENTER);
        closeContainer.setLayoutParams(lp);
        middleContainer.addView(closeContainer);
        mRight = closeContainer;


        // A 48 dp white circle. ImageRotate draws a plus sign on it, and the 45 degree rotation in
        // doInitial turns that into a cross.
        ImageRotate closeView = new ImageRotate(context);
        lp = new LinearLayout.LayoutParams(ResourcesCompat.dp(48), ResourcesCompat.dp(48));

        LambdaGradientDrawable.create()
                .setShape(GradientDrawable.OVAL)
                .setColor(Color.WHITE)
                .into(closeView);

        closeView.setLayoutParams(lp);
        closeContainer.addView(closeView);

        // Child 2 of the root, 80 dp high, holding mBottomCloseView. It is shown only in portrait
        // with a close listener.
        LinearLayout bottomWhitespace = new LinearLayout(context);
        lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesCompat.dp(80));
        bottomWhitespace.setGravity(Gravity.CENTER);
        bottomWhitespace.setLayoutParams(lp);
        container.addView(bottomWhitespace);
        mBottom = bottomWhitespace;

        ImageView bottomCloseView = new ImageRotate(context);
        lp = new LinearLayout.LayoutParams(ResourcesCompat.dp(48)
                , ResourcesCompat.dp(48));

        LambdaGradientDrawable.create()
                .setShape(GradientDrawable.OVAL)
                .setColor(Color.WHITE)
                .into(bottomCloseView);

        bottomCloseView.setLayoutParams(lp);

        mBottomCloseView = bottomCloseView;
        mCloseView = closeView;
        bottomWhitespace.addView(bottomCloseView);

        // set click listener to all events
        mNegativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, with the alert as its second argument.
                // Dismissal happens whether or not a listener is set.
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(v, AlertAndroid.this);
                }
                AlertAndroid.this.dismiss();
            }
        });

        mPositiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(v, AlertAndroid.this);
                }
                AlertAndroid.this.dismiss();
            }
        });

        mIgnoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIgnoreListener != null) {
                    mIgnoreListener.onClick(v, AlertAndroid.this);
                }
                AlertAndroid.this.dismiss();
            }
        });

        // Both close buttons share mCloseListener. Only the one inside a visible whitespace area
        // can be tapped.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseListener != null) {
                    mCloseListener.onClick(v, AlertAndroid.this);
                }
                AlertAndroid.this.dismiss();
            }
        });

        mBottomCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCloseListener != null) {
                    mCloseListener.onClick(v, AlertAndroid.this);
                }
                AlertAndroid.this.dismiss();
            }
        });

        // The dividers show where more content lies: at the top only the lower one shows, at the
        // bottom only the upper one, and in between both show.
        scrollView.addOnOverScrollListener(new OverScrollListener() {
            @Override
            public void onScrolledToTop() {
                mBottomLine.setVisibility(View.VISIBLE);
                mTopLine.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onScrolledToBottom() {
                mBottomLine.setVisibility(View.INVISIBLE);
                mTopLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollInCenter() {
                mBottomLine.setVisibility(View.VISIBLE);
                mTopLine.setVisibility(View.VISIBLE);
            }
        });

        // Deferred with post so it runs after doInitial has hidden both dividers. Scrolling to 1
        // and back to 0 makes onScrollChanged fire and sets the dividers for the top position when
        // the content can scroll. When the content fits, ScrollView clamps the scroll to 0, no
        // change is reported and both dividers stay hidden.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 1);
                scrollView.scrollTo(0, 0);
            }
        });

        // Each button gets a state-list background whose pressed state is built by
        // createRippleDrawable through the creator callback.
        LambdaStateListDrawable.create()
                .addState(new int[]{android.R.attr.state_pressed}, new LambdaDrawable.DrawableCreator() {
                    @Override
                    public Drawable createDrawable() {
                        return AlertAndroid.this.createRippleDrawable();
                    }
                }).into(mIgnoreView);

        LambdaStateListDrawable.create()
                .addState(new int[]{android.R.attr.state_pressed}, new LambdaDrawable.DrawableCreator() {
                    @Override
                    public Drawable createDrawable() {
                        return AlertAndroid.this.createRippleDrawable();
                    }
                }).into(mNegativeView);

        LambdaStateListDrawable.create()
                .addState(new int[]{android.R.attr.state_pressed}, new LambdaDrawable.DrawableCreator() {
                    @Override
                    public Drawable createDrawable() {
                        return AlertAndroid.this.createRippleDrawable();
                    }
                }).into(mPositiveView);
        // The root is returned; onCreateView caches it in mRootView.
        return container;
    }

    /**
     * Callbacks from ScrollView.onScrollChanged. Exactly one of them is called for each scroll
     * change, chosen by the scroll position.
     */
    interface OverScrollListener {
        void onScrolledToTop();

        void onScrolledToBottom();

        void onScrollInCenter();
    }

    /**
     * ImageView that draws a plus sign over its background. Each stroke runs from 18 dp to 30 dp
     * at x = 24 dp, and the second one is the first rotated 90 degrees around the canvas centre.
     * On the 48 dp views created here, that gives two 12 dp strokes crossing at the centre.
     */
    class ImageRotate extends ImageView {
        private Paint mPaint;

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
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The paint is created on the first draw and reused for every later one.
            if (mPaint == null) {
                mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                mPaint.setColor(0xff333333);
                mPaint.setStrokeCap(Paint.Cap.ROUND);
                mPaint.setStrokeWidth(ResourcesCompat.dp(2));
            }

            canvas.drawLine(ResourcesCompat.dp(24), ResourcesCompat.dp(18), ResourcesCompat.dp(24), ResourcesCompat.dp(30), mPaint);
            canvas.rotate(90, canvas.getWidth() / 2, canvas.getHeight() / 2);
            canvas.drawLine(ResourcesCompat.dp(24), ResourcesCompat.dp(18), ResourcesCompat.dp(24), ResourcesCompat.dp(30), mPaint);
        }
    }

    /**
     * ScrollView that reports to a single OverScrollListener whether the scroll position is at the
     * top, at the bottom or in between.
     */
    class ScrollView extends android.widget.ScrollView {
        private boolean isScrolledToTop = true;
        private boolean isScrolledToBottom = false;

        private OverScrollListener listener;

        public ScrollView(Context context) {
            super(context);
        }

        public ScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public ScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * Keeps only one listener; a second call replaces the first.
         */
        public void addOnOverScrollListener(OverScrollListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (listener != null) {
                if (getScrollY() == 0) {
                    listener.onScrolledToTop();
                } else {
                    // Bottom is reached when the scroll offset plus the visible height equals the
                    // height of child 0. For example, a 200 px view without padding over a 500 px
                    // child reports bottom at scrollY 300, and any other non-zero offset reports
                    // the middle. The test is exact equality and needs the single child to be
                    // present.
                    if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight()) {
                        listener.onScrolledToBottom();
                    } else {
                        listener.onScrollInCenter();
                    }
                }
            }
        }
    }

    /**
     * Pushes the stored fields into the views built by createView, so it must run after
     * createView. onViewCreated calls it each time the view is created, so setter calls made
     * between shows take effect on the next show.
     */
    void doInitial() {
        if (ResourcesCompat.isPortrait(getActivity())) {
            mLeft.setVisibility(View.GONE);
            mRight.setVisibility(View.GONE);
        }

        // Both dividers start hidden. When the content can scroll, the post in createView sets
        // them from the scroll position afterwards.
        mTopLine.setVisibility(View.INVISIBLE);
        mBottomLine.setVisibility(View.INVISIBLE);

        // setup mTitle part
        if (TextUtils.isEmpty(mTitleText)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(mTitleText);
            mTitleView.setTextColor(mTitleColor);
        }

        // setup mContent part
        if (TextUtils.isEmpty(mContentText)) {
            mContentView.setVisibility(View.GONE);
        } else {
            mContentView.setVisibility(View.VISIBLE);
            mContentView.setTextColor(mContentColor);
            // HTML content is converted with HtmlCompat.fromHtml and gets a LinkMovementMethod so
            // its links respond to taps; plain text clears the movement method.
            mContentView.setMovementMethod(mContentHtml ? LinkMovementMethod.getInstance() : null);
            mContentView.setText(mContentHtml ? HtmlCompat.fromHtml(mContentText) : mContentText);
        }

        // Applied even when the content view is hidden. It replaces the movement method, so HTML
        // content gets its link movement back afterwards.
        mContentView.setTextIsSelectable(mContentIsSelectable);
        if (mContentHtml) mContentView.setMovementMethod(LinkMovementMethod.getInstance());

        // A button is shown only when its text is non-null and non-empty, because
        // TextUtils.isEmpty treats null and "" alike.
        boolean hasPositive = !TextUtils.isEmpty(mPositiveText);
        boolean hasNegative = !TextUtils.isEmpty(mNegativeText);
        boolean hasIgnore = !TextUtils.isEmpty(mIgnoreText);

        // positive part
        if (!hasPositive) {
            mPositiveView.setVisibility(View.GONE);
        } else {
            mPositiveView.setVisibility(View.VISIBLE);
            mPositiveView.setText(mPositiveText);
            mPositiveView.setTextColor(mPositiveColor);
        }

        // negative part
        if (!hasNegative) {
            mNegativeView.setVisibility(View.GONE);
        } else {
            mNegativeView.setVisibility(View.VISIBLE);
            mNegativeView.setText(mNegativeText);
            mNegativeView.setTextColor(mNegativeColor);
        }

        // ignore part
        if (!hasIgnore) {
            mIgnoreView.setVisibility(View.GONE);
        } else {
            mIgnoreView.setVisibility(View.VISIBLE);
            mIgnoreView.setText(mIgnoreText);
            mIgnoreView.setTextColor(mIgnoreColor);
        }

        // The bold flags are applied to hidden buttons as well; they only change each view's
        // paint.
        mPositiveView.getPaint().setFakeBoldText(mPositiveTextBold);
        mNegativeView.getPaint().setFakeBoldText(mNegativeTextBold);
        mIgnoreView.getPaint().setFakeBoldText(mIgnoreTextBold);

        // All four whitespace areas are reset to GONE first, so a reused view does not keep areas
        // from an earlier show.
        mLeft.setVisibility(View.GONE);
        mRight.setVisibility(View.GONE);
        mTop.setVisibility(View.GONE);
        mBottom.setVisibility(View.GONE);

        // The extra whitespace appears only when a close listener is set. Portrait shows top and
        // bottom, where the bottom holds mBottomCloseView. Landscape shows left and right, where the
        // right holds mCloseView. Without a listener both close buttons stay hidden inside GONE
        // containers.
        if (mCloseListener != null) {
            View closeSide = null;
            if (ResourcesCompat.isPortrait(getActivity())) {
                mTop.setVisibility(View.VISIBLE);
                closeSide = mBottom;
            } else {
                mLeft.setVisibility(View.VISIBLE);
                closeSide = mRight;
            }
            closeSide.setVisibility(View.VISIBLE);
        }

        // Turns the plus drawn by ImageRotate into an X.
        mCloseView.setRotation(45);
        mBottomCloseView.setRotation(45);
    }

    /**
     * Width the card is adjusted to: 88% of the window width in portrait and 62% in landscape,
     * truncated to int. For a 1080 px wide portrait window, 1080 * 0.88 = 950.4 gives 950.
     */
    int getAdjustWidth() {
        return (int) (ResourcesCompat.getWindowWidth() * (ResourcesCompat.isPortrait(getActivity()) ? 0.88f : 0.62f));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen();
    }

    /**
     * Reuses the cached root when there is one. A view can have only one parent, so the root is
     * first detached from the container it was left in. Otherwise the root is built once from the
     * activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView != null) {
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        } else {
            mRootView = createView(getActivity());
        }

        return mRootView;
    }

    /**
     * Makes the dialog window cover the whole screen with a transparent background, so the root's
     * own translucent background and padding define what is seen. The dim amount also follows
     * mAlpha. The step is skipped when the dialog or its window is null.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getDialog().getWindow().setDimAmount(mAlpha);

            // setup dialog layout size
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT
                    , WindowManager.LayoutParams.MATCH_PARENT);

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
     * Expected in the range 0 to 1, since it is multiplied by 255 for the background alpha and
     * used as the dim amount. The background is set once, when createView builds the root, while
     * the dim amount is applied on every onStart.
     */
    public AlertAndroid setAlpha(float alpha) {
        mAlpha = alpha;
        return this;
    }

    /**
     * A non-null listener shows the close button for the current orientation; null hides both
     * close buttons.
     */
    public AlertAndroid setCloseButton(OnAlertClickListener listener) {
        mCloseListener = listener;
        return this;
    }

    /**
     * Plain-text content in the default content color.
     */
    public AlertAndroid setContent(String msg) {
        return setContent(msg, Color.parseColor("#333333"));
    }

    public AlertAndroid setContent(String msg, int color) {
        return setContent(msg, color, false);
    }

    /**
     * An empty or null msg hides the content view.
     */
    public AlertAndroid setContent(String msg, int color, boolean html) {
        mContentText = msg;
        mContentColor = color;
        mContentHtml = html;
        return this;
    }

    public AlertAndroid setContentIsSelectable(boolean selectable) {
        mContentIsSelectable = selectable;
        return this;
    }

    /**
     * An empty or null text hides the button. The listener runs before the alert is dismissed.
     */
    public AlertAndroid setIgnoreButton(String ignore, int color, final OnAlertClickListener listener) {
        mIgnoreText = ignore;
        mIgnoreColor = color;
        mIgnoreListener = listener;
        return this;
    }

    /**
     * Uses the same default color as the other button defaults.
     */
    public AlertAndroid setIgnoreButton(String ignore, final OnAlertClickListener listener) {
        return setIgnoreButton(ignore, Color.parseColor("#3478f6"), listener);
    }

    public AlertAndroid setIgnoreTextBold(boolean bold) {
        mIgnoreTextBold = bold;
        return this;
    }

    /**
     * An empty or null text hides the button. The listener runs before the alert is dismissed.
     */
    public AlertAndroid setNegativeButton(String negative, int color, final OnAlertClickListener listener) {
        mNegativeText = negative;
        mNegativeColor = color;
        mNegativeListener = listener;
        return this;
    }

    public AlertAndroid setNegativeButton(String negative, final OnAlertClickListener listener) {
        return setNegativeButton(negative, Color.parseColor("#3478f6"), listener);
    }

    public AlertAndroid setNegativeTextBold(boolean bold) {
        mNegativeTextBold = bold;
        return this;
    }

    /**
     * Returns this without storing the listener or passing it on. The four overrides below behave
     * the same way.
     */
    @Override
    public Alert setOnAlertCreateDialogListener(OnAlertCreateDialogListener listener) {
        return this;
    }

    @Override
    public Alert setOnAlertCreateListener(OnAlertCreateListener listener) {
        return this;
    }

    @Override
    public Alert setOnAlertCreateViewListener(OnAlertCreateViewListener listener) {
        return this;
    }

    @Override
    public Alert setOnAlertStartListener(OnAlertStartListener listener) {
        return this;
    }

    @Override
    public Alert setOnAlertViewCreatedListener(OnAlertViewCreatedListener listener) {
        return this;
    }

    /**
     * An empty or null text hides the button. The listener runs before the alert is dismissed.
     */
    public AlertAndroid setPositiveButton(String positive, int color, final OnAlertClickListener listener) {
        mPositiveText = positive;
        mPositiveColor = color;
        mPositiveListener = listener;
        return this;
    }

    public AlertAndroid setPositiveButton(String positive, final OnAlertClickListener listener) {
        return setPositiveButton(positive, Color.parseColor("#3478f6"), listener);
    }

    public AlertAndroid setPositiveTextBold(boolean bold) {
        mPositiveTextBold = bold;
        return this;
    }

    /**
     * Title in the default title color; an empty or null title hides the title view.
     */
    public AlertAndroid setTitle(String title) {
        return setTitle(title, Color.parseColor("#000000"));
    }

    public AlertAndroid setTitle(String title, int color) {
        mTitleText = title;
        mTitleColor = color;
        return this;
    }
}
