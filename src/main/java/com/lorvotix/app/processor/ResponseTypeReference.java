/*
 * Gives Jackson the response type of a RestAsyncTaskV2 subclass by reading the second type
 * argument of that task class's generic superclass. This lets the response data be decoded into
 * ResponseData.
 */
package com.lorvotix.app.processor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.codehaus.jackson.type.TypeReference;

/**
 *
 * 获取请求响应的返回值
 *
 */
public class ResponseTypeReference<InputInfo, ResponseData> extends TypeReference<ResponseData> {

    final Type mType;
    
    protected ResponseTypeReference(RestAsyncTaskV2<InputInfo, ResponseData> task) {
        Type superClass = task.getClass().getGenericSuperclass();
        // A raw Class superclass has no type arguments, so the task must belong to a subclass that
        // names concrete types, for example ProcessorTask<OrderPayQuery, OrderPay>.
        if (superClass instanceof Class<?>) {
        	throw new IllegalArgumentException("Internal error: TypeReference constructed without actual type information");
        }
        
        // Index 1 is the second type argument; for OrderPayQueryTask, whose superclass is
        // ProcessorTask<OrderPayQuery, OrderPay>, it resolves to OrderPay.
        mType = ((ParameterizedType) superClass).getActualTypeArguments()[1];
    }

    /**
     * @return 获取TypeReference所引用类型的Type
     */
	@Override
    public Type getType() {
        return mType;
    }
	
	/**
	 * 获取Type
	 * 
	 * @param task RestAsyncTaskV2
	 * @return TypeReference
	 */
	public static <InputInfo, ResponseData> TypeReference<ResponseData> getTypeReference(
			RestAsyncTaskV2<InputInfo, ResponseData> task) {
		return new ResponseTypeReference<InputInfo, ResponseData>(task);
	}
}
