/*
 * Builds a rounded alert card with a title, scrolling content and up to two buttons, shown as a
 * full-screen, dimmed dialog. createView assembles the view tree once and keeps references to the
 * title, content, buttons and divider; onCreateView caches that tree in mRootView and reuses it.
 * On each onViewCreated, doInitial copies the values set through the chained setters onto those
 * views, so setters called before the view is created take effect when it appears. Opening and
 * closing play a 150 ms circular reveal on the card, and every button click dismisses the dialog.
 */
package com.dorvivia.game.app;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvivia.game.animation.AnimatorCreator;
import com.dorvivia.game.animation.LambdaAnimator;
import com.dorvivia.game.compat.HtmlCompat;
import com.dorvivia.game.compat.ResourcesCompat;
import com.dorvivia.game.drawable.LambdaGradientDrawable;

public class AlertApple extends Alert implements Internal.IViewCreator {
    /**
     * Used twice: as the alpha of the full-screen backdrop in createView and as the window dim
     * amount in onStart. Values from 0 to 1 map to 0–255; the default 0.5 gives (int)(255 * 0.5) =
     * 127.
     */
    private float mAlpha = 0.5f;
    private String mTitleText;
    private int mTitleColor = Color.parseColor("#000000");
    private String mContentText;
    private int mContentColor = Color.parseColor("#333333");
    private boolean mContentHtml = false;
    private boolean mContentIsSelectable = true;
    private String mPositiveText = "确定";
    private int mPositiveColor = Color.parseColor("#3478f6");
    private String mNegativeText = "取消";
    private int mNegativeColor = Color.parseColor("#3478f6");
    private boolean mNegativeTextBold = false;
    private boolean mPositiveTextBold = true;
    /**
     * Cached by onCreateView so the same tree, and the views held in the fields below, survive a
     * re-creation of the dialog's view.
     */
    private View mRootView;
    private TextView mTitleView;
    private TextView mContentView;
    private TextView mPositiveView;
    private TextView mNegativeView;
    private OnAlertClickListener mPositiveListener;
    private OnAlertClickListener mNegativeListener;
    /**
     * Thin vertical divider between the two buttons; doInitial hides it when either button is
     * missing.
     */
    private View mLine;

    /**
     * Both animators target getChildAt(0) of the root, which is the card that createView adds
     * first to the backdrop, so only the card is revealed and not the dimmed backdrop.
     */
    public AlertApple() {
        setAlertInAnimatorExecutor(new OnAlertAnimatorExecutor() {
            @Override
            public void executeAnimator(View view, final Runnable endListener) {
                Animator target = AnimatorCreator
                        .createLollipopCircularRevealInAnim(((ViewGroup) view).getChildAt(0));
                LambdaAnimator.with(target)
                        .setDuration(150L)
                        .addEndListener(new LambdaAnimator.Listener() {
                            @Override
                            public void listen(Animator animation) {
                                // Runs the caller's end callback only after the animation
                                // finishes, so the dialog's next step waits for the full 150 ms.
                                endListener.run();
                            }
                        }).start();
            }
        });
        setAlertOutAnimatorExecutor(new OnAlertAnimatorExecutor() {
            @Override
            public void executeAnimator(View view, final Runnable endListener) {
                Animator target = AnimatorCreator
                        .createLollipopCircularRevealOutAnim(((ViewGroup) view).getChildAt(0));
                LambdaAnimator.with(target)
                        .setDuration(150L)
                        .addEndListener(new LambdaAnimator.Listener() {
                            @Override
                            public void listen(Animator animation) {
                                endListener.run();
                            }
                        }).start();
            }
        });
    }

    public AlertApple setAlpha(float alpha) {
        mAlpha = alpha;
        return this;
    }

    /**
     * The one-argument overloads reset the color to the same default as the field, so calling one
     * after a colored overload drops the earlier color.
     */
    public AlertApple setTitle(String text) {
        return setTitle(text, Color.parseColor("#000000"));
    }

    public AlertApple setTitle(String text, int color) {
        mTitleText = text;
        mTitleColor = color;
        return this;
    }

    public AlertApple setContent(String text) {
        return setContent(text, Color.parseColor("#333333"));
    }

    public AlertApple setContent(String text, int color) {
        return setContent(text, color, false);
    }

    /**
     * With html true, doInitial parses the text as HTML and makes its links clickable; only the
     * stored values change here, and nothing is visible until doInitial runs.
     */
    public AlertApple setContent(String text, int color, boolean html) {
        mContentText = text;
        mContentColor = color;
        mContentHtml = html;
        return this;
    }

    public AlertApple setContentIsSelectable(boolean selectable) {
        mContentIsSelectable = selectable;
        return this;
    }

    /**
     * Passing null or an empty text hides this button in doInitial; a null listener still lets the
     * button dismiss the dialog.
     */
    public AlertApple setPositiveButton(String text, OnAlertClickListener listener) {
        return setPositiveButton(text, Color.parseColor("#3478f6"), listener);
    }

    public AlertApple setPositiveButton(String text, int color, OnAlertClickListener listener) {
        mPositiveText = text;
        mPositiveColor = color;
        mPositiveListener = listener;
        return this;
    }

    public AlertApple setPositiveTextBold(boolean bold) {
        mPositiveTextBold = bold;
        return this;
    }

    public AlertApple setNegativeButton(String text, OnAlertClickListener listener) {
        return setNegativeButton(text, Color.parseColor("#3478f6"), listener);
    }

    public AlertApple setNegativeButton(String text, int color, OnAlertClickListener listener) {
        mNegativeText = text;
        mNegativeColor = color;
        mNegativeListener = listener;
        return this;
    }

    public AlertApple setNegativeTextBold(boolean bold) {
        mNegativeTextBold = bold;
        return this;
    }

    @Override
    public Alert setOnAlertCreateListener(OnAlertCreateListener listener) {
        return this;
    }

    @Override
    public Alert setOnAlertViewCreatedListener(OnAlertViewCreatedListener listener) {
        return this;
    }

    @Override
    public Alert setOnAlertStartListener(OnAlertStartListener listener) {
        return this;
    }

    @Override
    public Alert setOnAlertCreateDialogListener(OnAlertCreateDialogListener listener) {
        return this;
    }

    @Override
    public Alert setOnAlertCreateViewListener(OnAlertCreateViewListener listener) {
        return this;
    }

    @Override
    public View createView(Context context) {
        LinearLayout outView = new LinearLayout(context);
        outView.setOrientation(LinearLayout.VERTICAL);
        outView.setGravity(Gravity.CENTER);
        // Backdrop that fills the window; the 28 dp top and bottom padding keeps a tall card away
        // from the screen edges.
        outView.setBackgroundColor(Color.argb((int) (255 * mAlpha), 0, 0, 0));
        outView.setPadding(0, ResourcesCompat.dp(28), 0, ResourcesCompat.dp(28));
        outView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling clicks first stops a second tap from cancelling again while the close
                // animation runs; onViewCreated turns clicks back on.
                if (mCanceledOnTouchOutside) {
                    v.setClickable(false);
                    AlertApple.this.onCancel(getDialog());
                    dismiss();
                }
            }
        });

        Internal.InternalView mainView = new Internal.InternalView(context);
        // The card width comes from getAdjustWidth, which depends on orientation.
        mainView.setAdjustWidth(getAdjustWidth());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainView.setOrientation(LinearLayout.VERTICAL);
        // A clickable card takes its own taps, so touches inside it never reach the backdrop's
        // cancel handler.
        mainView.setClickable(true);
        // Near-opaque white fill, 1 px light stroke and 12 dp corners; the buttons' pressed shapes
        // use the same 12 dp radius so they match the card's bottom corners.
        LambdaGradientDrawable.create()
                .setColor(Color.parseColor("#f5ffffff"))
                .setStroke(1, Color.parseColor("#f1f2f3"))
                .setCornerRadius(ResourcesCompat.dp(12))
                .into(mainView);
        mainView.setLayoutParams(params);
        outView.addView(mainView);

        mainView.setPadding(0, ResourcesCompat.dp(18), 0, 0);
        TextView titleView = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(Color.parseColor("#000000"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setLayoutParams(titleParams);
        mainView.addView(titleView);
        titleView.setPadding(ResourcesCompat.dp(16), ResourcesCompat.dp(6), ResourcesCompat.dp(16), 0);
        titleView.setText("更新提醒");

        ScrollView scrollView = new ScrollView(context);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setVerticalScrollBarEnabled(false);
        // Height 0 with weight 1 lets the scroll area take whatever height is left after the
        // title, rule and buttons. Long content then scrolls instead of pushing the buttons off
        // the card.
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        scrollView.setLayoutParams(scrollViewParams);
        mainView.addView(scrollView);

        LinearLayout contentLayout = new LinearLayout(context);
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout
                .LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(contentLayoutParams);
        scrollView.addView(contentLayout);

        TextView contentView = new TextView(context);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        contentView.setTextColor(Color.parseColor("#333333"));
        contentView.setLayoutParams(contentParams);
        contentLayout.addView(contentView);
        contentView.setPadding(ResourcesCompat.dp(16), ResourcesCompat.dp(6), ResourcesCompat.dp(16), 0);
        contentView.setText("hello world");

        View lineView = new View(context);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResourcesCompat.dp(0.5f));
        // The 24 dp top margin sets the gap between the content and the horizontal rule above the
        // buttons.
        lineParams.topMargin = ResourcesCompat.dp(24);
        lineView.setBackgroundColor(Color.parseColor("#dddddd"));
        lineView.setLayoutParams(lineParams);
        mainView.addView(lineView);

        LinearLayout buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams blParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ResourcesCompat.dp(40));
        buttonLayout.setLayoutParams(blParams);
        mainView.addView(buttonLayout);

        TextView positiveView = new TextView(context);
        // Width 0 with weight 1 on both buttons splits the row evenly. The positive button is
        // added first, so it sits on the left.
        LinearLayout.LayoutParams positiveParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        positiveView.setTypeface(Typeface.DEFAULT_BOLD);
        positiveView.setTextColor(Color.parseColor("#3478f6"));
        positiveView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        positiveView.setGravity(Gravity.CENTER);
        positiveView.setLayoutParams(positiveParams);
        buttonLayout.addView(positiveView);
        positiveView.setText("立即升级");

        View line = new View(context);
        LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                ResourcesCompat.dp(0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
        line.setBackgroundColor(Color.parseColor("#dddddd"));
        line.setLayoutParams(lineLayoutParams);
        buttonLayout.addView(line);

        TextView negativeView = new TextView(context);
        LinearLayout.LayoutParams negativeLayoutParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        negativeView.setTextColor(Color.parseColor("#3478f6"));
        negativeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        negativeView.setGravity(Gravity.CENTER);
        negativeView.setLayoutParams(negativeLayoutParams);
        buttonLayout.addView(negativeView);
        negativeView.setText("稍后提醒");

        // Kept so doInitial can reconfigure these views each time the cached tree is shown again.
        mTitleView = titleView;
        mContentView = contentView;
        mPositiveView = positiveView;
        mNegativeView = negativeView;
        mNegativeView.setClickable(true);
        mPositiveView.setClickable(true);
        mNegativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it can still read this alert's state; the
                // dialog closes whether or not a listener was set.
                if (mNegativeListener != null) mNegativeListener.onClick(v, AlertApple.this);
                dismiss();
            }
        });
        mPositiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPositiveListener != null) mPositiveListener.onClick(v, AlertApple.this);
                dismiss();
            }
        });
        mLine = line;
        return outView;
    }

    /**
     * In portrait the width is 72% of the window width. In landscape it is 78% of the window
     * height, the shorter side. For example, a 1080 px wide portrait window gives (int)(1080 *
     * 0.72) = 777.
     */
    int getAdjustWidth() {
        float result;
        if (ResourcesCompat.isPortrait(getActivity())) {
            result = ResourcesCompat.getWindowWidth() * 0.72f;
        } else {
            result = ResourcesCompat.getWindowHeight() * 0.78f;
        }
        return (int) result;
    }

    /**
     * Needs the views from createView. A null or empty title or content hides its view. A null or
     * empty button text hides that button, and then both buttons get a pressed shape with both
     * bottom corners rounded, because the one still shown fills the row.
     */
    void doInitial() {
        if (TextUtils.isEmpty(mTitleText)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(mTitleText);
            mTitleView.setTextColor(mTitleColor);
        }
        if (TextUtils.isEmpty(mContentText)) {
            mContentView.setVisibility(View.GONE);
        } else {
            mContentView.setVisibility(View.VISIBLE);
            mContentView.setTextColor(mContentColor);
            // The movement method is set before the text, so link spans from the HTML are
            // clickable as soon as they are shown; plain text gets no movement method.
            mContentView.setMovementMethod(mContentHtml ? LinkMovementMethod.getInstance() : null);
            mContentView.setText(mContentHtml ? HtmlCompat.fromHtml(mContentText) : mContentText);
        }
        // Applied even when the content is hidden. It replaces the movement method, so HTML
        // content gets its link movement back afterwards.
        mContentView.setTextIsSelectable(mContentIsSelectable);
        if (mContentHtml) mContentView.setMovementMethod(LinkMovementMethod.getInstance());

        final boolean noPositive = TextUtils.isEmpty(mPositiveText);
        final boolean noNegative = TextUtils.isEmpty(mNegativeText);
        if (noPositive) {
            mPositiveView.setVisibility(View.GONE);
        } else {
            mPositiveView.setVisibility(View.VISIBLE);
            mPositiveView.setText(mPositiveText);
            mPositiveView.setTextColor(mPositiveColor);
        }
        if (noNegative) {
            mNegativeView.setVisibility(View.GONE);
        } else {
            mNegativeView.setVisibility(View.VISIBLE);
            mNegativeView.setText(mNegativeText);
            mNegativeView.setTextColor(mNegativeColor);
        }
        // Corner radii come in x,y pairs for top-left, top-right, bottom-right and bottom-left.
        // With both buttons shown, the right-hand negative button rounds indices 4–5
        // (bottom-right) and the left-hand positive button rounds 6–7 (bottom-left).
        if (noPositive || noNegative) {
            mLine.setVisibility(View.GONE);
            // The pressed color 0x15000000 is black at alpha 0x15 (21 of 255), a light press shade
            // over the white card.
            setBackground(mNegativeView, createDrawable(0x15000000,
                    new float[]{0, 0, 0, 0, ResourcesCompat.dp(12), ResourcesCompat.dp(12), ResourcesCompat.dp(12), ResourcesCompat.dp(12)}));
            setBackground(mPositiveView, createDrawable(0x15000000,
                    new float[]{0, 0, 0, 0, ResourcesCompat.dp(12), ResourcesCompat.dp(12), ResourcesCompat.dp(12), ResourcesCompat.dp(12)}));
        } else {
            mLine.setVisibility(View.VISIBLE);
            setBackground(mNegativeView, createDrawable(0x15000000,
                    new float[]{0, 0, 0, 0, ResourcesCompat.dp(12), ResourcesCompat.dp(12), 0, 0}));
            setBackground(mPositiveView, createDrawable(0x15000000,
                    new float[]{0, 0, 0, 0, 0, 0, ResourcesCompat.dp(12), ResourcesCompat.dp(12)}));
        }
        // The positive button gets both the bold typeface and fake bold. The negative button keeps
        // the regular typeface from createView and only toggles fake bold.
        mPositiveView.setTypeface(mPositiveTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        mPositiveView.getPaint().setFakeBoldText(mPositiveTextBold);
        mNegativeView.getPaint().setFakeBoldText(mNegativeTextBold);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        fullScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle bundle) {
        // A view can have only one parent, so a reused root is first removed from the container it
        // was attached to before it is returned again.
        if (mRootView != null) {
            if (mRootView.getParent() != null)
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        } else {
            mRootView = createView(getActivity());
        }
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The transparent window background lets the backdrop's own dim color and the card's
        // rounded corners show. MATCH_PARENT makes the backdrop cover the whole screen, so a tap
        // anywhere outside the card reaches its cancel handler.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This window dim uses the same mAlpha as the backdrop color, so the two shadings add
            // up.
            getDialog().getWindow().setDimAmount(mAlpha);
            getDialog().getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // An outside tap turns the root's clicks off; a reused root gets them back here.
        view.setClickable(true);
        // Runs before the superclass hook, so the views already carry the configured texts when
        // the base class continues with them.
        doInitial();
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Only the pressed state has a drawable, so the button has no background at rest and shows the
     * rounded shade only while touched.
     */
    private Drawable createDrawable(int color, float[] radius) {
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(color);
        pressed.setCornerRadii(radius);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, pressed);
        return states;
    }

    private void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
