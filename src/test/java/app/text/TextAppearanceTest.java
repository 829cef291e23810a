/*
 * Checks that a TextAppearance built from the popup menu text style sets the paint's size and
 * colour from that style's resources. It also checks that the typeface is passed through a
 * PaintFontCallback to a FontCallback, which updates a TextViewState and the TextView it holds.
 */
package app.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.TextView;

import com.vivo.livewallpaper.behaviormountain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import start.AppTestRunner;
import textview.TextViewHolder;
import textview.TextViewState;

@RunWith(AppTestRunner.class)
public class TextAppearanceTest {
    @Test
    public void aTextStyleIsAppliedToThePaintAndItsFontReachesTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextAppearance appearance = new TextAppearance(activity, R.style.Vigour_TextAppearance_PopupMenu);
        TextPaint paint = new TextPaint();
        TextView view = new TextView(activity);
        TextViewState state = new TextViewState(view);
        // The callback and the state point at each other. The callback reaches the state through a
        // TextViewHolder, and the state keeps the callback, with serif as the face passed in.
        FontCallback callback = new FontCallback(new TextViewHolder(state), Typeface.SERIF);
        state.fontCallback = callback;
        appearance.applyToPaint(activity, paint, new PaintFontCallback(appearance, paint, callback));

        // Zero tolerance: the size must equal this dimension resource exactly.
        assertEquals(activity.getResources().getDimension(R.dimen.torviria_vlistpopupwindow_item_text_size_rom13_5), paint.getTextSize(), 0f);
        assertEquals(activity.getColor(R.color.torviria_vlistpopupwindow_list_popup_item_text_color_light_rom13_0), paint.getColor());
        // No font resource: the fallback typeface is told at once, and reaches the view.
        assertNotNull(state.typeface);
        assertSame(state.typeface, view.getTypeface());
        // Once told, later results are ignored: no fall back to the serif face.
        callback.onFontRetrievalFailed(-3);
        assertNotSame(Typeface.SERIF, view.getTypeface());
    }
}
