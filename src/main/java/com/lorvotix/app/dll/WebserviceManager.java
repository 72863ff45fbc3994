/*
 * Sends requests to the app's remote services in three styles. The first is JSON bodies,
 * Base64-encoded and POSTed with Apache HttpClient. The second is form-encoded payment POSTs, and
 * the third is SOAP 1.1 calls through ksoap2 that carry parameters as a key/value Map. Every
 * target URL passes through address(), which can swap the scheme and host for a server saved in
 * preferences. SOAP calls made by callWebserviceForResultNeedAddress use MyAndroidHttpTransport,
 * whose ServiceConnectionSE goes through the system default proxy when one is set and applies a
 * 30-second connect timeout; the static imei is appended to each of those calls as a common
 * parameter.
 */
package com.lorvotix.app.dll;

import android.util.Base64;

import com.lorvotix.app.codec.JsonUtils;
import com.lorvotix.app.ui.TicketsCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;
import org.xmlpull.v1.XmlPullParserException;

public class WebserviceManager {
	// 常量
	private static final String PARAM_KEY_APPNAME = "appName";
	/**
	 * The payment POST in callHttpPostForResult uses the keys from appName through version as its
	 * form field names.
	 */
	private static final String PARAM_KEY_AMOUNT = "amount";
	private static final String PARAM_KEY_SUBJECT = "subject";
	private static final String PARAM_KEY_DESC = "desc";
	private static final String PARAM_KEY_TRANSID = "transId";
	private static final String PARAM_KEY_USERID = "userId";
	private static final String PARAM_KEY_VERSION = "version";
	private static final String PARAM_KEY_IMEI = "imei";
	private static final String PARAM_KEY_PLATFORM = "platform";
	private static final String PARAM_KEY_APPTYPE = "appType";
	private static final String PARAM_KEY_CHANNEL = "p";

	public static String INTERFACE_WEB_PAY_ADDRESS = "http://payment.tickets.example/pay/";

	// 接口地址
	public static final String INTERFACE_ADDRESS = "http://appserver.tickets.example/ticket_place/1.0/ios.php";

	public static final String INTERFACE_PUB_ADDRESS = "http://pubserver.tickets.example/ios.php";
	// namespace
	public static final String INTERFACE_NAMESPACE = "http://www.tickets.example/iapi/ticket-iticket";

	public static final String INTERFACE_NAMESPACE_ORDER = "http://www.tickets.example/iapi/ticket-iticketOrder";

	/** 参数的 map **/
	private static final String VECTOR = "Map";
	/** 参数 map的URL **/
	private static final String VECTOR_NAMESPACE = "http://xml.apache.org/xml-soap";

	private static final String PROPERTY_ITEM = "item";

	private static final String PROPERTY_VALUE = "value";

	private static final String PROPERTY_KEY = "key";

	private static final String PROPERTY_MULTIREF = "multiRef";

	private static final String PROPERTY_RETURN = "return";
	
	/**
	 * Connect timeout for SOAP connections made through ServiceConnectionSE; the REST calls use
	 * CONNECT_TIME_OUT for both connecting and reading.
	 */
	private static final int TIME_OUT = 30 * 1000;
	
	/**
	 * Sent as the imei common parameter; while it stays null, a null value is appended in its
	 * place.
	 */
	public static String imei = null;
	// 连接超时时间 10秒
	private static final int CONNECT_TIME_OUT = 10000;

	/**
	 * Common parameter values appended to every request in callWebserviceForResultNeedAddress;
	 * this version is not what the payment POST sends, which is "0.1".
	 */
	private static final String appType = "3";
	private static final String platform = "Android";
	private static final String version = "1.3.0";
	private static final String channelNo = "0";

	/**
	 * 服务器地址设置（共享文件中的app_server，如"127.0.0.1:8080"）：设置了时，接口地址的协议和主机换成
	 * "http://"加它，路径不变；没有设置时用代码中的地址。
	 */
	private static String address(String url) {
		String server = TicketsCache.getInstance() == null ? ""
				: SharedPreferencesManager.getSharedPreferences("app_server", TicketsCache.getInstance());
		return "".equals(server) ? url : url.replaceFirst("^https?://[^/]+", "http://" + server);
	}

	public static String callWebserViceRestResult(String nameSpaceName
			, String interfaceName, ArrayList<String> paramsList)
			throws IOException, XmlPullParserException {
		// Returns null when the status is not 200 or when any exception occurs, since exceptions
		// are caught and only printed.
		String result = null;

		BasicHttpParams httpParameters = new BasicHttpParams();
		// 请求超时
		HttpConnectionParams.setConnectionTimeout(httpParameters,CONNECT_TIME_OUT);
		// 读取超时
		HttpConnectionParams.setSoTimeout(httpParameters,CONNECT_TIME_OUT);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);

		HttpPost httpPost = new HttpPost(address(nameSpaceName+"/" + interfaceName));
		JSONObject paramJson = new JSONObject();

		try {
			if (paramsList != null) {
				String key = "";
				// The list alternates key and value, so an odd-length list leaves its last key
				// without a value and that key is never put. Example: ["id", "7", "page"] yields
				// {"id":"7"}.
				for (int i = 0; i < paramsList.size(); i++) {
					if (i%2 == 0) {
						key  = paramsList.get(i);
					} else {
						String value  = paramsList.get(i);
						paramJson.put(key, value);
					}
				}
			}
			httpPost.setHeader("Accept", "text/html");
			// The body is the Base64 text of the JSON; the reply is expected to be Base64 as well
			// and is decoded below.
			httpPost.setEntity(new StringEntity(Base64.encodeToString(paramJson.toString().getBytes(),Base64.DEFAULT)));
			
			HttpResponse httpResponse = httpClient.execute(httpPost);

			 if (httpResponse.getStatusLine().getStatusCode() == 200) {
				 //将返回值转换成可读字符
				 String resultBase64 = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
				 
				 result = new String(Base64.decode(resultBase64.getBytes(),android.util.Base64.DEFAULT));
			 }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Each call builds its own client, so shutting down its connection manager here
			// releases that client's connections whether or not the request succeeded.
			httpClient.getConnectionManager().shutdown();
		}
		
		
		return result;
	}

	public static String getParamKeyImei() {
		return PARAM_KEY_IMEI;

	}

	/**
	 * Follows the same request flow as the list overload, but the body is the JSON that
	 * JsonUtils.encode produces for the given object.
	 */
	public static String callWebserViceRestResult(String nameSpaceName
			, String interfaceName, Object object)
			throws IOException, XmlPullParserException {
		String result = null;

		BasicHttpParams httpParameters = new BasicHttpParams();
		// 请求超时
		HttpConnectionParams.setConnectionTimeout(httpParameters,CONNECT_TIME_OUT);
		// 读取超时
		HttpConnectionParams.setSoTimeout(httpParameters,CONNECT_TIME_OUT);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);

		HttpPost httpPost = new HttpPost(address(nameSpaceName+"/" + interfaceName));
		
		try {
			httpPost.setHeader("Accept", "text/html");
			
			String jsonString = JsonUtils.encode(object);
			httpPost.setEntity(new StringEntity(Base64.encodeToString(jsonString.getBytes(),Base64.DEFAULT)));
			
			HttpResponse httpResponse = httpClient.execute(httpPost);

			 if (httpResponse.getStatusLine().getStatusCode() == 200) {
				 //将返回值转换成可读字符
				 String resultBase64 = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
				 
				 result = new String(Base64.decode(resultBase64.getBytes(),android.util.Base64.DEFAULT));
			 }
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		
		
		return result;
	}
	
	
	/**
	 * payWay selects the endpoint suffix: "wa" gives 1, "ap" gives 2 and "union_ap" gives 7.
	 * Unlike the REST calls, this uses a client with default timeouts and lets IOException
	 * propagate.
	 */
	public static String callHttpPostForResult(String amount, String subject,String desc, String transId,String payWay, String userId) throws IOException{
		HttpClient httpClient = new DefaultHttpClient();
		String result = null;
		HttpPost httpPost = null;
		List<NameValuePair> pair = new ArrayList<NameValuePair>();
		if("wa".equals(payWay)){
			httpPost = new HttpPost(address(INTERFACE_WEB_PAY_ADDRESS)+"1");
		}else if("ap".equals(payWay)){
			httpPost = new HttpPost(address(INTERFACE_WEB_PAY_ADDRESS)+"2");
		} else if ("union_ap".equals(payWay)) {
			httpPost = new HttpPost(address(INTERFACE_WEB_PAY_ADDRESS)+"7");
		}
		pair.add(new BasicNameValuePair(PARAM_KEY_APPNAME, "and_mo_pay"));
		pair.add(new BasicNameValuePair(PARAM_KEY_AMOUNT, amount));
		pair.add(new BasicNameValuePair(PARAM_KEY_SUBJECT, subject));
		pair.add(new BasicNameValuePair(PARAM_KEY_DESC, desc));
		pair.add(new BasicNameValuePair(PARAM_KEY_TRANSID, transId));
		pair.add(new BasicNameValuePair(PARAM_KEY_USERID, userId));
		pair.add(new BasicNameValuePair(PARAM_KEY_VERSION, "0.1"));
		httpPost.setEntity(new UrlEncodedFormEntity(pair,"UTF-8"));
		HttpResponse httpResponse = httpClient.execute(httpPost);
		HttpEntity httpEntity = httpResponse.getEntity();  
		StringBuffer buffer = new StringBuffer();
		// For a non-200 status the body is not read and an empty string, not null, is returned;
		// the lines that are read are joined without separators.
		if (httpResponse.getStatusLine().getStatusCode() == 200) { 
			  BufferedReader reader = new BufferedReader(new InputStreamReader(httpEntity.getContent()));  
			  String str;  
			  while ((str = reader.readLine()) != null) {  
				  buffer.append(str);  
			  } 
		}
		result = buffer.toString();
		httpClient.getConnectionManager().shutdown();
		return result;
	}

	
	/**
	 * 功能描述：主要用来调用接口，获得返回的json字符串
	 */
	public static String callWebserviceForResult(String nameSpace,
			String interfaceName, ArrayList<String> paramsList)
			throws IOException, XmlPullParserException {
		
		// Builds a SOAP request whose single multiRef property is a Map of item elements, each
		// holding one key and one value.
		SoapObject soapObjectInterface = new SoapObject(nameSpace, interfaceName);
		SoapObject soapObjectVector = new SoapObject(VECTOR_NAMESPACE, VECTOR);
		SoapObject soap = null;
		// 参数为空跳过
		if (paramsList != null) {
			for (int i = 0; i < paramsList.size(); i++) {
				SoapObject so1;
				// An even index starts a new item with its key; the following odd index adds the
				// value and only then attaches the item, so a trailing key with no value is
				// dropped.
				if (i % 2 == 0) {
					so1 = new SoapObject("", "");
					so1.addProperty(PROPERTY_KEY, paramsList.get(i));
					soap = so1;
				} else {
					soap.addProperty(PROPERTY_VALUE, paramsList.get(i));
					soapObjectVector.addProperty(PROPERTY_ITEM, soap);
				}
			}
		}
		PropertyInfo property = new PropertyInfo();
		property.setName(PROPERTY_MULTIREF);
		property.setValue(soapObjectVector);
		property.setType(soapObjectVector.getClass());
		soapObjectInterface.addProperty(property);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObjectInterface;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjectInterface);
		envelope.encodingStyle  = "UTF-8";
		HttpTransportSE transportSE = new HttpTransportSE(address(INTERFACE_ADDRESS));
		String address = null;
		// The SOAP action is null here, and this call uses a plain HttpTransportSE, so neither the
		// proxy handling nor TIME_OUT applies.
		transportSE.call(address, envelope);
		Object detail = envelope.getResponse();
		
		return detail.toString();
	}

	public static String callWebserviceForResultNeedAddress(String interfaceName, ArrayList<Object> paramsList,String address)
			throws IOException, XmlPullParserException {
		String result = null;
		// A null list is replaced by a new one. A non-null list is modified in place, so reusing
		// it for a second call sends the common pairs twice.
		if(paramsList==null){
			paramsList = new ArrayList<Object>();
		}
		// 增加公共参数
		paramsList.add("imei");paramsList.add(imei);
		paramsList.add("version");paramsList.add(version);
		paramsList.add("platform");paramsList.add(platform);
		paramsList.add("appType");paramsList.add(appType);
		paramsList.add("p");paramsList.add(channelNo);
		SoapObject soapObjectInterface = new SoapObject(INTERFACE_NAMESPACE, interfaceName);
		SoapObject soapObjectVector = new SoapObject(VECTOR_NAMESPACE, VECTOR);
		SoapObject soap = null;
		// 参数为空跳过
		if (paramsList != null) {
			for (int i = 0; i < paramsList.size(); i++) {
				SoapObject so1;
				if (i % 2 == 0) {
					so1 = new SoapObject("", "");
					so1.addProperty(PROPERTY_KEY, paramsList.get(i));
					soap = so1;
				} else {
					soap.addProperty(PROPERTY_VALUE, paramsList.get(i));
					soapObjectVector.addProperty(PROPERTY_ITEM, soap);
				}
			}
		}
		PropertyInfo property = new PropertyInfo();
		property.setName(PROPERTY_MULTIREF);
		property.setValue(soapObjectVector);
		property.setType(soapObjectVector.getClass());
		soapObjectInterface.addProperty(property);
		// A null address falls back to INTERFACE_ADDRESS before address() may rewrite its host.
		if(address==null){
	    	address = INTERFACE_ADDRESS;
	    }
	     HttpTransportSE transportSE  =  getHttpTransportSE(address);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.bodyOut = soapObjectInterface;
		envelope.dotNet = true;
		envelope.setOutputSoapObject(soapObjectInterface);
		envelope.encodingStyle  = "UTF-8";
		try {
			transportSE = getHttpTransportSE(address(address));
			// INTERFACE_ADDRESS is passed as the SOAP action whatever endpoint is used.
			transportSE.call(INTERFACE_ADDRESS, envelope);
			Object detail = envelope.getResponse();
			result = detail.toString();
			System.out.println("result is"+result);
		} catch (IOException e) {
			e.printStackTrace();
			// IOException is printed and rethrown to the caller; any other failure, such as an
			// XmlPullParserException or a null response, is swallowed and null is returned.
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private static MyAndroidHttpTransport getHttpTransportSE(String address){
		 MyAndroidHttpTransport ht;
		 // When the system reports a default proxy host, the transport is built with that proxy;
		 // otherwise it is built with none.
		 if (!isGprsNet()) {
		      // 有系统默认代理时经代理连接
		      Proxy proxy = new Proxy(Proxy.Type.HTTP,
		        new InetSocketAddress(android.net.Proxy.getDefaultHost(),
		          android.net.Proxy.getDefaultPort()));
		         ht = new MyAndroidHttpTransport(proxy, address);
		    } else {
		    	ht = new MyAndroidHttpTransport(null, address);
		    }
		  return ht;
		}
	
	/**
	 * 没有系统默认代理时返回 true
	 */
	private static boolean isGprsNet() {
	      String host;
	      host = android.net.Proxy.getDefaultHost();
	      // Only the presence of a default proxy host is tested, not the network type.
	      if (host == null) {
	        return true;
	      } else {
	        return false;
	      }
	    }
	 
	  private static class MyAndroidHttpTransport extends HttpTransportSE {
	 
	    public MyAndroidHttpTransport(Proxy proxy, String url) {
	      super(proxy, url);
	    }
	     
	    @Override
	    protected ServiceConnection getServiceConnection() throws IOException {
	      // Returning ServiceConnectionSE instead of the stock connection is what applies TIME_OUT
	      // to each SOAP call made through this transport.
	      ServiceConnectionSE serviceConnection = new ServiceConnectionSE(this.url);
	      serviceConnection.setConnectionTimeOut(TIME_OUT);
	      return serviceConnection;
	    }
	  }
	  
	  private static class ServiceConnectionSE implements ServiceConnection {
		    private HttpURLConnection connection;
		 
		    public ServiceConnectionSE(String url) throws IOException {
		      this.connection = (HttpURLConnection) new URL(url).openConnection();
		      String host;
		      Proxy p;
		      host = android.net.Proxy.getDefaultHost();
		      // The connection opened above is replaced here by one that goes through the default
		      // proxy when a host is set, so the proxy choice is made again for each connection.
		      if (host != null) {
		        p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
		          android.net.Proxy.getDefaultHost(),
		          android.net.Proxy.getDefaultPort()));
		        this.connection = (HttpURLConnection) new URL(url).openConnection(p);
		      } else {
		        this.connection = (HttpURLConnection) new URL(url).openConnection();
		      }
		      this.connection.setUseCaches(false);
		      // Output must be enabled so ksoap2 can write the envelope to the request body;
		      // caches are off so each call reaches the server.
		      this.connection.setDoOutput(true);
		      this.connection.setDoInput(true);
		    }
		 
		    public void connect() throws IOException {
		      connection.connect();
		    }
		 
		    public void disconnect() {
		      connection.disconnect();
		    }
		 
		    public void setRequestProperty(String string, String soapAction) {
		      connection.setRequestProperty(string, soapAction);
		    }
		 
		    public void setRequestMethod(String requestMethod) throws IOException {
		      connection.setRequestMethod(requestMethod);
		    }
		 
		    public OutputStream openOutputStream() throws IOException {
		      return connection.getOutputStream();
		    }
		 
		    public InputStream openInputStream() throws IOException {
		      return connection.getInputStream();
		    }
		 
		    public InputStream getErrorStream() {
		      return connection.getErrorStream();
		    }
		 
		    /**
		     * Returns null rather than a list of response headers.
		     */
		    public ArrayList<String> getResponseProperties() throws IOException {
		      return null;
		    }
		 
		    /**
		     * Only the connect timeout is set; no read timeout is set here.
		     */
		    public void setConnectionTimeOut(int timeout) {
		      connection.setConnectTimeout(timeout);
		    }
		 
			@Override
			public String getHost() {
				// This connection does not track host, path or port; these methods return null,
				// null and 0.
				return null;
			}
		 
			@Override
			public String getPath() {
				return null;
			}
			@Override
			public int getPort() {
				return 0;
			}
		  }
	
	
	
	
}
