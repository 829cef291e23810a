/*
 * Default implementation of the search provider interface: refreshIndex does nothing and every
 * query returns null, not an empty list, so callers such as BaseSearchIndexablesProvider must
 * check for null.
 */
package searchindex;

import android.content.Context;
import android.provider.SearchIndexableResource;

import com.vivo.livewallpaper.behavior.search.search.SearchIndexProvider;

import java.util.List;

/** A search index provider that indexes nothing; providers override what they index. */
public class SearchIndexProviderBase implements SearchIndexProvider {
    @Override
    public void refreshIndex() {
    }

    @Override
    public List<SearchIndexableResource> getXmlResourcesToIndex(Context context, boolean enabled) {
        return null;
    }

    @Override
    public List<SearchIndexableRawData> getRawDataToIndex(Context context, boolean enabled) {
        return null;
    }

    @Override
    public List<String> getNonIndexableKeys(Context context) {
        return null;
    }
}
