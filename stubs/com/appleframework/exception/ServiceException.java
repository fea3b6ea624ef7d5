/*
 * Stand-in for AppleFramework's ServiceException: that third-party library is served by no registry
 * here, so this small replacement is written from its callers in this project.
 */
package com.appleframework.exception;

public class ServiceException extends AppleException {
	private final String code;

	public ServiceException(String code) {
		super(code);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
