/*
 * Pairs an HTTP status code, or a negative network-failure code from RestRequestException, with
 * the response entity, which is null on failure.
 */
package com.lorvotix.app.http.entities;

import org.apache.http.HttpEntity;

public class PageEntity {
	private final int code;
	private final HttpEntity httpEntity;

	public PageEntity(int code, HttpEntity httpEntity) {
		this.code = code;
		this.httpEntity = httpEntity;
	}

	public int getCode() {
		return code;
	}

	public HttpEntity getHttpEntity() {
		return httpEntity;
	}
}
