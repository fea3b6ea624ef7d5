/*
 * Builds default approval flows from database tables through a JdbcTemplate.
 * findSalesOrderDefaultFlow checks the sales user and fills the criteria map.
 * findDefaultApprovalFlowNode takes the first matching rule from t_flow_default,
 * findApprovalNodeUser resolves each node of that rule to approvers, and buildApprovalNode numbers
 * them into steps. Each dead end throws ServiceException, so a flow comes back only when every
 * node has at least one approver.
 */
package com.braverel.approval.service.impl;

import com.appleframework.exception.ServiceException;
import com.braverel.approval.po.FlowApprovalConstants.AppType;
import com.braverel.approval.po.FlowApprovalProcess;
import com.braverel.approval.service.IDefaultApprovalFlowService;
import com.braverel.db.po.TUser;
import com.braverel.share.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Service;

@Service("defaultApprovalFlowService")
public class DefaultApprovalFlowServiceImpl implements IDefaultApprovalFlowService {
	/**
	 * Maps columns onto TUser setters by name, turning underscores into camel case, so user_mail
	 * fills userMail and superior_no fills superiorNo; columns with no matching property are
	 * skipped.
	 */
	private static final RowMapper<TUser> USER_MAPPER = new BeanPropertyRowMapper<TUser>(TUser.class);

	@Resource
	private JdbcTemplate jdbcTemplate;

	public TUser getUserInfoByEmail(String email) {
		// Returns the first row, or null when no user has this mail. The query has no order by, so
		// when mails repeat, the database decides which row comes first.
		return first(jdbcTemplate.query("select * from t_user where user_mail = ?", USER_MAPPER, email));
	}

	public TUser getSalesSuperior(String superiorNo) {
		return first(jdbcTemplate.query("select * from t_user where user_no = ?", USER_MAPPER, superiorNo));
	}

	public String findDefaultApprovalFlowNode(String type, Map<String, String> map) throws ServiceException {
		// 条件为 null 的列匹配任何值，pl 匹配所列产品线中的任一个
		List<Map<String, Object>> rows = jdbcTemplate.queryForList("select pl, node_rule from t_flow_default"
				+ " where app_type = ? and (bu is null or bu = ?) and (dept is null or dept = ?)"
				+ " and (area is null or area = ?) and (cust is null or cust = ?) order by id", type,
				map.get("bu"), map.get("dept"), map.get("area"), map.get("cust"));
		// The pl filter runs here rather than in SQL because the request may list several product
		// lines. A null value in the map matches only rows whose column is null, since "= null" is
		// never true in SQL.
		List<String> pls = split(map.get("pl"));
		for (Map<String, Object> row : rows) {
			// Rows come ordered by id, so the lowest-id row whose pl is null or listed wins; for
			// example, pl "a,b" matches a row whose pl is b.
			if (row.get("pl") == null || pls.contains(row.get("pl"))) {
				return (String) row.get("node_rule");
			}
		}
		// When no row matches, the fixed code notFind is what callers and tests check for.
		throw new ServiceException("notFind");
	}

	public Map<String, TUser[]> findApprovalNodeUser(String type, String salesEmail, Map<String, String> map,
			String nodeRule) throws ServiceException {
		// LinkedHashMap keeps the nodes in rule order.
		Map<String, TUser[]> nodeMap = new LinkedHashMap<String, TUser[]>();
		for (String node : nodeRule.split(",")) {
			List<TUser> users = new ArrayList<TUser>();
			// The superior node ignores the criteria map: it reloads the sales user and follows
			// superiorNo to that user's user_no. A missing sales user or superior leaves the list
			// empty.
			if ("superior".equals(node)) {//销售的上级
				TUser sales = getUserInfoByEmail(salesEmail);
				TUser superior = sales == null ? null : getSalesSuperior(sales.getSuperiorNo());
				if (superior != null) {
					users.add(superior);
				}
			} else {//条件的每个值各有审批人
				// Each comma-separated value must have its own approvers or approvers throws; for
				// example, pl "a,b" with users only for a fails at b. Users of all values are
				// concatenated, and duplicates are kept.
				for (String value : split(map.get(node))) {
					users.addAll(approvers(node, jdbcTemplate.query("select u.* from t_user u join t_flow_node_user n"
							+ " on n.user_no = u.user_no where n.app_type = ? and n.node = ? and n.node_value = ?",
							USER_MAPPER, type, node, value)));
				}
			}
			// This second check catches an empty list from the superior branch, or from a node
			// with no value in the map, where the loop above never runs.
			nodeMap.put(node, approvers(node, users).toArray(new TUser[users.size()]));
		}
		return nodeMap;
	}

	public List<FlowApprovalProcess> buildApprovalNode(Map<String, TUser[]> nodeMap, String nodeRule,
			TUser createUser, int parentId, String parentName, String type) {
		List<FlowApprovalProcess> fapList = new ArrayList<FlowApprovalProcess>();
		// Step numbers are positions in the rule starting at 1, so rule superior,pl with two pl
		// approvers yields steps 1, 2, 2.
		String[] nodes = nodeRule.split(",");
		for (int i = 0; i < nodes.length; i++) {
			// Each approver becomes its own entry, and createUser is dereferenced for every entry,
			// so it must be non-null.
			for (TUser user : nodeMap.get(nodes[i])) {
				fapList.add(new FlowApprovalProcess(parentId, parentName, type, nodes[i], i + 1, user.getUserMail(),
						user.getName(), createUser.getUserMail()));
			}
		}
		return fapList;
	}

	public List<FlowApprovalProcess> findSalesOrderDefaultFlow(int parentId, TUser createUser, String salesEmail,
			String pls, String cust) throws ServiceException {
		String type = AppType.ORDER.getTypeCode();
		// The sales user must exist and must have both a BU and a department, which become the bu
		// and dept criteria.
		TUser user = getUserInfoByEmail(salesEmail);
		if (user == null) {
			throw new ServiceException("根据销售的邮箱，找不到对应的销售人员");
		}
		String errorMsg = "";
		// Both checks run before anything is thrown, so a user missing both gets the two messages
		// joined by a semicolon.
		if (StringUtil.isEmpty(user.getBranch())) {
			errorMsg += "销售人员的BU为空";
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
		map.put("pl", pls);
		// The city serves as the area criterion, so a null city matches only rules with no area.
		map.put("area", user.getCity());
		map.put("cust", cust);
		// Order matters here: the rule's node list drives both the approver lookup and the step
		// numbering.
		String nodeRule = findDefaultApprovalFlowNode(type, map);
		Map<String, TUser[]> nodeMap = findApprovalNodeUser(type, salesEmail, map, nodeRule);
		return buildApprovalNode(nodeMap, nodeRule, createUser, parentId, AppType.ORDER.getParentName(), type);
	}

	private static List<String> split(String values) {
		// Null gives an empty list. Values are not trimmed, so a space after a comma stays part of
		// the value and must match the table as written.
		return values == null ? Collections.<String> emptyList() : Arrays.asList(values.split(","));
	}

	private static List<TUser> approvers(String node, List<TUser> users) throws ServiceException {
		// Shared by the per-value and per-node checks; it returns the same list so the calls can
		// be chained.
		if (users.isEmpty()) {
			throw new ServiceException("审批节点" + node + "找不到审批人");
		}
		return users;
	}

	private static TUser first(List<TUser> users) {
		return users.isEmpty() ? null : users.get(0);
	}
}
