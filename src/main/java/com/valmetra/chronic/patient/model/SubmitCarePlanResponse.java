/*
 * Response model for submitting a care plan, with a status string, an exception bean and a
 * payload. Gson @SerializedName fixes their JSON keys. Both nested beans are empty subclasses or
 * classes.
 */
package com.valmetra.chronic.patient.model;

import com.google.gson.annotations.SerializedName;
import com.valmetra.chronic.networkhandler.errors.ExceptionResponse;

public class SubmitCarePlanResponse {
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

  /**
   * Has no fields, so Gson drops any keys inside the payload object. Only whether the payload is
   * null or present carries meaning.
   */
  public static class PayloadBean {
  }

  /**
   * An empty subclass that inherits everything from ExceptionResponse.
   */
  public static class ExceptionBean extends ExceptionResponse {
  }
}
