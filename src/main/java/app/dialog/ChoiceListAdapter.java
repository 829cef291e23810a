/*
 * An adapter for dialog choice lists. ArrayAdapter fills android.R.id.text1 in each row from the
 * list, and getView then restyles every returned row with a text weight and a new selector
 * background built from the params' context.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torviria.core.utils.VTextWeightUtils;

import torviria.selector.ItemSelectorDrawable;

import java.util.ArrayList;

public final class ChoiceListAdapter extends ArrayAdapter<CharSequence> {
    public final DialogController.AlertParams params;

    public ChoiceListAdapter(DialogController.AlertParams alertParams, Context context, int resource, ArrayList arrayList) {
        super(context, resource, android.R.id.text1, arrayList);
        this.params = alertParams;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // Super reuses the given row when there is one, so the restyling runs on every bind,
        // recycled rows included. Each call creates a new drawable.
        View view2 = super.getView(position, view, viewGroup);
        VTextWeightUtils.setTextWeight60((TextView) view2.findViewById(android.R.id.text1));
        view2.setBackground(new ItemSelectorDrawable(this.params.context));
        return view2;
    }
}
