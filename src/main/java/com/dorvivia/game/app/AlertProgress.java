/*
 * Shows a modal progress dialog: a translucent black full-screen layer with a white card holding a
 * title, a message, a thin horizontal progress bar and a row with a percentage on the left and
 * free information text on the right. Setters store values; createView builds the tree once,
 * onCreateView caches and reuses it, and onViewCreated runs doInitial to push every stored value
 * into the views. setProgress and setInformation also write straight into the views, catching and
 * printing the exception thrown when those views do not exist yet, so they can be called before or
 * while the dialog is shown. The card enters and leaves with a 150 ms circular reveal on the
 * root's first child.
 */
package com.dorvivia.game.app;

import static android.util.TypedValue.COMPLEX_UNIT_DIP;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvivia.game.animation.AnimatorCreator;
import com.dorvivia.game.animation.LambdaAnimator;
import com.dorvivia.game.compat.HtmlCompat;
import com.dorvivia.game.compat.ResourcesCompat;
import com.dorvivia.game.drawable.LambdaGradientDrawable;

public class AlertProgress extends Alert implements Internal.IViewCreator {

    /**
     * Built once by createView and reused across view recreations.
     */
    private View mRootView;
    private float mAlpha = 0.5f;
    private int mTitleColor;
    private String mContentText;
    private String mTitleText;
    private ProgressBar mProgressBar;
    private int mContentColor;
    /**
     * A percentage. The text shows it with two decimals, and the bar gets it truncated to an int
     * against the bar's maximum, which is left unchanged.
     */
    private float mProgress;
    /**
     * When true, the content is parsed as HTML and its links are made clickable.
     */
    private boolean mContentHtml;
    private boolean mContentIsSelectable;
    private TextView mLeftText;
    private TextView mRightText;
    /**
     * Text for the right-hand label; null shows nothing.
     */
    private String mInformation;
    private TextView mTitleView;
    private TextView mContentView;

    public AlertProgress() {
        mTitleColor = Color.parseColor("#000000");
        // This default applies through doInitial; the #666666 set in createView is visible only
        // until doInitial runs on non-empty content.
        mContentColor = Color.parseColor("#333333");
        setAlertInAnimatorExecutor(new Alert.OnAlertAnimatorExecutor() {
            @Override
            public void executeAnimator(View root, final Runnable runnable) {
                // Root's child 0 must be the card container created in createView.
                ViewGroup contentView = (ViewGroup) root;
                LambdaAnimator.with(
                        AnimatorCreator.createLollipopCircularRevealInAnim(contentView.getChildAt(0))).setDuration(150).addEndListener(new LambdaAnimator.Listener() {
                    @Override
                    public void listen(Animator animation) {
                        runnable.run();
                    }
                }).start();
            }
        });
        setAlertOutAnimatorExecutor(new Alert.OnAlertAnimatorExecutor() {
            @Override
            public void executeAnimator(View root, final Runnable runnable) {
                ViewGroup contentView = (ViewGroup) root;
                LambdaAnimator.with(
                        AnimatorCreator.createLollipopCircularRevealOutAnim(contentView.getChildAt(0))).setDuration(150).addEndListener(new LambdaAnimator.Listener() {
                    @Override
                    public void listen(Animator animation) {
                        runnable.run();
                    }
                }).start();
            }
        });
    }

    /**
     * A rounded 1 dp rectangle in one solid colour, used for each layer that setColors builds.
     */
    private Drawable createDrawable(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(ResourcesCompat.dp(1f));
        return drawable;
    }

    /**
     * Needs createView to have run, since every view field read here is assigned there.
     */
    private void doInitial() {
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
            // The movement method is set before the text so HTML links are clickable.
            mContentView.setMovementMethod(mContentHtml ? LinkMovementMethod.getInstance() : null);
            mContentView.setText(mContentHtml ? HtmlCompat.fromHtml(mContentText) : mContentText);
        }
        // Selectability is applied even when the content view is hidden. It replaces the movement
        // method, so HTML content gets its link movement back afterwards.
        mContentView.setTextIsSelectable(mContentIsSelectable);
        if (mContentHtml) mContentView.setMovementMethod(LinkMovementMethod.getInstance());
        // For example, 37.456 becomes "37.46%" while the bar gets 37. The %c with '%' appends a
        // literal percent sign, and String.format uses the default locale, so the decimal
        // separator can differ between locales.
        mLeftText.setText(String.format("%.2f%c", mProgress, '%'));
        mProgressBar.setProgress((int) mProgress);
        mRightText.setText(mInformation);
    }

    @Override
    public View createView(Context context) {
        Resources resources = context.getResources();
        LinearLayout root = null;
        {
            {
                // For example, 0.5 gives (int)127.5 = 127; because the root is cached, this value
                // is fixed at the first build.
                int alpha = (int) (255 * mAlpha);
                int color = Color.argb(alpha, 0, 0, 0);
                root = new LinearLayout(context);
                root.setOrientation(LinearLayout.VERTICAL);
                root.setBackgroundColor(color);
                root.setGravity(Gravity.CENTER);
                // The card is clickable, so only taps on the scrim get here. Making the root
                // unclickable first ignores repeat taps during the out animation.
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
            }
            {
                // The card's width comes from getAdjustWidth at build time, so a later rotation
                // does not resize it while the root is reused.
                Internal.InternalView container = new Internal.InternalView(context);
                container.setClickable(true);
                container.setAdjustWidth(getAdjustWidth());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.setOrientation(LinearLayout.VERTICAL);
                LambdaGradientDrawable lambdaGradientDrawable = LambdaGradientDrawable.create();
                lambdaGradientDrawable.setCornerRadius(ResourcesCompat.dp(2.5f));
                lambdaGradientDrawable.setColor(Color.WHITE);
                lambdaGradientDrawable.into(container);
                container.setLayoutParams(params);
                root.addView(container);
                {
                    // Vertical padding only; each child adds its own 16 dp horizontal inset or
                    // margin.
                    int top = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 24, resources.getDisplayMetrics());
                    int left = 0;
                    int right = left;
                    int bottom = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 26, resources.getDisplayMetrics());
                    container.setPadding(left, top, right, bottom);
                }
                {
                    TextView title = new TextView(context);
                    LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    title.setTextColor(Color.parseColor("#000000"));
                    // Placeholder; doInitial replaces it with mTitleText or hides the title.
                    title.setText("温馨提示");
                    title.setTypeface(Typeface.DEFAULT_BOLD);
                    title.setLayoutParams(titleParams);
                    container.addView(title);

                    {
                        int left = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
                        int top = 0;
                        int right = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
                        int bottom = 0;
                        title.setPadding(left, top, right, bottom);
                    }
                    mTitleView = title;
                }
                {
                    TextView content = new TextView(context);
                    LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    content.setTextColor(Color.parseColor("#666666"));
                    contentParams.topMargin = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
                    content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    // Placeholder; doInitial replaces it with mContentText or hides the message.
                    content.setText("游戏正在更新");
                    content.setLayoutParams(contentParams);
                    container.addView(content);
                    {
                        int left = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
                        int top = 0;
                        int right = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
                        int bottom = 0;
                        content.setPadding(left, top, right, bottom);
                    }
                    mContentView = content;
                }
                {
                    ProgressBar progressBar = new ProgressBar(getActivity(), null, android.R.style.Widget_DeviceDefault_Light_ProgressBar_Horizontal);
                    // The bar is 3 dp tall and inset by 16 dp on each side to line up with the
                    // text above.
                    LinearLayout.LayoutParams progressLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 3, resources.getDisplayMetrics()));
                    progressLayoutParams.leftMargin = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
                    progressLayoutParams.rightMargin = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
                    progressLayoutParams.topMargin = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 8, resources.getDisplayMetrics());
                    progressBar.setLayoutParams(progressLayoutParams);
                    container.addView(progressBar);
                    mProgressBar = progressBar;
                }
                {
                    // Horizontal row: percentage, then a weighted spacer, then the information
                    // text.
                    LinearLayout progressInformation = new LinearLayout(context);
                    LinearLayout.LayoutParams informationParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    informationParams.topMargin = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 6, resources.getDisplayMetrics());
                    progressInformation.setLayoutParams(informationParams);
                    container.addView(progressInformation);
                    {
                        TextView left = new TextView(context);
                        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        leftLayoutParams.leftMargin = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
                        left.setTextColor(Color.parseColor("#bbbbbb"));
                        left.setText("50.0%");
                        left.setLayoutParams(leftLayoutParams);
                        progressInformation.addView(left);
                        mLeftText = left;
                    }
                    {
                        View center = new View(context);
                        // Zero width with weight 1 makes this spacer take all the leftover width,
                        // which pushes the right label to the row's end.
                        LinearLayout.LayoutParams centerLayoutParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 0, resources.getDisplayMetrics()), (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 1, resources.getDisplayMetrics()));
                        centerLayoutParams.weight = 1;
                        center.setLayoutParams(centerLayoutParams);
                        progressInformation.addView(center);
                    }
                    {
                        TextView right = new TextView(context);
                        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        rightLayoutParams.rightMargin = (int) TypedValue.applyDimension(COMPLEX_UNIT_DIP, 16, resources.getDisplayMetrics());
                        right.setTextColor(Color.parseColor("#bbbbbb"));
                        right.setText("100M/200M");
                        right.setLayoutParams(rightLayoutParams);
                        progressInformation.addView(right);
                        mRightText = right;
                    }
                }
                // Runs after the bar exists; it replaces the bar's default progress drawable with
                // the pink track and fill.
                setColors(mProgressBar, 0xFFEBC9D5, 0xFFFF4081);
            }
        }
        return root;
    }

    int getAdjustWidth() {
        // The card is 88% of the window width in portrait and 62% in landscape; for example, a
        // 1080 px window in portrait gives (int)950.4 = 950 px.
        float adjust = ResourcesCompat.isPortrait(getActivity()) ? 0.88f : 0.62f;
        return (int) (ResourcesCompat.getWindowWidth() * adjust);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A View can have only one parent, so the cached root is detached from any earlier
        // container before it is returned.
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
            // Full-screen layout with a transparent window background leaves the root's scrim and
            // card as the only visible content.
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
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
     * Changes the root colour only before the first build; the dim amount is reapplied on every
     * onStart.
     */
    public AlertProgress setAlpha(float alpha) {
        mAlpha = alpha;
        return this;
    }

    /**
     * Builds a three-layer LayerDrawable whose ids let ProgressBar find its track and progress
     * layers; each layer is clipped horizontally from the left by its level.
     */
    public void setColors(ProgressBar progressBar, int progressBackground, int progressForeground) {
        ClipDrawable background = new ClipDrawable(createDrawable(progressBackground), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        // 10000 is the ClipDrawable level for no clipping, so the track always spans the full
        // width.
        background.setLevel(10000);
        // the same drawable serves as both secondary progress and progress layer
        ClipDrawable secondary = new ClipDrawable(createDrawable(progressForeground), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        Drawable[] array = new Drawable[3];
        array[0] = background;
        array[1] = secondary;
        array[2] = secondary;
        LayerDrawable drawables = new LayerDrawable(array);
        drawables.setId(0, android.R.id.background);
        drawables.setId(1, android.R.id.secondaryProgress);
        drawables.setId(2, android.R.id.progress);
        progressBar.setProgressDrawable(drawables);
    }

    /**
     * Sets plain-text content in the default colour.
     */
    public AlertProgress setContent(String contentText) {
        return setContent(contentText, Color.parseColor("#333333"));
    }

    public AlertProgress setContent(String contentText, int contentColor) {
        return setContent(contentText, contentColor, false);
    }

    /**
     * Stores the values only; they reach the views in doInitial, so they must be set before the
     * view is created.
     */
    public AlertProgress setContent(String contentText, int contentColor, boolean html) {
        mContentText = contentText;
        mContentColor = contentColor;
        mContentHtml = html;
        return this;
    }

    public AlertProgress setContentIsSelectable(boolean selectable) {
        mContentIsSelectable = selectable;
        return this;
    }

    /**
     * Before createView, mRightText is null, so the update throws and is printed; the stored value
     * is still applied later by doInitial.
     */
    public AlertProgress setInformation(String information) {
        mInformation = information;
        try {
            mRightText.setText(mInformation);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return this;
    }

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

    /**
     * Stores the value for doInitial and updates live views. For example, 42.5 shows "42.50%" and
     * sets the bar to 42; before the views exist, both writes throw and are only printed.
     */
    public AlertProgress setProgress(float progress) {
        mProgress = progress;
        try {
            mLeftText.setText(String.format("%.2f%c", progress, '%'));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            mProgressBar.setProgress((int) mProgress);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return this;
    }

    public AlertProgress setProgress(float progress, long downloaded, long total) {
        // Delegates to setProgress(float).
        setProgress(progress);
        return this;
    }

    public AlertProgress setTitle(String title) {
        // Null or empty hides the title in doInitial.
        return setTitle(title, Color.parseColor("#000000"));
    }

    public AlertProgress setTitle(String titleText, int titleColor) {
        mTitleText = titleText;
        mTitleColor = titleColor;
        return this;
    }
}
