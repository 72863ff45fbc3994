/*
 * Pairs an ageCheckConditionId, the same field TravellerAgeCheck has, with a state int.
 * CommitOrderInputInfo carries a list of these.
 */
package com.lorvotix.app.model.entity.nearby;

public class AgeCheckConditionState {

	private int ageCheckConditionId;
	private int state;

	public int getAgeCheckConditionId() {
		return ageCheckConditionId;
	}

	public int getState() {
		return state;
	}

	public void setAgeCheckConditionId(int ageCheckConditionId) {
		this.ageCheckConditionId = ageCheckConditionId;
	}

	public void setState(int state) {
		this.state = state;
	}
}
