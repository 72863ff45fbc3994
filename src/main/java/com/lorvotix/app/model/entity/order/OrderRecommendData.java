package com.lorvotix.app.model.entity.order;

/**
 * 支付成功后推荐的产品。productType 4 为门票，6 为酒店。
 */
public class OrderRecommendData {

    private int productType;
    private String name;
    private String smallImage;
    private int lowestPromoPrice;
    private String address;
    private String openTime;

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

    public String getSmallImage() {
        return smallImage;
    }

    public void setSmallImage(String smallImage) {
        this.smallImage = smallImage;
    }

    public int getLowestPromoPrice() {
        return lowestPromoPrice;
    }

    public void setLowestPromoPrice(int lowestPromoPrice) {
        this.lowestPromoPrice = lowestPromoPrice;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }
}
