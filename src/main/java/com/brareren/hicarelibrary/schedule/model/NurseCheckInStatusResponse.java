/*
 * Wraps a check-in status reply in a status, exception and payload envelope, with the record
 * nested one level deeper under payload.data; @SerializedName fixes every JSON key.
 */
package com.brareren.hicarelibrary.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.Serializable;

public class NurseCheckInStatusResponse implements Serializable {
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

	public static class PayloadBean implements Serializable {
		/**
		 * The JSON key is data while the Java field is dataBean; only this annotation joins them,
		 * and without it Gson would look for a dataBean key.
		 */
		@SerializedName("data")
		private NurseCheckInStatusModel dataBean;

		public NurseCheckInStatusModel getDataBean() {
			return dataBean;
		}

		public void setDataBean(NurseCheckInStatusModel dataBean) {
			this.dataBean = dataBean;
		}
	}
}
