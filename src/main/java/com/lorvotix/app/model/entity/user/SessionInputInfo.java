package com.lorvotix.app.model.entity.user;

/**
 * !检查用户session是否存在 与在线注册 入参封装节点
 */


public class SessionInputInfo 
{
	
	/** 用户SessionID*/
	private String sessionID;
	
	/** 保存Identity中最后一次登录成功的用户身份数据*/
	private Identity parameters;
	/** 激活次数*/
	private int activateTimes;
	/**
	 * @return the sessionID
	 */
	public String getSessionID() 
	{
		return sessionID;
	}

	/**
	 * @param sessionID the sessionID to set
	 */
	public void setSessionID(String sessionID) 
	{
		this.sessionID = sessionID;
	}

	/**
	 * @return the parameters
	 */
	public Identity getParameters() 
	{
		return parameters;
	}

	/**
	 * @param parameters the parameters to set
	 */
	public void setParameters(Identity parameters) 
	{
		this.parameters = parameters;
	}

	/**
	 * @return the activateTimes
	 */
	public int getActivateTimes() 
	{
		return activateTimes;
	}

	/**
	 * @param activateTimes the activateTimes to set
	 */
	public void setActivateTimes(int activateTimes) 
	{
		this.activateTimes = activateTimes;
	}

}
