/*
 * Builds Apache HttpClient requests for one endpoint descriptor and an optional JSON string. The
 * JSON is always sent Base64-encoded. GET, PUT and DELETE put it in the URL, and POST puts it in
 * the body. Before encoding, a timestamp key and a fixed set of client keys may be spliced into
 * the JSON text. This is done by string surgery on the closing brace, not by a JSON parser.
 */
package com.lorvotix.app.http.webservice;

import android.util.Base64;

import com.lorvotix.app.TuniuApplication;
import com.lorvotix.app.config.AppConfig;
import com.lorvotix.app.constant.UrlConstant;
import com.lorvotix.app.utils.ExtendUtils;

import java.io.UnsupportedEncodingException;
import java.net.URI;

import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;

public enum HttpMethod {
    GET {
        @Override
        public HttpRequestBase getHttpRequestBase(UrlConstant urlEnum,
                                                  String inputJsonString) {
            // The encoded parameters are appended to the endpoint URL, for example base + "?" +
            // Base64 for dynamic URLs or base + "/" + Base64 otherwise.
            String paramString = getParamString(inputJsonString, urlEnum.isDynamic(), urlEnum.isWithExtendParams());
            URI uri = URI.create(urlEnum.getUrl() + paramString);
            return new HttpGet(uri);
        }
    },
    POST {
        @Override
        public HttpRequestBase getHttpRequestBase(UrlConstant urlEnum,
                                                  String inputJsonString) {
            // POST ignores isDynamic and isWithExtendParams: the client keys are always added, and
            // no timestamp is added.
            HttpPost httppost = new HttpPost(URI.create(urlEnum.getUrl()));
            httppost.setHeader("Accept", "text/html");

            // With null input no body is set and no client keys are added, so the request goes out
            // empty.
            if (inputJsonString != null)
            {
                StringEntity strE = null;
                inputJsonString = addExtendParamToJson(inputJsonString);
                try {
                    // The body's Base64 text keeps the line breaks that Base64.DEFAULT inserts;
                    // only the URL form strips them.
                    String inputBase64String = Base64.encodeToString(inputJsonString.getBytes(), Base64.DEFAULT);
                    
                    strE = new StringEntity(inputBase64String, "UTF-8");
                } catch (UnsupportedEncodingException e) {

                    e.printStackTrace();
                }
                httppost.setEntity(strE);
            }

            return httppost;
        }
    },
    PUT {
        @Override
        public HttpRequestBase getHttpRequestBase(UrlConstant urlEnum, String inputJsonString) {
            String paramString = getParamString(inputJsonString, urlEnum.isDynamic(), urlEnum.isWithExtendParams());
            URI uri = URI.create(urlEnum.getUrl() + paramString);
            // PUT carries its data in the URL like GET and sets no request body.
            return new HttpPut(uri);
        }
    },
    DELETE {
        @Override
        public HttpRequestBase getHttpRequestBase(UrlConstant urlEnum, String inputJsonString) {
            String paramString = getParamString(inputJsonString, urlEnum.isDynamic(), urlEnum.isWithExtendParams());
            URI uri = URI.create(urlEnum.getUrl() + paramString);
            return new HttpDelete(uri);
        }
    };

    /**
     * Each constant returns a new, unexecuted request; WebServiceManager executes it and owns its
     * lifecycle.
     */
    public abstract HttpRequestBase getHttpRequestBase(UrlConstant urlEnum,
                                                       String inputJsonString);

    private static String getParamString(String inputJsonString, boolean mDynamicUrl, boolean addExtendParams)
    {
        // Null input yields no path or query suffix, so the bare endpoint URL is requested.
        if(inputJsonString == null)
        {
            return "";
        }
        StringBuilder paramString = new StringBuilder();

        if (mDynamicUrl) {
            paramString.append("?");
            // The timestamp is spliced in before the client keys, so "r" precedes "partner" in the
            // encoded JSON.
            inputJsonString = addTimestampToJson(inputJsonString);
        } else {
            paramString.append("/");
        }

        String inputBase64String = addExtendParams ? addExtendParamToJson(inputJsonString)
                : inputJsonString;

        String base64Result = Base64
                .encodeToString(inputBase64String.getBytes(),
                        Base64.DEFAULT);
        paramString.append(base64Result);

        // Base64.DEFAULT wraps output every 76 characters and ends it with a newline. Removing
        // these keeps URI.create from rejecting the URL.
        return paramString.toString().replace("\n", "");
    }

    /**
     * 在JSON参数中加上基本参数信息：
     * partner, clientType, deviceType, version, _currentCityCode
     * @param jsonString
     * @return
     */
    public static String addExtendParamToJson(String jsonString)
    {
        // Assumes the input is a JSON object text whose last character is "}". That character is
        // dropped and the keys are appended. For example {"id":5} becomes
        // {"id":5,"partner":P,"clientType":21,...}. An empty string makes substring throw
        // StringIndexOutOfBoundsException. Null or the literal text "null" starts a fresh object
        // instead.
        StringBuilder sb = new StringBuilder();

        if (jsonString == null || "null".equals(jsonString)) {
            //对于没有参数的就当做入参是{}
            sb.append("{\"partner\":");
        }
        else
        {
            sb.append(jsonString.substring(0, jsonString.length() - 1));
            sb.append(",\"partner\":");
        }

        // The partner value is written without quotes, so it must already be valid JSON, such as a
        // number.
        sb.append(AppConfig.getPartner());//partner
        sb.append(",\"clientType\":");
        sb.append(21);
        sb.append(",\"deviceType\":");
        sb.append(1);
        sb.append(",\"version\":\"");
        sb.append(ExtendUtils.getCurrentVersionName(TuniuApplication.getInstance()));//版本号
        sb.append("\",\"_currentCityCode\":\"");
        sb.append(AppConfig.getDefaultStartCityCode());//默认城市
        sb.append("\"}");

        return sb.toString();
    }

    /***
     * 给HTTP的请求参数加上时间戳
     *
     * @param jsonString
     * @return
     */
    public static String addTimestampToJson(String jsonString) {
        // Uses the same splice rule as addExtendParamToJson: {"a":1} becomes
        // {"a":1,"r":"<millis>"}. The epoch milliseconds are quoted as a string.
        StringBuilder sb = new StringBuilder();
        if (jsonString == null || "null".equals(jsonString))
        {
            sb.append("{\"r\":\"");
        }
        else
        {
            sb.append(jsonString.substring(0, jsonString.length() - 1));
            sb.append(",\"r\":\"");
        }

        sb.append(System.currentTimeMillis());
        sb.append("\"}");

        return sb.toString();
    }
}
