/*
 * A content provider that the platform Settings search queries for this app's entries. It reports
 * no XML resources and no non-indexable keys, and builds the raw rows from the settings screen's
 * provider on each query, so they follow whatever that provider returns at the time.
 */
package search;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.SearchIndexablesContract;
import android.provider.SearchIndexablesProvider;

import com.vivo.livewallpaper.behavior.search.search.SearchIndexProvider;
import com.vivo.livewallpaper.behaviormountain.settings.BehaviorSettingsActivity;

import java.util.List;

import searchindex.SearchIndexableRawData;

/**
 * Answers the Settings search with the rows of the settings screen's
 * {@link BehaviorSettingsActivity#SEARCH_INDEX_DATA_PROVIDER}.
 */
public class BaseSearchIndexablesProvider extends SearchIndexablesProvider {
    /**
     * A shared static instance, read once when this provider object is created.
     */
    private final SearchIndexProvider provider = BehaviorSettingsActivity.SEARCH_INDEX_DATA_PROVIDER;

    @Override
    public boolean onCreate() {
        // Returns true with no setup; all work happens per query.
        return true;
    }

    /** The screen indexes no XML. */
    @Override
    public Cursor queryXmlResources(String[] projection) {
        // An empty cursor that still carries the contract's column names.
        return new MatrixCursor(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS);
    }

    @Override
    public Cursor queryRawData(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS);
        // enabled is passed as true; a null list leaves the cursor empty, as
        // SearchIndexProviderBase returns null.
        List<SearchIndexableRawData> rows = provider.getRawDataToIndex(getContext(), true);
        if (rows != null) {
            for (SearchIndexableRawData data : rows) {
                // Sized to the full raw column set, so columns not set below stay null.
                Object[] row = new Object[SearchIndexablesContract.INDEXABLES_RAW_COLUMNS.length];
                // Each value goes at its contract index, so the order of these assignments does
                // not matter.
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_RANK] = data.rank;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_TITLE] = data.title;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_SCREEN_TITLE] = data.screenTitle;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_CLASS_NAME] = data.className;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_ICON_RESID] = data.iconResId;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_INTENT_ACTION] = data.intentAction;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_INTENT_TARGET_PACKAGE] = data.intentTargetPackage;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_INTENT_TARGET_CLASS] = data.intentTargetClass;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_KEY] = data.key;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_USER_ID] = data.userId;
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    /** Every key of the screen is indexable. */
    @Override
    public Cursor queryNonIndexableKeys(String[] projection) {
        return new MatrixCursor(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS);
    }
}
