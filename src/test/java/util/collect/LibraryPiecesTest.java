/*
 * Robolectric tests, run under the app's own runner, that pin down how several small helper
 * classes behave. Each test builds its object directly, drives it through a short series of calls
 * and checks the results or public fields. No state is shared between tests, but inside a test the
 * order matters, since later asserts depend on what earlier puts, releases or acquires left
 * behind.
 */
package util.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.ColorStateList;
import android.text.TextDirectionHeuristics;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import start.AppTestRunner;
import text.bidi.BidiFormatter;
import typetoken.TypeToken;
import pool.BoundedPool;
import ui.colors.StateColors;
import constraint.helper.CustomVariable;

/** The bundled library pieces: an int-keyed map, a generic type capture, bidi wrapping. */
@RunWith(AppTestRunner.class)
public class LibraryPiecesTest {
    @Test
    public void intKeyMapKeepsKeysSortedAndAnswersTheDefaultForMissingOnes() {
        IntKeyMap<String> map = new IntKeyMap<>();
        map.put(5, "five");
        // Putting 1 after 5 checks that the keys end up sorted, not kept in insertion order.
        map.put(1, "one");
        // A second put of 5 must replace the value, so size stays 2, not 3.
        map.put(5, "FIVE");
        assertEquals(2, map.size);
        // size and keys are read as fields: the first size slots of keys hold the sorted keys 1
        // and 5.
        assertEquals(1, map.keys[0]);
        assertEquals(5, map.keys[1]);
        assertEquals("FIVE", map.get(5, null));
        // A missing key gives back whatever default the caller passes: 3 was never put, so null
        // here and -1 on the next line.
        assertNull(map.get(3, null));
        assertEquals(-1, map.get(3, -1));
    }

    @Test
    public void typeTokenCapturesTheGenericType() {
        // The token is made as an empty anonymous subclass; the asserts below expect it to give
        // List as the raw type and String as the single type argument.
        TypeToken<List<String>> token = new TypeToken<List<String>>() {
        };
        assertEquals(List.class, token.rawType);
        assertEquals(String.class, ((ParameterizedType) token.type).getActualTypeArguments()[0]);
        // Two separate anonymous subclasses must compare equal although they are different
        // classes, so equality cannot rest on the token's class alone.
        assertEquals(token, new TypeToken<List<String>>() {
        });
    }

    @Test
    public void bidiWrapsOppositeTextAndLeavesTextOfTheContextsDirection() {
        BidiFormatter ltr = BidiFormatter.DEFAULT_LTR_INSTANCE;
        // Left-to-right text in a left-to-right context comes back unchanged, with no marks added.
        assertEquals("hello", ltr.unicodeWrap("hello", TextDirectionHeuristics.FIRSTSTRONG_LTR).toString());
        String hebrew = "\u05e9\u05dc\u05d5\u05dd";
        // Right-to-left text in a left-to-right context is expected as LRM, RLE, the text, PDF,
        // LRM: the embedding holds its direction and the outer marks keep the surrounding text
        // left-to-right.
        assertEquals("\u200e\u202b" + hebrew + "\u202c\u200e", ltr.unicodeWrap(hebrew, TextDirectionHeuristics.FIRSTSTRONG_LTR).toString());
        // In a right-to-left context the same text needs no wrapping, even though FIRSTSTRONG_LTR
        // is passed; the text's first strong character sets its direction.
        assertEquals(hebrew, BidiFormatter.DEFAULT_RTL_INSTANCE.unicodeWrap(hebrew, TextDirectionHeuristics.FIRSTSTRONG_LTR).toString());
    }

    @Test
    public void customVariablesStoreTheirValueByType() {
        assertEquals(0.5f, new CustomVariable("alpha", 2, 0.5f).floatValue, 0f);
        // The asserts expect codes 2 and 7 to land in floatValue and 3 in colorValue, so the int
        // argument picks the field that holds the value.
        assertEquals(0xff00ff00, new CustomVariable("tint", 3, 0xff00ff00).colorValue);
        assertEquals(12f, new CustomVariable("width", 7, 12f).floatValue, 0f);
        // The copying constructor keeps the copied variable's type and swaps only the value, so
        // "on" is expected in stringValue.
        assertEquals("on", new CustomVariable(new CustomVariable("label", 5, "off"), "on").stringValue);
    }

    @Test
    public void boundedPoolHandsBackTheLastReleasedAndRefusesPastItsSize() {
        BoundedPool<String> pool = new BoundedPool<>(2);
        // Nothing has been released yet, so acquire gives null rather than creating an object.
        assertNull(pool.acquire());
        assertTrue(pool.release("a"));
        assertTrue(pool.release("b"));
        // The capacity is 2, so the third release is refused with false and "c" is not kept.
        assertFalse(pool.release("c"));
        // acquire hands back the most recently released object, "b", which leaves "a" in the pool.
        assertEquals("b", pool.acquire());
        try {
            // Releasing "a" again while it still sits in the pool must throw
            // IllegalStateException, even though acquiring "b" left room for one more.
            pool.release("a");
            fail("a is still pooled");
        } catch (IllegalStateException expected) {
            // released twice
        }
    }

    @Test
    public void pressedAndSelectedColoursDoubleTheirAlpha() {
        // The pressed state maps to red at alpha 0x60; the empty state set is the fallback, opaque
        // black.
        ColorStateList colors = new ColorStateList(new int[][]{StateColors.PRESSED_STATE, {}},
                new int[]{0x60ff0000, 0xff000000});
        // Resolving for the pressed state doubles the alpha: 0x60 * 2 = 0xc0, with the RGB part
        // unchanged.
        assertEquals(0xc0ff0000, StateColors.resolveColor(colors, StateColors.PRESSED_STATE));
        // A null list resolves to 0 instead of throwing.
        assertEquals(0, StateColors.resolveColor(null, StateColors.PRESSED_STATE));
        // Pressed counts as interactive only together with state_enabled: this set passes, and the
        // next one, pressed alone, fails.
        assertTrue(StateColors.isEnabledAndInteractive(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}));
        assertFalse(StateColors.isEnabledAndInteractive(new int[]{android.R.attr.state_pressed}));
    }
}
