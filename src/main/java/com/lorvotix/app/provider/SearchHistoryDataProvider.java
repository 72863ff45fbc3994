/*
 * Keeps an in-memory list of recent search entries, backed by a shared-preference string list that
 * holds one JSON string per entry. The constructor loads the unsuffixed list; updateHistoryList
 * switches to the list for one product type and remembers that type. setSearchedWords puts a new
 * entry first, drops earlier entries with the same keyword, trims the list to twenty and writes it
 * to the key chosen by its own productType argument. clearSearchHistroy instead clears the key for
 * the remembered type. Reads by an index out of range return null.
 */
package com.lorvotix.app.provider;

import android.content.Context;

import com.lorvotix.app.codec.JsonUtils;
import com.lorvotix.app.log.LogUtils;
import com.lorvotix.app.model.entity.search.SearchHistoryInfo;
import com.lorvotix.app.utils.SharedPreferenceUtils;
import com.lorvotix.app.utils.StringUtil;

import java.io.IOException;
import java.util.ArrayList;

public class SearchHistoryDataProvider {

    private final String LOG_TAG = SearchHistoryDataProvider.class.getSimpleName();

    /**
     * Set to null by destory, after which only getHistoryCount and getHistoryInfo cope with the
     * missing list.
     */
    Context mContext = null;
    /**
     * Product type last passed to updateHistoryList; it stays 0 until then, which makes
     * clearSearchHistroy use the unsuffixed key.
     */
    private int mProductType; 
    
    ArrayList<SearchHistoryInfo> mHistoryList = null;
    public static final String SEARCH_HISTORY_INOF = "SEARCH_HISTORY_INFO";

    public SearchHistoryDataProvider(final Context context) {
        mContext = context; 
        ArrayList<String> infoStringList = SharedPreferenceUtils.getSharedPreferenceList(SEARCH_HISTORY_INOF, context);
        mHistoryList = decodeString(infoStringList); 
    }

    /**
     * 根据类型 更新搜索列表的记录
     * @param productType
     */
    public void updateHistoryList(int productType) {
        this.mProductType = productType;
        // Each product type has its own key, so type 3 reads "SEARCH_HISTORY_INFO_3"; type 0 here
        // reads "SEARCH_HISTORY_INFO_0", not the unsuffixed key the constructor loads.
        ArrayList<String> infoStringList = SharedPreferenceUtils.getSharedPreferenceList(SEARCH_HISTORY_INOF + "_"
                + productType, mContext);

        mHistoryList = decodeString(infoStringList);
    }

    /**
     * 获取搜索历史长度
     * @return
     */
    public int getHistoryCount() {
        return mHistoryList == null ? 0 : mHistoryList.size();
    }

    /**
     * 获取指定位置搜索历史记录
     * @param index
     * @return
     */
    public SearchHistoryInfo getHistoryInfo(int index) {
        return (mHistoryList == null || index < 0 || index >= getHistoryCount()) ? null : mHistoryList.get(index);
    }

    /**
     * 添加搜索记录
     * @param searchType 搜索类目（1、2、3）
     * @param keyword 搜索关键字
     * @param classificationId 推荐类目id
     * @return
     */
    public boolean setSearchedWords(int searchType, String keyword, int classificationId, int productType) {
        boolean ret = false;

        // Only types 1, 2 and 3 are stored; any other type leaves the list and preferences
        // untouched and returns false.
        if (searchType == 1 || searchType == 2 || searchType == 3) {
            ret = true;

            SearchHistoryInfo searchHistoryInfo = new SearchHistoryInfo();
            searchHistoryInfo.setSearchType(searchType);
            searchHistoryInfo.setKeyword(keyword);
            // Type 1 entries keep only the keyword; classification id and product type stay at
            // their defaults.
            if (searchType != 1) {
                searchHistoryInfo.setClassificationId(classificationId);
                searchHistoryInfo.setProductyType(productType);
            }

            for (int infoId = 0; infoId < mHistoryList.size(); infoId++) {
                SearchHistoryInfo searchTarget = mHistoryList.get(infoId);
                // A null or empty keyword never matches, so blank searches are not deduplicated.
                if (!StringUtil.isNullOrEmpty(keyword) && keyword.equals(searchTarget.getKeyword())) {
                    mHistoryList.remove(infoId);
                }
            }
            // The newest entry goes to index 0, then entries are cut from the end down to 20, so a
            // list of 21 loses only its oldest entry.
            mHistoryList.add(0, searchHistoryInfo);
            // 保存20条
            for (int cut = mHistoryList.size(); cut > 20; cut--) {
                mHistoryList.remove(cut - 1);
            }
            // The key follows this productType argument, not mProductType, while the list written
            // is whichever one was loaded last.
            if (productType == 0) {
                SharedPreferenceUtils.setSharedPreferenceList(SEARCH_HISTORY_INOF, encodeJson(mHistoryList), mContext);

            } else {
                SharedPreferenceUtils.setSharedPreferenceList(SEARCH_HISTORY_INOF + "_" + productType, encodeJson(mHistoryList),
                        mContext);

            }
        }

        return ret;
    }

    /**
     * 清除搜索历史记录
     */
    public void clearSearchHistroy() {
        mHistoryList.clear();
        if (mProductType == 0) {
            SharedPreferenceUtils.setSharedPreferences(SEARCH_HISTORY_INOF, "", mContext);
        } else {
            SharedPreferenceUtils.setSharedPreferences(SEARCH_HISTORY_INOF + "_" + mProductType, "", mContext);
        }
    }

    /**
     * 将对象列表编码成字符串列表
     * @param from
     * @return
     */
    private ArrayList<String> encodeJson(ArrayList<SearchHistoryInfo> from){
        ArrayList<String> to = new ArrayList<String>();
        if(from != null){
            for(SearchHistoryInfo info : from){
                try {
                    // An entry that fails to encode is logged and left out, so one bad entry does
                    // not stop the rest being saved.
                    String value = JsonUtils.encode(info);
                    to.add(value);
                } catch (IOException e) {
                    to.remove(info);
                    LogUtils.w(LOG_TAG, e.toString());
                }
            }
        }
        return to;
    }

    /**
     * 将字符串列表解析为搜索历史对象列表
     * @param from
     * @return
     */
    private ArrayList<SearchHistoryInfo> decodeString(ArrayList<String> from){
        ArrayList<SearchHistoryInfo> to = new ArrayList<SearchHistoryInfo>();
        if(from != null){
            // A string that fails to decode is logged and skipped, so a bad stored entry shortens
            // the list instead of failing the load.
            for(String value : from){
                try {
                    SearchHistoryInfo info = JsonUtils.decode(value, SearchHistoryInfo.class);
                    to.add(info);
                } catch (IOException e) {
                    LogUtils.w(LOG_TAG, e.toString());
                }
            }
        }
        return to;
    }

    public void destory() {

        if (mHistoryList != null) {
            mHistoryList.clear();
            mHistoryList = null;
        }
        mContext = null;
    }
}
