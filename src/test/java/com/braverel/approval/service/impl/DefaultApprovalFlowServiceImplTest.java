/*
 * Integration tests that load the Spring XML context and call the real service, so every expected
 * value depends on the rows in the configured database.
 */
package com.braverel.approval.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.appleframework.exception.ServiceException;
import com.braverel.approval.service.IDefaultApprovalFlowService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:config/spring/*.xml" })
public class DefaultApprovalFlowServiceImplTest {
	@Resource
	private IDefaultApprovalFlowService defaultApprovalFlowService;

	@Test
	public void salesOrderFlowHasTheSuperiorThenOneApproverPerProductLine() throws Exception {
		// The expected flow is the superior at step 1, then one pl approver per listed product
		// line at step 2 in list order, each carrying the creator looked up first.
		assertEquals("[FlowApprovalProcess[-1000/销售订单/ORDER, 第1步 superior: user.zeta@company.example/赵经理, 创建人 user.gamma@shop.example],"
				+ " FlowApprovalProcess[-1000/销售订单/ORDER, 第2步 pl: user.eta@company.example/周强, 创建人 user.gamma@shop.example],"
				+ " FlowApprovalProcess[-1000/销售订单/ORDER, 第2步 pl: user.theta@company.example/吴敏, 创建人 user.gamma@shop.example]]",
				defaultApprovalFlowService.findSalesOrderDefaultFlow(-1000,
						defaultApprovalFlowService.getUserInfoByEmail("user.gamma@shop.example"),
						"user.beta@company.example", "intel,Freescale", "CustomerA").toString());
	}

	@Test
	public void salesOrderFlowErrors() {
		// Each case stops at a different stage: an unknown sales mail, a blank BU and department,
		// a product line without approvers, and no matching rule.
		assertEquals("根据销售的邮箱，找不到对应的销售人员", error("nobody@company.example", "intel"));
		assertEquals("销售人员的BU为空;销售人员的部门为空", error("user.delta@company.example", "intel"));
		assertEquals("审批节点pl找不到审批人", error("user.beta@company.example", "intel,atmel"));
		assertEquals("notFind", error("user.alpha@company.example", "MEW Connector"));
	}

	@Test
	public void defaultFlowMatchesNullCriteriaAndAnyListedProductLine() throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		map.put("bu", "CTC");
		map.put("dept", "深圳销售");
		map.put("pl", "atmel,intel");
		map.put("area", "任意区域");
		map.put("cust", "CustomerB");
		// Only cust differs between the two calls, yet a different rule is chosen, so the match
		// here turns on the customer column.
		assertEquals("superior,pl", defaultApprovalFlowService.findDefaultApprovalFlowNode("ORDER", map));
		map.put("cust", "示例客户有限公司");
		assertEquals("superior,cust", defaultApprovalFlowService.findDefaultApprovalFlowNode("ORDER", map));
	}

	private String error(String salesEmail, String pls) {
		// createUser is null here, which works only because each case throws before any step is
		// built. fail raises AssertionError, which the catch does not take, and the return after
		// it only satisfies the compiler.
		try {
			defaultApprovalFlowService.findSalesOrderDefaultFlow(-1000, null, salesEmail, pls, "CustomerA");
			fail();
			return null;
		} catch (ServiceException e) {
			return e.getCode();
		}
	}
}
