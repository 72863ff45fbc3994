package com.lorvotix.app.model.response;

/**
 * 服务端返回的统一结构：{errorCode, msg, success, data}。
 * data是任意JSON值，解码后为Map、List、String、Number或Boolean，
 * 由RestAsyncTaskV2再转换为各接口自己的数据类型。
 */
public class BaseServerResponse {

    /** 错误码 */
    private int errorCode;

    /** 提示信息 */
    private String msg;

    /** 是否成功 */
    private boolean success;

    /** 业务数据 */
    private Object data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
