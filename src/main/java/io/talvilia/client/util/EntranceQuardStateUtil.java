/*
 * Maps the numeric result code of a door-access operation to a Chinese status message, followed by
 * ",result: <code> resultType: <type>". Codes 0 and 202 return an empty string, and so does any
 * code with no case. The Activity parameter is not read.
 */
package io.talvilia.client.util;

import android.app.Activity;

/**
 * 门禁状态信息 工具类
 */

public class EntranceQuardStateUtil {
    /**
     * Passes an empty result type, so each message ends with "resultType: " followed by nothing.
     */
    public static String daHaoResponse(Activity activity, int result) {
        return daHaoResponse(activity, result, "");
    }

    /**
     * Example: result -5 with result_type "open" returns "蓝牙未启动,result: -5 resultType: open",
     * while result 0 returns "".
     */
    public static String daHaoResponse(Activity activity, int result, String result_type) {
        String stateText = "";
        switch (result) {
            // Zero leaves stateText empty, the same outcome as any code that matches no case.
            case 0:
                break;
            // Negative codes cover conditions such as service not enabled, device not connected,
            // no BLE support, Bluetooth off, timeout, bad input and device not found in a scan. -3
            // has no case, so it gives an empty string.
            case -1:
                // 服务未启用
                stateText = "服务未启用" + ",result: " + result + " resultType: " + result_type;
                break;
            case -2:
                // 设备未连接
                stateText = "设备未连接" + ",result: " + result + " resultType: " + result_type;
                break;
            case -4:
                // 不支持BLE
                stateText = "不支持BLE" + ",result: " + result + " resultType: " + result_type;
                break;
            case -5:
                // 蓝牙未启动
                stateText = "蓝牙未启动" + ",result: " + result + " resultType: " + result_type;
                break;
            case -6:
                // 接口调用超时
                stateText = "接口调用超时" + ",result: " + result + " resultType: " + result_type;
                break;
            case -7:
                // 门禁未启动
                stateText = "门禁未启动或门禁不存在次ServiceId" + ",result: " + result + " resultType: " + result_type;
                break;
            case -8:
                //	输入参数错误
                stateText = "输入参数错误" + ",result: " + result + " resultType: " + result_type;
                break;
            case -9:
                // 没有扫描到对应的设备
                stateText = "没有扫描到对应的设备" + ",result: " + result + " resultType: " + result_type;
                break;
            case -10:
                // 门禁服务未找到
                stateText = "门禁服务未找到" + ",result: " + result + " resultType: " + result_type;
                break;
            // Codes 1 to 12 each have their own case. 7 and 9 produce the same text and differ
            // only in the code appended after it.
            case 1:
                // 操作失败
                stateText = "操作失败" + ",result: " + result + " resultType: " + result_type;
                break;
            case 2:
                // 系统码错误
                stateText = "系统码错误" + ",result: " + result + " resultType: " + result_type;
                break;
            case 3:
                // 设备ID错误
                stateText = "设备ID错误" + ",result: " + result + " resultType: " + result_type;
                break;
            case 4:
                // 用户密码错误
                stateText = "用户密码错误" + ",result: " + result + " resultType: " + result_type;
                break;
            case 5:
                // 时间无效，请同步时间
                stateText = "时间无效，请同步时间" + ",result: " + result + " resultType: " + result_type;
                break;
            case 6:
                // 没有登录
                stateText = "没有登录" + ",result: " + result + " resultType: " + result_type;
                break;
            case 7:
                // 钥匙不存在
                stateText = "钥匙不存在" + ",result: " + result + " resultType: " + result_type;
                break;
            case 8:
                // Flase已满
                stateText = "Flase已满" + ",result: " + result + " resultType: " + result_type;
                break;
            case 9:
                // 钥匙不存在
                stateText = "钥匙不存在" + ",result: " + result + " resultType: " + result_type;
                break;
            case 10:
                // 命名不知此
                stateText = "命名不知此" + ",result: " + result + " resultType: " + result_type;
                break;
            case 11:
                // 设备未注册
                stateText = "设备未注册" + ",result: " + result + " resultType: " + result_type;
                break;
            case 12:
                // 设备密码为默认密码，请更改密码
                stateText = "设备密码为默认密码，请更改密码" + ",result: " + result + " resultType: " + result_type;
                break;
            // Codes 201 to 206 report session and host states. All of them have messages except
            // 202.
            case 201:
                // 设备不在线
                stateText = "设备不在线" + ",result: " + result + " resultType: " + result_type;
                break;
            // 202 yields the same empty string as 0, so a caller cannot tell the two apart from
            // the returned text.
            case 202:
                stateText = "";
                break;
            case 203:
                // 没有对应session对象
                stateText = "没有对应session对象" + ",result: " + result + " resultType: " + result_type;
                break;
            case 204:
                // 没有对应session
                stateText = "没有对应session" + ",result: " + result + " resultType: " + result_type;
                break;
            case 205:
                // session未连接
                stateText = "session未连接" + ",result: " + result + " resultType: " + result_type;
                break;
            case 206:
                // 主机未回复
                stateText = "主机未回复" + ",result: " + result + " resultType: " + result_type;
                break;

        }
        return stateText;
    }
}
