/*
 * Pairs one outbound order with its cases to form a single group of the box count list; both
 * fields stay null until their setters are called.
 */
package com.pelsatra.app.out.box_count;

import com.pelsatra.persistence.entity.OutCase;
import com.pelsatra.persistence.entity.OutOrder;

import java.util.List;

public class OutBoundOrderBoxCountBean {
	
	
	private List<OutCase> outCases;
	private OutOrder outOrder;
	

	public List<OutCase> getOutCases() {
		return outCases;
	}
	public void setOutCases(List<OutCase> outCases) {
		this.outCases = outCases;
	}

	public OutOrder getOutOrder() {
		return outOrder;
	}
	public void setOutOrder(OutOrder outOrder) {
		this.outOrder = outOrder;
	}

}
