/*
 * Bundles request values: a version string, a start city string and two int codes, productType and
 * topType. Fields start as null or 0, and each setter stores whatever is passed.
 */
package com.lorvotix.app.model.entity.destination;

public class DestinationInputInfo {
	private String version;
	private String startCity;
    private int productType;
    private int topType;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getStartCity() {
		return startCity;
	}

	public void setStartCity(String startCity) {
		this.startCity = startCity;
	}

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

    public int getTopType() {
        return topType;
    }

    public void setTopType(int topType) {
        this.topType = topType;
    }
}
