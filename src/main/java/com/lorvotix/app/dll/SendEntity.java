package com.lorvotix.app.dll;

/**
 * 请求参数：参数名和参数内容。
 * 内容为multipart的ContentBody时作为表单的一部分发送，拼接到地址上时取其toString()。
 */
public class SendEntity {

	private String paraName;
	private Object contenBody;

	public SendEntity(String paraName, Object contenBody) {
		this.paraName = paraName;
		this.contenBody = contenBody;
	}

	public String getParaName() {
		return paraName;
	}

	public Object getContenBody() {
		return contenBody;
	}
}
