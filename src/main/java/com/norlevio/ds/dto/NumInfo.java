/*
 * Serializable pair of counters for added and updated items, both starting at 0. No method
 * increments them, so callers set the totals directly with any int.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;

// 数量
public class NumInfo implements Serializable {

    private static final long serialVersionUID = 4829862658331243638L;

    // 添加
    private int addNum = 0;

    // 更新
    private int updateNum = 0;

    public int getAddNum() {
        return addNum;
    }

    public void setAddNum(int addNum) {
        this.addNum = addNum;
    }

    public int getUpdateNum() {
        return updateNum;
    }

    public void setUpdateNum(int updateNum) {
        this.updateNum = updateNum;
    }
}
