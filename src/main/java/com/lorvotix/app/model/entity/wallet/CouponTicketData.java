package com.lorvotix.app.model.entity.wallet;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 领取电子钱包优惠券（getVouchers）返回数据。未知字段忽略。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CouponTicketData {

	/**
	 * 钱包票券id
	 */
	private String walletTicketId;

	public String getWalletTicketId() {
		return walletTicketId;
	}

	public void setWalletTicketId(String walletTicketId) {
		this.walletTicketId = walletTicketId;
	}
}
