package com.lorvotix.app.model.entity.dot;

/**
 * 发送激活日志的请求参数。
 */
public class LogActivationInputInfo {

    /** 日志类型，回调时原样返回给调用者 */
    private int logType;
    /** 设备标识 */
    private String token;

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
