// Stand-in for the BeeCloud payment SDK, a billing host service that no registry serves: receives
// the outcome of a request.
package cn.beecloud.async;

public interface BCCallback {
    void done(BCResult result);
}
