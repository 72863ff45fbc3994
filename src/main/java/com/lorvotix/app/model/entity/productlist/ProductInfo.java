/*
 * Holds one product's list entry: ids, type codes and flags as ints; names, image references and
 * stay details as strings; plus price and count figures. Jackson fills it through the setters, and
 * keys with no matching property are skipped. No method derives or validates anything. Each getter
 * returns exactly what its setter last stored, and fields never set read as 0 or null.
 */
package com.lorvotix.app.model.entity.productlist;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * Makes Jackson ignore keys with no property here, whatever the mapper does with unknown keys by
 * default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductInfo{
	private int productId;
	private String name;
	private String category;
	private String startCity;
	private String address;
	private String openTime;
	private String feature;
    private int activityType;
    private String activityTypeDesc;
    private String largeImage;
    private String smallImage;
    /**
     * lowestPromoPrice and lowestPrice are separate stored values. This class neither compares
     * them nor computes one from the other, so a caller wanting the lower figure must check both.
     */
    private int lowestPromoPrice;
    private int lowestPrice;
    private int travelCount;
    private int remarkCount;
    private int satisfaction;
    private int productType;
	/**
	 * maximumStay and entryTimes are strings, so any count or unit they carry stays text and is
	 * never parsed here.
	 */
	private String maximumStay;
	private String entryTimes;
    private int isScenicReturnCash;
    private int niuLineFlag;
    /**
     * visaValid is plain text with no date or format check.
     */
    private String visaValid;
    
    
    public String getVisaValid() {
		return visaValid;
	}
	public void setVisaValid(String visaValid) {
		this.visaValid = visaValid;
	}
	public int getNiuLineFlag() {
		return niuLineFlag;
	}
	public void setNiuLineFlag(int niuLineFlag) {
		this.niuLineFlag = niuLineFlag;
	}
	/**
	 * The get prefix plus the full field name makes Jackson see a property named
	 * isScenicReturnCash. Any integer the source sends is kept as is, since the field is an int
	 * rather than a boolean.
	 */
	public int getIsScenicReturnCash() {
		return this.isScenicReturnCash;
	}
	public void setIsScenicReturnCash(int isScenicReturnCash) {
		this.isScenicReturnCash = isScenicReturnCash;
	}
	public void setAddress(String address){
        this.address = address;
    }
    public void setOpenTime(String openTime){
    	this.openTime = openTime;
    }
    public void setFeature(String feature){
    	this.feature = feature;
    }
    public String getAddress(){
        return this.address;
    }
    public String getOpenTime(){
    	return this.openTime;
    }
    public String getFeature(){
    	return this.feature;
    }
	public int getProductId() {
		return productId;
	}
	public void setProductId(int productId) {
		this.productId = productId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public int getActivityType() {
		return activityType;
	}
	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}
	public String getActivityTypeDesc() {
		return activityTypeDesc;
	}
	public void setActivityTypeDesc(String activityTypeDesc) {
		this.activityTypeDesc = activityTypeDesc;
	}
	public String getLargeImage() {
		return largeImage;
	}
	public void setLargeImage(String largeImage) {
		this.largeImage = largeImage;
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
	public int getLowestPrice() {
		return lowestPrice;
	}
	public void setLowestPrice(int lowestPrice) {
		this.lowestPrice = lowestPrice;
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
	public int getSatisfaction() {
		return satisfaction;
	}
	public void setSatisfaction(int satisfaction) {
		this.satisfaction = satisfaction;
	}
	public int getProductType() {
		return productType;
	}
	public void setProductType(int productType) {
		this.productType = productType;
	}
	public String getMaximumStay() {
		return maximumStay;
	}
	public void setMaximumStay(String maximumStay) {
		this.maximumStay = maximumStay;
	}
	public String getEntryTimes() {
		return entryTimes;
	}
	public void setEntryTimes(String entryTimes) {
		this.entryTimes = entryTimes;
	}
	
}
