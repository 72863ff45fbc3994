/*
 * Holds the full detail of a product as bound from JSON. It overlaps with ProductDetailBaseInfo
 * but adds a nearby-type flag, default price, coupon and cash-back amounts, route entries, an ad,
 * a source code, promotions and travel-agency details. Its dates are plain ProductPlanDates, and
 * its recommendations are a list of objects rather than one string. It only stores values: getters
 * return fields as stored and setters replace them with no checks.
 */
package com.lorvotix.app.model.entity.productdetail;

import com.lorvotix.app.model.Ad;
import com.lorvotix.app.model.Image;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped, so a payload can carry more than this class maps.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductDetailInfo {

    /**
     * 产品id
     */
    private int productId;
    /**
     * 产品类型
     */
    private int productType;

    /**
     * 产品类型，是周边(0->非周边，1->周边，2->麻辣烫)
     */
    private int isAround;
    /**
     * 名字
     */
    private String name;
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
     * 默认价格
     */
    private int defaultPrice;
    /**
     * 优惠券 返券
     */
    private int couponback;
    /**
     * 返现
     */
    private int cashback;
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
    private List<Recommendation> recommendation;
    /**
     * 景点图文路线信息
     */
    private List<RouteInfo> routeinfoList;
    /**
     * 产品的图片集合
     */
    private List<Image> images;
    
    /**
     * 广告
     */
    private Ad ad;
    
    /**
     * An int code with no meaning fixed here; it defaults to 0 when absent.
     */
    private int productSource;
    

    /**
     * 出行日期集合
     */
    private List<ProductPlanDates> planDates;
    /**
     * 订单帮助Url
     */
    private String bookHelpUrl;
    
    /**
     * Each element is a Promotion; the list may be null when the payload omits it.
     */
    private List<Promotion> promotion;
    
    /**
     * Text kept next to the promotion list; nothing here keeps the two in step.
     */
    private String promotionDesc;

	/**
	 * 旅行社信息
	 */
	private TravelAgencyDetailInfo travelAgencyDetail;

    /**
     * All getters come first and the setters follow, so a property's pair is not side by side;
     * check both groups when adding a field.
     */
    public int getProductId() {
        return productId;
    }

    public int getProductType() {
        return productType;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getStartCity() {
        return startCity;
    }

    /**
     * The price floors and default price are independent ints; no ordering among them is enforced.
     */
    public int getLowestPromoPrice() {
        return lowestPromoPrice;
    }

    public int getLowestPrice() {
        return lowestPrice;
    }
    
    /**
     * These amounts are plain ints with no unit fixed here, and each reads 0 when its key is
     * absent.
     */
    public int getDefaultPrice() {
		return defaultPrice;
	}

	public int getCouponback() {
		return couponback;
	}

	public int getCashback() {
		return cashback;
	}

    public int getDefaultAdultNum() {
        return defaultAdultNum;
    }

    public int getDefaultChildNum() {
        return defaultChildNum;
    }

    public int getTravelCount() {
        return travelCount;
    }

    public int getRemarkCount() {
        return remarkCount;
    }

    public int getSatisfaction() {
        return satisfaction;
    }

    public int getAskCount() {
        return askCount;
    }

    /**
     * Returned by reference; it may be null, and its element order is the order from the JSON.
     */
    public String[] getRawRecommendation() {
        return rawRecommendation;
    }

    public List<Recommendation> getRecommendation() {
        return recommendation;
    }

    /**
     * May be null; it is a separate list from images and the two are not kept aligned.
     */
    public List<RouteInfo> getRouteinfoList() {
        return routeinfoList;
    }

    public void setRawRecommendation(String[] rawRecommendation) {
        this.rawRecommendation = rawRecommendation;
    }

    public void setRecommendation(List<Recommendation> recommendation) {
        this.recommendation = recommendation;
    }

    public void setRouteinfoList(List<RouteInfo> routeinfoList) {
        this.routeinfoList = routeinfoList;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * Holds base ProductPlanDates, not the ProductDateInfo subtype the base-info class uses, so
     * the extra per-date pricing fields are not available through this list.
     */
    public List<ProductPlanDates> getPlanDates() {
        return planDates;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setStartCity(String startCity) {
        this.startCity = startCity;
    }

    public void setLowestPromoPrice(int lowestPromoPrice) {
        this.lowestPromoPrice = lowestPromoPrice;
    }

    public void setLowestPrice(int lowestPrice) {
        this.lowestPrice = lowestPrice;
    }
    
    public void setDefaultPrice(int defaultPrice) {
		this.defaultPrice = defaultPrice;
	}

	public void setCouponback(int couponback) {
		this.couponback = couponback;
	}

	public void setCashback(int cashback) {
		this.cashback = cashback;
	}

    public void setDefaultAdultNum(int defaultAdultNum) {
        this.defaultAdultNum = defaultAdultNum;
    }

    public void setDefaultChildNum(int defaultChildNum) {
        this.defaultChildNum = defaultChildNum;
    }

    public void setTravelCount(int travelCount) {
        this.travelCount = travelCount;
    }

    public void setRemarkCount(int remarkCount) {
        this.remarkCount = remarkCount;
    }

    public void setSatisfaction(int satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setAskCount(int askCount) {
        this.askCount = askCount;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public void setPlanDates(List<ProductPlanDates> planDates) {
        this.planDates = planDates;
    }

	/**
	 * The getter getIsAround maps to the JSON property isAround. Values follow the mapping in the
	 * field's comment, and an absent key gives 0.
	 */
	public int getIsAround() {
		return isAround;
	}

	public void setIsAround(int isAround) {
		this.isAround = isAround;
	}

	public String getBookHelpUrl() {
		return bookHelpUrl;
	}

	public void setBookHelpUrl(String bookHelpUrl) {
		this.bookHelpUrl = bookHelpUrl;
	}

	public List<Promotion> getPromotion() {
		return promotion;
	}

	public void setPromotion(List<Promotion> promotion) {
		this.promotion = promotion;
	}
	
	public String getPromotionDesc() {
		return promotionDesc;
	}

	public void setPromotionDesc(String promotionDesc) {
		this.promotionDesc = promotionDesc;
	}

	public Ad getAd() {
		return ad;
	}

	public void setAd(Ad ad) {
		this.ad = ad;
	}

	public int getProductSource() {
		return productSource;
	}

	public void setProductSource(int productSource) {
		this.productSource = productSource;
	}

	/**
	 * Returns the nested agency object as stored, or null when the payload has none.
	 */
	public TravelAgencyDetailInfo getTravelAgencyDetail() {
		return travelAgencyDetail;
	}

	public void setTravelAgencyDetail(TravelAgencyDetailInfo travelAgencyDetail) {
		this.travelAgencyDetail = travelAgencyDetail;
	}
}
