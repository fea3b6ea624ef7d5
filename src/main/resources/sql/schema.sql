CREATE TABLE t_user (
	user_no VARCHAR(20) PRIMARY KEY,
	user_mail VARCHAR(100),
	name VARCHAR(50),
	branch VARCHAR(50),
	dept VARCHAR(50),
	city VARCHAR(50),
	superior_no VARCHAR(20)
);

-- 默认审批流程：条件为 NULL 时匹配任何值
CREATE TABLE t_flow_default (
	id INT PRIMARY KEY,
	app_type VARCHAR(20),
	bu VARCHAR(50),
	dept VARCHAR(50),
	pl VARCHAR(50),
	area VARCHAR(50),
	cust VARCHAR(100),
	node_rule VARCHAR(200)
);

-- 审批节点的一个条件值由谁审批
CREATE TABLE t_flow_node_user (
	app_type VARCHAR(20),
	node VARCHAR(20),
	node_value VARCHAR(100),
	user_no VARCHAR(20)
);
