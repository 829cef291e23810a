package m;

import java.util.HashMap;

/** Stand-in for the support library's array map: a map. */
public class f_2<K, V> extends HashMap<K, V> {
}
