/*
 * Folds a text to a set number of lines, measuring it with a StaticLayout at the width given
 * through initWidth, and switches between the folded and full forms on each click. setOriginalText
 * stores the text, resets to folded and calls show; the click listener flips expanded and calls
 * show again. show decides from the measured line count whether a suffix is needed at all, and
 * builds a SpannableStringBuilder whose coloured suffix is added by appendSuffix. initWidth and
 * setMaxLines are read only when show runs, so they are set before setOriginalText.
 */
package com.garrario.onegametrade.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.Layout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text folded to maxLines with an "展开" suffix; a tap opens it in full with a "收起" suffix,
 * another tap folds it again.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final String OPEN = "...展开";
    private static final String CLOSE = "收起";
    private CharSequence originalText = "";
    /**
     * Fold limit in lines, kept apart from the TextView's own limit, which setMaxLines leaves
     * unlimited so the full text can show.
     */
    private int maxLines = 3;
    /**
     * Width in pixels, padding included, that the text is measured at; it is zero until initWidth
     * is called.
     */
    private int initWidth;
    private boolean expanded;
    private boolean closeInNewLine;
    private int openSuffixColor;
    private int closeSuffixColor;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both suffixes default to the text colour current at construction.
        openSuffixColor = closeSuffixColor = getCurrentTextColor();
        setOnClickListener(v -> {
            expanded = !expanded;
            show();
        });
    }

    public void initWidth(int width) {
        this.initWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // The view itself never clips lines; folding is done by cutting the text in show.
        super.setMaxLines(Integer.MAX_VALUE);
    }

    public void setHasAnimation(boolean hasAnimation) {
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        this.closeInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int color) {
        this.openSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        this.closeSuffixColor = color;
    }

    public void setOriginalText(CharSequence text) {
        this.originalText = text == null ? "" : text;
        expanded = false;
        show();
    }

    private void show() {
        // Padding is taken off because StaticLayout needs the content width; Math.max keeps it at
        // least 1 when initWidth is unset or smaller than the padding.
        int width = initWidth - getPaddingLeft() - getPaddingRight();
        StaticLayout layout = new StaticLayout(originalText, getPaint(), Math.max(width, 1),
                Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        // Text that fits in maxLines is shown as it is, with no suffix, in either state, so a
        // click changes nothing visible.
        if (layout.getLineCount() <= maxLines) {
            setText(originalText);
            return;
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (expanded) {
            sb.append(originalText).append(closeInNewLine ? "\n" : "");
            appendSuffix(sb, CLOSE, closeSuffixColor);
        } else {
            // Offset just past the last folded line; room for OPEN plus one character is cut from
            // it, e.g. end 60 with OPEN's 5 characters keeps 54. Math.max stops a negative end
            // when the folded lines are short.
            int end = layout.getLineEnd(maxLines - 1);
            sb.append(originalText.subSequence(0, Math.max(0, end - OPEN.length() - 1)));
            appendSuffix(sb, OPEN, openSuffixColor);
        }
        setText(sb);
    }

    private void appendSuffix(SpannableStringBuilder sb, String suffix, int color) {
        // The span runs from the old length to the new one, so it colours only the suffix.
        int start = sb.length();
        sb.append(suffix);
        sb.setSpan(new ForegroundColorSpan(color), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
