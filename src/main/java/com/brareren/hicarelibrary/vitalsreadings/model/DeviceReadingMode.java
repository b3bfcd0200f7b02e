/*
 * Holds a response whose payload keeps two free-form Gson JsonObject maps. The payload has custom
 * Java serialization because JsonObject itself does not implement Serializable. On write each map
 * becomes its JSON text, or null, and on read that text is parsed back into a fresh JsonObject, in
 * the same order.
 */
package com.brareren.hicarelibrary.vitalsreadings.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brareren.hicarelibrary.networkhandler.errors.ExceptionResponse;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class DeviceReadingMode implements Serializable {

    private ExceptionBean exception;
    private PayloadBean payload;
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
        private JsonObject deviceTypeModeMap;
        private JsonObject deviceTypeModeObjectMap;

        public JsonObject getDeviceTypeModeMap() {
            return deviceTypeModeMap;
        }

        public JsonObject getDeviceTypeModeObjectMap() {
            return deviceTypeModeObjectMap;
        }

        public void setDeviceTypeModeMap(JsonObject deviceTypeModeMap) {
            this.deviceTypeModeMap = deviceTypeModeMap;
        }

        public void setDeviceTypeModeObjectMap(JsonObject deviceTypeModeObjectMap) {
            this.deviceTypeModeObjectMap = deviceTypeModeObjectMap;
        }

        /**
         * Writes deviceTypeModeMap first and deviceTypeModeObjectMap second. readObject reads in
         * that exact order, so the two methods must change together.
         */
        private void writeObject(ObjectOutputStream out) throws IOException {
            out.writeObject(deviceTypeModeMap == null ? null : deviceTypeModeMap.toString());
            out.writeObject(deviceTypeModeObjectMap == null ? null : deviceTypeModeObjectMap.toString());
        }

        /**
         * Each readObject call returns what the matching write stored, cast back to String. A
         * round trip keeps content but not identity: {"a":1} is written as that text and parsed
         * into a new object.
         */
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            deviceTypeModeMap = toJsonObject((String) in.readObject());
            deviceTypeModeObjectMap = toJsonObject((String) in.readObject());
        }

        /**
         * Null stays null, so an unset map survives the round trip. Text that is not a JSON object
         * makes parsing throw, but text produced by JsonObject.toString is always an object.
         */
        private static JsonObject toJsonObject(String json) {
            return json == null ? null : new JsonParser().parse(json).getAsJsonObject();
        }

    }
}
