/*
 * Receives each list of contacts as the loader delivers it.
 */
package com.quavivex.android.base.contact;

import java.util.List;

public interface ContactBatchListener {
    
    /**
     * 批量数据加载完成.
     */
    void onBatchLoaded(List contacts);

}
