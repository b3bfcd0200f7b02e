/*
 * Models one acknowledged vital-sign note: device and reading identifiers, reading and posting
 * times as longs, note text, twelve numeric reading slots val1 to val12, and an optional
 * UserThreshold. UserThreshold groups a device type's ID and names with a list of ParametersBean
 * objects. The nested Parameter class describes one parameter with four bounds, a name, a
 * description and a unit. All three types are plain holders: getters return the stored value or
 * reference, and setters overwrite it without checks. Each is Serializable, and UserThreshold and
 * Parameter are inner, not static, classes, so every instance is bound to an enclosing instance.
 */
package com.valmetra.chronic.patient.model;

import com.brareren.hicarelibrary.common.model.ParametersBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared here or in the nested classes, so changing any member alters the
 * derived identifier and breaks reading notes serialized earlier.
 */
public class AcknowledgedVitalNote implements Serializable {

    private int deviceDataID;

    private int deviceModelID;

    private String deviceType;

    private int deviceTypeID;

    private String noteContent;

    private String noteSubType;

    private String noteTitle;

    /**
     * postingDateTime and readingDateTime are separate longs. Nothing orders them or converts
     * units, so both keep exactly what the caller sets.
     */
    private long postingDateTime;

    private long readingDateTime;

    private String readingSource;

    private String source;

    private int userDeviceID;

    /**
     * Null until setUserThreshold is called. The getter returns this same object, so changes made
     * through it are seen by the note.
     */
    private UserThreshold userThreshold;

    /**
     * The twelve doubles val1 to val12 all start at 0.0, so a zero reading and a slot that was
     * never set look the same to readers.
     */
    private double val1;

    private double val10;

    private double val11;

    private double val12;

    private double val2;

    private double val3;

    private double val4;

    private double val5;

    private double val6;

    private double val7;

    private double val8;

    private double val9;

    public int getDeviceDataID() {
        return deviceDataID;
    }

    public int getDeviceModelID() {
        return deviceModelID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getDeviceTypeID() {
        return deviceTypeID;
    }

    public String getNoteContent() {
        return noteContent;
    }

    public String getNoteSubType() {
        return noteSubType;
    }

    public String getNoteTitle() {
        return noteTitle;
    }

    public long getPostingDateTime() {
        return postingDateTime;
    }

    public long getReadingDateTime() {
        return readingDateTime;
    }

    public String getReadingSource() {
        return readingSource;
    }

    public String getSource() {
        return source;
    }

    public int getUserDeviceID() {
        return userDeviceID;
    }

    public UserThreshold getUserThreshold() {
        return userThreshold;
    }

    public double getVal1() {
        return val1;
    }

    public double getVal10() {
        return val10;
    }

    public double getVal11() {
        return val11;
    }

    public double getVal12() {
        return val12;
    }

    public double getVal2() {
        return val2;
    }

    public double getVal3() {
        return val3;
    }

    public double getVal4() {
        return val4;
    }

    public double getVal5() {
        return val5;
    }

    public double getVal6() {
        return val6;
    }

    public double getVal7() {
        return val7;
    }

    public double getVal8() {
        return val8;
    }

    public double getVal9() {
        return val9;
    }

    public void setDeviceDataID(int deviceDataID) {
        this.deviceDataID = deviceDataID;
    }

    public void setDeviceModelID(int deviceModelID) {
        this.deviceModelID = deviceModelID;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDeviceTypeID(int deviceTypeID) {
        this.deviceTypeID = deviceTypeID;
    }

    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public void setNoteSubType(String noteSubType) {
        this.noteSubType = noteSubType;
    }

    public void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public void setPostingDateTime(long postingDateTime) {
        this.postingDateTime = postingDateTime;
    }

    public void setReadingDateTime(long readingDateTime) {
        this.readingDateTime = readingDateTime;
    }

    public void setReadingSource(String readingSource) {
        this.readingSource = readingSource;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUserDeviceID(int userDeviceID) {
        this.userDeviceID = userDeviceID;
    }

    /**
     * Takes the nested type by its qualified name, which is the same type as the field, and stores
     * the reference as given.
     */
    public void setUserThreshold(AcknowledgedVitalNote.UserThreshold userThreshold) {
        this.userThreshold = userThreshold;
    }

    public void setVal1(double val1) {
        this.val1 = val1;
    }

    public void setVal10(double val10) {
        this.val10 = val10;
    }

    public void setVal11(double val11) {
        this.val11 = val11;
    }

    public void setVal12(double val12) {
        this.val12 = val12;
    }

    public void setVal2(double val2) {
        this.val2 = val2;
    }

    public void setVal3(double val3) {
        this.val3 = val3;
    }

    public void setVal4(double val4) {
        this.val4 = val4;
    }

    public void setVal5(double val5) {
        this.val5 = val5;
    }

    public void setVal6(double val6) {
        this.val6 = val6;
    }

    public void setVal7(double val7) {
        this.val7 = val7;
    }

    public void setVal8(double val8) {
        this.val8 = val8;
    }

    public void setVal9(double val9) {
        this.val9 = val9;
    }

    /**
     * Because this is an inner class, an instance can only be created through an enclosing note,
     * as in note.new UserThreshold(). It keeps a hidden reference to that note, so serializing a
     * threshold also writes the enclosing note.
     */
    public class UserThreshold implements Serializable {
        private int deviceTypeID;

        private String deviceTypeName;

        private String deviceTypeUIName;

        /**
         * Elements are the library type ParametersBean, not the nested Parameter class below, so
         * code reading this list gets ParametersBean objects.
         */
        private ArrayList<ParametersBean> parameters;

        public int getDeviceTypeID() {
            return deviceTypeID;
        }

        public String getDeviceTypeName() {
            return deviceTypeName;
        }

        public String getDeviceTypeUIName() {
            return deviceTypeUIName;
        }

        /**
         * Returns the list itself rather than a copy, so adding or removing elements through it
         * changes this threshold. It is null until setParameters runs.
         */
        public ArrayList<ParametersBean> getParameters() {
            return parameters;
        }

        public void setDeviceTypeID(int deviceTypeID) {
            this.deviceTypeID = deviceTypeID;
        }

        public void setDeviceTypeName(String deviceTypeName) {
            this.deviceTypeName = deviceTypeName;
        }

        public void setDeviceTypeUIName(String deviceTypeUIName) {
            this.deviceTypeUIName = deviceTypeUIName;
        }

        /**
         * Stores the caller's list reference, so later changes the caller makes to that list show
         * up here too.
         */
        public void setParameters(ArrayList<ParametersBean> parameters) {
            this.parameters = parameters;
        }

        /**
         * An inner class of UserThreshold, so an instance needs a threshold, which in turn needs a
         * note: for example, threshold.new Parameter(), where threshold came from note.new
         * UserThreshold().
         */
        public class Parameter implements Serializable {
            /**
             * The four bounds lowerLower, lower, higher and higherHigher are independent doubles.
             * The setters keep no ordering between them, so lower can be set above higher, and
             * each starts at 0.0.
             */
            private double higher;

            private double higherHigher;

            private double lower;

            private double lowerLower;

            private String parameterDesc;

            private String parameterName;

            private String parameterUnit;

            public double getHigher() {
                return higher;
            }

            public double getHigherHigher() {
                return higherHigher;
            }

            public double getLower() {
                return lower;
            }

            public double getLowerLower() {
                return lowerLower;
            }

            public String getParameterDesc() {
                return parameterDesc;
            }

            public String getParameterName() {
                return parameterName;
            }

            public String getParameterUnit() {
                return parameterUnit;
            }

            public void setHigher(double higher) {
                this.higher = higher;
            }

            public void setHigherHigher(double higherHigher) {
                this.higherHigher = higherHigher;
            }

            public void setLower(double lower) {
                this.lower = lower;
            }

            public void setLowerLower(double lowerLower) {
                this.lowerLower = lowerLower;
            }

            public void setParameterDesc(String parameterDesc) {
                this.parameterDesc = parameterDesc;
            }

            public void setParameterName(String parameterName) {
                this.parameterName = parameterName;
            }

            public void setParameterUnit(String parameterUnit) {
                this.parameterUnit = parameterUnit;
            }
        }
    }
}
