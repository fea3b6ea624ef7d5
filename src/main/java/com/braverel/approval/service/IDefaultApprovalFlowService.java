/*
 * Contract for building a document's default approval flow in three stages. First it picks the
 * node rule matching the criteria, then it finds each node's approvers, and then it turns those
 * approvers into numbered steps; findSalesOrderDefaultFlow chains the three stages for sales
 * orders.
 */
package com.braverel.approval.service;

import com.appleframework.exception.ServiceException;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.db.po.TUser;

import java.util.List;
import java.util.Map;

/** 默认审批流程 */
public interface IDefaultApprovalFlowService {
	TUser getUserInfoByEmail(String email);

	TUser getSalesSuperior(String superiorNo);

	/**
	 * 找到默认的流程规则
	 * <p>
	 * @param map 条件 bu, dept, pl(可逗号分隔多个), area, cust
	 * @return String 逗号分隔的审批节点
	 */
	String findDefaultApprovalFlowNode(String type, Map<String, String> map) throws ServiceException;

	/** 每个审批节点的审批人 */
	Map<String, TUser[]> findApprovalNodeUser(String type, String salesEmail, Map<String, String> map,
			String nodeRule) throws ServiceException;

	/**
	 * nodeMap must hold an entry for every node named in nodeRule, and step numbers follow the
	 * rule's order.
	 */
	List<FlowApprovalProcess> buildApprovalNode(Map<String, TUser[]> nodeMap, String nodeRule, TUser createUser,
			int parentId, String parentName, String type);

	/** 销售订单的默认审批流程 */
	List<FlowApprovalProcess> findSalesOrderDefaultFlow(int parentId, TUser createUser, String salesEmail,
			String pls, String cust) throws ServiceException;
}
