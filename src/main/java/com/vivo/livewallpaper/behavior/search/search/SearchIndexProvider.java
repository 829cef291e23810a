/*
 * A contract that a search indexer calls to collect what to index: XML resources, raw entries and
 * keys to leave out. The three query methods carry @Keep, so shrinking leaves them findable by
 * name; refreshIndex is not marked.
 */
package com.vivo.livewallpaper.behavior.search.search;

import android.content.Context;
import android.provider.SearchIndexableResource;

import androidx.annotation.Keep;

import java.util.List;

import searchindex.SearchIndexableRawData;

/**
 * 提供搜索索引数据的接口
 */
public interface SearchIndexProvider {

    void refreshIndex();

    /**
     * 通过 getXmlResourcesToIndex 提供需要索引的xml资源
     */
    @Keep
    List<SearchIndexableResource> getXmlResourcesToIndex(Context context, boolean enabled);

    /**
     * 通过 getRawDataToIndex 获取需要索引的原始数据
     */
    @Keep
    List<SearchIndexableRawData> getRawDataToIndex(Context context, boolean enabled);

    /**
     * 不需要被检索的KEY
     */
    @Keep
    List<String> getNonIndexableKeys(Context context);
}
