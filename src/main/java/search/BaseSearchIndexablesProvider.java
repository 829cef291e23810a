package search;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.SearchIndexableResource;
import android.provider.SearchIndexablesContract;
import android.provider.SearchIndexablesProvider;

import com.vivo.livewallpaper.behavior.search.search.Indexable$SearchIndexProvider;
import com.vivo.livewallpaper.behaviormountain.settings.BehaviorSettingsActivity;

import java.util.List;

import searchindex.SearchIndexableRawData;

/**
 * Answers the Settings search with the rows of the settings screen's
 * {@link BehaviorSettingsActivity#SEARCH_INDEX_DATA_PROVIDER}.
 */
public class BaseSearchIndexablesProvider extends SearchIndexablesProvider {
    private final Indexable$SearchIndexProvider provider = BehaviorSettingsActivity.SEARCH_INDEX_DATA_PROVIDER;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor queryXmlResources(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS);
        List<SearchIndexableResource> resources = provider.getXmlResourcesToIndex(getContext(), true);
        if (resources != null) {
            for (SearchIndexableResource res : resources) {
                Object[] row = new Object[SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS.length];
                row[SearchIndexablesContract.COLUMN_INDEX_XML_RES_RANK] = res.rank;
                row[SearchIndexablesContract.COLUMN_INDEX_XML_RES_RESID] = res.xmlResId;
                row[SearchIndexablesContract.COLUMN_INDEX_XML_RES_CLASS_NAME] = res.className;
                row[SearchIndexablesContract.COLUMN_INDEX_XML_RES_ICON_RESID] = res.iconResId;
                row[SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_ACTION] = res.intentAction;
                row[SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_TARGET_PACKAGE] = res.intentTargetPackage;
                row[SearchIndexablesContract.COLUMN_INDEX_XML_RES_INTENT_TARGET_CLASS] = res.intentTargetClass;
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override
    public Cursor queryRawData(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS);
        List<SearchIndexableRawData> rows = provider.getRawDataToIndex(getContext(), true);
        if (rows != null) {
            for (SearchIndexableRawData data : rows) {
                Object[] row = new Object[SearchIndexablesContract.INDEXABLES_RAW_COLUMNS.length];
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_RANK] = data.rank;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_TITLE] = data.title;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_SUMMARY_ON] = data.summaryOn;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_SUMMARY_OFF] = data.summaryOff;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_ENTRIES] = data.entries;
                row[SearchIndexablesContract.COLUMN_INDEX_RAW_KEYWORDS] = data.keywords;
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

    @Override
    public Cursor queryNonIndexableKeys(String[] projection) {
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS);
        List<String> keys = provider.getNonIndexableKeys(getContext());
        if (keys != null) {
            for (String key : keys) {
                cursor.addRow(new Object[]{key});
            }
        }
        return cursor;
    }
}
