/*
 * Holds the private-message server endpoint as a shared interface constant.
 */
package cn.zalsara.yiliao.dial.model.mode;

public interface ISinaMsg {
    // 私信 服务器 地址
    String sina_pri_msg_url = "http://sixin.example:8088/yl_server/dsServer/dsService";

}
