package cn.zalsara.yiliao.dial.model.mode;

/**
 * 三星N719 实现: dials and counts its two slots as the other Samsung SCH dual-mode phones do.
 */
public class SamsungN719Phone extends SamsungI929Phone {

    public SamsungN719Phone() {
    }
}
