/*
 * Holds the base details of a product page: identity and type, names, category and start city,
 * price floors, default traveller counts, activity counts, recommendation text, images, travel
 * dates and several links. Jackson binds it from JSON and it only stores values: each getter
 * returns its field and each setter replaces it with no checks. Its date list holds
 * ProductDateInfo entries, so each date carries the extra pricing fields that subclass adds.
 */
package com.lorvotix.app.model.entity.productdetail;

import com.lorvotix.app.model.Image;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Keys with no matching property are ignored during binding rather than failing it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductDetailBaseInfo {

    /**
     * 产品id
     */
    private int productId;
    /**
     * 产品类型
     */
    private int productType;
    /**
     * 名字
     */
    private String name;
    /**
     * 副标题
     */
    private String subname;
    /**
     * 分类名称，来源于字典表
     */
    private String category;
    /**
     * 出发地
     */
    private String startCity;
    /**
     * 最低优惠价格
     */
    private int lowestPromoPrice;
    /**
     * 最低站外价格
     */
    private int lowestPrice;
    /**
     * 默认成人数量
     */
    private int defaultAdultNum;
    /**
     * 默认孩子数量
     */
    private int defaultChildNum;
    /**
     * 今天一共购买了多少
     */
    private int travelCount;
    /**
     * 全部点评条数
     */
    private int remarkCount;
    /**
     * 好评率
     */
    private int satisfaction;
    /**
     * 总咨询数量
     */
    private int askCount;
    /**
     * 原始推荐理由
     */
    private String rawRecommendation[];
    /**
     * 第2个版本的推荐理由
     */
    private String recommendationAbstract;
    /**
     * 产品的图片集合
     */
    private List<Image> images;

    /**
     * 出行日期集合
     */
    private List<ProductDateInfo> planDates;

    /**
     * 是否有群聊
     */
    private boolean groupChatFlag;

    /**
     * 群聊链接
     */
    private String groupChatUrl;

    /**
     * 签证信息全文URL
     */
    private String visaInfoUrl;
    /**
     * 订购帮助
     */
    private String bookHelpUrl;
    /**
     * 在线客服地址
     */
    private String onlineAskUrl;

    /**
     * Numeric fields are primitive ints, so any key missing from the JSON reads as 0.
     */
    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getStartCity() {
        return startCity;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    /**
     * The two price floors are independent ints; nothing here requires the promotional floor to be
     * at or below the other.
     */
    public int getLowestPromoPrice() {
        return lowestPromoPrice;
    }

    public void setLowestPromoPrice(int lowestPromoPrice) {
        this.lowestPromoPrice = lowestPromoPrice;
    }

    public int getLowestPrice() {
        return lowestPrice;
    }

    public void setLowestPrice(int lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    /**
     * Default counts are stored as given, with no lower bound and no link to any order limit.
     */
    public int getDefaultAdultNum() {
        return defaultAdultNum;
    }

    public void setDefaultAdultNum(int defaultAdultNum) {
        this.defaultAdultNum = defaultAdultNum;
    }

    public int getDefaultChildNum() {
        return defaultChildNum;
    }

    public void setDefaultChildNum(int defaultChildNum) {
        this.defaultChildNum = defaultChildNum;
    }

    public int getTravelCount() {
        return travelCount;
    }

    public void setTravelCount(int travelCount) {
        this.travelCount = travelCount;
    }

    public int getRemarkCount() {
        return remarkCount;
    }

    public void setRemarkCount(int remarkCount) {
        this.remarkCount = remarkCount;
    }

    /**
     * Stored as an int with no range enforced here.
     */
    public int getSatisfaction() {
        return satisfaction;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public int getAskCount() {
        return askCount;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    /**
     * Declared in C-style form, String rawRecommendation[], which is the same type as String[].
     * The array is returned and stored by reference, so changes to it are shared.
     */
    public String[] getRawRecommendation() {
        return rawRecommendation;
    }

    public void setRawRecommendation(String[] rawRecommendation) {
        this.rawRecommendation = rawRecommendation;
    }

    /**
     * A single string here, unlike the list of recommendation objects used by ProductDetailInfo.
     */
    public String getRecommendationAbstract() {
        return recommendationAbstract;
    }

    public void setRecommendationAbstract(String recommendationAbstract) {
        this.recommendationAbstract = recommendationAbstract;
    }

    /**
     * The boolean uses an is-prefixed getter, which bean and Jackson naming map to the property
     * groupChatFlag. An absent key leaves it false.
     */
    public boolean isGroupChatFlag() {
        return groupChatFlag;
    }

    public void setGroupChatFlag(boolean groupChatFlag) {
        this.groupChatFlag = groupChatFlag;
    }

    /**
     * The URL fields are kept as raw strings; nothing here checks their format and each is null
     * until set.
     */
    public String getGroupChatUrl() {
        return groupChatUrl;
    }

    public void setGroupChatUrl(String groupChatUrl) {
        this.groupChatUrl = groupChatUrl;
    }

    public String getVisaInfoUrl() {
		return visaInfoUrl;
	}

	public void setVisaInfoUrl(String visaInfoUrl) {
		this.visaInfoUrl = visaInfoUrl;
	}

	public String getBookHelpUrl() {
		return bookHelpUrl;
	}

	public void setBookHelpUrl(String bookHelpUrl) {
		this.bookHelpUrl = bookHelpUrl;
	}

	public String getOnlineAskUrl() {
		return onlineAskUrl;
	}

	public void setOnlineAskUrl(String onlineAskUrl) {
		this.onlineAskUrl = onlineAskUrl;
	}

    /**
     * Returns the stored list itself, not a copy, and null when the JSON had no images.
     */
    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    /**
     * Typed as ProductDateInfo, so each date also carries start price, cut price, coupon limit,
     * discount and promotion text.
     */
    public List<ProductDateInfo> getPlanDates() {
        return planDates;
    }

    public void setPlanDates(List<ProductDateInfo> planDates) {
        this.planDates = planDates;
    }
}
