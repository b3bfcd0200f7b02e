/*
 * Checks Infrastructure's reading rule with one pulse parameter bounded at 40, 60, 100 and 130.
 * Readings between lower and higher are NORMAL, readings outside them but within the outer bounds
 * are MODERATE, and readings past the outer bounds are RISK.
 */
package com.brareren.hicarelibrary.common;

import static org.junit.Assert.assertEquals;

import com.brareren.hicarelibrary.common.model.ParametersBean;
import com.brareren.hicarelibrary.common.model.ThresholdDataBean;

import org.junit.Test;

import java.util.Collections;

/** The reading status rule the vitals screens colour and flag readings by. */
public class ReadingThresholdTest {

    @Test
    public void readingIsNormalModerateOrRiskByItsBounds() {
        ParametersBean pulse = new ParametersBean();
        pulse.setLowerLower(40);
        pulse.setLower(60);
        pulse.setHigher(100);
        pulse.setHigherHigher(130);
        ThresholdDataBean thresholds = new ThresholdDataBean();
        thresholds.setParameters(Collections.singletonList(pulse));

        // 60 lies on the lower bound and is still NORMAL. 101 and 45 fall in the moderate bands,
        // and 131 and 39.5 pass the outer bounds.
        assertEquals("NORMAL", Infrastructure.getReadingThresholdStatus(60, thresholds, 0));
        assertEquals("MODERATE", Infrastructure.getReadingThresholdStatus(101, thresholds, 0));
        assertEquals("MODERATE", Infrastructure.getReadingThresholdStatus(45, thresholds, 0));
        assertEquals("RISK", Infrastructure.getReadingThresholdStatus(131, thresholds, 0));
        assertEquals("RISK", Infrastructure.getReadingThresholdStatus(39.5, thresholds, 0));
        // no parameter for the value: no status
        assertEquals("", Infrastructure.getReadingThresholdStatus(80, thresholds, 1));
        // only a risk reading raises the warning (status 1)
        assertEquals(1, Infrastructure.getReadingThresoldStatus(131, pulse));
        // A null parameter yields 0 instead of failing.
        assertEquals(0, Infrastructure.getReadingThresoldStatus(80, null));
    }
}
