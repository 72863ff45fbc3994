package com.lorvotix.app.model.entity.wallet;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 是否可以领取电子钱包优惠券（canFetchVouchers）返回数据，也会以 JSON 缓存在本地。未知字段忽略。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CanFetchTicket {

	/**
	 * 是否可以领取
	 */
	private boolean canFetch;

	/**
	 * 钱包票券id
	 */
	private String walletTicketId;

	public boolean isCanFetch() {
		return canFetch;
	}

	public void setCanFetch(boolean canFetch) {
		this.canFetch = canFetch;
	}

	public String getWalletTicketId() {
		return walletTicketId;
	}

	public void setWalletTicketId(String walletTicketId) {
		this.walletTicketId = walletTicketId;
	}
}
