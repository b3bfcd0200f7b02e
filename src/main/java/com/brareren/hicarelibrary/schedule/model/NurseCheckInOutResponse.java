/*
 * Wraps the reply to a nurse check-in or check-out in a status, exception and payload envelope
 * whose JSON keys are fixed by @SerializedName.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

public class NurseCheckInOutResponse implements Serializable {
	@SerializedName("exception")
	private ExceptionBean exception;
	@SerializedName("payload")
	private PayloadBean payload;
	@SerializedName("status")
	private String status;

	public ExceptionBean getException() {
		return exception;
	}

	public PayloadBean getPayload() {
		return payload;
	}

	public String getStatus() {
		return status;
	}

	public void setException(ExceptionBean exception) {
		this.exception = exception;
	}

	public void setPayload(PayloadBean payload) {
		this.payload = payload;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public static class ExceptionBean extends ExceptionResponse {

	}

	/**
	 * Inherits every NurseCheckInStatusModel field, so the record sits flat under payload, unlike
	 * NurseCheckInStatusResponse, which nests it under data.
	 */
	public static class PayloadBean extends NurseCheckInStatusModel {

	}
}
