package com.talralia.baselibrary.dialog;

/**
 * Callback a BaseDialog may report to; it declares no member yet.
 */
public interface IDialogCallBack {
}
