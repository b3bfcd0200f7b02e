package com.valmetra.chronic.validations;

/**
 * One check of a form's input. invoke() runs it: true when the input passes; otherwise the check
 * shows its message and gives false.
 */
public interface IValidation {
    boolean invoke();
}
