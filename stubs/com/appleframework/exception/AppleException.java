/*
 * Stand-in for AppleFramework's AppleException: that third-party library is served by no registry
 * here, so this small replacement is written from its callers in this project.
 */
package com.appleframework.exception;

public class AppleException extends Exception {
	public AppleException(String message) {
		super(message);
	}
}
