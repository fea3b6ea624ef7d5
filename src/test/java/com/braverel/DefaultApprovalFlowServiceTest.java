/*
 * Runs the approval-flow service inside a Spring context loaded from every XML file under
 * config/spring on the classpath, with the service injected by @Resource. test1 resolves a user by
 * email and then that user's sales superior. The getDefaultFlow cases call
 * findSalesOrderDefaultFlow for different salespeople, product-line lists and customers, and log
 * each returned process step. getApprovalNode makes the same lookup as separate calls, each
 * feeding the next: user, default node rule, node users, then the built process list. Results are
 * logged rather than asserted.
 */
package com.braverel;

import com.appleframework.exception.AppleException;
import com.appleframework.exception.ServiceException;
import com.braverel.approval.po.FlowApprovalConstants;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.service.IDefaultApprovalFlowService;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = { "classpath:config/spring/*.xml" })
public class DefaultApprovalFlowServiceTest {

	private Logger log = LoggerFactory.getLogger(this.getClass());

	@Resource
	private IDefaultApprovalFlowService defaultApprovalFlowService;

	@Test
	public void test1() {
		try {
			// If no user matches, the NullPointerException from the next line lands in the catch
			// below, which fails the test.
			TUser user = defaultApprovalFlowService
					.getUserInfoByEmail("user.alpha@company.example");
			System.out.println(user.getUserMail() + "/" + user.getName() + "/"
					+ user.getBranch() + "/" + user.getDept());
			// getSuperiorNo from the first lookup keys this one; a null superior throws in the log
			// call below and the catch turns that into a failure.
			TUser userSuperior = this.defaultApprovalFlowService
					.getSalesSuperior(user.getSuperiorNo());
			log.info(userSuperior.getUserMail() + "/" + userSuperior.getName()
					+ "/" + userSuperior.getBranch() + "/" + userSuperior.getDept());

		} catch (Exception e) {
			e.printStackTrace();
			// Wrapping the exception in AssertionError makes JUnit report a failure instead of
			// only printing a stack trace.
			throw new AssertionError(e);
		}
	}

	public void test2() {
		// Fills the same criteria keys (bu, dept, pl, area, cust) that getApprovalNode takes from
		// the user record, but with fixed values here.
		String type = FlowApprovalConstants.AppType.ORDER.getTypeCode();
		Map<String, String> map = new HashMap<String, String>();
		map.put("bu", "CTC");
		map.put("dept", "北京销售");
		map.put("pl", "MEW Connector");
		map.put("area", "南中国");
		map.put("cust", "CustomerA");
		try {
			String result = defaultApprovalFlowService
					.findDefaultApprovalFlowNode(type, map);
			log.info(result);
		} catch (ServiceException e) {
			// Only the notFind code gets a message; a ServiceException with any other code leaves
			// the method silently.
			if (e.getCode().equals("notFind")) {
				log.info("找不到默认流程");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getApprovalNode() throws AppleException {
		String salesEmail = "user.beta@company.example";
		TUser createUser = null;
		// parentId and parentName are passed to buildApprovalNode unchanged, along with
		// createUser.
		int parentId = -1000;
		String parentName = FlowApprovalConstants.AppType.ORDER.getParentName();
		String type = FlowApprovalConstants.AppType.ORDER.getTypeCode();
		TUser user = defaultApprovalFlowService.getUserInfoByEmail(salesEmail);
		createUser = user;
		if (user == null) {
			throw new ServiceException("根据销售的邮箱，找不到对应的销售人员");
		}
		// Validation collects every problem before throwing: an empty branch and an empty dept
		// give both messages, joined by ";", in one ServiceException.
		String errorMsg = "";
		if (StringUtil.isEmpty(user.getBranch())) {
			errorMsg += (errorMsg.length() > 0 ? ";" : "") + "销售人员的BU为空";
		}
		if (StringUtil.isEmpty(user.getDept())) {
			errorMsg += (errorMsg.length() > 0 ? ";" : "") + "销售人员的部门为空";
		}
		if (errorMsg.length() > 0) {
			throw new ServiceException(errorMsg);
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("bu", user.getBranch());
		map.put("dept", user.getDept());
		// Several product lines are passed as a single comma-separated string, as pls is in the
		// getDefaultFlow cases.
		map.put("pl", "intel,Freescale");
		map.put("area", user.getCity());
		map.put("cust", "CustomerA");
		String nodeRule = null;
		try {
			nodeRule = defaultApprovalFlowService.findDefaultApprovalFlowNode(
					type, map);// 找到默认的流程规则
			log.info("找到默认的流程规则:" + nodeRule);
		} catch (ServiceException e) {
			// A ServiceException contributes only its code, not its message, to the rethrown
			// error.
			errorMsg = e.getCode();
		} catch (Exception e) {
			// Any other exception is printed and its text becomes errorMsg, so the check below
			// throws instead of going on with a null nodeRule.
			e.printStackTrace();
			errorMsg = e.toString();
		}
		if (errorMsg.length() > 0) {
			throw new ServiceException(errorMsg);
		}
		Map<String, TUser[]> nodeMap = null;
		try {
			// The rule found above is passed here and again to buildApprovalNode, so these steps
			// must run in this order.
			nodeMap = defaultApprovalFlowService.findApprovalNodeUser(type,
					salesEmail, map, nodeRule);
			log.info(nodeMap.toString());
		} catch (ServiceException e) {
			errorMsg = e.getCode();
		} catch (Exception e) {
			e.printStackTrace();
			errorMsg = e.toString();
		}
		if (errorMsg.length() > 0) {
			throw new ServiceException(errorMsg);
		}
		// nodeMap is set here: a failed lookup above has thrown.
		List<FlowApprovalProcess> fapList = defaultApprovalFlowService
				.buildApprovalNode(nodeMap, nodeRule, createUser, parentId,
						parentName, type);
		for (FlowApprovalProcess fap : fapList) {
			log.info(fap.toString());
		}
	}

	@Test
	public void getDefaultFlow0() {
		int parentId = -1000;
		// This lookup sits outside the try, so an exception here fails the test directly; a null
		// result is passed on to the service as it is.
		TUser createUser = defaultApprovalFlowService
				.getUserInfoByEmail("user.gamma@shop.example");
		String salesEmail = "user.beta@company.example";
		String pls = "intel";
		String cust = "CustomerA";
		try {
			List<FlowApprovalProcess> fapList = defaultApprovalFlowService
					.findSalesOrderDefaultFlow(parentId, createUser, salesEmail,
							pls, cust);
			for (FlowApprovalProcess fap : fapList) {
				log.info(fap.toString());
			}
		} catch (ServiceException e) {
			// ServiceException is logged rather than failed on; any other exception fails the
			// case.
			log.info(e.getCode() + ":" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AssertionError(e);
		}
	}

	@Test
	public void getDefaultFlow1() {
		int parentId = -1000;
		TUser createUser = defaultApprovalFlowService
				.getUserInfoByEmail("user.gamma@shop.example");
		String salesEmail = "user.beta@company.example";
		// Two comma-separated product lines, where getDefaultFlow0 passes one.
		String pls = "intel,atmel";
		String cust = "CustomerA";
		try {
			List<FlowApprovalProcess> fapList = defaultApprovalFlowService
					.findSalesOrderDefaultFlow(parentId, createUser, salesEmail,
							pls, cust);
			for (FlowApprovalProcess fap : fapList) {
				log.info(fap.toString());
			}
		} catch (ServiceException e) {
			log.info(e.getCode() + ":" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AssertionError(e);
		}
	}

	@Test
	public void getDefaultFlow2() {
		int parentId = -1000;
		TUser createUser = defaultApprovalFlowService
				.getUserInfoByEmail("user.gamma@shop.example");
		String salesEmail = "user.beta@company.example";
		String pls = "intel,Freescale";
		String cust = "CustomerA";
		try {
			List<FlowApprovalProcess> fapList = defaultApprovalFlowService
					.findSalesOrderDefaultFlow(parentId, createUser, salesEmail,
							pls, cust);
			for (FlowApprovalProcess fap : fapList) {
				log.info(fap.toString());
			}
		} catch (ServiceException e) {
			log.info(e.getCode() + ":" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AssertionError(e);
		}
	}
	
	@Test
	public void getDefaultFlow3() {
		int parentId = -1000;
		TUser createUser = defaultApprovalFlowService
				.getUserInfoByEmail("user.gamma@shop.example");
		// Same inputs as getDefaultFlow0 except for the salesperson.
		String salesEmail = "user.delta@company.example";
		String pls = "intel";
		String cust = "CustomerA";
		try {
			List<FlowApprovalProcess> fapList = defaultApprovalFlowService
					.findSalesOrderDefaultFlow(parentId, createUser, salesEmail,
							pls, cust);
			for (FlowApprovalProcess fap : fapList) {
				log.info(fap.toString());
			}
		} catch (ServiceException e) {
			log.info(e.getCode() + ":" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AssertionError(e);
		}
	}
	
	@Test
	public void getDefaultFlow4() {
		int parentId = -1000;
		TUser createUser = defaultApprovalFlowService
				.getUserInfoByEmail("user.gamma@shop.example");
		// Changes the salesperson, the product line and the customer all at once.
		String salesEmail = "user.epsilon@company.example";
		String pls = "MEW Connector";
		String cust = "示例客户有限公司";
		try {
			List<FlowApprovalProcess> fapList = defaultApprovalFlowService
					.findSalesOrderDefaultFlow(parentId, createUser, salesEmail,
							pls, cust);
			for (FlowApprovalProcess fap : fapList) {
				log.info(fap.toString());
			}
		} catch (ServiceException e) {
			log.info(e.getCode() + ":" + e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			throw new AssertionError(e);
		}
	}

}
