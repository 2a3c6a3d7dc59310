// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), a payment host service that no registry
// serves: the base of the requests handed to the WeChat app.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
