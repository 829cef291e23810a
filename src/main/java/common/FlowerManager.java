/*
 * Keeps the undrawn flower numbers in a Vector that the constructor loads from preferences; save()
 * writes the whole Vector back as one JSON string. Callers change numbers directly and then call
 * save(). A stored entry outside 1..count empties the pool, both in memory and in storage.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.Vector;

/**
 * The pool of flower numbers 1..count not drawn yet, kept as a JSON array under "totalnum" in
 * the "randomnum" preferences. A kept pool with numbers past count (the list has shrunk since)
 * is dropped, so that a draw always names an existing flower.
 */
public class FlowerManager {
    public final Context context;
    public final int count;
    public Vector<Integer> numbers;

    public FlowerManager(Context context, int count) {
        this.context = context;
        this.count = count;
        numbers = new Vector<>(count);
        try {
            JSONArray array = new JSONArray(prefs().getString("totalnum", "[]"));
            for (int i = 0; i < array.length(); i++) {
                int n = array.getInt(i);
                // One bad entry drops the whole pool, not just that entry, and the empty pool is
                // saved at once. For example, count 5 and a stored [2, 7] end as [] in both
                // places.
                if (n < 1 || n > count) {
                    numbers.clear();
                    save();
                    return;
                }
                numbers.add(n);
            }
        } catch (Exception e) {
            numbers.clear();
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("randomnum", Context.MODE_PRIVATE);
    }

    public void save() {
        // commit() writes synchronously, and the new array replaces the stored one whole.
        prefs().edit().putString("totalnum", new JSONArray(numbers).toString()).commit();
    }
}
