/*
 * Holds a product ID, a product type and a session ID as plain fields with getters and setters.
 */
package com.lorvotix.app.model.entity.collect;

public class CollectInputInfo {
	private int productId;
	private String sessionID;
    private int productType;

	public int getProductType() {
		return productType;
	}

	public void setProductType(int productType) {
		this.productType = productType;
	}

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
	
	public String getSessionID() {
		return sessionID;
	}
	
	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}
	
	/**
	 * Reports only sessionID and productId and leaves productType out of the text; a null
	 * sessionID prints as "null".
	 */
	@Override
    public String toString() {
        return "collect sessionID = " + sessionID + " productId = " + productId;
    }
}
