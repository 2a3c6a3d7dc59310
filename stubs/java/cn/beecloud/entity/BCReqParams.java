// Stand-in for the BeeCloud payment SDK, a billing host service that no registry serves: the
// payment channels a request can name.
package cn.beecloud.entity;

public class BCReqParams {

    public enum BCChannelTypes {
        WX_APP, ALI_APP
    }
}
