/*
 * Carries one recommended product back to the home screen: a numeric id, type and price, with
 * display strings for name, address, opening time and image URL. Each field has one getter and one
 * setter that read or write it directly with no validation. Unset ints therefore read as 0 and
 * unset strings as null.
 */
package com.lorvotix.app.model.entity.home;

public class HomeRecommendOutput {

private int productId;
private int productType;
/**
 * Held as a whole int that the code never scales or rounds, so any unit conversion is up to
 * whoever sets it.
 */
private int price;
private String productName;
private String address;
private String openTime;
private String imageUrl;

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

public int getPrice() {
    return price;
}

public void setPrice(int price) {
    this.price = price;
}

public String getProductName() {
    return productName;
}

public void setProductName(String productName) {
    this.productName = productName;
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

public String getImageUrl() {
    return imageUrl;
}

public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
}
}
