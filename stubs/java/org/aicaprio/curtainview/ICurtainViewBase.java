// Stand-in for the aicaprio CurtainView library, which no registry serves: the side a curtain
// hangs from and its two states.
package org.aicaprio.curtainview;

public interface ICurtainViewBase {

    enum CurtainGravity {
        LEFT, TOP, RIGHT, BOTTOM
    }

    enum CurtainStatus {
        OPENED, CLOSED
    }

    void setCurtainGravityAndFixedValue(CurtainGravity gravity, int fixedValue);

    void setCurtainStatus(CurtainStatus status);

    void toggleStatus();

    boolean isAutoScrolling();
}
