package text.bidi;

import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;

/**
 * Stand-in for the support library's text direction heuristics, handing on to the platform's:
 * {@link #a} always left to right, {@link #b} always right to left, {@link #c} by the first strong
 * character, left to right when there is none.
 */
public final class d_2 {
    public static class c_2 implements text.bidi.c_2 {
        private final TextDirectionHeuristic heuristic;

        c_2(TextDirectionHeuristic heuristic) {
            this.heuristic = heuristic;
        }

        @Override
        public boolean b(CharSequence text, int length) {
            return heuristic.isRtl(text, 0, length);
        }
    }

    public static final class d_3 extends c_2 {
        d_3(TextDirectionHeuristic heuristic) {
            super(heuristic);
        }
    }

    public static final c_2 a = new c_2(TextDirectionHeuristics.LTR);
    public static final c_2 b = new c_2(TextDirectionHeuristics.RTL);
    public static final d_3 c = new d_3(TextDirectionHeuristics.FIRSTSTRONG_LTR);

    private d_2() {
    }
}
