package androidx.appcompat.widget;

/** Base of the height record manager: a holds its height provider. */
public class q_2 {
    public Object a;
}
