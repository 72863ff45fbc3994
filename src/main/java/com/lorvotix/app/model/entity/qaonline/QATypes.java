package com.lorvotix.app.model.entity.qaonline;

/**
 * 在线问答的问题类型。
 */
public class QATypes {

	/**
	 * 问题类型id
	 */
	private int typeId;

	/**
	 * 问题类型名称
	 */
	private String typeName;

	public int getTypeId() {
		return typeId;
	}

	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
