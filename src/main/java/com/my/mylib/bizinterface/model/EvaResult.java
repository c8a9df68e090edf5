package com.my.mylib.bizinterface.model;

/**
 * Reply of SendAdvice (feedback and ratings): status and descinfo only.
 */
public class EvaResult extends BaseResult {
    private static final long serialVersionUID = 1L;
}
