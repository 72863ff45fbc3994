/*
 * Aggregates one search response: a page count, the product list, facet lists for product counts,
 * scenic types, visa types and travel days, and one Ad. The class-level Jackson 1.x annotation
 * makes deserialization skip JSON properties that have no matching setter instead of throwing, so
 * extra fields in a payload do not break parsing.
 */
package com.lorvotix.app.model.entity.search;

import com.lorvotix.app.model.Ad;
import com.lorvotix.app.model.entity.productlist.ProductCountInfo;
import com.lorvotix.app.model.entity.productlist.ProductInfo;
import com.lorvotix.app.model.entity.ticket.ScenicTypeInfo;
import com.lorvotix.app.model.entity.visa.VisaCount;

import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchResult {
	/**
	 * Boxed, so it stays null when the payload omits it. Unboxing it to int without a check would
	 * throw.
	 */
	private Integer pageCount;

	private List<ProductInfo> list;
	private List<ProductCountInfo> productCount;
	private List<ScenicTypeInfo> scenicTypes;
	private List<VisaCount> visaTypes;
	/**
	 * Holds raw Integer values, while the other lists hold typed info objects.
	 */
	private List<Integer> travelDays;
	private Ad ad;

	public List<Integer> getTravelDays() {
		return travelDays;
	}

	public void setTravelDays(List<Integer> travelDays) {
		this.travelDays = travelDays;
	}

	public Integer getPageCount() {
		return pageCount;
	}

	public void setPageCount(Integer pageCount) {
		this.pageCount = pageCount;
	}

	public List<ProductInfo> getList() {
		return list;
	}

	public void setList(List<ProductInfo> list) {
		this.list = list;
	}

	public List<ProductCountInfo> getProductCount() {
		return productCount;
	}

	public void setProductCount(List<ProductCountInfo> productCount) {
		this.productCount = productCount;
	}

	public List<ScenicTypeInfo> getScenicTypes() {
		return scenicTypes;
	}

	public void setScenicTypes(List<ScenicTypeInfo> scenicTypes) {
		this.scenicTypes = scenicTypes;
	}

	public List<VisaCount> getVisaTypes() {
		return visaTypes;
	}

	public void setVisaTypes(List<VisaCount> visaTypes) {
		this.visaTypes = visaTypes;
	}

	public Ad getAd() {
		return ad;
	}

	public void setAd(Ad ad) {
		this.ad = ad;
	}
}
