/*
 * Bean for a row of t_user, filled by BeanPropertyRowMapper through its setters. The approval flow
 * reads branch and dept as the bu and dept criteria, city as area, and superiorNo to find the
 * superior by user_no. It also reads userMail and name for each approval step.
 */
package com.braverel.db.po;

/** 用户，对应表 t_user */
public class TUser {
	private String userMail;
	private String name;
	private String branch;//BU
	private String dept;
	private String city;//销售区域
	private String superiorNo;//上级的 user_no

	public String getUserMail() {
		return userMail;
	}

	public void setUserMail(String userMail) {
		this.userMail = userMail;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getDept() {
		return dept;
	}

	public void setDept(String dept) {
		this.dept = dept;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSuperiorNo() {
		return superiorNo;
	}

	public void setSuperiorNo(String superiorNo) {
		this.superiorNo = superiorNo;
	}
}
