/*
 * Tracks whether every given TextView holds non-whitespace text as a stream of booleans. On
 * subscription, InitialValueObservable first delivers getInitialValue(). After that, one shared
 * Listener is registered on every view, and each text change in any of them emits the result of
 * checking all views again. Disposing the Listener removes it from every view. Both classes hold
 * the same array reference.
 */
package com.mitezo.oa.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jakewharton.rxbinding2.InitialValueObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public class TextViewEmptyObservable extends InitialValueObservable<Boolean> {

    private TextView[] textViews;

    public TextViewEmptyObservable(TextView... textViews) {
        this.textViews = textViews;
    }

    @Override protected void subscribeListener(Observer<? super Boolean> observer) {
        Listener listener = new Listener(textViews, observer);
        // The observer gets the disposable before the watchers are attached, so it can cancel
        // before any change event reaches it.
        observer.onSubscribe(listener);
        addListener(listener);
    }

    private void addListener(Listener listener) {
        for (TextView textView : textViews) {
            textView.addTextChangedListener(listener);
        }
    }

    /**
     * Computed when subscribing, so subscribers immediately see the current state without waiting
     * for an edit.
     */
    @Override protected Boolean getInitialValue() {
        return isAllNotEmpty();
    }

    static final class Listener extends MainThreadDisposable implements TextWatcher {
        private final Observer<? super Boolean> observer;
        private TextView[] textViews;

        Listener(TextView[] textViews, Observer<? super Boolean> observer) {
            this.textViews = textViews;
            this.observer = observer;

        }

        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * The event's own text is ignored and every view is rechecked, because one edit can change
         * the overall answer.
         */
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isDisposed()) {
                observer.onNext(isAllNotEmpty());
            }
        }

        @Override public void afterTextChanged(Editable s) {

        }

        /**
         * MainThreadDisposable runs this once on the main thread, detaching this watcher from all
         * views.
         */
        @Override protected void onDispose() {
            removeAllListener();
        }

        private void removeAllListener() {
            for (TextView textView : textViews) {
                textView.removeTextChangedListener(this);
            }
        }

        private boolean isAllNotEmpty() {
            for (TextView textView : textViews) {
                // Trimming makes whitespace-only text count as empty, so views holding "a" and "
                // " give false. An empty array gives true.
                if(TextUtils.isEmpty(textView.getText().toString().trim())) {
                    return false;
                }
            }

            return true;
        }
    }

    private boolean isAllNotEmpty() {
        for (TextView textView : textViews) {
            if(TextUtils.isEmpty(textView.getText().toString().trim())) {
                return false;
            }
        }

        return true;
    }
}
