/*
 * Constants for the approval flow; AppType pairs a document type's code, which the service passes
 * as app_type to its queries, with the display name stored on each step.
 */
package com.braverel.approval.po;

public class FlowApprovalConstants {
	/** 审批单据类型 */
	public enum AppType {
		ORDER("ORDER", "销售订单");

		private final String typeCode;
		private final String parentName;

		AppType(String typeCode, String parentName) {
			this.typeCode = typeCode;
			this.parentName = parentName;
		}

		public String getTypeCode() {
			return typeCode;
		}

		public String getParentName() {
			return parentName;
		}
	}
}
