/*
 * Static entry point that returns an observable of whether every passed TextView holds non-blank
 * text, starting with its current state.
 */
package com.mitezo.oa.listener;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.jakewharton.rxbinding2.InitialValueObservable;

public class RxBindingOperator {

    @CheckResult
    @NonNull
    public static InitialValueObservable<Boolean> textChanges(@NonNull TextView... view) {
        return new TextViewEmptyObservable(view);
    }
}
