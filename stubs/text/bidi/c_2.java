package text.bidi;

/** Stand-in for the support library's text direction heuristic: is this text right to left. */
public interface c_2 {
    boolean b(CharSequence text, int length);
}
