package io.talvilia.client.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Pay request info of an invoice (GET invoices/{id}/get_pay_request_info) as the membership pay
 * screen reads it: the WeChat Pay request, and orderInfo, the Alipay order string.
 */
public class WechatPayInfoModel implements Serializable {
    public String appid;
    public String partnerid;
    public String prepayid;
    @SerializedName("package")
    public String packageValue;
    public String noncestr;
    public String timestamp;
    public String sign;
    public String orderInfo;
}
