/*
 * Copies a list of native ad infos without its null entries and returns an empty list for null
 * input; BaseAdLoader uses it before handing native ads to the listener.
 */
package com.cloud.hisavana.sdk.ad.util;

import com.cloud.hisavana.sdk.common.bean.TaNativeInfo;

import java.util.ArrayList;
import java.util.List;

public class NativeInfoFilter {
    /**
     * 过滤掉列表中的空元素
     */
    public static List<TaNativeInfo> filterNonNull( List<TaNativeInfo> taNativeInfos) {
        // A new list is always returned, so the caller's list is never modified.
        List<TaNativeInfo> nonNullList = new ArrayList<>();
        if (taNativeInfos != null) {
            for (TaNativeInfo taNativeInfo : taNativeInfos) {
                if (taNativeInfo != null) {
                    nonNullList.add(taNativeInfo);
                }
            }
        }
        return nonNullList;
    }
}
