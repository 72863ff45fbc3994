/*
 * Fetches scenic-spot data from one remote ticket web service and turns each JSON reply into the
 * app's model objects: search results, nearby spots, the category tree, spots in a category,
 * booking details, spot details, consultations and comments. Each public static method follows the
 * same path. It builds a flat key/value parameter list, calls
 * WebserviceManager.callWebserViceRestResult with an API name, and reads the reply only when its
 * success field equals "true". It then copies each present, non-null field into a fresh model.
 * When success is anything else, it posts a Message with what set to 4 to the caller's Handler,
 * carrying the server's error text or a fallback resource string. The class holds no mutable
 * state, only key constants, and every call returns only after the service call has returned.
 */
package com.lorvotix.app.dal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lorvotix.app.dll.WebserviceManager;
import com.lorvotix.app.model.BookDetail;
import com.lorvotix.app.model.CategoryInfo;
import com.lorvotix.app.model.CategorysInfo;
import com.lorvotix.app.model.CommentionInfo;
import com.lorvotix.app.model.ConsulationInfo;
import com.lorvotix.app.model.ScenicDetail;
import com.lorvotix.app.model.ScenicInfo;
import com.lorvotix.app.model.ScenicsInfo;
import com.lorvotix.app.model.TicketsInfo;
import com.lorvotix.app.model.ToursPeriod;
import com.lorvotix.app.ui.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Every member is static, so callers never create an instance; all results come back as return
 * values, and server-side failures are reported only through the Handler passed in.
 */
public class ScenicInfoDataAccess {

	/**
	 * One log tag for every info and error line this class writes, including the raw JSON replies
	 * that are logged before parsing.
	 */
	private static final String TAG = "ScenicInfoDataAccess";

	/**
	 * Compared against the success field read with getString, which turns a JSON boolean true into
	 * "true", so a boolean true and the string "true" both count as success.
	 */
	private static final String SUCCESS  = "true";
	private static final String KEY_SEARCH_API_NAME = "searchScenics"; // 接口API名称
	/**
	 * Request keys go into the parameter list, each directly followed by its value as a String;
	 * keys and values must stay paired in that order.
	 */
	private static final String KEY_PARAMS_KEYWORD = "keyWord"; // 搜索关键字参数
	private static final String KEY_PARAMS_PAGE = "page"; // 返回页数
	private static final String KEY_PARAMS_LIMIT = "limit"; // 返回条数
	private static final String KEY_PARAMS_ORDERTYPE = "orderType"; // 排序方式
	
	/**
	 * These reply keys are shared by several parsers below, so renaming one changes every method
	 * that reads it.
	 */
	private static final String KEY_RETURN_SUCCESS = "success"; // 接口调用是否成功
	private static final String KEY_RETURN_DATA = "data"; // 返回数据
	private static final String KEY_RETURN_COUNT = "count"; // 返回数结果数量
	private static final String KEY_RETURN_LIST = "list"; // 返回结果列表
	private static final String KEY_RETURN_ID = "id"; // 景点id
	private static final String KEY_RETURN_NAME = "name"; // 景点名称
	private static final String KEY_RETURN_PRICE = "price"; // 门票价格
	private static final String KEY_RETURN_LOCATION = "location"; // 景点地址
	private static final String KEY_RETURN_SATISFACTION = "satisfaction"; // 用户满意度
	private static final String KEY_RETURN_SALES = "sales"; // 门票销量
	/**
	 * Only the search and nearby parsers read the image address from "path"; the category-listing
	 * parser reads it from "image" instead.
	 */
	private static final String KEY_RETURN_PATH = "path"; 	  // 图片地址
	/**
	 * Read only when success is not "true"; its text becomes the obj of the handler message.
	 */
	private static final String KEY_RETURN_ERROR_MSG = "error_msg"; // 错误信息
	
	
	/**
	 * 获取搜索的景点
	 * @param keyWord 搜索关键字
	 * @param page 页数
	 * @param limit 每页条数
	 * @param orderType 排序方式
	 * @param  context 上下文对象
	 * @param mhandler Hanlder
	 */
	public static ScenicsInfo getSearchScenics(String keyWord,int page,int limit,int orderType,Context context,Handler mhandler){
		// Stays null unless the reply parses and success equals "true", so null means a transport
		// error, an empty reply, a missing success field, a server error or a parse error before
		// this point.
		ScenicsInfo scenicsInfo =null; // 好景点信息类
		
		// Example: keyWord "lake", page 2, limit 10, orderType 1 gives the list keyWord, lake,
		// page, 2, limit, 10, orderType, 1.
		ArrayList<String> parameter = new ArrayList<String>(); // 即将传入参数列表
		parameter.add(KEY_PARAMS_KEYWORD);
		parameter.add(keyWord);
		parameter.add(KEY_PARAMS_PAGE);
		parameter.add(Integer.toString(page));
		parameter.add(KEY_PARAMS_LIMIT);
		parameter.add(Integer.toString(limit));
		parameter.add(KEY_PARAMS_ORDERTYPE);
		parameter.add(Integer.toString(orderType));
		// Starts as an empty string, so when the service call throws, the parse block below is
		// skipped and the method returns null.
		String scsJSONData = "";
	    try {
			// The call is synchronous: this method waits here for the reply string.
			scsJSONData = WebserviceManager.callWebserViceRestResult("http://www.ticketapp.example/iapi/ticket-iticket",
					KEY_SEARCH_API_NAME, parameter); // 调用接口返回好景点信息
		} catch (IOException e) {
			// IO and XML-pull failures are logged only; no handler message is sent for them, so
			// the caller sees just a null result.
			Log.e(TAG, "getSearchScenics",e); // 输出错误信息
		} catch (XmlPullParserException e) {
			Log.e(TAG, "getSearchScenics",e); // 输出错误信息
		}
		
		// One try block covers all parsing, so the first JSONException abandons the rest of the
		// reply.
		try {
			// A null or empty reply is treated like a failed call and leads to a null result
			// without any handler message.
			if (null != scsJSONData && !scsJSONData.equals("")) {
				JSONObject scsJSON = new JSONObject(scsJSONData);
				
				// Logs the whole reply at info level after it has parsed, so an unparsable reply
				// is never logged here.
				Log.i(TAG, scsJSON.toString());
				// A reply without a usable success field falls through silently: no object and no
				// handler message.
				if(scsJSON.has(KEY_RETURN_SUCCESS)&&!scsJSON.isNull(KEY_RETURN_SUCCESS)){
					String scsTag = scsJSON.getString(KEY_RETURN_SUCCESS);
					if (scsTag.equals(SUCCESS)) {
						// Created before data is checked, so a successful reply without data
						// returns an empty ScenicsInfo whose count and list keep their defaults.
						scenicsInfo = new ScenicsInfo(); // 好景点信息类

						if(scsJSON.has(KEY_RETURN_DATA)&&!scsJSON.isNull(KEY_RETURN_DATA)){
							JSONObject dataJSON = scsJSON.getJSONObject(KEY_RETURN_DATA);
							// The count is kept as the server's text, for example "37", and is
							// never converted to a number here.
							if(dataJSON.has(KEY_RETURN_COUNT)&&!dataJSON.isNull(KEY_RETURN_COUNT)){
								scenicsInfo.count = dataJSON.getString(KEY_RETURN_COUNT);	//景点数量
							}
							// The list is built only when present; without it scenicsInfoList
							// keeps its default while count may still be set.
							if(dataJSON.has(KEY_RETURN_LIST)&&!dataJSON.isNull(KEY_RETURN_LIST)){
								JSONArray listArray = dataJSON.getJSONArray(KEY_RETURN_LIST);	//景点列表
								
								ArrayList<ScenicInfo> scenicInfoList = new ArrayList<ScenicInfo>(); // 初始化景点信息数组集合
								int count = listArray.length(); // 获取景点数量
								ScenicInfo scenicInfo;	// 景点信息实体类对象
								JSONObject scenicJSON;	// 景点JSON对象
								
								// Keeps the server's order; each element must be a JSON object, or
								// getJSONObject throws and parsing stops.
								for(int i=0;i<count;i++){
									scenicJSON = listArray.getJSONObject(i);
									scenicInfo = new ScenicInfo(); // 初始化景点信息类
									// Every field is optional: a missing or JSON-null key leaves
									// that ScenicInfo field at its default rather than failing.
									if(scenicJSON.has(KEY_RETURN_ID)&&!scenicJSON.isNull(KEY_RETURN_ID)){
										scenicInfo.id = scenicJSON.getString(KEY_RETURN_ID); // 景点id
									}
									if(scenicJSON.has(KEY_RETURN_NAME)&&!scenicJSON.isNull(KEY_RETURN_NAME)){
										scenicInfo.name = scenicJSON.getString(KEY_RETURN_NAME); // 景点名称
									}
									if(scenicJSON.has(KEY_RETURN_LOCATION)&&!scenicJSON.isNull(KEY_RETURN_LOCATION)){
										scenicInfo.location = scenicJSON.getString(KEY_RETURN_LOCATION); // 获取景点地址
									}
									if(scenicJSON.has(KEY_RETURN_PRICE)&&!scenicJSON.isNull(KEY_RETURN_PRICE)){
										scenicInfo.ticket_price = scenicJSON.getString(KEY_RETURN_PRICE); // 景点门票价格
									}
									if(scenicJSON.has(KEY_RETURN_SATISFACTION)&&!scenicJSON.isNull(KEY_RETURN_SATISFACTION)){
										scenicInfo.satisfaction = scenicJSON.getString(KEY_RETURN_SATISFACTION); // 用户满意度
									}
									if(scenicJSON.has(KEY_RETURN_SALES)&&!scenicJSON.isNull(KEY_RETURN_SALES)){
										scenicInfo.sales = scenicJSON.getString(KEY_RETURN_SALES); // 门票销量
									}
									if(scenicJSON.has(KEY_RETURN_PATH)&&!scenicJSON.isNull(KEY_RETURN_PATH)){
										scenicInfo.imgUrl = scenicJSON.getString(KEY_RETURN_PATH); // 景点图片
									}
									// Each element is added even if all its fields were absent, so
									// list size always equals the array length.
									scenicInfoList.add(scenicInfo);	//将景点添加到列表中
								}
								// Attached only after the whole loop finishes, so an exception
								// mid-loop leaves scenicsInfoList unset while count may already be
								// filled.
								scenicsInfo.scenicsInfoList = scenicInfoList; //关联对应关系
							}
						}
					}else{ // 接口返回错误
						// Unlike the later parsers, a present but empty error_msg is sent as an
						// empty string here, not replaced by the fallback text.
						if(scsJSON.has(KEY_RETURN_ERROR_MSG)&&!scsJSON.isNull(KEY_RETURN_ERROR_MSG)){
							String scsErrorMsg = scsJSON.getString(KEY_RETURN_ERROR_MSG); // 获取错误信息
							Message msg = new Message();
							msg.obj = scsErrorMsg; // 设置错误信息字符串
							msg.what = 4; // 设置消息类型
							// The handler is used without a null check, so a caller must pass one
							// whenever the server may answer with a failure.
							mhandler.sendMessage(msg); // 发送消息
							}
						else{ // 如果没有错误信息字符串
							Message msg = new Message();
							// Fallback text from app resources; this is the only point where the
							// context is needed.
							msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
							msg.what = 4;
							mhandler.sendMessage(msg);
						}
					}
				}
			}
		} catch (JSONException e) {
			// A malformed reply is only logged; the return value may then be null or a partly
			// filled object.
			Log.e(TAG, "getSearchScenics",e); // 输出错误信息
		}
		// Returned to the caller even when a handler message was also posted; on server failure
		// the value is null.
		return scenicsInfo;
	}

	/**
	 * Parameters for the nearby-spots call; plng and plat are sent under their own keys next to
	 * lng and lat.
	 */
	private static final String KEY_AROUND_API_NAME = "getScenicsAround"; // 接口API名称
	private static final String KEY_PARAMS_LNG = "lng"; // 经度
	private static final String KEY_PARAMS_LAT = "lat"; // 纬度
	private static final String KEY_PARAMS_PLAT = "plat";
	private static final String KEY_PARAMS_PLNG = "plng";
	private static final String KEY_PARAMS_DISTANCE = "distance"; // 距离
	
	/**
	 * Same key spellings as the request keys but separate constants, and reused by getScenicDetail
	 * for the spot's coordinates.
	 */
	private static final String KEY_RETURN_LNG = "lng"; // 经度
	private static final String KEY_RETURN_LAT = "lat"; // 纬度
	private static final String KEY_RETURN_DISTANCE = "distance";
	/**
	 * Read only by the nearby parser, which stores it in orderSum.
	 */
	private static final String KEY_RETURN_ORDERSUM = "orderSum";
	
	/**
	 * 获取地图周边景点
	 * @param lng 经度
	 * @param lat 纬度
	 * @param distance 距离
	 * @param  context 上下文对象
	 * @param mhandler Hanlder
	 */
	public static ScenicsInfo getAroundScenics(String lng,String lat,String plng,String plat,String distance,Context context,Handler mhandler){
		// Same null-result rules as the search method: null on transport, empty-reply, parse or
		// server failure.
		ScenicsInfo scenicsInfo =null; // 好景点信息类
		
		// All five values are passed through as given; none is checked or formatted, so a null
		// argument is added to the list as-is.
		ArrayList<String> parameter = new ArrayList<String>(); // 即将传入参数列表
		parameter.add(KEY_PARAMS_LNG);
		parameter.add(lng);
		parameter.add(KEY_PARAMS_LAT);
		parameter.add(lat);
		parameter.add(KEY_PARAMS_PLNG);
		parameter.add(plng);
		parameter.add(KEY_PARAMS_PLAT);
		parameter.add(plat);
		parameter.add(KEY_PARAMS_DISTANCE);
		parameter.add(distance);
		// Empty until the call succeeds, which keeps the parse step skipped after an exception.
		String scsJSONData = "";
	    try {
			scsJSONData = WebserviceManager.callWebserViceRestResult("http://www.ticketapp.example/iapi/ticket-iticket",
					KEY_AROUND_API_NAME, parameter); // 调用接口返回好景点信息
		} catch (IOException e) {
			Log.e(TAG, "getAroundScenics",e); // 输出错误信息
		} catch (XmlPullParserException e) {
			Log.e(TAG, "getAroundScenics",e); // 输出错误信息
		}
		
		
		try {
			if (null != scsJSONData && !scsJSONData.equals("")) {
				JSONObject scsJSON = new JSONObject(scsJSONData);
				
				Log.i(TAG, scsJSON.toString());
				// Without a usable success field the method returns null and posts nothing.
				if(scsJSON.has(KEY_RETURN_SUCCESS)&&!scsJSON.isNull(KEY_RETURN_SUCCESS)){
					String scsTag = scsJSON.getString(KEY_RETURN_SUCCESS);
					if (scsTag.equals(SUCCESS)) {
						// Created before data is read, so success with no data returns an empty
						// object.
						scenicsInfo = new ScenicsInfo(); // 好景点信息类
						
						if(scsJSON.has(KEY_RETURN_DATA)&&!scsJSON.isNull(KEY_RETURN_DATA)){
							// Reads data as a string and parses it again, so it works whether the
							// server sends data as a nested object or as a JSON-encoded string.
							JSONObject returnJSON = new JSONObject(scsJSON.getString(KEY_RETURN_DATA));
							// This reply's count is not read; only the list fills the result.
							if(returnJSON.has(KEY_RETURN_LIST)&&!returnJSON.isNull(KEY_RETURN_LIST)){
								JSONArray listArray = returnJSON.getJSONArray(KEY_RETURN_LIST);
								
								ArrayList<ScenicInfo> scenicInfoList = new ArrayList<ScenicInfo>(); // 初始化景点信息数组集合
								int count = listArray.length(); // 获取景点数量
								ScenicInfo scenicInfo;	// 景点信息实体类对象
								JSONObject scenicJSON;	// 景点JSON对象
								
								// Elements keep server order and must be objects, or getJSONObject
								// throws and ends parsing.
								for(int i=0;i<count;i++){
									scenicJSON = listArray.getJSONObject(i);
									scenicInfo = new ScenicInfo(); // 初始化景点信息类
									if(scenicJSON.has(KEY_RETURN_ID)&&!scenicJSON.isNull(KEY_RETURN_ID)){
										scenicInfo.id = scenicJSON.getString(KEY_RETURN_ID); // 景点id
									}
									if(scenicJSON.has(KEY_RETURN_NAME)&&!scenicJSON.isNull(KEY_RETURN_NAME)){
										scenicInfo.name = scenicJSON.getString(KEY_RETURN_NAME); // 景点名称
									}
									if(scenicJSON.has(KEY_RETURN_LOCATION)&&!scenicJSON.isNull(KEY_RETURN_LOCATION)){
										scenicInfo.location = scenicJSON.getString(KEY_RETURN_LOCATION); // 获取景点地址
									}
									if(scenicJSON.has(KEY_RETURN_PRICE)&&!scenicJSON.isNull(KEY_RETURN_PRICE)){
										scenicInfo.ticket_price = scenicJSON.getString(KEY_RETURN_PRICE); // 景点门票价格
									}
									if(scenicJSON.has(KEY_RETURN_SATISFACTION)&&!scenicJSON.isNull(KEY_RETURN_SATISFACTION)){
										scenicInfo.satisfaction = scenicJSON.getString(KEY_RETURN_SATISFACTION); // 用户满意度
									}
									if(scenicJSON.has(KEY_RETURN_SALES)&&!scenicJSON.isNull(KEY_RETURN_SALES)){
										scenicInfo.sales = scenicJSON.getString(KEY_RETURN_SALES); // 门票销量
									}
									// Beyond the search fields, each nearby spot may also carry
									// orderSum, longitude, latitude and distance, all kept as
									// strings.
									if(scenicJSON.has(KEY_RETURN_ORDERSUM)&&!scenicJSON.isNull(KEY_RETURN_ORDERSUM)){
										scenicInfo.orderSum = scenicJSON.getString(KEY_RETURN_ORDERSUM); // 订单量
									}
									if(scenicJSON.has(KEY_RETURN_LNG)&&!scenicJSON.isNull(KEY_RETURN_LNG)){
										scenicInfo.longitude = scenicJSON.getString(KEY_RETURN_LNG); // 景点经度
									}
									if(scenicJSON.has(KEY_RETURN_LAT)&&!scenicJSON.isNull(KEY_RETURN_LAT)){
										scenicInfo.latitude = scenicJSON.getString(KEY_RETURN_LAT); // 景点纬度
									}
									if(scenicJSON.has(KEY_RETURN_DISTANCE)&&!scenicJSON.isNull(KEY_RETURN_DISTANCE)){
										scenicInfo.distance = scenicJSON.getString(KEY_RETURN_DISTANCE); // 景点距离
									}
									if(scenicJSON.has(KEY_RETURN_PATH)&&!scenicJSON.isNull(KEY_RETURN_PATH)){
										scenicInfo.imgUrl = scenicJSON.getString(KEY_RETURN_PATH); // 景点图片
									}
									scenicInfoList.add(scenicInfo);	//将景点添加到列表中
								}
								// Set only after every element parsed; a failure inside the loop
								// leaves the list unset.
								scenicsInfo.scenicsInfoList = scenicInfoList; //关联对应关系
							}
						}
					}else{ // 接口返回错误
						if(scsJSON.has(KEY_RETURN_ERROR_MSG)&&!scsJSON.isNull(KEY_RETURN_ERROR_MSG)){
							String scsErrorMsg = scsJSON.getString(KEY_RETURN_ERROR_MSG); // 获取错误信息
							Message msg = new Message();
							// The getString result is never null here, so the check only guards
							// against an empty string; empty text is replaced with the resource
							// fallback.
							if(scsErrorMsg!=null&&!("".equals(scsErrorMsg))){
								msg.obj = scsErrorMsg; // 设置错误信息字符串
							}else{
								msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
							}
							msg.what = 4; // 设置消息类型
							// No null check on the handler, so callers must supply one.
							mhandler.sendMessage(msg); // 发送消息
							}
						else{ // 如果没有错误信息字符串
							Message msg = new Message();
							msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
							msg.what = 4;
							mhandler.sendMessage(msg);
						}
					}
				}
			}
		} catch (JSONException e) {
			// JSON errors are logged only; the returned object may be null or hold no list.
			Log.e(TAG, "getAroundScenics",e); // 输出错误信息
		}
		return scenicsInfo;
	}
	
	
	/**
	 * Keys for the category call, which takes no parameters; each region may carry its own array
	 * of sub-regions.
	 */
	private static final String KEY_CATEGORY_API_NAME = "getCategory"; // 接口API名称
	private static final String KEY_RETURN_REGIONID = "regionId"; // 分类id
	private static final String KEY_RETURN_REGIONNAME = "regionName"; // 分类名称
	private static final String KEY_RETURN_REGIONPLACESNO = "regionPlacesNo"; // 景点个数
	/**
	 * Key spelling starts with a capital S and must match the server exactly, since JSONObject
	 * lookups are case-sensitive.
	 */
	private static final String KEY_RETURN_SUBREGIONARRAY = "SubRegionArray"; //子分类数组
	private static final String KEY_RETURN_SUBID = "subId"; // 二级菜单分类id
	private static final String KEY_RETURN_SUBNAME = "subName"; // 二级菜单分类名称
	private static final String KEY_RETURN_SUBSCENICSNO = "subScenicsNo"; // 二级菜单分景区数量
	
	/**
	 * 获取景点分类
	 * @param  context 上下文对象
	 * @param mHandler Hanlder
	 */
	public static ArrayList<CategorysInfo> getCategoryInfo(Context context,Handler mHandler){
		// Stays null unless the reply reaches a list; it is returned either from inside the
		// success path or at the end.
		ArrayList<CategorysInfo> categoryInfoList = null; //景区分类列表
		
		String  categoryJSONData = ""; //服务器返回数据
		try {
			// Passes null instead of a parameter list because this call takes no arguments.
			categoryJSONData = WebserviceManager.callWebserViceRestResult("http://www.ticketapp.example/iapi/ticket-iticket",
					KEY_CATEGORY_API_NAME, null); // 调用接口返回分类信息
		} catch (IOException e) {
			Log.e(TAG, "getCategory",e); // 输出错误信息
		} catch (XmlPullParserException e) {
			Log.e(TAG, "getCategory",e); // 输出错误信息
		}

		
		try {
			if (null != categoryJSONData && !categoryJSONData.equals("")) {
				// Logs the raw text before parsing, so even a reply that fails to parse is
				// recorded.
				Log.i(TAG, categoryJSONData);
				JSONObject returnJSON =  new JSONObject(categoryJSONData);
				
				if(returnJSON.has(KEY_RETURN_SUCCESS)&&!returnJSON.isNull(KEY_RETURN_SUCCESS)){
					String returnTag = returnJSON.getString(KEY_RETURN_SUCCESS);
					if(returnTag.equals(SUCCESS)){
						if(returnJSON.has(KEY_RETURN_DATA)&&!returnJSON.isNull(KEY_RETURN_DATA)){
							// Parsing data from its string form accepts either a nested object or
							// a JSON-encoded string.
							JSONObject dataJSON = new JSONObject(returnJSON.getString(KEY_RETURN_DATA));
							if(dataJSON.has(KEY_RETURN_LIST)&&!dataJSON.isNull(KEY_RETURN_LIST)){
								JSONArray categoryJSONArray = dataJSON.getJSONArray(KEY_RETURN_LIST);
								int lengthOfRegion = categoryJSONArray.length(); 
								
								// Created only when the list exists; a successful reply without
								// data or list yields null, not an empty list.
								categoryInfoList = new ArrayList<CategorysInfo>(); // 初始化列表对象
								JSONObject categoryJSON = null; //json对象
								CategorysInfo categoryInfo = null; //类别实体对象
								
								for(int i=0; i<lengthOfRegion; i++){
									// The cast requires each element to be a JSON object; any
									// other element type throws ClassCastException, which the
									// JSONException handler does not catch.
									categoryJSON = (JSONObject)categoryJSONArray.get(i); // json对象获取某条类别信息
									categoryInfo = new CategorysInfo(); // 初始化类别信息实体类
									
									// Region id, name and place count are optional strings; a
									// missing one stays at its default.
									if(categoryJSON.has(KEY_RETURN_REGIONID)&&!categoryJSON.isNull(KEY_RETURN_REGIONID)){
										categoryInfo.regionId = categoryJSON.getString(KEY_RETURN_REGIONID); //关联类别id
									}
									if(categoryJSON.has(KEY_RETURN_REGIONNAME)&&!categoryJSON.isNull(KEY_RETURN_REGIONNAME)){
										categoryInfo.regionName = categoryJSON.getString(KEY_RETURN_REGIONNAME); //关联类别名称
									}
									if(categoryJSON.has(KEY_RETURN_REGIONPLACESNO)&&!categoryJSON.isNull(KEY_RETURN_REGIONPLACESNO)){
										categoryInfo.regionPlacesNo = categoryJSON.getString(KEY_RETURN_REGIONPLACESNO); //关联景点个数
									}
									// Without a sub-region array, the category's categorys field
									// keeps its default and no synthetic entry is made.
									if(categoryJSON.has(KEY_RETURN_SUBREGIONARRAY)&&!categoryJSON.isNull(KEY_RETURN_SUBREGIONARRAY)){
										ArrayList<CategoryInfo> subCategoryList = new ArrayList<CategoryInfo>(); //当前类别的子类别
										// A synthetic first child stands for the whole region: it
										// copies the region's id and count and appends 所有 ("all")
										// to the name, so regionName "Hills" gives subName
										// "Hills所有".
										CategoryInfo categorys = new  CategoryInfo();//初始化父类目
										
										categorys.subId = categoryInfo.regionId; //定义父类目id
										// Must run after regionName is read above; a region
										// without a name becomes "null所有" through string
										// concatenation.
										categorys.subName = categoryInfo.regionName+"所有"; // 定义父类目名称
										categorys.subScenicsNo = categoryInfo.regionPlacesNo;
										
										// The synthetic entry is always at index 0, so the real
										// sub-regions start at index 1 and the list is one longer
										// than the server array.
										subCategoryList.add(categorys); //首先添加父类目
										
										// Each sub-region element must be a JSON object for the
										// cast below.
										JSONArray subCategoryJSONArray = categoryJSON.getJSONArray(KEY_RETURN_SUBREGIONARRAY); //获取子类目
										int lenthOfSub = subCategoryJSONArray.length(); //子类目的长度
										
										JSONObject subCategoryJSON = null; //子类目Json对象
										CategoryInfo subCategoryInfo = null; //实体类
										for(int no=0; no<lenthOfSub; no++){
											subCategoryJSON = (JSONObject)subCategoryJSONArray.get(no);
											subCategoryInfo = new CategoryInfo(); //子类目实体类
											
											if(subCategoryJSON.has(KEY_RETURN_SUBID)&&!subCategoryJSON.isNull(KEY_RETURN_SUBID)){
												subCategoryInfo.subId = subCategoryJSON.getString(KEY_RETURN_SUBID); //类目的id
											}
											if(subCategoryJSON.has(KEY_RETURN_SUBNAME)&&!subCategoryJSON.isNull(KEY_RETURN_SUBNAME)){
												subCategoryInfo.subName = subCategoryJSON.getString(KEY_RETURN_SUBNAME); //类目的名称
											}
											if(subCategoryJSON.has(KEY_RETURN_SUBSCENICSNO)&&!subCategoryJSON.isNull(KEY_RETURN_SUBSCENICSNO)){
												subCategoryInfo.subScenicsNo = subCategoryJSON.getString(KEY_RETURN_SUBSCENICSNO); //类目下景点数量
											}
											// Logs each sub-region's id, name and count, printing
											// "null" for missing fields.
											Log.i(TAG, subCategoryInfo.subId+"  "+subCategoryInfo.subName + 
													" "+subCategoryInfo.subScenicsNo);
											subCategoryList.add(subCategoryInfo); // 添加子类目
										}
										// Attached only after every sub-region is parsed; an
										// exception mid-loop drops the whole sub-list for that
										// region.
										categoryInfo.categorys = subCategoryList; //添加子类目信息
									}
									// Each region is added even when it has no sub-regions.
									categoryInfoList.add(categoryInfo); //添加列表
								}
								// Early return on full success, so the final return is reached
								// only on failure, a missing list or an exception.
								return categoryInfoList;
							}
						}
					}else{
						// Failure path: the message type 4 is set once, then obj is filled from
						// error_msg or the fallback text.
						Message msg = new Message();
						msg.what = 4;
						if(returnJSON.has(KEY_RETURN_ERROR_MSG)&&!returnJSON.isNull(KEY_RETURN_ERROR_MSG)){
							String returnMsg = returnJSON.getString(KEY_RETURN_ERROR_MSG);
							// An empty error_msg is replaced by the fallback resource text, so obj
							// is never empty.
							if(!returnMsg.equals("")){
								msg.obj = returnMsg;
							}else{
								msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
							}
						}else{
							msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
						}
						// The handler must be non-null here, as no check guards the call.
						mHandler.sendMessage(msg);
					}
				}
			}
		} catch (JSONException e) {
			// On a JSON error the list already built is kept and returned, so the caller may get
			// fewer categories than the server sent.
			Log.e(TAG, "getCategory",e); // 输出错误信息
		}
		return categoryInfoList;
	}
	
	
	/**
	 * Keys for listing spots in a category; the region id is sent under "regionId".
	 */
	private static final String KEY_CLASS_API_NAME = "getScenicsClassfied"; //接口名称
	private static final String KEY_PARAMS_REGIONID = "regionId"; //地区参数
	/**
	 * The image address arrives under "image" in this reply, not "path" as in the search and
	 * nearby replies.
	 */
	private static final String KEY_RETURN_IMAGE = "image"; //景点图片
	
	/**
	 * 获取分类下的景点
	 * @param regionId 分类id
	 * @param page 页数
	 * @param limit 每页条数
	 * @param orderType 排序方式
	 * @param  context 上下文对象
	 * @param mHandler Hanlder
	 */
	public static ScenicsInfo getClassFiledScenics(String regionId,int page,int limit,int orderType,Context context,Handler mHandler){
		// Unlike the search method, this object is created only when data is present, so success
		// without data returns null.
		ScenicsInfo scenicsInfo = null; //景点信息
		
		String classScenicsData = "";
		// Example: regionId "12", page 1, limit 20, orderType 0 gives regionId, 12, page, 1,
		// limit, 20, orderType, 0.
		ArrayList<String> parameterList =  new ArrayList<String>(); //参数集合
		parameterList.add(KEY_PARAMS_REGIONID);
		parameterList.add(regionId);
		parameterList.add(KEY_PARAMS_PAGE);
		parameterList.add(String.valueOf(page));
		parameterList.add(KEY_PARAMS_LIMIT);
		parameterList.add(String.valueOf(limit));
		parameterList.add(KEY_PARAMS_ORDERTYPE);
		parameterList.add(String.valueOf(orderType));
		
		try {
			// Any IO or XML-pull exception leaves the reply empty, so parsing is skipped and null
			// is returned.
			classScenicsData = WebserviceManager.callWebserViceRestResult("http://www.ticketapp.example/iapi/ticket-iticket",KEY_CLASS_API_NAME, parameterList); //获取服务器返回数据
		} catch (IOException e) {
			Log.e(TAG, "getScenicsClassfied",e); // 输出错误信息
		} catch (XmlPullParserException e) {
			Log.e(TAG, "getScenicsClassfied",e); // 输出错误信息
		}
		
		try{
			if(classScenicsData!=null&&!classScenicsData.equals("")){
				// Logs the raw reply before parsing.
				Log.i(TAG, classScenicsData);
				
				JSONObject returnJSON = new JSONObject(classScenicsData); //返回Json对象
				if(returnJSON!=null){
					if(returnJSON.has(KEY_RETURN_SUCCESS)&&!returnJSON.isNull(KEY_RETURN_SUCCESS)){
						String returnSuccess = returnJSON.getString(KEY_RETURN_SUCCESS); //获取成功与否字段
						// Success must read exactly "true"; any other value, such as "false",
						// takes the error branch.
						if(returnSuccess.equals(SUCCESS)){ //接口调用成功
							if(returnJSON.has(KEY_RETURN_DATA)&&!returnJSON.isNull(KEY_RETURN_DATA)){
								// getJSONObject requires data to be a real nested object; a
								// JSON-encoded string here throws and ends parsing.
								JSONObject dataJSON = returnJSON.getJSONObject(KEY_RETURN_DATA); //返回数据Json对象
								
								scenicsInfo = new ScenicsInfo(); //初始化好景点信息
								// Count is kept as text and may be set even when the list is
								// missing.
								if(dataJSON.has(KEY_RETURN_COUNT)&&!dataJSON.isNull(KEY_RETURN_COUNT)){
									scenicsInfo.count = dataJSON.getString(KEY_RETURN_COUNT);
								}
								// The list is built only when present; otherwise scenicsInfoList
								// keeps its default.
								if(dataJSON.has(KEY_RETURN_LIST)&&!dataJSON.isNull(KEY_RETURN_LIST)){
									ArrayList<ScenicInfo> scenicInfoList = new ArrayList<ScenicInfo>(); //初始化景点信息集合
									JSONArray scenicJSONArray = dataJSON.getJSONArray(KEY_RETURN_LIST);
									
									ScenicInfo scenicInfo = null; //景点信息实体类对象
									JSONObject scenicInfoJSON = null; // 景点信息JSON对象
									int lengthOfArray = scenicJSONArray.length();
									
									for(int i=0;i<lengthOfArray;i++){
										// Each element must be a JSON object, or the cast throws
										// ClassCastException.
										scenicInfoJSON = (JSONObject)scenicJSONArray.get(i); //获取指定索引的景点信息JSON
										scenicInfo = new ScenicInfo(); //初始化景点信息对象
										if(scenicInfoJSON.has(KEY_RETURN_ID)&&!scenicInfoJSON.isNull(KEY_RETURN_ID)){
											scenicInfo.id = scenicInfoJSON.getString(KEY_RETURN_ID);
										}
										if(scenicInfoJSON.has(KEY_RETURN_NAME)&&!scenicInfoJSON.isNull(KEY_RETURN_NAME)){
											scenicInfo.name = scenicInfoJSON.getString(KEY_RETURN_NAME);
										}
										if(scenicInfoJSON.has(KEY_RETURN_PRICE)&&!scenicInfoJSON.isNull(KEY_RETURN_PRICE)){
											scenicInfo.ticket_price = scenicInfoJSON.getString(KEY_RETURN_PRICE);
										}
										if(scenicInfoJSON.has(KEY_RETURN_LOCATION)&&!scenicInfoJSON.isNull(KEY_RETURN_LOCATION)){
											scenicInfo.location = scenicInfoJSON.getString(KEY_RETURN_LOCATION);
										}
										if(scenicInfoJSON.has(KEY_RETURN_SATISFACTION)&&!scenicInfoJSON.isNull(KEY_RETURN_SATISFACTION)){
											scenicInfo.satisfaction = scenicInfoJSON.getString(KEY_RETURN_SATISFACTION);
										}
										if(scenicInfoJSON.has(KEY_RETURN_SALES)&&!scenicInfoJSON.isNull(KEY_RETURN_SALES)){
											scenicInfo.sales = scenicInfoJSON.getString(KEY_RETURN_SALES);
										}
										if(scenicInfoJSON.has(KEY_RETURN_IMAGE)&&!scenicInfoJSON.isNull(KEY_RETURN_IMAGE)){
											// Stored in imgUrl, the same field the other parsers
											// fill from "path", so views can read one field
											// whatever the source.
											scenicInfo.imgUrl = scenicInfoJSON.getString(KEY_RETURN_IMAGE);
										}
										scenicInfoList.add(scenicInfo); //添加景点信息
									}
									// Attached only once every element is parsed.
									scenicsInfo.scenicsInfoList = scenicInfoList; //结果集扩充
								}
							}
						}else{
							// Server failure: obj gets the error text or, when it is missing or
							// empty, the fallback resource.
							Message msg = new Message();
							msg.what = 4;
							if(returnJSON.has(KEY_RETURN_ERROR_MSG)&&!returnJSON.isNull(KEY_RETURN_ERROR_MSG)){
								String returnMsg = returnJSON.getString(KEY_RETURN_ERROR_MSG);
								if(!returnMsg.equals("")){
									msg.obj = returnMsg;
								}else{
									msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
								}
							}else{
								msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
							}
							// Called without a null check on the handler.
							mHandler.sendMessage(msg);
						}
					}
				}
			}
		}catch(JSONException e){
			// JSON errors are logged only; the result may be null or lack its list.
			Log.e(TAG, "getScenicsClassfied",e); // 输出错误信息
		}
		
		return scenicsInfo;
	}
	
	/**
	 * Keys for the booking-detail call; most reply fields are copied as strings, while certificate
	 * and toursPeriod are arrays.
	 */
	private static final String KEY_BOOK_API_NAME = "getBookingDetail"; //接口名称
	/**
	 * These reply keys are public, so other classes can read fields by the same names; the values
	 * must match the server's spelling exactly.
	 */
	public static final String KEY_RETURN_CUSTINFOLIMIT = "custInfoLimit"; //购票信息每单限购数量
	public static final String KEY_RETURN_TUNIUPRICE = "tuniuPrice"; //优惠价格
	public static final String KEY_RETURN_REMARK = "remark"; // 景点备注
	/**
	 * Array of objects, each holding a date and a price, parsed into ToursPeriod entries.
	 */
	public static final String KEY_RETURN_TOURSPERIOD = "toursPeriod"; //每周关闭的日期
	public static final String KEY_RETURN_BOOK_DATE = "date"; // 关闭日期
	public static final String KEY_RETURN_BOOK_PRICE = "price"; // 当前日期的价格
	public static final String KEY_RETURN_SALE_CITY = "sale_city"; //售票上架的城市
	public static final String KEY_RETURN_DRAW_WAY = "draw_way"; //取票方式
	public static final String KEY_RETURN_ENDTIME = "endTime"; //售票截止时间
	public static final String KEY_RETURN_TICKETSID = "ticketsId"; //门票id
	public static final String KEY_RETURN_TICKET_NEW_ID = "ticket_new_id"; // 门票售票新id
	public static final String KEY_RETURN_ORDER_START_NUM = "order_start_num"; // 一次性可预定多少张
	public static final String KEY_RETURN_COUPON_RECALL = "coupon_recall"; //是否返券
	public static final String KEY_RETURN_STARTTIME = "startTime"; //售票开始时间
	public static final String KEY_RETURN_CERTIFICATE = "certificate"; //需要携带何种证件
	public static final String KEY_RETURN_GETTICKETLOCATION = "getTicketLocation"; //在什么地方取票
	public static final String KEY_RETURN_TICKETPRICE = "ticketPrice"; //门市价
	public static final String KEY_RETURN_COUPON = "coupon"; // 返券
	public static final String KEY_RETURN_TICKETSNAME = "ticketsName"; //门票名称
	public static final String KEY_RETURN_SALE_PRICE = "sale_price"; //最新售价
	public static final String KEY_RETURN_USERCOUPONVALUE = "userCouponValue"; //景区为每张采购门票返券
	public static final String KEY_RETURN_GETTICKETMETHOD = "getTicketMethod"; //取票方式
	public static final String KEY_RETURN_ADVANCEHOUR = "advanceHour"; //提前多少个小时下单
	public static final String KEY_RETURN_GETTICKETPAYMETHOD = "getTicketpayMethod";//取票支付方式
	public static final String KEY_RETURN_DEFAULTNUM = "defaultNum"; //购票信息默认显示的预订数量
	public static final String KEY_RETURN_ADVANCEDAY = "advanceDay"; //提前多少天下单
	public static final String KEY_RETURN_USERTRAVELVALUE = "userTravelValue";
	public static final String KEY_RETURN_SCENIC_NAME = "scenic_name"; //景点名称
	public static final String KEY_RETURN_TOTALTICKETS = "totalTickets"; //可购买门票的最大值
	public static final String KEY_RETURN_NEEDDELIVERY = "needDelivery"; //是否需要邮寄
	public static final String KEY_RETURN_MINTICKETS = "minTickets"; //可购买门票的最小值
	public static final String KEY_RETURN_ENTERCERTIFICATE = "enterCertificate"; //入园所需证件
	public static final String KEY_RETURN_SCENIC_ID = "scenic_id"; //景区id
	public static final String KEY_RETURN_NOTES = "notes"; //说明信息
	public static final String KEY_RETURN_INDATE = "inDate"; //入园时间
	
	/**
	 * Request keys for the booking and detail calls; getBookDetail sends its ticket id under
	 * "ticketId" rather than under this "id" key.
	 */
	private static final String KEY_PARAMS_ID = "id";
	private static final String KEY_PARAMS_USERID = "userId";
	
	/**
	 * 获取门票预订详情
	 * @param ticketId 门票id
	 * @param userId 用户id
	 * @param  context 上下文对象
	 * @param mHandler Hanlder
	 */
	public static BookDetail getBookDetail(String ticketId,String userId,Context context,Handler mHandler ){
		// Stays null unless success is "true" and data is present.
		BookDetail bookDetail = null;
		String  bookDetailJSONData = ""; //服务器返回数据
		
		ArrayList<String> parameter = new ArrayList<String>(); // 即将传入参数列表
		// The ticket id is sent under the key "ticketId", taken from the reply-key constant
		// declared further down; a compile-time constant can be referenced before its declaration.
		parameter.add(KEY_RETURN_TICKETID);
		parameter.add(ticketId);
		parameter.add(KEY_PARAMS_USERID);
		parameter.add(userId);
		
		try {
			// Synchronous call; an exception here leaves the reply empty and the method returns
			// null.
			bookDetailJSONData = WebserviceManager.callWebserViceRestResult("http://www.ticketapp.example/iapi/ticket-iticket",
					KEY_BOOK_API_NAME, parameter); // 调用接口返回预订信息
		} catch (IOException e) {
			Log.e(TAG, "getScenicDetail",e); // 输出错误信息
		} catch (XmlPullParserException e) {
			Log.e(TAG, "getScenicDetail",e); // 输出错误信息
		}

		
		try {
			if (null != bookDetailJSONData && !bookDetailJSONData.equals("")) {
				Log.i(TAG, bookDetailJSONData);
				JSONObject returnJSON =  new JSONObject(bookDetailJSONData);
				if(returnJSON!=null){
					if(returnJSON.has(KEY_RETURN_SUCCESS)&&!returnJSON.isNull(KEY_RETURN_SUCCESS)){
						String success  = returnJSON.getString(KEY_RETURN_SUCCESS); //获取是否成功字段
						// Any success value other than "true" goes to the error branch.
						if(success.equals(SUCCESS)){ // 接口调用成功
							if(returnJSON.has(KEY_RETURN_DATA)&&!returnJSON.isNull(KEY_RETURN_DATA)){
								// data must be a real nested object; a string value throws
								// JSONException.
								JSONObject dataJSON = returnJSON.getJSONObject(KEY_RETURN_DATA); //获取数据返回Json对象
								// Created only once data is known to exist, so an empty data
								// object yields a BookDetail with every field at its default.
								bookDetail = new BookDetail(); //初始化购票信息类
								
								if(dataJSON.has(KEY_RETURN_CUSTINFOLIMIT)&&!dataJSON.isNull(KEY_RETURN_CUSTINFOLIMIT)){
									bookDetail.custInfoLimit  = dataJSON.getString(KEY_RETURN_CUSTINFOLIMIT);
								}
								if(dataJSON.has(KEY_RETURN_TUNIUPRICE)&&!dataJSON.isNull(KEY_RETURN_TUNIUPRICE)){
									bookDetail.tuniuPrice  = dataJSON.getString(KEY_RETURN_TUNIUPRICE);
								}
								if(dataJSON.has(KEY_RETURN_REMARK)&&!dataJSON.isNull(KEY_RETURN_REMARK)){
									bookDetail.remark  = dataJSON.getString(KEY_RETURN_REMARK);
								}
								if(dataJSON.has(KEY_RETURN_INDATE)&&!dataJSON.isNull(KEY_RETURN_INDATE)){
									bookDetail.inDate  = dataJSON.getString(KEY_RETURN_INDATE);
								}
								if(dataJSON.has(KEY_RETURN_SALE_CITY)&&!dataJSON.isNull(KEY_RETURN_SALE_CITY)){
									bookDetail.sale_city  = dataJSON.getString(KEY_RETURN_SALE_CITY);
								}
								if(dataJSON.has(KEY_RETURN_DRAW_WAY)&&!dataJSON.isNull(KEY_RETURN_DRAW_WAY)){
									bookDetail.draw_way  = dataJSON.getString(KEY_RETURN_DRAW_WAY);
								}
								if(dataJSON.has(KEY_RETURN_ENDTIME)&&!dataJSON.isNull(KEY_RETURN_ENDTIME)){
									bookDetail.endTime  = dataJSON.getString(KEY_RETURN_ENDTIME);
								}
								if(dataJSON.has(KEY_RETURN_TICKETSID)&&!dataJSON.isNull(KEY_RETURN_TICKETSID)){
									bookDetail.ticketsId  = dataJSON.getString(KEY_RETURN_TICKETSID);
								}
								if(dataJSON.has(KEY_RETURN_TICKET_NEW_ID)&&!dataJSON.isNull(KEY_RETURN_TICKET_NEW_ID)){
									bookDetail.ticket_new_id  = dataJSON.getString(KEY_RETURN_TICKET_NEW_ID);
								}
								if(dataJSON.has(KEY_RETURN_ORDER_START_NUM)&&!dataJSON.isNull(KEY_RETURN_ORDER_START_NUM)){
									bookDetail.order_start_num  = dataJSON.getString(KEY_RETURN_ORDER_START_NUM);
								}
								if(dataJSON.has(KEY_RETURN_COUPON_RECALL)&&!dataJSON.isNull(KEY_RETURN_COUPON_RECALL)){
									bookDetail.coupon_recall  = dataJSON.getString(KEY_RETURN_COUPON_RECALL);
								}
								if(dataJSON.has(KEY_RETURN_STARTTIME)&&!dataJSON.isNull(KEY_RETURN_STARTTIME)){
									bookDetail.startTime  = dataJSON.getString(KEY_RETURN_STARTTIME);
								}
								if(dataJSON.has(KEY_RETURN_CERTIFICATE)&&!dataJSON.isNull(KEY_RETURN_CERTIFICATE)){
									// Each certificate element must be a JSON string; the cast
									// does no conversion, so a number or object throws
									// ClassCastException.
									JSONArray certificateJSONArray = dataJSON.getJSONArray(KEY_RETURN_CERTIFICATE); //需要携带证件的Json数组
									// The list exists only when the key is present; otherwise
									// certificate keeps its default.
									bookDetail.certificate = new ArrayList<String>(); //初始化bookDetail的证件列表
									
									for(int i=0;i<certificateJSONArray.length();i++){
										String certificateStr = (String)certificateJSONArray.get(i); //获取证件name
										bookDetail.certificate.add(certificateStr); //将证件添加到bookDetail中
									}
								}
								if(dataJSON.has(KEY_RETURN_GETTICKETLOCATION)&&!dataJSON.isNull(KEY_RETURN_GETTICKETLOCATION)){
									bookDetail.getTicketLocation  = dataJSON.getString(KEY_RETURN_GETTICKETLOCATION);
								}
								if(dataJSON.has(KEY_RETURN_TICKETPRICE)&&!dataJSON.isNull(KEY_RETURN_TICKETPRICE)){
									bookDetail.ticketPrice  = dataJSON.getString(KEY_RETURN_TICKETPRICE);
								}
								if(dataJSON.has(KEY_RETURN_COUPON)&&!dataJSON.isNull(KEY_RETURN_COUPON)){
									bookDetail.coupon  = dataJSON.getString(KEY_RETURN_COUPON);
								}
								if(dataJSON.has(KEY_RETURN_TICKETSNAME)&&!dataJSON.isNull(KEY_RETURN_TICKETSNAME)){
									bookDetail.ticketsName  = dataJSON.getString(KEY_RETURN_TICKETSNAME);
								}
								if(dataJSON.has(KEY_RETURN_SALE_PRICE)&&!dataJSON.isNull(KEY_RETURN_SALE_PRICE)){
									bookDetail.sale_price  = dataJSON.getString(KEY_RETURN_SALE_PRICE);
								}
								if(dataJSON.has(KEY_RETURN_USERCOUPONVALUE)&&!dataJSON.isNull(KEY_RETURN_USERCOUPONVALUE)){
									bookDetail.userCouponValue  = dataJSON.getString(KEY_RETURN_USERCOUPONVALUE);
								}
								if(dataJSON.has(KEY_RETURN_GETTICKETMETHOD)&&!dataJSON.isNull(KEY_RETURN_GETTICKETMETHOD)){
									bookDetail.getTicketMethod  = dataJSON.getString(KEY_RETURN_GETTICKETMETHOD);
								}
								if(dataJSON.has(KEY_RETURN_ADVANCEHOUR)&&!dataJSON.isNull(KEY_RETURN_ADVANCEHOUR)){
									bookDetail.advanceHour  = dataJSON.getString(KEY_RETURN_ADVANCEHOUR);
								}
								if(dataJSON.has(KEY_RETURN_GETTICKETPAYMETHOD)&&!dataJSON.isNull(KEY_RETURN_GETTICKETPAYMETHOD)){
									bookDetail.getTicketpayMethod  = dataJSON.getString(KEY_RETURN_GETTICKETPAYMETHOD);
								}
								if(dataJSON.has(KEY_RETURN_DEFAULTNUM)&&!dataJSON.isNull(KEY_RETURN_DEFAULTNUM)){
									bookDetail.defaultNum  = dataJSON.getString(KEY_RETURN_DEFAULTNUM);
								}
								if(dataJSON.has(KEY_RETURN_ADVANCEDAY)&&!dataJSON.isNull(KEY_RETURN_ADVANCEDAY)){
									bookDetail.advanceDay  = dataJSON.getString(KEY_RETURN_ADVANCEDAY);
								}
								if(dataJSON.has(KEY_RETURN_USERTRAVELVALUE)&&!dataJSON.isNull(KEY_RETURN_USERTRAVELVALUE)){
									bookDetail.userTravelValue  = dataJSON.getString(KEY_RETURN_USERTRAVELVALUE);
								}
								if(dataJSON.has(KEY_RETURN_SCENIC_NAME)&&!dataJSON.isNull(KEY_RETURN_SCENIC_NAME)){
									bookDetail.scenic_name  = dataJSON.getString(KEY_RETURN_SCENIC_NAME);
								}
								if(dataJSON.has(KEY_RETURN_TOTALTICKETS)&&!dataJSON.isNull(KEY_RETURN_TOTALTICKETS)){
									bookDetail.totalTickets  = dataJSON.getString(KEY_RETURN_TOTALTICKETS);
								}
								if(dataJSON.has(KEY_RETURN_NEEDDELIVERY)&&!dataJSON.isNull(KEY_RETURN_NEEDDELIVERY)){
									bookDetail.needDelivery  = dataJSON.getString(KEY_RETURN_NEEDDELIVERY);
								}
								if(dataJSON.has(KEY_RETURN_MINTICKETS)&&!dataJSON.isNull(KEY_RETURN_MINTICKETS)){
									bookDetail.minTickets  = dataJSON.getString(KEY_RETURN_MINTICKETS);
								}
								if(dataJSON.has(KEY_RETURN_ENTERCERTIFICATE)&&!dataJSON.isNull(KEY_RETURN_ENTERCERTIFICATE)){
									bookDetail.enterCertificate  = dataJSON.getString(KEY_RETURN_ENTERCERTIFICATE);
								}
								if(dataJSON.has(KEY_RETURN_SCENIC_ID)&&!dataJSON.isNull(KEY_RETURN_SCENIC_ID)){
									bookDetail.scenic_id  = dataJSON.getString(KEY_RETURN_SCENIC_ID);
								}
								if(dataJSON.has(KEY_RETURN_NOTES)&&!dataJSON.isNull(KEY_RETURN_NOTES)){
									bookDetail.notes  = dataJSON.getString(KEY_RETURN_NOTES);
								}
								if(dataJSON.has(KEY_RETURN_TOURSPERIOD)&&!dataJSON.isNull(KEY_RETURN_TOURSPERIOD)){
									// Each tours-period element must be a JSON object; date and
									// price inside it are optional and stay strings.
									JSONArray toursPeriodJSONArray = dataJSON.getJSONArray(KEY_RETURN_TOURSPERIOD); // 时间数组
									List<ToursPeriod> toursPeriodList = new ArrayList<ToursPeriod>(); // 构建toursPeriod列表
									for(int i=0;i<toursPeriodJSONArray.length();i++){
										JSONObject toursPeriodJSON = (JSONObject)toursPeriodJSONArray.get(i); //单个toursPeriod
										ToursPeriod toursPeriod = new ToursPeriod(); // 初始化ToursPeriod实例
										
										if(toursPeriodJSON.has(KEY_RETURN_BOOK_DATE)&&!toursPeriodJSON.isNull(KEY_RETURN_BOOK_DATE)){
											toursPeriod.date = toursPeriodJSON.getString(KEY_RETURN_BOOK_DATE); //获取日期
										}
										if(toursPeriodJSON.has(KEY_RETURN_BOOK_PRICE)&&!toursPeriodJSON.isNull(KEY_RETURN_BOOK_PRICE)){
											toursPeriod.price = toursPeriodJSON.getString(KEY_RETURN_BOOK_PRICE); //获取价格
										}
										// An element is added even when both date and price are
										// missing.
										toursPeriodList.add(toursPeriod); //将获取的ToursPeriod添加到列表中
									}
									// Attached only after the full array parses; an exception
									// mid-array leaves toursPeriodList unset while earlier fields
									// stay filled.
									bookDetail.toursPeriodList = toursPeriodList; //定义ToursPeriod列表
								}
							}
						}else{ // 接口请求失败
							// Server failure: a message of type 4 carries the error text, or the
							// fallback text when it is missing or empty.
							Message msg = new Message(); 
							msg.what = 4;
							if(returnJSON.has(KEY_RETURN_ERROR_MSG)&&!returnJSON.isNull(KEY_RETURN_ERROR_MSG)){
								String errorMsg = returnJSON.getString(KEY_RETURN_ERROR_MSG); // 获取错误信息
								if(!errorMsg.equals("")){ //获取到错误信息
									msg.obj = errorMsg;
								}else{
									msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
								}
							}else{
								msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
							}
							// The only method here that checks the handler for null, so a
							// booking-detail failure with no handler is reported by the null
							// return alone.
							if(mHandler!=null){
								mHandler.sendMessage(msg);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			// JSON errors are logged only; the returned BookDetail may be null or partly filled.
			Log.e(TAG, "getScenicConsulations",e); // 输出错误信息
		}
		return bookDetail;
	}
	
	/**
	 * Keys for the spot-detail call; the spot is asked for by a single id parameter.
	 */
	private static final String KEY_DETAIL_API_NAME = "getScenicDetail"; //接口名称
	/**
	 * The server spells these keys "senicName" and "senicId", and the model fields keep the same
	 * spelling.
	 */
	private static final String KEY_RETURN_SENICNAME = "senicName"; //景点名称
	private static final String KEY_RETURN_SENICID = "senicId"; //景点ID
	private static final String KEY_RETURN_HOLIDAYID = "holidayId"; //活动ID
	private static final String KEY_RETURN_ADDRESS = "placeAddress"; //景点地址
	private static final String KEY_RETURN_BRIEFINTRODUCTION = "briefIntroduction"; //简短介绍
	private static final String KEY_RETURN_DRIVEROUTE = "driveRoute"; //驾车路线
	private static final String KEY_RETURN_BUSROUTE= "busRoute"; //公交路线
	private static final String KEY_RETURN_BOOKINGPOLICY = "bookingPolicy"; //注意事项
	private static final String KEY_RETURN_CONSULATION = "consulation"; //咨询条数
	private static final String KEY_RETURN_COMMENTS = "comments"; //评论条数
	private static final String KEY_RETURN_SCENIC_SATISFACTION = "scenicSatisfaction"; //景点满意度
	private static final String KEY_RETURN_BOOK_SATISFACTION = "bookSatisfaction"; //预约满意度
	private static final String KEY_RETURN_AMOUNTTOTAL = "amountTotal"; //预约总量
	/**
	 * Capitalised key holding the spot's ticket list; each element becomes a TicketsInfo.
	 */
	private static final String KEY_RETURN_TICKETARRAY = "TicketArray"; //门票信息集合
	private static final String KEY_RETURN_TICKETID = "ticketId"; // 门票id
	private static final String KEY_RETURN_TICKETNAME = "ticketName"; // 门票名称
	/**
	 * The "costPrice" value is stored in marketPrice.
	 */
	private static final String KEY_RETURN_MARKETPRICE = "costPrice"; // 门票市场价格
	/**
	 * The "presidentPrice" value is stored in the ticket's tuniuPrice field.
	 */
	private static final String KEY_RETURN_PRESIDENTPRICE = "presidentPrice"; //预约价格
	private static final String KEY_RETURN_MODLEOFPAYMENT = "modleOfPayment"; // 支付方式
	private static final String KEY_RETURN_BACKMONEY = "backMoney"; // 返券金额
	private static final String KEY_RETURN_CASHBACK = "cashBack"; // 返现
	private static final String KEY_RETURN_SINDATE = "sindate"; // 上架日期
	private static final String KEY_RETURN_WAYOFTICKETS = "wayOfTickets"; //取票方式
	private static final String KEY_RETURN_ADMISSIONWAY = "admissionWay"; //入场方式
	/**
	 * Capitalised key holding an array of image address strings.
	 */
	private static final String KEY_RETURN_IMAGEARRAY = "ImageArray";
	
	/**
	 * 获取景点详情
	 * @param id 景点id
	 * @param  context 上下文对象
	 * @param mHandler Hanlder
	 */
	public static ScenicDetail getScenicDetail(String id,Context context,Handler mHandler ){
		// Null unless success is "true" and a data object is present.
		ScenicDetail scenicDetail = null; //景点详情
		
		String scenicDetailData = ""; //服务器返回数据
		ArrayList<String> parameter = new ArrayList<String>(); 
		// One pair only: the key "id" followed by the spot id.
		parameter.add(KEY_PARAMS_ID);
		parameter.add(id);
		
		try {
			scenicDetailData = WebserviceManager.callWebserViceRestResult("http://www.ticketapp.example/iapi/ticket-iticket",
					KEY_DETAIL_API_NAME, parameter); // 调用接口返回景点详情
		} catch (IOException e) {
			Log.e(TAG, "getScenicDetail",e); // 输出错误信息
		} catch (XmlPullParserException e) {
			Log.e(TAG, "getScenicDetail",e); // 输出错误信息
		}

		
		try {
			if (null != scenicDetailData && !scenicDetailData.equals("")) {
				Log.i(TAG, scenicDetailData);
				JSONObject returnJSON =  new JSONObject(scenicDetailData);
				if(returnJSON!=null){
					if(returnJSON.has(KEY_RETURN_SUCCESS)&&!returnJSON.isNull(KEY_RETURN_SUCCESS)){
						String success  = returnJSON.getString(KEY_RETURN_SUCCESS); //获取是否成功字段
						if(success.equals(SUCCESS)){ // 接口调用成功
							if(returnJSON.has(KEY_RETURN_DATA)&&!returnJSON.isNull(KEY_RETURN_DATA)){
								// data must be a nested object here; a JSON-encoded string throws
								// and ends parsing.
								JSONObject dataJSON = returnJSON.getJSONObject(KEY_RETURN_DATA); //获取数据返回Json对象
								
								// Created as soon as data is found, so any field missing from data
								// simply keeps its default.
								scenicDetail = new ScenicDetail(); //定义景点详情对象
								
								if(dataJSON.has(KEY_RETURN_SENICNAME)&&!dataJSON.isNull(KEY_RETURN_SENICNAME)){
									scenicDetail.senicName = dataJSON.getString(KEY_RETURN_SENICNAME);
								}
								if(dataJSON.has(KEY_RETURN_SENICID)&&!dataJSON.isNull(KEY_RETURN_SENICID)){
									scenicDetail.senicId = dataJSON.getString(KEY_RETURN_SENICID);
								}
								if(dataJSON.has(KEY_RETURN_HOLIDAYID)&&!dataJSON.isNull(KEY_RETURN_HOLIDAYID)){
									scenicDetail.holidayId = dataJSON.getString(KEY_RETURN_HOLIDAYID);
								}
								if(dataJSON.has(KEY_RETURN_ADDRESS)&&!dataJSON.isNull(KEY_RETURN_ADDRESS)){
									scenicDetail.address = dataJSON.getString(KEY_RETURN_ADDRESS);
								}
								if(dataJSON.has(KEY_RETURN_LAT)&&!dataJSON.isNull(KEY_RETURN_LAT)){
									// Reuses the "lat" and "lng" reply keys from the nearby call
									// to fill the spot's coordinates.
									scenicDetail.lat = dataJSON.getString(KEY_RETURN_LAT);
								}
								if(dataJSON.has(KEY_RETURN_LNG)&&!dataJSON.isNull(KEY_RETURN_LNG)){
									scenicDetail.lng = dataJSON.getString(KEY_RETURN_LNG);
								}
								if(dataJSON.has(KEY_RETURN_BRIEFINTRODUCTION)&&!dataJSON.isNull(KEY_RETURN_BRIEFINTRODUCTION)){
									scenicDetail.briefIntroduction = dataJSON.getString(KEY_RETURN_BRIEFINTRODUCTION);
								}
								if(dataJSON.has(KEY_RETURN_DRIVEROUTE)&&!dataJSON.isNull(KEY_RETURN_DRIVEROUTE)){
									// The "driveRoute" value goes into the model field named
									// driverRoute.
									scenicDetail.driverRoute = dataJSON.getString(KEY_RETURN_DRIVEROUTE);
								}
								if(dataJSON.has(KEY_RETURN_BUSROUTE)&&!dataJSON.isNull(KEY_RETURN_BUSROUTE)){
									scenicDetail.busRoute = dataJSON.getString(KEY_RETURN_BUSROUTE);
								}
								if(dataJSON.has(KEY_RETURN_LOCATION)&&!dataJSON.isNull(KEY_RETURN_LOCATION)){
									scenicDetail.location = dataJSON.getString(KEY_RETURN_LOCATION);
								}
								if(dataJSON.has(KEY_RETURN_BOOKINGPOLICY)&&!dataJSON.isNull(KEY_RETURN_BOOKINGPOLICY)){
									scenicDetail.bookingPolicy = dataJSON.getString(KEY_RETURN_BOOKINGPOLICY);
								}
								if(dataJSON.has(KEY_RETURN_CONSULATION)&&!dataJSON.isNull(KEY_RETURN_CONSULATION)){
									scenicDetail.consulation = dataJSON.getString(KEY_RETURN_CONSULATION);
								}
								if(dataJSON.has(KEY_RETURN_COMMENTS)&&!dataJSON.isNull(KEY_RETURN_COMMENTS)){
									scenicDetail.comments = dataJSON.getString(KEY_RETURN_COMMENTS);
								}
								// Three separate ratings are read, from satisfaction,
								// scenicSatisfaction and bookSatisfaction, each kept as text.
								if(dataJSON.has(KEY_RETURN_SATISFACTION)&&!dataJSON.isNull(KEY_RETURN_SATISFACTION)){
									scenicDetail.satisfaction = dataJSON.getString(KEY_RETURN_SATISFACTION);
								}
								if(dataJSON.has(KEY_RETURN_SCENIC_SATISFACTION)&&!dataJSON.isNull(KEY_RETURN_SCENIC_SATISFACTION)){
									scenicDetail.scenicSatisfaction = dataJSON.getString(KEY_RETURN_SCENIC_SATISFACTION);
								}
								if(dataJSON.has(KEY_RETURN_BOOK_SATISFACTION)&&!dataJSON.isNull(KEY_RETURN_BOOK_SATISFACTION)){
									scenicDetail.bookSatisfaction = dataJSON.getString(KEY_RETURN_BOOK_SATISFACTION);
								}
								if(dataJSON.has(KEY_RETURN_SALES)&&!dataJSON.isNull(KEY_RETURN_SALES)){
									scenicDetail.sales = dataJSON.getString(KEY_RETURN_SALES);
								}
								if(dataJSON.has(KEY_RETURN_AMOUNTTOTAL)&&!dataJSON.isNull(KEY_RETURN_AMOUNTTOTAL)){
									scenicDetail.amountTotal = dataJSON.getString(KEY_RETURN_AMOUNTTOTAL);
								}
								if(dataJSON.has(KEY_RETURN_TICKETARRAY)&&!dataJSON.isNull(KEY_RETURN_TICKETARRAY)){
									// Each ticket element must be a JSON object for the cast
									// below.
									JSONArray priceJSONArray = dataJSON.getJSONArray(KEY_RETURN_TICKETARRAY); //门票信息Json数组
									ArrayList<TicketsInfo> ticketsList = new ArrayList<TicketsInfo>(); //初始化门票信息列表
									JSONObject priceJSON = null; //单个价格JSON
									TicketsInfo ticketsInfo = null;
									
									// Ticket order follows the server array, and an element is
									// added even when all its fields are absent.
									for(int i=0;i<priceJSONArray.length();i++){
										priceJSON = (JSONObject)priceJSONArray.get(i); //获取单个门票信息
										ticketsInfo = new TicketsInfo(); //初始化
										
										if(priceJSON.has(KEY_RETURN_TICKETID)&&!priceJSON.isNull(KEY_RETURN_TICKETID)){
											// The model field is spelled tikcetId; the value comes
											// from the "ticketId" key.
											ticketsInfo.tikcetId = priceJSON.getString(KEY_RETURN_TICKETID); // 门票id
										}
										if(priceJSON.has(KEY_RETURN_TICKETNAME)&&!priceJSON.isNull(KEY_RETURN_TICKETNAME)){
											ticketsInfo.ticketname = priceJSON.getString(KEY_RETURN_TICKETNAME); // 门票名称
										}
										if(priceJSON.has(KEY_RETURN_MARKETPRICE)&&!priceJSON.isNull(KEY_RETURN_MARKETPRICE)){
											ticketsInfo.marketPrice = priceJSON.getString(KEY_RETURN_MARKETPRICE); //门票价格
										}
										if(priceJSON.has(KEY_RETURN_PRESIDENTPRICE)&&!priceJSON.isNull(KEY_RETURN_PRESIDENTPRICE)){
											ticketsInfo.tuniuPrice =  priceJSON.getString(KEY_RETURN_PRESIDENTPRICE); //预约价格
										}
										if(priceJSON.has(KEY_RETURN_MODLEOFPAYMENT)&&!priceJSON.isNull(KEY_RETURN_MODLEOFPAYMENT)){
											ticketsInfo.modleOfPayment =  priceJSON.getString(KEY_RETURN_MODLEOFPAYMENT); //支付方式
										}
										if(priceJSON.has(KEY_RETURN_BACKMONEY)&&!priceJSON.isNull(KEY_RETURN_BACKMONEY)){
											ticketsInfo.backMoney =  priceJSON.getString(KEY_RETURN_BACKMONEY); //返券金额
										}
										if(priceJSON.has(KEY_RETURN_CASHBACK)&&!priceJSON.isNull(KEY_RETURN_CASHBACK)){
											ticketsInfo.cashBack =  priceJSON.getString(KEY_RETURN_CASHBACK); //返现金额
										}
										if(priceJSON.has(KEY_RETURN_SINDATE)&&!priceJSON.isNull(KEY_RETURN_SINDATE)){
											ticketsInfo.sindate =  priceJSON.getString(KEY_RETURN_SINDATE); //售票上架的日期
										}
										if(priceJSON.has(KEY_RETURN_WAYOFTICKETS)&&!priceJSON.isNull(KEY_RETURN_WAYOFTICKETS)){
											ticketsInfo.wayOfTickets =  priceJSON.getString(KEY_RETURN_WAYOFTICKETS); //取票方式
										}
										if(priceJSON.has(KEY_RETURN_ADMISSIONWAY)&&!priceJSON.isNull(KEY_RETURN_ADMISSIONWAY)){
											ticketsInfo.admissionWay =  priceJSON.getString(KEY_RETURN_ADMISSIONWAY); //入场方式
										}
										
										ticketsList.add(ticketsInfo); //添加当前门票
									}
									
									// The ticket list is attached only after every ticket parses.
									scenicDetail.ticketsList = ticketsList; //将门票信息列表添加
								}
								
								if(dataJSON.has(KEY_RETURN_IMAGEARRAY)&&!dataJSON.isNull(KEY_RETURN_IMAGEARRAY)){
									JSONArray imageJSONArray = dataJSON.getJSONArray(KEY_RETURN_IMAGEARRAY); //图片地址Json数组
									ArrayList<String> imageList = new ArrayList<String>(); //初始化图片地址列表
									
									for(int i=0;i<imageJSONArray.length();i++){
										// Each image element must be a JSON string; any other type
										// fails the cast.
										String imageStr = (String)imageJSONArray.get(i); //获取图片地址
										imageList.add(imageStr); //将图片地址添加到列表中
									}
									
									// Attached after the ticket list, so an error among the images
									// leaves tickets set but imageUrls unset.
									scenicDetail.imageUrls = imageList; //将图片列表添加
								}
							}
						}else{ // 接口请求失败
							// Server failure: obj gets error_msg, or the fallback text when it is
							// missing or empty.
							Message msg = new Message(); 
							msg.what = 4;
							if(returnJSON.has(KEY_RETURN_ERROR_MSG)&&!returnJSON.isNull(KEY_RETURN_ERROR_MSG)){
								String errorMsg = returnJSON.getString(KEY_RETURN_ERROR_MSG); // 获取错误信息
								if(!errorMsg.equals("")){ //获取到错误信息
									msg.obj = errorMsg;
								}else{
									msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
								}
							}else{
								msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
							}
							// No null check on the handler here, so callers must supply one.
							mHandler.sendMessage(msg);
						}
					}
				}
			}
		} catch (JSONException e) {
			Log.e(TAG, "getScenicDetail",e); // 输出错误信息
		}
		// Null on any failure before data; otherwise a ScenicDetail that may be partly filled if
		// parsing stopped early.
		return scenicDetail;
	}
	
	/**
	 * Keys for a spot's consultations; the server's field names differ from the model fields they
	 * fill.
	 */
	private static final String KEY_CONSULT_API_NAME = "getScenicConsulations"; //查询景点咨询
	/**
	 * consultationContent fills question, replayContent fills answer and consultationTime fills
	 * date.
	 */
	private static final String KEY_RETURN_QUESTION = "consultationContent"; //内容
	private static final String KEY_RETURN_DATE = "consultationTime"; //时间
	private static final String KEY_RETURN_ANSWER = "replayContent"; //回复内容
	private static final String KEY_RETURN_CONSULTATIONTYPE = "consultationType"; //类型
	private static final String KEY_RETURN_COMMONFLAG = "commonFlag"; //是否常见问题
	/**
	 * 查询景点咨询
	 * @param id 景点id
	 * @param page 页数
	 * @param limit 每页条数
	 * @param context
	 * @param mHandler
	 * @return
	 */
	public static ArrayList<ConsulationInfo> getScenicConsulations(String id,int page,int limit,Context context, Handler mHandler) {
		// Empty until the call returns, so a transport exception skips parsing and yields null.
		String scsticCosulationData = ""; //请求服务器返回数据
		ArrayList<ConsulationInfo> scenicConsulation = null; //查询景点咨询返回结果
		
		// Example: id "88", page 1, limit 10 gives id, 88, page, 1, limit, 10.
		ArrayList<String> parameterList = new ArrayList<String>(); //传入参数列表
		parameterList.add(KEY_PARAMS_ID);
		parameterList.add(id);
		parameterList.add(KEY_PARAMS_PAGE);
		parameterList.add(String.valueOf(page));
		parameterList.add(KEY_PARAMS_LIMIT);
		parameterList.add(String.valueOf(limit));
		try{
			scsticCosulationData = WebserviceManager.callWebserViceRestResult("http://www.ticketapp.example/iapi/ticket-iticket",
					KEY_CONSULT_API_NAME,parameterList); //获取服务端返回数据
		} catch (IOException e) {
			Log.e(TAG, "getScenicConsulations",e); // 输出错误信息
		} catch (XmlPullParserException e) {
			Log.e(TAG, "getScenicConsulations",e); // 输出错误信息
		}
		
		try{
			//判断请求服务器返回数据
			if(scsticCosulationData!=null&&!scsticCosulationData.equals("")){
				Log.i(TAG, scsticCosulationData);
				JSONObject scenicConsulationJSON = new JSONObject(scsticCosulationData);
				// Without a usable success field nothing is returned or posted.
				if(scenicConsulationJSON!=null&&scenicConsulationJSON.has(KEY_RETURN_SUCCESS)&&
						!scenicConsulationJSON.isNull(KEY_RETURN_SUCCESS)){  //请求服务端是否成功
					String returnSuccess = scenicConsulationJSON.getString(KEY_RETURN_SUCCESS); //获取服务器返回数据
					if(returnSuccess.equals(SUCCESS)){ // 接口请求成功，获取数据
						if(scenicConsulationJSON.has(KEY_RETURN_DATA)&&!scenicConsulationJSON.isNull(KEY_RETURN_DATA)){
							// Parsing data from its string form accepts either a nested object or
							// a JSON-encoded string.
							JSONObject returnDataJSON = new JSONObject(scenicConsulationJSON.getString(KEY_RETURN_DATA));
							if(returnDataJSON.has(KEY_RETURN_LIST)&&!returnDataJSON.isNull(KEY_RETURN_LIST)){
								JSONArray dataArray = returnDataJSON.getJSONArray(KEY_RETURN_LIST);
								// The list is created only when data has a list, so success
								// without one still returns null.
								scenicConsulation = new ArrayList<ConsulationInfo>(); //定义数据集合
								ConsulationInfo dataItem = null; //数据信息
								JSONObject infoItemJSON = null;
								
								int lengthOfData  = dataArray.length(); //获取数据长度
								
								//数据迭代循环
								for(int i=0; i<lengthOfData; i++){
									// A new item per element; every field is optional and stays at
									// its default when missing.
									dataItem = new ConsulationInfo();
									// Each element must be a JSON object, or the cast throws
									// ClassCastException.
									infoItemJSON = (JSONObject)dataArray.get(i);
									
									if(infoItemJSON.has(KEY_RETURN_QUESTION)&&!infoItemJSON.isNull(KEY_RETURN_QUESTION)){
										dataItem.question =  infoItemJSON.getString(KEY_RETURN_QUESTION);
									}
									if(infoItemJSON.has(KEY_RETURN_ANSWER)&&!infoItemJSON.isNull(KEY_RETURN_ANSWER)){
										dataItem.answer =  infoItemJSON.getString(KEY_RETURN_ANSWER);
									}
									if(infoItemJSON.has(KEY_RETURN_DATE)&&!infoItemJSON.isNull(KEY_RETURN_DATE)){
										dataItem.date =  infoItemJSON.getString(KEY_RETURN_DATE);
									}
									if(infoItemJSON.has(KEY_RETURN_COMMONFLAG)&&!infoItemJSON.isNull(KEY_RETURN_COMMONFLAG)){
										// commonFlag and consultationType are kept as raw text,
										// without conversion to a boolean or number.
										dataItem.commonFlag =  infoItemJSON.getString(KEY_RETURN_COMMONFLAG);
									}
									if(infoItemJSON.has(KEY_RETURN_CONSULTATIONTYPE)&&!infoItemJSON.isNull(KEY_RETURN_CONSULTATIONTYPE)){
										dataItem.consultationType =  infoItemJSON.getString(KEY_RETURN_CONSULTATIONTYPE);
									}
									
									// Items keep server order; an exception mid-loop keeps those
									// already added.
									scenicConsulation.add(dataItem); //添加到数据列表中
								}
							}
						}
					}else{ // 接口请求失败
						// Server failure: message type 4 with the error text or the fallback
						// resource string.
						Message msg = new Message(); 
						msg.what = 4;
						if(scenicConsulationJSON.has(KEY_RETURN_ERROR_MSG)&&!scenicConsulationJSON.isNull(KEY_RETURN_ERROR_MSG)){
							String errorMsg = scenicConsulationJSON.getString(KEY_RETURN_ERROR_MSG); // 获取错误信息
							if(!errorMsg.equals("")){ //获取到错误信息
								msg.obj = errorMsg;
							}else{
								msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
							}
						}else{
							msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
						}
						// The handler must be non-null on this path.
						mHandler.sendMessage(msg);
					}
				}
			}
		}catch(JSONException e){
			Log.e(TAG, "getScenicConsulations",e); // 输出错误信息
		}
		
		// Null on failure; otherwise the list, which may be empty when the server's array is
		// empty.
		return scenicConsulation;
	}
	
	/**
	 * Keys for a spot's comments; some server names map to differently named model fields.
	 */
	private static final String KEY_COMMENT_API_NAME = "getScenicComments"; //查询景点评论
	private static final String KEY_RETURN_COMMENT_TIME = "commentTime"; //评论时间
	private static final String KEY_RETURN_COMMENT_USERNAME = "userName"; // 评论用户名称
	/**
	 * The "commentsBonus" value is stored in the comment's cashBack field.
	 */
	private static final String KEY_RETURN_COMMENT_BONUS = "commentsBonus"; // 评价奖金
	private static final String KEY_RETURN_COMMENT_CONTENT = "commentContent"; // 评论内容
	private static final String KEY_RETURN_COMMENT_COUPONAMOUNT = "couponAmount";// 评论可获取优惠券价格
	/**
	 * Read as a boolean, unlike every other field here, which is kept as text.
	 */
	private static final String KEY_RETURN_COMMENT_GOODMARK = "goodMark"; //评论标识
	
	/**
	 * 查询景点评论
	 * @param id 景点id
	 * @param page 页数
	 * @param limit 每页条数
	 * @param context
	 * @param mHandler
	 * @return
	 */
	public static ArrayList<CommentionInfo> getScenicCommentions(String id,int page,int limit, Context context, Handler mHandler) {
		// Stays empty when the service call throws, so no parse is attempted.
		String scsticCommentData = ""; //请求服务器返回数据
		ArrayList<CommentionInfo> scenicComment = null; //查询景点评论返回结果
		
		ArrayList<String> parameterList = new ArrayList<String>(); //传入参数列表
		parameterList.add(KEY_PARAMS_ID);
		parameterList.add(id);
		parameterList.add(KEY_PARAMS_PAGE);
		parameterList.add(String.valueOf(page));
		parameterList.add(KEY_PARAMS_LIMIT);
		parameterList.add(String.valueOf(limit));
		try{
			scsticCommentData = WebserviceManager.callWebserViceRestResult("http://www.ticketapp.example/iapi/ticket-iticket",
					KEY_COMMENT_API_NAME,parameterList); //获取服务端返回数据
		} catch (IOException e) {
			Log.e(TAG, "getScenicComments",e); // 输出错误信息
		} catch (XmlPullParserException e) {
			Log.e(TAG, "getScenicComments",e); // 输出错误信息
		}
		
		try{
			//判断请求服务器返回数据
			if(scsticCommentData!=null&&!scsticCommentData.equals("")){
				Log.i(TAG, scsticCommentData);
				// Parsed only when the reply is non-empty; a malformed reply jumps to the catch
				// block.
				JSONObject scenicCommentJSON = new JSONObject(scsticCommentData);
				if(scenicCommentJSON!=null&&scenicCommentJSON.has(KEY_RETURN_SUCCESS)&&
						!scenicCommentJSON.isNull(KEY_RETURN_SUCCESS)){  //请求服务端是否成功
					String returnSuccess = scenicCommentJSON.getString(KEY_RETURN_SUCCESS); //获取服务器返回数据
					if(returnSuccess.equals(SUCCESS)){ // 接口请求成功，获取数据
						if(scenicCommentJSON.has(KEY_RETURN_DATA)&&!scenicCommentJSON.isNull(KEY_RETURN_DATA)){
							// Reading data as a string and parsing again accepts both
							// nested-object and string-encoded data.
							JSONObject returnDataJSON = new JSONObject(scenicCommentJSON.getString(KEY_RETURN_DATA));
							if(returnDataJSON.has(KEY_RETURN_LIST)&&!returnDataJSON.isNull(KEY_RETURN_LIST)){
								JSONArray dataArray = returnDataJSON.getJSONArray(KEY_RETURN_LIST);
								// The list exists only when data contains a list; otherwise the
								// method returns null.
								scenicComment = new ArrayList<CommentionInfo>(); //定义数据集合
								CommentionInfo dataItem = null; //数据信息
								JSONObject infoItemJSON = null;
								
								int lengthOfData  = dataArray.length(); //获取数据长度
								
								//数据迭代循环
								for(int i=0; i<lengthOfData; i++){
									// Each element must be a JSON object; the item is created
									// after the cast, so a bad element adds nothing.
									infoItemJSON = (JSONObject)dataArray.get(i);
									dataItem = new CommentionInfo();
									
									if(infoItemJSON.has(KEY_RETURN_SATISFACTION)&&!infoItemJSON.isNull(KEY_RETURN_SATISFACTION)){
										// The comment's rating comes from the shared
										// "satisfaction" key.
										dataItem.satisfaction =  infoItemJSON.getString(KEY_RETURN_SATISFACTION);
									}
									if(infoItemJSON.has(KEY_RETURN_COMMENT_TIME)&&!infoItemJSON.isNull(KEY_RETURN_COMMENT_TIME)){
										dataItem.date =  infoItemJSON.getString(KEY_RETURN_COMMENT_TIME);
									}
									if(infoItemJSON.has(KEY_RETURN_COMMENT_USERNAME)&&!infoItemJSON.isNull(KEY_RETURN_COMMENT_USERNAME)){
										dataItem.userName =  infoItemJSON.getString(KEY_RETURN_COMMENT_USERNAME);
									}
									if(infoItemJSON.has(KEY_RETURN_COMMENT_BONUS)&&!infoItemJSON.isNull(KEY_RETURN_COMMENT_BONUS)){
										dataItem.cashBack =  infoItemJSON.getString(KEY_RETURN_COMMENT_BONUS);
									}
									if(infoItemJSON.has(KEY_RETURN_COMMENT_CONTENT)&&!infoItemJSON.isNull(KEY_RETURN_COMMENT_CONTENT)){
										dataItem.content =  infoItemJSON.getString(KEY_RETURN_COMMENT_CONTENT);	//评论内容
									}
									if(infoItemJSON.has(KEY_RETURN_COMMENT_COUPONAMOUNT)&&!infoItemJSON.isNull(KEY_RETURN_COMMENT_COUPONAMOUNT)){
										dataItem.couponAmount =  infoItemJSON.getString(KEY_RETURN_COMMENT_COUPONAMOUNT);
									}
									if(infoItemJSON.has(KEY_RETURN_COMMENT_GOODMARK)&&!infoItemJSON.isNull(KEY_RETURN_COMMENT_GOODMARK)){
										// getBoolean accepts a JSON boolean or the strings "true"
										// and "false" in any case; any other value throws
										// JSONException, which ends parsing for all remaining
										// comments.
										dataItem.googMark =  infoItemJSON.getBoolean(KEY_RETURN_COMMENT_GOODMARK);
									}
									
									// Items are added in server order; those added before an
									// exception are still returned.
									scenicComment.add(dataItem); //添加到数据列表中
								}
							}
						}
					}else{ // 接口请求失败
						// Server failure: message type 4 carries the error text, or the fallback
						// when it is empty or missing.
						Message msg = new Message(); 
						msg.what = 4;
						if(scenicCommentJSON.has(KEY_RETURN_ERROR_MSG)&&!scenicCommentJSON.isNull(KEY_RETURN_ERROR_MSG)){
							String errorMsg = scenicCommentJSON.getString(KEY_RETURN_ERROR_MSG); // 获取错误信息
							if(!errorMsg.equals("")){ //获取到错误信息
								msg.obj = errorMsg;
							}else{
								msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
							}
						}else{
							msg.obj = context.getResources().getString(R.string.getmsgfailedunkown);
						}
						// Called without a null check on the handler.
						mHandler.sendMessage(msg);
					}
				}
			}
		}catch(JSONException e){
			// JSON errors here are logged at info level, not error level, and the partly built
			// list is returned.
			Log.i(TAG, "getScenicConsulations",e); // 输出错误信息
		}
		
		// Null on failure or when no list was present.
		return scenicComment;
	}
	
	
	
	/**
	 * 获取测试数据
	 */
	public static ScenicsInfo getTestData(){
		// Builds a fixed ScenicsInfo locally, with no service call, handler or context.
		ScenicsInfo scenicsInfo = new ScenicsInfo();
		ArrayList<ScenicInfo> scenicsInfos = new ArrayList<ScenicInfo>();
		ScenicInfo scenicInfo1 = new ScenicInfo();
		// Fills address, which none of the parsers above set; count, id and location stay at their
		// defaults.
		scenicInfo1.address = "江苏南京";
		scenicInfo1.name = "海底世界中山陵明孝陵";
		scenicInfo1.ticket_price = "30";
		scenicInfo1.sales = "121";
		// The image address is an empty string, so any image loading must cope with it.
		scenicInfo1.imgUrl = "";
		// The same ScenicInfo instance is added four times, so changing one list entry changes all
		// four.
		scenicsInfos.add(scenicInfo1);
		scenicsInfos.add(scenicInfo1);
		scenicsInfos.add(scenicInfo1);
		scenicsInfos.add(scenicInfo1);
		// The result is a list of four references to that one instance; count is never set.
		scenicsInfo.scenicsInfoList = scenicsInfos;
		return scenicsInfo;
	}
	

}
