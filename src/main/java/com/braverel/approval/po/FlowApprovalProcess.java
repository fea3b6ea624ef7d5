/*
 * Immutable record of one approver on one step of a document's approval, with every field set once
 * in the constructor. Several instances share a step number when a node has more than one
 * approver. It has no getters, so toString is its only output, and the tests compare that fixed
 * text form.
 */
package com.braverel.approval.po;

/** 单据的一个审批步骤 */
public class FlowApprovalProcess {
	private final int parentId;
	private final String parentName;
	private final String type;
	private final String node;
	private final int step;//审批节点在规则中的顺序，从 1 开始
	private final String approverMail;
	private final String approverName;
	private final String createUserMail;

	public FlowApprovalProcess(int parentId, String parentName, String type, String node, int step,
			String approverMail, String approverName, String createUserMail) {
		this.parentId = parentId;
		this.parentName = parentName;
		this.type = type;
		this.node = node;
		this.step = step;
		this.approverMail = approverMail;
		this.approverName = approverName;
		this.createUserMail = createUserMail;
	}

	@Override
	public String toString() {
		return "FlowApprovalProcess[" + parentId + "/" + parentName + "/" + type + ", 第" + step + "步 " + node
				+ ": " + approverMail + "/" + approverName + ", 创建人 " + createUserMail + "]";
	}
}
