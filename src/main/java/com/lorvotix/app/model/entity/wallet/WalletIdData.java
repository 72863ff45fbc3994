/*
 * Holds one wallet ticket ID string, which stays null until it is set.
 */
package com.lorvotix.app.model.entity.wallet;

public class WalletIdData  {

	private String walletTicketId;

	public String getWalletTicketId() {
		return walletTicketId;
	}

	public void setWalletTicketId(String walletTicketId) {
		this.walletTicketId = walletTicketId;
	}

}
