/*
 * Builds and shows a dialog with an optional title, an optional content line, a text input and up
 * to two buttons. Callers set text, colors and listeners through chained setters before the dialog
 * shows. createView then builds the view tree and keeps references to the parts it must update.
 * onViewCreated calls doInitial, which applies the stored settings to those parts. The constructor
 * sets the enter and exit animations, and the soft keyboard is requested for the input only after
 * the enter animation ends.
 */
package com.dorvivia.game.app;

import android.animation.Animator;
import android.app.Dialog;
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorvivia.game.animation.AnimatorCreator;
import com.dorvivia.game.animation.LambdaAnimator;
import com.dorvivia.game.compat.HtmlCompat;
import com.dorvivia.game.compat.ResourcesCompat;
import com.dorvivia.game.drawable.LambdaGradientDrawable;

public class AlertInput extends Alert implements Internal.IViewCreator {
	
	/**
	 * createView calls this with the context and the content column. It does not add the returned
	 * field to that column itself, so an implementation must add it to parent. Returning null
	 * makes createView build its default field instead.
	 */
	public static interface EditTextCreator {
		
		EditText createEditText(Context context, LinearLayout parent);
	}
	
	
	/**
	 * These five overrides return this without handing the listener to Alert, so calling them
	 * through AlertInput has no effect. The constructor reaches the base setter through super to
	 * install its own dialog factory.
	 */
	@Override
	public Alert setOnAlertCreateDialogListener(
			OnAlertCreateDialogListener listener) {
		return this;
	}
	
	@Override
	public Alert setOnAlertCreateListener(
			OnAlertCreateListener listener) {
		return this;
	}
	
	@Override
	public Alert setOnAlertCreateViewListener(
			OnAlertCreateViewListener listener) {
		return this;
	}
	
	@Override
	public Alert setOnAlertStartListener(
			OnAlertStartListener listener) {
		return this;
	}
	
	@Override
	public Alert setOnAlertViewCreatedListener(
			OnAlertViewCreatedListener listener) {
		return this;
	}
	

	/**
	 * The vertical divider between the two buttons, hidden by doInitial when either button has
	 * empty text.
	 */
	private View mLine;
	/**
	 * Cached so that onCreateView builds the tree only once and reuses it later.
	 */
	private View mRootView;
	private TextView mPositiveView;
	private TextView mNegativeView;
	private TextView mContentView;
	private TextView mTitleView;
	/**
	 * Either the field returned by mEditTextCreator or the default one; it stays null until
	 * createView runs.
	 */
	private EditText mEditText;
	private EditTextCreator mEditTextCreator;  //自己创建输入框  

	/**
	 * Applied as the window dim amount in onStart.
	 */
	private float mAlpha = 0.5f;

	private int mTitleColor = Color.parseColor("#000000");
	private int mContentColor = Color.parseColor("#333333");	
	private boolean mContentHtml = false;
	private boolean mContentIsSelectable = true;
	
	/**
	 * An empty or null button text makes doInitial hide that button.
	 */
	private String mPositiveText = "确定";
	private int mPositiveColor = Color.parseColor("#3478f6");	
	private String mNegativeText = "取消";
	private int mNegativeColor = Color.parseColor("#3478f6");

	/**
	 * Both start as null, so the title and content stay hidden unless a setter supplies text.
	 */
	private String mTitleText;
	private String mContentText;
	
	private OnAlertClickListener mPositiveListener;
	private OnAlertClickListener mNegativeListener;
	
	/**
	 * Read only when the enter animation finishes.
	 */
	private boolean mShowSoftInputManager = true;
	
	private boolean mPositiveTextBold = true;
	
	private boolean mNegativeTextBold = false;
	/**
	 * Applied only to the default input field, never to one from mEditTextCreator.
	 */
	private String mHint = ""; //提示文字 

	public AlertInput() {
		setAlertInAnimatorExecutor(new OnAlertAnimatorExecutor() {
			@Override
			public void executeAnimator(View view, final Runnable animatorEndAction) {
				// The reveal targets the group's first child rather than the group that was passed
				// in.
				final ViewGroup viewGroup = (ViewGroup) view;
				
				// The callback supplies an alpha fade of the same child, which AnimatorCreator can
				// use in place of the circular reveal.
				Animator lollipopCircularRevealInAnim = AnimatorCreator.createLollipopCircularRevealInAnim(viewGroup.getChildAt(0), new AnimatorCreator.UnderLollipopAnimatorCreator() {
					@Override
					public Animator create() {
						return AnimatorCreator.createAlphaInAnim(viewGroup.getChildAt(0));
					}
				});
				
				LambdaAnimator.with(lollipopCircularRevealInAnim)
					.setDuration(150L)
					.addEndListener(new LambdaAnimator.Listener() {
						@Override
						public void listen(Animator animator) {
							// The end action runs first, and the keyboard is requested only
							// afterwards, once the dialog content is in place. This relies on
							// mEditText having been set by createView.
							animatorEndAction.run();
							if (mShowSoftInputManager) {
								showSoftInputDialog(mEditText);
							}
						}
					})
					.start();
			}
		});
	
		setAlertOutAnimatorExecutor(new OnAlertAnimatorExecutor() {
			
			@Override
			public void executeAnimator(View view,
					final Runnable animatorEndAction) {
				
				final ViewGroup viewGroup = (ViewGroup) view;
				
				Animator lollipopCircularRevealOutAnim = AnimatorCreator.createLollipopCircularRevealOutAnim(viewGroup.getChildAt(0), new AnimatorCreator.UnderLollipopAnimatorCreator() {
					@Override
					public Animator create() {
						return AnimatorCreator.createAlphaOutAnim(viewGroup.getChildAt(0));
					}
				});
				
				LambdaAnimator.with(lollipopCircularRevealOutAnim)
						.setDuration(150L)
						.addEndListener(new LambdaAnimator.Listener() {
							@Override
							public void listen(Animator animator) {
								animatorEndAction.run();
							}
						})
						.start();
			}
		});
		// Goes through super because this class's own override of the setter ignores its argument.
		super.setOnAlertCreateDialogListener(new OnAlertCreateDialogListener() {
			@Override
			public Dialog onCreateDialog(Bundle savedInstanceState, Alert alert) {
				return new InputDialog(alert.getActivity());
			}
		});
	}
	
	
	private void setBackground(View view, Drawable drawable){
		view.setBackground(drawable);
	}
	
	/**
	 * Only the pressed state gets a fill. Other states have no matching entry, so the button draws
	 * no background until it is touched. cornerRadii holds four x/y pairs, ordered top-left,
	 * top-right, bottom-right, bottom-left.
	 */
	private Drawable createDrawable(int color, float[] cornerRadii){
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(color);
		gd.setCornerRadii(cornerRadii);
		
		StateListDrawable bg = new StateListDrawable();
		bg.addState(new int[]{android.R.attr.state_pressed}, gd);
		return bg;
	}
	
	@Override
	public View createView(Context context) {
		// The view tree is the container, then the rounded card, then the title, the scroll area,
		// a divider and the button row. The texts and colors set here are replaced or hidden later
		// by doInitial.
		LinearLayout containerView = new LinearLayout(context);
		containerView.setOrientation(LinearLayout.VERTICAL);
		containerView.setGravity(Gravity.CENTER);
		containerView.setPadding(0, ResourcesCompat.dp(28), 0, ResourcesCompat.dp(28));

        LinearLayout mainView = new LinearLayout(context);
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mainView.setOrientation(LinearLayout.VERTICAL);
		
		LambdaGradientDrawable.create().setColor(Color.parseColor("#f1f2f3")).setCornerRadius(ResourcesCompat.dp(12)).into(mainView);
		
		mainView.setLayoutParams(mainParams);
		containerView.addView(mainView);
		
		mainView.setPadding(0, ResourcesCompat.dp(18), 0, 0);

		TextView titleView = new TextView(context);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		titleView.setTextColor(Color.parseColor("#000000"));
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setTypeface(Typeface.DEFAULT_BOLD);
		titleView.setGravity(Gravity.CENTER);
		titleView.setText("提示");
		titleView.setLayoutParams(titleParams);
		mainView.addView(titleView);
		
		titleView.setPadding(ResourcesCompat.dp(16), ResourcesCompat.dp(6), ResourcesCompat.dp(16), 0);
		
		ScrollView scrollView = new ScrollView(context);
		// A height of 0 with weight 1 gives the scroll area the height left over after the title,
		// the divider and the button row.
		LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		scrollViewParams.weight = 1;
		
		scrollView.setLayoutParams(scrollViewParams);
		mainView.addView(scrollView);
		
		LinearLayout mainContentView = new LinearLayout(context);
		// FrameLayout params are used because ScrollView lays out its single child as a
		// FrameLayout does.
		FrameLayout.LayoutParams mainLinearLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mainContentView.setOrientation(LinearLayout.VERTICAL);
		mainContentView.setLayoutParams(mainLinearLayoutParams);
		scrollView.addView(mainContentView);
		
		// 内容
		TextView contentView = new TextView(context);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		contentView.setGravity(Gravity.CENTER);
		contentView.setText("请输入密码");
		contentView.setSingleLine(true);
		contentView.setMaxLines(1);
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		contentView.setTextColor(Color.parseColor("#333333"));
		
		contentView.setLayoutParams(contentParams);
		mainContentView.addView(contentView);
		contentView.setPadding(ResourcesCompat.dp(16), ResourcesCompat.dp(6), ResourcesCompat.dp(16), 0);
		
        // 创建输入框
		EditText editText = null;
		// With a creator set, the creator alone decides where the field goes and how it is styled.
		if(mEditTextCreator != null){
			editText = mEditTextCreator.createEditText(context, mainContentView);
		}
		// The default field is built both when no creator is set and when the creator returns
		// null.
		if(editText == null){
			editText = new EditText(context);

			LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesCompat.dp(32));
			
			// A white fill with a 1 px grey border.
			LambdaGradientDrawable.create().setColor(Color.WHITE).setStroke(1, Color.parseColor("#c0c0c0")).into(editText);
			
			editTextParams.leftMargin = ResourcesCompat.dp(16);
			editTextParams.rightMargin = ResourcesCompat.dp(16);
			
			editText.setMinHeight(ResourcesCompat.dp(32));
			editTextParams.topMargin = ResourcesCompat.dp(16);
			editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			editText.setGravity(Gravity.CENTER_VERTICAL);
			editText.setTextColor(Color.parseColor("#555555"));
			editText.setText("");
			editText.setSingleLine(true);
			
			editText.setLayoutParams(editTextParams);
			mainContentView.addView(editText);
			editText.setPadding(ResourcesCompat.dp(6), 0, ResourcesCompat.dp(6), 0);
			// Gives the keyboard a Done action instead of a newline, matching the single-line
			// setting.
			editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			editText.setHint(mHint);
		}
		View lineView = new View(context);
		// Horizontal 0.5 dp divider above the buttons, separated from the input by a 24 dp gap.
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesCompat.dp(0.5f));
		lineParams.topMargin = ResourcesCompat.dp(24);
		lineView.setBackgroundColor(Color.parseColor("#dddddd"));
		lineView.setLayoutParams(lineParams);
		mainView.addView(lineView);
		
		LinearLayout buttonLayout = new LinearLayout(context);
		LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesCompat.dp(40));
		buttonLayout.setLayoutParams(buttonLayoutParams);
		mainView.addView(buttonLayout);
		
		TextView negativeView = new TextView(context);
		// Both buttons have width 0 and weight 1, so they split the row equally on either side of
		// the 0.5 dp line. When one button is GONE, the other takes the whole row.
		LinearLayout.LayoutParams negativeParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		negativeView.setTextColor(Color.parseColor("#3478f6"));
		negativeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		negativeView.setText("取消");
		negativeView.setGravity(Gravity.CENTER);
		
		negativeParams.weight = 1;
		negativeView.setLayoutParams(negativeParams);
		buttonLayout.addView(negativeView);
		
		View line = new View(context);
		LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(ResourcesCompat.dp(0.5f), ViewGroup.LayoutParams.MATCH_PARENT);
		line.setBackgroundColor(Color.parseColor("#dddddd"));
		line.setLayoutParams(lineLayoutParams);
		buttonLayout.addView(line);
		
		TextView positiveView = new TextView(context);
		LinearLayout.LayoutParams positiveParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
		positiveView.setTextColor(Color.parseColor("#3478f6"));
		positiveView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		positiveView.setText("确定");
		positiveView.setGravity(Gravity.CENTER);
		
		positiveParams.weight = 1;
		positiveView.setLayoutParams(positiveParams);
		buttonLayout.addView(positiveView);
		
		mTitleView = titleView;
		mContentView = contentView;
		mPositiveView = positiveView;
		mNegativeView = negativeView;
		
		mNegativeView.setClickable(true);
		mPositiveView.setClickable(true);
		// The listener runs before dismiss, so it can still read getEditText() while the dialog is
		// open.
		mNegativeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mNegativeListener != null) {
					mNegativeListener.onClick(v, AlertInput.this);
				}
				dismiss();
			}
		});
		mPositiveView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (mPositiveListener != null) {
					mPositiveListener.onClick(v, AlertInput.this);
				}
				dismiss();
			}
		});
		
		// doInitial and the enter animation depend on these references, so createView must have
		// run before either of them.
		mLine = line;
		mEditText = editText;
		
		return containerView;
	}

	/**
	 * Called from onViewCreated, so it runs each time the cached view is attached. Settings
	 * changed after that have no effect until the next attach.
	 */
	void doInitial() {

		if (TextUtils.isEmpty(mTitleText)) {// 判断标题是否为空
			mTitleView.setVisibility(View.GONE);
		} else {
			mTitleView.setVisibility(View.VISIBLE);
			mTitleView.setText(mTitleText);
			mTitleView.setTextColor(mTitleColor);
		}

		if (TextUtils.isEmpty(mContentText)) {// 判断内容是否为空
			mContentView.setVisibility(View.GONE);
		} else {
			mContentView.setVisibility(View.VISIBLE);
			mContentView.setTextColor(mContentColor);
			
			// Links in HTML content respond to taps only with LinkMovementMethod; plain text gets
			// no movement method.
			mContentView.setMovementMethod(mContentHtml ? LinkMovementMethod
					.getInstance() : null);
			mContentView.setText(mContentHtml ? HtmlCompat.fromHtml(mContentText) : mContentText);
		}
		
		// Applied even when the content view is hidden. It replaces the movement method, so HTML
		// content gets its link movement back afterwards.
		mContentView.setTextIsSelectable(mContentIsSelectable);
		if (mContentHtml) mContentView.setMovementMethod(LinkMovementMethod.getInstance());

		boolean isPositiveNull = TextUtils.isEmpty(mPositiveText);// 判断positive
		// 里面的字是否为空
		boolean isNegativeNull = TextUtils.isEmpty(mNegativeText);// 判断negative
		// 里面的字是否为空
		if (isPositiveNull) { // 为空执行
			mPositiveView.setVisibility(View.GONE);
		} else {
			mPositiveView.setVisibility(View.VISIBLE);
			mPositiveView.setText(mPositiveText);
			mPositiveView.setTextColor(mPositiveColor);
		}
		if (isNegativeNull) { // 为空执行
			mNegativeView.setVisibility(View.GONE);
		} else {
			mNegativeView.setVisibility(View.VISIBLE);
			mNegativeView.setText(mNegativeText);
			mNegativeView.setTextColor(mNegativeColor);
		}

		// When only one button shows, it spans the full width, so both buttons get 12 dp
		// bottom-left and bottom-right corners. For example, {0,0,0,0,r,r,r,r} keeps the top
		// corners square and rounds both bottom corners.
		if (isPositiveNull || isNegativeNull) {// 判断两边是否有为空的
			mLine.setVisibility(View.GONE);
			setBackground(mNegativeView, createDrawable(0x15000000,
					new float[]{0, 0, 0, 0, ResourcesCompat.dp(12), ResourcesCompat.dp(12), ResourcesCompat
							.dp(12), ResourcesCompat.dp(12)}));
			setBackground(mPositiveView, createDrawable(0x15000000,
					new float[]{0, 0, 0, 0, ResourcesCompat.dp(12), ResourcesCompat.dp(12), ResourcesCompat
							.dp(12), ResourcesCompat.dp(12)}));
		} else {
			mLine.setVisibility(View.VISIBLE);
			// The left-hand negative button rounds its bottom-left corner, the right-hand
			// positive button its bottom-right corner.
			setBackground(mNegativeView, createDrawable(0x15000000,
					new float[]{0, 0, 0, 0, 0, 0, ResourcesCompat.dp(12), ResourcesCompat.dp(12)}));
			setBackground(mPositiveView, createDrawable(0x15000000,
					new float[]{0, 0, 0, 0, ResourcesCompat.dp(12), ResourcesCompat.dp(12), 0, 0}));
		}
		
		// Fake bold thickens the drawn strokes through the paint without changing the typeface.
		mPositiveView.getPaint().setFakeBoldText(mPositiveTextBold);
		mNegativeView.getPaint().setFakeBoldText(mNegativeTextBold);
	}

	/**
	 * Returns a dialog width as a fraction of a window side. In portrait it takes 0.72 of the
	 * window width, so 1080 px gives (int) 777.6 = 777. In landscape it takes 0.78 of the window
	 * height, so 1080 px gives (int) 842.4 = 842.
	 */
	int getAdjustWidth() {
		float f;
		boolean isPortrait = ResourcesCompat.isPortrait(getActivity());
		if (isPortrait) {
			f = 0.72f;// 竖屏
		} else {
			f = 0.78f;// 横屏
		}

		// 获取宽度
		float width = 0;
		if (isPortrait) {
			width = ResourcesCompat.getWindowWidth();
		} else {
			width = ResourcesCompat.getWindowHeight();
		}
		return (int) (width * f);
	}
	
	/**
	 * 获取EditText
	 * @return
	 */
	public EditText getEditText() {
	    return mEditText;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_FRAME removes the dialog frame, so the rounded card drawn in createView is the
		// only visible frame.
		setStyle(Alert.STYLE_NO_FRAME, android.R.style.Theme_Dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A cached view may still be attached to an earlier container, and a view cannot be added
		// to a second parent. It is detached first and then returned as it is, keeping any text
		// already typed.
		if (mRootView != null) {// 判断View是否创建，新建则详执行create，否则直接返回
			if (mRootView.getParent() != null) {
				((ViewGroup) mRootView.getParent()).removeView(mRootView);
			}
		} else {
			mRootView = createView(getActivity());
		}
		return mRootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		final Dialog dialog = getDialog();
		if (dialog != null) {// 判断dialog是否弹出 ,及窗口存在
			if (dialog.getWindow() != null) {
	    		dialog.getWindow().setDimAmount(mAlpha);
	    		// WRAP_CONTENT sizes the window to the card, and the transparent background
	    		// removes the platform background so only the rounded card shows. mAlpha controls
	    		// how strongly the content behind the dialog is dimmed.
	    		dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
	    		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    		//取消dialog中自带的背景    
	        }
		}
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
        // Stored settings are applied before the base class is told the view exists.
        doInitial();
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * Sets the window dim amount used in onStart, where 0 means no dimming and 1 means fully dark.
	 */
	public AlertInput setAlpha(float alpha){
		mAlpha = alpha;
		
		return this;
	}

	public AlertInput setContent(String content) {
		// Defaults to the same color as mContentColor's initial value and to plain text.
		return setContent(content, Color.parseColor("#333333"));
	}

	public AlertInput setContent(String content, int contentColor) {
		return setContent(content, contentColor, false);
	}

	/**
	 * With enableHtml set, the content is parsed through HtmlCompat and its links become tappable.
	 */
	public AlertInput setContent(String content, int contentColor,
			boolean enableHtml) {
		mContentText = content;
		mContentColor = contentColor;
		mContentHtml = enableHtml;

		return this;
	}
	
	/**
	 * doInitial applies this even when there is no content, and for HTML content it restores the
	 * link handling afterwards.
	 */
	public AlertInput setContentIsSelectable(boolean contentIsSelectable){
		mContentIsSelectable = contentIsSelectable;
		
		return this;
	}
	
	/**
	 * 创建输入框
	 * @param editTextCreator
	 * @return
	 */
	public AlertInput setEditTextCreator(EditTextCreator editTextCreator) {
	    // Takes effect only if set before createView runs, because the input field is built there
	    // once.
	    mEditTextCreator = editTextCreator;
	    
        return this;
	}
	
    /**
     * 设置提示文字
     * @param hint
     * @return
     */
	public AlertInput setHint(String hint) {
	    // Also needs to be set before createView, and only reaches the default input field.
	    mHint = hint;
	    
        return this;
	}

	/**
	 * 设置negative名称及文字颜色
	 * 
	 * @param text
	 * @param textColor
	 * @return
	 */
	public AlertInput setNegativeButton(String text, int textColor) {
		// Passes a null listener, which clears any listener set earlier. The button still
		// dismisses the dialog when tapped.
		return setNegativeButton(text, textColor, null);
	}

	/**
	 * 设置negative名称，文字颜色及监听
	 * 
	 * @param text
	 * @param textColor
	 * @param listener
	 * @return
	 */
	public AlertInput setNegativeButton(String text, int textColor,
			OnAlertClickListener listener) {
		// Empty or null text hides this button, and then the divider, in doInitial.
		mNegativeText = text;
		mNegativeColor = textColor;
		mNegativeListener = listener;

		return this;
	}

	/**
	 * 设置negative的名称及监听
	 * 
	 * @param text
	 * @param listener
	 * @return
	 */
	public AlertInput setNegativeButton(String text, OnAlertClickListener listener) {
		// Uses the same blue as the default button color.
		return setNegativeButton(text, Color.parseColor("#3478f6"), listener);
	}
	
	/**
	 * 设置negative是否加粗
	 * 
	 * @param textBold
	 * @return
	 */
	public AlertInput setNegativeTextBold(boolean textBold) {
		// Shown as fake bold on the negative button; off by default.
		mNegativeTextBold = textBold;
		
		return this;
	}

	/**
	 * 设置positive的名称和文字颜色
	 * 
	 * @param text
	 * @param textColor
	 * @return
	 */
	public AlertInput setPositiveButton(String text, int textColor) {
		// A null listener means tapping the button only dismisses the dialog.
		return setPositiveButton(text, textColor, null);
	}

	/**
	 * 设置positive的名称，文字颜色和监听
	 * 
	 * @param text
	 * @param textColor
	 * @param listener
	 * @return
	 */
	public AlertInput setPositiveButton(String text, int textColor,
			OnAlertClickListener listener) {
		// As with the negative button, empty text hides this button and the divider.
		mPositiveText = text;
		mPositiveColor = textColor;
		mPositiveListener = listener;

		return this;
	}

	/**
	 * 设置positive的名称和监听
	 * 
	 * @param text
	 * @param listener
	 * @return
	 */
	public AlertInput setPositiveButton(String text, OnAlertClickListener listener) {
		// Uses the same blue as the default button color.
		return setPositiveButton(text, Color.parseColor("#3478f6"), listener);
	}
	
	/**
	 * 设置positive是否加粗
	 * 
	 * @param textBold
	 * @return
	 */
	public AlertInput setPositiveTextBold(boolean textBold){
		// Shown as fake bold on the positive button; on by default.
		mPositiveTextBold = textBold;
		
		return this;
	}
	
	/**
	 * 设置是否显示输入法
	 * 
	 * @param showSoftInputManager
	 * @return
	 */
	public AlertInput setShowSoftInputManager(boolean showSoftInputManager) {
		// When false, the enter animation still runs but no keyboard is requested for the input
		// field.
		mShowSoftInputManager = showSoftInputManager;
		return this;
	}

	/**
	 * An empty or null title hides the title view, because doInitial checks it with
	 * TextUtils.isEmpty.
	 */
	public AlertInput setTitle(String text) {
		return setTitle(text, Color.parseColor("#000000"));
	}

	public AlertInput setTitle(String text, int color) {
		mTitleText = text;
		mTitleColor = color;

		return this;
	}
}
