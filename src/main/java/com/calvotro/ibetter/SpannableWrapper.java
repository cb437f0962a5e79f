/*
 * Spannable that passes every read to a wrapped Spannable. Before the first span change, it
 * replaces a precomputed-text delegate with a SpannableString copy, so later edits go to the copy.
 * The prepared flag makes this check run at most once per wrapper, and after it setSpan and
 * removeSpan go straight to the delegate. Reads such as charAt, getSpans and the stream methods
 * never trigger the copy.
 */
package com.calvotro.ibetter;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.Spannable;
import android.text.SpannableString;


import androidx.core.text.PrecomputedTextCompat;

import java.util.stream.IntStream;

public final class SpannableWrapper implements Spannable {

    /**
     * Null after the no-argument constructor, and every delegating call throws
     * NullPointerException until a delegate is assigned.
     */
    public Spannable delegate;
    /**
     * Once true, ensureMutable never copies again, even if delegate is later reassigned to
     * precomputed text.
     */
    public boolean prepared = false;

    public SpannableWrapper(Spannable spannable) {
        delegate = spannable;
    }

    public SpannableWrapper() {}

    public final void ensureMutable() {
        Spannable spannable = delegate;
        if (!prepared) {
            // PrecomputedText exists only from API 28. Below that, the checker tests PrecomputedTextCompat
            // alone, and PrecomputedText is referenced only in the subclass.
            LegacyTextChecker checker = Build.VERSION.SDK_INT < 28 ? new LegacyTextChecker() : new PrecomputedChecker();
            // Only precomputed text is copied. Any other Spannable stays the delegate and is
            // edited in place, so changes show up in the caller's object.
            if (checker.isWrappable(spannable)) {
                delegate = new SpannableString(spannable);
            }
        }
        // Set even when no copy was made, so each wrapper runs the instanceof check only once.
        prepared = true;
    }

    @Override
    public final char charAt(int i) {
        return this.delegate.charAt(i);
    }

    @Override
    public final int length() {
        return this.delegate.length();
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        return this.delegate.subSequence(start, end);
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }

    public final java.util.stream.IntStream charStream() {
        return this.delegate.chars();
    }

    public final java.util.stream.IntStream codePointStream() {
        return this.delegate.codePoints();
    }

    @Override
    public final void removeSpan(Object span) {
        ensureMutable();
        this.delegate.removeSpan(span);
    }

    @Override
    public final void setSpan(Object span, int start, int end, int flags) {
        ensureMutable();
        this.delegate.setSpan(span, start, end, flags);
    }

    @Override
    public final int getSpanEnd(Object tag) {
        return this.delegate.getSpanEnd(tag);
    }

    @Override
    public final int getSpanFlags(Object tag) {
        return this.delegate.getSpanFlags(tag);
    }

    @Override
    public final int nextSpanTransition(int start, int limit, Class type) {
        return this.delegate.nextSpanTransition(start, limit, type);
    }

    @Override
    public final <T> T[] getSpans(int start, int end, Class<T> type) {
        // The delegate's array is returned unchanged, with an unchecked cast to the requested
        // element type.
        return (T[]) this.delegate.getSpans(start, end, type);
    }

    @Override
    public final int getSpanStart(Object tag) {
        return this.delegate.getSpanStart(tag);
    }

    @Override
    public final IntStream chars() {
        return charStream();
    }

    @Override
    public final IntStream codePoints() {
        return codePointStream();
    }

    /**
     * Check used below API 28: only the compat type counts as precomputed.
     */
    public static class LegacyTextChecker {
        public boolean isWrappable(CharSequence sequence) {
            return sequence instanceof PrecomputedTextCompat;
        }
    }

    public static final class PrecomputedChecker extends LegacyTextChecker {
        @Override
        public final boolean isWrappable(CharSequence text) {
            // From API 28, both the platform type and the compat type are copied before editing.
            return text instanceof PrecomputedText || text instanceof PrecomputedTextCompat;
        }
    }
}
