package com.lorvotix.app.model.entity.productdetail;

import com.lorvotix.app.model.entity.ticket.TicketList;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 门票产品详情（scenicDetail）返回数据，在 ProductDetailBaseInfo 的基础上加上景点字段。
 * 名字、图片、满意度、出游人数等沿用父类的属性。未知字段忽略。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TicketProductDetailInfo extends ProductDetailBaseInfo {

    /**
     * 景点id
     */
    private int scenicId;

    /**
     * 开放时间
     */
    private String openTime;

    /**
     * 地址
     */
    private String address;

    /**
     * 咨询条数
     */
    private int askNum;

    /**
     * 团体预订提示
     */
    private String groupBookTips;

    /**
     * 推荐理由
     */
    private List<String> recommendation;

    /**
     * 门票列表，按门票类型分组
     */
    private List<TicketList> ticketList;

    public int getScenicId() {
        return scenicId;
    }

    public void setScenicId(int scenicId) {
        this.scenicId = scenicId;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getAskNum() {
        return askNum;
    }

    public void setAskNum(int askNum) {
        this.askNum = askNum;
    }

    public String getGroupBookTips() {
        return groupBookTips;
    }

    public void setGroupBookTips(String groupBookTips) {
        this.groupBookTips = groupBookTips;
    }

    public List<String> getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(List<String> recommendation) {
        this.recommendation = recommendation;
    }

    public List<TicketList> getTicketList() {
        return ticketList;
    }

    public void setTicketList(List<TicketList> ticketList) {
        this.ticketList = ticketList;
    }
}
