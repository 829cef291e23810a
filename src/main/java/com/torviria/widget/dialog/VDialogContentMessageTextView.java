/*
 * Draws a multi-line message with each full line stretched to the view's width when the default
 * locale language is Chinese, and uses normal TextView drawing otherwise. onMeasure picks the mode
 * from the locale on every measure pass, and onDraw reads that flag. When the flag is set and
 * there are at least two lines, onDraw draws every line itself from the TextView's Layout instead
 * of calling the superclass. Each line but the last is cut into pieces, and the leftover width is
 * shared out as equal gaps between them; the last line keeps natural spacing.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Locale;

public class VDialogContentMessageTextView extends VCustomTextView {
    /**
     * Set true by the constructor, then overwritten by every onMeasure from the locale, so a value
     * passed to setResetWordWidth lasts only until the next measure pass.
     */
    public boolean resetWordWidth;

    public VDialogContentMessageTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.resetWordWidth = true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // A single line is never stretched, so it goes to the stock TextView drawing below, as
        // does the flag-off case.
        if (getLineCount() >= 2 && this.resetWordWidth) {
            // The paint is prepared by hand because this path skips the superclass draw, which
            // would otherwise apply the current colour and drawable state.
            TextPaint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            paint.drawableState = getDrawableState();
            Layout layout = getLayout();
            if (layout == null) {
                return;
            }
            String charSequence = getText().toString();
            if (charSequence == null) {
                super.onDraw(canvas);
                return;
            }
            for (int i = 0; i < layout.getLineCount(); i++) {
                // Layout baselines are relative to the text area, so the top padding is added to
                // get canvas coordinates.
                int lineBaseline = layout.getLineBaseline(i) + getPaddingTop();
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                // The last line keeps natural spacing, as in justified text.
                if (i == layout.getLineCount() - 1) {
                    canvas.drawText(charSequence.substring(lineStart, lineEnd), getPaddingLeft(), lineBaseline, paint);
                } else {
                    String substring = charSequence.substring(lineStart, lineEnd);
                    // Natural width of the whole line in this paint, used below to find how much
                    // room is left over.
                    float desiredWidth = Layout.getDesiredWidth(charSequence, lineStart, lineEnd, paint);
                    float f = lineBaseline;
                    if (!substring.isEmpty()) {
                        float paddingLeft2 = getPaddingLeft();
                        int length = substring.length();
                        // Lines ending in a line break and one-character lines are drawn
                        // unstretched, so forced breaks are not widened.
                        if (!(substring.charAt(substring.length() - 1) == '\n') && length - 1 != 0) {
                            // Split the line into single CJK characters, symbols and whole letter runs,
                            // then spread the spare width evenly between the pieces.
                            ArrayList arrayList = new ArrayList();
                            StringBuilder sb = new StringBuilder();
                            // Letters collect into one run, and any other character closes the run
                            // and becomes its own piece; for example "ab, cd" becomes the four
                            // pieces "ab", ",", " " and "cd".
                            for (int i2 = 0; i2 < substring.length(); i2++) {
                                char charAt = substring.charAt(i2);
                                Character.UnicodeBlock of = Character.UnicodeBlock.of(charAt);
                                if (of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || of == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A || of == Character.UnicodeBlock.GENERAL_PUNCTUATION || of == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || of == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                                    if (sb.length() > 0) {
                                        arrayList.add(sb.toString());
                                        sb.setLength(0);
                                    }
                                } else if (Character.isWhitespace(charAt) || Character.isDigit(charAt)) {
                                    if (sb.length() > 0) {
                                        arrayList.add(sb.toString());
                                        sb.setLength(0);
                                    }
                                } else {
                                    if (Character.isLetter(charAt)) {
                                        sb.append(charAt);
                                        continue;
                                    } else if (sb.length() > 0) {
                                        arrayList.add(sb.toString());
                                        sb.setLength(0);
                                    }
                                }
                                arrayList.add(String.valueOf(charAt));
                            }
                            // Flushes a letter run that reaches the end of the line.
                            if (sb.length() > 0) {
                                arrayList.add(sb.toString());
                            }
                            // Spare width is the content width minus the line's natural width: a
                            // 300 px view with 10 px padding on each side and a 250 px line leaves
                            // 30 px, and with four pieces each of the three gaps gets 10 px.
                            float measuredWidth = ((getMeasuredWidth() - desiredWidth) - getPaddingLeft()) - getPaddingRight();
                            float size = measuredWidth / (arrayList.size() - 1);
                            for (int i3 = 0; i3 < arrayList.size(); i3++) {
                                String str = (String) arrayList.get(i3);
                                float desiredWidth2 = Layout.getDesiredWidth(str, getPaint());
                                canvas.drawText(str, paddingLeft2, f, getPaint());
                                // Each piece is measured on its own, so the next x is this piece's
                                // width plus one gap.
                                paddingLeft2 += desiredWidth2 + size;
                            }
                        } else {
                            canvas.drawText(substring, paddingLeft2, f, getPaint());
                        }
                    }
                }
            }
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Only the language code is compared, so any Chinese region turns stretching on and every
        // other language turns it off.
        String language = Locale.getDefault().getLanguage();
        this.resetWordWidth = !TextUtils.isEmpty(language) && language.equals("zh");
    }

    public void setResetWordWidth(boolean z) {
        this.resetWordWidth = z;
        invalidate();
    }
}
