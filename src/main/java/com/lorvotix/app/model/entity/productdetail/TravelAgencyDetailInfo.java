/*
 * Holds an agency's name, license and address as strings, and its satisfaction and travel count as
 * ints. Each is a bare field behind a getter and setter. Nothing checks ranges, so the ints read
 * as 0 and the strings as null until assigned.
 */
package com.lorvotix.app.model.entity.productdetail;

public class TravelAgencyDetailInfo {

	private String agencyName;

	private int agencySatisfaction;

	private int agencyTravelCount;

	private String agencyLicense;

	private String agencyAddress;

	public String getAgencyName() {
		return agencyName;
	}

	public void setAgencyName(String value) {
		this.agencyName = value;
	}

	public int getAgencySatisfaction() {
		return agencySatisfaction;
	}

	public void setAgencySatisfaction(int value) {
		this.agencySatisfaction = value;
	}

	public int getAgencyTravelCount() {
		return agencyTravelCount;
	}

	public void setAgencyTravelCount(int value) {
		this.agencyTravelCount = value;
	}

	public String getAgencyLicense() {
		return agencyLicense;
	}

	public void setAgencyLicense(String value) {
		this.agencyLicense = value;
	}

	public String getAgencyAddress() {
		return agencyAddress;
	}

	public void setAgencyAddress(String value) {
		this.agencyAddress = value;
	}

}
