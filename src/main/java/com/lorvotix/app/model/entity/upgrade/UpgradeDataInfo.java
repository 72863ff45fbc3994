package com.lorvotix.app.model.entity.upgrade;

import java.io.Serializable;
import java.util.List;

/**
 * !UPGRADE数据节点
 * 包含以下字段：isUpgradeNeeded 是否需要升级
 * 				latestVersionNumber	最新版本号
 * 				upgradePath	升级路径（市场）
 * 				upgradeReason	升级原因
 * 				isForceUpgrade	是否需要强制升级
 * 				splash	闪屏数据
 */
public class UpgradeDataInfo implements Serializable
{

	/**
	 * Member data
	 */
	private static final long serialVersionUID = -3621388015525240917L;

	/** 是否需要升级标志 */
	private boolean isUpgradeNeeded;

	/** 是否强制升级 */
	private boolean isForceUpgrade;

	/** 最新版本号 */
	private String latestVersionNumber;

	/** 升级原因 */
	private List<String> upgradeReason;

	/** 升级路径 */
	private String upgradePath;
	
	/**闪屏数据*/
	private Splash splash;

	/**
	 * @return the isUpgradeNeeded
	 */
	public boolean getIsUpgradeNeeded()
	{
		return isUpgradeNeeded;
	}

	/**
	 * @return the isForceUpgrade
	 */
	public boolean getIsForceUpgrade()
	{
		return isForceUpgrade;
	}

	/**
	 * @return the upgradeReason
	 */
	public List<String> getUpgradeReason()
	{
		return upgradeReason;
	}

	/**
	 * @return the upgradePath
	 */
	public String getUpgradePath()
	{
		return upgradePath;
	}

	/**
	 * @return the latestVersionNumber
	 */
	public String getLatestVersionNumber()
	{
		return latestVersionNumber;
	}

	/**
	 * @param isUpgradeNeeded the isUpgradeNeeded to set
	 */
	public void setIsUpgradeNeeded(boolean isUpgradeNeeded)
	{
		this.isUpgradeNeeded = isUpgradeNeeded;
	}

	/**
	 * @param isForceUpgrade the isForceUpgrade to set
	 */
	public void setIsForceUpgrade(boolean isForceUpgrade)
	{
		this.isForceUpgrade = isForceUpgrade;
	}

	/**
	 * @param latestVersionNumber the latestVersionNumber to set
	 */
	public void setLatestVersionNumber(String latestVersionNumber)
	{
		this.latestVersionNumber = latestVersionNumber;
	}

	/**
	 * @param upgradeReason the upgradeReason to set
	 */
	public void setUpgradeReason(List<String> upgradeReason)
	{
		this.upgradeReason = upgradeReason;
	}

	/**
	 * @param upgradePath the upgradePath to set
	 */
	public void setUpgradePath(String upgradePath)
	{
		this.upgradePath = upgradePath;
	}

	/**
	 * @return the splash
	 */
	public Splash getSplash() 
	{
		return splash;
	}

	/**
	 * @param splash the splash to set
	 */
	public void setSplash(Splash splash) 
	{
		this.splash = splash;
	}
}
