package com.lorvotix.app.model.entity.collect;

import java.util.List;

/**
 * 取消收藏的请求参数，一次可取消多个产品。
 */
public class CancelCollectInputInfo {

    private String sessionID;
    /** 要取消收藏的产品ID */
    private List<Integer> productIds;

    public String getSessionID() {
        return sessionID;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public List<Integer> getProductIds() {
        return productIds;
    }

    public void setProductIds(List<Integer> productIds) {
        this.productIds = productIds;
    }
}
