/*
 * Turns an HTTP verb, a base URI and a list of SendEntity parameters into an Apache HttpClient
 * request object ready to execute. Each constant overrides two factory methods: one takes only a
 * parameter list, and the other takes a prebuilt HttpEntity body plus a list of query parameters.
 * Query parameters go through getParams, which appends "&name=value" pairs to the URI text.
 * Multipart bodies come from getEntity. If the extended URI text fails to parse, the exception is
 * printed and the request is built on the URI as passed in.
 */
package com.lorvotix.app.dll;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;

public enum HttpMethod {

	GET {
		@Override
		public HttpRequestBase getHttpRequestBase(URI uri, List<SendEntity> params) {
			// For GET the list becomes query text only; with params a=1 and b="x y" the URI text
			// gains "&a=1&b=x+y".
			String paramStr = getParams(params);
			try {
				uri = new URI(uri.toString() + paramStr);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			HttpGet httpGet = new HttpGet(uri);
			return httpGet;
		}

		@Override
		public HttpRequestBase getHttpRequestBase(URI uri, HttpEntity params, List<SendEntity> paramEntities) {
			// GET has no entity-based form; this overload returns null, so callers must use the
			// list overload.
			return null;
		}
	},
	POST {
		@Override
		public HttpRequestBase getHttpRequestBase(URI uri, List<SendEntity> params) {
			HttpPost httpost = new HttpPost(uri);
			// Here the list becomes a multipart body instead of query text; with a null or empty
			// list no entity is set and an empty POST is sent.
			HttpEntity entity = getEntity(params);
			if (entity != null) {
				httpost.setEntity(entity);
			}
			return httpost;
		}

		@Override
		public HttpRequestBase getHttpRequestBase(URI uri, HttpEntity params, List<SendEntity> paramEntities) {
			// Query parameters go into the URI and the caller's prebuilt entity becomes the body,
			// so one request can carry both.
			String paramStr = getParams(paramEntities);
			try {
				uri = new URI(uri.toString() + paramStr);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			HttpPost httpost = new HttpPost(uri);
			if (params != null) {
				httpost.setEntity(params);
			}
			return httpost;
		}
	},
	PUT {
		@Override
		public HttpRequestBase getHttpRequestBase(URI uri, List<SendEntity> sendEntities) {
			HttpPut httpPut = new HttpPut(uri);
			HttpEntity entity = getEntity(sendEntities);
			if (entity != null) {
				httpPut.setEntity(entity);
			}
			return httpPut;
		}

		@Override
		public HttpRequestBase getHttpRequestBase(URI uri, HttpEntity sendEntities,
				List<SendEntity> paramEntities) {
			try {
				if (paramEntities == null) {
					uri = new URI(uri.toString());
				} else {
					String paramStr = getParams(paramEntities);
					uri = new URI(uri.toString() + paramStr);
				}
			} catch (URISyntaxException e1) {
				e1.printStackTrace();
			}
			HttpPut httpPut = new HttpPut(uri);
			if (sendEntities != null) {
				httpPut.setEntity(sendEntities);
			}
			return httpPut;
		}
	},
	DELETE {
		@Override
		public HttpRequestBase getHttpRequestBase(URI uri, List<SendEntity> params) {
			String paramStr = getParams(params);
			try {
				uri = new URI(uri.toString() + paramStr);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			HttpDelete httpdeDelete = new HttpDelete(uri);
			return httpdeDelete;
		}

		@Override
		public HttpRequestBase getHttpRequestBase(URI uri, HttpEntity params, List<SendEntity> paramEntities) {
			// DELETE likewise supports only the list form; this overload returns null.
			return null;
		}
	};

	private static String QUESTION_MARK = "?";
	private static String AND_MARK = "&";

	/**
	 * 方法描述：把参数组装成 multipart 实体，没有参数时返回 null
	 */
	private static MultipartEntity getEntity(List<SendEntity> params) {
		// Each SendEntity becomes one part named by getParaName; its getContenBody value must be a
		// ContentBody, or the cast throws ClassCastException.
		if (params != null && params.size() > 0) {
			MultipartEntity entity = new MultipartEntity();
			for (SendEntity param1 : params) {
				entity.addPart(param1.getParaName(), (ContentBody) param1.getContenBody());
			}
			return entity;
		}
		return null;
	}

	/**
	 * 方法描述：拼接 "&名=值" 形式的参数串，编码失败时改用未编码的值
	 */
	private static String getParams(List<SendEntity> params) {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			try {
				if (params.size() > 0) {
					for (SendEntity param : params) {
						// Every pair is prefixed with "&", never "?", and the value is URL-encoded
						// as UTF-8 from its toString() text.
						sb.append(AND_MARK + param.getParaName() + "=" + URLEncoder.encode(param.getContenBody().toString(),"utf-8"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure the partial text is discarded and the whole string is rebuilt
				// with raw, unencoded values, so the output never mixes encoded and raw pairs.
				sb = new StringBuilder();
				if (params != null && params.size() > 0) {
					for (SendEntity param : params) {
						sb.append(AND_MARK + param.getParaName() + "=" + param.getContenBody());
					}
				}
			}
		}
		// Returns "" for a null or empty list, so appending it leaves the URI text unchanged.
		return sb.toString();
	}

	public abstract HttpRequestBase getHttpRequestBase(URI uri, List<SendEntity> params);

	public abstract HttpRequestBase getHttpRequestBase(URI uri, HttpEntity params,
			List<SendEntity> paramEntities);

}
