/*
 * Adds title and screenTitle to the platform's SearchIndexableData; BaseSearchIndexablesProvider
 * copies them with the inherited fields into cursor rows.
 */
package searchindex;

import android.content.Context;
import android.provider.SearchIndexableData;

/** One row for the Settings search index, given as plain values rather than an XML screen. */
public class SearchIndexableRawData extends SearchIndexableData {
    public String title;
    public String screenTitle;

    public SearchIndexableRawData(Context context) {
        super(context);
    }
}
