INSERT INTO t_user VALUES
	('U001', 'user.alpha@company.example', '张伟', 'CTC', '北京销售', '北中国', 'U009'),
	('U002', 'user.beta@company.example', '李娜', 'CTC', '深圳销售', '南中国', 'U009'),
	('U003', 'user.gamma@shop.example', '王芳', 'SHOP', '网店', '华东', NULL),
	('U004', 'user.delta@company.example', '刘洋', NULL, NULL, '南中国', 'U009'),
	('U005', 'user.epsilon@company.example', '陈静', 'CTC', '上海销售', '华东', 'U009'),
	('U009', 'user.zeta@company.example', '赵经理', 'CTC', '销售管理', '南中国', NULL),
	('U010', 'user.eta@company.example', '周强', 'CTC', 'intel产品线', '南中国', NULL),
	('U011', 'user.theta@company.example', '吴敏', 'CTC', 'Freescale产品线', '南中国', NULL),
	('U012', 'user.iota@company.example', '郑军', 'CTC', '大客户部', '华东', NULL);

INSERT INTO t_flow_default VALUES
	(1, 'ORDER', NULL, NULL, NULL, NULL, '示例客户有限公司', 'superior,cust'),
	(2, 'ORDER', 'CTC', '深圳销售', 'intel', NULL, NULL, 'superior,pl');

INSERT INTO t_flow_node_user VALUES
	('ORDER', 'pl', 'intel', 'U010'),
	('ORDER', 'pl', 'Freescale', 'U011'),
	('ORDER', 'cust', '示例客户有限公司', 'U012');
