/*
 * Serializable prize result holding a win flag, a prize type, a prize value, a descriptive string
 * and a name. Numbers default to 0 and strings to null. No validation is done, so the meaning of
 * the flag and type codes is left to callers.
 */
package com.norlevio.ds.dto;

import java.io.Serializable;

public class EggPrizeInfo implements Serializable {

    private static final long serialVersionUID = -8859932935956957192L;

    // 中奖标志
    private int prizeFlag = 0;

    // 奖品类型
    private int prizeType = 0;

    // 奖品价值
    private int prizeFee = 0;

    // 奖品信息
    private String prizeInfo = null;

    // 奖品名称
    private String prizeName = null;

    public int getPrizeFee() {
        return prizeFee;
    }

    public void setPrizeFee(int prizeFee) {
        this.prizeFee = prizeFee;
    }

    public int getPrizeFlag() {
        return prizeFlag;
    }

    public void setPrizeFlag(int prizeFlag) {
        this.prizeFlag = prizeFlag;
    }

    public String getPrizeInfo() {
        return prizeInfo;
    }

    public void setPrizeInfo(String prizeInfo) {
        this.prizeInfo = prizeInfo;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public void setPrizeType(int prizeType) {
        this.prizeType = prizeType;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

}
