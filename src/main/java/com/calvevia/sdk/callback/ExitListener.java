package com.calvevia.sdk.callback;

public interface ExitListener {
    void onConfirm();
}
