/*
 * Checks EntranceQuardStateUtil.daHaoResponse: a known code gives its message followed by
 * ",result: <code> resultType: <type>", the two-argument form leaves the type empty, and codes 0,
 * 202 and the unknown 9999 give an empty string.
 */
package io.talvilia.client.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EntranceQuardStateUtilTest {
    @Test
    public void mapsKnownCodesAndLeavesSuccessAndUnknownBlank() {
        assertEquals("设备未连接,result: -2 resultType: open",
                EntranceQuardStateUtil.daHaoResponse(null, -2, "open"));
        assertEquals("用户密码错误,result: 4 resultType: ", EntranceQuardStateUtil.daHaoResponse(null, 4));
        assertEquals("", EntranceQuardStateUtil.daHaoResponse(null, 0, "open"));
        assertEquals("", EntranceQuardStateUtil.daHaoResponse(null, 202, "open"));
        assertEquals("", EntranceQuardStateUtil.daHaoResponse(null, 9999, "open"));
    }
}
