/*
 * Describes one rating item in a review form, pairing an item id with the question text shown for
 * it. It is used as an element of the rating list in the review-info response.
 */
package com.lorvotix.app.model.entity.order;

/**
 * 订单点评信息
 */
public class OrderCommentRatingResponse {
    /**
     * 评分ID
     */
    private int remarkItemId;
    /**
     * 评分项名称
     */
    private String questionName;

    public int getRemarkItemId() {
        return remarkItemId;
    }

    public void setRemarkItemId(int remarkItemId) {
        this.remarkItemId = remarkItemId;
    }

    public String getQuestionName() {
        return questionName;
    }

    public void setQuestionName(String questionName) {
        this.questionName = questionName;
    }
}
