/*
 * Wraps the ticket web service calls: sending and checking a phone auth code, booking, reviewing,
 * closing and changing an order, and fetching a page of a user's orders. Each method is static and
 * keeps no state between calls. Each one builds its request and hands it, with a base URL and an
 * API name, to WebserviceManager.callWebserViceRestResult, then parses the returned text with
 * org.json. A reply counts only when its top-level success field reads "true", and the useful
 * values sit under data. Network, XML-pull and JSON errors are logged and not thrown, so callers
 * learn of failure only through a null return, or a 0 return in one case.
 */
package com.lorvotix.app.dal;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.lorvotix.app.dll.WebserviceManager;
import com.lorvotix.app.model.BookDetailInfo;
import com.lorvotix.app.model.BookOrderResult;
import com.lorvotix.app.model.ChangeOrderResult;
import com.lorvotix.app.model.CodeMessageResult;
import com.lorvotix.app.model.OrderInfo;
import com.lorvotix.app.model.OrderInfos;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class OrdersInfoDataAccess {

	private static final String TAG = "OrdersInfoDataAccess";
	
	/**
	 * There are two base endpoints: the auth code calls go to the ticket service, and the order
	 * calls go to the order service.
	 */
	private static final String TICKET_SERVER_URL = "https://www.tickets.example/iapi/ticket-iticket";
	private static final String TICKET_ORDER_SERVER_URL = "https://www.tickets.example/iapi/ticket-iticketOrder";
	
	/**
	 * These API method names are passed to WebserviceManager together with one of the base URLs
	 * above.
	 */
	private static final String KEY_API_ADD_TICKET_ORDER = "addTicketOrder";
	private static final String KEY_API_ORDERLISTNEW = "getTicketUserOrderList";
	private static final String KEY_API_REVIEW_ORDER = "reviewOrder";
	private static final String KEY_API_CLOSE_ORDER = "closeOrder";
	private static final String KEY_API_CHANGE_TICKET_ORDER = "changeTicketOrder";
	private static final String KEY_API_SEND_TELAUTHCODE = "sendTelAuthCode";
	private static final String KEY_API_CHECK_TELAUTHCODE = "checkTelAuthCode";
	
	/**
	 * These are request parameter names; each one is followed by its value in the flat key/value
	 * list sent to the service.
	 */
	private static final String KEY_PARAMS_TICKETSATF = "ticketSatf";
	private static final String KEY_PARAMS_USERID = "userId";
	private static final String KEY_PARAMS_TYPE = "type";
	private static final String KEY_PARAMS_PAGE = "page";
	private static final String KEY_PARAMS_COMMENT = "comment";
	private static final String KEY_PARAMS_SCENICSATF = "scenicSatf";
	private static final String KEY_PARAMS_REFUNDNUM = "refundNum";
	private static final String KEY_PARAMS_RESCHEDULEDNUM = "rescheduledNum";
	private static final String KEY_PARAMS_TOURDATE = "tourDate";
	private static final String KEY_PARAMS_MESSAGE = "message";
	private static final String KEY_PARAMS_TEL = "tel";
	private static final String KEY_PARAMS_AUTH_CODE = "authCode";
	
	/**
	 * These are response keys. KEY_RETURN_ORDER_ID is also used as the orderId request parameter
	 * name by reviewOrder, closeOrder and changeTicketOrder.
	 */
	private static final String KEY_RETURN_SUCCESS = "success";
	private static final String KEY_RETURN_DATA = "data";
	private static final String KEY_RETURN_PAGES = "pages";
	private static final String KEY_RETURN_ORDERS = "orders";
	private static final String KEY_RETURN_CODE = "code";
	private static final String KEY_RETURN_RESULT = "result";
	private static final String KEY_RETURN_GROUP_COST = "group_cost";
	private static final String KEY_RETURN_ID = "id";
	private static final String KEY_RETURN_NAME = "name";
	private static final String KEY_RETURN_IMG = "img";
	private static final String KEY_RETURN_INDATE = "indate";
	private static final String KEY_RETURN_ORDER_CNT = "order_cnt";
	private static final String KEY_RETURN_PAY_STATUS = "pay_status";
	private static final String KEY_RETURN_PLACENAME = "placename";
	private static final String KEY_RETURN_SCENIC = "scenic";
	private static final String KEY_RETURN_TOUR_TIME = "tour_time";
	private static final String KEY_RETURN_REMAIN = "remain";
	private static final String KEY_RETURN_ADDED_TIME = "added_time";
	private static final String KEY_RETURN_COMMENT_FLAG = "comment_flag";
	private static final String KEY_RETURN_PAY_FLAG = "pay_flag";
	private static final String KEY_RETURN_CANCEL_FLAG = "cancel_flag";
	private static final String KEY_RETURN_CHANGE_FLAG = "change_flag";
	/**
	 * msg is read by checkTelAuthCode, closeOrder and changeTicketOrder, while addTicketOrder
	 * reads message instead.
	 */
	private static final String KEY_RETURN_MSG = "msg";
	private static final String KEY_RETURN_SUCCESS_MESSAGE = "success_msg";
	private static final String KEY_RETURN_ORDER_ID = "orderId";
	private static final String KEY_RETURN_MESSAGE = "message";
	private static final String KEY_RETURN_TICKET_ID = "ticketId";
	private static final String KEY_RETURN_ISCANCELED = "isCanceled";
	private static final String KEY_RETURN_TICKET_TYPE = "ticketType";
	
	/**
	 * Asks the ticket service to send an auth code to tel and returns the integer data.result from
	 * the reply. It returns 0 when the call throws, the reply is empty or not JSON, success is not
	 * "true", or data or result is missing or null, so a server result of 0 and a failed call look
	 * the same to the caller.
	 */
	public static int sendTelAuthCode(String tel) {
		String result = null;
		ArrayList<String> listParameter = new ArrayList<String>();
		listParameter.add(KEY_PARAMS_TEL);
		// tel is added as given, so a null stays null in the list instead of becoming the text
		// "null" as String.valueOf does in the other methods.
		listParameter.add(tel);

		try {
			// A thrown IOException or XmlPullParserException is logged and leaves result null, so
			// the parsing below is skipped.
			result = WebserviceManager.callWebserViceRestResult(
					TICKET_SERVER_URL,
					KEY_API_SEND_TELAUTHCODE, listParameter);
		} catch (IOException e) {
			Log.e(TAG, KEY_API_SEND_TELAUTHCODE, e);
		} catch (XmlPullParserException e) {
			Log.e(TAG, KEY_API_SEND_TELAUTHCODE, e);
		}

		// A null reply and an empty reply are both treated as no reply.
		if (null != result && !"".equals(result)) {
			try {
				JSONObject ordersObject = new JSONObject(result);

				if (ordersObject.has(KEY_RETURN_SUCCESS)
						&& !ordersObject.isNull(KEY_RETURN_SUCCESS)) {

					// The check compares the string form, so success must read exactly true; any
					// other value, such as false, falls through to the default return.
					if (ordersObject.getString(KEY_RETURN_SUCCESS).equals(
							"true")
							&& ordersObject.has(KEY_RETURN_DATA)
							&& !ordersObject.isNull(KEY_RETURN_DATA)) {
						JSONObject jsonData = ordersObject.getJSONObject(KEY_RETURN_DATA);

						if (jsonData.has(KEY_RETURN_RESULT)
								&& !jsonData.isNull(KEY_RETURN_RESULT)) {

							return jsonData.getInt(KEY_RETURN_RESULT);
						}
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, KEY_API_ADD_TICKET_ORDER, e);
			}
		}
		return 0;
	}
	
	/**
	 * Checks authCode against tel and returns data.code and data.msg. It returns null unless
	 * success reads "true" and data is present. Once data is present a CodeMessageResult is
	 * returned even if code or msg is absent, and those fields keep their defaults.
	 */
	public static CodeMessageResult checkTelAuthCode(String tel, String authCode) {
		String result = null;
		CodeMessageResult mobileResult = null;
		
		ArrayList<String> listParameter = new ArrayList<String>();
		listParameter.add(KEY_PARAMS_TEL);
		// String.valueOf turns a null tel or authCode into the text "null" instead of dropping the
		// pair, so the list always holds four entries.
		listParameter.add(String.valueOf(tel));
		listParameter.add(KEY_PARAMS_AUTH_CODE);
		listParameter.add(String.valueOf(authCode));
		

		try {
			result = WebserviceManager.callWebserViceRestResult(
					TICKET_SERVER_URL,
					KEY_API_CHECK_TELAUTHCODE, listParameter);
		} catch (IOException e) {
			Log.e(TAG, KEY_API_CHECK_TELAUTHCODE, e);
		} catch (XmlPullParserException e) {
			Log.e(TAG, KEY_API_CHECK_TELAUTHCODE, e);
		}

		if (null != result && !"".equals(result)) {
			try {
				JSONObject ordersObject = new JSONObject(result);

				if (ordersObject.has(KEY_RETURN_SUCCESS)
						&& !ordersObject.isNull(KEY_RETURN_SUCCESS)) {

					if (ordersObject.getString(KEY_RETURN_SUCCESS).equals(
							"true")
							&& ordersObject.has(KEY_RETURN_DATA)
							&& !ordersObject.isNull(KEY_RETURN_DATA)) {

						mobileResult = new CodeMessageResult();
						
						JSONObject jsonData = ordersObject.getJSONObject(KEY_RETURN_DATA);
						
						if (jsonData.has(KEY_RETURN_CODE)
								&& !jsonData.isNull(KEY_RETURN_CODE)) {

							// If code exists but getInt cannot convert it, the catch below logs
							// the error and the already-created result is returned with neither
							// code nor message set.
							mobileResult.code = jsonData.getInt(KEY_RETURN_CODE);
						}
						
						if (jsonData.has(KEY_RETURN_MSG)
								&& !jsonData.isNull(KEY_RETURN_MSG)) {

							mobileResult.message = jsonData.getString(KEY_RETURN_MSG);
						}
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, KEY_API_ADD_TICKET_ORDER, e);
			}
		}
		return mobileResult;
	}
	
	/**
	 * Posts a review of orderId by userId with a comment and two satisfaction values. It returns
	 * data.success_msg, or null on any failure or when success_msg is absent.
	 */
	public static String reviewOrder(String comment, String orderId, String userId,
			String scenicSatification, String ticketSatification) {
		String result = null;

		ArrayList<String> listParameter = new ArrayList<String>();
		// Parameters are sent in the order orderId, userId, comment, scenicSatf, ticketSatf, and
		// each value goes through String.valueOf.
		listParameter.add(KEY_RETURN_ORDER_ID);
		listParameter.add(String.valueOf(orderId));
		listParameter.add(KEY_PARAMS_USERID);
		listParameter.add(String.valueOf(userId));
		listParameter.add(KEY_PARAMS_COMMENT);
		listParameter.add(String.valueOf(comment));
		listParameter.add(KEY_PARAMS_SCENICSATF);
		listParameter.add(String.valueOf(scenicSatification));
		listParameter.add(KEY_PARAMS_TICKETSATF);
		listParameter.add(String.valueOf(ticketSatification));

		try {
			result = WebserviceManager.callWebserViceRestResult(
					TICKET_ORDER_SERVER_URL,
					KEY_API_REVIEW_ORDER, listParameter);
		} catch (IOException e) {
			Log.e(TAG, KEY_API_REVIEW_ORDER, e);
		} catch (XmlPullParserException e) {
			Log.e(TAG, KEY_API_REVIEW_ORDER, e);
		}

		if (null != result && !"".equals(result)) {
			try {
				JSONObject ordersObject = new JSONObject(result);

				if (ordersObject.has(KEY_RETURN_SUCCESS)
						&& !ordersObject.isNull(KEY_RETURN_SUCCESS)) {

					if (ordersObject.getString(KEY_RETURN_SUCCESS).equals(
							"true")
							&& ordersObject.has(KEY_RETURN_DATA)
							&& !ordersObject.isNull(KEY_RETURN_DATA)) {

						JSONObject jsonData = ordersObject.getJSONObject(KEY_RETURN_DATA);

						if (jsonData.has(KEY_RETURN_SUCCESS_MESSAGE)
								&& !jsonData.isNull(KEY_RETURN_SUCCESS_MESSAGE)) {

							return jsonData.getString(KEY_RETURN_SUCCESS_MESSAGE);
						}
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, KEY_API_ADD_TICKET_ORDER, e);
			}
		}
		return null;
	}
	
	/**
	 * Creates an order from bookDetailInfo, which is passed whole to the WebserviceManager
	 * overload that takes the object instead of a key/value list. Unlike the other methods, the
	 * result is created as soon as success reads "true", before data is checked. A success reply
	 * without data therefore returns a BookOrderResult whose orderId and message are unset. Null
	 * means the call or parse failed or success was not "true".
	 */
	public static BookOrderResult addTicketOrder(BookDetailInfo bookDetailInfo){
		String result = null;
		BookOrderResult bookOrderResult = null;
		
		try{
			result = WebserviceManager.callWebserViceRestResult(TICKET_ORDER_SERVER_URL,
					KEY_API_ADD_TICKET_ORDER, bookDetailInfo);
		}catch (IOException e) {
			Log.e(TAG, KEY_API_ADD_TICKET_ORDER, e);
		} catch (XmlPullParserException e) {
			Log.e(TAG, KEY_API_ADD_TICKET_ORDER, e);
		}
		
		if (null != result && !"".equals(result)) {
			try{
				JSONObject ordersObject = new JSONObject(result);
				
				if(ordersObject.has(KEY_RETURN_SUCCESS) && !ordersObject.isNull(KEY_RETURN_SUCCESS)){
					
					if(ordersObject.getString(KEY_RETURN_SUCCESS).equals("true")){
						
						bookOrderResult = new BookOrderResult();
						
                        if(ordersObject.has(KEY_RETURN_DATA) && !ordersObject.isNull(KEY_RETURN_DATA)){
                        	
        					JSONObject jsonData = ordersObject.getJSONObject(KEY_RETURN_DATA);
        					
        					// orderId and message are each copied only when present and not JSON
        					// null, so either one may stay unset on its own.
        					if(jsonData.has(KEY_RETURN_ORDER_ID) && !jsonData.isNull(KEY_RETURN_ORDER_ID)){
							
                        		bookOrderResult.orderId = (jsonData.getString(KEY_RETURN_ORDER_ID));
                        		
							}

                        	if(jsonData.has(KEY_RETURN_MESSAGE) && !jsonData.isNull(KEY_RETURN_MESSAGE)){
							
                        		bookOrderResult.message = (jsonData.getString(KEY_RETURN_MESSAGE));
                        		
							}
						}	
					}
				}
				
			}catch (JSONException e) {
				Log.e(TAG, KEY_API_ADD_TICKET_ORDER, e);
			}
		}
		
		return bookOrderResult;
	}
	
	/**
	 * Closes orderId for userId and returns data.success as code and data.msg as message. It
	 * returns null unless success reads "true" and data is present.
	 */
	public static CodeMessageResult closeOrder(int orderId, int userId){
		String result = null;
		CodeMessageResult cancelResult = null;
		
		ArrayList<String> listParameter = new ArrayList<String>();
		// Both ints become decimal text, and userId is sent before orderId.
		listParameter.add(KEY_PARAMS_USERID);
		listParameter.add(String.valueOf(userId));
		listParameter.add(KEY_RETURN_ORDER_ID);
		listParameter.add(String.valueOf(orderId));
		
		try {
			result = WebserviceManager.callWebserViceRestResult(
					TICKET_ORDER_SERVER_URL,
					KEY_API_CLOSE_ORDER, listParameter);
		} catch (IOException e) {
			Log.e(TAG, KEY_API_CLOSE_ORDER, e);
		} catch (XmlPullParserException e) {
			Log.e(TAG, KEY_API_CLOSE_ORDER, e);
		}

		if (null != result && !"".equals(result)) {
			try {
				JSONObject ordersObject = new JSONObject(result);

				if (ordersObject.has(KEY_RETURN_SUCCESS)
						&& !ordersObject.isNull(KEY_RETURN_SUCCESS)) {

					if (ordersObject.getString(KEY_RETURN_SUCCESS).equals(
							"true")
							&& ordersObject.has(KEY_RETURN_DATA)
							&& !ordersObject.isNull(KEY_RETURN_DATA)) {

						cancelResult = new CodeMessageResult();
						
						JSONObject jsonData = ordersObject.getJSONObject(KEY_RETURN_DATA);
						
						if (jsonData.has(KEY_RETURN_SUCCESS)
								&& !jsonData.isNull(KEY_RETURN_SUCCESS)) {

							// The nested success is read with getInt. A value getInt cannot
							// convert throws here, and the catch then returns the result with code
							// still unset and no message.
							cancelResult.code = jsonData.getInt(KEY_RETURN_SUCCESS);
						}
						
						if (jsonData.has(KEY_RETURN_MSG)
								&& !jsonData.isNull(KEY_RETURN_MSG)) {

							cancelResult.message = jsonData.getString(KEY_RETURN_MSG);
						}
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, KEY_API_ADD_TICKET_ORDER, e);
			}
		}
		return cancelResult;
	}
	
	/**
	 * Sends refundNum, rescheduledNum, tourDate and message for orderId and returns data.orderId,
	 * data.msg and data.success. It returns null unless success reads "true" and data is present.
	 * Fields missing from data keep their defaults, so changeResult.success stays at its default
	 * when data carries no success entry.
	 */
	public static ChangeOrderResult changeTicketOrder(int orderId, String userId, int refundNum, int rescheduledNum,
			String tourDate, String message) {
		String result = null;
		ChangeOrderResult changeResult = null;
		
		ArrayList<String> listParameter = new ArrayList<String>();
		listParameter.add(KEY_PARAMS_USERID);
		// userId is added as given, while tourDate and message pass through String.valueOf, so a
		// null for either of those is sent as the text "null".
		listParameter.add(userId);
		listParameter.add(KEY_RETURN_ORDER_ID);
		listParameter.add(String.valueOf(orderId));
		listParameter.add(KEY_PARAMS_REFUNDNUM);
		listParameter.add(String.valueOf(refundNum));
		listParameter.add(KEY_PARAMS_RESCHEDULEDNUM);
		listParameter.add(String.valueOf(rescheduledNum));
		listParameter.add(KEY_PARAMS_TOURDATE);
		listParameter.add(String.valueOf(tourDate));
		listParameter.add(KEY_PARAMS_MESSAGE);
		listParameter.add(String.valueOf(message));

		try {
			result = WebserviceManager.callWebserViceRestResult(
					TICKET_ORDER_SERVER_URL,
					KEY_API_CHANGE_TICKET_ORDER, listParameter);
		} catch (IOException e) {
			// Failures of the call are logged under the closeOrder tag and leave result null,
			// which skips parsing.
			Log.e(TAG, KEY_API_CLOSE_ORDER, e);
		} catch (XmlPullParserException e) {
			Log.e(TAG, KEY_API_CLOSE_ORDER, e);
		}

		if (null != result && !"".equals(result)) {
			try {
				JSONObject ordersObject = new JSONObject(result);

				if (ordersObject.has(KEY_RETURN_SUCCESS)
						&& !ordersObject.isNull(KEY_RETURN_SUCCESS)) {

					if (ordersObject.getString(KEY_RETURN_SUCCESS).equals(
							"true")
							&& ordersObject.has(KEY_RETURN_DATA)
							&& !ordersObject.isNull(KEY_RETURN_DATA)) {

						changeResult = new ChangeOrderResult();
						
						JSONObject jsonData = ordersObject.getJSONObject(KEY_RETURN_DATA);
						
						if (jsonData.has(KEY_RETURN_ORDER_ID)
								&& !jsonData.isNull(KEY_RETURN_ORDER_ID)) {

							changeResult.orderId = (jsonData.getString(KEY_RETURN_ORDER_ID));
						}
						
						if (jsonData.has(KEY_RETURN_MSG)
								&& !jsonData.isNull(KEY_RETURN_MSG)) {

							changeResult.message = jsonData.getString(KEY_RETURN_MSG);
						}
						
						// This nested success is parsed as a boolean, whereas closeOrder reads the
						// same key as an integer.
						if (jsonData.has(KEY_RETURN_SUCCESS)
								&& !jsonData.isNull(KEY_RETURN_SUCCESS)) {

							changeResult.success = jsonData.getBoolean(KEY_RETURN_SUCCESS);
						}
					}
				}
			} catch (JSONException e) {
				Log.e(TAG, KEY_API_ADD_TICKET_ORDER, e);
			}
		}
		return changeResult;
	}
	
	/**
	 * Fetches one page of the user's orders filtered by type and maps each entry of data.orders to
	 * an OrderInfo. It returns null when the call throws, the reply is empty or not JSON, or
	 * success is not "true". Otherwise it returns an OrderInfos whose pages and orders fields are
	 * set only when they are present in data.
	 */
	public static OrderInfos getTicketsUserOrderListNew(String userId, int page, int type,
			Context context, Handler mHandler) {
		OrderInfos orders     = null;
		String     jsonResult = null;

		ArrayList<String> listParameter = new ArrayList<String>();
		listParameter.add(KEY_PARAMS_USERID);
		listParameter.add(userId);
		// The values are sent as userId, type, page, with the ints as decimal text; for example,
		// page 2 and type 1 give the list userId, the id, type, "1", page, "2".
		listParameter.add(KEY_PARAMS_TYPE);
		listParameter.add(String.valueOf(type));
		listParameter.add(KEY_PARAMS_PAGE);
		listParameter.add(String.valueOf(page));

		// 调用getTicketUserOrderList接口，获取json数据，封装至jsonResult中
		try {
		
			jsonResult = WebserviceManager.callWebserViceRestResult(
					TICKET_ORDER_SERVER_URL, KEY_API_ORDERLISTNEW,
					listParameter);
			
		} catch (IOException e) {
			Log.e(TAG, KEY_API_ORDERLISTNEW, e);
		} catch (XmlPullParserException e) {
			Log.e(TAG, KEY_API_ORDERLISTNEW, e);
		}

		// 开始解析json数据
		if (null != jsonResult && !"".equals(jsonResult)) {
			// Logs the full raw reply at info level before parsing it.
			Log.i(TAG, jsonResult);
			try {
				JSONObject ordersObject = new JSONObject(jsonResult);

				// 如果“success”，“data”等标签存在，则解析后获取各个值
				if (ordersObject.has(KEY_RETURN_SUCCESS)
						&& !ordersObject.isNull(KEY_RETURN_SUCCESS)) {

					if (ordersObject.getString(KEY_RETURN_SUCCESS).equals(
							"true")) {
						// This is created before data is checked, so a success reply without data
						// yields an OrderInfos with default fields instead of null.
						orders = new OrderInfos();
						if (ordersObject.has(KEY_RETURN_DATA)
								&& !ordersObject.isNull(KEY_RETURN_DATA)) {

							JSONObject jsonData = ordersObject
									.getJSONObject(KEY_RETURN_DATA);
							// 解析pages
							if (jsonData.has(KEY_RETURN_PAGES)
									&& !jsonData.isNull(KEY_RETURN_PAGES)) {
								orders.pages = (jsonData.getInt(KEY_RETURN_PAGES));
							}
							// 解析orders，orders为Object数组统一解析
							if (jsonData.has(KEY_RETURN_ORDERS)
									&& !jsonData.isNull(KEY_RETURN_ORDERS)) {
								// Entries are collected in a local list that is assigned to
								// orders.orders only after the loop finishes. If any entry throws
								// JSONException, the whole list is dropped and the caller gets
								// orders.orders unset, though pages may already be filled.
								ArrayList<OrderInfo> orderList = new ArrayList<OrderInfo>();

								JSONArray jsonArray = jsonData
										.getJSONArray(KEY_RETURN_ORDERS);
								int length = jsonArray.length();

								// An empty orders array still assigns an empty list, which differs
								// from a missing key that leaves orders.orders unset.
								for (int i = 0; i < length; i++) {
									JSONObject jsonObject = jsonArray
											.getJSONObject(i);

									// Each field below is copied only when its key exists and is
									// not JSON null; absent fields keep OrderInfo's defaults.
									OrderInfo order = new OrderInfo();

									// 订单总金额
									if (jsonObject.has(KEY_RETURN_GROUP_COST)
											&& !jsonObject
													.isNull(KEY_RETURN_GROUP_COST)) {

										// group_cost is read with getInt, so a fractional cost
										// such as 12.5 in the reply becomes 12.
										order.orderCost = (jsonObject
												.getInt(KEY_RETURN_GROUP_COST));

									}

									// 订单id
									if (jsonObject.has(KEY_RETURN_ID)
											&& !jsonObject.isNull(KEY_RETURN_ID)) {

										order.orderId = (jsonObject
												.getInt(KEY_RETURN_ID));

									}

									// 订单名称
									if (jsonObject.has(KEY_RETURN_NAME)
											&& !jsonObject
													.isNull(KEY_RETURN_NAME)) {

										order.orderName = (jsonObject
												.getString(KEY_RETURN_NAME));

									}

									// 地点景点图
									if (jsonObject.has(KEY_RETURN_IMG)
											&& !jsonObject.isNull(KEY_RETURN_IMG)) {

										order.imageUrl = (jsonObject
												.getString(KEY_RETURN_IMG));

									}

									// 订单有效期
									if (jsonObject.has(KEY_RETURN_INDATE)
											&& !jsonObject
													.isNull(KEY_RETURN_INDATE)) {

										order.validate = (jsonObject
												.getString(KEY_RETURN_INDATE));

									}

									// 票数
									if (jsonObject.has(KEY_RETURN_ORDER_CNT)
											&& !jsonObject
													.isNull(KEY_RETURN_ORDER_CNT)) {

										order.ticketNum = (jsonObject
												.getInt(KEY_RETURN_ORDER_CNT));

									}

									// 支付状态
									if (jsonObject
											.has(KEY_RETURN_PAY_STATUS)
											&& !jsonObject
													.isNull(KEY_RETURN_PAY_STATUS)) {

										order.orderStatus = (jsonObject
												.getString(KEY_RETURN_PAY_STATUS));

									}
									
									// 目的地名称
									if (jsonObject.has(KEY_RETURN_PLACENAME)
											&& !jsonObject.isNull(KEY_RETURN_PLACENAME)) {

										order.placeName = (jsonObject
												.getString(KEY_RETURN_PLACENAME));

									}
									
									// 景点id
									if (jsonObject.has(KEY_RETURN_SCENIC)
											&& !jsonObject.isNull(KEY_RETURN_SCENIC)) {

										order.scenicId = (jsonObject
												.getInt(KEY_RETURN_SCENIC));

									}

									// 游玩日期
									if (jsonObject.has(KEY_RETURN_TOUR_TIME)
											&& !jsonObject.isNull(KEY_RETURN_TOUR_TIME)) {

										order.travelTime = (jsonObject
												.getString(KEY_RETURN_TOUR_TIME));

									}
									
									// 剩余数量
									if (jsonObject.has(KEY_RETURN_REMAIN)
											&& !jsonObject.isNull(KEY_RETURN_REMAIN)) {

										order.remain = (jsonObject
												.getInt(KEY_RETURN_REMAIN));

									}
									
									// 下单日期
									if (jsonObject.has(KEY_RETURN_ADDED_TIME)
											&& !jsonObject.isNull(KEY_RETURN_ADDED_TIME)) {

										order.addedTime = (jsonObject
												.getString(KEY_RETURN_ADDED_TIME));

									}
									
									// 评论标识
									if (jsonObject.has(KEY_RETURN_COMMENT_FLAG)
											&& !jsonObject.isNull(KEY_RETURN_COMMENT_FLAG)) {

										order.commentFlag = (jsonObject
												.getInt(KEY_RETURN_COMMENT_FLAG));

									}
									
									// 支付标识
									if (jsonObject.has(KEY_RETURN_PAY_FLAG)
											&& !jsonObject.isNull(KEY_RETURN_PAY_FLAG)) {

										order.payFlag = (jsonObject
												.getInt(KEY_RETURN_PAY_FLAG));

									}
									
									// 取消标识
									if (jsonObject.has(KEY_RETURN_CANCEL_FLAG)
											&& !jsonObject.isNull(KEY_RETURN_CANCEL_FLAG)) {

										order.cancelFlag = (jsonObject
												.getInt(KEY_RETURN_CANCEL_FLAG));

									}
									
									// 取消状态
									if (jsonObject.has(KEY_RETURN_ISCANCELED)
											&& !jsonObject.isNull(KEY_RETURN_ISCANCELED)) {

										// isCanceled is read as a boolean, while the comment, pay,
										// cancel and change flags are read as ints.
										order.isCanceled = (jsonObject
												.getBoolean(KEY_RETURN_ISCANCELED));

									}
									
									// 门票id
									if (jsonObject.has(KEY_RETURN_TICKET_ID)
											&& !jsonObject.isNull(KEY_RETURN_TICKET_ID)) {

										order.ticketId = (jsonObject
												.getString(KEY_RETURN_TICKET_ID));

									}
									
									// 票种类
									if (jsonObject.has(KEY_RETURN_TICKET_TYPE)
											&& !jsonObject.isNull(KEY_RETURN_TICKET_TYPE)) {

										order.ticketType = (jsonObject
												.getString(KEY_RETURN_TICKET_TYPE));

									}
									
									// 改签标识
									if (jsonObject.has(KEY_RETURN_CHANGE_FLAG)
											&& !jsonObject.isNull(KEY_RETURN_CHANGE_FLAG)) {

										order.changeFlag = (jsonObject
												.getInt(KEY_RETURN_CHANGE_FLAG));

									}

						
									// The order is added even when none of its keys were present,
									// so one reply entry always yields exactly one OrderInfo.
									orderList.add(order);
								}

								orders.orders = orderList;
							}
						}
					}
				}

			} catch (JSONException e) {
				Log.e(TAG, KEY_API_ORDERLISTNEW, e);
			}
		}
		// This is null only when no reply with success "true" was parsed; a JSONException after
		// that point still returns the partly filled object.
		return orders;
	}
}
