package com.dorvivia.game.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 弹窗基类：视图布局完成后执行进入动画，真正关闭前执行退出动画；各监听在对应生命周期调用
 */
public class Alert extends DialogFragment {
    protected boolean mCanceledOnTouchOutside = false;

    private OnAlertAnimatorExecutor mInAnimatorExecutor;
    private OnAlertAnimatorExecutor mOutAnimatorExecutor;
    private OnAlertCreateDialogListener mCreateDialogListener;
    private OnAlertCreateListener mCreateListener;
    private OnAlertCreateViewListener mCreateViewListener;
    private OnAlertStartListener mStartListener;
    private OnAlertViewCreatedListener mViewCreatedListener;
    private boolean mDismissing;

    public Alert setAlertInAnimatorExecutor(OnAlertAnimatorExecutor executor) {
        mInAnimatorExecutor = executor;
        return this;
    }

    public Alert setAlertOutAnimatorExecutor(OnAlertAnimatorExecutor executor) {
        mOutAnimatorExecutor = executor;
        return this;
    }

    public Alert setOnAlertCreateDialogListener(OnAlertCreateDialogListener listener) {
        mCreateDialogListener = listener;
        return this;
    }

    public Alert setOnAlertCreateListener(OnAlertCreateListener listener) {
        mCreateListener = listener;
        return this;
    }

    public Alert setOnAlertCreateViewListener(OnAlertCreateViewListener listener) {
        mCreateViewListener = listener;
        return this;
    }

    public Alert setOnAlertStartListener(OnAlertStartListener listener) {
        mStartListener = listener;
        return this;
    }

    public Alert setOnAlertViewCreatedListener(OnAlertViewCreatedListener listener) {
        mViewCreatedListener = listener;
        return this;
    }

    public Alert setCanceledOnTouchOutside(boolean canceled) {
        mCanceledOnTouchOutside = canceled;
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(canceled);
        }
        return this;
    }

    /**
     * false: the back key no longer closes the alert.
     */
    public Alert setBackPressable(boolean pressable) {
        setCancelable(pressable);
        return this;
    }

    public void show(Activity activity, String tag) {
        mDismissing = false;
        show(activity.getFragmentManager(), tag);
    }

    /**
     * Translucent full-screen style without a title; call from onCreate.
     */
    protected void fullScreen() {
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mCreateListener != null) {
            mCreateListener.onCreate(savedInstanceState, this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = mCreateDialogListener != null
                ? mCreateDialogListener.onCreateDialog(savedInstanceState, this)
                : super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mCreateViewListener != null) {
            return mCreateViewListener.onCreateView(inflater, container, savedInstanceState, this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mViewCreatedListener != null) {
            mViewCreatedListener.onViewCreated(view, savedInstanceState, this);
        }
        if (mInAnimatorExecutor != null) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    mInAnimatorExecutor.executeAnimator(view, new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mStartListener != null) {
            mStartListener.onStart(this);
        }
    }

    /**
     * Runs the out-animator first, then dismisses for real.
     */
    @Override
    public void dismiss() {
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        View view = getView();
        if (mOutAnimatorExecutor == null || view == null || !view.isAttachedToWindow()) {
            dismissNow();
            return;
        }
        mOutAnimatorExecutor.executeAnimator(view, new Runnable() {
            @Override
            public void run() {
                dismissNow();
            }
        });
    }

    private void dismissNow() {
        if (getFragmentManager() != null) {
            Alert.super.dismissAllowingStateLoss();
        }
    }

    protected void showSoftInputDialog(EditText editText) {
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public interface OnAlertAnimatorExecutor {
        void executeAnimator(View view, Runnable endAction);
    }

    public interface OnAlertClickListener {
        void onClick(View view, Alert alert);
    }

    public interface OnAlertCreateDialogListener {
        Dialog onCreateDialog(Bundle savedInstanceState, Alert alert);
    }

    public interface OnAlertCreateListener {
        void onCreate(Bundle savedInstanceState, Alert alert);
    }

    public interface OnAlertCreateViewListener {
        View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, Alert alert);
    }

    public interface OnAlertStartListener {
        void onStart(Alert alert);
    }

    public interface OnAlertViewCreatedListener {
        void onViewCreated(View view, Bundle savedInstanceState, Alert alert);
    }

    /**
     * A Dialog that lets the soft keyboard show for its EditText.
     */
    public static class InputDialog extends Dialog {
        public InputDialog(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getWindow() != null) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }
        }
    }
}
